/*
 * Describes one business location and its branch: names, addresses, phone numbers, hours, scope,
 * description, image and logo links, map coordinates and response status fields. All seventeen
 * fields are Strings with plain accessors, so values are kept exactly as received and stay null
 * until set.
 */
package com.solrofen.wenlingsmk.bean;

public class SpDetailBean {
	private String	brchType;       //营业分支机构类型
	private String	bizAddress;     //营业场所信息
	/**
	 * Phone numbers stay Strings so leading zeros and separators are preserved.
	 */
	private String	bizTelNo;       //营业场所联系电话
	/**
	 * result, reqCode and msg carry the response status in the same object as the location data.
	 */
	private String	result;         //  result
	private String	reqCode;        //  reqCode
	/**
	 * Latitude and longitude are text; parse both to numbers before placing a marker or measuring
	 * distance, noting that Double.parseDouble throws on null or an empty string.
	 */
	private String	lat;            //  纬度
	private String	bizDesc;        //  营业场所描述
	private String	msg;            //  失败信息
	private String	businessScope;  //  经营范围
	private String	lng;            //  经度
	private String	bizName;        //  营业场所名称
	/**
	 * businessHours is free text with no parsed structure, so it can be shown but not compared.
	 */
	private String	businessHours;  //  营业时间
	/**
	 * bizImage and photoUrl hold link text only; this class never loads or checks them.
	 */
	private String	bizImage;       //  营业场所图片
	private String	brchTelNo;      //  分支机构电话
	private String	brchAddress;    //  分支机构地址
	private String	brchName;       //  分支机构名称
	private String	photoUrl;       //  logo的链接


	public String getBizName() {
		return bizName;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public String getBizAddress() {
		return bizAddress;
	}

	public void setBizAddress(String bizAddress) {
		this.bizAddress = bizAddress;
	}

	public String getBizTelNo() {
		return bizTelNo;
	}

	public void setBizTelNo(String bizTelNo) {
		this.bizTelNo = bizTelNo;
	}

	public String getBizImage() {
		return bizImage;
	}

	public void setBizImage(String bizImage) {
		this.bizImage = bizImage;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getBusinessScope() {
		return businessScope;
	}

	public void setBusinessScope(String businessScope) {
		this.businessScope = businessScope;
	}

	public String getReqCode() {
		return reqCode;
	}

	public void setReqCode(String reqCode) {
		this.reqCode = reqCode;
	}

	public String getBizDesc() {
		return bizDesc;
	}

	public void setBizDesc(String bizDesc) {
		this.bizDesc = bizDesc;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getBrchType() {
		return brchType;
	}

	public void setBrchType(String brchType) {
		this.brchType = brchType;
	}

	public String getBrchTelNo() {
		return brchTelNo;
	}

	public void setBrchTelNo(String brchTelNo) {
		this.brchTelNo = brchTelNo;
	}

	public String getBrchAddress() {
		return brchAddress;
	}

	public void setBrchAddress(String brchAddress) {
		this.brchAddress = brchAddress;
	}

	public String getBusinessHours() {
		return businessHours;
	}

	public void setBusinessHours(String businessHours) {
		this.businessHours = businessHours;
	}

	public String getBrchName() {
		return brchName;
	}

	public void setBrchName(String brchName) {
		this.brchName = brchName;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}
}
