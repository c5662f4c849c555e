/*
 * Extends BaseResultModel with twelve String fields describing one signing record, such as its
 * sequence, level, number, date, scene and user; every accessor stores or returns the value
 * unchanged, and unset fields are null.
 */
package com.solrofen.wenlingsmk.bean;

import com.solrofen.wenlingsmk.ticket.base.BaseResultModel;

public class SignBean extends BaseResultModel {

	/**
	 * Field names mix styles (aab301, sign_text, userID) and each accessor name follows its
	 * field's spelling exactly, so renaming a field also means renaming its getter and setter.
	 */
	private String	aab301;
	/**
	 * signDate has no enforced format here; parse it before any date arithmetic.
	 */
	private String	signDate;
	private String	actionType;
	private String	userName;
	private String	signLevel;
	private String	signSeq;
	/**
	 * validate is a String like the rest, so whatever value it carries is compared as text, never
	 * as a boolean.
	 */
	private String	validate;
	private String	signNo;
	private String	sceneType;
	private String	userID;
	private String	sign_text;
	private String	busiSeq;


	public String getBusiSeq() {
		return busiSeq;
	}

	public String getSceneType() {
		return sceneType;
	}

	public void setBusiSeq(String busiSeq) {
		this.busiSeq = busiSeq;
	}

	public void setSceneType(String sceneType) {
		this.sceneType = sceneType;
	}

	public String getSign_text() {
		return sign_text;
	}

	public void setSign_text(String sign_text) {
		this.sign_text = sign_text;
	}

	public String getSignSeq() {
		return signSeq;
	}

	public String getSignLevel() {
		return signLevel;
	}

	public String getSignNo() {
		return signNo;
	}

	public String getValidate() {
		return validate;
	}

	public String getAab301() {
		return aab301;
	}

	public String getSignDate() {
		return signDate;
	}

	public String getActionType() {
		return actionType;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserID() {
		return userID;
	}

	public void setSignSeq(String signSeq) {
		this.signSeq = signSeq;
	}

	public void setSignLevel(String signLevel) {
		this.signLevel = signLevel;
	}

	public void setSignNo(String signNo) {
		this.signNo = signNo;
	}

	public void setValidate(String validate) {
		this.validate = validate;
	}

	public void setAab301(String aab301) {
		this.aab301 = aab301;
	}

	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
}
