/*
 * Mutable holder for an author's name, email and URL. Every field starts as null until its setter
 * is called.
 */
package com.cyvotia.app160664.feed.components;

/**
 * The author of a feed.
 */
public class Author {
	private String name;
	private String email;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
