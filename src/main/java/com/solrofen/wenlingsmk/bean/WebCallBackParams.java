/*
 * Carries four String parameters, Type, Number, login_name and ses_id, through getters and setters
 * that store values as given.
 */
package com.solrofen.wenlingsmk.bean;

public class WebCallBackParams {
	
	/**
	 * Type and Number start with capitals, so their setters assign the field without this; the
	 * lowercase parameter names do not clash with them.
	 */
	private String Type; 
	
	private String Number;   
	
	private String login_name;  
	
	private String ses_id; 

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getNumber() {
		return Number;
	}

	public void setNumber(String number) {
		Number = number;
	}

	public String getLogin_name() {
		return login_name;
	}

	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}

	public String getSes_id() {
		return ses_id;
	}

	public void setSes_id(String ses_id) {
		this.ses_id = ses_id;
	}
}
