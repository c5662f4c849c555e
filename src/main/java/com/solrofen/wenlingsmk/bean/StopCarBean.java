/*
 * Carries a reply made of a request code, result, message and total amount, plus a list of
 * per-record entries held in the nested Inner class. Every member is a plain String field with a
 * getter and setter, and nothing is parsed, checked or computed, so amounts and times stay text
 * that callers must convert themselves. Both classes implement Serializable, and getData hands
 * back whatever list reference was last passed to setData.
 */
package com.solrofen.wenlingsmk.bean;

import java.io.Serializable;
import java.util.List;

public class StopCarBean implements Serializable{
	
	private String reqCode;
	
	private String result;
	
	private String msg;
	
	/**
	 * Amt starts with a capital letter, so setAmt assigns it without this; it is separate from the
	 * Amt field declared inside Inner.
	 */
	private String Amt;
	
	public String getReqCode() {
		return reqCode;
	}

	public void setReqCode(String reqCode) {
		this.reqCode = reqCode;
	}
	

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	
	public String getAmt() {
		return Amt;
	}

	public void setAmt(String amt) {
		Amt = amt;
	}

	/**
	 * Stays null until setData is called, and getData does not substitute an empty list, so
	 * callers must check for null before iterating.
	 */
	private List<Inner> data;
	
	public List<Inner> getData() {
		return data;
	}

	public void setData(List<Inner> data) {
		this.data = data;
	}

	/**
	 * Inner is not static, so every instance is tied to an enclosing StopCarBean and is created as
	 * outer.new Inner(); serializing an Inner also writes that enclosing bean, since it is
	 * Serializable too.
	 */
	public class Inner implements Serializable {
		
		private String parkingSpaceNumber; 
		
		private String startTime;
		
		private String endTime;
		
		private String takeTime;
		
		private String cardNo;
		
		private String recordId;
		
		private String pakingArea;
		
		private String parkingName;	
		
		private String recordState;
		
		private String couponAmt;
		
		private String originalAmt;
		
		private String beathno;
		
		private String cardTypeName;
		
		private String Amt;
		
		/**
		 * coupon_amt and couponAmt are two separate fields with their own accessors; setting one
		 * leaves the other unchanged.
		 */
		private String coupon_amt;
		
		public void setAmt(String amt) {
			Amt = amt;
		}

		public void setCoupon_amt(String coupon_amt) {
			this.coupon_amt = coupon_amt;
		}

		public String getAmt() {
			return Amt;
		}

		public String getCoupon_amt() {
			return coupon_amt;
		}

		public void setBeathno(String beathno) {
			this.beathno = beathno;
		}

		public void setCardTypeName(String cardTypeName) {
			this.cardTypeName = cardTypeName;
		}

		public String getBeathno() {
			return beathno;
		}

		public String getCardTypeName() {
			return cardTypeName;
		}

		/**
		 * getBrethno and setBrethno read and write the same beathno field as getBeathno and
		 * setBeathno, so a value set through either pair is seen by both.
		 */
		public String getBrethno() {
			return beathno;
		}

		public void setBrethno(String beathno) {
			this.beathno = beathno;
		}

		public String getRecordId() {
			return recordId;
		}

		public void setRecordId(String recordId) {
			this.recordId = recordId;
		}

		public String getParkingSpaceNumber() {
			return parkingSpaceNumber;
		}

		public void setParkingSpaceNumber(String parkingSpaceNumber) {
			this.parkingSpaceNumber = parkingSpaceNumber;
		}

		public String getParkingName() {
			return parkingName;
		}

		public void setParkingName(String parkingName) {
			this.parkingName = parkingName;
		}
		
		public String getPakingArea() {
			return pakingArea;
		}

		public void setPakingArea(String pakingArea) {
			this.pakingArea = pakingArea;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public String getTakeTime() {
			return takeTime;
		}

		public void setTakeTime(String takeTime) {
			this.takeTime = takeTime;
		}

		public String getCardNo() {
			return cardNo;
		}

		public void setCardNo(String cardNo) {
			this.cardNo = cardNo;
		}

		public String getRecordState() {
			return recordState;
		}

		public void setRecordState(String recordState) {
			this.recordState = recordState;
		}

		public String getCouponAmt() {
			return couponAmt;
		}

		public void setCouponAmt(String couponAmt) {
			this.couponAmt = couponAmt;
		}

		public String getOriginalAmt() {
			return originalAmt;
		}

		public void setOriginalAmt(String originalAmt) {
			this.originalAmt = originalAmt;
		}
	}
}
