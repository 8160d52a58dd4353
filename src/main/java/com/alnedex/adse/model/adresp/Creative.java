package com.alnedex.adse.model.adresp;

import java.util.List;

/**
 * 广告创意
 */
public class Creative {
	private String banner_id;// 广告ID
	private int open_type;// 打开方式
	private int interaction_type;// 点击交互：2 链接，3 下载，4 电话，5 短信，6 邮件
	private String package_name;// 下载类广告的 app 包名
	private Adm adm;// 素材
	private InteractionObject interaction_object;// 交互目标
	private List<EventTrack> event_track;// 事件上报地址

	public String getBanner_id() {
		return banner_id;
	}

	public int getOpen_type() {
		return open_type;
	}

	/**
	 * Compare against the codes in the field note. Code 3 is download, which is where package_name
	 * and interaction_object.url apply.
	 */
	public int getInteraction_type() {
		return interaction_type;
	}

	public String getPackage_name() {
		return package_name;
	}

	public Adm getAdm() {
		return adm;
	}

	public InteractionObject getInteraction_object() {
		return interaction_object;
	}

	public List<EventTrack> getEvent_track() {
		return event_track;
	}
}
