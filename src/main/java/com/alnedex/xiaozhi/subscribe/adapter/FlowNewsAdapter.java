/*
 * Feeds a list of FlowNewsinfo items into a list view, choosing a row layout from each item's
 * type. updateItemTypes copies the types into itemTypes, clamping unknown ones to 3. It runs in
 * the constructor and in every notifyDataSetChanged, so getItemViewType reflects list changes only
 * after that call. getView inflates the image row for types 2 and 4, the text row for type 3, and
 * a zero-height placeholder for types 1, 5 and 6. It then tags the row with its item and position
 * for NewsItemClickListener and, when clickable, routes taps on the row content to
 * SourceClickListener.
 */
package com.alnedex.xiaozhi.subscribe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.ImageUtils;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.common.NewsClickListener;
import com.alnedex.xiaozhi.subscribe.widget.SquareImageView;
import com.alnedex.xiaozhi.widget.RoundImageView3;

import java.util.ArrayList;

public class FlowNewsAdapter extends BaseAdapter {
    Context 				context 	 = null;
    /**
     * Types are 1 to 6 after clamping; the count is one higher because the list view requires
     * every type to be below getViewTypeCount.
     */
    private final int 		viewTypeCount= 7;
    /**
     * Length of itemTypes, which can exceed the list size after the list shrinks by less than
     * half.
     */
    private int				typesCapacity= 0;
    /**
     * Cached type per position, read by getItemViewType; only the first newsList.size() entries
     * are current.
     */
    private int[] 			itemTypes 	 = new int[0];
    private ArrayList<FlowNewsinfo> newsList 	 = null;
    private LayoutInflater 	inflater 	 = null;
    /**
     * Title colors, resolved once in the constructor from resources.
     */
    private int 			readColor    = 0;
    private int				unreadColor	 = 0;
    /**
     * Resource ids reused as tag keys. NewsItemClickListener reads R.id.thumbnail_img and
     * R.id.source directly, so these must stay the same ids.
     */
    private final int		newsTagKey     = R.id.thumbnail_img;
    private final int		positionTagKey = R.id.source;
    /**
     * When true, taps on a row's content layout open the news source instead of the item.
     */
    private boolean 		clickable	 = false;
    /**
     * One listener shared by all rows and built with empty arguments; on each click it takes the
     * item and row index from the tapped view's tags.
     */
    private NewsClickListener itemClickListener		= new NewsItemClickListener(this, null, null, 0, null);
    View.OnClickListener	sourceClickListener	= new SourceClickListener(this);
    public FlowNewsAdapter(Context context, ArrayList<FlowNewsinfo> list) {
        // Defaults to rows whose content layout is not separately clickable.
        this(context, list, false);
    }
    public FlowNewsAdapter(Context context, ArrayList<FlowNewsinfo> list, boolean clickable) {
        this.context = context;
        this.inflater= LayoutInflater.from(context);
        this.newsList= list;
        this.clickable = clickable;
        readColor    = this.context.getResources().getColor(R.color.news_tittle_font_read);
        unreadColor  = this.context.getResources().getColor(R.color.news_tittle_font_unread);
        // Types must exist before the first getView, so they are computed here as well as in
        // notifyDataSetChanged; the list must be non-null.
        updateItemTypes();
    }
    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        NewsTextHolder      textHolder = null;
        NewsImageHolder		imgHolder  = null;
        // Each case either reuses convertView with its holder or inflates a fresh row; a
        // convertView whose tag is a different holder type is discarded and replaced.
        switch(getItemViewType(position)) {
            // types without a row layout get the empty placeholder view below
            case 1:
                view = null;
                break;

            case 2:
                if(view == null) {
                	imgHolder = new NewsImageHolder();
                    view = inflater.inflate(R.layout.subcribe_adapter_news_image_row, parent,false);
                    imgHolder.rowLayout 	= (LinearLayout)view.findViewById(R.id.rowContentLayout);
                    imgHolder.thumbnail 	= (RoundImageView3)view.findViewById(R.id.thumbnail_img);
                    imgHolder.sourceText 	= (TextView)view.findViewById(R.id.source);
                    imgHolder.timeText		= (TextView)view.findViewById(R.id.timelabel);
                    imgHolder.titleText 	= (TextView)view.findViewById(R.id.tittle);
                    imgHolder.descText 		= (TextView)view.findViewById(R.id.desc);
                    imgHolder.imageRow 		= (LinearLayout)view.findViewById(R.id.imageRowContainer);
                    imgHolder.imageView1 	= (SquareImageView)view.findViewById(R.id.imageView1);
                    imgHolder.imageView2 	= (SquareImageView)view.findViewById(R.id.imageView2);
                    imgHolder.imageView3 	= (SquareImageView)view.findViewById(R.id.imageView3);
                    imgHolder.imageView4 	= (SquareImageView)view.findViewById(R.id.imageView4);
                    view.setTag(imgHolder);
                } else {
                	// A recycled view is reused only when it already carries an image holder.
                	if(view.getTag() instanceof NewsImageHolder) {
                		imgHolder = (NewsImageHolder) view.getTag();
                	} else {
                		imgHolder = new NewsImageHolder();
                		view = inflater.inflate(R.layout.subcribe_adapter_news_image_row, parent,false);
                        imgHolder.rowLayout 	= (LinearLayout)view.findViewById(R.id.rowContentLayout);
                        imgHolder.thumbnail 	= (RoundImageView3)view.findViewById(R.id.thumbnail_img);
                        imgHolder.sourceText 	= (TextView)view.findViewById(R.id.source);
                        imgHolder.timeText		= (TextView)view.findViewById(R.id.timelabel);
                        imgHolder.titleText 	= (TextView)view.findViewById(R.id.tittle);
                        imgHolder.descText 		= (TextView)view.findViewById(R.id.desc);
                        imgHolder.imageRow 		= (LinearLayout)view.findViewById(R.id.imageRowContainer);
                        imgHolder.imageView1 	= (SquareImageView)view.findViewById(R.id.imageView1);
                        imgHolder.imageView2 	= (SquareImageView)view.findViewById(R.id.imageView2);
                        imgHolder.imageView3 	= (SquareImageView)view.findViewById(R.id.imageView3);
                        imgHolder.imageView4 	= (SquareImageView)view.findViewById(R.id.imageView4);
                        view.setTag(imgHolder);
                	}

                }
                break;

            case 3:
                if(view == null) {
                	textHolder = new NewsTextHolder();
                    view = inflater.inflate(R.layout.subcribe_adapter_news_text_row, parent,false);
                    textHolder.rowLayout 	= (LinearLayout)view.findViewById(R.id.rowContentLayout);
                    textHolder.thumbnail 	= (RoundImageView3)view.findViewById(R.id.thumbnail_img);
                    textHolder.sourceText 	= (TextView)view.findViewById(R.id.source);
                    textHolder.timeText		= (TextView)view.findViewById(R.id.timelabel);
                    textHolder.titleText 	= (TextView)view.findViewById(R.id.tittle);
                    textHolder.descText 		= (TextView)view.findViewById(R.id.desc);
                    view.setTag(textHolder);
                } else {
                	// NewsImageHolder extends NewsTextHolder, so a view carrying an image holder
                	// also passes this check and is then bound as a text row.
                	if(view.getTag() instanceof NewsTextHolder) {
                		textHolder = (NewsTextHolder) view.getTag();
                	} else {
                		textHolder = new NewsTextHolder();
                    	view = inflater.inflate(R.layout.subcribe_adapter_news_text_row, parent,false);
                        textHolder.rowLayout 	= (LinearLayout)view.findViewById(R.id.rowContentLayout);
                        textHolder.thumbnail 	= (RoundImageView3)view.findViewById(R.id.thumbnail_img);
                        textHolder.sourceText 	= (TextView)view.findViewById(R.id.source);
                        textHolder.timeText		= (TextView)view.findViewById(R.id.timelabel);
                        textHolder.titleText 	= (TextView)view.findViewById(R.id.tittle);
                        textHolder.descText 		= (TextView)view.findViewById(R.id.desc);
                        view.setTag(textHolder);
                	}
                }
                break;

            // Type 4 builds the same image row as type 2 but counts as a separate view type for
            // recycling.
            case 4:
                if(view == null) {
                	imgHolder = new NewsImageHolder();
                    view = inflater.inflate(R.layout.subcribe_adapter_news_image_row, parent,false);
                    imgHolder.rowLayout 	= (LinearLayout)view.findViewById(R.id.rowContentLayout);
                    imgHolder.thumbnail 	= (RoundImageView3)view.findViewById(R.id.thumbnail_img);
                    imgHolder.sourceText 	= (TextView)view.findViewById(R.id.source);
                    imgHolder.timeText		= (TextView)view.findViewById(R.id.timelabel);
                    imgHolder.titleText 	= (TextView)view.findViewById(R.id.tittle);
                    imgHolder.descText 		= (TextView)view.findViewById(R.id.desc);
                    imgHolder.imageRow 		= (LinearLayout)view.findViewById(R.id.imageRowContainer);
                    imgHolder.imageView1 	= (SquareImageView)view.findViewById(R.id.imageView1);
                    imgHolder.imageView2 	= (SquareImageView)view.findViewById(R.id.imageView2);
                    imgHolder.imageView3 	= (SquareImageView)view.findViewById(R.id.imageView3);
                    imgHolder.imageView4 	= (SquareImageView)view.findViewById(R.id.imageView4);
                    view.setTag(imgHolder);
                } else {
                	if(view.getTag() instanceof NewsImageHolder) {
                		imgHolder = (NewsImageHolder) view.getTag();
                	} else {
                		imgHolder = new NewsImageHolder();
                		view = inflater.inflate(R.layout.subcribe_adapter_news_image_row, parent,false);
                        imgHolder.rowLayout 	= (LinearLayout)view.findViewById(R.id.rowContentLayout);
                        imgHolder.thumbnail 	= (RoundImageView3)view.findViewById(R.id.thumbnail_img);
                        imgHolder.sourceText 	= (TextView)view.findViewById(R.id.source);
                        imgHolder.timeText		= (TextView)view.findViewById(R.id.timelabel);
                        imgHolder.titleText 	= (TextView)view.findViewById(R.id.tittle);
                        imgHolder.descText 		= (TextView)view.findViewById(R.id.desc);
                        imgHolder.imageRow 		= (LinearLayout)view.findViewById(R.id.imageRowContainer);
                        imgHolder.imageView1 	= (SquareImageView)view.findViewById(R.id.imageView1);
                        imgHolder.imageView2 	= (SquareImageView)view.findViewById(R.id.imageView2);
                        imgHolder.imageView3 	= (SquareImageView)view.findViewById(R.id.imageView3);
                        imgHolder.imageView4 	= (SquareImageView)view.findViewById(R.id.imageView4);
                        view.setTag(imgHolder);
                	}

                }
                break;

            case 5:
            // Types 5 and 6 also drop convertView and fall through to the placeholder.
            case 6:
                view = null;
                break;
        }

