/*
 * Mutable model of one parsed feed: its id, title, base URL, author and entry list.
 */
package com.cyvotia.app160664.feed.components;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed feed and its entries, in document order.
 */
public class Feed {
	private String id;
	private String title;
	private String baseUrl;
	private Author author;
	/**
	 * getEntries hands out this live list, so a caller can change it. A position in the list is
	 * the index that other code uses to find an entry.
	 */
	private final List<FeedEntry> entries = new ArrayList<FeedEntry>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public Author getAuthor() {
		return author;
	}

	public void setAuthor(Author author) {
		this.author = author;
	}

	/**
	 * Appends the entry, so list order is the order of the calls.
	 */
	public void addItem(FeedEntry entry) {
		entries.add(entry);
	}

	public List<FeedEntry> getEntries() {
		return entries;
	}
}
