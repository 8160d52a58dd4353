/*
 * Deferred reload posted by CategoryDetailObserver: it shows the loading view and requests the
 * category's details, using id 0 when the fragment has no category.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

class RefreshDetailRunnable implements Runnable {

    final CategoryDetailObserver observer;

    RefreshDetailRunnable(CategoryDetailObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.fragment.loadingLayout.startLoading();
        observer.fragment.sourceManager.getRssClassifyDetail(observer.fragment.callback, observer.fragment.category != null ? observer.fragment.category.id : 0);
    }
}