        // The placeholder is a new zero-height TextView on every call, so the row takes no visible
        // space; its text carries the position.
        if(view == null) {
            TextView errorView = new TextView(context);
            errorView.setBackgroundColor(Color.GRAY);
            errorView.setText("error : position:"+position);
            errorView.setHeight(0);
            view = errorView;
        } else {
            // The item and its position are stored on the row for NewsItemClickListener, which
            // unboxes the position tag as an int.
            view.setTag(newsTagKey, newsList.get(position));
            view.setTag(positionTagKey, position);
            // The row content layout gets its own copy of the item under R.id.rowContentLayout,
            // the tag SourceClickListener reads.
            if(textHolder != null) {
            	textHolder.rowLayout.setTag(R.id.rowContentLayout, newsList.get(position));
            }
            if(imgHolder != null) {
            	imgHolder.rowLayout.setTag(R.id.rowContentLayout, newsList.get(position));
            }
            // Only the holder matching the type is bound: the image row for types 2 and 4, the
            // text row for type 3.
            switch(getItemViewType(position)) {
                case 2:
                    bindImageHolder(imgHolder, newsList.get(position));
                    break;
                case 3:
                    bindTextHolder(textHolder, newsList.get(position));
                    break;
                case 4:
                    bindImageHolder(imgHolder, newsList.get(position));
                    break;
            }
            // Every bound row gets the item listener. When clickable, the content layout gets its
            // own listener and consumes taps inside it, so only taps elsewhere on the row reach
            // the item listener.
            switch(getItemViewType(position)) {
                case 2:
                	view.setOnClickListener(itemClickListener);
                	if(clickable) {
                		imgHolder.rowLayout.setOnClickListener(this.sourceClickListener);
                	}
                    break;
                case 3:
                	view.setOnClickListener(itemClickListener);
                	if(clickable) {
                		textHolder.rowLayout.setOnClickListener(this.sourceClickListener);
                	}
                    break;
                case 4:
                	view.setOnClickListener(itemClickListener);
                	if(clickable) {
                		imgHolder.rowLayout.setOnClickListener(this.sourceClickListener);
                	}
                    break;
            }
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions must be below the list size seen by the last updateItemTypes, since only those
        // entries are filled.
        return itemTypes[position];
    }

