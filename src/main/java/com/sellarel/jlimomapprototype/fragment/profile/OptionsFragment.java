/*
 * Runs the profile settings screen. Three switches link or unlink Google, Facebook and Apple
 * sign-in, and a gratuity picker edits the profile's default tip, which is saved only when the
 * save button is pressed. Buttons create or change the password (with a forgot-password path) and
 * sign out. The profile is cached lazily in a field that the gratuity listener edits and the save
 * path sends. A shared flag mutes the switch listeners while the code sets switch states itself.
 * Every server call hides the whole layout and shows the activity's progress indicator until its
 * callback arrives.
 */
package com.sellarel.jlimomapprototype.fragment.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.sellarel.jlimomapprototype.Config;
import com.sellarel.jlimomapprototype.R;
import com.sellarel.jlimomapprototype.activity.IProgressActivity;
import com.sellarel.jlimomapprototype.activity.PermissionActivity;
import com.sellarel.jlimomapprototype.activity.profile.IProfileActivity;
import com.sellarel.jlimomapprototype.activity.profile.v1.ProfileActivity;
import com.sellarel.jlimomapprototype.appdata.AppState;
import com.sellarel.jlimomapprototype.dialog.ChangePasswordDlg;
import com.sellarel.jlimomapprototype.dialog.CreatePasswordDialog;
import com.sellarel.jlimomapprototype.dialog.ForgotPasswordDlg;
import com.sellarel.jlimomapprototype.dialog.MessageDialog;
import com.sellarel.jlimomapprototype.dialog.OneButtonViewBodyQuestionDlg;
import com.sellarel.jlimomapprototype.dialog.QuestionYesNoDlg;
import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.ProfileEditorFragment;
import com.sellarel.jlimomapprototype.utils.AnalyticUtils;
import com.sellarel.jlimomapprototype.utils.DeviceUtils;
import com.sellarel.jlimomapprototype.utils.DisplayUtils;
import com.sellarel.jlimomapprototype.utils.IconUtils;
import com.sellarel.jlimomapprototype.utils.PaymentUtils;
import com.sellarel.jlimomapprototype.utils.ProfileUtils;
import com.sellarel.jlimomapprototype.utils.StringUtils;
import com.sellarel.jlimomapprototype.utils.database.DbProvider;
import com.sellarel.jlimomapprototype.utils.reservation.ToastUtils;
import com.sellarel.jlimomapprototype.view.GratuityView;
import com.sellarel.jlimomapprototype.view.IGratuityView;
import com.sellarel.jlimomapprototype.view.TrButton;
import com.sellarel.jlimomapprototype.view.TrTextView;
import com.sellarel.ws.obj.EventType;
import com.sellarel.ws.obj.OAuthProviderType;
import com.sellarel.ws.obj.Ws_Base;
import com.sellarel.ws.obj.param.Ws_ForgotPasswordParam;
import com.sellarel.ws.obj.profile.Ws_Profile;

import java.util.Arrays;
import java.util.Map;

public class OptionsFragment extends AbstractProfileFragment {
    public final static String TAG = OptionsFragment.class.getCanonicalName();
    /**
     * The Google sign-in intent is started from the hosting activity with this request code, so
     * the result goes to the activity and not to this fragment.
     */
    protected final static int RC_SIGN_IN = 8888;
    /**
     * Set in onCreate from the init-parameters OAuth map. When true, unlinking uses the generic
     * disconnectCustFromOAuth call; when false it uses the provider-specific disconnect method.
     */
    private boolean isUseOAuthGoogle;
    private boolean isUseOAuthFacebook;

    private boolean hasChanges = false;

    /**
     * Filled on first use by getCurrentProfile. The gratuity listener edits this object, and the
     * save button sends it, so unsaved edits live only here.
     */
    private Ws_Profile profile = null;
    /**
     * Created on the first sign-out click and reused after that.
     */
    public QuestionYesNoDlg confirmSignOutDialog;
    /**
     * Root of the settings content. It is set to GONE while a progress indicator is shown and back
     * to VISIBLE when it is hidden.
     */
    private RelativeLayout entireLayout;

