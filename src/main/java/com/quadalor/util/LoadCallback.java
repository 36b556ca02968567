/*
 * Receives a finished LoadResult; ResultHandler calls it on its own handler thread.
 */
package com.quadalor.util;

public abstract interface LoadCallback {
	public void onLoaded(LoadResult result);
}
