/*
 * Models a topic-list reply: a Result whose data is a list of Topic, plus a reserved side object
 * that reports whether the user follows the circle. Topic implements BaseTopic over mostly public
 * string fields. Its agree state lives entirely in isdisagree, and its contents list of
 * TopicContent drives judgeComments.
 */
package com.alnedex.libsdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * 话题列表
 */
public class TopicResult extends Result<List<TopicResult.Topic>> {

	/**
	 * Kept beside the data list rather than in any Topic; its only view is
	 * TopicReserved.isCareCircle.
	 */
	private TopicReserved reserved;


	public TopicReserved getReserved() {
		return reserved;
	}

	public void setReserved(TopicReserved reserved) {
		this.reserved = reserved;
	}

	public static class Topic extends BaseTopic implements Serializable {

		private static final long serialVersionUID = -3398600581972195612L;

		public String id;
		public String groupid;
		public String groupname;
		public String description;
		public String hometitle;
		public String homepic;
		public String viewamount;
		public String agreeamount;
		public String agreedesc;
		public String agreepic;
		public String contentamount;
		public String disagreeamount;
		public String disagreedesc;
		public String disagreepic;
		private List<TopicContentResult.TopicContent> contents;
		private String follownum;
		private String isread;
		public String publishtime;
		public String isdisagree;
		private String istop;
		public String groupiscare;

		public Topic() {

		}

		/**
		 * 评论观点情况: 0无评论, 3两条评论, 1首条为观点赞同, 2首条非观点赞同
		 */
		public int judgeComments() {
			// A null or empty list gives 0, and exactly two entries give 3. Any other size, one or
			// three or more, is decided by the first entry alone; for example, three entries whose
			// first is a point agree give 1.
			if (contents == null || contents.size() == 0)
				return 0;
			if (contents.size() == 2)
				return 3;
			return contents.get(0).isPointAgree() ? 1 : 2;
		}

		public boolean isShowNewTag(){
			// True only when isread is "1".
			return "1".equals(isread);
		}

		/**
		 * 是否关注圈子
		 */
		public boolean isCircleFollow() {
			// Only "1" reads as followed; setCircleFollow writes "1" or "0" back into groupiscare.
			return "1".equals(groupiscare);
		}

		public void setCircleFollow(boolean circleFollow) {
			this.groupiscare = circleFollow?"1":"0";
		}

		/**
		 * 获取话题赞状态
		 */
		public int getAgreeState() {
			// The single field isdisagree carries all three states: "1" gives 1 (STATE_AGREE), "2"
			// gives 2 (STATE_DISAGREE), and anything else, including null, gives 0
			// (STATE_NO_CHOOSE).
			return "1".equals(isdisagree)?1:"2".equals(isdisagree)?2:0;
		}

		/**
		 * 设置赞状态
		 */
		public void setAgreeState(boolean agree) {
			// Writes "1" or "2", the same codes getAgreeState decodes, so a set followed by a get
			// round-trips.
			this.isdisagree = agree ? "1" : "2";
		}

		public void addAgreeamount() {
			// "9" becomes "10". A null or non-numeric value makes Integer.parseInt throw
			// NumberFormatException.
			agreeamount = String.valueOf(Integer.parseInt(agreeamount) + 1);
		}

		public void addDisagreeamount() {
			disagreeamount = String.valueOf(Integer.parseInt(disagreeamount) + 1);
		}


		public boolean isTop() {
			// True only when istop is "1".
			return "1".equals(istop);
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
		public String getAgreeamount() {
			return agreeamount;
		}

		@Override
		public String getDisagreeamount() {
			return disagreeamount;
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

	public static class TopicReserved implements Serializable{


		private static final long serialVersionUID = 2312262564904020367L;
		/**
		 * The code comment gives the meaning of 0 and 1; the field has no setter in this class.
		 */
		private int iscaregroup;  //0:用户未关注圈子  1:用户已关注圈子

		public boolean isCareCircle(){
			// Any value other than 1 reads as not following.
			return 1 == iscaregroup;
		}

	}


}
