package com.sellarel.jlimomapprototype.fragment.profile.accountwizard.wizardpage;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.sellarel.jlimomapprototype.activity.IProgressActivity;
import com.sellarel.jlimomapprototype.activity.profile.IProfileActivity;
import com.sellarel.jlimomapprototype.fragment.profile.loginwizard.LoginWizardFragment;

/**
 * A page shown inside a wizard fragment. Title and progress go to the host activity, so they show
 * only when the activity implements IProfileActivity and IProgressActivity.
 */
public abstract class AbstractWizardPage extends Fragment {

    public abstract String getFragmentTag();

    /**
     * The wizard fragment holding this page, or null once the page is detached from it.
     */
    public LoginWizardFragment getParentWizardFragment() {
        return (LoginWizardFragment) getParentFragment();
    }

    public void setTitle(String title) {
        if (getActivity() instanceof IProfileActivity) {
            ((IProfileActivity) getActivity()).setActivityTitle(title);
        }
    }

    public void hideKeyboard() {
        if (getActivity() != null && getView() != null) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    public void showProgress(String text) {
        if (getActivity() instanceof IProgressActivity) {
            ((IProgressActivity) getActivity()).showProgress(text);
        }
    }

    public void hideProgress() {
        if (getActivity() instanceof IProgressActivity) {
            ((IProgressActivity) getActivity()).hideProgress();
        }
    }
}
