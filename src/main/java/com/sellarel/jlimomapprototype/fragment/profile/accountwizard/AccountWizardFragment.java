/*
 * Collects four text values (account name, verification code, e-mail and phone) and, on Continue,
 * hides the keyboard and hands them to the profile activity's openCreateProfilePage. The fields
 * are looked up in onCreateView and kept in members so the click listener can read them. Nothing
 * is checked here; the values are passed on as typed.
 */
package com.sellarel.jlimomapprototype.fragment.profile.accountwizard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.sellarel.jlimomapprototype.R;
import com.sellarel.jlimomapprototype.fragment.profile.AbstractProfileFragment;
import com.sellarel.jlimomapprototype.view.TrEditText;

/**
 * Asks for the account to join (its name and verification code) and the contact of the person
 * joining, then opens the new profile page for that account.
 */
public class AccountWizardFragment extends AbstractProfileFragment {

    public static final String TAG = AccountWizardFragment.class.getCanonicalName();

    private TrEditText accountNameET;
    private TrEditText accountCodeET;
    private TrEditText emailET;
    private TrEditText phoneET;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_wizard, container, false);
        accountNameET = view.findViewById(R.id.account_wizard_account_name_et);
        accountCodeET = view.findViewById(R.id.account_wizard_account_code_et);
        emailET = view.findViewById(R.id.account_wizard_email_et);
        phoneET = view.findViewById(R.id.account_wizard_phone_et);
        // The keyboard is hidden first, while the field that has the focus is still on screen.
        view.findViewById(R.id.account_wizard_continue_button).setOnClickListener(v -> {
            hideKeyboard();
            // The order of the arguments matters: name, code, e-mail, phone.
            getProfileActivity().openCreateProfilePage(accountNameET.getText().toString(), accountCodeET.getText().toString(),
                    emailET.getText().toString(), phoneET.getText().toString());
        });
        return view;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }


    @Override
    public void hideKeyboard() {
        // Unlike LoginWizardFragment, this uses the activity's focused view rather than this
        // fragment's root view. With no focused view there is no window token to hide from, so the
        // call is skipped.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }
}
