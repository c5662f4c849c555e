/*
 * Holds one user's profile and account snapshot as plain String fields, written through setters
 * and read back through matching getters; nothing is checked or converted, so each field stays
 * null until its setter is called.
 */
package com.solrofen.wenlingsmk.bean;

public class MyInfoBean {
	private String	result;
	/**
	 * Kept as a String, so callers test the flag with a string compare such as
	 * "0".equals(getHaveNoPwd()) rather than a numeric one.
	 */
	private String	haveNoPwd;      //有无交易密码   0:有，1：无
	private String	name;           //姓名
	/**
	 * The balance is text, not a number, so it must be parsed before any arithmetic or comparison.
	 */
	private String	accountAmt;     //账户余额
	private String	haveCard;       //有无天翼卡  0有，1无
	private String	headPortrait;   //用户头像地址
	private String	msg;		  	//系统返回响应信息
	private String  mobileNo;       //手机号码
	private String trCode;          // 0表示交易完成，1表示跳转支付，2提醒用户没有消费

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getHaveNoPwd() {
		return haveNoPwd;
	}

	public void setHaveNoPwd(String haveNoPwd) {
		this.haveNoPwd = haveNoPwd;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAccountAmt() {
		return accountAmt;
	}

	public void setAccountAmt(String accountAmt) {
		this.accountAmt = accountAmt;
	}

	public String getHaveCard() {
		return haveCard;
	}

	public void setHaveCard(String haveCard) {
		this.haveCard = haveCard;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	/**
	 * @return the trCode
	 */
	public String getTrCode() {
		return trCode;
	}

	/**
	 * @param trCode the trCode to set
	 */
	public void setTrCode(String trCode) {
		this.trCode = trCode;
	}
}
