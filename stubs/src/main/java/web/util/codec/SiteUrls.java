/*
 * Stand-in for web.util.codec.SiteUrls, the portal's URL-segment encoder. Encodes a string as
 * URL-safe Base64 (no padding, no line breaks), so the result can sit in a URL path. Encoder only.
 */
package web.util.codec;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class SiteUrls {

	public static String encode(String text) {
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"),
					Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
