/*
 * Plain holder of public references to the widgets of one contact row, covering texts, icons,
 * layouts, a check box and a view flipper. Every field starts null; the class only stores
 * references and has no methods.
 */
package com.quadalor.activity.recommend;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class ContactViewHolder {
    public ImageView photoView = null;
    public TextView nameView = null;
    public TextView numberView = null;
    public TextView locationView = null;
    
    public ImageView callIcon = null;
    public ImageView smsIcon = null;
    public TextView timeView= null;
    
    public LinearLayout itemLayout = null;
    public LinearLayout actionLayout = null;
    public TextView letterView = null;
    public TextView groupView = null;
    
    public CheckBox selectBox = null;
    public LinearLayout headerLayout = null;
    
    public ViewFlipper flipper = null;
    public TextView summaryView = null;
    
}
