/*
 * Loads the terms page from Config into a WebView. On Agree it marks the passed profile as
 * agreeing to charges and saves it through ProfileUtils; on success it removes itself and hands
 * the saved profile to the profile activity. The profile travels as JSON in the arguments Bundle
 * and is read back on each press. The button stays disabled while the save runs and is enabled
 * again on error.
 */
package com.sellarel.jlimomapprototype.fragment.profile.privacypolicy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.sellarel.jlimomapprototype.Config;
import com.sellarel.jlimomapprototype.R;
import com.sellarel.jlimomapprototype.dialog.MessageDialog;
import com.sellarel.jlimomapprototype.fragment.profile.AbstractProfileFragment;
import com.sellarel.jlimomapprototype.utils.GsonUtils;
import com.sellarel.jlimomapprototype.utils.ProfileUtils;
import com.sellarel.ws.obj.Ws_Base;
import com.sellarel.ws.obj.profile.Ws_Profile;

import io.reactivex.Observable;

/**
 * Shows the terms to a profile that has not agreed to the charges; agreeing saves the agreement
 * on the server and goes on with the profile.
 */
public class PrivacyPolicyFragment extends AbstractProfileFragment {

    public static final String TAG = PrivacyPolicyFragment.class.getCanonicalName();

    private static final String ARGS = "PRIVACY_POLICY_ARGS";

    public static class PrivacyPolicyFragmentArgs {
        public Ws_Profile profile;

        public PrivacyPolicyFragmentArgs(Ws_Profile profile) {
            this.profile = profile;
        }
    }

    public static Observable<Fragment> getInstance(PrivacyPolicyFragmentArgs args) {
        return Observable.fromCallable(() -> {
            Fragment fragment = new PrivacyPolicyFragment();
            Bundle bundle = new Bundle();
            // The whole args object, profile included, is kept as JSON so it can be read back from
            // the arguments later.
            bundle.putString(ARGS, GsonUtils.toJson(args));
            fragment.setArguments(bundle);
            return fragment;
        });
    }

    private View agreeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        WebView webView = view.findViewById(R.id.privacy_policy_web_view);
        webView.loadUrl(Config.getTermsFileUrl());
        agreeButton = view.findViewById(R.id.privacy_policy_agree_button);
        agreeButton.setOnClickListener(v -> agree());
        return view;
    }

    private void agree() {
        // Deserialized on each press, so a retry after an error starts again from the profile as
        // it was passed in.
        Ws_Profile profile = GsonUtils.fromJson(requireArguments().getString(ARGS), PrivacyPolicyFragmentArgs.class).profile;
        profile.setChargeAgree(true);
        // Kept disabled until the server answers, so repeated taps do not send several saves.
        agreeButton.setEnabled(false);
        ProfileUtils.saveProfile(getActivity(), profile, null, new ProfileUtils.SaveProfileCallback() {
            @Override
            public void onSuccess(Ws_Profile res, String responseMessage) {
                // The answer may arrive after the fragment has left its activity; then nothing is
                // touched.
                if (getActivity() == null) {
                    return;
                }
                getParentFragmentManager().beginTransaction().remove(PrivacyPolicyFragment.this).commit();
                getProfileActivity().setProfile(res);
            }

            @Override
            public void onError(String errorMessage, Ws_Base.ErrorType errorType) {
                if (getActivity() == null) {
                    return;
                }
                // Enabled again so the user can retry; the dialog shows the error text from the
                // save.
                agreeButton.setEnabled(true);
                new MessageDialog(getActivity()).show("Error", errorMessage);
            }
        });
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }
}
