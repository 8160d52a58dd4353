/*
 * Builds an article body as a vertical list of child views from a parsed news detail. bindDetail
 * walks the detail's type list, adding a justified text view for each text entry and sized image
 * views for each image entry. It then appends one row of clickable labels and a source link. The
 * font size is read from settings when binding, and the text views are remembered so
 * updateTextSize can resize them without rebuilding.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.utils.ImageUtils;
import com.alnedex.core.utils.Utils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.se.model.flownew.FlowNewsType;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.flownew.Imgs;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.SettingsPrefs;
import com.alnedex.xiaozhi.detail.ui.aligendText.AlignedTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailContent extends LinearLayout {
    Context context;

    /**
     * Every text view added by addTextBlock, kept so a font-size change reaches them all.
     */
    private List<AlignedTextView> textViews = new ArrayList<>();
    /**
     * Font size the text views use; set by bindDetail and compared by updateTextSize.
     */
    private int textSize;

    public NewsDetailContent(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public NewsDetailContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public NewsDetailContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    public void addItemView(View view) {
        addView(view);
    }

    /**
     * Type -1 entries become text, type 0 entries become images, and any other type is skipped;
     * textSize is read first so each text view is built at the current setting.
     */
    public void bindDetail(FlowNewsDetail flowNewsDetail, FlowNewsinfo config) {
        textSize = SettingsPrefs.getFontSize(context);
        List<FlowNewsType> flowNewsTypes = flowNewsDetail.newsTypeList;
        int count = flowNewsTypes.size();
        for (int i = 0; i < count; i++) {
            FlowNewsType type = flowNewsTypes.get(i);
            switch (type.type) {
                case -1:
                    addTextBlock(type.text);
                    break;
                case 0:
                    addImages(flowNewsTypes.get(i).images);
                    break;
                default:
                    break;
            }
        }
        // The label and source row is added only when the type list is non-empty, so an empty
        // detail adds no views.
        if (count > 0) {
            addSlabelRow(flowNewsDetail.url, config, flowNewsDetail);
        }
    }

    /**
     * The slabel field holds a JSON array, and each object in it with an hname becomes a tappable
     * label. The caption is hidden when slabel is empty or the array has no items. A parse error
     * is printed and the row is still added, keeping any labels made before it.
     */
    private void addSlabelRow(final String url, FlowNewsinfo config, FlowNewsDetail flowNewsDetail) {
        View label_row = inflate(context, R.layout.news_detail_slabel_layout, null);

        TextView label_row_txt = (TextView) label_row.findViewById(R.id.label_row_txt);
        LinearLayout label_layout = (LinearLayout) label_row.findViewById(R.id.label_layout);
        if (!StringUtils.isEmpty(flowNewsDetail.slabel)) {
            JSONArray labels = null;
            JSONObject slabel = null;
            String slname = "";
            try {
                labels = new JSONArray(flowNewsDetail.slabel);
                if (labels.length() == 0) {
                    label_row_txt.setVisibility(View.GONE);
                }
                for (int i = 0; i < labels.length(); i++) {
                    slabel = labels.getJSONObject(i);
                    if (slabel.has("hname")) {
                        TextView textView = new TextView(context);
                        textView.setTextColor(context.getResources().getColor(R.color.community_post_button));
                        textView.setTextSize(13);
                        slname = slabel.getString("hname");
                        textView.setText(slname + "");
                        textView.setPadding(0, 0, DensityUtils.dp2px(context, 13), 0);
                        // 标签搜索
                        textView.setOnClickListener(new SearchClickListener(this, textView));
                        label_layout.addView(textView);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            label_row_txt.setVisibility(View.GONE);
        }

        TextView image_source = (TextView) label_row.findViewById(R.id.image_source);
        image_source.setClickable(true);
        // The source text is made clickable in every case, with the config and url handed to its
        // listener.
        image_source.setOnClickListener(new WebViewClickListener(this, config, url));
        addItemView(label_row);
    }

    /**
     * The text is converted from HTML to plain characters; if that leaves nothing, no view is
     * added.
     */
    public void addTextBlock(String txt) {
        if (StringUtils.isNotEmpty(txt)) {
            Spanned spanned = Html.fromHtml(txt);
            String txt_str;
            txt_str = spanned.toString();
            if (txt_str.length() == 0) {
                return;
            } else {
                // Width handed to the text view: screen width less 15 dp on each side, e.g. 1080 -
                // 2 * 45 = 990 px at density 3.
                int padding = Utils.getScreenWidth(context) - 2 * DensityUtils.dp2px(context, 15);
                int textColor = getResources().getColor(R.color.news_detail_text_color);
                final AlignedTextView textView = new AlignedTextView(context, txt_str, textSize, padding, textColor);
                addItemView(textView);
                textViews.add(textView);
            }
        }
    }

    /**
     * Images are laid out at block width, one per row, each with a 5 dp gap above it.
     */
    public void addImages(List<Imgs> imgs) {
        int size = imgs.size();
        if (size >= 1) {
            int standardGap = DensityUtils.dp2px(context, 15);
            int diffHeight = DensityUtils.dp2px(context, 5);
            for (int i = 0; i < size; i++) {
                Imgs img = imgs.get(i);
                // An entry that is null or has an empty or "[]" URL ends the method with return,
                // so later images in the list are not added either.
                if (img == null || img.getUrl() == null || img.getUrl().equalsIgnoreCase("") || img.getUrl().equalsIgnoreCase("[]")) {
                    return;
                }
                String downloadUrl = img.getUrl();
                int hg = img.getHg();
                int wd = img.getWd();
                String fm = img.getFm();

                int deviceWidth = DeviceConfig.getDeviceWidth();
                int block_wd = deviceWidth - standardGap * 2;
                // Keeps the source aspect ratio with integer division, e.g. 600x400 at block_wd
                // 990 gives 660. An image with a width of 0 has no ratio and is skipped.
                if (wd == 0) {
                    continue;
                }
                int block_hg = hg * block_wd / wd;
                // The URL is rewritten by ImageUtils with the target width and height before
                // loading.
                downloadUrl = ImageUtils.composeImgUrl(downloadUrl, block_wd, block_hg);

                ImageView imageView = new ImageView(context);
                if (imageView != null && !downloadUrl.equalsIgnoreCase("")) {
                    GlideImageLoader.getInstance(context).loadImage(context, imageView, downloadUrl, "centerCrop", R.drawable.wdefault_image_bg);
                }
                // The listener gets the view and the final URL, so a tap can act on that image.
                imageView.setOnClickListener(new ImageRetryClickListener(this, imageView, downloadUrl));
                // The view is diffHeight taller than the image and the extra is top padding, so
                // FIT_XY fills exactly block_wd by block_hg; 990 by 660 plus 15 px at density 3
                // gives a view 675 px tall.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(block_wd, block_hg + diffHeight));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                imageView.setPadding(0, diffHeight, 0, 0);
                addItemView(imageView);
            }
        }
    }

    /**
     * Nothing changes unless the saved font size differs from the current one; in that case each
     * tracked text view takes the new size.
     */
    public void updateTextSize() {
        int newFontSize = SettingsPrefs.getFontSize(context);
        if (newFontSize != this.textSize) {
            this.textSize = newFontSize;
            if (textViews != null) {
                int size = textViews.size();
                for (int i = 0; i < size; i++) {
                    AlignedTextView textview = textViews.get(i);
                    if (textview != null) {
                        textview.setTextSize(newFontSize);
                    }
                }
            }
        }
    }
}
