package com.veldedex.fireeffectphotoeditor.results;

/**
 * One row of the results list: a title, a description and the URL of its image.
 */
public class ResultItem {
	private final String title;
	private final String description;
	private final String imageUrl;

	public ResultItem(String title, String description, String imageUrl) {
		this.title = title;
		this.description = description;
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
