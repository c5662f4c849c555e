/*
 * Holds a reply with request code, result, message, a limit amount and an open flag, each read and
 * written through plain accessors.
 */
package com.solrofen.wenlingsmk.bean;

public class VNopayBean {
	private String reqCode;
	private String msg;
	private String result;
	/**
	 * limitAmt starts as "1" and openFlag as the four-letter text "null", not a null reference, so
	 * a fresh bean returns non-null strings until a setter replaces them.
	 */
	private String limitAmt = "1";
	
	private String openFlag="null";

	
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getReqCode() {
		return reqCode;
	}

	public void setReqCode(String reqCode) {
		this.reqCode = reqCode;
	}

	public String getLimitAmt() {
		return limitAmt;
	}

	public void setLimitAmt(String limitAmt) {
		this.limitAmt = limitAmt;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public String getOpenFlag() {
		return openFlag;
	}

	public void setOpenFlag(String openFlag) {
		this.openFlag = openFlag;
	}
}
