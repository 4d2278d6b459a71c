/*
 * Holds typed references to the profile editor layout's views and declares two string variables
 * for the generated subclass. The constructor receives every view already found, passes the root,
 * binding component and local field count to ViewDataBinding, then stores each view in its final
 * field. Callers read the views straight from the public fields. setPlaceApiOrder and
 * setGeocoderApiOrder are abstract, so the subclass decides how the values reach the screen. Only
 * the nested e-hail binding is marked nullable.
 */
package com.sellarel.jlimomapprototype.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sellarel.jlimomapprototype.view.ActivationCodeView;
import com.sellarel.jlimomapprototype.view.GratuityView;
import com.sellarel.jlimomapprototype.view.PhoneNumberView;
import com.sellarel.jlimomapprototype.view.TrButton;
import com.sellarel.jlimomapprototype.view.TrEditText;
import com.sellarel.jlimomapprototype.view.TrTextInputLayout;
import com.sellarel.jlimomapprototype.view.TrTextView;

/**
 * Data binding of fragment_profile_editor: one final field per view with an id, in name order, and
 * the two variables placeApiOrder and geocoderApiOrder. FragmentProfileEditorBindingImpl fills the
 * fields and writes the variables to their text views.
 */
public abstract class FragmentProfileEditorBinding extends ViewDataBinding {

    /**
     * Like every view field here, it is final and assigned once in the constructor, so a binding
     * always points at the views it was built with. Binding another view tree needs a new
     * instance.
     */
    @NonNull
    public final TrTextView debugCustCompId;

    @NonNull
    public final TrTextView debugCustEmailActive;

    @NonNull
    public final TrTextView debugCustId;

    @NonNull
    public final TrTextView debugCustPhoneActivation;

    @NonNull
    public final TrTextView debugCustProfileActive;

    @NonNull
    public final TrTextView debugDeviceId;

    @NonNull
    public final TrTextView debugDeviceMqttId;

    @NonNull
    public final TrTextView debugFop;

    @NonNull
    public final TrTextView debugNewGoogleKeysLogicEnabled;

    /**
     * A plain LinearLayout field; nothing in this class shows, hides or fills it.
     */
    @NonNull
    public final LinearLayout debugOptionsMenu;

    /**
     * Callers must null-check this field before reaching its three text views. When it is
     * non-null, all three are present, because EhailProfileInfoLayoutBinding.bind only returns
     * complete bindings.
     */
    @Nullable
    public final EhailProfileInfoLayoutBinding fragmentEhailProfileViewId;

    @NonNull
    public final LinearLayout fragmentProfileEditorActionBtnWrapParent;

    @NonNull
    public final TrButton fragmentProfileEditorActionButton;

    @NonNull
    public final TrButton fragmentProfileEditorActivateProfile;

    @NonNull
    public final LinearLayout fragmentProfileEditorAdditionalFieldsContainer;

    @NonNull
    public final TrButton fragmentProfileEditorCancelEditorModeButton;

    /**
     * The confirm-password row has the same four view types as the password row below: a
     * LinearLayout, an ImageView, a TrTextInputLayout and a TrEditText.
     */
    @NonNull
    public final TrTextInputLayout fragmentProfileEditorConfPasswordInputLayout;

    @NonNull
    public final ImageView fragmentProfileEditorConfirmPasswordImageview;

    @NonNull
    public final LinearLayout fragmentProfileEditorConfirmPasswordLayout;

    @NonNull
    public final TrEditText fragmentProfileEditorConfirmPassworkEt;

    @NonNull
    public final TrEditText fragmentProfileEditorEmailEt;

    @NonNull
    public final ImageView fragmentProfileEditorEmailImageview;

    @NonNull
    public final TrTextInputLayout fragmentProfileEditorEmailInputLayout;

    @NonNull
    public final LinearLayout fragmentProfileEditorEmailLayout;

    @NonNull
    public final LinearLayout fragmentProfileEditorFieldsLinearlayout;

    @NonNull
    public final TrEditText fragmentProfileEditorFirstNameEt;

    @NonNull
    public final TrTextInputLayout fragmentProfileEditorFirstNameInputLayout;

    @NonNull
    public final LinearLayout fragmentProfileEditorFirstNameLayout;

    @NonNull
    public final ImageView fragmentProfileEditorFirstnameImageview;

    @NonNull
    public final TrEditText fragmentProfileEditorLastNameEt;

    @NonNull
    public final TrTextInputLayout fragmentProfileEditorLastNameInputLayout;

    @NonNull
    public final LinearLayout fragmentProfileEditorLastNameLayout;

    @NonNull
    public final ImageView fragmentProfileEditorLastnameImageview;

    @NonNull
    public final TrEditText fragmentProfileEditorPasswordEt;

    @NonNull
    public final ImageView fragmentProfileEditorPasswordImageview;

    @NonNull
    public final TrTextInputLayout fragmentProfileEditorPasswordInputLayout;

