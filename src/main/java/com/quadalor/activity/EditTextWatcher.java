/*
 * Resizes the watched EditText after every edit, depending on whether it is empty.
 */
package com.quadalor.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/*
 * 输入框为空时字号 16，有内容时字号 20
 */
class EditTextWatcher implements TextWatcher {
	final KcBaseActivity activity;
	final EditText editText;

	EditTextWatcher(KcBaseActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This runs after each change, so deleting the last character drops the size back to 16 at
		// once. The float overload of setTextSize takes scaled pixels.
		editText.setTextSize(s.length() == 0 ? 16.0F : 20.0F);
	}
}
