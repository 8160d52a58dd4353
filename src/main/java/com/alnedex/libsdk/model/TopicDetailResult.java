/*
 * Models a topic detail reply as a Result whose data is a single TopicDetail. TopicDetail
 * implements BaseTopic over public string fields. Agree and disagree are kept in two separate "1"
 * flags, isagree and isdisagree, unlike TopicResult.Topic, which holds its state in one field.
 */
package com.alnedex.libsdk.model;

import com.alnedex.se.model.flownew.FlowNewsinfo;

import java.util.List;

/**
 * 话题详情
 */
public class TopicDetailResult extends Result<TopicDetailResult.TopicDetail> {

	public static class TopicDetail extends BaseTopic {

		public String description;
		public String bannerpic;
		public List<FlowNewsinfo> newsdata;
		public String title;
		public String brief;
		public String agreeamount;
		public String agreedesc;
		public String agreepic;
		public String disagreeamount;
		public String disagreedesc;
		public String disagreepic;
		public String headpic;
		public String nickname;
		public String userid;
		public String isdisagree;
		public String isagree;
		public String isfollow;
		public String originalurl;

		public TopicDetail() {
		}

		/**
		 * 判断当前用户是否喜欢某个话题
		 */
		public boolean isLike(){
			// Reads isfollow and is true only for "1".
			return "1".equals(isfollow);
		}

		@Override
		public int getAgreeState() {
			// isagree is checked first, so if both flags are "1" the state is STATE_AGREE. A null
			// field counts as not chosen.
			return "1".equalsIgnoreCase(isagree) ?STATE_AGREE :
					"1".equalsIgnoreCase(isdisagree)?STATE_DISAGREE:STATE_NO_CHOOSE;
		}

		@Override
		public void setAgreeState(boolean agree) {
			// Only one flag is written on each call and the other is left as it was. For example,
			// setAgreeState(false) then setAgreeState(true) leaves both at "1", and getAgreeState
			// then reports STATE_AGREE because it checks isagree first.
			if (agree){
				isagree = "1";
				return;
			}
			isdisagree = "1";
		}

		@Override
		public String getAgreeamount() {
			return agreeamount;
		}

		@Override
		public String getDisagreeamount() {
			return disagreeamount;
		}

		@Override
		public void addAgreeamount() {
			// "12" becomes "13". A null or non-numeric count makes Integer.parseInt throw
			// NumberFormatException; there is no empty check here as in CircleResult.addCarenum.
			agreeamount = String.valueOf(Integer.parseInt(agreeamount)+1);
		}

		@Override
		public void addDisagreeamount() {
			disagreeamount = String.valueOf(Integer.parseInt(disagreeamount)+1);
		}

		@Override
		public String getAgreedesc() {
			return agreedesc;
		}

		@Override
		public String getDisagreedesc() {
			return disagreedesc;
		}

		@Override
		public String getAgreePicUrl() {
			return agreepic;
		}

		@Override
		public String getDisagreePicUrl() {
			return disagreepic;
		}
	}
}
