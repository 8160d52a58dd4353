/*
 * Response model holding one topic id and its topic text on top of BaseResponseData.
 */
package com.alnedex.se.model.xiaobao;

import com.alnedex.se.discover.model.BaseResponseData;

public class XiaobaoTopic extends BaseResponseData{
	//话题id
	public long topicId;
	//话题
	public String topic;
}
