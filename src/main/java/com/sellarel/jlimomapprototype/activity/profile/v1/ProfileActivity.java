/*
 * Hosts the profile screens (sign-in, sign-up, account registration, profile editing, options and
 * charge agreement), each shown as a fragment in the profile frame, while a presenter injected by
 * Dagger decides what to show by calling the contract's open and show methods. Facebook, Google
 * and Apple sign-in results follow one of two paths: connect the provider to the signed-in
 * customer, or sign in or create a profile. Each successful sign-in, save or activation ends in
 * setProfile, which hands the profile to the presenter. The shared state is AppState's current
 * profile, where a customer id above zero marks a signed-in user and changes animations, back
 * handling and routing. Fragment creation runs through RxJava subscriptions that onDestroy
 * disposes.
 */
package com.sellarel.jlimomapprototype.activity.profile.v1;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.sellarel.jlimomapprototype.Config;
import com.sellarel.jlimomapprototype.JLimoMapPrototype;
import com.sellarel.jlimomapprototype.R;
import com.sellarel.jlimomapprototype.activity.AbstractProgressActivity;
import com.sellarel.jlimomapprototype.activity.PermissionActivity;
import com.sellarel.jlimomapprototype.activity.profile.IProfileActivity;
import com.sellarel.jlimomapprototype.appdata.AppState;
import com.sellarel.jlimomapprototype.dialog.ActivateProfileDlg_v2;
import com.sellarel.jlimomapprototype.dialog.MessageDialog;
import com.sellarel.jlimomapprototype.dialog.QuestionYesNoDlg;
import com.sellarel.jlimomapprototype.dialog.VerifyFacebookDlg2;
import com.sellarel.jlimomapprototype.dialog.VerifyGoogleDlg2;
import com.sellarel.jlimomapprototype.fragment.IBackButtonHandler;
import com.sellarel.jlimomapprototype.fragment.profile.OptionsFragment;
import com.sellarel.jlimomapprototype.fragment.profile.OptionsFragment.SocialMedia;
import com.sellarel.jlimomapprototype.fragment.profile.ProfileFragment;
import com.sellarel.jlimomapprototype.fragment.profile.ProfileFragmentFactory;
import com.sellarel.jlimomapprototype.fragment.profile.ProfileFragmentFactory.AccountWizardFragmentType;
import com.sellarel.jlimomapprototype.fragment.profile.ProfileFragmentFactory.ProfileEditorFragmentArgs;
import com.sellarel.jlimomapprototype.fragment.profile.accountwizard.AccountWizardFragment;
import com.sellarel.jlimomapprototype.fragment.profile.loginwizard.AppleConstants;
import com.sellarel.jlimomapprototype.fragment.profile.loginwizard.LoginWizardFragment;
import com.sellarel.jlimomapprototype.fragment.profile.mta.registration.RegistrationAccountFragment;
import com.sellarel.jlimomapprototype.fragment.profile.mta.start.StartProfileFragment;
import com.sellarel.jlimomapprototype.fragment.profile.privacypolicy.PrivacyPolicyFragment;
import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.ProfileEditorFragment;
import com.sellarel.jlimomapprototype.utils.AnalyticUtils;
import com.sellarel.jlimomapprototype.utils.DeviceUtils;
import com.sellarel.jlimomapprototype.utils.KeyboardUtils;
import com.sellarel.jlimomapprototype.utils.Logger;
import com.sellarel.jlimomapprototype.utils.ProfileUtils;
import com.sellarel.jlimomapprototype.utils.SmsReceiver;
import com.sellarel.jlimomapprototype.utils.StringUtils;
import com.sellarel.jlimomapprototype.utils.database.DbProvider;
import com.sellarel.jlimomapprototype.utils.reservation.ToastUtils;
import com.sellarel.jlimomapprototype.view.ToolbarLayout;
import com.sellarel.jlimomapprototype.view.TrTextView;
import com.sellarel.ws.obj.EventType;
import com.sellarel.ws.obj.OAuthProviderType;
import com.sellarel.ws.obj.Ws_Base;
import com.sellarel.ws.obj.Ws_Base.ErrorType;
import com.sellarel.ws.obj.profile.Ws_Profile;
import com.sellarel.ws.obj.profile.Ws_ProfileSignInFBResult;
import com.sellarel.ws.obj.profile.Ws_ProfileSignInGoogleResult;
import com.sellarel.ws.obj.profile.Ws_ProfileSignInOAuthResult;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import timber.log.Timber;

/**
 * Implements IProfileActivity for its fragments and the contract's View for the presenter;
 * HasSupportFragmentInjector lets fragments obtain their Dagger injector from
 * dispatchingAndroidInjector.
 */
public class ProfileActivity extends AbstractProgressActivity implements IProfileActivity, ProfileActivityContract.View, HasSupportFragmentInjector {

    /**
     * Result extra set to true by setSignInSignUpSuccess, only when a customer id above zero
     * exists and Config.getIsAccountETGLogic() returns true.
     */
    public static final String CUSTOMER_SIGN_IN_SUGN_UP = "CUSTOMER_SIGN_IN_SUGN_UP";

    /**
     * Request code checked in onActivityResult: a result carrying it is parsed as a Google sign-in
     * result, and every other code is forwarded to the Facebook CallbackManager.
     */
    protected static final int RC_SIGN_IN = 8888;

    /**
     * Built in initSocialMediaCallbacks and exposed through getMGoogleApiClient;
     * revokeGoogleAccess uses it only while it reports connected.
     */
    private GoogleApiClient mGoogleApiClient = null;
    /**
     * Created lazily by getCallbackManager, so the Facebook registration in
     * initSocialMediaCallbacks and the forwarding in onActivityResult share one instance.
     */
    private CallbackManager callbackManager;

    @Inject
    public ProfileActivityContract.Presenter presenter;

    /**
     * Assigned only in showOptions and never cleared in this class, so isOptionsFragmentRunning
     * stays true once the options screen has been shown; updateOptionProfileFragmentUI pushes
     * social switch states through it.
     */
    private Fragment profileOptionsFragment;
    /**
     * Read from the CHECK_PROFILE_CALLER key of the ARGS bundle; closeActivity sets RESULT_OK only
     * when it is true.
     */
    private boolean addPaymentCaller = false; //true - if we just want to add new payment method ( no need to show other options
    /**
     * Captured in onCreateOptionsMenu; showMenu does nothing while it is still null.
     */
    private Menu menu;

    @BindView(R.id.primary_toolbar_layout)
    ToolbarLayout toolbarLayout;

    @BindView(R.id.profile_frame)
    FrameLayout fragmentLayout;

    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;

    @BindView(R.id.progress_textview)
    TrTextView progressLayoutTV;

    /**
     * True while smsReceiverCallback is registered: registerSmsReceiver sets it, and onPause or a
     * successful activation clears it, which lets checkProfileActivationInt avoid registering
     * twice.
     */
    private boolean isSmsReceiverCallbackSet = false;
    /**
     * Last code delivered to smsReceiverCallback, kept so that a repeated delivery of the same
     * code does not start a second activation.
     */
    private String activationCode;

    /**
     * Created while the activity is constructed on the main thread, so posted work runs there; the
     * OkHttp callbacks use it to show toasts and start sign-in on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onPause() {
        // The receiver is removed on pause and onResume does not add it back; it is registered
        // again only when checkProfileActivationInt learns that a new code was sent. Unregistering
        // a receiver that is not registered throws IllegalArgumentException, which is caught so
        // the flag is still reset.
        if (isSmsReceiverCallbackSet) {
            try {
                SmsReceiver.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            isSmsReceiverCallbackSet = false;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private FragmentTransaction getFragmentTransaction() {
        return getFragmentTransaction(false);
    }

    /**
     * Both overloads feed every fragment change here. Animations are blanked with empty_animation
     * when the current profile has a customer id above zero or when excludeAnimations is true;
     * otherwise the fragment slides in from the right on entry and the slide is reversed on pop.
     * For example, a guest opening the login wizard sees the slide, and the same call after
     * sign-in switches instantly.
     */
    private FragmentTransaction getFragmentTransaction(boolean excludeAnimations) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (AppState.getCurrentProfile(this, false).getCustId() > 0 || excludeAnimations) {
            // Disable animations
            ft.setCustomAnimations(R.anim.empty_animation, R.anim.empty_animation, R.anim.empty_animation, R.anim.empty_animation);
        } else {
            // Enable animations
            ft.setCustomAnimations(R.anim.fragment_enter_from_right, R.anim.fragment_exit_to_left,
                    R.anim.fragment_enter_from_left, R.anim.fragment_exit_to_right);
        }

