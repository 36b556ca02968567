/*
 * Shows a dialog pinned to the top of the screen with a message, a confirm button and a close
 * image. The constructor inflates the layout, wires the panel, makes the close image cancel the
 * dialog, sets the content and applies top gravity, so all setters work right after construction.
 * Unlike the bottom dialog, its setters change only text and listeners, never visibility, and the
 * window width is left as the style sets it. show() displays the dialog and then hands the context
 * to the panel.
 */
package com.quadalor.activity.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadalor.R;

import org.miscwidgets.widget.Panel;

public class TopPanelDialog extends Dialog implements org.miscwidgets.widget.b {

	private Context context;
	private Panel panel;

	private TextView messageView;
	private Button confirmButton;
	private ImageView closeImage;

	private Window window;

	public TopPanelDialog(Context context) {
		super(context, R.style.dialogStyle);

		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(
				R.layout.user_top_panel_dialog_view, null);

		panel = (Panel) contentView.findViewById(R.id.panel);
		messageView = (TextView) contentView
				.findViewById(R.id.panel_message_text);
		confirmButton = (Button) contentView.findViewById(R.id.confirm_button);
		closeImage = (ImageView) contentView.findViewById(R.id.close_image);

		panel.a(this);
		panel.a(new org.miscwidgets.a.d(
				org.miscwidgets.a.c.OUT, 1.0f, 0.3f));

		// The close image cancels the dialog from the start, while the confirm button has no
		// listener until setConfirmListener is called.
		closeImage.setOnClickListener(new CancelClickListener(this));
		
		setContentView(contentView);
		initWindow();
	}

	private void initWindow() {
		window = getWindow();

		// Only the gravity changes; the width and other attributes stay as the dialog style and
		// layout give them.
		window.setGravity(Gravity.TOP);
	}

	@Override
	public void a(Panel panel) {

	}

	@Override
	public void b(Panel panel) {

	}

	public void setMessageRes(int resid) {
		messageView.setText(resid);
	}

	public void setMessageText(String text) {
		messageView.setText(text);
	}

	public void setConfirmRes(int resid) {
		confirmButton.setText(resid);
	}

	public void setConfirmText(String text) {
		confirmButton.setText(text);
	}

	public void setConfirmListener(View.OnClickListener l) {
		confirmButton.setOnClickListener(l);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void show() {
		super.show();

		// panel is set from findViewById in the constructor, so this check only matters if the
		// layout has no view with the panel id.
		if (panel != null) {
			panel.a(context);
		}
	}
}
