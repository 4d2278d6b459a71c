package com.sellarel.jlimomapprototype.fragment.profile;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.sellarel.jlimomapprototype.activity.profile.IProfileActivity;

import java.util.List;

public abstract class AbstractProfileFragment extends Fragment implements ProfileFragment {

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public boolean onBackButtonPressed() {
        return false;
    }

    @Override
    public void hideKeyboard() {
    }

    @Override
    public void setKeyboardVisible(boolean keyboardVisible) {
    }

    /**
     * @return the hosting activity as IProfileActivity (the fragment must sit in one)
     */
    protected IProfileActivity getProfileActivity() {
        return (IProfileActivity) getActivity();
    }

    /**
     * Shows the title in the hosting activity's toolbar.
     */
    protected void setTitle(String title) {
        if (getActivity() instanceof IProfileActivity) {
            ((IProfileActivity) getActivity()).setActivityTitle(title);
        }
    }

    /**
     * Hides the soft keyboard opened for any of these views.
     */
    protected void hideKeyboard(List<View> views) {
        if (getContext() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View view : views) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
