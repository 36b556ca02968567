/*
 * Shows a scrollable information dialog whose message has its web addresses, email addresses,
 * phone numbers and map addresses made into tappable links. createLinkedView builds the scrolling
 * text view. showMessageDialog places it in a cancelable dialog with a single OK button.
 */
package com.quadalor.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.ScrollView;
import android.widget.TextView;

public class MessageDialogHelper {
	private Context context;
	
	public MessageDialogHelper(Context context) {
		this.context = context;
	}
	
	private ScrollView createLinkedView(String message) {
		ScrollView view = new ScrollView(context);
		TextView msgView = new TextView(context);
		
		SpannableString s = new SpannableString(message);
        // Linkify.ALL adds link spans for every kind it recognises; the LinkMovementMethod set
        // below lets taps open them.
        Linkify.addLinks(s, Linkify.ALL);
        msgView.setText(s);
        msgView.setMovementMethod(LinkMovementMethod.getInstance());
        // The padding values are in pixels.
        view.setPadding(14, 2, 10, 12);
        view.addView(msgView);
        
        return view;
		
	}
	
	public void showMessageDialog(String title, String message) {
		
        final ScrollView messageView = createLinkedView(message);
        
        new AlertDialog.Builder(context)
               .setTitle(title)
               .setCancelable(true)
               .setIcon(android.R.drawable.ic_dialog_info)
               .setPositiveButton(android.R.string.ok, null)
               .setView(messageView)
               .create()
               .show();
        
	}

}
