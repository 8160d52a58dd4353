/*
 * Response model whose data field holds the topic list, extending BaseResponseData.
 */
package com.alnedex.se.model.xiaobao;

import com.alnedex.se.discover.model.BaseResponseData;

import java.util.List;

public class XiaobaoTopicList extends BaseResponseData{
	//话题list
	public List<XiaobaoTopic> data;
}
