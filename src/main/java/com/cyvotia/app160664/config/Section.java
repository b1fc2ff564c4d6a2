package com.cyvotia.app160664.config;

/**
 * One configured section: a feed URL shown as the view its type names ("rss" or "album").
 */
public class Section {
	private String sectionName;
	private String url;
	private String sectionType;
	private String iconPath;

	public Section(String sectionName, String url, String sectionType, String iconPath) {
		this.sectionName = sectionName;
		this.url = url;
		this.sectionType = sectionType;
		this.iconPath = iconPath;
	}

	public String getSectionName() {
		return sectionName;
	}

	public String getUrl() {
		return url;
	}

	public String getSectionType() {
		return sectionType;
	}

	/**
	 * A file name under assets/tabbar_images/.
	 */
	public String getIconPath() {
		return iconPath;
	}
}
