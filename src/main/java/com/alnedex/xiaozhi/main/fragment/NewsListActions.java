package com.alnedex.xiaozhi.main.fragment;

/**
 * What the older main screen asks of a news tab: its page type, back to the top, fetch anew.
 */
public interface NewsListActions extends FragmentTypeProvider {
    void backToTop();

    void refreshFlows();
}
