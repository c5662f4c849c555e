/*
 * Adds four String fields, including a signature value and a spread code, to what BaseResultModel
 * declares, with plain getters and setters that store and return values unchanged.
 */
package com.solrofen.wenlingsmk.bean;

import com.solrofen.wenlingsmk.ticket.base.BaseResultModel;

public class ShebaoSignBean extends BaseResultModel {
	private String ess_sign;
	private String	name;
	private String	certNo;
	private String	spreadCode;


	public String getSpreadCode() {
		return spreadCode;
	}

	public void setSpreadCode(String spreadCode) {
		this.spreadCode = spreadCode;
	}

	public String getCertNo() {
		return certNo;
	}

	public String getName() {
		return name;
	}

	public String getEss_sign() {
		return ess_sign;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEss_sign(String ess_sign) {
		this.ess_sign = ess_sign;
	}
}
