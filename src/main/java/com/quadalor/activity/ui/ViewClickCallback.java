/*
 * Callback contract that receives the view that was clicked.
 */
package com.quadalor.activity.ui;

import android.view.View;

public interface ViewClickCallback {
    void onViewClicked(View view);
}
