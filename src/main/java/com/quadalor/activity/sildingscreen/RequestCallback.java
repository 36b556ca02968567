/*
 * Receives a request's outcome: the JSON response on success, or a bare error signal.
 */
package com.quadalor.activity.sildingscreen;

import org.json.JSONObject;

public interface RequestCallback {

	void onSuccess(JSONObject response);

	void onError();
}
