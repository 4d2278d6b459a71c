/*
 * Rebuilds a row of radio buttons, one per allowed percent, each time
 * setUpUIElementsValueAndCallback runs, and reports the chosen value to the listener. The
 * settingUp flag is raised only during that set-up, and it is what marks a report as coming from
 * code rather than from a tap.
 */
package com.sellarel.jlimomapprototype.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Default gratuity choice: a title and one radio button per allowed percent.
 */
public class GratuityView extends LinearLayout implements IGratuityView {

    private final RadioGroup valuesGroup;
    private GratuityValueChangeListener listener;
    /**
     * true while the choices are set up in code, so the change is not taken for the user's.
     */
    private boolean settingUp = false;

    public GratuityView(Context context) {
        this(context, null);
    }

    public GratuityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TrTextView titleTV = new TrTextView(context);
        titleTV.setTrText("Default Gratuity");
        addView(titleTV);
        valuesGroup = new RadioGroup(context);
        valuesGroup.setOrientation(RadioGroup.HORIZONTAL);
        valuesGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // After clearCheck the id is -1 and no button is found, so nothing is reported; only a
            // button that is now checked passes its tag on.
            RadioButton checked = group.findViewById(checkedId);
            if (listener != null && checked != null && checked.isChecked()) {
                listener.onGratuityValueChange((Integer) checked.getTag(), !settingUp);
            }
        });
        addView(valuesGroup);
    }

    @Override
    public void setUpUIElementsValueAndCallback(boolean isChangePossible, int[] values, int currentValue,
                                                GratuityValueChangeListener listener) {
        settingUp = true;
        this.listener = listener;
        valuesGroup.removeAllViews();
        valuesGroup.clearCheck();
        RadioButton current = null;
        for (int value : values) {
            RadioButton button = new RadioButton(getContext());
            // Fresh ids let check() find this button even after earlier rows were removed.
            button.setId(generateViewId());
            button.setTag(value);
            button.setText(value + "%");
            button.setEnabled(isChangePossible);
            valuesGroup.addView(button);
            // With duplicate values the last matching button wins. Values {10, 15, 20} with
            // currentValue 15 check 15% and report (15, false), while currentValue 18 reports (-1,
            // false).
            if (value == currentValue) {
                current = button;
            }
        }
        if (current != null) {
            valuesGroup.check(current.getId());
        } else if (listener != null) {
            listener.onGratuityValueChange(-1, false);
        }
        settingUp = false;
    }
}
