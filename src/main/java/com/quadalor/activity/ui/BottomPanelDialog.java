/*
 * Shows a dialog pinned to the bottom of the screen and stretched to the full display width. Its
 * layout holds a title, a message and three buttons. The constructor inflates and looks up every
 * view, wires the panel, and then sizes the window, so callers can use the setters straight after
 * construction. Each button-text setter and setMessageText also make their view visible, while the
 * title setters only change text. show() displays the dialog and then hands the context to the
 * panel.
 */
package com.quadalor.activity.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quadalor.R;

import org.miscwidgets.widget.Panel;

public class BottomPanelDialog extends Dialog implements org.miscwidgets.widget.b {

    private Context context;
    private Panel panel;

    private TextView titleView;
    private TextView messageView;

    private Button firstButton;
    private Button secondButton;
    private Button thirdButton;

    private Window window;

    public BottomPanelDialog(Context context) {
        super(context, R.style.dialogStyle);

        this.context = context;
        // Views are inflated and looked up before anything else runs, and the fields are never
        // reassigned afterwards, so every setter below depends on this call having finished.
        initViews();
        initWindow();
    }

    private void initViews() {
        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent view; the result becomes the dialog's content through
        // setContentView below.
        View contentView =
                inflater.inflate(R.layout.user_bottom_panel_dialog_view, null);

        panel = (Panel) contentView.findViewById(R.id.panel);
        titleView = (TextView) contentView.findViewById(R.id.panel_title_text);
        firstButton = (Button) contentView.findViewById(R.id.first_button);
        secondButton = (Button) contentView.findViewById(R.id.second_button);
        thirdButton = (Button) contentView.findViewById(R.id.third_button);
        messageView =
                (TextView) contentView.findViewById(R.id.panel_message_text);

        panel.a(this);
        panel.a(new org.miscwidgets.a.d(
                org.miscwidgets.a.c.OUT, 1.0f, 0.3f));

        setContentView(contentView);
        // A touch outside the dialog's window now cancels it, on top of the back-key cancel that
        // Dialog already provides.
        setCanceledOnTouchOutside(true);
    }

    @SuppressWarnings("deprecation")
    private void initWindow() {
        window = getWindow();

        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the full display width in pixels, read through the deprecated
        // Display.getWidth(), which is why the method carries SuppressWarnings. Combined with
        // BOTTOM gravity, the dialog spans the screen from edge to edge.
        params.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(params);
    }

    @Override
    public void a(Panel panel) {

    }

    @Override
    public void b(Panel panel) {

    }

    @Override
    public void setTitle(int resid) {
        // Overrides Dialog.setTitle so the resource text goes into the layout's own title view
        // instead of the window title.
        titleView.setText(resid);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setFirstButtonText(int resid) {
        firstButton.setText(resid);
        // Setting text also reveals the button, so a button whose text is never set keeps whatever
        // visibility the layout gives it.
        firstButton.setVisibility(View.VISIBLE);
    }

    public void setFirstButtonLabel(String text) {
        firstButton.setText(text);
        firstButton.setVisibility(View.VISIBLE);
    }

    public void setSecondButtonText(int resid) {
        secondButton.setText(resid);
        secondButton.setVisibility(View.VISIBLE);
    }

    public void setSecondButtonLabel(String text) {
        secondButton.setText(text);
        secondButton.setVisibility(View.VISIBLE);
    }

    public void setThirdButtonText(int resid) {
        thirdButton.setText(resid);
        thirdButton.setVisibility(View.VISIBLE);
    }

    public void setThirdButtonLabel(String text) {
        thirdButton.setText(text);
        thirdButton.setVisibility(View.VISIBLE);
    }

    /**
     * The listener setters only attach a click handler and never change visibility, so call a text
     * setter too if the button must appear.
     */
    public void setFirstButtonListener(View.OnClickListener l) {
        firstButton.setOnClickListener(l);
    }

    public void setSecondButtonListener(View.OnClickListener l) {
        secondButton.setOnClickListener(l);
    }

    public void setThirdButtonListener(View.OnClickListener l) {
        thirdButton.setOnClickListener(l);
    }

    public void setMessageText(String text) {
        messageView.setText(text);
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is passed through unchanged, so back-key handling is Dialog's own.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();

        // panel comes from findViewById in initViews, so this check only matters if the layout has
        // no view with the panel id.
        if (panel != null) {
            panel.a(context);
        }
    }
}
