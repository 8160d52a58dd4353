/*
 * Adds a number, a channel name and a selected flag to UserInterest and is Serializable; toString
 * prints only these three fields, not any inherited ones.
 */
package com.alnedex.xiaozhi.channel;

import com.alnedex.se.interest.UserInterest;

import java.io.Serializable;

/**
 * 我的频道 栏目
 * 
 * @ClassName ChannelItem
 */
public class ChannelItem extends UserInterest implements Serializable {

	private static final long serialVersionUID = -6465237897027410019L;

	public ChannelItem() {
		super();
	}

	// 编号
	public Integer id;

	// 栏目频道
	public String name;

	// 是否选中
	public Integer selected;

	@Override
	public String toString() {
		return "ChannelItem [id=" + id + ", name=" + name + ", selected="
				+ selected + "]";
	}

}
