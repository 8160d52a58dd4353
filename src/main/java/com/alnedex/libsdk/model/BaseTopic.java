/*
 * Defines the agree/disagree contract shared by TopicResult.Topic and
 * TopicDetailResult.TopicDetail. getAgreeState must return one of the three STATE_ constants, and
 * each implementation maps its own string fields onto them; counts, descriptions and picture URLs
 * are returned as strings.
 */
package com.alnedex.libsdk.model;

/**
 * 话题基类
 */
public abstract class BaseTopic {
	public static final int STATE_NO_CHOOSE = 0;
	public static final int STATE_AGREE = 1;
	public static final int STATE_DISAGREE = 2;

	public abstract int getAgreeState();

	public abstract void setAgreeState(boolean agree);

	public abstract void addAgreeamount();

	public abstract void addDisagreeamount();

	public abstract String getAgreeamount();

	public abstract String getDisagreeamount();

	public abstract String getAgreedesc();

	public abstract String getDisagreedesc();

	public abstract String getAgreePicUrl();

	public abstract String getDisagreePicUrl();
}
