/*
 * Stores a theme code, theme name and two version strings, syVersion and gdVersion, set and read
 * through plain accessors with no comparison logic.
 */
package com.solrofen.wenlingsmk.bean;

public class VersionBean {
	private String themeCode;
	
	private String themeName;
	
	/**
	 * Versions are Strings, so any ordering between them must be done by the caller; unset values
	 * are null.
	 */
	private String syVersion;
	
	private String gdVersion;

	public void setThemeCode(String themeCode) {
		this.themeCode = themeCode;
	}

	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

	public void setSyVersion(String syVersion) {
		this.syVersion = syVersion;
	}

	public void setGdVersion(String gdVersion) {
		this.gdVersion = gdVersion;
	}

	public String getThemeCode() {
		return themeCode;
	}

	public String getThemeName() {
		return themeName;
	}

	public String getSyVersion() {
		return syVersion;
	}

	public String getGdVersion() {
		return gdVersion;
	}
}
