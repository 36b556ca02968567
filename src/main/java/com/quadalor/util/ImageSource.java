/*
 * Pairs an image Uri with how to read it. The int field defaults to 0, SOURCE_TYPE_STREAM, so an
 * unset type is read as a stream.
 */
package com.quadalor.util;

import android.net.Uri;

public class ImageSource {
	
	public static final int SOURCE_TYPE_URI = 1;
	public static final int SOURCE_TYPE_STREAM = 0;
	
	Uri uri;
	int sourceType;
	
	public Uri getUri() {
		return this.uri;
	}
	
	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}
	
	public void setUri(Uri uri) {
		this.uri = uri;
	}
	
	public int getSourceType() {
		return this.sourceType;
	}
}
