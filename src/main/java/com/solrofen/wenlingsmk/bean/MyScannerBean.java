/*
 * Carries a scan response as String fields plus one nested station record; setters store values as
 * given and getters return them unchanged, with null for anything never set.
 */
package com.solrofen.wenlingsmk.bean;

public class MyScannerBean {
	/**
	 * result : string
	 * reqCode : string
	 * msg : string
	 * cleartext : string
	 */

	private String result;
	private String reqCode;
	private String msg;
	private String cleartext;
	private String sysSign;
    /**
     * The field has the same name as the nested type, so the type is written fully qualified to
     * keep the declaration unambiguous.
     */
    private com.solrofen.wenlingsmk.bean.MyScannerBean.BikeStationInfo BikeStationInfo;


	public com.solrofen.wenlingsmk.bean.MyScannerBean.BikeStationInfo getBikeStationInfo() {
		return BikeStationInfo;
	}

	public void setBikeStationInfo(com.solrofen.wenlingsmk.bean.MyScannerBean.BikeStationInfo bikeStationInfo) {
		// No this. prefix is needed because the parameter starts lowercase and so does not shadow
		// the capitalised field.
		BikeStationInfo = bikeStationInfo;
	}

	public String getSysSign() {
		return sysSign;
	}

	public void setSysSign(String sysSign) {
		this.sysSign = sysSign;
	}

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

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getCleartext() {
		return cleartext;
	}

	public void setCleartext(String cleartext) {
		this.cleartext = cleartext;
	}


   public class BikeStationInfo {

		/**
		 * stationName : string
		 */

		private String stationName;

		public void setStationName(String stationName) {
			this.stationName = stationName;
		}

		public String getStationName() {
			return stationName;
		}
	}

}
