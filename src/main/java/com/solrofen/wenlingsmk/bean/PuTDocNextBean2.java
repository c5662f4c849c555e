/*
 * Models a schedule response for one department: top-level status fields plus a list of Inner
 * rows, each describing one schedule entry with remaining counts, fee and times. Every value is a
 * String that is stored and returned as is, and unset fields stay null.
 */
package com.solrofen.wenlingsmk.bean;

import java.util.List;

public class PuTDocNextBean2 {

	private String	result;             // 支付成功
	private String	departName;         // 科室名称
	private String	reqCode;            // 000000
	private String	code;
	private String	msg;                // 系统提示信息
	/**
	 * getData hands back this same list reference, so changes a caller makes show up in the bean;
	 * it is null until setData is called.
	 */
	private List<Inner>  data;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getDepartName() {
		return departName;
	}

	public void setDepartName(String departName) {
		this.departName = departName;
	}

	public String getReqCode() {
		return reqCode;
	}

	public void setReqCode(String reqCode) {
		this.reqCode = reqCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<Inner> getData() {
		return data;
	}

	public void setData(List<Inner> data) {
		this.data = data;
	}

	/**
	 * Inner is a non-static inner class, so each Inner instance is tied to an enclosing
	 * PuTDocNextBean2 and cannot be created without one.
	 */
	public class Inner{
		/**
		 * The remaining counts are text; parse aftNum and morNum to integers before comparing them
		 * with zero or with each other.
		 */
		private String	aftNum;             //下午余号
		private String	flag;               //是否有号
		private String	registeredFee;      //挂号费
		private String	bookDate;           //预约日期
		private String	morNum;             //上午余号
		private String	schedulNo;          //排班号
		private String	visitTime;          //出诊时间
		private String  departNo;           //科室编号

		public String getAftNum() {
			return aftNum;
		}

		public void setAftNum(String aftNum) {
			this.aftNum = aftNum;
		}

		public String getFlag() {
			return flag;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}

		public String getRegisteredFee() {
			return registeredFee;
		}

		public void setRegisteredFee(String registeredFee) {
			this.registeredFee = registeredFee;
		}

		public String getBookDate() {
			return bookDate;
		}

		public void setBookDate(String bookDate) {
			this.bookDate = bookDate;
		}

		public String getMorNum() {
			return morNum;
		}

		public void setMorNum(String morNum) {
			this.morNum = morNum;
		}

		public String getSchedulNo() {
			return schedulNo;
		}

		public void setSchedulNo(String schedulNo) {
			this.schedulNo = schedulNo;
		}

		public String getVisitTime() {
			return visitTime;
		}

		public void setVisitTime(String visitTime) {
			this.visitTime = visitTime;
		}

		public String getDepartNo() {
			return departNo;
		}

		public void setDepartNo(String departNo) {
			this.departNo = departNo;
		}
	}
}
