/*
 * Applies the user info fetched by PagerHeaderFragment.refreshUserInfo to the header: the follow
 * and fan counts, the follow state, the name and the avatar. A null userInfo leaves the header as
 * it was. A failure only shows the error message.
 */
package com.alnedex.taopikesdk.myself.fragment;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.model.UserInfoResult;
import com.alnedex.libsdk.request.callback.ResultCallback;
import com.alnedex.taopikesdk.StringResIds;

class HeaderUserInfoCallback extends ResultCallback<UserInfoResult.UserInfo> {
  final PagerHeaderFragment fragment;

  HeaderUserInfoCallback(PagerHeaderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(UserInfoResult.UserInfo userInfo) {
    if (userInfo != null) {
      // The formatted counts replace the "0" placeholders that were set in onViewCreated.
      fragment.followText.setText(fragment.getString(StringResIds.follow, StringUtils.getNum(userInfo.getFollowamount())));
      fragment.fansText.setText(fragment.getString(StringResIds.fans, StringUtils.getNum(userInfo.getFansamount())));
      // isfollow "1" means followed ("0" not followed, as in the fans and following lists).
      fragment.followCheckedView.setChecked("1".equals(userInfo.getIsfollow()));
      // The follow view stores this user's id before any toggleFollow call triggered from
      // PagerHeaderFragment.onClick.
      fragment.followCheckedView.setFollowId(userInfo.getUserid());
      fragment.setUserInfo(userInfo.getNickname(), userInfo.getHeadpic());
    }
  }

  @Override
  public void onFailure(String error) {
    ToastUtils.showLong(this.fragment.getActivity(), error);
  }
}
