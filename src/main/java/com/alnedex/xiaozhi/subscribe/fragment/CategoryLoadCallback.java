/*
 * Binds the recommend download result into RSSRecommendCategoryFragment. Category entries are
 * appended to its category list, and the info list fills an endlessly scrolling banner with one
 * indicator dot per page and auto-scroll. The fragment's callback is then told whether anything is
 * available, which RecommendLoadListener uses to show the pager and stop its loading view. A
 * non-empty category list also unregisters the fragment's connectivity observer.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.rss.RSSRecommend;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.subscribe.util.ConnectivityObservers;

/**
 * 推荐加载回调
 */
class CategoryLoadCallback extends DownloadCallback {

    final RSSRecommendCategoryFragment fragment;

    CategoryLoadCallback(RSSRecommendCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        bindRecommend((RSSRecommend) data);                 // 绑定刷新
    }

    public void bindRecommend(RSSRecommend data) {
        if (fragment.getContext() == null || fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;

        // status is true only when the category list is non-empty; it decides the category binding
        // and, together with pageCount, the availability reported at the end.
        boolean status = false;
        if (data.mRSSClassifyList != null && data.mRSSClassifyList.size() > 0)
            status = true;

        if (status) {  // 分类列表
            fragment.categories.addAll(data.mRSSClassifyList);
            fragment.categoryAdapter.notifyDataSetChanged();

            ConnectivityObservers.unregister(fragment.subscribeObserver);
        }

        // Banner
        fragment.pageCount = 0;
        if (data.mRssInfoList != null)
            fragment.pageCount = data.mRssInfoList.size();

        // Old dots are removed on every bind so repeated loads don't stack indicators; dots show
        // only for two or more pages, and the banner for one or more.
        fragment.indicatorLayout.removeAllViews();
        fragment.indicatorLayout.setVisibility(fragment.pageCount > 1 ? View.VISIBLE : View.GONE);
        fragment.bannerPager.setVisibility(fragment.pageCount > 0 ? View.VISIBLE : View.GONE);
        fragment.bannerLayout.setVisibility(fragment.pageCount > 0 ? View.VISIBLE : View.GONE);

        if (fragment.pageCount > 1) { // 大于一个时需要指示标记
            LinearLayout.LayoutParams params;
            // Dot margins are 2 dp horizontally and 3 dp vertically, converted to pixels for the
            // current display density.
            int white_dot_normal_padding_left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, fragment.getResources().getDisplayMetrics());
            int white_dot_normal_padding_top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, fragment.getResources().getDisplayMetrics());
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(white_dot_normal_padding_left, white_dot_normal_padding_top,
                    white_dot_normal_padding_left, white_dot_normal_padding_top);

            ImageView mWhiteWarpPointImage;
            for (int i = 0; i < fragment.pageCount; i++) {
                mWhiteWarpPointImage = new ImageView(fragment.getActivity());
                mWhiteWarpPointImage.setLayoutParams(params);
                // Each dot's id is its page index, and the first dot starts selected to match the
                // initial banner position.
                mWhiteWarpPointImage.setId(i);
                mWhiteWarpPointImage.setImageDrawable(fragment.getActivity().getResources().getDrawable( R.drawable.inroll_indicator_selector));

                fragment.indicatorLayout.addView(mWhiteWarpPointImage);
                if (i == 0) {
                    mWhiteWarpPointImage.setSelected(true);
                }
            }
        }

        if (fragment.pageCount > 0) {
            fragment.bannerItems.clear();
            fragment.bannerItems.addAll(data.mRssInfoList);
            fragment.bannerAdapter.notifyDataSetChanged();
            // The start item is a large number rounded down to a multiple of pageCount, so
            // position % pageCount is 0, the first banner shows, and there is room to swipe both
            // ways; for pageCount 4, 1073741823 % 4 is 3, which gives item 1073741820.
            fragment.bannerPager.setCurrentItem(fragment.pageCount > 1 ?
                    1073741823 - 1073741823 % fragment.pageCount : 1073741823);
        }

        // Auto-scroll is reset on each bind and restarted with 5000 only when there is more than
        // one page.
        fragment.bannerPager.stopAutoScroll();
        if( fragment.pageCount > 1 )
            fragment.bannerPager.startAutoScroll(5000);

        if( fragment.callback != null ) {
            fragment.callback.onAvailabilityChanged( status || fragment.pageCount > 0 );
        }
    }

    @Override
    public void onFailure(String error) {
        if (fragment.getContext() != null && fragment.getActivity() != null && fragment.getActivity().isFinishing()) {
        }

        if( fragment.callback != null )
            fragment.callback.onAvailabilityChanged(false);
    }
}