    @Override
    public void notifyDataSetChanged() {
        // Types are refreshed before the base class notifies observers, which then call
        // getItemViewType.
        this.updateItemTypes();
        super.notifyDataSetChanged();
    }

    /**
     * Rebuilds itemTypes from the current list. The array grows to the exact size when the list
     * grows and shrinks only when the list falls below half its length. With capacity 20, a list
     * of 12 keeps the array because 24 is not below 20, while a list of 9 reallocates it to 9.
     */
    private void updateItemTypes() {
        int size = newsList.size();
        if(size < 0) return;
        if(size != typesCapacity) {
            if(size > typesCapacity) {
                typesCapacity = size;
                itemTypes = new int[typesCapacity];
            } else {
                if(size < typesCapacity && ((size<<1) < typesCapacity)) {
                    typesCapacity = size;
                    itemTypes = new int[typesCapacity];
                }
            }
        }
        // Types outside 1 to 6, such as 0 or 7, become 3 and are shown as text rows.
        for(int i = 0; i < size; i++) {
            itemTypes[i] = newsList.get(i).getType();
            if(itemTypes[i] < 1 || itemTypes[i] > 6) {
                itemTypes[i] = 3;
            }
        }
    }

    /**
     * Fills the source icon, source, time, title and description; a null holder or item leaves the
     * row unchanged.
     */
    private void bindTextHolder(NewsTextHolder holder, FlowNewsinfo news) {
        if(holder == null || news == null) return;
        GlideImageLoader.getInstance(context).loadImageLoader(context, holder.thumbnail, news.rssIconUrl, "centerCrop", R.drawable.place_holder_xiaozhi);
        holder.sourceText.setText(news.src);
        holder.timeText.setText(news.tmString);
        holder.titleText.setText(news.title);
        holder.descText.setText(news.desc);
        // news.desc must be non-null. An empty description hides the view, and visibility is set
        // only when it changes.
        int v = news.desc.length() > 0 ? View.VISIBLE : View.GONE;
        if(holder.descText.getVisibility() != v) {
            holder.descText.setVisibility(v);
        }
        // Only ifread equal to 1 counts as read; any other value uses the unread color.
        holder.titleText.setTextColor(news.ifread == 1 ? readColor : unreadColor);
    }
    /**
     * Binds the same fields as bindTextHolder plus up to four image thumbnails.
     */
    private void bindImageHolder(NewsImageHolder holder, FlowNewsinfo news) {
        if(holder == null || news == null) return;
        GlideImageLoader.getInstance(context).loadImageLoader(context, holder.thumbnail, news.rssIconUrl, "centerCrop", R.drawable.place_holder_xiaozhi);
        holder.sourceText.setText(news.src);
        holder.timeText.setText(news.tmString);
        holder.titleText.setText(news.title);
        holder.descText.setText(news.desc);
        int v = news.desc.length() > 0 ? View.VISIBLE : View.GONE;
        if(holder.descText.getVisibility() != v) {
            holder.descText.setVisibility(v);
        }
        holder.titleText.setTextColor(news.ifread == 1 ? readColor : unreadColor);
        int count = news.imgs != null ? news.imgs.size() : 0;
        // With no images the strip stays INVISIBLE, keeping its height, and all four views are
        // GONE.
        if(count <= 0) {
            holder.imageRow.setVisibility(View.INVISIBLE);
            holder.imageView1.setVisibility(View.GONE);
            holder.imageView2.setVisibility(View.GONE);
            holder.imageView3.setVisibility(View.GONE);
            holder.imageView4.setVisibility(View.GONE);
        } else {
            // Views past the image count are INVISIBLE rather than GONE, so the shown ones keep
            // their slots. With 2 images, views 1 and 2 load while views 3 and 4 hold empty space.
            // Images beyond the fourth are not shown.
            holder.imageRow.setVisibility(View.VISIBLE);
            holder.imageView1.setVisibility((count >= 1 ? View.VISIBLE : View.INVISIBLE));
            holder.imageView2.setVisibility((count >= 2 ? View.VISIBLE : View.INVISIBLE));
            holder.imageView3.setVisibility((count >= 3 ? View.VISIBLE : View.INVISIBLE));
            holder.imageView4.setVisibility((count >= 4 ? View.VISIBLE : View.INVISIBLE));

            loadThumbnail(holder.imageView1, news, count, 1);
            loadThumbnail(holder.imageView2, news, count, 2);
            loadThumbnail(holder.imageView3, news, count, 3);
            loadThumbnail(holder.imageView4, news, count, 4);
        }
    }

    /**
     * Loads image number index, counted from 1, into imageView when the item has at least that
     * many images; otherwise the view is left as it is. The width and height come from two
     * dimension resources, each passed through dp2px and divided by four, and composelargerImgUrl
     * combines them with the image URL. The final URL is also tagged on the view under
     * R.id.imageView1.
     */
    private void loadThumbnail(SquareImageView imageView, FlowNewsinfo news, int cnt, int index) {
        if(cnt >= index && index > 0) {
            String url = news.imgs.get(index-1).getUrl();
            int w = DensityUtils.dp2px(context, (int) context.getResources().getDimension(R.dimen.waterfall_column_spacing))/4;
            int h = DensityUtils.dp2px(context, (int) context.getResources().getDimension(R.dimen.waterfall_item_padding_vertical))/4;
            url = ImageUtils.composelargerImgUrl(url, w, h);
            imageView.setTag(R.id.imageView1, url);
            GlideImageLoader.getInstance(context).loadImageLoader(context, imageView, url, "centerCrop", R.drawable.place_holder_xiaozhi);
        }
    }
}
