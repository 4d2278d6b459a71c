package com.sellarel.jlimomapprototype.fragment.profile.mta.start;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sellarel.jlimomapprototype.appdata.AppState;

import io.reactivex.Observable;

/**
 * Start screen of the ETG account logic: Sign In or Sign Up. When the app can not work without a
 * profile, back leaves to the home screen instead of closing the profile screen.
 */
public class StartProfileFragment extends com.sellarel.jlimomapprototype.fragment.profile.StartProfileFragment {

    public static final String TAG = StartProfileFragment.class.getCanonicalName();

    public static Observable<Fragment> getInstance() {
        return Observable.fromCallable(StartProfileFragment::new);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public boolean onBackButtonPressed() {
        if (getActivity() != null && AppState.getInitParameters(getActivity()).isRequireProfileForWork()) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }
        return false;
    }
}
