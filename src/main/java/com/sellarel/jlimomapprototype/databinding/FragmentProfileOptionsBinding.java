/*
 * Holds typed references to the views of the profile options layout. That layout has a
 * RelativeLayout root, three groups that each pair a switch, an icon and a label, a gratuity view,
 * three buttons, and their wrapper layouts. inflate builds the view tree from the layout and hands
 * it to bind. bind looks up every required child by id and either builds the binding or throws,
 * naming the first id it could not find. Instances are only made through bind, so every field is
 * non-null once a binding exists, and none of the fields change after construction.
 */
package com.sellarel.jlimomapprototype.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellarel.jlimomapprototype.R;
import com.sellarel.jlimomapprototype.view.GratuityView;
import com.sellarel.jlimomapprototype.view.TrButton;
import com.sellarel.jlimomapprototype.view.TrTextView;

public final class FragmentProfileOptionsBinding implements ViewBinding {

    /**
     * The root stays private and is exposed through getRoot. It is typed RelativeLayout because
     * bind casts the root view to that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Switch fragmentOptionFacebookSwitch;

    @NonNull
    public final Switch fragmentOptionGoogleSwitch;

    @NonNull
    public final ImageView fragmentOptionsAppleIcon;

    @NonNull
    public final RelativeLayout fragmentOptionsAppleLayout;

    @NonNull
    public final Switch fragmentOptionsAppleSwitch;

    @NonNull
    public final TrTextView fragmentOptionsAppleTextView;

    @NonNull
    public final ImageView fragmentOptionsFacebookIcon;

    @NonNull
    public final TrTextView fragmentOptionsFacebookTextView;

    @NonNull
    public final ImageView fragmentOptionsGoogleIcon;

    @NonNull
    public final TrTextView fragmentOptionsGoogleTextView;

    @NonNull
    public final GratuityView fragmentOptionsGratuityView;

    @NonNull
    public final LinearLayout fragmentProfileOptionsBtnWrapParent;

    @NonNull
    public final TrButton fragmentProfileOptionsChangePassword;

    @NonNull
    public final TrButton fragmentProfileOptionsSaveChanges;

    @NonNull
    public final LinearLayout fragmentProfileOptionsScrollWrapper;

    @NonNull
    public final TrButton fragmentProfileOptionsSingOut;

    @NonNull
    public final LinearLayout fragmentProfileOptionsSocialWrapper;

    @NonNull
    public final RelativeLayout optionProfileEditorEntireLayout;

    /**
     * The profile editor layout uses the same scroll_view id. Lookups only search below this
     * binding's own root, so the shared id does not mix the two up.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * The parameter order must match the call in bind exactly. Most neighbours share a type, so a
     * swapped argument would still compile and would wire the wrong view. Nothing is checked here
     * because bind has already rejected any null view.
     */
    private FragmentProfileOptionsBinding(@NonNull RelativeLayout rootView,
            @NonNull Switch fragmentOptionFacebookSwitch, @NonNull Switch fragmentOptionGoogleSwitch,
            @NonNull ImageView fragmentOptionsAppleIcon,
            @NonNull RelativeLayout fragmentOptionsAppleLayout,
            @NonNull Switch fragmentOptionsAppleSwitch,
            @NonNull TrTextView fragmentOptionsAppleTextView,
            @NonNull ImageView fragmentOptionsFacebookIcon,
            @NonNull TrTextView fragmentOptionsFacebookTextView,
            @NonNull ImageView fragmentOptionsGoogleIcon,
            @NonNull TrTextView fragmentOptionsGoogleTextView,
            @NonNull GratuityView fragmentOptionsGratuityView,
            @NonNull LinearLayout fragmentProfileOptionsBtnWrapParent,
            @NonNull TrButton fragmentProfileOptionsChangePassword,
            @NonNull TrButton fragmentProfileOptionsSaveChanges,
            @NonNull LinearLayout fragmentProfileOptionsScrollWrapper,
            @NonNull TrButton fragmentProfileOptionsSingOut,
            @NonNull LinearLayout fragmentProfileOptionsSocialWrapper,
            @NonNull RelativeLayout optionProfileEditorEntireLayout, @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.fragmentOptionFacebookSwitch = fragmentOptionFacebookSwitch;
        this.fragmentOptionGoogleSwitch = fragmentOptionGoogleSwitch;
        this.fragmentOptionsAppleIcon = fragmentOptionsAppleIcon;
        this.fragmentOptionsAppleLayout = fragmentOptionsAppleLayout;
        this.fragmentOptionsAppleSwitch = fragmentOptionsAppleSwitch;
        this.fragmentOptionsAppleTextView = fragmentOptionsAppleTextView;
        this.fragmentOptionsFacebookIcon = fragmentOptionsFacebookIcon;
        this.fragmentOptionsFacebookTextView = fragmentOptionsFacebookTextView;
        this.fragmentOptionsGoogleIcon = fragmentOptionsGoogleIcon;
        this.fragmentOptionsGoogleTextView = fragmentOptionsGoogleTextView;
        this.fragmentOptionsGratuityView = fragmentOptionsGratuityView;
        this.fragmentProfileOptionsBtnWrapParent = fragmentProfileOptionsBtnWrapParent;
        this.fragmentProfileOptionsChangePassword = fragmentProfileOptionsChangePassword;
        this.fragmentProfileOptionsSaveChanges = fragmentProfileOptionsSaveChanges;
        this.fragmentProfileOptionsScrollWrapper = fragmentProfileOptionsScrollWrapper;
        this.fragmentProfileOptionsSingOut = fragmentProfileOptionsSingOut;
        this.fragmentProfileOptionsSocialWrapper = fragmentProfileOptionsSocialWrapper;
        this.optionProfileEditorEntireLayout = optionProfileEditorEntireLayout;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // The covariant return type lets callers get the RelativeLayout without a cast.
        return rootView;
    }