    private IGratuityView gratuityView;
    private TrButton changeOrCreatePasswordDlgBtn;
    private TrButton signOutButton;
    private TrButton saveChangesBtn;
    private TrTextView googleTextView, facebookTextView, appleTextView;
    private ImageView facebookIcon, googleIcon;
    private Switch googleSwitch, facebookSwitch;
    private RelativeLayout appleOptionLayout;
    private Switch appleSwitch;

    /**
     * While true, the three switch listeners return at once. This lets the code call setChecked
     * without starting a sign-in or a disconnect confirmation.
     */
    private boolean disableSwitchCallbackActions;
    /**
     * One confirmation dialog shared by all three switches, so only one disconnect question can be
     * open at a time.
     */
    private QuestionYesNoDlg yesNoDialog;

    /**
     * Decides whether the password button opens the change-password dialog (true) or the
     * create-password dialog (false). It is set from the username when the view is built and set
     * to true after a successful save.
     */
    private boolean isUsernameExist;

    /**
     * Builds the dialog on first call. Because onPause and onDestroy call this getter, they can
     * create a dialog that was never shown.
     */
    private QuestionYesNoDlg getYesNoDialog() {
        if (null == yesNoDialog) {
            yesNoDialog = new QuestionYesNoDlg(getContext());
        }
        return yesNoDialog;
    }

    @Override
    public void onPause() {
        // Cancels an open disconnect question so it does not stay over a paused fragment.
        if (getYesNoDialog().isShowing()) {
            getYesNoDialog().cancel();
        }
        super.onPause();
    }

    /**
     * A null result is not cached, so the next call asks AppState again. A non-null result is
     * kept, and later changes to AppState's profile are not picked up here.
     */
    private Ws_Profile getCurrentProfile() {
        if (profile == null) {
            profile = AppState.getCurrentProfile(getActivity(), false);
        }
        return profile;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profile_options, container, false);
        entireLayout = (RelativeLayout) view.findViewById(R.id.option_profile_editor_entire_layout);
        signOutButton = (TrButton) view.findViewById(R.id.fragment_profile_options_sing_out);
        changeOrCreatePasswordDlgBtn = (TrButton) view.findViewById(R.id.fragment_profile_options_change_password);
        saveChangesBtn = (TrButton) view.findViewById(R.id.fragment_profile_options_save_changes);
        // Hidden until setHasChanges reports an edit made by the user.
        saveChangesBtn.setVisibility(View.GONE);

        facebookTextView = (TrTextView) view.findViewById(R.id.fragment_options_facebook_text_view);
        facebookTextView.setTextSize(20);
        facebookTextView.setTrText("Facebook");
        googleTextView = (TrTextView) view.findViewById(R.id.fragment_options_google_text_view);
        googleTextView.setTextSize(20);
        googleTextView.setTrText("Google");

        appleTextView = (TrTextView) view.findViewById(R.id.fragment_options_apple_text_view);
        appleTextView.setTextSize(20);


        googleIcon = (ImageView) view.findViewById(R.id.fragment_options_google_icon);
        // Both provider icons are loaded at exactly 50 dp square, converted to pixels for the
        // device's density.
        Bitmap googleIconBitmap = IconUtils.loadIcon(getActivity(), "google_big_icon.png",
                (int) DisplayUtils.dp2pixel(getActivity(), 50),
                (int) DisplayUtils.dp2pixel(getActivity(), 50),
                IconUtils.ScaleMode.EXACTLY);
        googleIcon.setImageBitmap(googleIconBitmap);

        facebookIcon = (ImageView) view.findViewById(R.id.fragment_options_facebook_icon);
        Bitmap facebookIconBitmap = IconUtils.loadIcon(getActivity(), "facebook_big_icon.png",
                (int) DisplayUtils.dp2pixel(getActivity(), 50),
                (int) DisplayUtils.dp2pixel(getActivity(), 50),
                IconUtils.ScaleMode.EXACTLY);
        facebookIcon.setImageBitmap(facebookIconBitmap);

