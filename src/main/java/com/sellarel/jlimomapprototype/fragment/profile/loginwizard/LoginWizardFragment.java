package com.sellarel.jlimomapprototype.fragment.profile.loginwizard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.sellarel.jlimomapprototype.R;
import com.sellarel.jlimomapprototype.activity.profile.IProfileActivity;
import com.sellarel.jlimomapprototype.activity.profile.v1.ProfileActivity;
import com.sellarel.jlimomapprototype.appdata.AppState;
import com.sellarel.jlimomapprototype.fragment.profile.AbstractProfileFragment;
import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.ProfileEditorFragment;
import com.sellarel.jlimomapprototype.fragment.profile.loginwizard.wizardpage.usernamelogin.UsernameLoginWizardPage;
import com.sellarel.jlimomapprototype.utils.DisplayUtils;
import com.sellarel.jlimomapprototype.utils.IconUtils;
import com.sellarel.jlimomapprototype.view.TrEditText;
import com.sellarel.ws.obj.OAuthProviderType;

import java.util.Arrays;

/**
 * Holds the login pages (the username page) and, below them, the social media sign-in icons that
 * the page shows once it is on screen.
 */
public class LoginWizardFragment extends AbstractProfileFragment {

    public static final String TAG = LoginWizardFragment.class.getCanonicalName();
    protected final static int RC_SIGN_IN = 8888;

    private View socialMediaLayout;

    /**
     * What a login page asks of the wizard.
     */
    public interface LoginFragmentCallback {
        void openNewProfileFragment();

        void skipCurrentLoginMethod();
    }

    private final LoginFragmentCallback loginFragmentCallback = new LoginFragmentCallback() {
        @Override
        public void openNewProfileFragment() {
            getProfileActivity().openCreateProfilePage();
        }

        @Override
        public void skipCurrentLoginMethod() {
            // The username page is the only login method, so there is none to skip to.
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login_wizard, container, false);

        // The page stays in the child fragment manager while this view is recreated, so it is
        // added only once but gets the callback every time.
        UsernameLoginWizardPage page = (UsernameLoginWizardPage) getChildFragmentManager().findFragmentByTag(UsernameLoginWizardPage.TAG);
        if (page == null) {
            page = new UsernameLoginWizardPage();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.login_wizard_page_frame, page, page.getFragmentTag())
                    .commit();
        }
        page.setUsernameLoginPageCallback(loginFragmentCallback);

        socialMediaLayout = v.findViewById(R.id.login_wizard_social_media_layout);

        // The Google sign-in result arrives in the activity's onActivityResult, as from the
        // settings switch.
        ImageView googleIcon = (ImageView) v.findViewById(R.id.login_wizard_google_icon);
        googleIcon.setImageBitmap(IconUtils.loadIcon(getActivity(), "google_big_icon.png",
                (int) DisplayUtils.dp2pixel(getActivity(), 50),
                (int) DisplayUtils.dp2pixel(getActivity(), 50),
                IconUtils.ScaleMode.EXACTLY));
        googleIcon.setOnClickListener(view -> getActivity().startActivityForResult(
                Auth.GoogleSignInApi.getSignInIntent(((IProfileActivity) getActivity()).getMGoogleApiClient()), RC_SIGN_IN));

        ImageView facebookIcon = (ImageView) v.findViewById(R.id.login_wizard_facebook_icon);
        facebookIcon.setImageBitmap(IconUtils.loadIcon(getActivity(), "facebook_big_icon.png",
                (int) DisplayUtils.dp2pixel(getActivity(), 50),
                (int) DisplayUtils.dp2pixel(getActivity(), 50),
                IconUtils.ScaleMode.EXACTLY));
        facebookIcon.setOnClickListener(view ->
                LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "email")));

        // Apple is offered only when the init parameters' OAuth map has an APPLE entry.
        View appleButton = v.findViewById(R.id.login_wizard_apple_button);
        if (AppState.getInitParameters(getActivity()).getOauth() != null
                && AppState.getInitParameters(getActivity()).getOauth().containsKey(OAuthProviderType.APPLE)) {
            appleButton.setVisibility(View.VISIBLE);
        }
        appleButton.setOnClickListener(view -> ((ProfileActivity) getActivity()).handleAppleLogin());

        return v;
    }

    public void showSocialMediaIcons() {
        if (socialMediaLayout != null) {
            socialMediaLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Brings this wizard back in place of the profile editor that replaced it and puts the phone
     * number in the login field, so the user signs in with it.
     */
    public void processPhoneNumberLogin(String phoneNumber) {
        getParentFragmentManager().popBackStackImmediate(ProfileEditorFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (getView() != null) {
            TrEditText loginET = (TrEditText) getView().findViewById(R.id.fragment_username_Login_username_et);
            if (loginET != null) {
                loginET.setTrText(phoneNumber);
            }
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Back goes to the screen this wizard was opened from.
     */
    @Override
    public boolean onBackButtonPressed() {
        FragmentManager fm = getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void hideKeyboard() {
        if (getActivity() != null && getView() != null) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }
}
