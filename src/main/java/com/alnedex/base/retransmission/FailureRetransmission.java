package com.alnedex.base.retransmission;

/**
 * 一条待重传的post请求，对应POST_FAIL_DATA中的一行
 */
public class FailureRetransmission {
	/**
	 * 重传类型id，由RetransmissinIdType.getTypeID生成，同一id只保留一条
	 */
	public String typeId;
	/**
	 * 接口名，如 xz_upr，发送时经URLUtils.getURL拼成完整地址
	 */
	public String url;
	/**
	 * 请求参数，JSON字符串
	 */
	public String params;
	/**
	 * 已重传失败的次数
	 */
	public int times;

	/**
	 * params are printed in full, so logging this object shows the whole request body.
	 */
	@Override
	public String toString() {
		return "FailureRetransmission [typeId=" + typeId + ", url=" + url + ", params=" + params + ", times=" + times + "]";
	}
}
