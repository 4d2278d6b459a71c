/*
 * Robolectric tests for social sign-in with Google, Facebook and Apple. They cover connecting and
 * disconnecting an account from the options screen, and signing in from the login wizard. A linked
 * account signs its customer in, while an unlinked one opens a verify dialog that creates a new
 * customer. Before each click, the account the provider will return is preset. signInScreenAnswers
 * then returns RESULT_OK for the sign-in activity the click started. Apple instead runs through a
 * WebView dialog whose client is handed a redirect URL. oauth lists a provider in the init
 * parameters, which moves its link into the customer's oauth map. Some tests stop and restart the
 * server mid-test to check the messages shown when it cannot be reached.
 */
package com.sellarel.jlimomapprototype.activity.profile.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.sellarel.jlimomapprototype.R;
import com.sellarel.jlimomapprototype.appdata.AppState;
import com.sellarel.jlimomapprototype.fragment.profile.ProfileScreenRun;
import com.sellarel.jlimomapprototype.fragment.profile.StartProfileFragment;
import com.sellarel.jlimomapprototype.fragment.profile.loginwizard.AppleConstants;
import com.sellarel.jlimomapprototype.fragment.profile.loginwizard.LoginWizardFragment;
import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.ProfileEditorFragment;
import com.sellarel.stubs.server.JLimoServer;
import com.sellarel.ws.obj.OAuthProviderType;
import com.sellarel.ws.obj.Ws_InitParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    /**
     * JUnit builds a new instance for each test, so each test has its own run and server.
     */
    private final ProfileScreenRun run = new ProfileScreenRun();

    @Before
    public void setUp() throws Exception {
        run.server.start();
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    @Test
    public void googleSwitchConnectsAndContinueDisconnectsWhileCancelKeepsIt() {
        JLimoServer.Customer c = run.signIn("bob", "secret1", true);
        Switch google = run.openOptions().getView().findViewById(R.id.fragment_option_google_switch);
        // The account is preset before the click, so the sign-in flow that the click starts
        // receives it.
        GoogleSignInApi.setSignedInAccount(new GoogleSignInAccount("g-1", "bob@gmail.com"));
        google.performClick();
        // Relies on the click having started an activity for result; that started intent is
        // consumed here.
        signInScreenAnswers();
        run.waitFor(() -> "Connected to Google".equals(ShadowToast.getTextOfLatestToast()));
        // Without an OAuth entry for Google, the id is kept in the googleUID field on the server
        // and in the stored profile.
        assertEquals("g-1", c.googleUID);
        assertEquals("g-1", AppState.getCurrentProfile(run.context, false).getGoogleUID());
        assertTrue(google.isChecked());

        google.performClick();
        // Cancelling the confirmation keeps the link: the switch goes back to checked and the id
        // is unchanged.
        run.dialog("Attention").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        run.waitFor(google::isChecked);
        assertEquals("g-1", c.googleUID);

        google.performClick();
        // Confirming disconnects: the server's id is cleared and the switch stays off.
        run.dialog("Attention").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run.waitFor(() -> "Disconected from Google".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(c.googleUID);
        assertFalse(google.isChecked());
    }

    @Test
    public void googleGoesThroughOAuthTokenWhenTheInitParametersListIt() {
        // With Google listed in the init parameters, the link is stored in the customer's oauth
        // map under "GOOGLE", and googleUID stays null.
        oauth(OAuthProviderType.GOOGLE);
        JLimoServer.Customer c = run.signIn("bob", "secret1", true);
        Switch google = run.openOptions().getView().findViewById(R.id.fragment_option_google_switch);
        GoogleSignInApi.setSignedInAccount(new GoogleSignInAccount("g-1", "bob@gmail.com"));
        google.performClick();
        signInScreenAnswers();
        run.waitFor(() -> "g-1".equals(c.oauth.get("GOOGLE")));
        run.waitFor(google::isChecked);
        assertNull(c.googleUID);

        google.performClick();
        run.dialog("Attention").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Disconnecting removes Google from the stored profile's connected providers and empties
        // the server map.
        run.waitFor(() -> !AppState.getCurrentProfile(run.context, false).getConnectedOAuthProviders().contains(OAuthProviderType.GOOGLE));
        assertTrue(c.oauth.isEmpty());
    }

    @Test
    public void googleAccountLinkedToACustomerSignsItIn() {
        // This customer has no username or password and is linked only by the Google id. Agreement
        // is set so that sign-in lands on the editor rather than the terms screen.
        JLimoServer.Customer c = run.server.addCustomer("Ann", "Lee", "+15550001111", "ann@gmail.com", null, null);
        c.googleUID = "g-2";
        c.chargeAgree = true;
        GoogleSignInApi.setSignedInAccount(new GoogleSignInAccount("g-2", "ann@gmail.com"));
        // loginWizard launches the activity, opens the login wizard and waits for its social
        // buttons to show.
        loginWizard().findViewById(R.id.login_wizard_google_icon).performClick();
        signInScreenAnswers();
        run.visible(ProfileEditorFragment.TAG);
        assertEquals(c.custId, AppState.getCurrentProfile(run.context, false).getCustId());
    }

    @Test
    public void unlinkedGoogleAccountCreatesACustomerFromTheVerifyDialog() {
        GoogleSignInApi.setSignedInAccount(new GoogleSignInAccount("g-3", "new@gmail.com"));
        loginWizard().findViewById(R.id.login_wizard_google_icon).performClick();
        signInScreenAnswers();
        // No customer holds this id, so a verify dialog titled for Google opens, already filled
        // with the account's email.
        AlertDialog verify = run.dialog("Sign Up with Google");
        assertEquals("new@gmail.com", text(verify, R.id.dialog_verify_social_email_et));
        completeSignUp(verify, "Nina", "Ray");

        // The customer is created with the Google id and the typed names. The terms box that
        // completeSignUp ticks gives chargeAgree true.
        JLimoServer.Customer created = newCustomer();
        assertEquals("g-3", created.googleUID);
        assertEquals("Nina", created.nameFirst);
        assertTrue(created.chargeAgree);
    }

    @Test
    public void googleAccountNoProfileKnowsThroughOAuthOpensTheVerifyDialog() throws Exception {
        oauth(OAuthProviderType.GOOGLE);
        GoogleSignInApi.setSignedInAccount(new GoogleSignInAccount("g-4", "kim@gmail.com"));
        View wizard = loginWizard();
        // The server is stopped after the wizard appears but before the click, so the lookup fails
        // with the connection error dialog.
        run.server.stop();
        wizard.findViewById(R.id.login_wizard_google_icon).performClick();
        signInScreenAnswers();
        assertEquals("No connection to server. Try again.", String.valueOf(shadowOf(run.dialog("Error")).getMessage()));
        // After the restart the same click reaches the verify dialog, because no customer is
        // linked to this Google account.
        run.server.start();
        wizard.findViewById(R.id.login_wizard_google_icon).performClick();
        signInScreenAnswers();
        assertEquals("kim@gmail.com", text(run.dialog("Sign Up with Google"), R.id.dialog_verify_social_email_et));
    }

    @Test
    public void facebookSwitchConnectsWithTheGraphIdAndDisconnects() {
        JLimoServer.Customer c = run.signIn("bob", "secret1", true);
        Switch facebook = run.openOptions().getView().findViewById(R.id.fragment_option_facebook_switch);
        // Facebook's preset takes an id, an email and first and last names. The verify dialog in
        // the unlinked-account test is filled from these.
        LoginManager.setSignedInAccount("fb-1", "bob@fb.com", "Bob", "Stone");
        facebook.performClick();
        signInScreenAnswers();
        run.waitFor(() -> "Connected to Facebook".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("fb-1", c.facebookUID);
        assertTrue(facebook.isChecked());

        facebook.performClick();
        run.dialog("Attention").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The server's id and the switch state are awaited separately, since each settles on its
        // own.
        run.waitFor(() -> c.facebookUID == null);
        run.waitFor(() -> !facebook.isChecked());
    }

    @Test
    public void facebookAccountLinkedToACustomerSignsItIn() {
        JLimoServer.Customer c = run.server.addCustomer("Ann", "Lee", "+15550001111", "ann@fb.com", null, null);
        c.facebookUID = "fb-2";
        c.chargeAgree = true;
        LoginManager.setSignedInAccount("fb-2", "ann@fb.com", "Ann", "Lee");
        loginWizard().findViewById(R.id.login_wizard_facebook_icon).performClick();
        signInScreenAnswers();
        run.visible(ProfileEditorFragment.TAG);
        assertEquals(c.custId, AppState.getCurrentProfile(run.context, false).getCustId());
    }

    @Test
    public void unlinkedFacebookAccountCreatesACustomerWithWhatFacebookGave() {
        LoginManager.setSignedInAccount("fb-3", "tom@fb.com", "Tom", "Hall");
        loginWizard().findViewById(R.id.login_wizard_facebook_icon).performClick();
        signInScreenAnswers();
        AlertDialog verify = run.dialog("Sign Up with Facebook");
        assertEquals("Tom", text(verify, R.id.dialog_verify_social_first_name_et));
        assertEquals("tom@fb.com", text(verify, R.id.dialog_verify_social_email_et));
        completeSignUp(verify, "Tom", "Hall");

        JLimoServer.Customer created = newCustomer();
        assertEquals("fb-3", created.facebookUID);
        assertEquals("tom@fb.com", created.email);
    }

    @Test
    public void appleRedirectCodeConnectsByTheTokensSubAndSwitchingOffDisconnects() throws Exception {
        oauth(OAuthProviderType.APPLE);
        JLimoServer.Customer c = run.signIn("bob", "secret1", true);
        View options = run.openOptions().getView();
        // The Apple option is shown when Apple is listed in the init parameters.
        assertEquals(View.VISIBLE, options.findViewById(R.id.fragment_options_apple_layout).getVisibility());
        Switch apple = options.findViewById(R.id.fragment_options_apple_switch);
        apple.performClick();
        // The server maps this code to the Apple user id, and the connection is stored in the
        // oauth map under "APPLE".
        redirectFromApple("code-1", "apple-1");
        run.waitFor(() -> "Connected to Google".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("apple-1", c.oauth.get("APPLE"));
        assertTrue(apple.isChecked());

        // With the server down, disconnecting shows the token error toast and leaves the server's
        // link in place.
        run.server.stop();
        apple.performClick();
        run.dialog("Attention").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run.waitFor(() -> "Refresh Token has expired or user revoked app credentials".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("apple-1", c.oauth.get("APPLE"));

        run.server.start();
        apple.performClick();
        // Reconnecting uses a fresh code for the same user, and disconnecting afterwards empties
        // the map.
        redirectFromApple("code-3", "apple-1");
        run.waitFor(() -> "Connected to Google".equals(ShadowToast.getTextOfLatestToast()));
        apple.performClick();
        run.dialog("Attention").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run.waitFor(() -> c.oauth.isEmpty());
    }

    @Test
    public void appleRedirectSignsInTheCustomerOfTheSub() throws Exception {
        oauth(OAuthProviderType.APPLE);
        JLimoServer.Customer c = run.server.addCustomer("Ann", "Lee", "+15550001111", "ann@icloud.com", null, null);
        c.oauth.put("APPLE", "apple-2");
        c.chargeAgree = true;
        View wizard = loginWizard();
        // With the server down, the redirect leads to the "Apple Post Failed" toast.
        run.server.stop();
        wizard.findViewById(R.id.login_wizard_apple_button).performClick();
        redirectFromApple("code-9", "apple-2");
        run.waitFor(() -> "Apple Post Failed".equals(ShadowToast.getTextOfLatestToast()));
        run.server.start();
        wizard.findViewById(R.id.login_wizard_apple_button).performClick();
        // A code registered with a null user id leads to the invalid_grant toast.
        redirectFromApple("code-0", null);
        run.waitFor(() -> "invalid_grant".equals(ShadowToast.getTextOfLatestToast()));
        wizard.findViewById(R.id.login_wizard_apple_button).performClick();
        // A valid code signs in the customer whose oauth map holds the matching Apple id.
        redirectFromApple("code-2", "apple-2");
        run.visible(ProfileEditorFragment.TAG);
        assertEquals(c.custId, AppState.getCurrentProfile(run.context, false).getCustId());
    }

    // ---------------------------------------------------------------------------------------------

    private void oauth(OAuthProviderType provider) {
        Ws_InitParam ip = AppState.getInitParameters(run.context);
        // Replaces the whole oauth map with a single entry, so only the given provider is listed.
        ip.setOauth(Collections.singletonMap(provider, "client"));
        AppState.setInitParameters(run.context, ip);
    }

    private View loginWizard() {
        run.launch(null);
        run.visible(StartProfileFragment.TAG).getView().findViewById(R.id.start_profile_sign_in_button).performClick();
        View wizard = run.visible(LoginWizardFragment.TAG).getView();
        // The social buttons must be visible before a test clicks any of them.
        run.waitFor(() -> wizard.findViewById(R.id.login_wizard_social_media_layout).getVisibility() == View.VISIBLE);
        return wizard;
    }

    /** The sign-in screen the app started (Google's or Facebook's) answers with the run's account. */
    private void signInScreenAnswers() {
        Intent signIn = shadowOf(run.activity).getNextStartedActivityForResult().intent;
        // The result Intent is empty, so any account data the app reads comes from the account
        // preset before the click.
        shadowOf(run.activity).receiveResult(signIn, Activity.RESULT_OK, new Intent());
    }

    /** Apple authorizes the user and the server sends the web view to the return address. */
    private void redirectFromApple(String code, String appleUserId) {
        // The code is registered before the redirect reaches the client, so the server knows which
        // Apple user the code belongs to.
        run.server.addAppleAuthorizationCode(code, appleUserId);
        // The WebView is looked for in the most recent dialog, the one the Apple click opened.
        WebView web = ProfileScreenRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        // Checks that the dialog loaded Apple's authorize address asking for an authorization
        // code.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(AppleConstants.INSTANCE.getAUTHURL() + "?response_type=code"));
        // The return address carries success, the code and a client secret as query parameters.
        Uri url = Uri.parse(AppleConstants.INSTANCE.getRETURN_URL() + "?success=true&code=" + code + "&clientSecret=s1");
        // Calls the client's URL override directly with a main-frame GET redirect that has no user
        // gesture, so no real page load takes place.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    private void completeSignUp(AlertDialog verify, String first, String last) {
        View v = verify.getWindow().getDecorView();
        // Types first name, last name and phone, ticks the terms box and confirms, then waits
        // until the editor is visible.
        ProfileScreenRun.type(v, R.id.dialog_verify_social_first_name_et, first);
        ProfileScreenRun.type(v, R.id.dialog_verify_social_last_name_et, last);
        ProfileScreenRun.type(v, R.id.dialog_verify_social_phone_et, "+15550009999");
        ((CheckBox) v.findViewById(R.id.dialog_verify_social_terms_cb)).setChecked(true);
        verify.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run.visible(ProfileEditorFragment.TAG);
    }

    private JLimoServer.Customer newCustomer() {
        // Takes the last customer in the server's list as the one just created, and checks that it
        // is also the current profile.
        JLimoServer.Customer created = run.server.getCustomers().get(run.server.getCustomers().size() - 1);
        assertEquals(created.custId, AppState.getCurrentProfile(run.context, false).getCustId());
        return created;
    }

    private static String text(AlertDialog dialog, int id) {
        // Reads the text of a field inside the dialog's window.
        return ((TextView) dialog.getWindow().getDecorView().findViewById(id)).getText().toString();
    }
}
