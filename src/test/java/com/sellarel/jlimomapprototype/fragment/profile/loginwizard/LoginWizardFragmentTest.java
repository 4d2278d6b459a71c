/*
 * Exercises the sign-in page of LoginWizardFragment end to end inside ProfileActivity. Each test
 * starts a fresh JLimoServer holding customer "ann" and reaches the page through openLoginPage,
 * whose flag chooses username or e-mail login. The test then types into fields, clicks and checks
 * the result. click and idle run only the main looper synchronously; server answers arrive from
 * other threads. Outcomes of requests are therefore awaited with waitFor, while checks that no
 * request went out sleep briefly, idle, and then look. Results are read from the latest
 * AlertDialog, the profile cached in AppState and the server's customer records.
 */
package com.sellarel.jlimomapprototype.fragment.profile.loginwizard;

import static com.sellarel.jlimomapprototype.fragment.profile.ProfileScreenRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.sellarel.jlimomapprototype.R;
import com.sellarel.jlimomapprototype.activity.profile.v1.ProfileActivity;
import com.sellarel.jlimomapprototype.appdata.AppState;
import com.sellarel.jlimomapprototype.dialog.ForgotPasswordDlg;
import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.ProfileEditorFragment;
import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.ProfileEditorFragment.ProfileEditorState;
import com.sellarel.stubs.server.JLimoServer;
import com.sellarel.ws.obj.Ws_InitParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Jobs 2-4: sign in on the login page, verify an unverified e-mail login, forgot password; run
 * from ProfileActivity's start screen against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginWizardFragmentTest {

    private JLimoServer server;
    private JLimoServer.Customer customer;
    /**
     * Kept so a test can drive the activity's lifecycle past resume, as the dropped-answer test
     * does by destroying it.
     */
    private ActivityController<ProfileActivity> controller;
    private ProfileActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new JLimoServer();
        server.start();
        // "ann" with "secret1" are the credentials the success cases type. The e-mail is the
        // address the recovery and resend messages name.
        customer = server.addCustomer("Ann", "Lee", "+15550001234", "ann@example.com", "ann", "secret1");
        customer.chargeAgree = true;
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp, so the next test begins with a fresh one.
        server.stop();
    }

    @Test
    public void signInWithUsernameAndPassword() throws Exception {
        openLoginPage(false);
        assertEquals("Username", String.valueOf(layout(R.id.text_input_user_name).getHint()));

        // The first click with both fields empty flags the username. After a username is typed,
        // the next click flags the password and clears the username error, as the two checks below
        // show.
        click(R.id.fragment_username_sign_in_button);
        assertEquals("This field can not be empty", String.valueOf(layout(R.id.text_input_user_name).getError()));
        type(R.id.fragment_username_Login_username_et, "ann");
        click(R.id.fragment_username_sign_in_button);
        assertEquals("This field can not be empty", String.valueOf(layout(R.id.text_input_password).getError()));
        assertFalse(layout(R.id.text_input_user_name).isErrorEnabled());
        // The pause gives any request time to be answered before the test asserts that no dialog
        // arrived, which shows that an empty password never reached the server.
        Thread.sleep(200);
        idle();
        assertNull("no request, so no answer", ShadowAlertDialog.getLatestAlertDialog());

        type(R.id.fragment_username_Login_password_et, "secret1");
        click(R.id.fragment_username_sign_in_button);
        // The editor reaching READ_ONLY marks a finished sign-in; the cached profile then carries
        // ann's custId.
        waitFor(() -> editorState() == ProfileEditorState.READ_ONLY);
        assertEquals(customer.custId, AppState.getCurrentProfile(activity, false).getCustId());
    }

    @Test
    public void signInAnswerAfterTheScreenClosedIsDropped() throws Exception {
        openLoginPage(false);
        type(R.id.fragment_username_Login_username_et, "ann");
        type(R.id.fragment_username_Login_password_et, "secret1");
        // performClick without an idle sends the request but lets nothing it posts run before the
        // activity is destroyed on the next line.
        activity.findViewById(R.id.fragment_username_sign_in_button).performClick();
        controller.pause().stop().destroy();
        Thread.sleep(500);
        idle();
        // A custId of zero or less in the cached profile is how "not signed in" is read, so the
        // late answer stored nothing.
        assertTrue(AppState.getCurrentProfile(activity, false).getCustId() <= 0);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        openLoginPage(false);
        signIn("ann", "wrong");
        // The dialog text is the message from the server's answer.
        waitFor(() -> dialogIs("Error", "Wrong password"));
        assertTrue(AppState.getCurrentProfile(activity, false).getCustId() <= 0);
    }

    @Test
    public void unknownUserIsNotFound() throws Exception {
        openLoginPage(false);
        signIn("bob", "secret1");
        waitFor(() -> dialogIs("Error", "User not found"));
    }

    @Test
    public void unverifiedEmailLoginIsVerifiedWithTheEmailedCode() throws Exception {
        // With e-mail login on, the login field's hint reads "Email", and ann's unverified address
        // turns the sign-in answer into a request for a code.
        openLoginPage(true);
        assertEquals("Email", String.valueOf(layout(R.id.text_input_user_name).getHint()));
        signIn("ann@example.com", "secret1");
        waitFor(() -> visible(R.id.fragment_username_login_verification_code_layout));
        // In code-entry mode the login field is locked, the password and main buttons are hidden,
        // the resend and activate buttons are shown, and no profile has been cached yet.
        assertFalse(activity.findViewById(R.id.fragment_username_Login_username_et).isEnabled());
        assertFalse(visible(R.id.fragment_username_Login_password_layout));
        assertFalse(visible(R.id.fragment_username_buttons_ll));
        assertTrue(visible(R.id.fragment_username_buttons_ll_resend_code_activate));
        assertTrue(dialogIs("Sign In", "Your email address is not verified, please check your email and enter activation code."));
        assertTrue(AppState.getCurrentProfile(activity, false).getCustId() <= 0);

        // Uses the code the server e-mailed last; the verify click sends it, and success both
        // marks the e-mail verified and signs in.
        type(R.id.fragment_username_login_verification_code_et, server.getLastEmailCode());
        click(R.id.fragment_username_verify_button);
        waitFor(() -> editorState() == ProfileEditorState.READ_ONLY);
        assertTrue(server.getCustomer(customer.custId).emailVerified);
        assertEquals(customer.custId, AppState.getCurrentProfile(activity, false).getCustId());
    }

    @Test
    public void activationCodeResendWrongAndEmpty() throws Exception {
        openLoginPage(true);
        signIn("ann@example.com", "secret1");
        waitFor(() -> visible(R.id.fragment_username_login_verification_code_layout));
        // Kept so the test can show that clicking verify with an empty code brings up no new
        // dialog.
        AlertDialog notVerified = ShadowAlertDialog.getLatestAlertDialog();

        click(R.id.fragment_username_verify_button);
        Thread.sleep(200);
        idle();
        assertEquals("an empty code does nothing", notVerified, ShadowAlertDialog.getLatestAlertDialog());

        // Resend asks the server for a new code, so getLastEmailCode below returns that newer
        // code.
        click(R.id.fragment_username_resend_code_button);
        waitFor(() -> dialogIs("Success", "Activation code has been sent to ann@example.com"));

        // Appending a digit makes the entry differ from the code sent last, so verification fails
        // and the e-mail stays unverified.
        type(R.id.fragment_username_login_verification_code_et, server.getLastEmailCode() + "9");
        click(R.id.fragment_username_verify_button);
        waitFor(() -> dialogIs("Error", "Wrong verification code"));
        assertFalse(server.getCustomer(customer.custId).emailVerified);
    }

    @Test
    public void recoverSendsANewPassword() throws Exception {
        openLoginPage(false);
        // The radio button picks whether the value is a username or an e-mail. The server sends
        // the new password to ann's address and stores it as her password.
        forgotPassword(R.id.dialog_forgot_password_username_rb, "ann");
        waitFor(() -> dialogIs("Forgot Password", "A new password has been sent to ann@example.com"));
        assertEquals(server.getLastResetPassword(), server.getCustomer(customer.custId).password);
    }

    @Test
    public void recoverOfAnUnknownEmailIsAnError() throws Exception {
        openLoginPage(false);
        forgotPassword(R.id.dialog_forgot_password_email_rb, "nobody@example.com");
        waitFor(() -> dialogIs("Error", "User not found"));
        // A failed recovery leaves the stored password unchanged.
        assertEquals("secret1", server.getCustomer(customer.custId).password);
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * Start screen -> Sign In -> the login wizard with its username page.
     */
    private void openLoginPage(boolean useEmailAsLogin) throws Exception {
        Ws_InitParam initParam = new Ws_InitParam();
        initParam.setUseEmailAsLogin(useEmailAsLogin);
        // Stored before the activity is built, so the login page reads the flag when it is
        // created.
        AppState.setInitParameters(RuntimeEnvironment.getApplication(), initParam);
        controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        activity = controller.get();
        // Each step waits for its target button to exist, because fragment transactions may be
        // posted rather than run at once.
        waitFor(() -> activity.findViewById(R.id.start_profile_sign_in_button) != null);
        click(R.id.start_profile_sign_in_button);
        waitFor(() -> activity.findViewById(R.id.fragment_username_sign_in_button) != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(LoginWizardFragment.TAG).isVisible());
        // the page shows the social media icons 400 ms after it resumes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(visible(R.id.login_wizard_social_media_layout));
    }

    /**
     * Fills both fields and clicks; the outcome is not awaited, so callers follow with waitFor.
     */
    private void signIn(String username, String password) {
        type(R.id.fragment_username_Login_username_et, username);
        type(R.id.fragment_username_Login_password_et, password);
        click(R.id.fragment_username_sign_in_button);
    }

    /**
     * The recover click must show a ForgotPasswordDlg at once, after one idle. Pressing its
     * positive button and idling must then dismiss it; the recovery request's result is awaited by
     * the caller.
     */
    private void forgotPassword(int typeButtonId, String value) throws Exception {
        click(R.id.fragment_username_recover_button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog instanceof ForgotPasswordDlg && dialog.isShowing());
        dialog.findViewById(typeButtonId).performClick();
        ((EditText) dialog.findViewById(R.id.dialog_forgot_password_value_et)).setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Returns null until the editor fragment exists, is resumed and has its presenter, so waitFor
     * conditions can poll it before the editor appears.
     */
    private ProfileEditorState editorState() {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(ProfileEditorFragment.TAG);
        if (f == null || !f.isResumed() || ((ProfileEditorFragment) f).presenter == null) {
            return null;
        }
        return ((ProfileEditorFragment) f).presenter.getProfileEditorFragmentState();
    }

    /**
     * Only the latest dialog counts, and it must still be showing. Title and message go through
     * String.valueOf before the comparison.
     */
    private static boolean dialogIs(String title, String message) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()))
                && message.equals(String.valueOf(shadowOf(d).getMessage()));
    }

    private TextInputLayout layout(int id) {
        // The generic findViewById takes its type from the return type, so an id naming some other
        // view type throws ClassCastException.
        return activity.findViewById(id);
    }

    private boolean visible(int id) {
        View v = activity.findViewById(id);
        // isShown is false when the view or any ancestor is not visible, which is how hidden parts
        // of the page are detected.
        return v != null && v.isShown();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs only tasks already queued on the main looper, not answers still pending on server
        // threads.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