    @NonNull
    public final LinearLayout fragmentProfileEditorPasswordLayout;

    /**
     * Unlike the name, email, password and username rows, the phone row has no TrTextInputLayout
     * or TrEditText field; its input is the PhoneNumberView below.
     */
    @NonNull
    public final ImageView fragmentProfileEditorPhonenumImageview;

    @NonNull
    public final LinearLayout fragmentProfileEditorPhonenumLayout;

    @NonNull
    public final PhoneNumberView fragmentProfileEditorPhonenumPnv;

    @NonNull
    public final TrEditText fragmentProfileEditorUsernameEt;

    @NonNull
    public final ImageView fragmentProfileEditorUsernameImageview;

    @NonNull
    public final TrTextInputLayout fragmentProfileEditorUsernameInputLayout;

    @NonNull
    public final LinearLayout fragmentProfileEditorUsernameLayout;

    /**
     * Typed as a RelativeLayout, not a ScrollView; the only ScrollView field is scrollView.
     */
    @NonNull
    public final RelativeLayout fragmentProfileEditorWholeScrollView;

    @NonNull
    public final GratuityView gratuityView;

    @NonNull
    public final ActivationCodeView profileEditorActivationCodeView;

    @NonNull
    public final LinearLayout profileEditorInfoWrapper;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Starts null and is protected, so the generated subclass can store and read it; this class
     * never reads it.
     */
    protected String mPlaceApiOrder;

    /**
     * Same arrangement as mPlaceApiOrder: null until the subclass stores a value through
     * setGeocoderApiOrder.
     */
    protected String mGeocoderApiOrder;

