/*
 * Contract for adding and removing view click listeners on some holder.
 */
package com.quadalor.activity.ui;

import android.view.View;

public interface ClickListenerRegistry {
    void addClickListener(View.OnClickListener onClickListener);

    void removeClickListener(View.OnClickListener onClickListener);
}
