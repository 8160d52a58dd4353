/*
 * Feeds a list view with news rows built from a list of FlowNewsinfo items. Each item's numeric
 * type picks one of six row layouts, and that item's fields are bound into it. getView first gets
 * a row, reusing the recycled view only when it carries the holder that layout expects under the
 * layout's own tag key, then passes the holder and item to the matching bind method. The
 * single-image, block-image, text-only and multi-image binders repeat the same steps: an optional
 * colored label, a pull-time footer, a time text, title, source and a read or comment count. Vote
 * rows switch between a choice panel and a result panel and size two bars by each side's share,
 * and updateVoteProgress repeats that sizing before either posting an animation to the handler or
 * jumping to the final bar state.
 */
package com.alnedex.xiaozhi.main.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.utils.ImageUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.common.NewsClickListener;
import com.alnedex.xiaozhi.main.ui.MyHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The ResourceAsColor lint check is turned off for the whole class. Every color set here is first
 * resolved through getResources().getColor, so the values passed to setTextColor are real colors,
 * not resource ids.
 */
@SuppressLint("ResourceAsColor")
public class FlowNewsAdapter extends BaseAdapter {

    /**
     * Built from the activity in every constructor. Each row layout is inflated with attachToRoot
     * false, so the list view, not the inflater, adds the row to its parent.
     */
    private LayoutInflater inflater;
    /**
     * Supplies resources, the image loader context and the click listeners. bindSingleImage checks
     * it for null and hides the row if it is missing; the other binders use it directly.
     */
    Activity activity;
    /**
     * Passed unchanged to every NewsClickListener that the image and text binders attach.
     */
    private String channel = "";        //当前频道
    /**
     * The caller's own list, stored by reference and not copied, so getCount and getItem read its
     * current contents on every call. A null list is treated as empty by getCount, getItem and
     * getItemId.
     */
    private ArrayList<FlowNewsinfo> newsList;
    /**
     * When true, rows show their time from tm and may show the pull-time footer. When false, they
     * show gtm and the footer stays hidden.
     */
    private Boolean showPullTime = false;
    CommonLog log = LogFactory.createLog();
    /**
     * Supplies the random offset added to the displayed count when comments are at least as many
     * as reads. Because it is drawn again on each bind, the same row can show a different number
     * after it scrolls back into view.
     */
    Random random;
    com.alnedex.xiaozhi.main.fragment.IntLongListener sectionFragment;
    com.alnedex.xiaozhi.main.fragment.FragmentActions mainFragment;
    /**
     * Must equal the number of distinct values resolveViewType can return, here 0 to 5. The list
     * view keeps one recycle bin per type and expects every type to be below this count.
     */
    final int viewTypeCount = 6;
    final int typeSingleImage = 0;
    final int typeBlockImage = 1;
    final int typeTextOnly = 2;
    final int typeMultiImage = 3;
    final int typeBanner = 4;
    final int typeVote = 5;
    /**
     * Stays null unless the handler constructor is used. It decides whether updateVoteProgress
     * posts a ProgressAnimator or sets the bars' final state directly.
     */
    Handler handler = null;
    /**
     * Set once in the constructors when the display is at most 480 pixels wide. Every binder that
     * shows a time hides it on such screens.
     */
    private boolean isSmallScreen = false;

