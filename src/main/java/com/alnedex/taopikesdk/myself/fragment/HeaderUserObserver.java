/*
 * Refreshes the header when a USER_INFO_CHANGE notification arrives. It ignores the notification
 * data and instead reads the stored logged-in user from PushNotifier, passing that user's nickname
 * and avatar URL to setUserInfo. PagerHeaderFragment registers and removes this observer.
 */
package com.alnedex.taopikesdk.myself.fragment;

import com.alnedex.se.model.user.User;
import com.alnedex.taopikesdk.application.PushNotifier;

import java.util.Observable;
import java.util.Observer;

class HeaderUserObserver implements Observer {
  final PagerHeaderFragment fragment;

  HeaderUserObserver(PagerHeaderFragment pagerHeaderFragment) {
    this.fragment = pagerHeaderFragment;
  }

  @Override
  public void update(Observable observable, Object data)
  {
    User user = PushNotifier.getUser2(this.fragment.getActivity());
    if (user != null)
      this.fragment.setUserInfo(user.nickName, user.headurl);
  }
}
