/*
 * Stand-in for the Baidu game SDK's order (the SDK is not served by any registry).
 */
package com.baidu.platformsdk;

public class PayOrderInfo {
	private String cooperatorOrderSerial;
	private String productName;
	private int ratio;
	private long totalPriceCent;
	private String cpUid;
	private String extInfo;

	public void setCooperatorOrderSerial(String cooperatorOrderSerial) {
		this.cooperatorOrderSerial = cooperatorOrderSerial;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public void setTotalPriceCent(long totalPriceCent) {
		this.totalPriceCent = totalPriceCent;
	}

	public void setCpUid(String cpUid) {
		this.cpUid = cpUid;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}
}
