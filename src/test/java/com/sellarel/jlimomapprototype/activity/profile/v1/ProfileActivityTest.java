/*
 * Robolectric tests for ProfileActivity. Each test drives the activity through a ProfileScreenRun,
 * whose server is started before and stopped after every test. A test launches the activity with
 * an optional argument Bundle, clicks views inside fragments found by tag, and then checks which
 * fragment shows. It also checks the profile editor's presenter state, fields of the server's
 * customer record, and the profile stored through AppState. The jlimo.account.etg system property
 * switches the start screen to the mta variant, and tearDown clears it. Private helpers look up
 * fragments and build the SMS PDU for the activation test.
 */
package com.sellarel.jlimomapprototype.activity.profile.v1;

import static com.sellarel.jlimomapprototype.fragment.profile.ProfileScreenRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sellarel.jlimomapprototype.R;
import com.sellarel.jlimomapprototype.appdata.AppState;
import com.sellarel.jlimomapprototype.fragment.CCEditorFragment;
import com.sellarel.jlimomapprototype.fragment.profile.ProfileFragmentFactory.ProfileEditorFragmentArgs;
import com.sellarel.jlimomapprototype.fragment.profile.ProfileScreenRun;
import com.sellarel.jlimomapprototype.fragment.profile.StartProfileFragment;
import com.sellarel.jlimomapprototype.fragment.profile.accountwizard.AccountWizardFragment;
import com.sellarel.jlimomapprototype.fragment.profile.loginwizard.LoginWizardFragment;
import com.sellarel.jlimomapprototype.fragment.profile.mta.registration.RegistrationAccountFragment;
import com.sellarel.jlimomapprototype.fragment.profile.privacypolicy.PrivacyPolicyFragment;
import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.ProfileEditorFragment;
import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.ProfileEditorFragment.ProfileEditorState;
import com.sellarel.jlimomapprototype.utils.GsonUtils;
import com.sellarel.stubs.server.JLimoServer;
import com.sellarel.ws.obj.Ws_InitParam;
import com.sellarel.ws.obj.profile.Ws_Profile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * JUnit creates a new test instance for each test method, so every test gets its own run.
     */
    private final ProfileScreenRun run = new ProfileScreenRun();

    @Before
    public void setUp() throws Exception {
        run.server.start();
    }

    @After
    public void tearDown() {
        run.server.stop();
        // System properties live for the whole JVM, so without this an etg test would change the
        // start screen of every later test.
        System.clearProperty("jlimo.account.etg");
    }

    @Test
    public void noProfileShowsStartScreenWhoseSignInOpensLoginAndHomeComesBack() {
        run.launch(null);
        View start = run.visible(StartProfileFragment.TAG).getView();
        assertEquals("Sign In", ((TextView) start.findViewById(R.id.start_profile_sign_in_button)).getText().toString());
        assertEquals("Sign Up", ((TextView) start.findViewById(R.id.start_profile_sign_up_button)).getText().toString());

        start.findViewById(R.id.start_profile_sign_in_button).performClick();
        // Both conditions must hold, so the wait ends only once the switch to the login screen is
        // complete, not merely begun.
        waitFor(() -> isVisible(LoginWizardFragment.TAG) && !isVisible(StartProfileFragment.TAG));

        // Home from the menu goes back to the start screen here and keeps the activity open,
        // unlike back on the start screen, which closes it.
        run.activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        waitFor(() -> isVisible(StartProfileFragment.TAG) && !isVisible(LoginWizardFragment.TAG));
        assertFalse(run.activity.isFinishing());
    }

    @Test
    public void signUpOpensEditorForNewProfile() {
        run.launch(null);
        run.visible(StartProfileFragment.TAG).getView().findViewById(R.id.start_profile_sign_up_button).performClick();
        // editorState also asserts that the editor is visible and has a presenter.
        assertEquals(ProfileEditorState.NEW_PROFILE, editorState());
    }

    @Test
    public void createNewProfileArgumentOpensEditorForNewProfileAtOnce() {
        Bundle args = new Bundle();
        args.putBoolean(ProfileActivity.CREATE_NEW_PROFILE, true);
        run.launch(args);
        assertEquals(ProfileEditorState.NEW_PROFILE, editorState());
        // With this argument the start screen is never created, not just hidden.
        assertNull(run.activity.getSupportFragmentManager().findFragmentByTag(StartProfileFragment.TAG));
    }

    @Test
    public void signedInProfileShowsReadOnlyOrEditWhenAsked() {
        // The third argument true marks the customer as having agreed to charges, which lets
        // launch go straight to the editor.
        run.signIn("bob", "secret1", true);
        run.launch(null);
        assertEquals(ProfileEditorState.READ_ONLY, editorState());

        Bundle args = new Bundle();
        // The key is a literal string, unlike CREATE_NEW_PROFILE above.
        args.putBoolean("OPEN_TO_EDIT_PROFILE", true);
        run.launch(args);
        assertEquals(ProfileEditorState.EDIT_PROFILE, editorState());
    }

    @Test
    public void profileNotAgreedToChargesGoesThroughTermsFirst() {
        // With agreement false, the terms screen must come before the editor.
        JLimoServer.Customer customer = run.signIn("bob", "secret1", false);
        run.launch(null);
        View terms = run.visible(PrivacyPolicyFragment.TAG).getView();
        // The editor does not exist until the terms are agreed.
        assertNull(run.activity.getSupportFragmentManager().findFragmentByTag(ProfileEditorFragment.TAG));

        terms.findViewById(R.id.privacy_policy_agree_button).performClick();
        assertEquals(ProfileEditorState.READ_ONLY, editorState());
        // Agreeing is recorded on the server's customer record and in the stored current profile.
        assertTrue(customer.chargeAgree);
        assertTrue(AppState.getCurrentProfile(run.context, false).isChargeAgree());
        assertNull(run.activity.getSupportFragmentManager().findFragmentByTag(PrivacyPolicyFragment.TAG));
    }

    @Test
    public void etgLogicStartsOnMtaScreenAndReportsTheSignIn() {
        // Set before launch so the launched activity shows the mta start screen. tearDown clears
        // it.
        System.setProperty("jlimo.account.etg", "true");
        run.launch(null);
        // Fully qualified, because the mta start fragment shares its simple name with the imported
        // StartProfileFragment.
        run.visible(com.sellarel.jlimomapprototype.fragment.profile.mta.start.StartProfileFragment.TAG);

        JLimoServer.Customer c = run.server.addCustomer("Ann", "Lee", "+15550001111", "ann@example.com", "ann", "secret1");
        Ws_Profile profile = new Ws_Profile(c.custId, null, c.email, c.phoneNumber, c.nameFirst, c.nameLast);
        profile.setChargeAgree(true);
        // Feeds a signed-in profile straight into the activity without going through the mta
        // screens.
        run.activity.setProfile(profile);

        assertEquals(ProfileEditorState.READ_ONLY, editorState());
        assertEquals(c.custId, AppState.getCurrentProfile(run.context, false).getCustId());
        assertEquals(Activity.RESULT_OK, shadowOf(run.activity).getResultCode());
        // The extra defaults to false here, so a missing extra fails the assertion.
        assertTrue(shadowOf(run.activity).getResultIntent().getBooleanExtra(ProfileActivity.CUSTOMER_SIGN_IN_SUGN_UP, false));
    }

    @Test
    public void backOnStartScreenClosesTheScreen() {
        run.launch(null);
        run.visible(StartProfileFragment.TAG);
        run.activity.onBackPressed();
        assertTrue(run.activity.isFinishing());
        // Back on the start screen just finishes, and no other activity is started, in contrast to
        // the next test.
        assertNull(shadowOf(run.activity).getNextStartedActivity());
    }

    @Test
    public void backWithoutProfileWhenOneIsRequiredLeavesToHomeScreen() {
        // Must run before launch, because it changes the stored init parameters the launched
        // activity works with.
        requireProfileForWork();
        run.launch(null);
        run.visible(StartProfileFragment.TAG);
        run.activity.onBackPressed();
        // When a profile is required, back without one starts a home-category intent instead.
        assertTrue(shadowOf(run.activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void homeOnMtaStartScreenWhenProfileIsRequiredGoesHomeAndKeepsTheScreen() {
        System.setProperty("jlimo.account.etg", "true");
        requireProfileForWork();
        run.launch(null);
        run.visible(com.sellarel.jlimomapprototype.fragment.profile.mta.start.StartProfileFragment.TAG);
        // true means the home item was handled. The activity starts the home intent but does not
        // finish.
        assertTrue(run.activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(shadowOf(run.activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(run.activity.isFinishing());
    }

    @Test
    public void addCreditCardFromEditorShowsCardEditorUnderItsTitle() {
        run.signIn("bob", "secret1", true);
        run.launch(null);
        ProfileEditorFragment editor = (ProfileEditorFragment) run.visible(ProfileEditorFragment.TAG);
        editor.openAddCreditCardFragment();
        // ccEditor finds the card editor by type because it is looked up without a tag. Waiting
        // for resumed means the transaction has completed.
        waitFor(() -> ccEditor() != null && ccEditor().isResumed());
        assertEquals("Add Credit Card", ((TextView) run.activity.findViewById(R.id.general_toolbar_title)).getText().toString());
        // The card editor sits in the profile_frame container in place of the profile editor,
        // which is no longer added.
        assertEquals(R.id.profile_frame, ((View) ccEditor().getView().getParent()).getId());
        assertFalse(editor.isAdded());
    }

    @Test
    public void accountRegistrationOpensNewProfilePageForTheAccount() {
        run.launch(null);
        run.activity.openRegisterAccountView(AppState.getCurrentProfile(run.context, false));
        run.visible(RegistrationAccountFragment.TAG).getView().findViewById(R.id.registration_account_register_button).performClick();

        // The account wizard's name, code and email fields are filled and then Continue is
        // pressed.
        View wizard = run.visible(AccountWizardFragment.TAG).getView();
        ((EditText) wizard.findViewById(R.id.account_wizard_account_name_et)).setText("Acme");
        ((EditText) wizard.findViewById(R.id.account_wizard_account_code_et)).setText("ACME-42");
        ((EditText) wizard.findViewById(R.id.account_wizard_email_et)).setText("boss@acme.com");
        wizard.findViewById(R.id.account_wizard_continue_button).performClick();

        assertEquals(ProfileEditorState.NEW_PROFILE, editorState());
        // The wizard must be removed before the editor's arguments are read.
        waitFor(() -> !fragment(AccountWizardFragment.TAG).isAdded());
        // The editor's arguments hold a JSON string under PROFILE_ARGS_STRING_IDENTIFIER.
        // GsonUtils turns it back into ProfileEditorFragmentArgs, which shows the wizard's three
        // fields carried into it.
        ProfileEditorFragmentArgs args = GsonUtils.fromJson(run.visible(ProfileEditorFragment.TAG).requireArguments()
                .getString(ProfileEditorFragment.PROFILE_ARGS_STRING_IDENTIFIER), ProfileEditorFragmentArgs.class);
        assertEquals("Acme", args.accountDisplayName);
        assertEquals("ACME-42", args.accountVerificationCode);
        assertEquals("boss@acme.com", args.customerEmail);

        // Pressing Done on the registration screen finishes the whole activity.
        run.visible(RegistrationAccountFragment.TAG).getView().findViewById(R.id.registration_account_done_button).performClick();
        assertTrue(run.activity.isFinishing());
    }

    @Test
    public void smsWithTheActivationCodeActivatesThePhoneNumber() {
        JLimoServer.Customer customer = run.signIn("bob", "secret1", true);
        // RECEIVE_SMS is granted on the application before launch, ahead of the SMS broadcast
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        run.launch(null);
        run.visible(ProfileEditorFragment.TAG);
        // Asking for activation makes the server issue a new code, which the server reports
        // through getLastPhoneCode. The toast confirms the request went through.
        run.activity.checkProfileActivation();
        waitFor(() -> "New activation code has been sent.".equals(ShadowToast.getTextOfLatestToast()));

        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // The intent follows the platform's SMS-received layout: "pdus" holds an array of PDU byte
        // arrays, and "format" 3gpp marks them as GSM PDUs. The message text carries the server's
        // last code.
        sms.putExtra("pdus", new Object[]{deliverPdu("Your activation code is " + run.server.getLastPhoneCode())});
        sms.putExtra("format", "3gpp");
        run.activity.sendBroadcast(sms);
        waitFor(() -> "Profile has been activated".equals(ShadowToast.getTextOfLatestToast()));
        // Activation is confirmed by the server's flag as well as the toast.
        assertTrue(customer.phoneNumberActive);
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * A GSM SMS-DELIVER PDU from 5550100 with the text in the 7-bit alphabet (letters, digits and
     * spaces are the same as in ASCII).
     */
    private static byte[] deliverPdu(String text) {
        // The fixed header bytes are written unchanged, in front of the length and the packed
        // text.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b : new int[]{0x00, 0x04, 0x07, 0x81, 0x55, 0x05, 0x01, 0xF0, 0x00, 0x00, 0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}) {
            out.write(b);
        }
        // The length counts characters, which are septets in the 7-bit alphabet, not packed bytes.
        // write keeps only the low 8 bits, so texts longer than 255 characters wrap.
        out.write(text.length());
        int bits = 0;
        int acc = 0;
        for (char ch : text.toCharArray()) {
            // Each character adds 7 bits above those still pending, least significant first. The
            // mask drops any bit above the seventh.
            acc |= (ch & 0x7F) << bits;
            bits += 7;
            // bits stays below 15, so this writes at most one byte per character. For example, the
            // second character lands at bit 7, so the first byte is character one plus the low bit
            // of character two, and 6 bits remain.
            while (bits >= 8) {
                out.write(acc & 0xFF);
                acc >>>= 8;
                bits -= 8;
            }
        }
        // A partial last byte is written with zero high bits. Three characters make 21 bits,
        // giving two full bytes and a third byte holding 5 bits. Eight characters make 56 bits,
        // exactly 7 bytes with nothing left over.
        if (bits > 0) {
            out.write(acc);
        }
        return out.toByteArray();
    }


    /**
     * Reads, changes and stores back the init parameters, so only the require-profile flag differs
     * when the activity is launched afterwards.
     */
    private void requireProfileForWork() {
        Ws_InitParam ip = AppState.getInitParameters(run.context);
        ip.setRequireProfileForWork(true);
        AppState.setInitParameters(run.context, ip);
    }

    private Fragment fragment(String tag) {
        return run.activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private boolean isVisible(String tag) {
        // The null check comes first, because the fragment may not have been added yet.
        return fragment(tag) != null && fragment(tag).isVisible();
    }

    private ProfileEditorState editorState() {
        ProfileEditorFragment editor = (ProfileEditorFragment) run.visible(ProfileEditorFragment.TAG);
        // Fails here with an assertion, rather than a NullPointerException, if the editor has no
        // presenter yet.
        assertNotNull(editor.presenter);
        return editor.presenter.getProfileEditorFragmentState();
    }

    private Fragment ccEditor() {
        // Returns the first CCEditorFragment in the manager, or null if there is none, which the
        // wait in the card test treats as not ready yet.
        for (Fragment f : run.activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CCEditorFragment) {
                return f;
            }
        }
        return null;
    }
}
