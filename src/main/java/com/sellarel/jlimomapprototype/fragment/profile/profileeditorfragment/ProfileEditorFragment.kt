/*
 * Drives a profile form for creating, editing, viewing or finishing a user profile, acting as the
 * view half of a presenter contract. The injected presenter decides what to show and calls back
 * into the show/hide, enable, error and getter/setter methods here, while button clicks, the
 * activation code view and back presses are forwarded to it. onAttach injects dependencies, reads
 * the editor mode and optional arguments from the fragment bundle and hands them to the presenter
 * before any view exists. onCreateView then binds every widget, adds extra sign-up fields for a
 * profile whose custId is -1, and wires listeners. The current profile is read from and written to
 * AppState rather than held here, and e-hail subsidy data goes through a view model that is
 * observed only in read-only mode.
 */
package com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputLayout
import com.sellarel.api.redis.entity.GeocodeApiPrefs
import com.sellarel.api.redis.entity.PlacesApiPrefs
import com.sellarel.jlimomapprototype.Config
import com.sellarel.jlimomapprototype.R
import com.sellarel.jlimomapprototype.activity.IProgressActivity
import com.sellarel.jlimomapprototype.activity.profile.IProfileActivity
import com.sellarel.jlimomapprototype.activity.profile.v1.ProfileActivity
import com.sellarel.jlimomapprototype.appdata.AppState
import com.sellarel.jlimomapprototype.data.UserDataSource
import com.sellarel.jlimomapprototype.data.model.EHailProfile
import com.sellarel.jlimomapprototype.databinding.FragmentProfileEditorBinding
import com.sellarel.jlimomapprototype.di.viewmodel.ViewModelFactory
import com.sellarel.jlimomapprototype.dialog.MessageDialog
import com.sellarel.jlimomapprototype.dialog.OneButtonViewBodyQuestionDlg
import com.sellarel.jlimomapprototype.dialog.ProfileConfirmFieldsDialog
import com.sellarel.jlimomapprototype.fragment.CCEditorFragment
import com.sellarel.jlimomapprototype.fragment.IBackButtonHandler
import com.sellarel.jlimomapprototype.fragment.profile.AbstractProfileFragment
import com.sellarel.jlimomapprototype.fragment.profile.ProfileFragmentFactory
import com.sellarel.jlimomapprototype.fragment.profile.SignUpAdditionalField
import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.ProfileEditorContract.View.InputErrorType
import com.sellarel.jlimomapprototype.fragment.profile.profileeditorfragment.viewmodel.ProfileEditorFragmentViewModel
import com.sellarel.jlimomapprototype.utils.DeviceUtils
import com.sellarel.jlimomapprototype.utils.DisplayUtils
import com.sellarel.jlimomapprototype.utils.GsonUtils
import com.sellarel.jlimomapprototype.utils.IconUtils
import com.sellarel.jlimomapprototype.utils.Logger
import com.sellarel.jlimomapprototype.utils.reservation.ToastUtils
import com.sellarel.jlimomapprototype.view.GratuityView
import com.sellarel.jlimomapprototype.view.IActivationCodeView
import com.sellarel.jlimomapprototype.view.IGratuityView
import com.sellarel.jlimomapprototype.view.PhoneNumberView
import com.sellarel.jlimomapprototype.view.TrButton
import com.sellarel.jlimomapprototype.view.TrEditText
import com.sellarel.jlimomapprototype.view.TrRobotoTextView
import com.sellarel.jlimomapprototype.view.TrTextInputLayout
import com.sellarel.jlimomapprototype.view.TrTextView
import com.sellarel.ws.obj.Ws_InitParam
import com.sellarel.ws.obj.profile.Ws_EhailProfile
import com.sellarel.ws.obj.profile.Ws_Profile
import com.sellarel.ws.obj.profile.Ws_SignUpOption
import dagger.android.support.AndroidSupportInjection
import io.reactivex.Observable
import javax.inject.Inject

class ProfileEditorFragment : AbstractProfileFragment(), IBackButtonHandler, ProfileEditorContract.View {

    /**
     * Extra sign-up inputs created in onCreateView from the init parameters; kept here so
     * getAdditionalSignUpOptions can read their values later, since the container only holds them
     * as plain child views.
     */
    private val additionalFields: MutableList<SignUpAdditionalField> = mutableListOf()

    /**
     * Data binding for the inflated layout; used for the root view and, in showDebugView, to set
     * the place and geocoder order text variables.
     */
    private var binding: FragmentProfileEditorBinding? = null
    /**
     * Options menu saved by onCreateOptionsMenu; it stays null until then, so showOptionsMenu does
     * nothing before the menu exists.
     */
    private var menu: Menu? = null

    private val placeApiOrder: String = "test order"

    /**
     * Init parameters from injection; onCreateView reads its sign-up options to decide whether to
     * add extra fields, while showDebugView and the back handling read init parameters from
     * AppState instead.
     */
    @Inject
    @JvmField
    var initParam: Ws_InitParam? = null

    /**
     * Presenter for this view contract; user actions and lifecycle hooks below are forwarded to
     * it, and onAttach sets its mode before the view is created.
     */
    @Inject
    @JvmField
    var presenter: ProfileEditorContract.Presenter? = null

    /**
     * Source of the stored user profile; onCreateView asserts both it and its profile are non-null
     * whenever sign-up options exist.
     */
    @Inject
    @JvmField
    var userDataSource: UserDataSource? = null

    /**
     * Factory for the view model below; it must be injected, which onAttach does, before the view
     * model is first read.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Created lazily on first access through the injected factory; the first read happens in
     * displayEhailProfileInfo or storeEhailProfile, both after onAttach has injected.
     */
    private val profiledEditorViewModel: ProfileEditorFragmentViewModel by viewModels { viewModelFactory }

