/*
 * Builds a dialog from a custom style and layout, keeping the title, message and two button views
 * so that later setters can fill them in. Callers create it, then set text, an optional icon and
 * click listeners before showing it.
 */
package com.quadalor.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadalor.R;

public class MessageDialog extends Dialog {

	private TextView messageView;
	private TextView titleView;
	private Button positiveButton;
	private Button negativeButton;
	private Context context = null;

	/**
	 * 仿APP对话框.
	 * 
	 * @param context
	 *            context
	 */
	public MessageDialog(Context context) {
		// The context is kept because the icon setters need it to load drawables.
		super(context, R.style.CustomDialogStyle);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view ids looked up below must exist in this layout, or the setters will fail on a
		// null view.
		View view = inflater.inflate(R.layout.containtview_2, null);
		titleView = (TextView) view.findViewById(R.id.title);
		messageView = (TextView) view.findViewById(R.id.tipView);
		positiveButton = (Button) view.findViewById(R.id.positiveButton);
		negativeButton = (Button) view.findViewById(R.id.negativeButton);
		setContentView(view);
	}

	public void setMessage(CharSequence message) {
		messageView.setText(message);
	}

	public void setMessage(int textId) {
		messageView.setText(textId);
	}

	/**
	 * setCompoundDrawables draws with the drawable's own bounds, so they are set to its minimum
	 * size first; otherwise the bounds stay empty and no icon shows. The icon goes in the top
	 * slot, above the text.
	 */
	public void setMessageWithIcon(int textId, int imageId) {
		messageView.setText(textId);
		Drawable draw = context.getResources().getDrawable(imageId);
		draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());

		messageView.setCompoundDrawables(null, draw, null, null);

	}

	/**
	 * Same as the resource-id overload, but with literal text.
	 */
	public void setMessageWithIcon(CharSequence message, int imageId) {
		messageView.setText(message);
		Drawable draw = context.getResources().getDrawable(imageId);
		draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());

		messageView.setCompoundDrawables(null, draw, null, null);

	}

	public void setTitle(CharSequence text) {
		titleView.setText(text);
	}

	public void setTitle(int textid) {
		titleView.setText(textid);

	}

	public void setPositiveText(CharSequence text) {

		positiveButton.setText(text);

	}

	public void setPositiveText(int textid) {
		positiveButton.setText(textid);

	}

	public void setPositiveListener(View.OnClickListener listener) {
		positiveButton.setOnClickListener(listener);
	}

	/**
	 * Setting negative text also makes the button visible, while the positive button's visibility
	 * is never changed here.
	 */
	public void setNegativeText(int textid) {
		negativeButton.setText(textid);
		negativeButton.setVisibility(View.VISIBLE);

	}

	public void setNegativeText(CharSequence text) {
		negativeButton.setText(text);
		negativeButton.setVisibility(View.VISIBLE);

	}

	/**
	 * Nothing in this class dismisses the dialog on a click; the listener passed in is the only
	 * click handling.
	 */
	public void setNegativeListener(View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
	}
}
