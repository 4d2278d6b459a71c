/*
 * Inflates the registration layout and wires its two buttons to the profile activity: Register
 * starts the account registration logic and Done closes the activity. getInstance wraps
 * construction in an Observable, so the fragment is made only on subscription.
 */
package com.sellarel.jlimomapprototype.fragment.profile.mta.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sellarel.jlimomapprototype.R;
import com.sellarel.jlimomapprototype.fragment.profile.AbstractProfileFragment;

import io.reactivex.Observable;

/**
 * Offers a signed-in profile to register with an account (the account wizard) or to finish.
 */
public class RegistrationAccountFragment extends AbstractProfileFragment {

    /**
     * getFragmentTag returns this canonical name, the tag this screen is known by.
     */
    public static final String TAG = RegistrationAccountFragment.class.getCanonicalName();

    public static Observable<Fragment> getInstance() {
        return Observable.fromCallable(RegistrationAccountFragment::new);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_account, container, false);
        view.findViewById(R.id.registration_account_register_button).setOnClickListener(v -> getProfileActivity().startAccountRegistrationLogic());
        view.findViewById(R.id.registration_account_done_button).setOnClickListener(v -> getProfileActivity().closeActivity());
        return view;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }
}
