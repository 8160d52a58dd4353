package com.alnedex.libsdk.model;

/**
 * 原文回复详情
 */
public class TopicContentDetailResult extends Result<TopicContentResult.TopicContent> {

}
