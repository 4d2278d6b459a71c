/*
 * Binds the profile editor layout to two nullable strings, the geocoder API order and the place
 * API order, and shows each one in its own text view. The public constructor has mapBindings
 * collect 51 views from the inflated root, passes most of them to the superclass, and keeps only
 * the two target text views in this class. Each setter stores its value, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes a snapshot of those bits, clears
 * them, and pushes only the affected strings into their views. Every read and write of mDirtyFlags
 * is synchronized on the binding instance.
 */
package com.sellarel.jlimomapprototype.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.newday.mobile.android.R;

public class FragmentProfileEditorBindingImpl extends FragmentProfileEditorBinding  {

    /**
     * sIncludes is null, so mapBindings gets no included-layout table. The view in slot 4 is
     * instead wrapped in its own binding by hand in the constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view resource id to the slot in the bindings array that mapBindings fills for it.
     * For example, the scroll_view id maps to 5, so bindings[5] is that scroll view. The slots run
     * from 4 to 50. Slots 0 to 3 are not listed here and are filled from the views' binding tags
     * instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_ehail_profile_view_id, 4);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.scroll_view, 5);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_fields_linearlayout, 6);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.profile_editor_activation_code_view, 7);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_first_name_layout, 8);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_firstname_imageview, 9);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_first_name_input_layout, 10);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_first_name_et, 11);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_last_name_layout, 12);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_lastname_imageview, 13);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_last_name_input_layout, 14);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_last_name_et, 15);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_phonenum_layout, 16);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_phonenum_imageview, 17);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_phonenum_pnv, 18);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_email_layout, 19);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_email_imageview, 20);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_email_input_layout, 21);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_email_et, 22);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_username_layout, 23);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_username_imageview, 24);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_username_input_layout, 25);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_username_et, 26);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_password_layout, 27);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_password_imageview, 28);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_password_input_layout, 29);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_password_et, 30);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_confirm_password_layout, 31);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_confirm_password_imageview, 32);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_conf_password_input_layout, 33);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_confirm_passwork_et, 34);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_additional_fields_container, 35);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.gratuity_view, 36);
        // Slots 37 to 46 hold the debug views. The constructor casts 37 to LinearLayout and 38 to
        // 46 to TrTextView, so changing the type of one of these views in the layout means
        // changing the matching cast as well.
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.debug_options_menu, 37);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.debug_cust_id, 38);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.debug_cust_comp_id, 39);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.debug_cust_phone_activation, 40);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.debug_cust_email_active, 41);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.debug_cust_profile_active, 42);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.debug_device_mqtt_id, 43);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.debug_device_id, 44);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.debug_fop, 45);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.debug_new_google_keys_logic_enabled, 46);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_action_btn_wrap_parent, 47);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_activate_profile, 48);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_action_button, 49);
        sViewsWithIds.put(com.sellarel.jlimomapprototype.R.id.fragment_profile_editor_cancel_editor_mode_button, 50);
    }
    // views
    @NonNull
    private final android.widget.TextView placeApiOrderView;
    /**
     * These two text views are the only views that receive bound values, which is why they are
     * held here rather than handed to the superclass. Both are taken from the tag-located slots 2
     * and 3.
     */
    @NonNull
    private final android.widget.TextView geocoderApiOrderView;

