package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;

/**
 * Des: 订阅tab的容器，内容区在订阅新闻流（CMD 2）和推荐订阅源添加界面（CMD 1）之间切换
 */
public class RSSDefaultContainerFragment extends BaseFragment {
    public static final String TAG = RSSDefaultContainerFragment.class.getName();

    /**
     * 子界面通过它让容器切换内容
     */
    ContainerCommandListener listener = new ContainerSwitchListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.subscribe_fragment_container, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 先显示订阅新闻流；没有订阅时服务器返回推荐源包，新闻流再让容器换成添加界面
        if (getFragmentManager().findFragmentById(R.id.rss_content_container) == null) {
            // Reached only with an empty container; restored content is kept.
            Bundle b = new Bundle();
            b.putInt("CMD", 2);
            // The same command path the child pages use to switch the content.
            listener.onCommand(b);
        }
    }

    /**
     * 再次点击订阅tab：新闻流回到顶部并刷新
     */
    public void refresh() {
        // Only the news flow scrolls; with the add page showing, the tap does nothing.
        Fragment content = getFragmentManager().findFragmentById(R.id.rss_content_container);
        if (content instanceof RSSDefaultPinterestFragment) {
            ((RSSDefaultPinterestFragment) content).scrollToTop();
        }
    }
}
