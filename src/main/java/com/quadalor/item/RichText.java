/*
 * Holds text as an ordered list of TextSegment entries and renders them as one Spanned, giving
 * highlighted segments a fixed font color.
 */
package com.quadalor.item;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.ArrayList;

public class RichText {

	public byte kind;

	public ArrayList segments = new ArrayList();

	public Spanned toSpanned() {
		StringBuffer result = new StringBuffer();
		// Segment text is escaped for HTML; highlighted segments are wrapped in a font tag before
		// HTML parsing.
		for (int loop = 0; loop < segments.size(); loop++) {
			if (((TextSegment) segments.get(loop)).highlighted)
				result.append("<font color=#5DB43B>" + TextUtils.htmlEncode(((TextSegment) segments.get(loop)).text) + "</font>");
			else
				result.append(TextUtils.htmlEncode(((TextSegment) segments.get(loop)).text));
		}

		// Only the inserted font tags act as markup, because each segment's text was escaped
		// first. A segment containing "<b>" shows those characters literally.
		return Html.fromHtml(result.toString());
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		for (int loop = 0; loop < segments.size(); loop++) {
			// Every segment is followed by a comma, so the segments "a" and "b" give "a,b," and an
			// empty list gives "".
			result.append(((TextSegment) segments.get(loop)).text + ",");
		}
		return result.toString();
	}
}