    /**
     * The view references below are nullable and assigned in onCreateView by id lookup; the
     * methods that use safe calls do nothing before binding, while those that use !! need
     * onCreateView to have run first.
     */
    private var activateProfileButton: TrButton? = null
    private var activationCodeView: IActivationCodeView? = null
    private var cancelEditorModeButton: TrButton? = null
    private var createUpdateButton: TrButton? = null
    /**
     * Debug text rows, filled only by showDebugView when the presenter asks for the debug panel.
     */
    private var debugCustCompId: TrTextView? = null
    private var debugCustEmailActivation: TrTextView? = null
    private var debugCustId: TrTextView? = null
    private var debugCustPhoneActivation: TrTextView? = null
    private var debugCustProfileActivation: TrTextView? = null
    private var debugDeviceId: TrTextView? = null
    private var debugDeviceMQTTid: TrTextView? = null
    private var debugFOP: TrTextView? = null
    private var debugMenuWrapper: LinearLayout? = null
    private var debugNewGoogleKeysLogic: TrTextView? = null
    private var entireLayout: RelativeLayout? = null
    private var firstNameET: TrEditText? = null
    /**
     * Interface-typed; onCreateView looks it up as GratuityView.
     */
    private var gratuityView: IGratuityView? = null
    private var ivFirstName: ImageView? = null
    private var ivLastName: ImageView? = null
    private var ivEmail: ImageView? = null
    private var ivUsername: ImageView? = null
    private var ivPassword: ImageView? = null
    private var ivConfirmPassword: ImageView? = null
    private var ivPhoneNumber: ImageView? = null
    private var lastNameET: TrEditText? = null
    private var emailET: TrEditText? = null
    private var usernameET: TrEditText? = null
    private var passwordET: TrEditText? = null
    private var confirmPasswordET: TrEditText? = null
    private var phoneNumberET: PhoneNumberView? = null
    private var profileInfoWrapper: LinearLayout? = null
    private var scrollView: ScrollView? = null
    private var optionsContainer: LinearLayout? = null

    // EDIT TEXT
    private var firstNameTextInputLayout: TrTextInputLayout? = null
    /**
     * These input layouts, together with the first-name layout above, wrap the edit texts and
     * carry the error text and error state shown by showUIInputProblems and showEmailViewError.
     */
    private var lastNameTextInputLayout: TrTextInputLayout? = null
    private var emailTextInputLayout: TrTextInputLayout? = null
    private var usernameTextInputLayout: TrTextInputLayout? = null
    private var passwordTextInputLayout: TrTextInputLayout? = null
    private var confirmPasswordTextInputLayout: TrTextInputLayout? = null


    /**
     * Injects first because the presenter, data source and factory are null until then; the mode
     * and arguments from the bundle are pushed into the presenter before super.onAttach and before
     * onCreateView.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        // Default used when the bundle has no mode or reading it fails.
        var profileEditorFragmentState: ProfileEditorState = ProfileEditorState.NEW_PROFILE


        try {
            // The !! and valueOf throw for a missing key or an unknown name; the catch below
            // swallows that and NEW_PROFILE stays. Example: a bundle with mode "READ_ONLY" sets
            // the state here before the args step runs, so if that step throws only the presenter
            // setters are skipped.
            val profileEditorState: String = requireArguments().getString(PROFILE_MODE_STRING_IDENTIFIER)!!
            profileEditorFragmentState = ProfileEditorState.valueOf(profileEditorState)
            // Arguments arrive as a JSON string and are parsed with Gson into the factory's args
            // type.
            val fragmentArgs: ProfileFragmentFactory.ProfileEditorFragmentArgs =
                GsonUtils.fromJson(requireArguments().getString(PROFILE_ARGS_STRING_IDENTIFIER), ProfileFragmentFactory.ProfileEditorFragmentArgs::class.java)


            // If injection left the presenter null these setters are skipped silently.
            presenter?.apply {
                setAcctDispName(fragmentArgs.accountDisplayName)
                setAcctVerificationCode(fragmentArgs.accountVerificationCode)
                setCustEmail(fragmentArgs.customerEmail)
                setCustPhoneNumber(fragmentArgs.customerPhoneNumber)
            }
        } catch (_: Throwable) {
        }

        // Runs after the try, so the mode reaches the presenter even when argument parsing failed.
        setInitMode(profileEditorFragmentState)
        super.onAttach(context)
    }

    /**
     * Sets the mode on the presenter first, then for EDIT_PROFILE also asks it to enter edit mode;
     * other states only set the mode.
     */
    fun setInitMode(state: ProfileEditorState) {
        presenter?.setProfileFragmentState(state)
        if (state == ProfileEditorState.EDIT_PROFILE)
            presenter?.setInitialModeEdit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu is called and the profile menu appears.
        setHasOptionsMenu(true)
    }

