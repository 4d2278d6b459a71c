/*
 * Inflates the start layout and sends its Sign In and Sign Up buttons to the hosting profile
 * activity's startLogin and startSignUp. getInstance wraps construction in an RxJava Observable.
 */
package com.sellarel.jlimomapprototype.fragment.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sellarel.jlimomapprototype.R;

import io.reactivex.Observable;

/**
 * First screen for a user with no profile: Sign In or Sign Up.
 */
public class StartProfileFragment extends AbstractProfileFragment {

    /**
     * getFragmentTag returns this name; the mta subclass declares its own TAG and overrides
     * getFragmentTag, so the two screens carry different tags.
     */
    public static final String TAG = StartProfileFragment.class.getCanonicalName();

    /**
     * fromCallable creates a new fragment on each subscription, not when this method is called.
     */
    public static Observable<Fragment> getInstance() {
        return Observable.fromCallable(StartProfileFragment::new);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start_profile, container, false);
        view.findViewById(R.id.start_profile_sign_in_button).setOnClickListener(v -> getProfileActivity().startLogin());
        view.findViewById(R.id.start_profile_sign_up_button).setOnClickListener(v -> getProfileActivity().startSignUp());
        return view;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }
}
