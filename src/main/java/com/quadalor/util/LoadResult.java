/*
 * Carries one image load: the ImageSource content, an int type and the key that GifLoadCallback
 * matches against a view's tag.
 */
package com.quadalor.util;

public class LoadResult {
	ImageSource content;
	String key;
	int type;

	public ImageSource getContent() {
		return this.content;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setContent(ImageSource content) {
		this.content = content;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

	public int getType() {
		return this.type;
	}
}
