/*
 * Layout that shows a screen title in the toolbar view it contains.
 */
package com.sellarel.jlimomapprototype.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellarel.jlimomapprototype.R;

/**
 * Holds the screen's toolbar and shows the screen title in it.
 */
public class ToolbarLayout extends LinearLayout {

    public ToolbarLayout(Context context) {
        super(context);
    }

    public ToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActionBarTitle(String title) {
        // Looked up on each call; the layout must hold a view with this id, or findViewById
        // returns null and setText throws.
        TextView titleView = findViewById(R.id.general_toolbar_title);
        titleView.setText(title);
    }
}