    /**
     * Builds an adapter without a handler or fragment callbacks, so updateVoteProgress always
     * takes its direct path. The display width is read only here and not read again after
     * construction.
     */
    public FlowNewsAdapter(Activity context, ArrayList<FlowNewsinfo> flowNewsinfos, String cha, Boolean showtime) {
        activity = context;
        inflater = LayoutInflater.from(activity);
        newsList = flowNewsinfos;
        channel = cha;
        showPullTime = showtime;
        random = new Random();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics fills displayMetrics with the default display's size in pixels. For example,
        // a width of 480 marks the screen as small, while 720 does not.
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        if (screenWidth <= 480) {
            isSmallScreen = true;
        }
    }
    /**
     * The only constructor that stores a handler, which lets updateVoteProgress post its bar
     * animation. The remaining setup is the same as in the other two constructors.
     */
    public FlowNewsAdapter(Handler h, com.alnedex.xiaozhi.main.fragment.IntLongListener sectionFragment, com.alnedex.xiaozhi.main.fragment.FragmentActions mainFragment, Activity context, ArrayList<FlowNewsinfo> flowNewsinfos, String cha, Boolean showtime) {
        handler = h;
        this.sectionFragment = sectionFragment;
        this.mainFragment = mainFragment;
        activity = context;
        inflater = LayoutInflater.from(activity);
        newsList = flowNewsinfos;
        channel = cha;
        showPullTime = showtime;
        random = new Random();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        if (screenWidth <= 480) {
            isSmallScreen = true;
        }
    }
    /**
     * Stores the main fragment callback but no handler, so vote progress is again set directly
     * instead of being animated.
     */
    public FlowNewsAdapter(com.alnedex.xiaozhi.main.fragment.FragmentActions mainFragment, Activity context, ArrayList<FlowNewsinfo> flowNewsinfos, String cha, Boolean showtime) {
        this.mainFragment = mainFragment;
        activity = context;
        inflater = LayoutInflater.from(activity);
        newsList = flowNewsinfos;
        channel = cha;
        showPullTime = showtime;
        random = new Random();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        if (screenWidth <= 480) {
            isSmallScreen = true;
        }
    }
    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view never calls getView for it.
        return (newsList == null ? 0 : newsList.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Kept in one method so that the list view's recycling and getView's layout choice always
        // agree on the type of a position.
        return resolveViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns null, instead of throwing, for a null list or a position outside 0 to size minus
        // 1.
        return (newsList != null && position >= 0 && position < newsList.size()) ? newsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position. An item's id therefore changes when rows before it are
        // added or removed, and an out-of-range position gives 0.
        return (newsList != null && position >= 0 && position < newsList.size()) ? position : 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is computed once here because it decides both which layout is inflated and
        // which binder runs.
        int type = getItemViewType(position);
        View contentView = convertView;
        // Only the holder for this row's type is assigned below. Each binder receives just its own
        // holder, and the other five stay null.
        ImageTextHolder imageTextHolder = null;          //单图文普通列表(左右式，上下滑动)
        ImageTextPanelHolder imageTextPanelHolder = null;//图文普通列表(上下式)
        ArticleHolder articleHolder = null;				 //文章列表(如果没有配图)
        GalleryHolder galleryHolder = null;				 //图集
        TitleHolder titleHolder = null;				     //标题
        VoteHolder voteHolder = null;					 //投票
        // A fresh row: inflate the type's layout, look up its child views once, and store the
        // holder under a tag key unique to that type, so the reuse check below can find it later.
        if (contentView == null) {
            switch (type) {
                case typeSingleImage:
                    contentView = inflater.inflate(R.layout.listitem_image_text, parent, false);
                    imageTextHolder = new ImageTextHolder(this);
                    imageTextHolder.container = (LinearLayout) contentView.findViewById(R.id.item_foot_container);
                    imageTextHolder.title = (TextView) contentView.findViewById(R.id.item_foot_title);
                    imageTextHolder.image = (ImageView) contentView.findViewById(R.id.single_image);
                    imageTextHolder.yesPanel = (TextView) contentView.findViewById(R.id.bottom_panel);
                    imageTextHolder.root = (FrameLayout) contentView.findViewById(R.id.panel);
                    imageTextHolder.noPanel = (TextView) contentView.findViewById(R.id.top_panel);
                    imageTextHolder.yesCount = (TextView) contentView.findViewById(R.id.bottom_panel_yes);
                    imageTextHolder.noCount = (TextView) contentView.findViewById(R.id.bottom_panel_no);
                    imageTextHolder.yesLabel = (TextView) contentView.findViewById(R.id.yes);
                    imageTextHolder.noLabel = (TextView) contentView.findViewById(R.id.no);
                    contentView.setTag(R.id.tag_image_text, imageTextHolder);
                    break;
                case typeBlockImage:
                    contentView = inflater.inflate(R.layout.listitem_text_image, parent, false);
                    imageTextPanelHolder = new ImageTextPanelHolder(this);
                    imageTextPanelHolder.container = (LinearLayout) contentView.findViewById(R.id.item_foot_container);
                    imageTextPanelHolder.title = (TextView) contentView.findViewById(R.id.item_foot_title);
                    imageTextPanelHolder.image = (ImageView) contentView.findViewById(R.id.top_image);
                    imageTextPanelHolder.root = (FrameLayout) contentView.findViewById(R.id.panel);
                    imageTextPanelHolder.noPanel = (TextView) contentView.findViewById(R.id.top_panel);
                    imageTextPanelHolder.yesPanel = (TextView) contentView.findViewById(R.id.content);
                    imageTextPanelHolder.yesCount = (TextView) contentView.findViewById(R.id.bottom_panel_yes);
                    imageTextPanelHolder.noCount = (TextView) contentView.findViewById(R.id.bottom_panel_no);
                    imageTextPanelHolder.yesLabel = (TextView) contentView.findViewById(R.id.yes);
                    imageTextPanelHolder.noLabel = (TextView) contentView.findViewById(R.id.no);
                    contentView.setTag(R.id.tag_text_image, imageTextPanelHolder);
                    break;
                case typeTextOnly:
                    contentView = inflater.inflate(R.layout.listitem_text, parent, false);
                    articleHolder = new ArticleHolder(this);
                    articleHolder.container = (LinearLayout) contentView.findViewById(R.id.item_foot_container);
                    articleHolder.title = (TextView) contentView.findViewById(R.id.item_foot_title);
                    articleHolder.subtitle = (TextView) contentView.findViewById(R.id.text_content);
                    articleHolder.root = (FrameLayout) contentView.findViewById(R.id.panel);
                    // In the text-only layout the holder fields point at different ids than in the
                    // other layouts. bindTextOnly writes the label into yesPanel, the source into
                    // noPanel, the time into yesCount, the count into noCount and the comment
                    // count into votesLabel, following exactly this mapping.
                    articleHolder.yesPanel = (TextView) contentView.findViewById(R.id.top_panel);
                    articleHolder.noPanel = (TextView) contentView.findViewById(R.id.bottom_panel_yes);
                    articleHolder.yesCount = (TextView) contentView.findViewById(R.id.bottom_panel_no);
                    articleHolder.noCount = (TextView) contentView.findViewById(R.id.yes);
                    articleHolder.votesLabel = (TextView) contentView.findViewById(R.id.no);
                    contentView.setTag(R.id.tag_text, articleHolder);
                    break;
                case typeMultiImage:
                    contentView = inflater.inflate(R.layout.listitem_image_scroller_text, parent, false);
                    galleryHolder = new GalleryHolder(this);
                    galleryHolder.container = (LinearLayout) contentView.findViewById(R.id.item_foot_container);
                    galleryHolder.title = (TextView) contentView.findViewById(R.id.item_foot_title);
                    galleryHolder.gallery = (MyHorizontalScrollView) contentView.findViewById(R.id.gallery);
                    galleryHolder.yesPanel = (TextView) contentView.findViewById(R.id.bottom_panel);
                    galleryHolder.root = (FrameLayout) contentView.findViewById(R.id.panel);
                    galleryHolder.noPanel = (TextView) contentView.findViewById(R.id.top_panel);
                    galleryHolder.yesCount = (TextView) contentView.findViewById(R.id.bottom_panel_yes);
                    galleryHolder.noCount = (TextView) contentView.findViewById(R.id.bottom_panel_no);
                    galleryHolder.yesLabel = (TextView) contentView.findViewById(R.id.yes);
                    galleryHolder.noLabel = (TextView) contentView.findViewById(R.id.no);
                    contentView.setTag(R.id.tag_gallery, galleryHolder);
                    break;
                // A banner row needs only its label TextView.
                case typeBanner:
                    contentView = inflater.inflate(R.layout.listitem_text_bar, parent, false);
                    titleHolder = new TitleHolder(this);
                    titleHolder.label = (TextView) contentView.findViewById(R.id.label);
                    contentView.setTag(R.id.tag_text_bar, titleHolder);
                    break;
                case typeVote:
                    contentView = inflater.inflate(R.layout.listitem_vote, parent, false);
                    voteHolder = new VoteHolder(this);
                    voteHolder.cover = (ImageView) contentView.findViewById(R.id.cover);
                    voteHolder.title = (TextView) contentView.findViewById(R.id.title);
                    voteHolder.summary = (TextView) contentView.findViewById(R.id.summary);
                    voteHolder.source = (TextView) contentView.findViewById(R.id.source);
                    // The vote layout holds two RelativeLayout panels, one with the choices and
                    // one with the results. bindVote shows exactly one of them depending on
                    // isVote.
                    voteHolder.yesPanel = (RelativeLayout) contentView.findViewById(R.id.vote_panel);
                    voteHolder.noPanel = (RelativeLayout) contentView.findViewById(R.id.result_panel);
                    voteHolder.yesCount = (TextView) contentView.findViewById(R.id.result_yes);
                    voteHolder.noCount = (TextView) contentView.findViewById(R.id.result_no);
                    voteHolder.yesBar = (ProgressBar) contentView.findViewById(R.id.psb_yes);
                    voteHolder.noBar = (ProgressBar) contentView.findViewById(R.id.psb_no);
                    contentView.setTag(R.id.tag_vote, voteHolder);
                    break;
            }
        } else {
            // A recycled row is reused only if it holds this type's holder under this type's key.
            // A missing or null tag also fails the instanceof check, and then a new row is
            // inflated and the offered view is left unused.
            switch (type) {
                case typeSingleImage:
                    if (!(contentView.getTag(R.id.tag_image_text) instanceof ImageTextHolder)) {
                        contentView = inflater.inflate(R.layout.listitem_image_text, parent, false);
                        imageTextHolder = new ImageTextHolder(this);
                        imageTextHolder.container = (LinearLayout) contentView.findViewById(R.id.item_foot_container);
                        imageTextHolder.title = (TextView) contentView.findViewById(R.id.item_foot_title);
                        imageTextHolder.image = (ImageView) contentView.findViewById(R.id.single_image);
                        imageTextHolder.yesPanel = (TextView) contentView.findViewById(R.id.bottom_panel);
                        imageTextHolder.root = (FrameLayout) contentView.findViewById(R.id.panel);
                        imageTextHolder.noPanel = (TextView) contentView.findViewById(R.id.top_panel);
                        imageTextHolder.yesCount = (TextView) contentView.findViewById(R.id.bottom_panel_yes);
                        imageTextHolder.noCount = (TextView) contentView.findViewById(R.id.bottom_panel_no);
                        imageTextHolder.yesLabel = (TextView) contentView.findViewById(R.id.yes);
                        imageTextHolder.noLabel = (TextView) contentView.findViewById(R.id.no);
                        contentView.setTag(R.id.tag_image_text, imageTextHolder);

                    } else {
                        imageTextHolder = (ImageTextHolder) contentView.getTag(R.id.tag_image_text);
                    }
                    break;
                case typeBlockImage:
                    if (!(contentView.getTag(R.id.tag_text_image) instanceof ImageTextPanelHolder)) {
                        contentView = inflater.inflate(R.layout.listitem_text_image, parent, false);
                        imageTextPanelHolder = new ImageTextPanelHolder(this);
                        imageTextPanelHolder.container = (LinearLayout) contentView.findViewById(R.id.item_foot_container);
                        imageTextPanelHolder.title = (TextView) contentView.findViewById(R.id.item_foot_title);
                        imageTextPanelHolder.image = (ImageView) contentView.findViewById(R.id.top_image);
                        imageTextPanelHolder.root = (FrameLayout) contentView.findViewById(R.id.panel);
                        imageTextPanelHolder.noPanel = (TextView) contentView.findViewById(R.id.top_panel);
                        imageTextPanelHolder.yesPanel = (TextView) contentView.findViewById(R.id.content);
                        imageTextPanelHolder.yesCount = (TextView) contentView.findViewById(R.id.bottom_panel_yes);
                        imageTextPanelHolder.noCount = (TextView) contentView.findViewById(R.id.bottom_panel_no);
                        imageTextPanelHolder.yesLabel = (TextView) contentView.findViewById(R.id.yes);
                        imageTextPanelHolder.noLabel = (TextView) contentView.findViewById(R.id.no);
                        contentView.setTag(R.id.tag_text_image, imageTextPanelHolder);
                    } else {
                        imageTextPanelHolder = (ImageTextPanelHolder) contentView.getTag(R.id.tag_text_image);
                    }
                    break;
                case typeTextOnly:
                    if (!(contentView.getTag(R.id.tag_text) instanceof ArticleHolder)) {
                        contentView = inflater.inflate(R.layout.listitem_text, parent, false);
                        articleHolder = new ArticleHolder(this);
                        articleHolder.container = (LinearLayout) contentView.findViewById(R.id.item_foot_container);
                        articleHolder.title = (TextView) contentView.findViewById(R.id.item_foot_title);
                        articleHolder.subtitle = (TextView) contentView.findViewById(R.id.text_content);
                        articleHolder.root = (FrameLayout) contentView.findViewById(R.id.panel);
                        articleHolder.yesPanel = (TextView) contentView.findViewById(R.id.top_panel);
                        articleHolder.noPanel = (TextView) contentView.findViewById(R.id.bottom_panel_yes);
                        articleHolder.yesCount = (TextView) contentView.findViewById(R.id.bottom_panel_no);
                        articleHolder.noCount = (TextView) contentView.findViewById(R.id.yes);
                        articleHolder.votesLabel = (TextView) contentView.findViewById(R.id.no);
                        contentView.setTag(R.id.tag_text, articleHolder);
                    } else {
                        articleHolder = (ArticleHolder) contentView.getTag(R.id.tag_text);
                    }
                    break;
                case typeMultiImage:
                    if (!(contentView.getTag(R.id.tag_gallery) instanceof GalleryHolder)) {
                        contentView = inflater.inflate(R.layout.listitem_image_scroller_text, parent, false);
                        galleryHolder = new GalleryHolder(this);
                        galleryHolder.container = (LinearLayout) contentView.findViewById(R.id.item_foot_container);
                        galleryHolder.title = (TextView) contentView.findViewById(R.id.item_foot_title);
                        galleryHolder.gallery = (MyHorizontalScrollView) contentView.findViewById(R.id.gallery);
                        galleryHolder.yesPanel = (TextView) contentView.findViewById(R.id.bottom_panel);
                        galleryHolder.root = (FrameLayout) contentView.findViewById(R.id.panel);
                        galleryHolder.noPanel = (TextView) contentView.findViewById(R.id.top_panel);
                        galleryHolder.yesCount = (TextView) contentView.findViewById(R.id.bottom_panel_yes);
                        galleryHolder.noCount = (TextView) contentView.findViewById(R.id.bottom_panel_no);
                        galleryHolder.yesLabel = (TextView) contentView.findViewById(R.id.yes);
                        galleryHolder.noLabel = (TextView) contentView.findViewById(R.id.no);
                        contentView.setTag(R.id.tag_gallery, galleryHolder);
                    } else {
                        galleryHolder = (GalleryHolder) contentView.getTag(R.id.tag_gallery);
                    }
                    break;
                case typeBanner:
                    if (!(contentView.getTag(R.id.tag_text_bar) instanceof TitleHolder)) {
                        contentView = inflater.inflate(R.layout.listitem_text_bar, parent, false);
                        titleHolder = new TitleHolder(this);
                        titleHolder.label = (TextView) contentView.findViewById(R.id.label);
                        contentView.setTag(R.id.tag_text_bar, titleHolder);
                    } else {
                        titleHolder = (TitleHolder) contentView.getTag(R.id.tag_text_bar);
                    }
                    break;
                case typeVote:
                    if (!(contentView.getTag(R.id.tag_vote) instanceof VoteHolder)) {
                        contentView = inflater.inflate(R.layout.listitem_vote, parent, false);
                        voteHolder = new VoteHolder(this);
                        voteHolder.cover = (ImageView) contentView.findViewById(R.id.cover);
                        voteHolder.title = (TextView) contentView.findViewById(R.id.title);
                        voteHolder.summary = (TextView) contentView.findViewById(R.id.summary);
                        voteHolder.source = (TextView) contentView.findViewById(R.id.source);
                        voteHolder.yesPanel = (RelativeLayout) contentView.findViewById(R.id.vote_panel);
                        voteHolder.noPanel = (RelativeLayout) contentView.findViewById(R.id.result_panel);
                        voteHolder.yesCount = (TextView) contentView.findViewById(R.id.result_yes);
                        voteHolder.noCount = (TextView) contentView.findViewById(R.id.result_no);
                        voteHolder.yesBar = (ProgressBar) contentView.findViewById(R.id.psb_yes);
                        voteHolder.noBar = (ProgressBar) contentView.findViewById(R.id.psb_no);
                        contentView.setTag(R.id.tag_vote, voteHolder);
                    } else {
                        voteHolder = (VoteHolder) contentView.getTag(R.id.tag_vote);
                    }
                    break;
            }
        }
        //bind data
        if (position >= 0 && position < newsList.size()) {
            FlowNewsinfo flowNewsinfo = newsList.get(position);
            switch (type) {
                case typeSingleImage:
                    // Each binder receives the row view itself, so it can hide an unusable item or
                    // attach the row's click listener.
                    bindSingleImage(imageTextHolder, flowNewsinfo, contentView, position);
                    break;
                case typeBlockImage:
                    bindBlockImage(imageTextPanelHolder, flowNewsinfo, contentView, position);
                    break;
                case typeTextOnly:
                    bindTextOnly(articleHolder, flowNewsinfo, contentView, position);
                    break;
                case typeMultiImage:
                    bindMultiImage(galleryHolder, flowNewsinfo, contentView, position);
                    break;
                case typeBanner:
                    bindBanner(titleHolder, flowNewsinfo, contentView, position);
                    break;
                case typeVote:
                    bindVote(voteHolder, flowNewsinfo, contentView, position);
                    break;
            }
        } else {
            log.i("The position is OutOfBoundsException !!");
        }
        return contentView;
    }


