/*
 * Holds the fields of one parking payment as Strings, with all setters grouped ahead of the
 * getters; values pass through unchanged, and any field not set reads back as null.
 */
package com.solrofen.wenlingsmk.bean;

public class ParkPayBean {
	private String	orderNo;			//订单号
	/**
	 * success and fail are separate free-form fields, and nothing in this class keeps them
	 * consistent with each other.
	 */
	private String	success;			//成功
	private String	fail;				//失败
	/**
	 * The amount is text, so it must be parsed before any sum or comparison, and no format is
	 * enforced here.
	 */
	private String	tradeAmt;			//交易金额
	private String	itemType;			//服务类别代码
	private String	parkingId;			//停车场名称或编号
	private String	nykType;			//卡片类型
	private String	licensePlate;		//识别结果
	/**
	 * Stored as a String, so a plate-type check compares text, for example
	 * "1".equals(getLicensePlateType()), not an int.
	 */
	private String	licensePlateType;	//车牌类型     1--蓝色     2--黑色



	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public void setFail(String fail) {
		this.fail = fail;
	}

	public void setTradeAmt(String tradeAmt) {
		this.tradeAmt = tradeAmt;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setParkingId(String parkingId) {
		this.parkingId = parkingId;
	}

	public void setNykType(String nykType) {
		this.nykType = nykType;
	}

	public void setLicensePlate(String licensePlate) {
		this.licensePlate = licensePlate;
	}

	public void setLicensePlateType(String licensePlateType) {
		this.licensePlateType = licensePlateType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getSuccess() {
		return success;
	}

	public String getFail() {
		return fail;
	}

	public String getTradeAmt() {
		return tradeAmt;
	}

	public String getItemType() {
		return itemType;
	}

	public String getParkingId() {
		return parkingId;
	}

	public String getNykType() {
		return nykType;
	}

	public String getLicensePlate() {
		return licensePlate;
	}

	public String getLicensePlateType() {
		return licensePlateType;
	}
}
