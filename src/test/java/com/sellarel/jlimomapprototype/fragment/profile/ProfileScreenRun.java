/*
 * Drives ProfileActivity under Robolectric the way a user would, next to a JLimoServer that each
 * instance owns and that callers start and stop. signIn adds a customer to the server and caches a
 * matching profile in AppState, so the screen opens already signed in. launch builds the activity
 * and keeps it in `activity`, which openOptions, visible and dialog all read, so launch has to run
 * before any of them. Every wait goes through waitFor, which runs the main looper in 50 ms steps
 * until a condition holds or ten seconds pass. find and type work on any view tree.
 */
package com.sellarel.jlimomapprototype.fragment.profile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sellarel.jlimomapprototype.R;
import com.sellarel.jlimomapprototype.activity.profile.v1.ProfileActivity;
import com.sellarel.jlimomapprototype.appdata.AppState;
import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.ProfileEditorFragment;
import com.sellarel.stubs.server.JLimoServer;
import com.sellarel.ws.obj.profile.Ws_Profile;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The profile screen run as a user runs it, against the server stand-in.
 */
public class ProfileScreenRun {

    public final Context context = RuntimeEnvironment.getApplication();
    /**
     * Created but not started here; each test calls start in its setup and stop in its teardown.
     */
    public final JLimoServer server = new JLimoServer();
    /**
     * Set only by launch and null until then; visible, dialog and openOptions dereference it
     * without checking.
     */
    public ProfileActivity activity;

    /** A customer on the server, signed in on the device. */
    public JLimoServer.Customer signIn(String username, String password, boolean chargeAgree) {
        // The name, phone and e-mail are fixed, so only the login, password and charge flag differ
        // between callers. A second call adds a second customer with the same details.
        JLimoServer.Customer c = server.addCustomer("Bob", "Stone", "+15550002222", "bob@example.com", username, password);
        c.chargeAgree = chargeAgree;
        c.defaultGratuityPct = 0.1;
        // The cached profile copies the server record field by field, including the 0.1 gratuity
        // set on both sides, so the screen starts signed in without a login request.
        Ws_Profile profile = new Ws_Profile(c.custId, null, c.email, c.phoneNumber, c.nameFirst, c.nameLast);
        profile.setUsername(username);
        profile.setChargeAgree(chargeAgree);
        profile.setDefaultGratuityPct(0.1);
        AppState.setCurrentProfile(context, profile);
        return c;
    }

    /** Launches the screen with args as its "ARGS" bundle (none when null). */
    public ProfileActivity launch(Bundle args) {
        Intent intent = new Intent(context, ProfileActivity.class);
        if (args != null) {
            intent.putExtra("ARGS", args);
        }
        // setup() takes the activity through creation to resumed and visible before get() returns
        // it.
        activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        return activity;
    }

    /** Launches the screen and opens the settings with the editor's options item. */
    public OptionsFragment openOptions() {
        launch(null);
        // The options item belongs to the editor's menu, so the editor fragment must be visible
        // before the item is clicked.
        visible(ProfileEditorFragment.TAG);
        shadowOf(activity).clickMenuItem(R.id.profile_menu_action_show_options);
        return (OptionsFragment) visible(OptionsFragment.TAG);
    }

    /**
     * Polls until a fragment with this tag is attached and visible, then returns it. If that does
     * not happen within ten seconds, the test fails inside waitFor.
     */
    public Fragment visible(String tag) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).isVisible());
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The dialog shown last, once one with this title is shown. */
    public AlertDialog dialog(String title) {
        // Only the latest dialog is checked, so an earlier dialog with this title is not found
        // once another dialog has been shown. The title goes through String.valueOf, so a null
        // title compares as "null".
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The view behind id must be a TextView or a subclass such as EditText. The main looper is not
     * run afterwards.
     */
    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * Searches depth first in pre-order. root itself is returned when it matches; otherwise the
     * first match among its children, in child order; otherwise null. For example, asking a
     * PhoneNumberView for EditText.class returns the first EditText nested anywhere inside it.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper (server answers come from other threads) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is ten seconds of wall-clock time, checked before each step. A condition
        // that already holds skips the loop but still gets the final idle.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advances the looper clock by 50 ms, running posts that fall due in that window. The
            // real 10 ms sleep lets server threads post their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
        // Runs whatever the event that satisfied the condition posted, so callers see its
        // follow-up work done.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
