package com.alnedex.adse.model.adreq;

/**
 * 请求中的网络信息
 */
public class Network {
	private String connection_type;// 联网方式：wifi、wap、2g、3g，无网络为""
	private String operator_type;// 运营商：CMCC、CUCC、CTCC，未知为""

	/**
	 * The values come from the core DeviceConfig net and operator fields, read once.
	 */
	public void setConnection_type(String connection_type) {
		this.connection_type = connection_type;
	}

	public void setOperator_type(String operator_type) {
		this.operator_type = operator_type;
	}
}