    /**
     * 51 is the size of the bindings array, one slot for each index from 0 to 50. Any new slot
     * number in sViewsWithIds above 50 needs this count raised to match.
     */
    public FragmentProfileEditorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    private FragmentProfileEditorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields. It agrees with onFieldChange, which never
        // asks for a rebind. Each slot is cast to the type the superclass expects, so a type
        // mismatch with the layout fails here with a ClassCastException. If slot 4 is empty, the
        // included profile-info binding is passed as null rather than bound.
        super(bindingComponent, root, 0
            , (com.sellarel.jlimomapprototype.view.TrTextView) bindings[39]
            , (com.sellarel.jlimomapprototype.view.TrTextView) bindings[41]
            , (com.sellarel.jlimomapprototype.view.TrTextView) bindings[38]
            , (com.sellarel.jlimomapprototype.view.TrTextView) bindings[40]
            , (com.sellarel.jlimomapprototype.view.TrTextView) bindings[42]
            , (com.sellarel.jlimomapprototype.view.TrTextView) bindings[44]
            , (com.sellarel.jlimomapprototype.view.TrTextView) bindings[43]
            , (com.sellarel.jlimomapprototype.view.TrTextView) bindings[45]
            , (com.sellarel.jlimomapprototype.view.TrTextView) bindings[46]
            , (android.widget.LinearLayout) bindings[37]
            , bindings[4] != null ? com.sellarel.jlimomapprototype.databinding.EhailProfileInfoLayoutBinding.bind((android.view.View) bindings[4]) : null
            , (android.widget.LinearLayout) bindings[47]
            , (com.sellarel.jlimomapprototype.view.TrButton) bindings[49]
            , (com.sellarel.jlimomapprototype.view.TrButton) bindings[48]
            , (android.widget.LinearLayout) bindings[35]
            , (com.sellarel.jlimomapprototype.view.TrButton) bindings[50]
            , (com.sellarel.jlimomapprototype.view.TrTextInputLayout) bindings[33]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[31]
            , (com.sellarel.jlimomapprototype.view.TrEditText) bindings[34]
            , (com.sellarel.jlimomapprototype.view.TrEditText) bindings[22]
            , (android.widget.ImageView) bindings[20]
            , (com.sellarel.jlimomapprototype.view.TrTextInputLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[6]
            , (com.sellarel.jlimomapprototype.view.TrEditText) bindings[11]
            , (com.sellarel.jlimomapprototype.view.TrTextInputLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (com.sellarel.jlimomapprototype.view.TrEditText) bindings[15]
            , (com.sellarel.jlimomapprototype.view.TrTextInputLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (com.sellarel.jlimomapprototype.view.TrEditText) bindings[30]
            , (android.widget.ImageView) bindings[28]
            , (com.sellarel.jlimomapprototype.view.TrTextInputLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (com.sellarel.jlimomapprototype.view.PhoneNumberView) bindings[18]
            , (com.sellarel.jlimomapprototype.view.TrEditText) bindings[26]
            , (android.widget.ImageView) bindings[24]
            , (com.sellarel.jlimomapprototype.view.TrTextInputLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.sellarel.jlimomapprototype.view.GratuityView) bindings[36]
            , (com.sellarel.jlimomapprototype.view.ActivationCodeView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ScrollView) bindings[5]
            );
        // The views in slots 0 to 3 were found through binding tags written into the layout. Each
        // tag is cleared once its view is held, so the tag is left free for other use.
        this.fragmentProfileEditorWholeScrollView.setTag(null);
        this.placeApiOrderView = (android.widget.TextView) bindings[2];
        this.placeApiOrderView.setTag(null);
        this.geocoderApiOrderView = (android.widget.TextView) bindings[3];
        this.geocoderApiOrderView.setTag(null);
        this.profileEditorInfoWrapper.setTag(null);
        // Records this binding on the root view so that it can be looked up again from the root
        // later.
        setRootTag(root);
        // This must come last, so that every view field is assigned before the first rebind is
        // scheduled. It also replaces the all-ones starting value of mDirtyFlags with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment instead of OR is enough here. Bit 0x4 alone passes both the 0x6
                // and the 0x5 tests in executeBindings, so both text views are refreshed on the
                // next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any dirty bit is set, for example from a setter call
            // until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 1 goes to the geocoder setter and id 2 to the place setter. A null value passes the
        // cast, but a non-String value throws a ClassCastException. Any other id changes nothing
        // and returns false, so the caller can tell that the variable does not belong to this
        // binding.
        boolean variableSet = true;
        if (1 == variableId) {
            setGeocoderApiOrder((java.lang.String) variable);
        }
        else if (2 == variableId) {
            setPlaceApiOrder((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGeocoderApiOrder(@Nullable java.lang.String GeocoderApiOrder) {
        // Only the field is stored; the view is updated later in executeBindings. Two calls before
        // a rebind therefore show only the second value.
        this.mGeocoderApiOrder = GeocoderApiOrder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Sends the change under the same id that setVariable uses. requestRebind then schedules
        // executeBindings instead of running it at once.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setPlaceApiOrder(@Nullable java.lang.String PlaceApiOrder) {
        this.mPlaceApiOrder = PlaceApiOrder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset while the lock is held. A setter that runs after the lock
        // is released sets a fresh bit, and the next pass picks it up instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both values are read after the flags have been cleared and outside the lock, so each
        // pass uses whatever the fields hold at this point.
        java.lang.String geocoderApiOrder = mGeocoderApiOrder;
        java.lang.String placeApiOrder = mPlaceApiOrder;

        // Worked example: after only setPlaceApiOrder, the flags are 0x2. Since 0x2 & 0x6 = 0x2,
        // placeApiOrderView is set, and since 0x2 & 0x5 = 0, geocoderApiOrderView is skipped.
        // After invalidateAll, the flags are 0x4, and 0x4 passes both tests.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.placeApiOrderView, placeApiOrder);
        }
        // 0x5 combines the geocoder bit 0x1 with the full-rebind bit 0x4. A null value is passed
        // straight to the adapter.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.geocoderApiOrderView, geocoderApiOrder);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): geocoderApiOrder
        flag 1 (0x2L): placeApiOrder
        flag 2 (0x4L): null
    flag mapping end*/
}
