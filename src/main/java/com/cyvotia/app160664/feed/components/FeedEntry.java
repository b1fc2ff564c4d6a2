/*
 * Mutable model of one feed entry, with text fields and media, image and location values. Every
 * field except description starts as null. The entry is read when it is formatted for display,
 * when audio is played from its audio URL, when a video view intent is built, and when map extras
 * are filled.
 */
package com.cyvotia.app160664.feed.components;

/**
 * One entry of a feed. The description is never null, so an entry without one still formats.
 */
public class FeedEntry {
	private String title;
	private String summary;
	private String description = "";
	private String pubdate;
	private String link;
	private String authorName;
	private String thumbnailUrl;
	private String imageUrl;
	/**
	 * Becomes the player's data source when audio is played, with no check made first.
	 */
	private String playableAudioUrl;
	/**
	 * Goes into an ACTION_VIEW intent paired with playableMediaType, which is used as that
	 * intent's MIME type.
	 */
	private String playableVideoUrl;
	private String playableMediaType;
	/**
	 * Latitude and longitude are kept as text and passed on as string extras to the map screen
	 * without being parsed.
	 */
	private String geoPointLat;
	private String geoPointLong;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getPlayableAudioUrl() {
		return playableAudioUrl;
	}

	public void setPlayableAudioUrl(String playableAudioUrl) {
		this.playableAudioUrl = playableAudioUrl;
	}

	public String getPlayableVideoUrl() {
		return playableVideoUrl;
	}

	public void setPlayableVideoUrl(String playableVideoUrl) {
		this.playableVideoUrl = playableVideoUrl;
	}

	public String getPlayableMediaType() {
		return playableMediaType;
	}

	public void setPlayableMediaType(String playableMediaType) {
		this.playableMediaType = playableMediaType;
	}

	public String getGeoPointLat() {
		return geoPointLat;
	}

	public void setGeoPointLat(String geoPointLat) {
		this.geoPointLat = geoPointLat;
	}

	public String getGeoPointLong() {
		return geoPointLong;
	}

	public void setGeoPointLong(String geoPointLong) {
		this.geoPointLong = geoPointLong;
	}
}
