/*
 * A login page that signs a user in by username or email plus password, and can switch to an email
 * activation-code mode. onCreateView inflates the layout and creates a presenter bound to this
 * page. It also wires one shared click listener to the sign-up, sign-in, recover, verify and
 * resend buttons, and picks the username hint and input type from the init parameters. The
 * listener checks the fields and hands the work to the presenter. The presenter answers through
 * the page interface: it shows progress and messages, toggles the activation-code field, or passes
 * the signed-in profile to the host activity. The view fields used by those answers are assigned
 * only in onCreateView.
 */
package com.sellarel.jlimomapprototype.fragment.profile.loginwizard.wizardpage.usernamelogin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellarel.jlimomapprototype.Config;
import com.sellarel.jlimomapprototype.R;
import com.sellarel.jlimomapprototype.activity.PermissionActivity;
import com.sellarel.jlimomapprototype.activity.profile.v1.ProfileActivity;
import com.sellarel.jlimomapprototype.appdata.AppState;
import com.sellarel.jlimomapprototype.dialog.ForgotPasswordDlg;
import com.sellarel.jlimomapprototype.dialog.MessageDialog;
import com.sellarel.jlimomapprototype.fragment.profile.accountwizard.wizardpage.AbstractWizardPage;
import com.sellarel.jlimomapprototype.fragment.profile.loginwizard.LoginWizardFragment;
import com.sellarel.jlimomapprototype.utils.DeviceUtils;
import com.sellarel.jlimomapprototype.utils.IconUtils;
import com.sellarel.jlimomapprototype.utils.ProfileUtils;
import com.sellarel.jlimomapprototype.view.TrButton;
import com.sellarel.jlimomapprototype.view.TrEditText;
import com.sellarel.jlimomapprototype.view.TrTextInputLayout;
import com.sellarel.jlimomapprototype.view.TrTextView;
import com.sellarel.ws.obj.param.Ws_ForgotPasswordParam;
import com.sellarel.ws.obj.profile.Ws_Profile;

public class UsernameLoginWizardPage extends AbstractWizardPage implements IUsernameLoginWizardPage {

    public static final String TAG = UsernameLoginWizardPage.class.getCanonicalName();
    private TrEditText usernameET;
    private TrEditText passwordET;
    private TrEditText verifyCodeET;
    /**
     * All five buttons share onClickListener, which tells them apart by comparing view ids, so
     * each button needs a distinct id.
     */
    private TrButton btnSignIn, btnSignUp, btnRecover, btnVerifyCode, btnResendCode;
    private LinearLayout singUpButtonWrapper;
    private ImageView ivUsername, ivActivationCode, ivPassword;
    private TrTextInputLayout usernameLayout;
    private TrTextInputLayout passwordLayoyt;
    private Menu menu;
    /**
     * Used only by the sign-up button; when it is null, the getter falls back to the no-op
     * DEFFAULT_CALLBACK.
     */
    private LoginWizardFragment.LoginFragmentCallback usernameLoginPageCallback;
    private IUsernameLoginWizardPresenter presenter;

