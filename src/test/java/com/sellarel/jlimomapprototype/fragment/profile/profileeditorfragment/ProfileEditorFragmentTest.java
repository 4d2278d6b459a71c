/*
 * Tests ProfileEditorFragment inside ProfileActivity: sign-up validation, a confirmed sign-up, a
 * sign-up blocked by an already activated phone number, edit and cancel, phone activation, and the
 * debug and medi sections. Each test uses one ProfileScreenRun, whose server is started in setUp
 * and stopped in tearDown. Init parameters are parsed from JSON and stored in AppState before
 * launch. launchNewProfile opens the editor in NEW_PROFILE, while run.signIn followed by
 * run.launch opens it READ_ONLY. The find, type, click and text helpers look only inside the
 * resumed editor's view, so they work only once the editor is up. Server-backed results are
 * awaited with waitFor on presenter state, AppState or server records.
 */
package com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment;

import static com.sellarel.jlimomapprototype.fragment.profile.ProfileScreenRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.sellarel.jlimomapprototype.R;
import com.sellarel.jlimomapprototype.activity.profile.v1.ProfileActivity;
import com.sellarel.jlimomapprototype.appdata.AppState;
import com.sellarel.jlimomapprototype.dialog.OneButtonViewBodyQuestionDlg;
import com.sellarel.jlimomapprototype.dialog.ProfileConfirmFieldsDialog;
import com.sellarel.jlimomapprototype.fragment.profile.ProfileScreenRun;
import com.sellarel.jlimomapprototype.fragment.profile.SignUpAdditionalField;
import com.sellarel.jlimomapprototype.fragment.profile.loginwizard.LoginWizardFragment;
import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.ProfileEditorContract.View.InputErrorType;
import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.ProfileEditorFragment.ProfileEditorState;
import com.sellarel.jlimomapprototype.utils.DeviceUtils;
import com.sellarel.jlimomapprototype.utils.GsonUtils;
import com.sellarel.jlimomapprototype.view.GratuityView;
import com.sellarel.jlimomapprototype.view.PhoneNumberView;
import com.sellarel.stubs.server.JLimoServer;
import com.sellarel.ws.obj.Ws_InitParam;
import com.sellarel.ws.obj.profile.Ws_Profile;
import com.sellarel.ws.obj.profile.Ws_SignUpOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditorFragmentTest {

    /**
     * The error each empty required field shows.
     */
    private static final String EMPTY = "This field can not be empty";

    /**
     * JUnit 4 creates a new test instance per test method, so each test gets its own run and
     * server.
     */
    private final ProfileScreenRun run = new ProfileScreenRun();

    @Before
    public void setUp() throws Exception {
        run.server.start();
    }

    @After
    public void tearDown() {
        run.server.stop();
        // The medi test sets this property; clearing it keeps it from reaching later tests in the
        // same JVM.
        System.clearProperty("jlimo.medi");
    }

    @Test
    public void signUpWithEmptyFieldsMarksEachFieldAndFocusesTheFirst() {
        initParams("{\"useEmailAsLogin\":true}");
        launchNewProfile();
        // Submitting an empty new profile must flag every required field and create nothing on the
        // server.
        click(R.id.fragment_profile_editor_action_button);

        for (int layout : new int[]{R.id.fragment_profile_editor_first_name_input_layout, R.id.fragment_profile_editor_last_name_input_layout,
                R.id.fragment_profile_editor_email_input_layout, R.id.fragment_profile_editor_username_input_layout,
                R.id.fragment_profile_editor_password_input_layout, R.id.fragment_profile_editor_conf_password_input_layout}) {
            assertEquals(EMPTY, error(layout));
        }
        // The phone error is set on the PhoneNumberView's first child, a TextInputLayout, not on a
        // layout with its own id.
        assertEquals("Invalid phone number", ((TextInputLayout) ((ViewGroup) find(R.id.fragment_profile_editor_phonenum_pnv)).getChildAt(0)).getError().toString());
        // Focus moves to the first invalid field in form order; in the next test the names are
        // valid, so focus lands on the e-mail.
        assertTrue(find(R.id.fragment_profile_editor_first_name_et).isFocused());
        assertTrue(run.server.getCustomers().isEmpty());
    }

    @Test
    public void badEmailShortPasswordAndMismatchAreNamed() {
        launchNewProfile();
        // "ann@" has no domain, "abc" is below the minimum password length, and "abd" differs from
        // "abc", so three different errors appear.
        fill("Ann", "Lee", "+1 555 000 1111", "ann@", "abc", "abd");
        click(R.id.fragment_profile_editor_action_button);

        assertNull(error(R.id.fragment_profile_editor_first_name_input_layout));
        assertEquals("Invalid email", error(R.id.fragment_profile_editor_email_input_layout));
        assertEquals(InputErrorType.PASSWORD_TOO_SHORT.msg, error(R.id.fragment_profile_editor_password_input_layout));
        assertEquals("Password and confirm password do not match", error(R.id.fragment_profile_editor_conf_password_input_layout));
        assertTrue(find(R.id.fragment_profile_editor_email_et).isFocused());
        // Validation stops the submit before any confirmation dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void signUpConfirmedAndAgreedCreatesTheCustomerAndShowsItReadOnly() {
        // The gratuity buttons offer 10, 15 and 20 with 15 as default. Tapping the button tagged
        // 20 is stored on the server as 0.2, the percent divided by 100.
        Ws_InitParam ip = initParams("{\"mobileApplicationGratuityValues\":\"10,15,20\",\"custMobAppDefaultGratuity\":15}");
        ip.setMobileSignUpOptions(Collections.singletonList(new Ws_SignUpOption("ref", "Referral code")));
        // initParams stored the parameters before the sign-up option was set, so they are stored
        // again with it. The single "ref" option becomes the first child of the additional fields
        // container.
        AppState.setInitParameters(run.context, ip);
        launchNewProfile();
        fill("Ann", "Lee", "+1 555 000 1111", "ann@example.com", "secret1", "secret1");
        ((SignUpAdditionalField) ((ViewGroup) find(R.id.fragment_profile_editor_additional_fields_container)).getChildAt(0)).getEditText().setText("FRIEND");
        ((GratuityView) find(R.id.gratuity_view)).findViewWithTag(20).performClick();
        click(R.id.fragment_profile_editor_action_button);

        // Submitting shows a ProfileConfirmFieldsDialog and then a OneButtonViewBodyQuestionDlg.
        // pressOk confirms the latest dialog each time, and only after both does the sign-up
        // request go out.
        assertTrue(pressOk() instanceof ProfileConfirmFieldsDialog);
        assertTrue(pressOk() instanceof OneButtonViewBodyQuestionDlg);
        waitFor(() -> state() == ProfileEditorState.READ_ONLY);

        // The server started empty, so the sign-up created the only customer.
        JLimoServer.Customer c = run.server.getCustomers().get(0);
        assertEquals("Lee", c.nameLast);
        assertEquals("ann@example.com", c.email);
        assertEquals("secret1", c.password);
        assertTrue(c.chargeAgree);
        assertEquals(0.2, c.defaultGratuityPct, 1e-6);
        assertEquals("FRIEND", c.signUpOptions.get("ref"));
        assertEquals(c.custId, AppState.getCurrentProfile(run.context, false).getCustId());
        // In read-only mode the action button reads "Edit" and the fields are disabled.
        assertEquals("Edit", text(R.id.fragment_profile_editor_action_button));
        assertFalse(find(R.id.fragment_profile_editor_last_name_et).isEnabled());
    }

    @Test
    public void anActivatedPhoneNumberIsOfferedForSignIn() {
        // Bob's stored "+15550001111" is the same number Ann enters as "+1 555 000 1111". Because
        // his number is active, the sign-up is refused and the user is sent to sign in with it.
        run.server.addCustomer("Bob", "Stone", "+15550001111", "bob@example.com", "bob", "secret1").phoneNumberActive = true;
        initParams("{\"enablePhoneNumLogin\":true}");
        // Reaches sign-up through the start screen and the login wizard, so refusing the sign-up
        // can return to a wizard that already exists.
        run.launch(null);
        waitFor(() -> run.activity.findViewById(R.id.start_profile_sign_in_button) != null);
        run.activity.findViewById(R.id.start_profile_sign_in_button).performClick();
        waitFor(() -> run.activity.findViewById(R.id.fragment_sign_up_button) != null);
        run.activity.findViewById(R.id.fragment_sign_up_button).performClick();
        waitFor(() -> editor() != null);
        fill("Ann", "Lee", "+1 555 000 1111", "ann@example.com", "secret1", "secret1");
        click(R.id.fragment_profile_editor_action_button);
        pressOk();
        pressOk();

        // The editor stops being resumed once the screen returns to the login wizard.
        waitFor(() -> editor() == null);
        assertEquals("Phone number already exists in the system. Please sign in with this phone number.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(run.activity.getSupportFragmentManager().findFragmentByTag(LoginWizardFragment.TAG).isVisible());
        // The wizard's login field is prefilled with the number as it was typed, and no second
        // customer was created.
        assertEquals("+1 555 000 1111", ((TextView) run.activity.findViewById(R.id.fragment_username_Login_username_et)).getText().toString());
        assertEquals(1, run.server.getCustomers().size());
    }

    @Test
    public void editSavesTheChangedLastNameOnTheServerAndInTheCache() {
        JLimoServer.Customer c = run.signIn("bob", "secret1", true);
        run.launch(null);
        waitFor(() -> state() == ProfileEditorState.READ_ONLY);
        assertFalse(find(R.id.fragment_profile_editor_last_name_et).isEnabled());
        // the phone number's label sits above the number, as the other fields' labels do
        EditText phone = ProfileScreenRun.find(find(R.id.fragment_profile_editor_phonenum_pnv), EditText.class);
        // Both tops match only if the phone field reserves the same label space above its text.
        assertEquals(find(R.id.fragment_profile_editor_email_et).getPaddingTop(), phone.getPaddingTop());
        click(R.id.fragment_profile_editor_action_button);
        // Entering edit mode happens locally, with no server request, so the state has changed
        // right after the click's idle.
        assertEquals(ProfileEditorState.EDIT_PROFILE, state());
        assertEquals(View.VISIBLE, find(R.id.fragment_profile_editor_cancel_editor_mode_button).getVisibility());

        type(R.id.fragment_profile_editor_last_name_et, "Stoner");
        click(R.id.fragment_profile_editor_action_button);
        // Saving goes to the server; READ_ONLY returns once the answer is in, after which server,
        // cache and toast all show the change.
        waitFor(() -> state() == ProfileEditorState.READ_ONLY);

        assertEquals("Stoner", run.server.getCustomer(c.custId).nameLast);
        assertEquals("Stoner", AppState.getCurrentProfile(run.context, false).getNameLast());
        assertEquals("Changes has been saved.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelLeavesEditModeWithoutSaving() {
        JLimoServer.Customer c = run.signIn("bob", "secret1", true);
        run.launch(null);
        waitFor(() -> state() == ProfileEditorState.READ_ONLY);
        click(R.id.fragment_profile_editor_action_button);
        type(R.id.fragment_profile_editor_last_name_et, "Other");
        // Cancel restores the cached values without a request, so the state, the field text and
        // the server record can be checked at once.
        click(R.id.fragment_profile_editor_cancel_editor_mode_button);

        assertEquals(ProfileEditorState.READ_ONLY, state());
        assertEquals("Stone", text(R.id.fragment_profile_editor_last_name_et));
        assertEquals(View.GONE, find(R.id.fragment_profile_editor_cancel_editor_mode_button).getVisibility());
        assertEquals("Stone", run.server.getCustomer(c.custId).nameLast);
    }

    @Test
    public void phoneIsActivatedWithTheServersCodeAndNotWithAWrongOne() {
        // With phone login enabled, bob's inactive number makes the read-only profile offer
        // activation.
        initParams("{\"enablePhoneNumLogin\":true}");
        JLimoServer.Customer c = run.signIn("bob", "secret1", true);
        run.launch(null);
        waitFor(() -> state() == ProfileEditorState.READ_ONLY);
        assertEquals("Enter activation code", text(R.id.fragment_profile_editor_activate_profile));
        click(R.id.fragment_profile_editor_activate_profile);
        // The activation view is read by child index: 1 is the code's TextInputLayout, 2 is the
        // part waited on until visible, and 3 is the submit control. Reordering its children
        // breaks these lookups.
        ViewGroup codeView = (ViewGroup) find(R.id.profile_editor_activation_code_view);
        // Waits until the server has issued a phone code and the view is ready to take it.
        waitFor(() -> run.server.getLastPhoneCode() != null && codeView.getChildAt(2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, find(R.id.profile_editor_info_wrapper).getVisibility());

        TextInputLayout codeLayout = (TextInputLayout) codeView.getChildAt(1);
        // The leading "x" guarantees a mismatch, so the server refuses the code, an error shows,
        // and the number stays inactive.
        codeLayout.getEditText().setText("x" + run.server.getLastPhoneCode());
        codeView.getChildAt(3).performClick();
        waitFor(() -> codeLayout.getError() != null);
        assertFalse(run.server.getCustomer(c.custId).phoneNumberActive);

        codeLayout.getEditText().setText(run.server.getLastPhoneCode());
        codeView.getChildAt(3).performClick();
        // A correct code updates the cached profile, then hides both the code view and the
        // activate link.
        waitFor(() -> AppState.getCurrentProfile(run.context, false).isPhoneNumberActive());
        assertTrue(run.server.getCustomer(c.custId).phoneNumberActive);
        assertEquals(View.GONE, codeView.getVisibility());
        assertEquals(View.GONE, find(R.id.fragment_profile_editor_activate_profile).getVisibility());
        assertEquals("Profile has been activated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void debugModeShowsTheDebugLinesAndTheDataBoundApiOrders() {
        // Turns on debug mode through the "device" preferences before launch, so the editor shows
        // its debug block.
        run.context.getSharedPreferences("device", Context.MODE_PRIVATE).edit().putBoolean("debug_mode", true).apply();
        // Cash and card payment forms print as "CA;CC;". Only the last four characters of
        // googleKey show, as "****1234", and the absent places key prints "missing". Each API
        // order is printed as codes joined by ">>".
        initParams("{\"enableCashFOP\":true,\"enableCCFOP\":true,\"placesOrder\":[{\"code\":\"GOOGLE\"},{\"code\":\"LS_API\"}],"
                + "\"geocodeOrder\":[{\"code\":\"GOOGLE\"}],\"googleKey\":\"AIzaKEY12345\"}");
        JLimoServer.Customer c = run.signIn("bob", "secret1", true);
        run.launch(null);
        waitFor(() -> state() == ProfileEditorState.READ_ONLY);

        ViewGroup debug = (ViewGroup) find(R.id.debug_options_menu);
        assertEquals(View.VISIBLE, debug.getVisibility());
        assertEquals("Customer Id: " + c.custId, text(R.id.debug_cust_id));
        String deviceId = DeviceUtils.getDeviceId(run.context);
        // The device id is shown as "***" followed by its last seven characters.
        assertEquals("Device Id: ***" + deviceId.substring(deviceId.length() - 7), text(R.id.debug_device_id));
        assertEquals("FOPs: CA;CC;", text(R.id.debug_fop));
        assertEquals("google_key:****1234; google_places_key:missing;", text(R.id.debug_new_google_keys_logic_enabled));
        // The two API order lines are the last two children of the debug block, in places then
        // geocoder order.
        assertEquals("place api order: GOOGLE>>LS_API>>", ((TextView) debug.getChildAt(debug.getChildCount() - 2)).getText().toString());
        assertEquals("geocoder api order: GOOGLE>>", ((TextView) debug.getChildAt(debug.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void mediAppShowsTheStoredEhailAmounts() {
        // Set for this test only; tearDown clears it.
        System.setProperty("jlimo.medi", "true");
        run.signIn("bob", "secret1", true);
        // Splices an ehailProfile object right after the opening brace of the cached profile's
        // JSON, then parses it back, so the cached Ws_Profile carries those ride amounts.
        String json = GsonUtils.toJson(AppState.getCurrentProfile(run.context, false)).replaceFirst("\\{", "{\"ehailProfile\":{\"aarId\":\"A1\","
                + "\"fare\":12.0,\"subsidizedRideUsed\":3,\"maxSubsidizedAmount\":25.5,\"subsidizedRideRemain\":7},");
        AppState.setCurrentProfile(run.context, GsonUtils.fromJson(json, Ws_Profile.class));
        run.launch(null);
        // Waits for the editor and for the e-hail section to become visible, since the section may
        // appear after the state changes.
        waitFor(() -> state() == ProfileEditorState.READ_ONLY && find(R.id.fragment_ehail_profile_view_id).getVisibility() == View.VISIBLE);

        // 25.5, 3 and 7 from the spliced JSON appear in the labels unchanged, with the amount
        // prefixed by "$".
        assertEquals("Max subsidized amount: $25.5", text(R.id.ehail_profile_amount_view));
        assertEquals("Subsidized rides used: 3", text(R.id.ehail_profile_ride_used));
        assertEquals("Subsidized rides remaining: 7", text(R.id.ehail_profile_ride_remain));
    }

    private Ws_InitParam initParams(String json) {
        Ws_InitParam ip = GsonUtils.fromJson(json, Ws_InitParam.class);
        AppState.setInitParameters(run.context, ip);
        return ip;
    }

    private void launchNewProfile() {
        Bundle args = new Bundle();
        // The CREATE_NEW_PROFILE flag makes the activity open the editor in NEW_PROFILE.
        args.putBoolean(ProfileActivity.CREATE_NEW_PROFILE, true);
        run.launch(args);
        waitFor(() -> state() == ProfileEditorState.NEW_PROFILE);
    }

    /**
     * The username is always "ann", whatever the other arguments are.
     */
    private void fill(String first, String last, String phone, String email, String password, String confirmation) {
        type(R.id.fragment_profile_editor_first_name_et, first);
        type(R.id.fragment_profile_editor_last_name_et, last);
        ((PhoneNumberView) find(R.id.fragment_profile_editor_phonenum_pnv)).setPhoneNumber(phone);
        type(R.id.fragment_profile_editor_email_et, email);
        type(R.id.fragment_profile_editor_username_et, "ann");
        type(R.id.fragment_profile_editor_password_et, password);
        type(R.id.fragment_profile_editor_confirm_passwork_et, confirmation);
    }

    private ProfileEditorFragment editor() {
        ProfileEditorFragment f = (ProfileEditorFragment) run.activity.getSupportFragmentManager().findFragmentByTag(ProfileEditorFragment.TAG);
        // Returns null until the fragment is resumed, so polled conditions see null rather than a
        // half-built editor.
        return f != null && f.isResumed() ? f : null;
    }

    private ProfileEditorState state() {
        return editor() == null ? null : editor().presenter.getProfileEditorFragmentState();
    }

    private View find(int id) {
        // Throws if the editor is not yet up, because editor() is null then, so call it only after
        // a wait.
        return editor().requireView().findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) find(id)).setText(text);
    }

    private void click(int id) {
        find(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog pressOk() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Acts on the latest dialog, which must exist and have a positive button; the following
        // idle runs whatever the press posts.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private String error(int id) {
        CharSequence error = ((TextInputLayout) find(id)).getError();
        // Returns null when the layout shows no error, so tests can assert a field passed.
        return error == null ? null : error.toString();
    }
}