        googleSwitch = (Switch) view.findViewById(R.id.fragment_option_google_switch);
        googleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Programmatic setChecked calls from updateSocialSwitches and the onCancel reverts
                // land here with the flag set, and must not trigger any action.
                if (isDisableSwitchCallbackActions()) {
                    return;
                }

                if (isChecked) {
                    // Turning the switch on only starts the Google sign-in flow. The switch stays
                    // on until updateSocialSwitches re-reads the profile's connections.
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(((IProfileActivity) getActivity()).getMGoogleApiClient());
                    getActivity().startActivityForResult(signInIntent, RC_SIGN_IN);
                } else {
                    // Turning the switch off does not disconnect at once. Disconnection happens
                    // only when the user picks Continue.
                    getYesNoDialog().show("Attention", "If you will disconnect your Google account, you will be not able to use Google account to sign in next time", false, "Continue", "Cancel",
                            new QuestionYesNoDlg.Callback() {
                                @Override
                                public void onOk() {
                                    // The OAuth-based disconnect sends the stored Google token.
                                    // Without OAuth config for Google, the activity's
                                    // Google-specific disconnect is used instead.
                                    if (getActivity() instanceof IProfileActivity) {
                                        if (isUseOAuthGoogle) {
                                            if (getActivity() instanceof IProfileActivity) {
                                                ((IProfileActivity) getActivity()).disconnectCustFromOAuth(OAuthProviderType.GOOGLE, DeviceUtils.getGoogleToken(getContext()));
                                            }
                                        } else {
                                            ((IProfileActivity) getActivity()).disconnectCustomerFromGoogle();
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    // Cancel turns the switch back on. The flag is raised around
                                    // setChecked(true) so the listener does not read it as a new
                                    // connect request and start sign-in.
                                    setDisableSwitchCallbackActions(true);
                                    googleSwitch.setChecked(true);
                                    setDisableSwitchCallbackActions(false);
                                }
                            });
                }
            }
        });
        facebookSwitch = (Switch) view.findViewById(R.id.fragment_option_facebook_switch);
        facebookSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isDisableSwitchCallbackActions()) {
                    return;
                }
                if (isChecked) {
                    // Facebook login asks only for the public_profile and email read permissions.
                    // The switch is corrected later by updateSocialSwitches, as with Google.
                    LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "email"));
                } else {
                    getYesNoDialog().show("Attention", "If you will disconnect your Facebook account, you will be not able to use Facebook account to sign in next time", false, "Continue", "Cancel",
                            new QuestionYesNoDlg.Callback() {
                                @Override
                                public void onOk() {
                                    // With Facebook in the OAuth config, the current Facebook
                                    // access token is sent with the disconnect request; otherwise
                                    // the Facebook-specific disconnect is used.
                                    if (isUseOAuthFacebook) {
                                        if (getActivity() instanceof IProfileActivity) {
                                            ((IProfileActivity) getActivity()).disconnectCustFromOAuth(OAuthProviderType.FACEBOOK, AccessToken.getCurrentAccessToken().getToken());
                                        }
                                    } else {
                                        if (getActivity() instanceof IProfileActivity) {
                                            ((IProfileActivity) getActivity()).disconnectCustomerFromFacebook();
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    // Restores the on state without re-entering this listener, in
                                    // the same way as the Google cancel path.
                                    setDisableSwitchCallbackActions(true);
                                    facebookSwitch.setChecked(true);
                                    setDisableSwitchCallbackActions(false);
                                }
                            });
                }
            }
        });
        // INVISIBLE keeps the Apple row's space in the layout. The row is shown only when the
        // OAuth map exists and contains APPLE.
        appleOptionLayout = view.findViewById(R.id.fragment_options_apple_layout);
        if (null == AppState.getInitParameters(getActivity()).getOauth() ||
                !AppState.getInitParameters(getActivity()).getOauth().containsKey(OAuthProviderType.APPLE)) {
            appleOptionLayout.setVisibility(View.INVISIBLE);
        } else {
            appleOptionLayout.setVisibility(View.VISIBLE);
        }

        appleSwitch = view.findViewById(R.id.fragment_options_apple_switch);
        // Unlike the other two switches, this one casts the activity to the concrete
        // ProfileActivity for the Apple login and refresh-token calls.
        appleSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isDisableSwitchCallbackActions()) {
                return;
            }
            if (isChecked) {
                ((ProfileActivity) getActivity()).handleAppleLogin();
            } else {
                getYesNoDialog().show(
                        "Attention",
                        "If you will disconnect your Apple account, you will be not able to use Apple account to sign in next time",
                        false,
                        "Continue",
                        "Cancel",
                        new QuestionYesNoDlg.Callback() {
                            @Override
                            public void onOk() {
                                // The Apple refresh token is checked asynchronously first, and the
                                // disconnect request goes out only in that callback, carrying the
                                // token it returns.
                                if (getActivity() instanceof IProfileActivity) {
                                    ((ProfileActivity) getActivity()).verifyAppleRefreshToken(refreshToken -> {
                                        ((IProfileActivity) getActivity()).disconnectCustFromOAuth(OAuthProviderType.APPLE, refreshToken);
                                    });
                                }
                            }

                            @Override
                            public void onCancel() {
                                // Cancel restores the on state under the guard flag, matching the
                                // other providers.
                                setDisableSwitchCallbackActions(true);
                                appleSwitch.setChecked(true);
                                setDisableSwitchCallbackActions(false);
                            }
                        });
            }
        });

        gratuityView = (GratuityView) view.findViewById(R.id.fragment_options_gratuity_view);

        // The gratuity choices come from a comma-separated init parameter and are converted to an
        // int array of percent values.
        int[] gratuityValues = StringUtils
                .stringWithIntValuesListedByCommaToIntArray(AppState
                        .getInitParameters(getActivity())
                        .getMobileApplicationGratuityValues());

        // The picker is wired only when a profile, the choice list and the activity are all
        // present. Otherwise it keeps its layout defaults and no listener writes to the profile.
        if (getCurrentProfile() != null
                && gratuityValues != null && getActivity() != null) {
            boolean isChangeCustDefultGratuityPossible = !AppState
                    .getInitParameters(getActivity())
                    .isCustMobAppDisableChangeOfGratuityAndUseDefaultValue();

            gratuityView.setUpUIElementsValueAndCallback(
                    isChangeCustDefultGratuityPossible,
                    gratuityValues,
                    (int) Math.round(getCurrentProfile().getDefaultGratuityPct() * 100),
                    new IGratuityView.GratuityValueChangeListener() {
                        @Override
                        public void onGratuityValueChange(int inGratityValue, boolean isByUser) {
                            // Negative values are not written to the profile, and a value of 18 is
                            // stored as 0.18. Only changes made by the user reveal the save
                            // button, so the initial value set by the picker does not.
                            if (inGratityValue >= 0 && getCurrentProfile() != null) {
                                getCurrentProfile().setDefaultGratuityPct(inGratityValue / 100.0);
                            }
                            if (isByUser) {
                                setHasChanges(true);
                            }
                        }
                    });
        }

        // When tips cannot be changed and the default tip is 0, there is nothing to show, so the
        // picker is removed even if it was wired above.
        if (AppState.getInitParameters(getActivity()).isCustMobAppDisableChangeOfGratuityAndUseDefaultValue()
                && AppState.getInitParameters(getActivity()).getCustMobAppDefaultGratuity() == 0) {
            gratuityView.setVisibility(View.GONE);
        }

        // Since && binds tighter than ||, this reads as "username empty, or username null". Either
        // case offers Create Password instead of Change Password.
        if (AppState.getCurrentProfile(getActivity(), false).getUsername() != null &&
                AppState.getCurrentProfile(getActivity(), false).getUsername().isEmpty() ||
                AppState.getCurrentProfile(getActivity(), false).getUsername() == null) {
            changeOrCreatePasswordDlgBtn.setTrText("Create Password");
            isUsernameExist = false;
        } else {
            changeOrCreatePasswordDlgBtn.setTrText("Change Password");
            isUsernameExist = true;
        }

        changeOrCreatePasswordDlgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isUsernameExist) {
                    startChangePasswordDialog();
                } else {
                    startCreateProfileDialog();
                }
            }
        });

        signOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns without feedback if the profile was never cached or the fragment is
                // detached.
                if (profile == null || getContext() == null) {
                    return;
                }
                if (confirmSignOutDialog == null) {
                    confirmSignOutDialog = new QuestionYesNoDlg(getContext());
                }
                confirmSignOutDialog.show("Sign Out", "Are you sure you want to sign out?", true, "Sign Out", "Cancel", new QuestionYesNoDlg.Callback() {
                    @Override
                    public void onOk() {
                        signOut();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        });

        saveChangesBtn.setOnClickListener(clickedView -> {
            // The agreement flag is read from AppState's current profile. If it is not set, the
            // terms dialog is shown and nothing is saved yet.
            if (!AppState.getCurrentProfile(getContext(), false).isChargeAgree()) {
                showAgreementDialog(getCurrentProfile(), new ProfileEditorFragment.UserAgreementDialogListener() {
                    @Override
                    public void onOk(Ws_Profile profile) {
                        // After the user agrees, the button is clicked again from code, so the
                        // save runs through the agreement check once more.
                        saveChangesBtn.callOnClick();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                return;
            }
            // The UI stays blocked until either callback runs; both callbacks unblock it.
            blockUIForServerCall(true);
            ProfileUtils.saveProfile(getActivity(), getCurrentProfile(), null, new ProfileUtils.SaveProfileCallback() {

                @Override
                public void onSuccess(Ws_Profile profile, String msg) {
                    if (getActivity() != null) {
                        // The profile returned by the server replaces the one in AppState. The
                        // cached profile field is not replaced.
                        AppState.setCurrentProfile(getActivity(), profile);
                        if (getActivity() != null) {
                            ToastUtils.showNotification(getActivity(), "Changes has been saved.", Toast.LENGTH_SHORT);
                        }
                    }
                    blockUIForServerCall(false);
                }

                @Override
                public void onError(String errorDescription, Ws_Base.ErrorType errorType) {
                    new MessageDialog(getActivity()).show("Error", errorDescription);
                    blockUIForServerCall(false);
                }
            });
            // The button is hidden as soon as the request is sent, not when it succeeds. After an
            // error it comes back only with the next edit made by the user.
            saveChangesBtn.setVisibility(View.GONE);
        });
        // Syncs the switches with the profile's current connections. The null media type means no
        // toast is shown.
        updateSocialSwitches(false, null);
        setTitle("Settings");
        return view;
    }

    /**
     * Shows the terms page, loaded with JavaScript enabled in a WebView, as the dialog body.
     * Agreeing sets the charge-agree flag on the given profile before calling the callback.
     * Cancelling calls the callback first and then shows an error dialog.
     */
    private void showAgreementDialog(final Ws_Profile profile, ProfileEditorFragment.UserAgreementDialogListener callback) {
        WebView webView = new WebView(getActivity());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(Config.getTermsFileUrl());
        (new OneButtonViewBodyQuestionDlg(getActivity())).show("Terms and conditions", "I agree",
                webView, new OneButtonViewBodyQuestionDlg.Callback() {
                    @Override
                    public void onOk() {
                        // With a null profile, pressing OK closes the dialog without calling
                        // either callback method.
                        if (profile != null) {
                            profile.setChargeAgree(true);
                            if (callback != null) {
                                callback.onOk(profile);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.onCancel();
                        }
                        new MessageDialog(getActivity()).show("Error", "You must agree with service Terms and Conditions to proceed with ride");
                    }

                    @Override
                    public void onDismiss() {

                    }

                });
    }

    private CreatePasswordDialog createPasswordDialog;
    /**
     * Returns early when the fragment has no context. The dialog is created once and reused. The
     * flag passed to it is the inverse of isUseEmailAsLogin. When email is the login,
     * saveUsernameAndPassword ignores the entered username and uses the profile's email.
     */
    private void startCreateProfileDialog() {
        if (getContext() == null) {
            return;
        }
        if (createPasswordDialog == null) {
            createPasswordDialog = new CreatePasswordDialog(getContext());
        }
        createPasswordDialog.show(
                !AppState.getInitParameters(getContext()).isUseEmailAsLogin(),
                new CreatePasswordDialog.Callback() {
                    @Override
                    public void onOk(String newUsername, String newPassword) {
                        saveUsernameAndPassword(newUsername, newPassword, null);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private ChangePasswordDlg changePasswordDlg;

    /**
     * Reuses one change-password dialog, dismissing any earlier showing before showing it again.
     */
    private void startChangePasswordDialog() {
        if (changePasswordDlg == null) {
            changePasswordDlg = new ChangePasswordDlg(getActivity());
        } else {
            changePasswordDlg.dismiss();
        }
        changePasswordDlg.show(
                new ChangePasswordDlg.Callback() {
                    @Override
                    public void onOk(String newPassword, String prevPassword) {
                        // The username comes from the cached profile field. A non-null previous
                        // password makes saveUsernameAndPassword treat the call as an update
                        // rather than a first save.
                        saveUsernameAndPassword(profile.getUsername(), newPassword, prevPassword);
                    }

                    @Override
                    public void onForgetPasswordPressed() {
                        // The change-password dialog is closed before the forgot-password dialog
                        // opens, so the two never overlap.
                        changePasswordDlg.dismiss();
                        showForgetPasswordDialog();
                    }
                });
    }

    private ForgotPasswordDlg forgetPasswordDialog;

    /**
     * Reuses one forgot-password dialog, dismissing any earlier showing first. The server reply is
     * shown as a message only while the fragment still has a context.
     */
    private void showForgetPasswordDialog() {
        if (forgetPasswordDialog == null) {
            forgetPasswordDialog = new ForgotPasswordDlg(getContext());
        } else {
            forgetPasswordDialog.dismiss();
        }
        forgetPasswordDialog.show(new ForgotPasswordDlg.Callback() {
            @Override
            public void onOk(String restoreValue, Ws_ForgotPasswordParam.RestorType restoreType) {
                // The request is sent only for a non-empty value and a non-null restore type.
                // Otherwise OK does nothing.
                if (restoreValue != null && !restoreValue.isEmpty() && restoreType != null) {
                    ProfileUtils.forgotPassword(getContext(), restoreValue, restoreType, new ProfileUtils.ForgotPasswordCallback() {
                        @Override
                        public void onSuccess(String message) {
                            if (getContext() != null) {
                                new MessageDialog(getContext()).show("Forgot Password", message);
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            if (getContext() != null) {
                                new MessageDialog(getContext()).show("Error", errorMsg);
                            }
                        }
                    });
                }
            }

            @Override
            public PermissionActivity getPermissionActivity() {
                // Returns null when the host activity is not a PermissionActivity.
                return (getActivity() instanceof PermissionActivity) ? (PermissionActivity) getActivity() : null;
            }
        });
    }

    /**
     * true shows the "Updating Profile" progress and hides the content; false reverses both.
     */
    private void blockUIForServerCall(boolean flag) {
        if (flag) {
            showProgressBar("Updating Profile");
        } else {
            hideProgressBar();
        }

    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public boolean onBackButtonPressed() {
        return false;
    }

    @Override
    public void hideKeyboard() {
    }

    @Override
    public void setKeyboardVisible(boolean flag) {
    }

    /**
     * Kept from onCreateOptionsMenu so that onDestroy can show the options item again.
     */
    private Menu menu;

    @Override
    public void onDestroy() {
        // Shows the item again that onCreateOptionsMenu hid, since the activity menu outlives this
        // fragment.
        if (menu != null) {
            // restore the options item in the activity menu
            MenuItem options = menu.findItem(R.id.profile_menu_action_show_options);
            if (options != null) {
                options.setVisible(true);
            }
        }
        if (getYesNoDialog().isShowing()) {
            getYesNoDialog().cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu would not be called and the options item would
        // stay visible.
        setHasOptionsMenu(true);
        // The OAuth flags are read once per fragment creation. A null map means neither Facebook
        // nor Google uses the OAuth path.
        Map<OAuthProviderType, String> oauthMap = AppState.getInitParameters(getContext()).getOauth();
        isUseOAuthFacebook = oauthMap != null && oauthMap.containsKey(OAuthProviderType.FACEBOOK);
        isUseOAuthGoogle = oauthMap != null && oauthMap.containsKey(OAuthProviderType.GOOGLE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        this.menu = menu;

        if (menu != null) {
            // remove item options from activity
            MenuItem options = menu.findItem(R.id.profile_menu_action_show_options);
            if (options != null) {
                options.setVisible(false);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The button is disabled so a second sign-out cannot start while one is running. It is enabled
     * again only on error; on success the screen is refreshed or closed.
     */
    private void signOut() {
        signOutButton.setEnabled(false);
        ProfileUtils.profileLogout(getActivity(), AppState.getCurrentProfile(getActivity(), false).getCustId(), new ProfileUtils.ProfileLogOutCallback() {
            @Override
            public void onSuccess(Ws_Profile newProfile) {

                // Clears the stored payment account by replacing it with an empty holder.
                DeviceUtils.setAccount(getActivity(), new PaymentUtils.AccountHolder());
                // Remove all profiles from the DB on sign out.
                final DbProvider dbProvider = new DbProvider(getActivity());
                // Every profile stored in the database has its jobs deleted and is logged out, not
                // only the current one.
                for (Ws_Profile profile : dbProvider.getAllProfiles()) {
                    dbProvider.deleteJobs(profile.getCustId());
                    AppState.logoutFromProfile(getActivity(), profile);
                }
                if (getContext() != null) {
                    AnalyticUtils.logEvent(getContext(), EventType.PROFILE_SIGN_OUT);
                }
                // Config decides the exit: either the profile activity is refreshed for the
                // signed-out state, or the activity is finished.
                if (!Config.getIsAccountETGLogic()) {
                    if (getActivity() instanceof IProfileActivity) {
                        ((IProfileActivity) getActivity()).refreshActivity(true);
                    }
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onError(String output) {
                new MessageDialog(getActivity()).show("Error", "Could not sign out. Please try again later");
                signOutButton.setEnabled(true);
            }
        });
    }

    /**
     * The save button is shown even when called with false; only the field follows the argument.
     */
    public void setHasChanges(boolean hasChanges) {
        saveChangesBtn.setVisibility(View.VISIBLE);
        this.hasChanges = hasChanges;
    }

    public boolean isDisableSwitchCallbackActions() {
        return disableSwitchCallbackActions;
    }

    public void setDisableSwitchCallbackActions(boolean disableSwitchCallbackActions) {
        this.disableSwitchCallbackActions = disableSwitchCallbackActions;
    }

    /**
     * Chooses the toast text in updateSocialSwitches. Error replaces the whole message with
     * "Error".
     */
    public enum SocialMedia {
        Google,
        Facebook,
        Error,
    }

    /**
     * Google and Facebook count as connected if the provider is in the profile's connected OAuth
     * providers or the profile has a non-empty UID for it. Apple counts only through the provider
     * list. For example, connected true with Google gives the toast "Connected to Google".
     */
    public void updateSocialSwitches(boolean connected, SocialMedia socialMediaType) {
        // The guard is held across all three setChecked calls so that none of them starts sign-in
        // or a disconnect question.
        setDisableSwitchCallbackActions(true);

        googleSwitch.setChecked(
                AppState.getCurrentProfile(getActivity(), false).getConnectedOAuthProviders() != null &&
                        AppState.getCurrentProfile(getActivity(), false).getConnectedOAuthProviders().contains(OAuthProviderType.GOOGLE) ||
                        AppState.getCurrentProfile(getActivity(), false).getGoogleUID() != null && !AppState.getCurrentProfile(getActivity(), false).getGoogleUID().isEmpty());


        facebookSwitch.setChecked(
                AppState.getCurrentProfile(getActivity(), false).getConnectedOAuthProviders() != null &&
                        AppState.getCurrentProfile(getActivity(), false).getConnectedOAuthProviders().contains(OAuthProviderType.FACEBOOK) ||
                        AppState.getCurrentProfile(getActivity(), false).getFacebookUID() != null && !AppState.getCurrentProfile(getActivity(), false).getFacebookUID().isEmpty());


        appleSwitch.setChecked(
                AppState.getCurrentProfile(getActivity(), false).getConnectedOAuthProviders() != null &&
                        AppState.getCurrentProfile(getActivity(), false).getConnectedOAuthProviders().contains(OAuthProviderType.APPLE));

        setDisableSwitchCallbackActions(false);
        // A null media type skips the toast, which is how the initial sync in onCreateView stays
        // silent.
        if (null != getActivity() && null != socialMediaType) {
            String str;
            if (connected) {
                str = "Connected to ";
            } else {
                str = "Disconected from ";
            }
            if (socialMediaType == SocialMedia.Facebook) {
                str += "Facebook";
            }
            if (socialMediaType == SocialMedia.Google) {
                str += "Google";
            }
            if (socialMediaType == SocialMedia.Error) {
                str = "Error";
            }
            ToastUtils.showNotification(getActivity(), str, Toast.LENGTH_SHORT);
        }
    }


    /**
     * Works on AppState's current profile. When email is the login, the profile's email is sent as
     * the username and newUsername is ignored. On success, the username is written to that
     * profile, the profile is stored again, and the button switches to Change Password.
     */
    private void saveUsernameAndPassword(final String newUsername, String newPassword, String prevPassword) {
        final Ws_Profile profile = AppState.getCurrentProfile(getActivity(), false);
        if (profile == null || getContext() == null) {
            return;
        }
        // A null previous password means a first-time save ("Saving Password"); otherwise the text
        // is "Updating Password".
        showProgressBar(prevPassword == null ? "Saving Password" : "Updating Password");
        final String username = AppState.getInitParameters(getContext()).isUseEmailAsLogin() ? profile.getEmail() : newUsername;
        ProfileUtils.saveUsernamePassword(getActivity(), profile, username, newPassword, prevPassword, new ProfileUtils.SaveUsernamePasswordCallback() {
            @Override
            public void onSuccess(String infoMsg) {
                hideProgressBar();
                // A null server message is replaced with a default success text.
                if (infoMsg == null) {
                    infoMsg = "Password saved";
                }
                // The UI and the stored profile are updated only while the fragment has a context.
                // If it has detached, the saved username does not reach AppState here.
                if (getContext() != null) {
                    changeOrCreatePasswordDlgBtn.setTrText("Change Password");
                    isUsernameExist = true;
                    profile.setUsername(username);
                    AppState.setCurrentProfile(getContext(), profile);
                    new MessageDialog(getContext()).show("Success",  infoMsg);
                }
            }

            @Override
            public void onError(String errorMsg) {
                hideProgressBar();
                if (getContext() != null) {
                    new MessageDialog(getContext()).show("Error", errorMsg);
                }
            }
        });
    }

    /**
     * Shows the content again. The activity progress indicator is hidden only when the host
     * implements IProgressActivity.
     */
    private void hideProgressBar() {
        entireLayout.setVisibility(View.VISIBLE);
        if (getActivity() instanceof IProgressActivity) {
            ((IProgressActivity) getActivity()).hideProgress();
        }
    }

    /**
     * Hides the content even when the host has no progress indicator, so the screen can be blank
     * until hideProgressBar runs.
     */
    private void showProgressBar(String text) {
        entireLayout.setVisibility(View.GONE);
        if (getActivity() instanceof IProgressActivity) {
            ((IProgressActivity) getActivity()).showProgress(text);
        }
    }


}