    /**
     * These wrappers are toggled by showActivationCodeField between the sign-in layout and the
     * activation-code layout.
     */
    LinearLayout signInRecoveryButtonsWrapper;
    LinearLayout resendCodeVerifyWrapper;
    LinearLayout activationCodeWrapper;
    LinearLayout passwordETWrappper;
    private int custId = -1;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_username_login_wizard_page, container, false);
        // A fresh presenter is built each time the view is created, so a recreated view starts
        // with the presenter's stored customer id back at -1.
        presenter = new UsernameLoginWizardPresenter(this);

        usernameET = (TrEditText) v.findViewById(R.id.fragment_username_Login_username_et);
        passwordET = (TrEditText) v.findViewById(R.id.fragment_username_Login_password_et);
        verifyCodeET = (TrEditText) v.findViewById(R.id.fragment_username_login_verification_code_et);

        ivUsername = (ImageView) v.findViewById(R.id.fragment_username_Login_username_imageview);
        ivPassword = (ImageView) v.findViewById(R.id.fragment_username_Login_password_imageview);
        ivActivationCode = (ImageView) v.findViewById(R.id.fragment_username_login_verification_code_imageview);

        ivActivationCode.setImageDrawable(IconUtils.recolorIcon(getContext(), R.drawable.password_icon));

        btnSignUp = (TrButton) v.findViewById(R.id.fragment_sign_up_button);
        btnSignUp.setOnClickListener(onClickListener);
        TrTextView notRegisteredText = (TrTextView) v.findViewById(R.id.not_registered_text_view);
        // In this mode, both the sign-up button and its prompt text are removed from the layout,
        // so the sign-up branch of the listener cannot be reached.
        if (Config.getIsAccountETGLogic()) {
            btnSignUp.setVisibility(View.GONE);
            notRegisteredText.setVisibility(View.GONE);
        }

        singUpButtonWrapper = (LinearLayout) v.findViewById(R.id.fragment_sign_up_button_wrapper);

        TrTextInputLayout usernameInputLayout = (TrTextInputLayout) v.findViewById(R.id.text_input_user_name);
        // Without a context, the hint falls back to "Username" and the default input type is kept.
        if (getContext() != null && AppState.getInitParameters(getContext()).isUseEmailAsLogin()) {
            usernameInputLayout.setHint("Email");
            usernameET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
        } else {
            usernameInputLayout.setHint("Username");
        }

        // Uses the same id as usernameInputLayout, so validation errors appear on the field whose
        // hint was just set.
        usernameLayout = (TrTextInputLayout) v.findViewById(R.id.text_input_user_name);
        passwordLayoyt = (TrTextInputLayout) v.findViewById(R.id.text_input_password);


        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);


        btnSignIn = (TrButton) v.findViewById(R.id.fragment_username_sign_in_button);
        btnSignIn.setOnClickListener(onClickListener);

        btnRecover = (TrButton) v.findViewById(R.id.fragment_username_recover_button);
        btnRecover.setOnClickListener(onClickListener);

        btnVerifyCode = (TrButton) v.findViewById(R.id.fragment_username_verify_button);
        btnVerifyCode.setOnClickListener(onClickListener);

        btnResendCode = (TrButton) v.findViewById(R.id.fragment_username_resend_code_button);
        btnResendCode.setOnClickListener(onClickListener);

        IconUtils.setSpecificIcon(getContext(), ivUsername, 35, 35, "user_icon.png", R.drawable.user_icon);
        IconUtils.setSpecificIcon(getContext(), ivPassword, 35, 35, "password_icon.png", R.drawable.password_icon);
        IconUtils.setSpecificIcon(getContext(), ivActivationCode, 35, 35, "password_icon.png", R.drawable.password_icon);


        signInRecoveryButtonsWrapper = (LinearLayout) v.findViewById(R.id.fragment_username_buttons_ll);
        resendCodeVerifyWrapper = (LinearLayout) v.findViewById(R.id.fragment_username_buttons_ll_resend_code_activate);
        passwordETWrappper = (LinearLayout) v.findViewById(R.id.fragment_username_Login_password_layout);
        activationCodeWrapper = (LinearLayout) v.findViewById(R.id.fragment_username_login_verification_code_layout);


        return v;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The keyboard is hidden for every click, before the button is identified.
            hideKeyboard();

            if (view.getId() == btnSignUp.getId()) {
                getUsernameLoginPageCallback().openNewProfileFragment();

            } else if (view.getId() == btnSignIn.getId()) {
                if (getContext() != null) {
                    String username = usernameET.getText().toString();
                    String password = passwordET.getText().toString();

                    // The username is checked first and the method returns at once; if both fields
                    // are empty, only the username error is shown.
                    if (username == null || username.isEmpty()) {
                        usernameLayout.setError("This field can not be empty");
                        usernameLayout.setErrorEnabled(true);
                        return;
                    }

                    // The username has passed at this point, so any error left from an earlier
                    // attempt is switched off while the password error is shown.
                    if (password == null || password.isEmpty()) {
                        passwordLayoyt.setError("This field can not be empty");
                        passwordLayoyt.setErrorEnabled(true);
                        usernameLayout.setErrorEnabled(false);
                        return;
                    }

                    // The email-as-login flag lets the presenter decide whether an unverified
                    // email sends the page into activation-code mode.
                    presenter.signInButtonPressed(getContext(), username, password, DeviceUtils.getDeviceId(getContext()), AppState.getInitParameters(getContext()).isUseEmailAsLogin());
                }
            } else if (view.getId() == btnRecover.getId()) {
                presenter.recoveryButtonPressed();

            } else if (view.getId() == btnVerifyCode.getId()) {
                if (getContext() != null) {
                    String code = verifyCodeET.getText().toString();
                    // In activation mode the username field is disabled, so it still holds the
                    // name used for the sign-in that triggered the mode.
                    String username = usernameET.getText().toString();
                    presenter.sendActivationCodeButtonPressed(code, DeviceUtils.getDeviceId(getContext()), username);
                }

            } else if (view.getId() == btnResendCode.getId()) {
                // Only the device id is passed; the presenter adds the customer id it stored
                // during sign-in.
                if (getContext() != null)
                    presenter.requestEmailActivationCode(DeviceUtils.getDeviceId(getContext()));
            }
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.profile, menu);
        this.menu = menu;
        if (menu != null) {
            // The profile menu is reused here, with its options item hidden on this page.
            MenuItem menuItem = menu.findItem(R.id.profile_menu_action_show_options);
            if (menuItem != null)
                menuItem.setVisible(false);//   hide options icon
        }
        // The base class is called after the profile menu has been inflated into the same menu.
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();

        setTitle("Login");
        // The Handler is created on the thread running onResume, so the parent's social media
        // icons appear 400 ms after resume rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getParentWizardFragment().showSocialMediaIcons();
            }
        }, 400);


    }

    public void setUsernameLoginPageCallback(LoginWizardFragment.LoginFragmentCallback usernameLoginPageCallback) {
        this.usernameLoginPageCallback = usernameLoginPageCallback;
    }

    public LoginWizardFragment.LoginFragmentCallback getUsernameLoginPageCallback() {
        // Returning a no-op default means the sign-up click never dereferences a null callback.
        return usernameLoginPageCallback == null ? DEFFAULT_CALLBACK : usernameLoginPageCallback;
    }

    /**
     * Both methods do nothing, so sign-up and skip requests are ignored until a real callback is
     * set.
     */
    private LoginWizardFragment.LoginFragmentCallback DEFFAULT_CALLBACK = new LoginWizardFragment.LoginFragmentCallback() {

        @Override
        public void openNewProfileFragment() {

        }

        @Override
        public void skipCurrentLoginMethod() {

        }
    };

    @Override
    public void showMessage(String title, String message) {
        // Presenter callbacks arrive asynchronously, so the dialog is skipped if the fragment has
        // lost its context by then.
        if (getContext() != null)
            new MessageDialog(getContext()).show(title, message);
    }

    @Override
    public void startForgotPasswordDialog() {

        ForgotPasswordDlg dialog = new ForgotPasswordDlg(getContext());
        dialog.show(new ForgotPasswordDlg.Callback() {

            @Override
            public void onOk(String username, Ws_ForgotPasswordParam.RestorType restorType) {
                // The request is sent only when the dialog returns a non-empty username and a
                // restore type; otherwise the OK press does nothing.
                if (username != null && !username.isEmpty() && restorType != null) {
                    ProfileUtils.forgotPassword(getContext(), username, restorType, new ProfileUtils.ForgotPasswordCallback() {
                        @Override
                        public void onSuccess(String message) {
                            // The context is checked again because the result arrives
                            // asynchronously.
                            if (getContext() != null)
                                new MessageDialog(getContext()).show("Forgot Password", message);
                        }

                        @Override
                        public void onError(String errorMsg) {
                            if (getContext() != null)
                                new MessageDialog(getContext()).show("Error", errorMsg);
                        }
                    });
                }


            }

            @Override
            public PermissionActivity getPermissionActivity() {
                // Returns null when the host activity is not a PermissionActivity.
                return getActivity() instanceof PermissionActivity ? (PermissionActivity) getActivity() : null;
            }
        });
    }

    @Override
    public void showActivationCodeField(boolean show) {
        // Activation mode locks the username so verify and resend reuse it, hides the password,
        // sign-in/recovery and sign-up controls, and shows the code field and its verify/resend
        // buttons.
        if (show) {
            usernameET.setEnabled(false);
            signInRecoveryButtonsWrapper.setVisibility(View.GONE);
            resendCodeVerifyWrapper.setVisibility(View.VISIBLE);
            activationCodeWrapper.setVisibility(View.VISIBLE);
            passwordETWrappper.setVisibility(View.GONE);
            singUpButtonWrapper.setVisibility(View.GONE);

        } else {
            usernameET.setEnabled(true);
            signInRecoveryButtonsWrapper.setVisibility(View.VISIBLE);
            resendCodeVerifyWrapper.setVisibility(View.GONE);
            activationCodeWrapper.setVisibility(View.GONE);
            passwordETWrappper.setVisibility(View.VISIBLE);
            // Going back to sign-in mode clears the password, so the user has to type it again.
            passwordET.setTrText("");
            singUpButtonWrapper.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProfileLoginSuccess(Ws_Profile profile) {
        // A null profile is ignored; otherwise the host must be a ProfileActivity, because the
        // cast throws ClassCastException for any other activity.
        if (profile != null && getActivity() != null) {
            hideKeyboard();
            ((ProfileActivity)getActivity()).setProfile(profile);
          }
    }

    @Override
    public Context getCurrentContext() {
        // The presenter uses this context when it requests a new activation code.
        return getContext();
    }
}