    /**
     * The nested e-hail binding is null when the layout has no view with its id; every other view
     * is taken as given.
     */
    protected FragmentProfileEditorBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TrTextView debugCustCompId
            , TrTextView debugCustEmailActive
            , TrTextView debugCustId
            , TrTextView debugCustPhoneActivation
            , TrTextView debugCustProfileActive
            , TrTextView debugDeviceId
            , TrTextView debugDeviceMqttId
            , TrTextView debugFop
            , TrTextView debugNewGoogleKeysLogicEnabled
            , LinearLayout debugOptionsMenu
            , EhailProfileInfoLayoutBinding fragmentEhailProfileViewId
            , LinearLayout fragmentProfileEditorActionBtnWrapParent
            , TrButton fragmentProfileEditorActionButton
            , TrButton fragmentProfileEditorActivateProfile
            , LinearLayout fragmentProfileEditorAdditionalFieldsContainer
            , TrButton fragmentProfileEditorCancelEditorModeButton
            , TrTextInputLayout fragmentProfileEditorConfPasswordInputLayout
            , ImageView fragmentProfileEditorConfirmPasswordImageview
            , LinearLayout fragmentProfileEditorConfirmPasswordLayout
            , TrEditText fragmentProfileEditorConfirmPassworkEt
            , TrEditText fragmentProfileEditorEmailEt
            , ImageView fragmentProfileEditorEmailImageview
            , TrTextInputLayout fragmentProfileEditorEmailInputLayout
            , LinearLayout fragmentProfileEditorEmailLayout
            , LinearLayout fragmentProfileEditorFieldsLinearlayout
            , TrEditText fragmentProfileEditorFirstNameEt
            , TrTextInputLayout fragmentProfileEditorFirstNameInputLayout
            , LinearLayout fragmentProfileEditorFirstNameLayout
            , ImageView fragmentProfileEditorFirstnameImageview
            , TrEditText fragmentProfileEditorLastNameEt
            , TrTextInputLayout fragmentProfileEditorLastNameInputLayout
            , LinearLayout fragmentProfileEditorLastNameLayout
            , ImageView fragmentProfileEditorLastnameImageview
            , TrEditText fragmentProfileEditorPasswordEt
            , ImageView fragmentProfileEditorPasswordImageview
            , TrTextInputLayout fragmentProfileEditorPasswordInputLayout
            , LinearLayout fragmentProfileEditorPasswordLayout
            , ImageView fragmentProfileEditorPhonenumImageview
            , LinearLayout fragmentProfileEditorPhonenumLayout
            , PhoneNumberView fragmentProfileEditorPhonenumPnv
            , TrEditText fragmentProfileEditorUsernameEt
            , ImageView fragmentProfileEditorUsernameImageview
            , TrTextInputLayout fragmentProfileEditorUsernameInputLayout
            , LinearLayout fragmentProfileEditorUsernameLayout
            , RelativeLayout fragmentProfileEditorWholeScrollView
            , GratuityView gratuityView
            , ActivationCodeView profileEditorActivationCodeView
            , LinearLayout profileEditorInfoWrapper
            , ScrollView scrollView
            ) {
        // Must come first, as Java requires. ViewDataBinding keeps _root as the view returned by
        // getRoot, so the root has no field of its own here.
        super(_bindingComponent, _root, _localFieldCount);
        this.debugCustCompId = debugCustCompId;
        this.debugCustEmailActive = debugCustEmailActive;
        this.debugCustId = debugCustId;
        this.debugCustPhoneActivation = debugCustPhoneActivation;
        this.debugCustProfileActive = debugCustProfileActive;
        this.debugDeviceId = debugDeviceId;
        this.debugDeviceMqttId = debugDeviceMqttId;
        this.debugFop = debugFop;
        this.debugNewGoogleKeysLogicEnabled = debugNewGoogleKeysLogicEnabled;
        this.debugOptionsMenu = debugOptionsMenu;
        // Assigned as given, null included; the constructor does no null check on any argument,
        // whatever the annotations on the fields say.
        this.fragmentEhailProfileViewId = fragmentEhailProfileViewId;
        this.fragmentProfileEditorActionBtnWrapParent = fragmentProfileEditorActionBtnWrapParent;
        this.fragmentProfileEditorActionButton = fragmentProfileEditorActionButton;
        this.fragmentProfileEditorActivateProfile = fragmentProfileEditorActivateProfile;
        this.fragmentProfileEditorAdditionalFieldsContainer = fragmentProfileEditorAdditionalFieldsContainer;
        this.fragmentProfileEditorCancelEditorModeButton = fragmentProfileEditorCancelEditorModeButton;
        this.fragmentProfileEditorConfPasswordInputLayout = fragmentProfileEditorConfPasswordInputLayout;
        this.fragmentProfileEditorConfirmPasswordImageview = fragmentProfileEditorConfirmPasswordImageview;
        this.fragmentProfileEditorConfirmPasswordLayout = fragmentProfileEditorConfirmPasswordLayout;
        this.fragmentProfileEditorConfirmPassworkEt = fragmentProfileEditorConfirmPassworkEt;
        this.fragmentProfileEditorEmailEt = fragmentProfileEditorEmailEt;
        this.fragmentProfileEditorEmailImageview = fragmentProfileEditorEmailImageview;
        this.fragmentProfileEditorEmailInputLayout = fragmentProfileEditorEmailInputLayout;
        this.fragmentProfileEditorEmailLayout = fragmentProfileEditorEmailLayout;
        this.fragmentProfileEditorFieldsLinearlayout = fragmentProfileEditorFieldsLinearlayout;
        this.fragmentProfileEditorFirstNameEt = fragmentProfileEditorFirstNameEt;
        this.fragmentProfileEditorFirstNameInputLayout = fragmentProfileEditorFirstNameInputLayout;
        this.fragmentProfileEditorFirstNameLayout = fragmentProfileEditorFirstNameLayout;
        this.fragmentProfileEditorFirstnameImageview = fragmentProfileEditorFirstnameImageview;
        this.fragmentProfileEditorLastNameEt = fragmentProfileEditorLastNameEt;
        this.fragmentProfileEditorLastNameInputLayout = fragmentProfileEditorLastNameInputLayout;
        this.fragmentProfileEditorLastNameLayout = fragmentProfileEditorLastNameLayout;
        this.fragmentProfileEditorLastnameImageview = fragmentProfileEditorLastnameImageview;
        this.fragmentProfileEditorPasswordEt = fragmentProfileEditorPasswordEt;
        this.fragmentProfileEditorPasswordImageview = fragmentProfileEditorPasswordImageview;
        this.fragmentProfileEditorPasswordInputLayout = fragmentProfileEditorPasswordInputLayout;
        this.fragmentProfileEditorPasswordLayout = fragmentProfileEditorPasswordLayout;
        this.fragmentProfileEditorPhonenumImageview = fragmentProfileEditorPhonenumImageview;
        this.fragmentProfileEditorPhonenumLayout = fragmentProfileEditorPhonenumLayout;
        this.fragmentProfileEditorPhonenumPnv = fragmentProfileEditorPhonenumPnv;
        this.fragmentProfileEditorUsernameEt = fragmentProfileEditorUsernameEt;
        this.fragmentProfileEditorUsernameImageview = fragmentProfileEditorUsernameImageview;
        this.fragmentProfileEditorUsernameInputLayout = fragmentProfileEditorUsernameInputLayout;
        this.fragmentProfileEditorUsernameLayout = fragmentProfileEditorUsernameLayout;
        this.fragmentProfileEditorWholeScrollView = fragmentProfileEditorWholeScrollView;
        this.gratuityView = gratuityView;
        this.profileEditorActivationCodeView = profileEditorActivationCodeView;
        this.profileEditorInfoWrapper = profileEditorInfoWrapper;
        this.scrollView = scrollView;
    }

    /**
     * Null is an allowed input per the annotation, so implementations must handle a missing order.
     */
    public abstract void setPlaceApiOrder(@Nullable String placeApiOrder);

    /**
     * Null is an allowed input per the annotation, as for setPlaceApiOrder.
     */
    public abstract void setGeocoderApiOrder(@Nullable String geocoderApiOrder);
}
