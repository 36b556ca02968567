/*
 * Collects a title, message, button texts with their listeners, a cancel listener and an optional
 * extra view through chained setters. create then inflates the alert_dialog layout into an
 * AlertDialogWrapper and fills it. Setters only store values and no view is touched before create,
 * so all setters must run before create for their texts to appear. Button clicks go through
 * PositiveClickListener and NegativeClickListener, which read this builder's listener fields when
 * the click happens. A button whose text was never set is hidden.
 */
package com.quadalor.activity.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quadalor.R;

public class AlertBuilder {
    private String title;

    private String message;

    /**
     * Package-private so PositiveClickListener can read it on click; if it is null, a click only
     * dismisses the dialog.
     */
    DialogInterface.OnClickListener positiveListener;

    private String positiveText;

    DialogInterface.OnClickListener negativeListener;

    private String negativeText;

    private DialogInterface.OnCancelListener cancelListener;

    private View view;

    private Context context;

    public AlertBuilder(Context context) {
        this.context = context;
        // The default cancel listener dismisses the dialog; setOnCancelListener(null) removes it,
        // and create then sets no cancel listener.
        this.cancelListener = new DismissOnCancelListener(this);
    }

    public AlertDialogWrapper create() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AlertDialogWrapper dialog = new AlertDialogWrapper(context, R.style.alert_dialog_style);
        // Inflated with a null parent, so addContentView below supplies the full-width,
        // wrap-height params.
        View layout = inflater.inflate(R.layout.alert_dialog, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((TextView) layout.findViewById(R.id.alert_dialog_title)).setText(title);

        if (positiveText != null) {
            ((Button) layout.findViewById(R.id.alert_dialog_positive)).setText(positiveText);
            ((Button) layout.findViewById(R.id.alert_dialog_positive))
                    .setOnClickListener(new PositiveClickListener(this, dialog));
        } else {
            // GONE hides the button and also takes it out of the layout when no positive text was
            // set.
            layout.findViewById(R.id.alert_dialog_positive).setVisibility(View.GONE);
        }
        if (cancelListener != null) {
            dialog.setOnCancelListener(this.cancelListener);
        }
        if (negativeText != null) {
            ((Button) layout.findViewById(R.id.alert_dialog_negative)).setText(negativeText);
            ((Button) layout.findViewById(R.id.alert_dialog_negative))
                    .setOnClickListener(new NegativeClickListener(this, dialog));
        } else {
            layout.findViewById(R.id.alert_dialog_negative).setVisibility(View.GONE);
        }
        // With no message, the message view keeps the text the layout defines.
        if (message != null) {
            ((TextView) layout.findViewById(R.id.alert_dialog_message)).setText(message);
        }
        // A custom view goes under the message, above the buttons.
        if (view != null) {
            ((ViewGroup) layout).addView(view, 2);
        }
        // The same layout is set again as the content view before the dialog is returned.
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * Set the Dialog message from a resource.
     * 
     * @param message
     *            The string resource id of the message for the dialog
     * @return {@link AlertBuilder}
     */
    public AlertBuilder setMessage(int message) {
        // The id is resolved now with the constructor's context, and the cast requires the
        // resource text to be a String.
        this.message = (String) context.getText(message);
        return this;
    }

    /**
     * A null listener still shows the button; clicking it then only dismisses the dialog.
     */
    public AlertBuilder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
        this.positiveText = (String) context.getText(text);
        this.positiveListener = listener;
        return this;
    }

    public AlertBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * create inserts this view at child index 2 of the layout root.
     */
    public AlertBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public AlertBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public AlertBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public AlertBuilder setTitle(int title) {
        this.title = (String) context.getText(title);
        return this;
    }

    public AlertBuilder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
        this.negativeText = (String) context.getText(text);
        this.negativeListener = listener;
        return this;
    }

    public AlertBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertBuilder setNegativeButton(String negative, DialogInterface.OnClickListener listener) {
        this.negativeText = negative;
        this.negativeListener = listener;
        return this;
    }
}