    /**
     * Maps the item's type code to a layout index: 1 to single image, 2 to block image, 3 to text
     * only, 4 to multi image, 5 to banner and 6 to vote. Any other code, such as 0 or 7, and a
     * null item fall back to text only, so the result always stays within 0 to 5. The position
     * must be a valid index, because newsList.get is called without a bounds check.
     */
    public int resolveViewType(int position) {
        int viewType = typeTextOnly;
        if (newsList != null && newsList.get(position) != null) {
            int tp = newsList.get(position).getType(); //1 单图, 2通栏, 3文本, 4组图, 5横幅, 6投票
            if (tp == 1) {
                viewType = typeSingleImage;
            } else if (tp == 2) {
                viewType = typeBlockImage;
            } else if (tp == 3) {
                viewType = typeTextOnly;
            } else if (tp == 4) {
                viewType = typeMultiImage;
            } else if (tp == 5) {
                viewType = typeBanner;
            } else if (tp == 6) {
                viewType = typeVote;
            }
        }
        return viewType;
    }

    private void bindSingleImage(final ImageTextHolder holder, FlowNewsinfo newsInfo, View view, int position) {
        // A single-image row with no usable first image is hidden completely, not drawn without a
        // picture. A later bind with a usable image sets a recycled view back to VISIBLE.
        if (activity == null || newsInfo == null || newsInfo.imgs == null || newsInfo.imgs.size() < 1 || newsInfo.imgs.get(0) == null) {
            log.i("position " + position + ", flowNewsinfo.imgs.get(0) is null !!!");
            view.setVisibility(View.GONE);
            return;
        }
        // A first image whose URL is empty hides the row in the same way as a missing image.
        String url = newsInfo.imgs.get(0).getUrl();
        if (StringUtils.isEmpty(url)) {
            log.i("url is null !!!");
            view.setVisibility(View.GONE);
            return;
        }
        // Needed because a recycled row may have been hidden by an earlier bind of an unusable
        // item.
        view.setVisibility(View.VISIBLE);
        // The requested image size is half the usable width and half the row's image height. For
        // example, a 1080-pixel device with one_px equal to 1 gives 1078, and composelargerImgUrl
        // receives 539 as the width.
        int screenWidth = DeviceConfig.getDeviceWidth() - (int) activity.getResources().getDimension(R.dimen.one_px) * 2;
        int imageHeight = (int) activity.getResources().getDimension(R.dimen.listitem_image_height);
        url = ImageUtils.composelargerImgUrl(url, screenWidth / 2, imageHeight / 2);

        // Loads the image with center cropping and shows ic_bg_popup as the placeholder.
        GlideImageLoader.getInstance(activity).loadImageLoader(activity, holder.image, url,
                "centerCrop", R.drawable.ic_bg_popup);

        //标签
        if (!TextUtils.isEmpty(newsInfo.label)) {
            holder.noPanel.setText(newsInfo.label);
            holder.root.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(newsInfo.labelcolor)) {
                try {
                    setLabelStyle(holder.noPanel, newsInfo.labelcolor);
                } catch (Exception ex) {
                    holder.root.setVisibility(View.GONE);
                }
            }
        } else {
            holder.root.setVisibility(View.GONE);
        }
        // Hidden first so that, on a recycled row, the footer shows only when this item asks for
        // it with ifshowtime equal to 1.
        holder.container.setVisibility(View.GONE);
        if (showPullTime) {//查看时间
            if (newsInfo.ifshowtime == 1) { //ifshowtime == 1 显示查看时间
                if (TextUtils.isEmpty(newsInfo.getPullTime())) {
                    holder.title.setVisibility(View.INVISIBLE);
                } else {
                    holder.title.setVisibility(View.GONE);
                    holder.title.setText(newsInfo.getPullTime());
                }
                //新闻底部的“刷出”提示
                holder.container.setVisibility(View.VISIBLE);
            }
            // With pull time enabled the time text comes from tm, and otherwise from gtm. Both go
            // through commentTime.
            holder.noCount.setText(StringUtils.commentTime(newsInfo.tm));
        } else {//发布时间
            holder.noCount.setText(StringUtils.commentTime(newsInfo.gtm));
        }
        // Depends only on screen width, so on small screens every row of this adapter hides the
        // time.
        if (isSmallScreen) {
            holder.noCount.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(newsInfo.title)) {
            holder.yesPanel.setText(newsInfo.title);
        }
        if (StringUtils.isNotEmpty(newsInfo.src)) {
            holder.yesCount.setText(newsInfo.src);
        }
        // 评论数cnum 小于=0 显示阅读数rnum 等背景
        if (newsInfo.cnum <= 0) {
            if (newsInfo.ifread == 1) {
                holder.yesPanel.setTextColor(activity.getResources().getColor(R.color.second_title));
                holder.yesLabel.setVisibility(View.VISIBLE);
                holder.yesLabel.setText("" + StringUtils.getNum(newsInfo.rnum + 1));
            } else if (newsInfo.ifread == 0) {
                holder.yesPanel.setTextColor(activity.getResources().getColor(R.color.first_title));
                if (newsInfo.rnum <= 0) {
                    holder.yesLabel.setVisibility(View.GONE);
                } else {
                    holder.yesLabel.setVisibility(View.VISIBLE);
                    holder.yesLabel.setText("" + StringUtils.getNum(newsInfo.rnum));
                }
            }
            holder.noLabel.setVisibility(View.GONE);
        } else {
            // When comments are at least as many as reads, a read item shows cnum plus nextInt(20)
            // plus 21, which is cnum plus 21 to 40, and an unread item shows cnum plus 0 to 19.
            // For example, cnum 50 and rnum 30 read gives 71 to 90. When reads are higher, rnum is
            // shown, plus 1 for a read item.
            if (newsInfo.cnum >= newsInfo.rnum) {
                if (newsInfo.ifread == 1) {
                    holder.yesPanel.setTextColor(activity.getResources().getColor(R.color.second_title));
                    holder.yesLabel.setText("" + StringUtils.getNum(newsInfo.cnum + random.nextInt(20) + 20 + 1));
                } else if (newsInfo.ifread == 0) {
                    holder.yesPanel.setTextColor(activity.getResources().getColor(R.color.first_title));
                    holder.yesLabel.setText("" + StringUtils.getNum(newsInfo.cnum + random.nextInt(20)));
                }
            } else {
                if (newsInfo.ifread == 1) {
                    holder.yesPanel.setTextColor(activity.getResources().getColor(R.color.second_title));
                    holder.yesLabel.setText("" + StringUtils.getNum(newsInfo.rnum + 1));
                } else if (newsInfo.ifread == 0) {
                    holder.yesPanel.setTextColor(activity.getResources().getColor(R.color.first_title));
                    holder.yesLabel.setText("" + StringUtils.getNum(newsInfo.rnum));
                }
            }
            holder.yesLabel.setVisibility(View.VISIBLE);
            holder.noLabel.setVisibility(View.VISIBLE);
            // The comment label always shows the real cnum through getNum, without the random
            // offset.
            holder.noLabel.setText("" + StringUtils.getNum(newsInfo.cnum));

        }