        return ft;
    }

    @Inject
    DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector;

    public static final String TAG = ProfileActivity.class.getName();

    /**
     * Both keys are prefixed with this class's canonical name and are looked up inside the nested
     * "ARGS" bundle in onCreate, not at the top level of the intent extras.
     */
    public static final String CREATE_NEW_PROFILE = ProfileActivity.class.getCanonicalName() + ".CREATE_NEW_PROFILE";
    public static final String CHECK_PROFILE_CALLER = ProfileActivity.class.getCanonicalName() + ".CHECK_PROFILE_CALLER";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must run before super.onCreate so the presenter and the fragment injector
        // already exist when the framework restores fragments during super.onCreate.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_v3);
        // Binding needs the layout that setContentView inflated; until then the toolbar, frame and
        // progress views are null.
        ButterKnife.bind(this);

        //init toolbar
        Toolbar toolbar = toolbarLayout.findViewById(R.id.general_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        // The action bar's own title is disabled and cleared; titles are shown through
        // toolbarLayout.setActionBarTitle in setActivityTitle instead.
        setTitle("");

        boolean createNewProfile = false;
        boolean openToEditProfile = false;
        //todo wtf - we need to use concrete methods to pass params
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // When the back stack empties and the bottom fragment is visible with its menu shown,
            // that fragment's onResume is called by hand, so it can refresh as it becomes the top
            // screen again after the fragments added over it are popped.
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() == 0 && fm.getFragments().size() > 0 &&
                    fm.getFragments().get(0) != null && fm.getFragments().get(0).isVisible() && fm.getFragments().get(0).isMenuVisible()) {
                //show options fragment
                fm.getFragments().get(0).onResume();
            }
        });

        // Without extras or without an "ARGS" bundle, all three flags stay false, so
        // presenter.init receives (false, false) and closeActivity sets no result.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("ARGS")) {
            Bundle args = getIntent().getExtras().getBundle("ARGS");
            createNewProfile = args.getBoolean(CREATE_NEW_PROFILE, false);
            openToEditProfile = args.getBoolean("OPEN_TO_EDIT_PROFILE", false);
            addPaymentCaller = args.getBoolean(CHECK_PROFILE_CALLER, false);
        }

        // Registered here and removed in onDestroy; the listener forwards keyboard visibility to
        // the visible profile fragments.
        KeyboardUtils.setKeyboardVisibilityListener(this, keyboardVisibilityListener);
        // The Facebook and Google callbacks are registered right after the presenter starts,
        // before any sign-in result can arrive in onActivityResult.
        presenter.init(createNewProfile, openToEditProfile);
        initSocialMediaCallbacks();
    }

    private CallbackManager getCallbackManager() {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        return callbackManager;
    }

    private void initSocialMediaCallbacks() {
        // The Google options request an ID token only when the init parameters' OAuth map has a
        // GOOGLE key. handleSignInResult needs that token for the OAuth single sign-in and connect
        // calls, while the non-OAuth path uses only the email and account id.
        GoogleSignInOptions gso = null;

        if (AppState.getInitParameters(JLimoMapPrototype.getContext()).getOauth() != null && AppState.getInitParameters(JLimoMapPrototype.getContext()).getOauth().containsKey(OAuthProviderType.GOOGLE)) {
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();
        } else {
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
        }

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle;
        // a connection failure is only logged.
        if (gso != null) {
            // Build a GoogleApiClient with access to the Google Sign-In API and the
            // options specified by gso.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, connectionResult -> Logger.print(TAG, "on google callback cannection failed")) //todo show error?
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }

        // Callback registration
        LoginManager.getInstance().registerCallback(getCallbackManager(), new FacebookCallback<LoginResult>() {
            // Facebook results reach this callback through getCallbackManager, which
            // onActivityResult feeds. Success fetches the user's Graph profile, cancel turns the
            // options screen's switches off, and an error shows a generic dialog.
            @Override
            public void onSuccess(LoginResult loginResult) {
                // App code
                makeFacebookMeRequest(loginResult);
            }

            @Override
            public void onCancel() {
                // App code
                // todo disconnect on server
                updateOptionProfileFragmentUI(false, null);
            }

            @Override
            public void onError(FacebookException exception) {
                // App code
                // todo notify server about error
                new MessageDialog(ProfileActivity.this).show("Error", "Something went wrong.");
            }
        });
    }

    @Override
    public void setBackToolbarButtonVisible(boolean isVisible) {
        if (getSupportActionBar() != null) {
            if (isVisible) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } else {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.white_rectangle);
                getSupportActionBar().setHomeButtonEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        }
    }


    /**
     * Activation starts only for a non-null code that differs from the last one seen. For example,
     * "1234" arriving with the field null starts activation, a second "1234" is skipped, and
     * "5678" starts another attempt. The field is overwritten on every delivery, including a null
     * one.
     */
    private SmsReceiver.SmsReceiverCallback smsReceiverCallback = new SmsReceiver.SmsReceiverCallback() {
        @Override
        public void receivedActivationCode(String activationCode) {
            if (activationCode != null && (ProfileActivity.this.activationCode == null || !ProfileActivity.this.activationCode.equals(activationCode))) {
                activateProfileWithCode(null, activationCode);
            }
            ProfileActivity.this.activationCode = activationCode;
        }
    };

    /**
     * Without SMS permissions nothing is registered and the flag stays false, so the next time a
     * code is sent, checkProfileActivationInt tries again.
     */
    private void registerSmsReceiver() {
        if (SmsReceiver.isPermissionsGranted(this)) {
            SmsReceiver.registerReceiver(this, smsReceiverCallback);
            isSmsReceiverCallbackSet = true;
        }
    }

    //menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is only stored for showMenu; no items are inflated here.
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home follows this order. A visible profile editor with no signed-in profile pops the
            // back stack, and the back button is restored (unless a profile is required) only when
            // neither wizard is visible. A signed-in user always takes the normal onBackPressed
            // path.
            case android.R.id.home:
                hideKeyboard();
                FragmentManager fm = getSupportFragmentManager();
                if (fm.findFragmentByTag(ProfileEditorFragment.TAG) != null && fm.findFragmentByTag(ProfileEditorFragment.TAG).isVisible() && (AppState.getCurrentProfile(this, false) == null || AppState.getCurrentProfile(this, false).getCustId() <= 0)) {
                    if ((fm.findFragmentByTag(LoginWizardFragment.TAG) == null || !fm.findFragmentByTag(LoginWizardFragment.TAG).isVisible()) && (fm.findFragmentByTag(AccountWizardFragment.TAG) == null || !fm.findFragmentByTag(AccountWizardFragment.TAG).isVisible())) {
                        setBackToolbarButtonVisible(!AppState.getInitParameters(this).isRequireProfileForWork());
                    }
                    fm.popBackStack();
                    return true;
                } else if (AppState.getCurrentProfile(this, false) != null && AppState.getCurrentProfile(this, false).getCustId() > 0) {
                    onBackPressed();
                    return true;
                }

                // A visible login or account wizard gets the item first so it can step back
                // through its own pages; if it declines, the back button is reset and the checks
                // below continue.
                if (fm.findFragmentByTag(LoginWizardFragment.TAG) != null && fm.findFragmentByTag(LoginWizardFragment.TAG).isVisible()) {
                    if (fm.findFragmentByTag(LoginWizardFragment.TAG).onOptionsItemSelected(item)) {
                        return true;
                    }
                    setBackToolbarButtonVisible(!AppState.getInitParameters(this).isRequireProfileForWork());
                }

                if (fm.findFragmentByTag(AccountWizardFragment.TAG) != null && fm.findFragmentByTag(AccountWizardFragment.TAG).isVisible()) {
                    if (fm.findFragmentByTag(AccountWizardFragment.TAG).onOptionsItemSelected(item)) {
                        return true;
                    }
                    setBackToolbarButtonVisible(!AppState.getInitParameters(this).isRequireProfileForWork());
                }

                // Otherwise the top back-stack entry is popped and the item is consumed.
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                    return true;
                }

                // On the start screen with no signed-in profile, stored profiles are read only
                // when multiple profiles are enabled. If a profile is required and none is stored,
                // the start fragment handles back and the item is consumed. For example, with
                // profiles required and multiple profiles disabled, profiles stays null and the
                // fragment handles it; otherwise back is pressed.
                if (fm.findFragmentByTag(StartProfileFragment.TAG) != null && fm.findFragmentByTag(StartProfileFragment.TAG).isVisible()
                ) {
                    if (AppState.getCurrentProfile(this, false) == null || AppState.getCurrentProfile(this, false).getCustId() <= 0
                    ) {
                        List<Ws_Profile> profiles = null;
                        if (AppState.getInitParameters(this).isEnableMultipleProfiles()) {
                            DbProvider db = new DbProvider(this);
                            profiles = db.getAllProfiles();
                        }
                        if (AppState.getInitParameters(this).isRequireProfileForWork()
                                && (profiles == null || profiles.size() == 0)
                        ) {
                            StartProfileFragment f = (StartProfileFragment) fm.findFragmentByTag(StartProfileFragment.TAG);
                            if (f != null) f.onBackButtonPressed();
                            return true;
                        }
                        onBackPressed();
                    }
                    // break leads to super.onOptionsItemSelected, and its value is returned even
                    // after onBackPressed has run.
                    break;
                }
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        KeyboardUtils.removeKeyboardVisibilityListener(this, keyboardVisibilityListener);
        // Disposing cancels pending fragment creation, so no transaction is committed on a
        // destroyed activity.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected RelativeLayout getProgressLayout() {
        return progressLayout;
    }

    @Override
    protected TrTextView getProgressLayoutTV() {
        return progressLayoutTV;
    }

    @Override
    protected FrameLayout getFragmentLayout() {
        return fragmentLayout;
    }

    /**
     * For a guest, each visible fragment in list order hides the keyboard and may consume back,
     * first as an IBackButtonHandler and then as a ProfileFragment. After that, a visible options
     * fragment is popped.
     */
    @Override
    public void onBackPressed() {

        FragmentManager fm = getSupportFragmentManager();

        if (fm != null) {
            if (AppState.getCurrentProfile(this, false).getCustId() <= 0) {
                List<Fragment> fragmentList = fm.getFragments();
                if (fragmentList != null) {
                    for (Fragment f : fragmentList) {
                        if (f != null && f.isVisible()) {
                            boolean isProfileFragment = f instanceof ProfileFragment;
                            if (isProfileFragment) {
                                ((ProfileFragment) f).hideKeyboard();
                            }
                            if (f instanceof IBackButtonHandler && ((IBackButtonHandler) f).handleBackButton()) {
                                return;
                            }
                            if (isProfileFragment && ((ProfileFragment) f).onBackButtonPressed()) {
                                return;
                            }
                        }
                    }
                }
            }

            if (fm.findFragmentByTag(OptionsFragment.TAG) != null && fm.findFragmentByTag(OptionsFragment.TAG).isVisible()) {
                fm.popBackStack();
                return;
            }

            // When a profile is required and nobody is signed in, the home screen is launched to
            // move the app to the background. The method does not return here, so the fragment
            // checks below still run and finish() may follow.
            if (AppState.getInitParameters(this).isRequireProfileForWork() && (AppState.getCurrentProfile(this, false).getCustId() <= 0)
            ) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            // Handle back button press on profile editor fragment
            if (fm.findFragmentByTag(ProfileEditorFragment.TAG) != null && fm.findFragmentByTag(ProfileEditorFragment.TAG).isVisible() &&
                    ((IBackButtonHandler) fm.findFragmentByTag(ProfileEditorFragment.TAG)).handleBackButton())
            {
                // The editor is cast to IBackButtonHandler without a check, so
                // ProfileEditorFragment must implement that interface for this line to run.
                return;
            }

            // Handle back button press on registration account fragment
            RegistrationAccountFragment regAccFragment = (RegistrationAccountFragment) fm.findFragmentByTag(RegistrationAccountFragment.TAG);
            if (regAccFragment != null && regAccFragment.isVisible() &&
                    regAccFragment.onBackButtonPressed())
            {
                return;
            }

            // Handle back button press on privacy policy fragment
            PrivacyPolicyFragment privPolFragment = (PrivacyPolicyFragment) fm.findFragmentByTag(PrivacyPolicyFragment.TAG);
            if (privPolFragment != null && privPolFragment.isVisible() &&
                    privPolFragment.onBackButtonPressed())
            {
                return;
            }
        }
        // When no fragment consumed back, the activity finishes with whatever result was set
        // earlier.
        finish();
    }


    // =============================================================================================
    //                                    IProfileActivity
    // =============================================================================================
    @Override
    public void setActivityTitle(String title) {
        toolbarLayout.setActionBarTitle(title);
    }

    @Override
    public void showMenu(boolean showMenu) {
        // Every item gets the same visibility; nothing happens before onCreateOptionsMenu has
        // supplied the menu.
        if (menu != null) {
            for (int menuIndex = 0; menuIndex < menu.size(); menuIndex++) {
                MenuItem menuItem = menu.getItem(menuIndex);
                menuItem.setVisible(showMenu);
            }
        }
    }

    @Override
    public void showOptions() {
        // The options fragment is added over the current one rather than replacing it, under a
        // back-stack entry named OptionsFragment.TAG; onBackPressed pops that entry while it is
        // visible. The reference is kept so updateOptionProfileFragmentUI can reach its switches.
        profileOptionsFragment = ProfileFragmentFactory.getOptionsFragment().getFragment();
        getFragmentTransaction()
                .add(R.id.profile_frame, profileOptionsFragment, ProfileFragmentFactory.getOptionsFragment().getFragmentTag())
                .addToBackStack(OptionsFragment.TAG)
                .commit();
    }

    // =============================================================================================
    //                                    IProfileActivity
    // =============================================================================================

    @Override
    public void closeActivity() {
        // Only a payment-method caller gets RESULT_OK here; otherwise any result set earlier, for
        // example by setSignInSignUpSuccess, is kept.
        if (addPaymentCaller) {
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_OK, returnIntent);
        }
        finish();

    }

    @Override
    public void startLogin() {

        // The login wizard replaces the current fragment, and the replaced fragment returns when
        // this back-stack entry is popped.
        ProfileFragment fragment = ProfileFragmentFactory.getLoginWizardFragment();

        getFragmentTransaction()
                .replace(R.id.profile_frame, fragment.getFragment(), fragment.getFragmentTag())
                .addToBackStack(fragment.getFragmentTag())
                .commit();
    }

    @Override
    public void startAccountRegistrationLogic() {
        // The account wizard is added over the current fragment; openCreateProfilePage later
        // removes it when the profile editor opens.
        ProfileFragment fragment = ProfileFragmentFactory.getAccountWizardFragment(AccountWizardFragmentType.ADD_PROFILE, null);

        getFragmentTransaction()
                .add(R.id.profile_frame, fragment.getFragment(), fragment.getFragmentTag())
                .addToBackStack(fragment.getFragmentTag())
                .commit();
    }

    @Override
    public void startSignUp() {
        // Sign-up opens the new-profile editor with no account join details.
        openCreateProfilePage();
    }

    /**
     * Creates Profile Editor Fragment and places it on the screen
     */
    @Override
    public void openCreateProfilePage() {
        openCreateProfilePage(null, null, null, null);
    }

    /**
     * @param acctDispName name of the Account (customer) to join
     * @param acctVrfctCd  verification code of the Account
     * @param email        email of the prospective Account admin/exec
     * @param phoneNum     phone number of the prospective Account admin/exec
     */
    @Override
    public void openCreateProfilePage(@Nullable String acctDispName, @Nullable String acctVrfctCd, @Nullable String email, @Nullable String phoneNum) {
        // Join details are copied only when both the display name and the verification code are
        // non-empty; email and phone come along with them and may be null. For example, ("Team A",
        // "", ...) yields a plain new-profile editor.
        ProfileEditorFragmentArgs args = new ProfileFragmentFactory.ProfileEditorFragmentArgs(ProfileEditorFragment.ProfileEditorState.NEW_PROFILE);
        if (acctDispName != null && !acctDispName.isEmpty() && acctVrfctCd != null && !acctVrfctCd.isEmpty()) {
            args.accountDisplayName = acctDispName;
            args.accountVerificationCode = acctVrfctCd;
            args.customerEmail = email;
            args.customerPhoneNumber = phoneNum;
        }
        ProfileFragment fragment = ProfileFragmentFactory.getProfileEditorFragment(args);

        Fragment acctWizFragment = getSupportFragmentManager().findFragmentByTag(AccountWizardFragment.TAG);

        // With the account wizard added, the editor is put over it and the wizard is removed in a
        // second, unanimated transaction outside the back stack, so popping the editor does not
        // bring the wizard back. Otherwise the editor replaces the current fragment; both branches
        // name the entry ProfileEditorFragment.TAG.
        if (acctWizFragment != null && acctWizFragment.isAdded()) {
            // Just add the ProfileEditorFragment on top of the AccountWizardFragment
            getFragmentTransaction()
                    .add(R.id.profile_frame, fragment.getFragment(), fragment.getFragmentTag())
                    .addToBackStack(ProfileEditorFragment.TAG)
                    .commit();

            // Remove the AccountWizardFragment
            getFragmentTransaction(true)
                    .remove(acctWizFragment)
                    .commit();
        } else {
            // Replace the current fragment (which might be the LoginWizardFragment) to show the ProfileEditorFragment
            getFragmentTransaction()
                    .replace(R.id.profile_frame, fragment.getFragment(), fragment.getFragmentTag())
                    .addToBackStack(ProfileEditorFragment.TAG)
                    .commit();
        }
    }

    @Override
    public void activateProfileWithCode(final ActivateProfileDlg_v2 dialog, String activationCode) {
        // Runs only for a signed-in profile with a phone number; otherwise nothing happens and no
        // callback fires. The phone is normalized in place on the current profile object before
        // the request, keeping only digits and plus signs: "+1 (555) 123-4567" becomes
        // "+15551234567".
        final Ws_Profile curProfile = AppState.getCurrentProfile(this, false);

        if (curProfile != null && curProfile.getPhoneNumber() != null && curProfile.getCustId() > 0) {
            String phone = curProfile.getPhoneNumber();
            curProfile.setPhoneNumber(phone.replaceAll("[^0-9+]", ""));
            ProfileUtils.activateProfile(this, curProfile, activationCode, new ProfileUtils.ActivateProfileCallback() {
                // On success the SMS receiver is removed, the dialog (if any) is closed and the
                // profile goes to the presenter through setProfile.
                @Override
                public void onSuccess() {
                    if (ProfileActivity.this != null) {
                        ToastUtils.showNotification(ProfileActivity.this, "Profile has been activated", Toast.LENGTH_SHORT);
                        SmsReceiver.unregisterReceiver(ProfileActivity.this);
                        isSmsReceiverCallbackSet = false;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        setProfile(curProfile);
                    }
                }

                // A failure is reported only to an on-screen dialog; a code that came from the SMS
                // receiver, where dialog is null, fails without any message.
                @Override
                public void onError(String errorMessage) {
                    if (dialog != null && dialog.isOnScreen()) {
                        dialog.activationFailed();
                    }
                }
            });
        }
    }

    @Override
    public void checkProfileActivation() {
        // The activation request goes ahead whether permissions are granted or rejected; the
        // permission only decides whether registerSmsReceiver can listen for the code afterwards.
        if (SmsReceiver.isPermissionsGranted(this)) {
            checkProfileActivationInt();
        } else {
            SmsReceiver.requestPermissions(this, new SmsReceiver.RequestPermissionsCallback() {
                @Override
                public void onPermissionsGranted() {
                    checkProfileActivationInt();
                }

                @Override
                public void onPermissionsRejected(List<PermissionInfo> permissionsNotGranted) {
                    checkProfileActivationInt();
                }
            });
        }
    }

    private void checkProfileActivationInt() {
        // isActive takes precedence over isCodeSmsSent. When a code was sent, the receiver is
        // registered at most once, as tracked by isSmsReceiverCallbackSet; when neither flag is
        // set, nothing is shown.
        ProfileUtils.reqProfileActivation(this, AppState.getCurrentProfile(this, false), new ProfileUtils.ReqProfileActivationCallback() {
            @Override
            public void onSuccess(boolean isActive, boolean isCodeSmsSent) {
                if (ProfileActivity.this != null) {
                    if (isActive) {
                        new MessageDialog(ProfileActivity.this).show("Activation", "Profile is activated");
                    } else if (isCodeSmsSent) {
                        if (!isSmsReceiverCallbackSet) {
                            registerSmsReceiver();
                        }
                        ToastUtils.showNotification(ProfileActivity.this, "New activation code has been sent.", Toast.LENGTH_LONG);
                    }
                }
            }

            @Override
            public void onError(String errorMessage, ErrorType type) {
                if (ProfileActivity.this != null) {
                    new MessageDialog(ProfileActivity.this).show("Error", errorMessage);
                }
            }
        });
    }


    @Override
    public void setProfile(Ws_Profile profile) {
        // The successful sign-in, sign-up and activation paths in this class end here, handing the
        // profile to the presenter.
        presenter.processProfile(profile);
    }

    @Override
    public void setSignInSignUpSuccess() {
        // RESULT_OK is set without finishing the activity; the extra flag is added only for a
        // customer id above zero when Config.getIsAccountETGLogic() returns true.
        Intent returnIntent = new Intent();
        if ((AppState.getCurrentProfile(this, false) != null) && (AppState.getCurrentProfile(this, false).getCustId() > 0) && Config.getIsAccountETGLogic()) {
            returnIntent.putExtra(CUSTOMER_SIGN_IN_SUGN_UP, true);
        }
        setResult(Activity.RESULT_OK, returnIntent);
    }

    @Override
    public AndroidInjector <Fragment> supportFragmentInjector() {
        // Fragments attached to this activity obtain their injector from here.
        return dispatchingAndroidInjector;
    }

    // =============================================================================================
    //                                    ProfileActivityContract.View
    // =============================================================================================
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void openStartMTALoginView() {
        // The fragment is built on the computation scheduler and committed on the main thread
        // without animation; the subscription is kept so onDestroy can cancel it.
        Disposable disposable = StartProfileFragment.getInstance()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fragment -> getFragmentTransaction(true)
                        .add(R.id.profile_frame, fragment, StartProfileFragment.TAG).commit(), e -> Logger.print(TAG, "Can not create start profile fragment"));
        compositeDisposable.add(disposable);

    }

    @Override
    public void openEditProfileViewForMode(ProfileEditorFragment.ProfileEditorState mode) {
        // popBackStack is asynchronous, so the count stays fixed during the loop and one pop is
        // queued per entry, which empties the stack before the editor is added. The add is
        // animated only when nobody is signed in.
        Disposable disposable = ProfileEditorFragment.getInstance(mode)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fragment -> {
                    //clear pack stack
                    FragmentManager fm = getSupportFragmentManager();
                    for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                        fm.popBackStack();
                    }
                    getFragmentTransaction(false)
                        .add(R.id.profile_frame, fragment, ProfileEditorFragment.TAG).commit();
                }, e
                        -> Logger.print(TAG, "Can not create profile edit fragment"));
        compositeDisposable.add(disposable);
    }

    @Override
    public void openStartLoginView() {
        // Uses the StartProfileFragment from the fragment.profile package, not the mta.start class
        // imported above; each is tagged with its own TAG, and onOptionsItemSelected looks up only
        // the imported class's tag.
        Disposable disposable = com.sellarel.jlimomapprototype.fragment.profile.StartProfileFragment.getInstance()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fragment -> {
                            getFragmentTransaction(true)
                                    .add(R.id.profile_frame, fragment, com.sellarel.jlimomapprototype.fragment.profile.StartProfileFragment.TAG).commit();
                        }
                        , e
                                -> Logger.print(TAG, "Can not create start profile fragment"));
        compositeDisposable.add(disposable);
    }

    @Override
    public void openRegisterAccountView(Ws_Profile profile) {
        // Clears the back stack the same way as the editor view, then adds the registration
        // fragment without animation.
        Disposable disposable = RegistrationAccountFragment.getInstance()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fragment -> {
                            //clear back stack from options fragment
                            FragmentManager fm = getSupportFragmentManager();
                            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                                fm.popBackStack();
                            }
                            getFragmentTransaction(true)
                                    .add(R.id.profile_frame, fragment, RegistrationAccountFragment.TAG).commit();
                        }
                        , e
                                -> Logger.print(TAG, "Can not create registration account fragment"));
        compositeDisposable.add(disposable);
    }

    /**
     * Forwards keyboard visibility to every visible ProfileFragment.
     */
    private KeyboardUtils.KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardUtils.KeyboardVisibilityListener() {
        @Override
        public void onKeyboardVisibilityChanged(boolean visible) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment f : fragments) {
                if (f != null && f.isVisible() && f instanceof ProfileFragment) {
                    ((ProfileFragment) f).setKeyboardVisible(visible);
                }
            }
        }
    };

    private void setRequiredFragment(Ws_Profile profile, boolean afterLogin) {
    }

    @Override
    public void showChargeAgreeView(Ws_Profile profile) {
        // The profile reaches the privacy policy fragment through its args; the back stack is
        // cleared first, then the fragment is added with the usual animation rule.
        Disposable disposable = PrivacyPolicyFragment.getInstance(new PrivacyPolicyFragment.PrivacyPolicyFragmentArgs(profile))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fragment -> {
                            //clear pack stack
                            FragmentManager fm = getSupportFragmentManager();
                            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                                fm.popBackStack();
                            }
                            getFragmentTransaction()
                                    .add(R.id.profile_frame, fragment, PrivacyPolicyFragment.TAG).commit();
                        }
                        , e
                                -> Logger.print(TAG, "can not create privacy policy fragment"));
        compositeDisposable.add(disposable);
    }

    @Override
    public void refreshActivity(boolean restartActivity) {
        // A restart reuses the launch intent, keeping its ARGS extras, with no animation; false
        // does nothing.
        if (restartActivity) {
            Intent intent = getIntent();
            finish();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }
    // =============================================================================================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        // Google results are parsed from the returned intent and everything else goes to
        // Facebook's CallbackManager; super is called afterwards so fragments still receive their
        // own results.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(returnIntent);
            handleSignInResult(result);
        } else {
            getCallbackManager().onActivityResult(requestCode, resultCode, returnIntent);
        }

        super.onActivityResult(requestCode, resultCode, returnIntent);
    }//onActivityResult()


    protected void updateOptionProfileFragmentUI(boolean connStatus, SocialMedia whichProfile) {
        // Switch states are pushed only while the kept fragment is an OptionsFragment, so before
        // showOptions this does nothing.
        if (profileOptionsFragment != null && profileOptionsFragment instanceof OptionsFragment) {
            ((OptionsFragment) profileOptionsFragment).updateSocialSwitches(connStatus, whichProfile);
        }
    }


    private void makeFacebookMeRequest(LoginResult loginResult) {

        // The Graph /me request asks for four fields, and a missing field becomes null. Routing:
        // signed in with OAuth goes to connectSocial2Cust with the Facebook access token; signed
        // in without OAuth goes to ConnectFB2Cust with the user id; a guest with OAuth goes to
        // singleSignIn; any other guest goes to signInFaceBook. OAuth counts as enabled when the
        // init parameters' OAuth map holds a FACEBOOK value.
        Bundle bundle = new Bundle();
        bundle.putString("fields", "id, email, first_name, last_name");
        GraphRequest request =
                new GraphRequest(
                        loginResult.getAccessToken(),
                        "/me",
                        bundle,
                        HttpMethod.GET,
                        new GraphRequest.Callback() {
                            public void onCompleted(GraphResponse response) {
                                if (response.getError() != null) {
                                    // handle error
                                    new MessageDialog(ProfileActivity.this).show("Facebook Error", "Unable to retrieve Information");
                                } else {
                                    try {
                                        JSONObject json = response.getJSONObject();
                                        if (json != null) {
                                            String fbUserID = json.has("id") ? json.getString("id") : null;
                                            String fbEmail = json.has("email") ? json.getString("email") : null;
                                            String fbFirstName = json.has("first_name") ? json.getString("first_name") : null;
                                            String fbLastName = json.has("last_name") ? json.getString("last_name") : null;

                                            // A missing or empty user id leads to no action, and
                                            // JSON errors are only printed.
                                            if (fbUserID == null || fbUserID.equals("")) {
                                                //todo
                                            } else {

                                                //todo fbEmail
                                                boolean isOauthEnabled = (AppState.getInitParameters(ProfileActivity.this).getOauth() != null) && (AppState.getInitParameters(ProfileActivity.this).getOauth().get(OAuthProviderType.FACEBOOK) != null);
                                                if (doesCurrentProfileExist()) {
                                                    if (isOauthEnabled) {
                                                        //OAuth2 Facebook
                                                        connectSocial2Cust(AccessToken.getCurrentAccessToken().getToken(), OAuthProviderType.FACEBOOK);
                                                    } else {
                                                        //connect to existing profile
                                                        ConnectFB2Cust(fbUserID);
                                                    }
                                                } else {

                                                    if (isOauthEnabled) {
                                                        //OAuth2 Facebook
                                                        singleSignIn(fbEmail, AccessToken.getCurrentAccessToken().getToken(), OAuthProviderType.FACEBOOK);
                                                    } else {
                                                        //sign In
                                                        signInFaceBook(fbUserID, fbEmail, fbFirstName, fbLastName);
                                                    }
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

        request.executeAsync();
    }

    private boolean doesCurrentProfileExist() {
        // A signed-in user is a current profile with a customer id above zero; the social flows
        // use this to choose between connecting and signing in.
        return ((AppState.getCurrentProfile(this, false) != null) && (AppState.getCurrentProfile(this, false).getCustId() > 0));
    }

    private void ConnectFB2Cust(String fbUserID) {
        //Save FBuserId into current profile (if exist) and on server
        if (doesCurrentProfileExist()) {
            // Success copies only the Facebook UID into the stored profile and saves it back; a
            // null result changes nothing, and an error resets the switches with
            // SocialMedia.Error.
            ProfileUtils.ConnectFB2Cust(this,
                    DeviceUtils.getDeviceId(this),
                    AppState.getCurrentProfile(this, false).getCustId(),
                    fbUserID, new ProfileUtils.ConnectProfileCallback() {
                        @Override
                        public void onSuccess(Ws_Profile res) {
                            if (res != null) {
                                Ws_Profile curProf = AppState.getCurrentProfile(ProfileActivity.this, false);
                                curProf.setFacebookUID(res.getFacebookUID());
                                AppState.setCurrentProfile(ProfileActivity.this, curProf);
                                updateOptionProfileFragmentUI(true, SocialMedia.Facebook);
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            updateOptionProfileFragmentUI(false, SocialMedia.Error);
                            new MessageDialog(ProfileActivity.this).show("Error", errorMessage);
                        }
                    });
        }
    }

    private void signInFaceBook(final String fbUserID, final String fbEmail, final String fbFirstName, final String fbLastName) {
        // The current customer id is sent along, which on this guest path is zero or below.
        // Success needs a non-null result, a null or empty error and a result code.
        ProfileUtils.ProfileSignInFacebook(this,
                DeviceUtils.getDeviceId(this),
                fbUserID,
                AppState.getCurrentProfile(this, false).getCustId(),
                new ProfileUtils.ProfileSignInFBCallback() {
                    @Override
                    public void onSuccess(Ws_ProfileSignInFBResult res) {
                        if (res != null && (res.getError() == null || "".equals(res.getError())) && res.getResultCode() != null) {
                            if (res.getResultCode() == Ws_ProfileSignInFBResult.ResultCode.OK) {
                                // OK with a real customer id stores the profile, logs the sign-in
                                // event and calls setProfile; OK without such a profile leads to
                                // no action.
                                if (res.getProfile() != null && res.getProfile().getCustId() > 0) {
                                    //todo stop Progress
                                    AppState.setCurrentProfile(ProfileActivity.this, res.getProfile());
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put(AnalyticUtils.SIGN_IN_TYPE, AnalyticUtils.SignInUpTypes.FACEBOOK.typeName);
                                    if (ProfileActivity.this != null)
                                        AnalyticUtils.logEvent(ProfileActivity.this, EventType.PROFILE_SIGN_IN, params);
                                    setProfile(res.getProfile());
                                }
                            } else if (res.getResultCode() == Ws_ProfileSignInFBResult.ResultCode.NO_PROFILE_CONNECTED_TO_THIS_FACEBOOK) {
                                //show message
                                hideProgress();
                                // With no linked profile and ETG logic off, the dialog collects
                                // name, phone, email and charge agreement, with Facebook's values
                                // pre-filled, and its OK creates a new profile through
                                // saveFBProfileOnServer; with ETG logic on, only a message is
                                // shown.
                                if (!Config.getIsAccountETGLogic()) {
                                    VerifyFacebookDlg2 dialog = new VerifyFacebookDlg2(ProfileActivity.this);
                                    dialog.show(new VerifyFacebookDlg2.Callback() {
                                        @Override
                                        public void onOk(String first_name, String last_name, String phone_number, String email, boolean isChargesAccepted) {
                                            saveFBProfileOnServer(first_name, last_name, phone_number, email, fbUserID, isChargesAccepted);
                                        }

                                        @Override
                                        public PermissionActivity getPermissionActivity() {
                                            return ProfileActivity.this;
                                        }
                                    }, fbFirstName, fbLastName, fbEmail);
                                } else {
                                    new MessageDialog(ProfileActivity.this).show("Sign In", "We couldn't find any profile attached to your Facebook account.");
                                }
                            }
                        } else {
                            if (res == null) {
                                new MessageDialog(ProfileActivity.this).show(null, "result null");
                                //todo
                            } else {
                                //todo log result error;
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        new MessageDialog(ProfileActivity.this).show(null, errorMessage);
                        //todo handle
                    }
                });
    }

    private void saveFBProfileOnServer(String fName, String lName, String phone, String email, String facebookUID, boolean chargesAccepted) {
        //bypass saving on demand if somehow profile has been created
        Ws_Profile curProf = AppState.getCurrentProfile(this, false);
        // Runs only for a guest: the new profile has id -1 and gets the company id from Config
        // when none is set. The gratuity is 10 / 100d = 0.1, i.e. 10%. When phone login is
        // enabled, the save asks the server to check for an existing phone.
        if (curProf == null || curProf.getCustId() <= 0) {
            //Create new user object
            Ws_Profile profile = new Ws_Profile(-1, null, email, phone, fName, lName);
            if (StringUtils.isNullOrEmpty(profile.getCompId()) && Config.getCompanyId() != null) {
                profile.setCompId(Config.getCompanyId());
            }
            profile.setFacebookUID(facebookUID);
            double gratuity = 10 / 100d;
            profile.setDefaultGratuityPct(gratuity); //temp
            profile.setChargeAgree(chargesAccepted);

            if (AppState.getInitParameters(this).isEnablePhoneNumLogin()) {
                profile.setCheckIfProfileAlreadyExist(true);
            }
            saveProfileInternal(profile);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // The empty-string defaults keep the isEmpty checks below from failing on missing values,
        // and routing needs both the email and the account id. The ID token is stored through
        // DeviceUtils whenever present. The routing mirrors Facebook's, except that the OAuth
        // paths use the Google ID token.
        String email = "", id = "", idToken = "";


        boolean isOauthEnabled = false;
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                if (!acct.getEmail().isEmpty()) {
                    email = acct.getEmail();
                }
                if (!acct.getId().isEmpty()) {
                    id = acct.getId();
                }
                if (!StringUtils.isNullOrEmpty(acct.getIdToken())) {
                    idToken = acct.getIdToken();
                }
                if (!StringUtils.isNullOrEmpty(idToken)) {
                    //Save in session
                    DeviceUtils.setGoogleToken(this, idToken);
                }

                if (!email.isEmpty() && !id.isEmpty()) {
                    isOauthEnabled = (AppState.getInitParameters(this).getOauth() != null) && (AppState.getInitParameters(this).getOauth().get(OAuthProviderType.GOOGLE) != null);

                    if (doesCurrentProfileExist()) {
                        if (isOauthEnabled) {
                            //OAuth2 Google
                            connectSocial2Cust(result.getSignInAccount().getIdToken(), OAuthProviderType.GOOGLE);
                        } else {
                            //connect to existing profile
                            ConnectGoogle2Cust(id);
                        }
                    } else {
                        if (isOauthEnabled) {
                            //OAuth2 Google
                            singleSignIn(email, idToken, OAuthProviderType.GOOGLE);
                        } else {
                            //sign In
                            signInGoogle(email, id);
                        }
                    }
                }
            }
        } else {
            // A failed or cancelled sign-in resets the switches, shows an error and revokes the
            // client's Google access.
            updateOptionProfileFragmentUI(false, null);
            // Signed out, show unauthenticated UI.
            new MessageDialog(this).show("Google Error", "Unable to successfully sign in");
            revokeGoogleAccess();
        }//if

    }//handleSignInResult()

    /**
     * Progress is shown at the start and hidden on the no-profile and error paths; the structure
     * matches signInFaceBook, with VerifyGoogleDlg2 and saveGoogleProfileOnServer.
     */
    private void signInGoogle(final String email, final String googleUID) {
        showProgress("Sign in");
        ProfileUtils.ProfileSignInGoogle(this,
                DeviceUtils.getDeviceId(this),
                googleUID,
                AppState.getCurrentProfile(this, false).getCustId(),
                new ProfileUtils.ProfileSignInGoogleCallback() {
                    @Override
                    public void onSuccess(Ws_ProfileSignInGoogleResult res) {
                        if (res != null && (res.getError() == null || "".equals(res.getError())) && res.getResultCode() != null) {
                            if (res.getResultCode() == Ws_ProfileSignInGoogleResult.ResultCode.OK) {
                                if (res.getProfile() != null && res.getProfile().getCustId() > 0) {
                                    //todo stop Progress
                                    AppState.setCurrentProfile(ProfileActivity.this, res.getProfile());
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put(AnalyticUtils.SIGN_IN_TYPE, AnalyticUtils.SignInUpTypes.GOOGLE.typeName);
                                    if (ProfileActivity.this != null)
                                        AnalyticUtils.logEvent(ProfileActivity.this, EventType.PROFILE_SIGN_IN, params);
                                    setProfile(res.getProfile());
                                }
                            } else if (res.getResultCode() == Ws_ProfileSignInGoogleResult.ResultCode.NO_PROFILE_CONNECTED_TO_THIS_GOOGLE) {
                                //show message
                                hideProgress();

                                if (!Config.getIsAccountETGLogic()) {
                                    VerifyGoogleDlg2 dialog = new VerifyGoogleDlg2(ProfileActivity.this);
                                    dialog.show(new VerifyGoogleDlg2.Callback() {
                                        @Override
                                        public void onOk(String fName, String lName, String phone, String email1, boolean isChargesAccepted) {
                                            saveGoogleProfileOnServer(fName, lName, phone, email1, googleUID, isChargesAccepted);
                                        }

                                        @Override
                                        public PermissionActivity getPermissionActivity() {
                                            return ProfileActivity.this;
                                        }
                                    }, email);
                                } else {
                                    new MessageDialog(ProfileActivity.this).show("Sign In", "We couldn't find any profile attached to your Google account.");
                                }
                            }
                        } else {
                            if (res == null) {
                                new MessageDialog(ProfileActivity.this).show("Error", "res is null");
                                //todo
                            } else {
                                //todo log result error;
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        hideProgress();
                        updateOptionProfileFragmentUI(false, SocialMedia.Error);
                        try {
                            new MessageDialog(ProfileActivity.this).show("Error", errorMessage);
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                        //todo handle
                    }
                });
    }

    /**
     * Shared by the Facebook, Google and Apple OAuth paths, and reads the customer id through the
     * getCurrentProfile overload that takes no context. The first branch excludes
     * NO_PROFILE_CONNECTED so that the second branch handles it; only OK with a customer id above
     * zero stores the profile and calls setProfile.
     */
    public void singleSignIn(final String email, final String oauthToken, OAuthProviderType providerType) {
        showProgress("Sign in");
        ProfileUtils.profileSingleSignIn(DeviceUtils.getDeviceId(this),
                oauthToken,
                AppState.getCurrentProfile(false).getCustId(),
                providerType,
                new ProfileUtils.ProfileSingleSignInCallback() {
                    @Override
                    public void onSuccess(Ws_ProfileSignInOAuthResult res) {
                        if (res != null && (res.getError() == null || "".equals(res.getError())) && res.getResultCode() != null
                                && res.getResultCode() != Ws_ProfileSignInOAuthResult.ResultCode.NO_PROFILE_CONNECTED) {
                            if (res.getResultCode() == Ws_ProfileSignInOAuthResult.ResultCode.OK) {
                                if (res.getProfile() != null && res.getProfile().getCustId() > 0) {
                                    //todo stop Progress
                                    AppState.setCurrentProfile(ProfileActivity.this, res.getProfile());
                                    setProfile(res.getProfile());
                                }
                            }
                        } else if (res != null && res.getResultCode() == Ws_ProfileSignInOAuthResult.ResultCode.NO_PROFILE_CONNECTED) {
                            // For every provider, a missing profile opens the Google verification
                            // dialog pre-filled with the email, unless ETG logic is on.
                            hideProgress();//show message
                            if (!Config.getIsAccountETGLogic()) {
                                VerifyGoogleDlg2 dialog = new VerifyGoogleDlg2(ProfileActivity.this);
                                dialog.show(new VerifyGoogleDlg2.Callback() {
                                    @Override
                                    public void onOk(String fName, String lName, String phone, String email, boolean isChargesAccepted) {
                                    }

                                    @Override
                                    public PermissionActivity getPermissionActivity() {
                                        return ProfileActivity.this;
                                    }
                                }, email);
                            }
                        } else {
                            // Any other outcome, including a null result or an error text, shows
                            // the no-profile message.
                            new MessageDialog(ProfileActivity.this).show("Sign In", "We couldn't find any profile attached to your Google account.");
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        hideProgress();
                        new MessageDialog(ProfileActivity.this).show("Error", errorMessage);
                    }
                });
    }

    private void saveProfileInternal(final Ws_Profile profile) {
        // The current profile's customer id is recorded as the master before saving. On success
        // the response's Google UID is first written to the old current profile, then the response
        // becomes the current profile, the sign-up event is logged and setProfile runs.
        profile.setMasterProfileCustId(AppState.getCurrentProfile(this, false).getCustId());
        ProfileUtils.saveProfile(this, profile, null, new ProfileUtils.SaveProfileCallback() {
            @Override
            public void onSuccess(Ws_Profile res, String responseMessage) {
                AppState.getCurrentProfile(ProfileActivity.this, false).setGoogleUID(res.getGoogleUID());
                AppState.setCurrentProfile(ProfileActivity.this, res);
                //todo stop Progress
                HashMap<String, String> params = new HashMap<>();
                params.put(AnalyticUtils.SIGN_UP_TYPE, AnalyticUtils.SignInUpTypes.FACEBOOK.typeName);
                if (ProfileActivity.this != null)
                    AnalyticUtils.logEvent(ProfileActivity.this, EventType.PROFILE_SIGN_UP, params);
                setProfile(res);
            }

            //todo localization
            @Override
            public void onError(String errorMessage, ErrorType errorType) {
                //todo stop Progress
                if (errorType != null && errorType == Ws_Base.ErrorType.PHONE_NUMBER_ALREADY_EXIST_AND_ACTIVATED) {
                    // When the phone already exists and is activated, the question dialog offers
                    // two paths: onOk turns the existence check off and resubmits the same profile
                    // through this method, and onCancel passes the phone to the login wizard
                    // through openSignInWithPhoneNumberFragment.
                    new QuestionYesNoDlg(ProfileActivity.this).show("Profile",
                            "Phone number already exists in the system. Do you want to sign in with this phone number?",
                            true, "New Profile", "Sign In", new QuestionYesNoDlg.Callback() {
                                @Override
                                public void onOk() {
                                    profile.setCheckIfProfileAlreadyExist(false);
                                    saveProfileInternal(profile);
                                }

                                @Override
                                public void onCancel() {
                                    openSignInWithPhoneNumberFragment(profile.getPhoneNumber());
                                }
                            });
                } else {
                    //todo localization
                    new MessageDialog(ProfileActivity.this).show("Error", "Can not save profile on server. " + errorMessage);
                }
            }
        });
    }

    private void saveGoogleProfileOnServer(String fName, String lName, String phone, String email, String googleUID, boolean chargesAccepted) {
        //bypass saving on demand if somehow profile has been created
        Ws_Profile curProf = AppState.getCurrentProfile(this, false);
        if (curProf == null || curProf.getCustId() <= 0) {
            //Create new user object
            Ws_Profile profile = new Ws_Profile(-1, null, email, phone, fName, lName);
            if (StringUtils.isNullOrEmpty(profile.getCompId()) && Config.getCompanyId() != null) {
                profile.setCompId(Config.getCompanyId());
            }
            profile.setGoogleUID(googleUID); //temp
            // The gratuity percentage comes from the init parameters divided by 100, so a default
            // of 15 becomes 0.15.
            double gratuity = AppState.getInitParameters(this).getCustMobAppDefaultGratuity() / 100f;
            profile.setDefaultGratuityPct(gratuity);
            profile.setChargeAgree(chargesAccepted);
            if (AppState.getInitParameters(this).isEnablePhoneNumLogin()) {
                profile.setCheckIfProfileAlreadyExist(true);
            }
            saveProfileInternal(profile);
        }
    }

    private void ConnectGoogle2Cust(String googleUserID) {
        //Save googleUserId into current profile (if exist) and on server
        if (doesCurrentProfileExist()) {
            // Mirrors ConnectFB2Cust: success copies the Google UID into the stored profile and
            // turns the Google switch on.
            ProfileUtils.ConnectGoogle2Cust(this,
                    DeviceUtils.getDeviceId(this),
                    AppState.getCurrentProfile(this, false).getCustId(),
                    googleUserID, new ProfileUtils.ConnectProfileCallback() {
                        @Override
                        public void onSuccess(Ws_Profile res) {
                            if (res != null) {
                                Ws_Profile curProf = AppState.getCurrentProfile(ProfileActivity.this, false);
                                curProf.setGoogleUID(res.getGoogleUID());
                                AppState.setCurrentProfile(ProfileActivity.this, curProf);
                                updateOptionProfileFragmentUI(true, SocialMedia.Google);
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            updateOptionProfileFragmentUI(false, SocialMedia.Error);
                            new MessageDialog(ProfileActivity.this).show("Error", errorMessage);
                        }

                    }
            );
        }
    }

    private void connectSocial2Cust(String oauthToken, OAuthProviderType providerType) {
        //connect to existing profile
        if (doesCurrentProfileExist()) {
            // Success adds the provider to the stored profile's set of connected providers, saves
            // it and updates the options screen as connected; an error resets the switches.
            ProfileUtils.ConnectSocial2Cust(DeviceUtils.getDeviceId(this),
                    AppState.getCurrentProfile(this, false).getCustId(),
                    oauthToken,
                    providerType,
                    new ProfileUtils.ConnectProfileCallback() {
                        @Override
                        public void onSuccess(Ws_Profile resultProfile) {
                            if (resultProfile != null) {
                                Ws_Profile curProf = AppState.getCurrentProfile(ProfileActivity.this, false);
                                curProf.getConnectedOAuthProviders().add(providerType);
                                AppState.setCurrentProfile(ProfileActivity.this, curProf);
                                updateOptionProfileFragmentUI(true, SocialMedia.Google);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            updateOptionProfileFragmentUI(false, SocialMedia.Error);
                            new MessageDialog(ProfileActivity.this).show("Error", msg);
                        }
                    }
            );
        }
    }

    private void revokeGoogleAccess() {
        // Revocation is attempted only while the client is connected, and its result is not used.
        if (mGoogleApiClient.isConnected()) {
            com.google.android.gms.auth.api.Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status result) {
                            //todo disconnect on the server
                        }
                    });
        } else {
            //todo notify activate google client
        }
    }

    @Override
    public GoogleApiClient getMGoogleApiClient() {
        return mGoogleApiClient;
    }

    @Override
    public void disconnectCustomerFromFacebook() {
        Ws_Profile curProfile = AppState.getCurrentProfile(this, false);
        // Requires a non-empty Facebook UID; success stores "" so that this check treats the
        // profile as disconnected afterwards.
        if (curProfile != null && curProfile.getCustId() > 0 && curProfile.getFacebookUID() != null && !curProfile.getFacebookUID().isEmpty()) {
            ProfileUtils.DisconnectFBFromCust(this,
                    DeviceUtils.getDeviceId(this),
                    curProfile.getCustId(),
                    curProfile.getFacebookUID(), new ProfileUtils.DisconnectProfileCallback() {
                        @Override
                        public void onSuccess(Ws_Base resp) {
                            if (AppState.getCurrentProfile(ProfileActivity.this, false) != null) {
                                Ws_Profile curProf = AppState.getCurrentProfile(ProfileActivity.this, false);
                                curProf.setFacebookUID("");
                                AppState.setCurrentProfile(ProfileActivity.this, curProf);
                                updateOptionProfileFragmentUI(false, SocialMedia.Facebook);
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            updateOptionProfileFragmentUI(false, SocialMedia.Error);
                            new MessageDialog(ProfileActivity.this).show("Error", errorMessage);
                        }
                    });
        }
    }

    @Override
    public void disconnectCustomerFromGoogle() {
        // Google access is revoked on the device before the server call, even when the profile has
        // no Google UID.
        revokeGoogleAccess();
        Ws_Profile curProfile = AppState.getCurrentProfile(this, false);
        if (curProfile != null && curProfile.getCustId() > 0 && curProfile.getGoogleUID() != null && !curProfile.getGoogleUID().isEmpty()) {
            ProfileUtils.DisconnectGoogleFromCust(this,
                    DeviceUtils.getDeviceId(this),
                    curProfile.getCustId(),
                    curProfile.getGoogleUID(), new ProfileUtils.DisconnectProfileCallback() {
                        @Override
                        public void onSuccess(Ws_Base resp) {
                            if (AppState.getCurrentProfile(ProfileActivity.this, false) != null) {
                                Ws_Profile curProf = AppState.getCurrentProfile(ProfileActivity.this, false);
                                curProf.setGoogleUID("");
                                AppState.setCurrentProfile(ProfileActivity.this, curProf);
                                updateOptionProfileFragmentUI(false, SocialMedia.Google);
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            updateOptionProfileFragmentUI(false, SocialMedia.Error);
                            new MessageDialog(ProfileActivity.this).show("Error", errorMessage);
                        }
                    });
        }
    }

    @Override
    public void disconnectCustFromOAuth(OAuthProviderType providerType, String oauthToken) {
        // Only Google is also revoked on the device. The provider must be in the profile's
        // connected set; success removes it and updates the switch, with FACEBOOK mapped to
        // SocialMedia.Facebook and every other provider, Apple included, mapped to
        // SocialMedia.Google.
        if (OAuthProviderType.GOOGLE == providerType) {
            revokeGoogleAccess();
        }
        Ws_Profile curProfile = AppState.getCurrentProfile(this, false);
        if (curProfile != null && curProfile.getCustId() > 0 && curProfile.getConnectedOAuthProviders() != null && curProfile.getConnectedOAuthProviders().contains(providerType)) {
            ProfileUtils.disconnectOAuthFromCust(DeviceUtils.getDeviceId(this),
                    oauthToken,
                    curProfile.getCustId(),
                    providerType, new ProfileUtils.DisconnectProfileCallback() {
                        @Override
                        public void onSuccess(Ws_Base resp) {
                            if (AppState.getCurrentProfile(ProfileActivity.this, false) != null) {
                                Ws_Profile curProf = AppState.getCurrentProfile(ProfileActivity.this, false);
                                curProf.getConnectedOAuthProviders().remove(providerType);
                                AppState.setCurrentProfile(ProfileActivity.this, curProf);
                            }
                            updateOptionProfileFragmentUI(false, providerType == OAuthProviderType.FACEBOOK ? SocialMedia.Facebook : SocialMedia.Google);
                        }

                        @Override
                        public void onError(String errorMessage) {
                            updateOptionProfileFragmentUI(false, SocialMedia.Error);
                            new MessageDialog(ProfileActivity.this).show("Error", errorMessage);
                        }
                    });
        }
    }

    /**
     * @return boolean is optionsFragment running
     */
    @Override
    public boolean isOptionsFragmentRunning() {
        // True from the first showOptions onward, since the field is never cleared here.
        return profileOptionsFragment != null;
    }

    @Override
    protected ProgressBar getProgressBar() {
        // No progress bar is supplied; this activity provides only the progress layout and text
        // view above.
        return null;
    }

    /**
     * hide keyboard
     */
    public void hideKeyboard() {
        // The keyboard is hidden through the focused view's window token; with no focused view
        // nothing happens.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public void openSignInWithPhoneNumberFragment(String phoneNumber) {
        // Acts only when a LoginWizardFragment is in the fragment manager; otherwise the phone
        // number is dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(LoginWizardFragment.TAG);
        if (fragment != null && fragment instanceof LoginWizardFragment) {
            ((LoginWizardFragment) fragment).processPhoneNumberLogin(phoneNumber);
        }
    }

    /**
     * Last authorization URL built by handleAppleLogin.
     */
    private String appleAuthURLFull;
    /**
     * Dialog hosting the sign-in WebView; AppleWebViewClient dismisses it once the return URL
     * carries a success parameter.
     */
    private Dialog appleDialog;
    /**
     * Overwritten with each successful token response in requestForAccessToken.
     */
    private String appleAccessToken = "";

    public void handleAppleLogin() {
        // A fresh random state is used for each attempt; the response mode is form_post, and the
        // client id, scope and redirect URI come from AppleConstants.
        String STATE = UUID.randomUUID().toString();
        appleAuthURLFull = AppleConstants.INSTANCE.getAUTHURL() + "?response_type=code&v=1.1.6&response_mode=form_post" +
                "&client_id=" + AppleConstants.INSTANCE.getCLIENT_ID()
                + "&scope=" + AppleConstants.INSTANCE.getSCOPE()
                + "&state=" + STATE + "&redirect_uri=" + AppleConstants.INSTANCE.getREDIRECT_URI();
        setupAppleWebviewDialog(appleAuthURLFull);

    }

    private void setupAppleWebviewDialog(String url) {

        // A new dialog and WebView are created on each call; JavaScript is enabled for the sign-in
        // page and console messages are logged through Timber.
        appleDialog = new Dialog(this);
        WebView webView = new WebView(this);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new AppleWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                Timber.i(message + " -- From line " + lineNumber + " of " + sourceID);
            }
        });
        webView.loadUrl(url);
        appleDialog.setContentView(webView);
        appleDialog.show();
    }

    /**
     * Watches navigations in the sign-in WebView for the app's return address, reads the result
     * from that URL's query string and closes the dialog once a success parameter appears.
     */
    private class AppleWebViewClient extends WebViewClient {

        /**
         * This overload runs on API 21 and above and matches RETURN_URL; the older overload below
         * matches REDIRECT_URI. Returning true in both branches tells the WebView not to follow
         * any link navigation itself.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            if (request.getUrl().toString().startsWith(AppleConstants.INSTANCE.getRETURN_URL())) {
                handleUrl(request.getUrl().toString());

                if (request.getUrl().toString().contains("success=")) {
                    appleDialog.dismiss();
                }
                return true;
            }
            return true;
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

            if (url.startsWith(AppleConstants.INSTANCE.getREDIRECT_URI())) {
                handleUrl(url);

                if (url.contains("success=")) {
                    appleDialog.dismiss();
                }
                return true;
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The WebView height is set to the window's visible display frame, so the dialog
            // content spans the area left uncovered by system bars or the keyboard.
            super.onPageFinished(view, url);

            // Stretch the web view to the visible display height
            Rect r = new Rect();

            ProfileActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = r.height();

            view.setLayoutParams(params);
        }

        /**
         * success "true" continues, "false" is only logged, and any other value or a missing one
         * does nothing. The code and client secret default to "", and the secret is saved for
         * verifyAppleRefreshToken. The email stays "" unless the URL contains "email"; the name
         * parameters are only logged.
         */
        private void handleUrl(String url) {
            Uri uri = Uri.parse(url);

            String success = uri.getQueryParameter("success");

            if ("true".equals(success)) {
                String authCode = "";
                String clientSecret = "";
                String email = "";
                if (uri.getQueryParameter("code") != null) {
                    authCode = uri.getQueryParameter("code");
                }
                if (uri.getQueryParameter("clientSecret") != null) {
                    clientSecret = uri.getQueryParameter("clientSecret");
                }

                DeviceUtils.setAppleClientSecret(getApplicationContext(), clientSecret);
                //this is first time authorization : get user email
                if (url.contains("email")) {

                    Timber.i("Apple user first name: " + uri.getQueryParameter("first_name"));
                    Timber.i("Apple user last name: " + uri.getQueryParameter("last_name"));

                    email = uri.getQueryParameter("email");
                    Timber.i("Apple user email: " + email);
                }

                requestForAccessToken(authCode, clientSecret, email);
            } else if ("false".equals(success)) {
                Timber.e("We couldn't get the auth code");
            }
        }

        /**
         * Exchanges the authorization code in a form POST to the token URL. OkHttp runs these
         * callbacks on a background thread, so every UI action goes through handler.
         */
        private void requestForAccessToken(String authCode, String clientSecret, String email) {
            String tokenurl = AppleConstants.INSTANCE.getTOKENURL();
            final OkHttpClient client = new OkHttpClient();
            RequestBody formBody = new FormBody.Builder()
                    .add("grant_type", "authorization_code")
                    .add("code", authCode)
                    .add("redirect_uri", AppleConstants.INSTANCE.getREDIRECT_URI())
                    .add("client_id", AppleConstants.INSTANCE.getCLIENT_ID())
                    .add("client_secret", clientSecret)
                    .build();
            Request request = new Request.Builder()
                    .url(tokenurl)
                    .post(formBody)
                    .build();

            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handler.post(() -> Toast.makeText(ProfileActivity.this, "Apple Post Failed", Toast.LENGTH_SHORT).show());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // Any missing key makes getString or getInt throw JSONException, which is
                        // caught and printed, ending the flow without a message; an "error" key
                        // shows a toast instead.
                        JSONObject tokenResponse = (JSONObject) new JSONTokener(response.body().string()).nextValue();
                        if (tokenResponse.has("error")) {
                            String error = tokenResponse.getString("error");
                            handler.post(() -> Toast.makeText(ProfileActivity.this, error, Toast.LENGTH_LONG).show());
                            return;
                        }
                        appleAccessToken = tokenResponse.getString("access_token");

                        String refreshToken = tokenResponse.getString("refresh_token");

                        int expiresIn = tokenResponse.getInt("expires_in");

                        Timber.i("expires in: " + expiresIn);

                        //IdToken is responsible for user info.
                        String idToken = tokenResponse.getString("id_token");

                        //extract Apple user ID from id_token.
                        String idTokenEncryptedPart = idToken.split("\\.")[1];
                        Timber.i("encodedUserId: " + idTokenEncryptedPart);

                        // The ID token is split on dots and its second segment is Base64-decoded
                        // into JSON, whose "sub" value is the Apple user id, used only for
                        // logging.
                        String decodedString = new String(Base64.decode(idTokenEncryptedPart, Base64.DEFAULT));
                        JSONObject jsonObject = new JSONObject(decodedString);
                        String appleUserId = jsonObject.getString("sub");

                        Timber.i("Apple user ID: " + appleUserId);

                        // Save the refresh token to the device for future use
                        DeviceUtils.setAppleRefreshToken(getApplicationContext(), refreshToken);
                        // Routing runs on the main thread: a signed-in customer gets the Apple ID
                        // token connected, and a guest signs in with it, together with the email
                        // read from the URL, which is "" on later authorizations.
                        handler.post(() -> {
                            if (AppState.getCurrentProfile(false) != null && AppState.getCurrentProfile(false).getCustId() > 0) {
                                //connect to existing
                                connectSocial2Cust(idToken, OAuthProviderType.APPLE);
                            } else {
                                //sign in
                                singleSignIn(email, idToken, OAuthProviderType.APPLE);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    //check if the refresh token is valid
    public void verifyAppleRefreshToken(Consumer<String> callback) {

        // Sends a refresh-token grant using the stored refresh token and client secret. The
        // callback receives the new id_token on OkHttp's background thread, so a caller that
        // touches views must switch to the main thread itself; on a JSON error or a missing
        // id_token it is never called, and a network failure shows a toast instead.
        String refreshToken = DeviceUtils.getAppleRefreshToken(this);
        final String clientSecret = DeviceUtils.getAppleClientSecret(this);

        final OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new FormBody.Builder()
                .add("grant_type", "refresh_token")
                .add("client_id", AppleConstants.INSTANCE.getCLIENT_ID())
                .add("client_secret", clientSecret)
                .add("refresh_token", refreshToken)
                .build();
        Request request = new Request.Builder()
                .url(AppleConstants.INSTANCE.getTOKENURL())
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> Toast.makeText(ProfileActivity.this, "Refresh Token has expired or user revoked app credentials",  Toast.LENGTH_LONG).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(response.body().string()).nextValue();

                    String newidToken = jsonObject.getString("id_token");
                    //IdToken is there if you need the user info again.
                    callback.accept(newidToken);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
