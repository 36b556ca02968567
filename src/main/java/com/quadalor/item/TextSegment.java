/*
 * One piece of text plus the flag that RichText uses to color it.
 */
package com.quadalor.item;

public class TextSegment {

	public String text;
	public boolean highlighted;

	public TextSegment() {
	}

	public TextSegment(String text, boolean highlighted) {
		this.text = text;
		this.highlighted = highlighted;
	}
}
