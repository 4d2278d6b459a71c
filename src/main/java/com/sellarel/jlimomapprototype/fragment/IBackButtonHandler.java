package com.sellarel.jlimomapprototype.fragment;

/**
 * A fragment that may take the back button press for itself.
 */
public interface IBackButtonHandler {
    /**
     * @return true if the press was handled here and nothing else should happen
     */
    boolean handleBackButton();
}