    @NonNull
    public static FragmentProfileOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout's root layout parameters are not resolved against any
        // container, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated with attachToRoot false, and parent serves only to build
        // layout parameters. Attaching is done separately with addView, because inflating with
        // attach true would return the parent, and bind needs the inflated root itself.
        View root = inflater.inflate(R.layout.fragment_profile_options, parent, false);
        // If attachToParent is true while parent is null, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfileOptionsBinding bind(@NonNull View rootView) {
        // Holds the id of the first view found missing. It is only read after the labeled block
        // has been left by a break.
        int id;
        // Each lookup leaves the block through break as soon as it returns null. The return inside
        // the block is reached only when all 19 lookups succeed.
        missingId: {
            // The checks run in field order, so when several views are missing, only the first one
            // in this order is reported. For example, if both the google switch and scroll_view
            // are missing, the message names the google switch id.
            Switch fragmentOptionFacebookSwitch = ViewBindings.findChildViewById(rootView, R.id.fragment_option_facebook_switch);
            if (fragmentOptionFacebookSwitch == null) {
                id = R.id.fragment_option_facebook_switch;
                break missingId;
            }
            Switch fragmentOptionGoogleSwitch = ViewBindings.findChildViewById(rootView, R.id.fragment_option_google_switch);
            if (fragmentOptionGoogleSwitch == null) {
                id = R.id.fragment_option_google_switch;
                break missingId;
            }
            ImageView fragmentOptionsAppleIcon = ViewBindings.findChildViewById(rootView, R.id.fragment_options_apple_icon);
            if (fragmentOptionsAppleIcon == null) {
                id = R.id.fragment_options_apple_icon;
                break missingId;
            }
            RelativeLayout fragmentOptionsAppleLayout = ViewBindings.findChildViewById(rootView, R.id.fragment_options_apple_layout);
            if (fragmentOptionsAppleLayout == null) {
                id = R.id.fragment_options_apple_layout;
                break missingId;
            }
            Switch fragmentOptionsAppleSwitch = ViewBindings.findChildViewById(rootView, R.id.fragment_options_apple_switch);
            if (fragmentOptionsAppleSwitch == null) {
                id = R.id.fragment_options_apple_switch;
                break missingId;
            }
            TrTextView fragmentOptionsAppleTextView = ViewBindings.findChildViewById(rootView, R.id.fragment_options_apple_text_view);
            if (fragmentOptionsAppleTextView == null) {
                id = R.id.fragment_options_apple_text_view;
                break missingId;
            }
            ImageView fragmentOptionsFacebookIcon = ViewBindings.findChildViewById(rootView, R.id.fragment_options_facebook_icon);
            if (fragmentOptionsFacebookIcon == null) {
                id = R.id.fragment_options_facebook_icon;
                break missingId;
            }
            TrTextView fragmentOptionsFacebookTextView = ViewBindings.findChildViewById(rootView, R.id.fragment_options_facebook_text_view);
            if (fragmentOptionsFacebookTextView == null) {
                id = R.id.fragment_options_facebook_text_view;
                break missingId;
            }
            ImageView fragmentOptionsGoogleIcon = ViewBindings.findChildViewById(rootView, R.id.fragment_options_google_icon);
            if (fragmentOptionsGoogleIcon == null) {
                id = R.id.fragment_options_google_icon;
                break missingId;
            }
            TrTextView fragmentOptionsGoogleTextView = ViewBindings.findChildViewById(rootView, R.id.fragment_options_google_text_view);
            if (fragmentOptionsGoogleTextView == null) {
                id = R.id.fragment_options_google_text_view;
                break missingId;
            }
            GratuityView fragmentOptionsGratuityView = ViewBindings.findChildViewById(rootView, R.id.fragment_options_gratuity_view);
            if (fragmentOptionsGratuityView == null) {
                id = R.id.fragment_options_gratuity_view;
                break missingId;
            }
            LinearLayout fragmentProfileOptionsBtnWrapParent = ViewBindings.findChildViewById(rootView, R.id.fragment_profile_options_btn_wrap_parent);
            if (fragmentProfileOptionsBtnWrapParent == null) {
                id = R.id.fragment_profile_options_btn_wrap_parent;
                break missingId;
            }
            TrButton fragmentProfileOptionsChangePassword = ViewBindings.findChildViewById(rootView, R.id.fragment_profile_options_change_password);
            if (fragmentProfileOptionsChangePassword == null) {
                id = R.id.fragment_profile_options_change_password;
                break missingId;
            }
            TrButton fragmentProfileOptionsSaveChanges = ViewBindings.findChildViewById(rootView, R.id.fragment_profile_options_save_changes);
            if (fragmentProfileOptionsSaveChanges == null) {
                id = R.id.fragment_profile_options_save_changes;
                break missingId;
            }
            LinearLayout fragmentProfileOptionsScrollWrapper = ViewBindings.findChildViewById(rootView, R.id.fragment_profile_options_scroll_wrapper);
            if (fragmentProfileOptionsScrollWrapper == null) {
                id = R.id.fragment_profile_options_scroll_wrapper;
                break missingId;
            }
            TrButton fragmentProfileOptionsSingOut = ViewBindings.findChildViewById(rootView, R.id.fragment_profile_options_sing_out);
            if (fragmentProfileOptionsSingOut == null) {
                id = R.id.fragment_profile_options_sing_out;
                break missingId;
            }
            LinearLayout fragmentProfileOptionsSocialWrapper = ViewBindings.findChildViewById(rootView, R.id.fragment_profile_options_social_wrapper);
            if (fragmentProfileOptionsSocialWrapper == null) {
                id = R.id.fragment_profile_options_social_wrapper;
                break missingId;
            }
            RelativeLayout optionProfileEditorEntireLayout = ViewBindings.findChildViewById(rootView, R.id.option_profile_editor_entire_layout);
            if (optionProfileEditorEntireLayout == null) {
                id = R.id.option_profile_editor_entire_layout;
                break missingId;
            }
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
            if (scrollView == null) {
                id = R.id.scroll_view;
                break missingId;
            }
            // The root itself is cast, so a layout whose root is not a RelativeLayout fails here
            // with a ClassCastException, even after every child was found.
            return new FragmentProfileOptionsBinding((RelativeLayout) rootView,
                    fragmentOptionFacebookSwitch, fragmentOptionGoogleSwitch,
                    fragmentOptionsAppleIcon, fragmentOptionsAppleLayout, fragmentOptionsAppleSwitch,
                    fragmentOptionsAppleTextView, fragmentOptionsFacebookIcon,
                    fragmentOptionsFacebookTextView, fragmentOptionsGoogleIcon,
                    fragmentOptionsGoogleTextView, fragmentOptionsGratuityView,
                    fragmentProfileOptionsBtnWrapParent, fragmentProfileOptionsChangePassword,
                    fragmentProfileOptionsSaveChanges, fragmentProfileOptionsScrollWrapper,
                    fragmentProfileOptionsSingOut, fragmentProfileOptionsSocialWrapper,
                    optionProfileEditorEntireLayout, scrollView);
        }
        // Turns the numeric id into its full resource name, so the exception message names the
        // view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown at bind time instead of returning a binding with a null
        // field, which keeps the NonNull promise on every public field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