        // A new listener replaces any that a recycled row carried, so a click always opens this
        // row's item with its current position and channel.
        view.setOnClickListener(new NewsClickListener(activity, newsInfo, position, channel));
    }

    /**
     * Paints the label with a white fill, a 1-pixel border and a 5-pixel corner radius, and gives
     * the text the same color as the border. Color.parseColor throws IllegalArgumentException for
     * strings it does not recognize, before the label is touched. Callers catch that and hide the
     * label.
     */
    private void setLabelStyle(TextView label, String colorStr) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);//背景白色
        int color = Color.parseColor(colorStr);
        background.setStroke(1, color);//边框颜色
        background.setCornerRadius(5);//边框弧度
        label.setBackgroundDrawable(background);
        label.setTextColor(color);
    }

    /**
     * Binds a row with a top image. Unlike the single-image row, a missing image only hides the
     * image view and leaves the rest of the row shown.
     */
    private void bindBlockImage(ImageTextPanelHolder holder, FlowNewsinfo flowNewsBlockList, View view, int position) {
        if (flowNewsBlockList == null) {
            log.i("flowNewsBlockList is null !!!");
            view.setVisibility(View.GONE);
            return;
        }

        // The image is shown only when the item has at least one image and the first one has a
        // non-empty URL.
        if (flowNewsBlockList.imgs != null && flowNewsBlockList.imgs.size() != 0 && !StringUtils.isEmpty(flowNewsBlockList.imgs.get(0).getUrl())) {
            holder.image.setVisibility(View.VISIBLE);
            // The two top-image dimensions are cast to int, passed through dp2px and divided by 4
            // before they are sent as the requested image size.
            String imgUrl = ImageUtils.composelargerImgUrl(
                    flowNewsBlockList.imgs.get(0).getUrl(),
                    DensityUtils.dp2px(activity, (int) activity.getResources().getDimension(R.dimen.listitem_image_top_width)) / 4,
                    DensityUtils.dp2px(activity, (int) activity.getResources().getDimension(R.dimen.listitem_image_top_height)) / 4);

            GlideImageLoader.getInstance(activity).loadImageLoader(activity, holder.image, imgUrl,
                    "centerCrop", R.drawable.ic_bg_popup);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        // Uses the same footer and time rules as bindSingleImage: the footer is hidden first, tm
        // or gtm is chosen by showPullTime, and the time is hidden on small screens.
        holder.container.setVisibility(View.GONE);

        if (showPullTime) {//查看时间
            if (flowNewsBlockList.ifshowtime == 1) {
                if (TextUtils.isEmpty(flowNewsBlockList.getPullTime())) {
                    holder.title.setVisibility(View.INVISIBLE);
                } else {
                    holder.title.setVisibility(View.GONE);
                    holder.title.setText(flowNewsBlockList.getPullTime());
                }
                //新闻底部的“刷出”提示
                holder.container.setVisibility(View.VISIBLE);
            }
            holder.noCount.setText(StringUtils.commentTime(flowNewsBlockList.tm));
        } else {//发布时间
            holder.noCount.setText(StringUtils.commentTime(flowNewsBlockList.gtm));
        }
        if (isSmallScreen) {
            holder.noCount.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(flowNewsBlockList.title)) {
            holder.yesPanel.setText(flowNewsBlockList.title);
        }
        if (StringUtils.isNotEmpty(flowNewsBlockList.src)) {
            holder.yesCount.setText(flowNewsBlockList.src);
        }

        //标签
        if (!TextUtils.isEmpty(flowNewsBlockList.label)) {
            holder.noPanel.setText(flowNewsBlockList.label);
            holder.root.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(flowNewsBlockList.labelcolor)) {
                try {
                    setLabelStyle(holder.noPanel, flowNewsBlockList.labelcolor);
                } catch (Exception ex) {
                    holder.root.setVisibility(View.GONE);
                }
            }
        } else {
            holder.root.setVisibility(View.GONE);
        }
        // 评论数cnum 小于=0 显示阅读数rnum 等背景
        if (flowNewsBlockList.cnum <= 0) {
            if (flowNewsBlockList.ifread == 1) {
                holder.yesPanel.setTextColor(activity.getResources().getColor(R.color.second_title));
                holder.yesLabel.setVisibility(View.VISIBLE);
                holder.yesLabel.setText("" + StringUtils.getNum(flowNewsBlockList.rnum + 1));
            } else if (flowNewsBlockList.ifread == 0) {
                holder.yesPanel.setTextColor(activity.getResources().getColor(R.color.first_title));
                if (flowNewsBlockList.rnum <= 0) {
                    holder.yesLabel.setVisibility(View.GONE);
                } else {
                    holder.yesLabel.setVisibility(View.VISIBLE);
                    holder.yesLabel.setText("" + StringUtils.getNum(flowNewsBlockList.rnum));
                }
            }
            holder.noLabel.setVisibility(View.GONE);
        } else {
            if (flowNewsBlockList.cnum >= flowNewsBlockList.rnum) {
                if (flowNewsBlockList.ifread == 1) {
                    holder.yesPanel.setTextColor(activity.getResources().getColor(R.color.second_title));
                    holder.yesLabel.setText("" + StringUtils.getNum(flowNewsBlockList.cnum + random.nextInt(20) + 20 + 1));
                } else if (flowNewsBlockList.ifread == 0) {
                    holder.yesPanel.setTextColor(activity.getResources().getColor(R.color.first_title));
                    holder.yesLabel.setText("" + StringUtils.getNum(flowNewsBlockList.cnum + random.nextInt(20)));
                }
            } else {
                if (flowNewsBlockList.ifread == 1) {
                    holder.yesPanel.setTextColor(activity.getResources().getColor(R.color.second_title));
                    holder.yesLabel.setText("" + StringUtils.getNum(flowNewsBlockList.rnum + 1));
                } else if (flowNewsBlockList.ifread == 0) {
                    holder.yesPanel.setTextColor(activity.getResources().getColor(R.color.first_title));
                    holder.yesLabel.setText("" + StringUtils.getNum(flowNewsBlockList.rnum));
                }
            }
            holder.yesLabel.setVisibility(View.VISIBLE);
            holder.noLabel.setVisibility(View.VISIBLE);
            holder.noLabel.setText("" + StringUtils.getNum(flowNewsBlockList.cnum));
        }
        // Every successful bind attaches a fresh click listener for this item.
        view.setOnClickListener(new NewsClickListener(activity, flowNewsBlockList, position, channel));
    }

    /**
     * Binds a text-only row with the field mapping set up in getView. The title goes into
     * subtitle, and the item's read state colors that subtitle.
     */
    private void bindTextOnly(ArticleHolder holder, FlowNewsinfo flowNewsBlockList, View view, int position) {
        if (flowNewsBlockList == null) {
            log.i("flowNewsBlockList is null !!!");
            view.setVisibility(View.GONE);
            return;
        }
        // Hidden first so that only items with ifshowtime equal to 1 show the pull-time footer on
        // a recycled row.
        holder.container.setVisibility(View.GONE);

        if (showPullTime) {//查看时间
            if (flowNewsBlockList.ifshowtime == 1) {
                if (TextUtils.isEmpty(flowNewsBlockList.getPullTime())) {
                    holder.title.setVisibility(View.INVISIBLE);
                } else {
                    holder.title.setVisibility(View.GONE);
                    holder.title.setText(flowNewsBlockList.getPullTime());
                }
                //新闻底部的“刷出”提示
                holder.container.setVisibility(View.VISIBLE);
            }
            // In this layout the time is written into yesCount, which is why the small-screen
            // check below hides yesCount.
            holder.yesCount.setText(StringUtils.commentTime(flowNewsBlockList.tm));
        } else {//发布时间
            holder.yesCount.setText(StringUtils.commentTime(flowNewsBlockList.gtm));
        }
        if (isSmallScreen) {
            holder.yesCount.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(flowNewsBlockList.title)) {
            holder.subtitle.setText(flowNewsBlockList.title);
        }
        if (StringUtils.isNotEmpty(flowNewsBlockList.src)) {
            holder.noPanel.setText(flowNewsBlockList.src);
        }
        //标签
        if (!TextUtils.isEmpty(flowNewsBlockList.label)) {
            holder.yesPanel.setText(flowNewsBlockList.label);
            holder.root.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(flowNewsBlockList.labelcolor)) {
                try {
                    setLabelStyle(holder.yesPanel, flowNewsBlockList.labelcolor);
                } catch (Exception ex) {
                    holder.root.setVisibility(View.GONE);
                }
            }
        } else {
            holder.root.setVisibility(View.GONE);
        }

        // 评论数cnum 小于=0 显示阅读数rnum 等背景
        if (flowNewsBlockList.cnum <= 0) {
            if (flowNewsBlockList.ifread == 1) {
                holder.subtitle.setTextColor(activity.getResources().getColor(R.color.second_title));
                holder.noCount.setVisibility(View.VISIBLE);
                holder.noCount.setText("" + StringUtils.getNum(flowNewsBlockList.rnum + 1));

            } else if (flowNewsBlockList.ifread == 0) {
                holder.subtitle.setTextColor(activity.getResources().getColor(R.color.first_title));
                if (flowNewsBlockList.rnum <= 0) {
                    holder.noCount.setVisibility(View.GONE);
                } else {
                    holder.noCount.setVisibility(View.VISIBLE);
                    holder.noCount.setText("" + StringUtils.getNum(flowNewsBlockList.rnum));
                }
            }
            holder.votesLabel.setVisibility(View.GONE);
        } else {
            if (flowNewsBlockList.cnum >= flowNewsBlockList.rnum) {
                if (flowNewsBlockList.ifread == 1) {
                    holder.subtitle.setTextColor(activity.getResources().getColor(R.color.second_title));
                    holder.noCount.setText("" + StringUtils.getNum(flowNewsBlockList.cnum + random.nextInt(20) + 20 + 1));
                } else if (flowNewsBlockList.ifread == 0) {
                    holder.subtitle.setTextColor(activity.getResources().getColor(R.color.first_title));
                    holder.noCount.setText("" + StringUtils.getNum(flowNewsBlockList.cnum + random.nextInt(20)));
                }
            } else {
                if (flowNewsBlockList.ifread == 1) {
                    holder.subtitle.setTextColor(activity.getResources().getColor(R.color.second_title));
                    holder.noCount.setText("" + StringUtils.getNum(flowNewsBlockList.rnum + 1));
                } else if (flowNewsBlockList.ifread == 0) {
                    holder.subtitle.setTextColor(activity.getResources().getColor(R.color.first_title));
                    holder.noCount.setText("" + StringUtils.getNum(flowNewsBlockList.rnum));
                }
            }
            holder.noCount.setVisibility(View.VISIBLE);
            holder.votesLabel.setVisibility(View.VISIBLE);
            holder.votesLabel.setText("" + StringUtils.getNum(flowNewsBlockList.cnum));
        }

        view.setOnClickListener(new NewsClickListener(activity, flowNewsBlockList, position, channel));
    }

    /**
     * Binds a row with a horizontal strip of images. The row is hidden when the first image is
     * missing. Later images are used as they are, and each gets its own resized URL.
     */
    private void bindMultiImage(final GalleryHolder holder, FlowNewsinfo flowNewsinfo, View view, int position) {
        if (flowNewsinfo == null || flowNewsinfo.imgs == null || flowNewsinfo.imgs.size() < 1 || flowNewsinfo.imgs.get(0) == null) {
            log.i("flowNewsinfo.imgs.get(0) is null !!!");
            view.setVisibility(View.GONE);
            return;
        }
        List<String> urlList = new ArrayList<String>();
        urlList.clear();
        int width = 0, height = 0;
        // width and height are the same on every pass: a third of the device width plus one_px,
        // and the scroller height dimension. The values left after the loop are the ones the strip
        // adapter receives.
        for (int i = 0; i < flowNewsinfo.imgs.size(); i++) {
            width = DeviceConfig.getDeviceWidth() / 3 + (int) activity.getResources().getDimension(R.dimen.one_px);
            height = (int) activity.getResources().getDimension(R.dimen.listitem_image_scroller_height);
            // As with the block image, the pixel sizes go through dp2px and are divided by 4
            // before the URL is built.
            String url = ImageUtils.composelargerImgUrl(flowNewsinfo.imgs.get(i).getUrl(),
                    DensityUtils.dp2px(activity, width) / 4,
                    DensityUtils.dp2px(activity, height) / 4);
            urlList.add(url);
        }
        // A new strip adapter is made on every bind, so a recycled gallery never shows the images
        // of its previous item.
        ImageStripAdapter adapter = new ImageStripAdapter(activity, urlList, width, height);
        holder.gallery.setAdapter(adapter);
        // Image taps in the strip go to PhotoClickListener with this item. A tap elsewhere on the
        // row uses the NewsClickListener set at the end of this method.
        holder.gallery.setOnItemClickListener(new PhotoClickListener(this,flowNewsinfo));
        //标签
        if (!TextUtils.isEmpty(flowNewsinfo.label)) {
            holder.noPanel.setText(flowNewsinfo.label);
            holder.root.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(flowNewsinfo.labelcolor)) {
                try {
                    setLabelStyle(holder.noPanel, flowNewsinfo.labelcolor);
                } catch (Exception ex) {
                    holder.root.setVisibility(View.GONE);
                }
            }
        } else {
            holder.root.setVisibility(View.GONE);
        }
        holder.container.setVisibility(View.GONE);
        if (showPullTime) {//查看时间
            if (flowNewsinfo.ifshowtime == 1) {
                if (TextUtils.isEmpty(flowNewsinfo.getPullTime())) {
                    holder.title.setVisibility(View.INVISIBLE);
                } else {
                    holder.title.setVisibility(View.GONE);
                    holder.title.setText(flowNewsinfo.getPullTime());
                }
                //新闻底部的“刷出”提示
                holder.container.setVisibility(View.VISIBLE);
            }
            holder.noCount.setText(StringUtils.commentTime(flowNewsinfo.tm));
        } else {//发布时间
            holder.noCount.setText(StringUtils.commentTime(flowNewsinfo.gtm));
        }
        if (isSmallScreen) {
            holder.noCount.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(flowNewsinfo.title)) {
            holder.yesPanel.setText(flowNewsinfo.title);
        }
        if (StringUtils.isNotEmpty(flowNewsinfo.src)) {
            holder.yesCount.setText(flowNewsinfo.src);
        }

        // 评论数cnum 小于=0 显示阅读数rnum 等背景
        if (flowNewsinfo.cnum <= 0) {
            if (flowNewsinfo.ifread == 1) {
                holder.yesPanel.setTextColor(activity.getResources().getColor(R.color.second_title));
                holder.yesLabel.setVisibility(View.VISIBLE);
                holder.yesLabel.setText("" + StringUtils.getNum(flowNewsinfo.rnum + 1));
            } else if (flowNewsinfo.ifread == 0) {
                holder.yesPanel.setTextColor(activity.getResources().getColor(R.color.first_title));
                if (flowNewsinfo.rnum <= 0) {
                    holder.yesLabel.setVisibility(View.GONE);
                } else {
                    holder.yesLabel.setVisibility(View.VISIBLE);
                    holder.yesLabel.setText("" + StringUtils.getNum(flowNewsinfo.rnum));
                }
            }

            holder.noLabel.setVisibility(View.GONE);

        } else {
            if (flowNewsinfo.cnum >= flowNewsinfo.rnum) {
                if (flowNewsinfo.ifread == 1) {
                    holder.yesPanel.setTextColor(activity.getResources().getColor(R.color.second_title));
                    holder.yesLabel.setText("" + StringUtils.getNum(flowNewsinfo.cnum + random.nextInt(20) + 20 + 1));
                } else if (flowNewsinfo.ifread == 0) {
                    holder.yesPanel.setTextColor(activity.getResources().getColor(R.color.first_title));
                    holder.yesLabel.setText("" + StringUtils.getNum(flowNewsinfo.cnum + random.nextInt(20)));
                }
            } else {
                if (flowNewsinfo.ifread == 1) {
                    holder.yesPanel.setTextColor(activity.getResources().getColor(R.color.second_title));
                    holder.yesLabel.setText("" + StringUtils.getNum(flowNewsinfo.rnum + 1));
                } else if (flowNewsinfo.ifread == 0) {
                    holder.yesPanel.setTextColor(activity.getResources().getColor(R.color.first_title));
                    holder.yesLabel.setText("" + StringUtils.getNum(flowNewsinfo.rnum));
                }
            }
            holder.yesLabel.setVisibility(View.VISIBLE);
            holder.noLabel.setVisibility(View.VISIBLE);
            holder.noLabel.setText("" + StringUtils.getNum(flowNewsinfo.cnum));

        }
        view.setOnClickListener(new NewsClickListener(activity, flowNewsinfo, position, channel));
    }

    /**
     * Binds a banner row. The text is a fixed string resource, not item data, so every banner row
     * looks the same. A click starts a RetryClickListener instead of opening a news item.
     */
    private void bindBanner(TitleHolder holder, FlowNewsinfo newsinfo, View view, int position) {
        if (newsinfo == null) {
            log.i("flowNewsBlockList is null !!!");
            view.setVisibility(View.GONE);
            return;
        }
        CharSequence val = activity.getResources().getString(R.string.vote_users_tips);
        SpannableString sp = new SpannableString(val);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.vote_color));
        // The highlight covers characters 7 to 10 of the resource string, because the end index is
        // exclusive.
        int start = 7;
        int end = 11;
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's start is not colored, while
        // text inserted at its end is.
        sp.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.label.setText(sp);
        view.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * Binds a vote row. isVote equal to 1 shows the result panel with counts and bars, and any
     * other value shows the choice panel. The cover, the title colored by read state, the two
     * choice texts with their listeners and the row click follow in that order.
     */
    private void bindVote(VoteHolder holder, FlowNewsinfo newsinfo, final View view, int position) {
        if (newsinfo == null || holder == null) {
            log.i("flowNewsBlockList is null !!!");
            view.setVisibility(View.GONE);
            return;
        }

        //投票与结果切换
        if (newsinfo.isVote == 1) {
            holder.yesPanel.setVisibility(View.GONE);
            holder.noPanel.setVisibility(View.VISIBLE);
            //显示结果
            holder.yesCount.setText(Html.fromHtml(newsinfo.adesc + String.format(activity.getResources().getString(R.string.vote_yes), newsinfo.acount)));
            // dadesc is appended after formatting, so it is never treated as part of the format
            // string.
            holder.noCount.setText(Html.fromHtml(String.format(activity.getResources().getString(R.string.vote_no), newsinfo.dcount) + newsinfo.dadesc));

            //进度条
            int totalWidth = DeviceConfig.getDeviceWidth() - DensityUtils.dp2px(activity, 15 + 15);
            long total = newsinfo.acount + newsinfo.dcount;
            if (total > 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.yesBar.getLayoutParams();
                // Each bar's width is its side's share of totalWidth. For example, with totalWidth
                // 1000, acount 30 and dcount 10, total is 40, so the yes bar gets 750 and the no
                // bar gets 250, each then reduced by 2 to 748 and 248.
                int w = (int) (newsinfo.acount * totalWidth / total);
                params.width = w;
                // Two pixels come off only when the width is positive, so a side with no votes
                // stays at width 0 instead of going negative.
                if (params.width > 0)
                    params.width -= 2;
                holder.yesBar.setLayoutParams(params);


                RelativeLayout.LayoutParams noBarParams = (RelativeLayout.LayoutParams) holder.noBar.getLayoutParams();
                noBarParams.width = (int) (newsinfo.dcount * totalWidth / total);
                if (noBarParams.width > 0)
                    noBarParams.width -= 2;
                holder.noBar.setLayoutParams(noBarParams);
            } else {
                log.i("The vote data is error !!!");
            }

            // In the result state the yes bar is always full and the no bar is empty. The widths
            // set above carry the proportions, not the progress values.
            holder.yesBar.setProgress(100);
            holder.noBar.setProgress(0);

        } else {
            holder.yesPanel.setVisibility(View.VISIBLE);
            holder.noPanel.setVisibility(View.GONE);
        }

        // Without a usable first image URL the cover is hidden. Otherwise it loads with
        // vote_holder as the placeholder.
        if (newsinfo.imgs == null || newsinfo.imgs.size() < 1 || newsinfo.imgs.get(0) == null || TextUtils.isEmpty(newsinfo.imgs.get(0).getUrl())) {
            holder.cover.setVisibility(View.GONE);
        } else {
            GlideImageLoader.getInstance(activity).loadImageLoader(activity, holder.cover, newsinfo.imgs.get(0).getUrl(),
                    "centerCrop", R.drawable.vote_holder);
        }
        if (TextUtils.isEmpty(newsinfo.title)) {
            holder.title.setVisibility(View.GONE);
        } else {
            // A read title uses the second_title color and an unread one uses first_title. Other
            // ifread values leave the color as it was.
            if (newsinfo.ifread == 1) {
                holder.title.setTextColor(activity.getResources().getColor(R.color.second_title));
            } else if (newsinfo.ifread == 0) {
                holder.title.setTextColor(activity.getResources().getColor(R.color.first_title));
            }
            holder.title.setText(newsinfo.title);
        }

        // The item id is copied once and passed to the yes, no and row click listeners.
        final long id = newsinfo.id;
        // The yes and no click listeners are attached only when their text is present. Otherwise
        // the text and listener are cleared.
        if (!TextUtils.isEmpty(newsinfo.adesc)) {
            holder.summary.setText(newsinfo.adesc);
            holder.summary.setOnClickListener(new VoteYesClickListener(this, newsinfo, holder, id));
        } else {
            holder.summary.setText("");
            holder.summary.setOnClickListener(null);
        }
        if (!TextUtils.isEmpty(newsinfo.dadesc)) {
            holder.source.setText(newsinfo.dadesc);
            holder.source.setOnClickListener(new VoteNoClickListener(this, newsinfo, holder, id));
        } else {
            holder.source.setText("");
            holder.source.setOnClickListener(null);
        }

        // A tap on the row body, outside the two choice texts, goes to TaopikeClickListener with
        // the item id.
        view.setOnClickListener(new TaopikeClickListener(this, id));
    }

    /**
     * Recomputes the vote bar widths for a holder from the item's current acount and dcount, using
     * the same arithmetic as bindVote. With a handler it posts a ProgressAnimator for this holder
     * from 0 to 100 to the handler's queue, so the animation starts after this call returns.
     * Without a handler the final progress is set at once.
     */
    void updateVoteProgress(VoteHolder holder, FlowNewsinfo newsinfo) {
        int totalWidth = DeviceConfig.getDeviceWidth() - DensityUtils.dp2px(activity, 15 + 15);
        long total = newsinfo.acount + newsinfo.dcount;
        if (total > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.yesBar.getLayoutParams();
            int w = (int) (newsinfo.acount * totalWidth / total);
            params.width = w;
            if (params.width > 0)
                params.width -= 2;
            holder.yesBar.setLayoutParams(params);


            RelativeLayout.LayoutParams noBarParams = (RelativeLayout.LayoutParams) holder.noBar.getLayoutParams();
            noBarParams.width = (int) (newsinfo.dcount * totalWidth / total);
            if (noBarParams.width > 0)
                noBarParams.width -= 2;
            holder.noBar.setLayoutParams(noBarParams);
        } else {
            log.i("The vote data is error !!!");
        }
        // The ProgressAnimator runs later on the handler's thread, so the bar widths must already
        // be set before it is posted, as they are above.
        if (handler != null) {
            log.i("start, progress is 0 !!!");
            handler.post(new ProgressAnimator(this, holder, 0, 100));
        } else {
            // 无 Handler 时直接显示最终状态
            // In this path, both bars are set to half the width each only when there are no
            // votes; otherwise the split computed above is kept.
            if (total <= 0) {
                // For example, with totalWidth 1000 and no votes, each bar is set to 1000 / 2 - 2
                // = 498 pixels.
                RelativeLayout.LayoutParams yesBarParams = (RelativeLayout.LayoutParams) holder.yesBar.getLayoutParams();
                yesBarParams.width = totalWidth / 2 - 2;
                holder.yesBar.setLayoutParams(yesBarParams);

                RelativeLayout.LayoutParams noBarParams = (RelativeLayout.LayoutParams) holder.noBar.getLayoutParams();
                noBarParams.width = totalWidth / 2 - 2;
                holder.noBar.setLayoutParams(noBarParams);
            }
            // Matches the result state bindVote sets: the yes bar full and the no bar empty.
            holder.yesBar.setProgress(100);
            holder.noBar.setProgress(0);
        }
    }

}
