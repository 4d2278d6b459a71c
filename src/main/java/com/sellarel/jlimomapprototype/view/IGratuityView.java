package com.sellarel.jlimomapprototype.view;

/**
 * Lets the customer choose the default gratuity from the values the init parameters allow.
 */
public interface IGratuityView {

    interface GratuityValueChangeListener {
        /**
         * @param inGratityValue the gratuity in percent, -1 when none of the values is chosen
         * @param isByUser       true - the user chose it; false - it was set up in code
         */
        void onGratuityValueChange(int inGratityValue, boolean isByUser);
    }

    /**
     * Shows one choice per value, the one equal to currentValue chosen, and reports that value
     * with isByUser false.
     *
     * @param isChangePossible false - the choices are shown but locked
     */
    void setUpUIElementsValueAndCallback(boolean isChangePossible, int[] values, int currentValue,
                                         GratuityValueChangeListener listener);

    void setVisibility(int visibility);
}