    /**
     * Inflates with a null parent, hence the lint suppression, and binds every widget by id before
     * setting defaults and listeners.
     */
    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile_editor, null, false)
        // The !! relies on the inflate call right above having just set binding.
        val rootView = binding!!.root

                firstNameET = rootView.findViewById(R.id.fragment_profile_editor_first_name_et)
                lastNameET = rootView.findViewById(R.id.fragment_profile_editor_last_name_et)
                phoneNumberET = rootView.findViewById(R.id.fragment_profile_editor_phonenum_pnv)
                emailET = rootView.findViewById(R.id.fragment_profile_editor_email_et)
                usernameET = rootView.findViewById(R.id.fragment_profile_editor_username_et)
                passwordET = rootView.findViewById(R.id.fragment_profile_editor_password_et)
                confirmPasswordET = rootView.findViewById(R.id.fragment_profile_editor_confirm_passwork_et)
                ivFirstName = rootView.findViewById(R.id.fragment_profile_editor_firstname_imageview)
                ivLastName = rootView.findViewById(R.id.fragment_profile_editor_lastname_imageview)
                ivPhoneNumber = rootView.findViewById(R.id.fragment_profile_editor_phonenum_imageview)
                ivEmail = rootView.findViewById(R.id.fragment_profile_editor_email_imageview)
                ivUsername = rootView.findViewById(R.id.fragment_profile_editor_username_imageview)
                ivPassword = rootView.findViewById(R.id.fragment_profile_editor_password_imageview)
                ivConfirmPassword = rootView.findViewById(R.id.fragment_profile_editor_confirm_password_imageview)
                createUpdateButton = rootView.findViewById(R.id.fragment_profile_editor_action_button)
                cancelEditorModeButton = rootView.findViewById(R.id.fragment_profile_editor_cancel_editor_mode_button)
                activateProfileButton = rootView.findViewById(R.id.fragment_profile_editor_activate_profile)
                entireLayout = rootView.findViewById(R.id.fragment_profile_editor_whole_scroll_view)
                gratuityView = rootView.findViewById<GratuityView>(R.id.gratuity_view)
                scrollView = rootView.findViewById(R.id.scroll_view)
                optionsContainer = rootView.findViewById(R.id.fragment_profile_editor_additional_fields_container)

                if (scrollView != null) {
                    scrollView!!.isEnabled = true
                }
                // Does nothing if the menu has not been created yet; onCreateOptionsMenu sets the
                // item's visibility itself from the mode.
                showOptionsMenu(false)

                // Extra sign-up fields are only added for a stored profile whose custId is -1.
                // Example: three options with custId -1 add three fields in list order; custId 42
                // adds none.
                if (initParam?.mobileSignUpOptions != null) {
                    val profile = userDataSource!!.fetchUserProfile()!!
                    if (profile.custId == -1) {
                        if (initParam != null && initParam?.mobileSignUpOptions != null) {
                            for (option in initParam?.mobileSignUpOptions!!) {
                                addToSignUpOptionsContainer(option)
                            }
                        }
                    }
                }
                profileInfoWrapper = rootView.findViewById(R.id.profile_editor_info_wrapper)

                // Cast to the interface; this throws if the view found under that id does not
                // implement IActivationCodeView.
                activationCodeView = rootView.findViewById<View>(R.id.profile_editor_activation_code_view) as IActivationCodeView
                activationCodeView!!.setDescription("Verify your phone number")
                // The listener routes activation, resend and progress requests back to this
                // fragment, the presenter and the host activity.
                activationCodeView!!.setCallback(activationCodeViewListener)


                // EDIT TEXT
                firstNameTextInputLayout = rootView.findViewById(R.id.fragment_profile_editor_first_name_input_layout)
                lastNameTextInputLayout = rootView.findViewById(R.id.fragment_profile_editor_last_name_input_layout)
                emailTextInputLayout = rootView.findViewById(R.id.fragment_profile_editor_email_input_layout)
                usernameTextInputLayout = rootView.findViewById(R.id.fragment_profile_editor_username_input_layout)
                passwordTextInputLayout = rootView.findViewById(R.id.fragment_profile_editor_password_input_layout)
                confirmPasswordTextInputLayout = rootView.findViewById(R.id.fragment_profile_editor_conf_password_input_layout)

                // Cancel and activate buttons and the gratuity view start hidden;
                // showCancelButton, showActivateProfileButton and showGratuityView reveal them
                // later.
                cancelEditorModeButton!!.visibility = View.GONE
                activateProfileButton!!.setTrText("Enter activation code")
                cancelEditorModeButton!!.setTrText("Cancel")
                activateProfileButton!!.visibility = View.GONE
                gratuityView!!.setVisibility(View.GONE)

                ///////////////////////////
                // Set the listeners
                ///////////////////////////

                activateProfileButton!!.setOnClickListener(activateProfileOnClickListener)
                createUpdateButton!!.setOnClickListener(createUpdateButtonOnClickListener)
                cancelEditorModeButton!!.setOnClickListener(cancelButtonOnClickListener)
                // Touching the background hides the keyboard; returning false leaves the touch
                // unconsumed so normal handling continues.
                rootView.setOnTouchListener { view: View, _ ->
                    hideKeyboard(arrayListOf(view))

                    false
                }

                // When the host is an IProfileActivity its toolbar back button is made visible for
                // this screen.
                if (activity != null) {
                    if (activity is IProfileActivity) {
                        (activity as IProfileActivity).setBackToolbarButtonVisible(true)
                    }
                }

                debugCustId = rootView.findViewById(R.id.debug_cust_id)
                debugCustCompId = rootView.findViewById(R.id.debug_cust_comp_id)
                debugCustPhoneActivation = rootView.findViewById(R.id.debug_cust_phone_activation)
                debugCustEmailActivation = rootView.findViewById(R.id.debug_cust_email_active)
                debugCustProfileActivation = rootView.findViewById(R.id.debug_cust_profile_active)
                debugMenuWrapper = rootView.findViewById(R.id.debug_options_menu)
                debugDeviceMQTTid = rootView.findViewById(R.id.debug_device_mqtt_id)
                debugDeviceId = rootView.findViewById(R.id.debug_device_id)
                debugFOP = rootView.findViewById(R.id.debug_fop)
                debugNewGoogleKeysLogic = rootView.findViewById(R.id.debug_new_google_keys_logic_enabled)
        // Runs after every view lookup, so if the presenter responds by calling view methods their
        // references are already bound.
        presenter!!.setDebugMode(DeviceUtils.isDebugModeOn(context))

        return rootView
    }

    override fun showProfileActivationCodeView(isShow: Boolean) {
        activationCodeView?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun showProfileInfo(show: Boolean) {
        profileInfoWrapper?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The flag is inverted relative to the other show methods: true hides the button.
     */
    override fun hideCreateUpdateEditButton(b: Boolean) {

        createUpdateButton?.visibility = if (b) View.GONE else View.VISIBLE
    }

    override fun getFirstName(): String {
        return firstNameET?.text.toString()
    }

    override fun setFirstName(firstName: String) {
        firstNameET?.setText(firstName)
    }

    override fun getLastName(): String {
        return lastNameET?.text.toString()
    }

    override fun setLastName(lastName: String) {
        lastNameET?.setText(lastName)
    }

    override fun getEmailAddress(): String {
        return emailET?.text.toString()
    }

    override fun setEmailAddress(emailAddress: String) {
        emailET?.setText(emailAddress)
    }

    override fun getUserName(): String {
        return usernameET?.text.toString()
    }

    override fun setUserName(userName: String) {
        usernameET?.setText(userName)
    }

    override fun getPassword(): String {
        return passwordET?.text.toString()
    }

    override fun setPassword(password: String) {
        passwordET?.setText(password)
    }

    override fun getConfirmationPassword(): String {
        return confirmPasswordET?.text.toString()
    }

    override fun setConfirmationPassword(confirmationPassword: String) {
        confirmPasswordET?.setText(confirmationPassword)
    }

    /**
     * Returns an empty string when the phone view is not bound.
     */
    override fun getPhoneNumber(): String {
        return phoneNumberET?.phoneNumber.orEmpty()
    }

    override fun setPhoneNumber(phoneNumber: String) {
        phoneNumberET?.phoneNumber = phoneNumber
    }

    /**
     * Read from AppState on every access without caching, so it reflects the latest cached
     * profile; null while the fragment has no context.
     */
    private val profile: Ws_Profile?
        get() {
            if (context != null) {
                return AppState.getCurrentProfile(context, false)
            } else {
                return null
            }
        }

    override fun showGratuityView(show: Boolean) {
        if (show) {
            gratuityView?.setVisibility(View.VISIBLE)
        } else {
            gratuityView?.setVisibility(View.GONE)
        }
    }

    /**
     * Hides or shows the username layout, its icon and the edit text together, so no icon is left
     * without its field.
     */
    override fun showUsernameView(show: Boolean) {
        if (show) {

            usernameTextInputLayout?.visibility = View.VISIBLE
            ivUsername?.visibility = View.VISIBLE
            usernameET?.visibility = View.VISIBLE
        } else {
            usernameTextInputLayout?.visibility = View.GONE
            ivUsername?.visibility = View.GONE
            usernameET?.visibility = View.GONE
        }
    }

    override fun showPhoneNumberViewError(errorMsg: String) {
        phoneNumberET?.setErrorToShowOnTextInputLayout(errorMsg)
    }

    /**
     * Returns false when the phone view is not bound.
     */
    override fun isValidPhoneNumber(): Boolean {
        return phoneNumberET?.isValidPhoneNumber ?: false
    }


    override fun onPause() {
        super.onPause()
    }

    /**
     * Restores the form after a progress display: the layout's state is checked before
     * hideProgressBar, then the presenter's resume hook runs and the keyboard is hidden.
     */
    override fun onResume() {
        super.onResume()
        // Captured before hideProgressBar, which forces the layout visible; read afterwards it
        // could never be GONE.
        val layoutHidden = entireLayout?.visibility == View.GONE
        hideProgressBar()
        // Example: progress was showing, so the layout is GONE, while the options screen is
        // running; on return the layout is shown and the create/update button is forced visible.
        if (isOptionsFragmentOnScreen() && layoutHidden) {
            entireLayout?.visibility = View.VISIBLE
            showCreateUpdateButton(true)
        }
        presenter?.onResumeFragment()
        hideKeyboard()
    }

    /**
     * Builds a WebView with JavaScript on, loads the terms URL from Config and shows it in a
     * one-button dialog; cancel and OK map to the caller's listener, with OK passing back the same
     * profile given here.
     */
    override fun showAgreementDialog(
        profile: Ws_Profile,
        callback: ProfileEditorFragment.UserAgreementDialogListener
    ) {
        // requireActivity throws if the fragment is detached when this is called.
        val view: WebView = WebView(requireActivity())
        view.settings.javaScriptEnabled = true
        view.loadUrl(Config.getTermsFileUrl())
        OneButtonViewBodyQuestionDlg(activity)
            .show("Terms and conditions", "I agree", view
                ,object : OneButtonViewBodyQuestionDlg.Callback {
                override fun onCancel() {
                    callback.onCancel()
                }

                override fun onOk() {
                    callback.onOk(profile)
                }
            })
    }

    /**
     * Same lookup as the private profile property: AppState's current profile, or null while
     * detached.
     */
    override fun getCashedProfile(): Ws_Profile? {
        return if (context != null) AppState.getCurrentProfile(context, false) else null
    }

    /**
     * Passes first name, last name, phone and email from the given profile to the dialog, which
     * reports back through the callback.
     */
    override fun showProfileConfirmFieldsDialog(profile: Ws_Profile, callback: ProfileConfirmFieldsDialog.ProfileConfirmDialogListener) {
        ProfileConfirmFieldsDialog(context)
            .show(profile.nameFirst, profile.nameLast, profile.phoneNumber, profile.email, callback)
    }

    /**
     * Toggles the password edit texts and their icons; showPasswordConfirmPassword toggles the
     * wrapping input layouts, so the two cover different views.
     */
    override fun showPasswordConfirmPasswordViews(show: Boolean) {
        if (show) {
            passwordET?.visibility = View.VISIBLE
            ivPassword?.visibility = View.VISIBLE
            confirmPasswordET?.visibility = View.VISIBLE
            ivConfirmPassword?.visibility = View.VISIBLE
        } else {
            passwordET?.visibility = View.GONE
            ivPassword?.visibility = View.GONE
            confirmPasswordET?.visibility = View.GONE
            ivConfirmPassword?.visibility = View.GONE
        }
    }

    /**
     * Passes the disable flag, the allowed values and the default straight to the gratuity view;
     * nothing happens if the view is not bound.
     */
    override fun setupGratuityView(
        isCustMobAppDisableChangeOfGratuityAndUseDefaultValue: Boolean,
        arrayWithIntValues: IntArray,
        custMobAppDefaultGratuity: Int
    ) {
        if (gratuityView != null)
            // The gratuity callback passes a percent, and negative values are ignored. For
            // example, 15 is passed to the presenter as 0.15.
            gratuityView!!.setUpUIElementsValueAndCallback(isCustMobAppDisableChangeOfGratuityAndUseDefaultValue, arrayWithIntValues, custMobAppDefaultGratuity)  { value , _ ->

                    if(value >= 0) presenter?.changeGratuity((value/100f).toDouble())
                }


    }

    override fun activationFailed() {
        activationCodeView?.activationFailed()
    }

    override fun showCreateUpdateButton(show: Boolean) {
        if (show) {
            createUpdateButton?.visibility = View.VISIBLE
        } else {
            createUpdateButton?.visibility = View.GONE
        }
    }

    /**
     * Also makes the button visible; the !! means this throws if called before onCreateView bound
     * the button.
     */
    override fun setCreateUpdateButtonTitle(title: String) {
        createUpdateButton!!.setTrText(title)
        createUpdateButton!!.visibility = View.VISIBLE
    }

    /**
     * Builds a map of option code to typed text, skipping fields without input. Example: field A
     * typed "x" and field B left empty give {A=x}; two fields sharing a code keep the later
     * field's text.
     */
    override fun getAdditionalSignUpOptions(): MutableMap<String, String> {
        val resultHashMap = HashMap<String, String>()
        for (field in additionalFields) {
            if (field.hasUserInput())
                resultHashMap[field.code] = field.textInput
        }
        return resultHashMap
    }

    override fun showCancelButton(show: Boolean) {
        if (show) {
            cancelEditorModeButton?.visibility = View.VISIBLE
        } else {
            cancelEditorModeButton?.visibility = View.GONE
        }
    }

    override fun showActivateProfileButton(show: Boolean) {
        if (show) {
            activateProfileButton?.visibility = View.VISIBLE
        } else {
            activateProfileButton?.visibility = View.GONE
        }
    }

    override fun setCancelEditorButtonTitle(title: String) {
        cancelEditorModeButton?.setTrText(title)
    }

    /**
     * A non-empty message is shown on the email layout; an empty one clears the text and turns
     * error display off.
     */
    override fun showEmailViewError(errorMessage: String) {
        if (errorMessage.length > 0) {
            emailTextInputLayout?.setTrError(errorMessage)
            emailTextInputLayout?.isErrorEnabled = true
        } else {
            emailTextInputLayout?.setTrError("")
            emailTextInputLayout?.isErrorEnabled = false
        }
    }

    /**
     * Toggles the wrapping input layouts of both password fields; see
     * showPasswordConfirmPasswordViews for the edit texts and icons.
     */
    override fun showPasswordConfirmPassword(show: Boolean) {
        if (show) {
            passwordTextInputLayout?.visibility = View.VISIBLE
            confirmPasswordTextInputLayout?.visibility = View.VISIBLE
        } else {
            passwordTextInputLayout?.visibility = View.GONE
            confirmPasswordTextInputLayout?.visibility = View.GONE
        }
    }

    /**
     * Fills the debug panel from the given profile and the init parameters in AppState, and makes
     * the panel visible; nothing happens while the fragment has no context.
     */
    override fun showDebugView(profile: Ws_Profile) {
        if (context != null) {
            val ip: Ws_InitParam = AppState.getInitParameters(context)
            debugMenuWrapper?.visibility = View.VISIBLE
            debugCustId?.setTrText("Customer Id: " + profile.custId)
            debugCustCompId?.setTrText("Customer Comp Id: " + profile.compId)
            // Example: phone login enabled and phone not active shows "Phone number not active
            // (Verification Required)"; with phone login disabled the profile's flag is not
            // checked.
            debugCustPhoneActivation?.setTrText(if (ip.isEnablePhoneNumLogin) "Phone number " + (if (profile.isPhoneNumberActive) "active" else "not active (Verification Required)") else "Phone Number Activation not Required")
            if (debugCustEmailActivation != null) {
                // A null verified flag reads as not verified and only true reads as verified; when
                // email is not the login the flag is not checked at all.
                val emailActivationStr: String = if (ip.isUseEmailAsLogin) "Email  " + (if (profile.getEmailVerified() != null) (if (profile.getEmailVerified()) "verified" else "not verified (Verification Required)") else "not verified (Verification Required)") else "Email verification not required"
                debugCustEmailActivation!!.setTrText(emailActivationStr)
            }
            debugCustProfileActivation?.setTrText("Profile activation: " + (if (profile.isActive) "Active (Ready To Create Jobs)" else "Not active"))
            val deviceMQTTid: String? = DeviceUtils.getMqttClientId(context)
            // Ids longer than ten characters show as *** plus their last seven characters; a
            // 16-character id shows *** and characters 10 to 16. Shorter or null ids leave the row
            // unchanged.
            if (deviceMQTTid != null && deviceMQTTid.length > 10) {
                val maskedDeviceMQTTid = "***" + deviceMQTTid.substring(deviceMQTTid.length - 7, deviceMQTTid.length)
                debugDeviceMQTTid!!.setTrText("Device MQTT Id: " + maskedDeviceMQTTid)
            }
            val deviceId: String? = DeviceUtils.getDeviceId(context)
            if (deviceId != null && deviceId.length > 10) {
                val maskedDeviceId = "***" + deviceId.substring(deviceId.length - 7, deviceId.length)
                debugDeviceId!!.setTrText("Device Id: " + maskedDeviceId)
            }
            // Lists enabled payment kinds. Example: cash, credit card with personal cards
            // disabled, and corporate accounts all on give "FOPs: CA;CC(only business);CH;"; none
            // on gives "FOPs: NONE".
            var fobStr: String = ""
            if (ip.isEnableCashFOP) fobStr += "CA;"
            if (ip.isEnableCCFOP) fobStr += if (ip.isDisablePersonalCreditCard) "CC(only business);" else "CC;"
            if (ip.isCorpAccountsEnabled) fobStr += "CH;"
            if (fobStr.length > 0) debugFOP?.setTrText("FOPs: " + fobStr) else debugFOP?.setTrText("FOPs: NONE")


//show current google keys
            try {
                var googleKeys: String = ""
                // Keys longer than six characters show four characters ending one before the last:
                // a 20-character key shows substring(15, 19). Shorter or null keys show "missing".
                if (ip.googleKey != null && ip.googleKey.length > 6) {
                    val truncatedGoogleKey: String? =
                        ip.googleKey.substring(ip.googleKey.length - 5, ip.googleKey.length - 1)
                    googleKeys = "google_key:****$truncatedGoogleKey; "
                } else {
                    googleKeys = "google_key:missing;"
                }
                if (ip.googlePlacesKey != null && ip.googlePlacesKey.length > 6) {
                    val truncatedGooglePlacesKey: String? =
                        ip.googlePlacesKey.substring(ip.googlePlacesKey.length - 5, ip.googlePlacesKey.length - 1)
                    googleKeys += "google_places_key:****$truncatedGooglePlacesKey;"
                } else {
                    googleKeys += "google_places_key:missing;"
                }
                debugNewGoogleKeysLogic?.setText(googleKeys)
            } catch (_: Throwable) {
                // Any exception while reading the key fields replaces the whole row with this
                // fallback text.
                debugNewGoogleKeysLogic?.setText("new google key logic not implemented;")
            }
            // Each provider code is followed by ">>", so codes P and Q give "P>>Q>>"; an empty
            // list gives an empty string after the label.
            val placesOrders: List<PlacesApiPrefs> = AppState.getInitParameters(context).getPlacesOrder()
            val ret: StringBuilder = StringBuilder()
            for (pao in placesOrders) {
                ret.append(pao.code + ">>")
            }
            val geocoderOrders: List<GeocodeApiPrefs> = AppState.getInitParameters(context).getGeocodeOrder()
            val retGeo: StringBuilder = StringBuilder()
            for (pao in geocoderOrders) {
                retGeo.append(pao.code + ">>")
            }
            // Set on the binding as layout variables rather than on a view directly.
            binding?.setPlaceApiOrder ("place api order: $ret")
            binding?.setGeocoderApiOrder ("geocoder api order: $retGeo")
        }
    }

    override fun enableUsernameViewEditorMode(enable: Boolean) {
        usernameET?.isEnabled = enable
    }

    override fun enableFirstLastNameViewEditorMode(enable: Boolean) {
        firstNameET?.isEnabled = enable
        lastNameET?.isEnabled = enable
    }

    override fun enableEmailViewEditorMode(enable: Boolean) {
        emailET?.isEnabled = enable
    }

    override fun enablePhoneNumberViewEditorMode(enable: Boolean) {
        phoneNumberET?.isEnabled = enable
    }

    /**
     * Icons are set once the view exists; each call passes the host activity, the target image
     * view, a 35 by 35 size, an image file name and a drawable resource. The e-hail info is wired
     * last because it needs the view lifecycle owner and the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        IconUtils.setSpecificIcon(
            activity,
            ivFirstName,
            35,
            35,
            "user_icon.png",
            R.drawable.user_icon
        )
        IconUtils.setSpecificIcon(
            activity,
            ivLastName,
            35,
            35,
            "user_icon.png",
            R.drawable.user_icon
        )
        IconUtils.setSpecificIcon(
            activity,
            ivPhoneNumber,
            35,
            35,
            "phonenumber_icon.png",
            R.drawable.phonenumber_icon
        )
        IconUtils.setSpecificIcon(
            activity,
            ivEmail,
            35,
            35,
            "email_icon.png",
            R.drawable.email_icon
        )
        IconUtils.setSpecificIcon(
            activity,
            ivUsername,
            35,
            35,
            "user_icon.png",
            R.drawable.user_icon
        )
        IconUtils.setSpecificIcon(
            activity,
            ivPassword,
            35,
            35,
            "password_icon.png",
            R.drawable.password_icon
        )
        IconUtils.setSpecificIcon(
            activity,
            ivConfirmPassword,
            35,
            35,
            "password_icon.png",
            R.drawable.password_icon
        )

        displayEhailProfileInfo()
    }

    /**
     * Only when AppState.isMedi is true and the mode is READ_ONLY: observes the stored e-hail
     * profile for the view's lifetime and, when a non-null one arrives, reveals the e-hail panel
     * and fills three labelled lines.
     */
    private fun displayEhailProfileInfo() {
        if (AppState.isMedi(requireContext())) {
            val mode : ProfileEditorState? = presenter?.profileEditorFragmentState
            if(mode == ProfileEditorState.READ_ONLY) {
                val ehailProfile = profiledEditorViewModel.ehailProfile
                ehailProfile.observe(viewLifecycleOwner
                ) { profile: EHailProfile? ->
                    if (profile != null) {
                        // Example: maxSubsidizedAmount 25 yields the localized label, then ": $",
                        // then 25; the used and remaining lines carry no currency sign.
                        val eligAmount =
                            requireContext().getString(R.string.max_subsidized_amount) + ": $" + profile.maxSubsidizedAmount
                        val usedAmount =
                            requireContext().getString(R.string.max_subsidized_ride_used) + ": " + profile.subsidizedRideUsed
                        val remainingAmount =
                            requireContext().getString(R.string.subsized_ride_remain) + ": " + profile.subsidizedRideRemain
                        // Each lookup is null-safe, so a layout without these ids leaves that line
                        // untouched.
                        view?.findViewById<View>(R.id.fragment_ehail_profile_view_id)?.visibility =
                            View.VISIBLE
                        view?.findViewById<TrRobotoTextView>(R.id.ehail_profile_amount_view)
                            ?.text = eligAmount
                        view?.findViewById<TrRobotoTextView>(R.id.ehail_profile_ride_used)
                            ?.text = usedAmount
                        view?.findViewById<TrRobotoTextView>(R.id.ehail_profile_ride_remain)
                            ?.text = remainingAmount
                    }
                }
            }
        }
    }

    /**
     * Returns true when it consumed the press. Checks in order: in EDIT_PROFILE with email as
     * login, an empty email blocks leaving with a toast; then an open activation view is closed;
     * then a profile with custId 0 or less pops the back stack. Anything else returns false so the
     * caller handles the press.
     */
    override fun handleBackButton(): Boolean {
        var handledBackButton = false
        if (activity != null) {
            if (AppState.getInitParameters(activity).isUseEmailAsLogin) {
                if (presenter?.profileEditorFragmentState == ProfileEditorState.EDIT_PROFILE) {
                    if (emailET?.text.toString().length == 0) {
                        ToastUtils.showNotification(activity, "Email is required", Toast.LENGTH_SHORT)
                        handledBackButton = true
                        return handledBackButton
                    }
                }
            }
            if (activationCodeView != null && activationCodeView!!.visibility == View.VISIBLE) {
                presenter?.showProfileActivationView(false)
                handledBackButton = true
            } else if (profile != null && (profile?.custId ?: 0) <= 0) {
                if (activity != null) {
                    // The back toolbar button stays visible unless the init parameters require a
                    // profile to work.
                    if (activity is IProfileActivity) (activity as IProfileActivity).setBackToolbarButtonVisible(
                        !AppState.getInitParameters(context).isRequireProfileForWork
                    )
                }
                requireActivity().getSupportFragmentManager().popBackStack()
                handledBackButton = true
            }
        }
        return handledBackButton
    }

    /**
     * Inflates the profile menu, saves it for showOptionsMenu, and gives the options item a 150 dp
     * square icon if the image loads; the item is visible only in READ_ONLY mode.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.profile, menu)
        this.menu = menu
        val profileShowOptionsMenuItem = menu.findItem(R.id.profile_menu_action_show_options)
        if (profileShowOptionsMenuItem != null) {
            val optionsIcon = IconUtils.loadIcon(
                activity,
                "options_icon.png",
                DisplayUtils.dp2pixel(activity, 150f).toInt(),
                DisplayUtils.dp2pixel(activity, 150f).toInt(),
                IconUtils.ScaleMode.EXACTLY
            )
            if (optionsIcon != null) profileShowOptionsMenuItem.setIcon(
                BitmapDrawable(
                    requireActivity().getResources(),
                    optionsIcon
                )
            )

            profileShowOptionsMenuItem.isVisible = presenter?.profileEditorFragmentState == ProfileEditorState.READ_ONLY
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Opens the options screen through an IProfileActivity host, but still returns the superclass
     * result rather than true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.profile_menu_action_show_options) {
            if (activity is IProfileActivity) (activity as IProfileActivity).showOptions()
            Logger.print(fragmentTag, "options menu was selected")
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The tag is the class's canonical name, the same value as TAG in the companion.
     */
    override fun getFragmentTag(): String {
        return ProfileEditorFragment::class.java.getCanonicalName()
    }

    override fun isActivationViewOnScreen(): Boolean {
        return activationCodeView != null && activationCodeView!!.visibility == View.VISIBLE
    }


    /**
     * Writes to AppState, so the profile property and getCashedProfile see it on their next read;
     * skipped while the fragment has no context.
     */
    override fun cacheProfile(profile: Ws_Profile) {
        if (context != null) AppState.setCurrentProfile(context, profile)
    }

    /**
     * Only a ProfileActivity host opens the phone sign-in screen; other hosts ignore the call.
     */
    override fun openSignInPhoneNumberFragment(profile: Ws_Profile) {
        if (activity is ProfileActivity) (activity as ProfileActivity).openSignInWithPhoneNumberFragment(profile.phoneNumber)
    }

    override fun showDialogMessage(title: String, msg: String) {
        MessageDialog(activity).show(title, msg)
    }

    override fun finishProfileActivity() {
        profileActivity
            .closeActivity()
    }

    /**
     * Turns error display off on every input layout and clears the phone view's error by passing
     * null.
     */
    override fun clearAllInputFieldsErrors() {
        firstNameTextInputLayout?.isErrorEnabled = false
        lastNameTextInputLayout?.isErrorEnabled = false
        emailTextInputLayout?.isErrorEnabled = false
        usernameTextInputLayout?.isErrorEnabled = false
        passwordTextInputLayout?.isErrorEnabled = false
        confirmPasswordTextInputLayout?.isErrorEnabled = false
        phoneNumberET?.setErrorToShowOnTextInputLayout(null)
    }

    override fun setKeyboardVisible(keyboardVisible: Boolean) {
    }

    /**
     * True only when attached and the host, cast to IProfileActivity, reports the options fragment
     * running.
     */
    override fun isOptionsFragmentOnScreen(): Boolean {
        return activity != null && (activity as IProfileActivity?)?.isOptionsFragmentRunning == true
    }

    override fun activationCodeHasBeenSent() {
        activationCodeView?.activationCodeHasBeenSend()
    }

    /**
     * With no saved menu, or no options item in it, this does nothing.
     */
    override fun showOptionsMenu(show: Boolean) {
        if (menu != null) {
            val profileShowOptionsMenuItem = menu!!.findItem(R.id.profile_menu_action_show_options)
            if (profileShowOptionsMenuItem != null) profileShowOptionsMenuItem.setVisible(show)
        }
    }

    /**
     * Hides the whole layout while the host shows progress; hideProgressBar reverses both steps,
     * and onResume relies on that.
     */
    override fun showProgressBar(msg: String) {
        entireLayout?.visibility = View.GONE
        if (activity is IProgressActivity) (activity as IProgressActivity).showProgress(msg)
    }

    override fun hideProgressBar() {
        entireLayout?.visibility = View.VISIBLE
        if (activity is IProgressActivity) (activity as IProgressActivity).hideProgress()
    }

    override fun showToastMessage(s: String, lengthShort: Int) {
        ToastUtils.showNotification(context, s, lengthShort)
    }

    /**
     * Copies the web service e-hail fields into the local model with the current profile's
     * customer id and hands it to the view model for storage; the first constructor value is
     * passed as null, and requireContext throws if detached.
     */
    override fun storeEhailProfile(eHailProfile: Ws_EhailProfile) {
        val customerId = AppState.getCurrentProfile(requireContext(), false).custId
        val storedEhailProfile = EHailProfile(
            null,
            customerId,
            eHailProfile.aarId,
            eHailProfile.fare,
            eHailProfile.subsidizedRideUsed,
            eHailProfile.maxSubsidizedAmount,
            eHailProfile.subsidizedRideRemain
            )

        profiledEditorViewModel.storeEhailProfile(storedEhailProfile)
    }

    /**
     * Replaces the host's fragments with a credit card editor: one transaction removes all current
     * fragments, then the title is changed and a new CCEditorFragment is added to the profile
     * frame.
     */
    override fun openAddCreditCardFragment() {
        if (activity != null) {
            // This transaction removes every fragment. The add below uses a separate transaction.
            val ft: FragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction()

            // Remove old fragment
            val allFragments: MutableList<Fragment> = requireActivity().getSupportFragmentManager().getFragments()
            // Removals are only recorded in the transaction, so the list is not changed while it
            // is iterated.
            val itr: Iterator<Fragment> = allFragments.iterator()
            while (itr.hasNext()) {
                val fragment: Fragment = itr.next()
                ft.remove(fragment)
            }
            // commit schedules the removal; the add transaction is committed after it, so it runs
            // after the removals.
            ft.commit()

            // Create Fragment
            val fr: Fragment = CCEditorFragment()
            profileActivity
                .setActivityTitle("Add Credit Card")
            requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.profile_frame, fr, fr.getTag())
                .commit()
        }
    }

    /**
     * Bridges the activation code view to this fragment: its progress calls map to the fragment's
     * progress methods, a submitted code goes to the presenter with the cached profile, and a
     * resend asks the host to check activation again.
     */
    private val activationCodeViewListener: IActivationCodeView.ActivationCodeViewListener =
        object : IActivationCodeView.ActivationCodeViewListener {
            override fun showProgressBar() {
                this@ProfileEditorFragment.showProgressBar("Sending Activation Code")
            }

            override fun hideProgressBar() {
                this@ProfileEditorFragment.hideProgressBar()
            }

            override fun onActivate(code: String) {
                if (context != null) {
                    // The profile property may be null here; it is passed through unchanged.
                    presenter!!.sendActivationCode(profile, code)
                }
            }

            override fun onResendCode() {
                if (activity is IProfileActivity) (activity as IProfileActivity).checkProfileActivation()
            }
        }

    /**
     * Clears earlier errors, then marks each reported field. Only errors equal to the list's first
     * one get focus and a scroll: name fields scroll to the layout's top edge, others to its
     * bottom edge. Example: [EMAIL_INVALID, PASSWORD_EMPTY] marks both, focuses email and scrolls
     * to the email layout's bottom.
     */
    override fun showUIInputProblems(inputErrors: List<InputErrorType>) {
        if (context != null) {
            clearAllInputFieldsErrors()
            for (errorType in inputErrors) {
                var errorText  : String? = null
                var editText: TrEditText? = null
                var textInputLayouttoShowError: TextInputLayout? = null
                when (errorType) {
                    InputErrorType.FIRST_NAME -> {
                        errorText = THIS_FIELD_CAN_NOT_BE_EMPTY
                        editText = firstNameET
                        textInputLayouttoShowError = firstNameTextInputLayout
                    }
                    InputErrorType.LAST_NAME -> {
                        errorText = THIS_FIELD_CAN_NOT_BE_EMPTY
                        editText = lastNameET
                        textInputLayouttoShowError = lastNameTextInputLayout
                    }
                    // Phone errors are set on the phone view itself; no layout is chosen, so this
                    // case gets no focus or scroll below.
                    InputErrorType.PHONE_NUM -> phoneNumberET!!.setErrorToShowOnTextInputLayout("Invalid phone number")
                    InputErrorType.EMAIL_EMPTY -> {
                        errorText = THIS_FIELD_CAN_NOT_BE_EMPTY
                        editText = emailET
                        textInputLayouttoShowError = emailTextInputLayout
                    }
                    InputErrorType.EMAIL_INVALID -> {
                        errorText = "Invalid email"
                        editText = emailET
                        textInputLayouttoShowError = emailTextInputLayout
                    }
                    // Username errors show only when email is the login; otherwise this error is
                    // dropped.
                    InputErrorType.USERNAME -> if (AppState.getInitParameters(context).isUseEmailAsLogin) {
                        errorText = THIS_FIELD_CAN_NOT_BE_EMPTY
                        editText = usernameET
                        textInputLayouttoShowError = usernameTextInputLayout
                    }
                    InputErrorType.PASSWORD_EMPTY -> {
                        errorText = THIS_FIELD_CAN_NOT_BE_EMPTY
                        editText = passwordET
                        textInputLayouttoShowError = passwordTextInputLayout
                    }
                    InputErrorType.CONF_PASSWORD -> {
                    errorText = "Password and confirm password do not match"
                        editText = confirmPasswordET
                        textInputLayouttoShowError = confirmPasswordTextInputLayout
                    }
                    InputErrorType.PASSWORD_TOO_SHORT -> {
                        errorText = InputErrorType.PASSWORD_TOO_SHORT.msg
                        editText = passwordET
                        textInputLayouttoShowError = passwordTextInputLayout
                    }
                    InputErrorType.CONF_PASSWORD_EMPTY -> {
                        errorText = THIS_FIELD_CAN_NOT_BE_EMPTY
                        editText = confirmPasswordET
                        textInputLayouttoShowError = confirmPasswordTextInputLayout
                    }
                    else -> errorText = null
                }
                // Cases that left the layout or text null, such as PHONE_NUM or a dropped USERNAME
                // error, stop here.
                if (errorText != null && textInputLayouttoShowError != null) {
                    textInputLayouttoShowError.isErrorEnabled = true
                    textInputLayouttoShowError.error = errorText
                    // if first element from list focused
                    if (inputErrors.size > 0 && inputErrors.get(0) == errorType) {
                        editText?.requestFocus()
                        if (errorType == InputErrorType.FIRST_NAME
                            || errorType == InputErrorType.LAST_NAME
                            || errorType == InputErrorType.PHONE_NUM
                        ) {
                            scrollView?.smoothScrollTo(0, textInputLayouttoShowError.top)
                        } else scrollView?.smoothScrollTo(0, textInputLayouttoShowError.bottom)
                    }
                }
            }
        }
    }

    /**
     * Narrower than handleBackButton: it only closes an open activation view and reports true,
     * otherwise false.
     */
    override fun onBackButtonPressed(): Boolean {
        var result = false
        if (activationCodeView != null && activationCodeView!!.visibility == View.VISIBLE) {
            presenter?.showProfileActivationView(false)
            result = true
        }
        return result
    }

    /**
     * Needs the focused view's window token; with nothing focused the keyboard is left alone.
     */
    override fun hideKeyboard() {
        if (activity != null) {
            val view: View? = requireActivity().currentFocus
            if (view != null) {
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    /**
     * Creates a field from the option's code and title, records it in additionalFields and adds it
     * to the container; if the container was not found the field is still counted by
     * getAdditionalSignUpOptions.
     */
    private fun addToSignUpOptionsContainer(option: Ws_SignUpOption) {
        val optionView = SignUpAdditionalField(requireContext(), option.code, option.title)
        additionalFields.add(optionView)
        optionsContainer?.addView(optionView)
    }

    /**
     * Modes travel by name in the bundle and are parsed with valueOf in onAttach, so renaming a
     * constant breaks any mode string built with the old name.
     */
    public enum class ProfileEditorState {
        NEW_PROFILE,
        EDIT_PROFILE,
        READ_ONLY,
        CONTINUE_SIGN_IN_PROCESS
    }

    // /////////////////////////////////////////
    // BUTTON LISTENERS
    // ///////////////////////////
    private val activateProfileOnClickListener: View.OnClickListener =
        object : View.OnClickListener {
            // Shows the activation view only when hosted by an IProfileActivity and a profile is
            // cached.
            override fun onClick(v: View?) {
                if (activity is IProfileActivity && profile != null) {
                    presenter?.showProfileActivationView(true)
                }
            }
        }
    private val cancelButtonOnClickListener: View.OnClickListener =
        object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (context != null) presenter?.onCancelButtonClick()
            }
        }
    private val createUpdateButtonOnClickListener: View.OnClickListener =
        object : View.OnClickListener {
            // Hides the keyboard first, then hands create or update to the presenter; nothing
            // happens while detached.
            override fun onClick(v: View?) {
                if (context != null) {
                    hideKeyboard()
                    if (presenter != null) presenter!!.createUpdateButtonClick()
                }
            }
        }

    /**
     * Callback for the terms dialog; onOk receives the profile that was passed to
     * showAgreementDialog.
     */
    interface UserAgreementDialogListener  {
        fun onCancel()
        fun onOk(profile: Ws_Profile?)
    }

    companion object {
        @JvmField
        val TAG: String = ProfileEditorFragment::class.java.getCanonicalName()
        /**
         * Bundle keys; getInstance writes only the mode key, while onAttach also reads the args
         * key and tolerates its absence through the catch.
         */
        const val PROFILE_MODE_STRING_IDENTIFIER: String = "PROFIEL_MODE_STRING_IDENTIFIER"
        const val PROFILE_ARGS_STRING_IDENTIFIER: String = "PROFILE_ARGS_STRING_IDENTIFIER"
        private const val THIS_FIELD_CAN_NOT_BE_EMPTY = "This field can not be empty"

        /**
         * Builds the fragment lazily: nothing is created until the Observable is subscribed, and
         * each subscription makes a new instance with only the mode in its arguments.
         */
        @JvmStatic
        fun getInstance(mode: ProfileEditorState): Observable<Fragment> {
            return Observable.fromCallable(
                {
                    val fragment: Fragment = ProfileEditorFragment()

                    val bundle = Bundle()
                    bundle.putString(PROFILE_MODE_STRING_IDENTIFIER, mode.toString())
                    fragment.setArguments(bundle)
                    fragment
                })
        }
    }
}
