package com.sellarel.jlimomapprototype.fragment.profile;

import androidx.fragment.app.Fragment;

/**
 * A screen shown in the profile activity's frame.
 */
public interface ProfileFragment {

    Fragment getFragment();

    String getFragmentTag();

    /**
     * @return true if the fragment handled the back press
     */
    boolean onBackButtonPressed();

    void hideKeyboard();

    void setKeyboardVisible(boolean keyboardVisible);
}
