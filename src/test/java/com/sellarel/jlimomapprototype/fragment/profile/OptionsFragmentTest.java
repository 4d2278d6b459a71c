/*
 * Robolectric tests for the profile options screen. They cover choosing a gratuity and saving it,
 * the terms prompt that must be agreed before saving, creating or changing a password through
 * dialogs, signing out, and the generated view binding. setUp starts the run's server and stores
 * gratuity values 10, 15 and 29 in the init parameters, and tests pick the matching radio button
 * by its label. Results are checked on the server's customer record, the stored profile, toasts
 * and dialogs, and the local database.
 */
package com.sellarel.jlimomapprototype.fragment.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;

import com.sellarel.jlimomapprototype.R;
import com.sellarel.jlimomapprototype.activity.profile.v1.ProfileActivity;
import com.sellarel.jlimomapprototype.appdata.AppState;
import com.sellarel.jlimomapprototype.databinding.FragmentProfileOptionsBinding;
import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.ProfileEditorFragment;
import com.sellarel.jlimomapprototype.utils.database.DbProvider;
import com.sellarel.stubs.server.JLimoServer;
import com.sellarel.ws.obj.Ws_InitParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionsFragmentTest {

    /**
     * Each test instance has its own run, since JUnit builds a new instance for each test.
     */
    private final ProfileScreenRun run = new ProfileScreenRun();

    @Before
    public void setUp() throws Exception {
        run.server.start();
        Ws_InitParam ip = AppState.getInitParameters(run.context);
        // Percent values. The tests find buttons labelled "15%" and "29%", and a customer's
        // default before any change is 0.1.
        ip.setMobileApplicationGratuityValues("10,15,29");
        AppState.setInitParameters(run.context, ip);
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    @Test
    public void changedGratuityIsSavedOnTheServer() {
        JLimoServer.Customer c = run.signIn("bob", "secret1", true);
        View options = run.openOptions().getView();
        // The show-options menu item is hidden while the options screen is open, and reappears
        // after going back to the editor.
        assertEquals(0, visibleOptionsItems());
        View save = options.findViewById(R.id.fragment_profile_options_save_changes);
        // Save stays hidden until the choice changes, and hides again once the save succeeds.
        assertEquals(View.GONE, save.getVisibility());

        gratuity(options, "29%").performClick();
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        run.waitFor(() -> "Changes has been saved.".equals(ShadowToast.getTextOfLatestToast()));
        // "29%" is saved as the fraction 0.29. The 1e-9 delta allows for floating-point rounding.
        assertEquals(0.29, c.defaultGratuityPct, 1e-9);
        assertEquals(0.29, AppState.getCurrentProfile(run.context, false).getDefaultGratuityPct(), 1e-9);
        assertEquals(View.GONE, save.getVisibility());

        run.activity.onBackPressed();
        run.visible(ProfileEditorFragment.TAG);
        assertEquals(1, visibleOptionsItems());
        shadowOf(run.activity).clickMenuItem(R.id.profile_menu_action_show_options);
        // Reopening options shows the saved value as the checked button.
        assertTrue(gratuity(run.visible(OptionsFragment.TAG).getView(), "29%").isChecked());
    }

    @Test
    public void savingWithoutAgreementAsksForTheTermsFirst() {
        JLimoServer.Customer c = run.signIn("bob", "secret1", false);
        run.launch(null);
        run.activity.showOptions();
        View options = run.visible(OptionsFragment.TAG).getView();
        gratuity(options, "15%").performClick();

        options.findViewById(R.id.fragment_profile_options_save_changes).performClick();
        // Cancelling the terms dialog leads to an error dialog, and the server keeps the old
        // gratuity.
        run.dialog("Terms and conditions").cancel();
        assertEquals("You must agree with service Terms and Conditions to proceed with ride",
                shadowOf(run.dialog("Error")).getMessage().toString());
        assertEquals(0.1, c.defaultGratuityPct, 1e-9);

        options.findViewById(R.id.fragment_profile_options_save_changes).performClick();
        // Agreeing records the agreement and then saves the new gratuity, 0.15.
        run.dialog("Terms and conditions").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run.waitFor(() -> "Changes has been saved.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(c.chargeAgree);
        assertEquals(0.15, c.defaultGratuityPct, 1e-9);
    }

    @Test
    public void profileWithoutUsernameCreatesItsPassword() {
        // A customer with no username gets a Create Password button. After a password is created,
        // the label changes to Change Password.
        JLimoServer.Customer c = run.signIn(null, null, true);
        TextView button = run.openOptions().getView().findViewById(R.id.fragment_profile_options_change_password);
        assertEquals("Create Password", button.getText().toString());

        button.performClick();
        AlertDialog dialog = run.dialog("Create Password");
        ProfileScreenRun.type(dialog.getWindow().getDecorView(), R.id.dialog_create_password_username_et, "bobby");
        ProfileScreenRun.type(dialog.getWindow().getDecorView(), R.id.dialog_create_password_password_et, "pass123");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        AlertDialog created = run.dialog("Success");
        assertEquals("Password has been saved.", shadowOf(created).getMessage().toString());
        // The username and password typed in the dialog reach the server's customer record.
        assertEquals("bobby", c.username);
        assertEquals("pass123", c.password);
        assertEquals("Change Password", button.getText().toString());

        created.dismiss();
        changePassword(button, "pass123", "newpass1");
        run.dialog("Success");
        assertEquals("newpass1", c.password);
    }

    @Test
    public void changePasswordNeedsTheRightPreviousPassword() {
        JLimoServer.Customer c = run.signIn("bob", "secret1", true);
        View button = run.openOptions().getView().findViewById(R.id.fragment_profile_options_change_password);

        changePassword(button, "wrong", "newpass1");
        // A wrong previous password leads to an error dialog and leaves the stored password
        // unchanged.
        assertEquals("Wrong previous password", shadowOf(run.dialog("Error")).getMessage().toString());
        assertEquals("secret1", c.password);

        changePassword(button, "secret1", "newpass1");
        run.dialog("Success");
        assertEquals("newpass1", c.password);
    }

    @Test
    public void signOutRemovesStoredProfilesWithTheirJobsAndRestartsOnTheStartScreen() {
        // Both sign-ins leave a stored profile, which gives the two profiles counted below.
        JLimoServer.Customer other = run.signIn("ann", "secret2", true);
        JLimoServer.Customer c = run.signIn("bob", "secret1", true);
        DbProvider db = new DbProvider(run.context);
        try (SQLiteDatabase jobs = db.getWritableDatabase()) {
            // Adds one job each for the two stored customers and one for customer 777, which has
            // no stored profile.
            for (int custId : new int[]{other.custId, c.custId, 777}) {
                ContentValues job = new ContentValues();
                job.put("cust_id", custId);
                jobs.insert("jobs", null, job);
            }
        }
        assertEquals(2, db.getAllProfiles().size());

        run.openOptions().getView().findViewById(R.id.fragment_profile_options_sing_out).performClick();
        run.dialog("Sign Out").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Signing out finishes the activity once it is done.
        run.waitFor(() -> run.activity.isFinishing());

        assertTrue(db.getAllProfiles().isEmpty());
        try (SQLiteDatabase jobs = db.getReadableDatabase()) {
            // Only the job of the customer without a stored profile survives sign-out.
            assertEquals(1, DatabaseUtils.queryNumEntries(jobs, "jobs"));
            assertEquals(1, DatabaseUtils.queryNumEntries(jobs, "jobs", "cust_id = 777"));
        }
        assertNull(AppState.getCurrentProfile(run.context, true));
        Intent restart = shadowOf(run.activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent carries its arguments in an "ARGS" bundle, and relaunching with them
        // shows the start screen.
        run.launch(restart.getBundleExtra("ARGS"));
        run.visible(StartProfileFragment.TAG);
    }

    @Test
    public void bindingBindsTheSettingsLayoutAndNamesAMissingView() {
        // A context with the app theme lets the layout's theme attributes resolve while it is
        // inflated.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(run.context, R.style.AppTheme));
        FragmentProfileOptionsBinding binding = FragmentProfileOptionsBinding.inflate(inflater);
        assertEquals(R.id.fragment_options_gratuity_view, binding.fragmentOptionsGratuityView.getId());
        assertEquals(R.id.scroll_view, binding.scrollView.getId());
        // Compares identity: the binding's field must be the very view found in the root.
        assertTrue(binding.getRoot().findViewById(R.id.option_profile_editor_entire_layout) == binding.optionProfileEditorEntireLayout);

        View root = inflater.inflate(R.layout.fragment_profile_options, null);
        View signOut = root.findViewById(R.id.fragment_profile_options_sing_out);
        ((ViewGroup) signOut.getParent()).removeView(signOut);
        try {
            FragmentProfileOptionsBinding.bind(root);
            // Reached only if bind does not throw, and then it fails the test.
            assertFalse("bound without the sign out button", true);
        } catch (NullPointerException e) {
            // The message names the full resource name of the missing id.
            assertEquals("Missing required view with ID: com.sellarel.jlimomapprototype:id/fragment_profile_options_sing_out", e.getMessage());
        }
    }

    /**
     * Opens the change dialog, types the previous and new passwords, and confirms. The caller
     * checks the outcome.
     */
    private void changePassword(View button, String previous, String newPassword) {
        button.performClick();
        AlertDialog dialog = run.dialog("Change Password");
        ProfileScreenRun.type(dialog.getWindow().getDecorView(), R.id.dialog_change_password_prev_et, previous);
        ProfileScreenRun.type(dialog.getWindow().getDecorView(), R.id.dialog_change_password_new_et, newPassword);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private int visibleOptionsItems() {
        Menu menu = ((Toolbar) run.activity.findViewById(R.id.general_toolbar)).getMenu();
        int visible = 0;
        for (int i = 0; i < menu.size(); i++) {
            // Counts the show-options items that are visible, so the result is 0 when the item is
            // hidden.
            if (menu.getItem(i).getItemId() == R.id.profile_menu_action_show_options && menu.getItem(i).isVisible()) {
                visible++;
            }
        }
        return visible;
    }

    private static RadioButton gratuity(View options, String text) {
        // Matches the label text exactly against the buttons in the RadioGroup inside the gratuity
        // view, and fails with an AssertionError if none matches.
        ViewGroup values = ProfileScreenRun.find(options.findViewById(R.id.fragment_options_gratuity_view), RadioGroup.class);
        for (int i = 0; i < values.getChildCount(); i++) {
            if (((RadioButton) values.getChildAt(i)).getText().toString().equals(text)) {
                return (RadioButton) values.getChildAt(i);
            }
        }
        throw new AssertionError("no gratuity " + text);
    }
}
