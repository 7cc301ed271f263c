/*
 * Stand-in for the middleware server's order transfer object, which is not served by any
 * registry: a plain bean with the members that the middleware uses.
 */
package com.downjoy.smartng.common.to;

public class OtherOrderTO {
	private String orderId;
	private String extInfo;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}
}
