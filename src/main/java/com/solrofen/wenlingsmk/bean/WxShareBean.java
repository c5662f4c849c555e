/*
 * Holds icon_title, icon_content, icon_littlepic and share_url as Strings, each exposed through a
 * getter and a setter that stores the value as given, null included.
 */
package com.solrofen.wenlingsmk.bean;

public class WxShareBean {
	
	private String icon_title;
	
	private String icon_content;
	
	private String icon_littlepic;
	
	/**
	 * Stored as given; no URL form is checked here, so callers must validate it before use.
	 */
	private String share_url;

	public String getIcon_title() {
		return icon_title;
	}

	public void setIcon_title(String icon_title) {
		this.icon_title = icon_title;
	}

	public String getIcon_content() {
		return icon_content;
	}

	public void setIcon_content(String icon_content) {
		this.icon_content = icon_content;
	}

	public String getIcon_littlepic() {
		return icon_littlepic;
	}

	public void setIcon_littlepic(String icon_littlepic) {
		this.icon_littlepic = icon_littlepic;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
}
