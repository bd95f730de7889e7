/*
 * Runs the registration form for a new user. The user enters name, email, password and gender, and
 * the mobile number comes prefilled from the launching intent. Text watchers give live feedback on
 * each field, and validate() runs a final ordered check when Proceed is tapped. After that the
 * flow is a chain of callbacks: location permission, then a one-shot high-accuracy location fix
 * (mock locations are rejected), then a fetched and encrypted bearer, then registerUser. On
 * success the session is stored and the back stack is replaced with the referral or main screen.
 * Each failure branch stops location updates and the loader before telling the user.
 */
package `in`.albeza.mybyk.ui.login

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.text.HtmlCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityProfileSetBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiClient.ApiRequestCallback
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.login.model.LoginData
import `in`.albeza.mybyk.util.EmojiFilter
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.ReallyHideMyPassword
import `in`.albeza.mybyk.util.UtilsClass
import java.util.regex.Pattern

/**
 * Collects the signup form and drives the permission → location → bearer → register chain; the
 * only state shared between steps is held in the fields below.
 */
class SetProfileActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Launching intent; init() reads the contactNumber extra from it.
     */
    private var intentData: Intent? = null
    private var session: SessionManager? = null
    private var binding: ActivityProfileSetBinding? = null
    /**
     * Mirrors the terms checkbox; only the checkbox listener writes it.
     */
    private var isTerm = false
    /**
     * Selected index in languageList. Position 0 is the placeholder, which registerUser turns into
     * language ID 1.
     */
    private var intLanguage = 0
    /**
     * Written by checkValidatePassword on every password edit and read by validate(). It stays
     * false until the user has typed a password that meets all four rules.
     */
    private var passwordProceed = false
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    private var locationCallback: LocationCallback? = null
    /**
     * Filled by the location callback just before getDynamicBearer is called. registerUser sends
     * its latitude and longitude as strings.
     */
    private var userLatLong: LatLng? = null
    /**
     * FCM token: loaded from the session in init(), possibly replaced later by the async Firebase
     * fetch, and sent as-is in registerUser.
     */
    private var deviceToken = ""
    /**
     * Symbols that validate() rejects in first and last names. find() flags a name if any one of
     * these characters appears anywhere, e.g. "Anne-Marie" fails because of the hyphen.
     */
    private var regex = Pattern.compile("[\$₹&+,:;=\\\\?@#|/'<>~.^*()%!-]")
    private var regexAtoZ = Pattern.compile("^(?=.*[A-Z]).+$")
    /**
     * Only the five characters ! @ $ % & count as special. For example, "Abcdefg1#" fails this
     * rule.
     */
    private var regexSpecialChar = Pattern.compile("^(?=.*[!@\$%&]).+$")
    private var regex0to9 = Pattern.compile("^(?=.*[0-9]).+$")
    /**
     * Whole-string length check: 8 to 16 characters inclusive, so 17 characters fails.
     */
    private var regex8to16 = Pattern.compile("^.{8,16}$")
    /**
     * Order must match the spinner positions. onItemSelected copies genderList[position], and
     * validate() rejects the placeholder text "Choose Gender".
     */
    private var genderList = arrayOf("Choose Gender", "Male", "Female", "Other")
    private var languageList = arrayOf(
        "Choose Language", "English", "Gujarati",
        "Hindi", "Marathi", "Malayalam", "Kannada"
    )
    /**
     * Text of the selected gender entry. registerUser maps it to M, F or O, and anything else maps
     * to an empty string.
     */
    private var stringGender = ""
    /**
     * Debounces a button: a click is forwarded to performClick only if at least defaultInterval ms
     * (1000 by default) have passed since the last accepted click. Example: an accepted click at
     * 5000 ms, then taps at 5600 and 6100. The tap at 5600 is dropped (600 < 1000). The tap at
     * 6100 passes, because lastTimeClicked was not updated by the dropped tap (1100 ≥ 1000).
     */
    abstract class SingleClickListener @JvmOverloads constructor(protected var defaultInterval: Int = 1000) :
        View.OnClickListener {
        private var lastTimeClicked: Long = 0
        override fun onClick(v: View) {
            // elapsedRealtime is monotonic, so changes to the wall clock cannot reopen or block
            // the window.
            if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
                return
            }
            lastTimeClicked = SystemClock.elapsedRealtime()
            performClick(v)
        }

        abstract fun performClick(v: View)
    }

    /**
     * The binding must exist before init() and initClick(), because both reach views only through
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileSetBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        init()
        initClick()
    }

    /**
     * Sets up the header, session, password regexes, prefilled mobile number, emoji filters,
     * password masking and both spinners. It may also start an async FCM token fetch.
     */
    private fun init() {
        binding?.headerLayout?.txtHeaderTitle?.text = getString(R.string.let_s_set_up_your_profile)
        session = SessionManager(this)
        intentData = intent
        regex = Pattern.compile("[\$₹&+,:;=\\\\?@#|/'<>~.^*()%!-]")
        regexAtoZ = Pattern.compile("^(?=.*[A-Z]).+$")
        regexSpecialChar = Pattern.compile("^(?=.*[!@\$%&]).+$")
        regex0to9 = Pattern.compile("^(?=.*[0-9]).+$")
        regex8to16 = Pattern.compile("^.{8,16}$")
        // Precondition: the launching intent must carry a contactNumber extra; the !! throws if it
        // is absent.
        binding?.editMobileNumber?.setText(intentData?.getStringExtra("contactNumber")!!)
        binding?.editFName?.filters = EmojiFilter.filter
        binding?.editLName?.filters = EmojiFilter.filter

        session?.getStoredDeviceToken()!!.also { deviceToken = it }
        // Fetch a fresh FCM token when none has been stored yet
        if (deviceToken == "null" || deviceToken == "") {
            // Runs asynchronously and only overwrites deviceToken when it completes. registerUser
            // sends whatever value the field holds at that moment.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w("TAG", "Fetching FCM registration token failed", task.exception)
                    return@addOnCompleteListener
                }
                val token: String = task.result
                deviceToken = token
                session?.storeDeviceToken(token)!!
            }
        }
        // Masks both password fields with the project's transformation instead of the default one.
        binding?.editPassword?.transformationMethod = ReallyHideMyPassword()
        binding?.editPasswordConfirm?.transformationMethod = ReallyHideMyPassword()
        setGenderView()
        setLanguageView()
    }

    /**
     * Binds genderList to the gender spinner and keeps stringGender in step with the selection.
     */
    private fun setGenderView() {
        binding?.spnGender?.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Stores the display text, not the index; registerUser later maps this text to a
                // one-letter code.
                stringGender = genderList[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Initializing an ArrayAdapter
        val spinnerArrayAdapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_item, genderList)
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding?.spnGender?.adapter = spinnerArrayAdapter

    }

    /**
     * Binds languageList to the language spinner and records the selected position in intLanguage.
     */
    private fun setLanguageView() {
        binding?.spnLanguage?.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The raw position is stored, so reordering languageList changes the language IDs
                // sent to the server.
                intLanguage = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Initializing an ArrayAdapter
        val spinnerArrayAdapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_item, languageList)
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding?.spnLanguage?.adapter = spinnerArrayAdapter
    }

    private fun initClick() {
        // The debounced listener keeps double taps from starting two permission and location
        // flows. The gender error is hidden only after validate() passes.
        binding?.btnProceed?.setOnClickListener(object : SingleClickListener() {
            override fun performClick(v: View) {
                if (validate()) {
                    binding?.linearGenderError?.visibility = View.GONE
                    validatePermissions()

                }
            }

        })
        binding?.headerLayout?.imgBackArrow?.setOnClickListener(this)
        // Ticking or unticking the box hides the terms error layout and records the state in
        // isTerm.
        binding?.checkboxTerm?.setOnCheckedChangeListener { _, isChecked ->
            binding?.llTCLayout?.visibility = View.GONE
            isTerm = isChecked
        }

        binding?.editFName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding?.linearFNameError?.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable) {

                val name: String = s.toString().trim()
                // Trimmed text must be one or more ASCII letters, so empty text, digits, inner
                // spaces and accented letters all show the special-characters error here.
                val flag: Boolean = name.matches(Regex("^[A-Za-z]+\$"))

                if (!flag) {
                    binding?.editFName?.setBackgroundResource(R.drawable.bg_error_edittext)
                    binding?.linearFNameError?.visibility = View.VISIBLE
                    binding?.txtFNameError?.text = getString(R.string.special_characters_error)
                } else {
                    binding?.editFName?.setBackgroundResource(R.drawable.bg_edittext)
                    binding?.linearFNameError?.visibility = View.GONE
                }
            }

        })
        binding?.editLName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding?.linearLNameError?.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable) {

                val name: String = s.toString().trim()
                val flag: Boolean = name.matches(Regex("^[A-Za-z]+\$"))

                if (!flag) {
                    binding?.editLName?.setBackgroundResource(R.drawable.bg_error_edittext)
                    binding?.linearLNameError?.visibility = View.VISIBLE
                    binding?.txtLError?.text = getString(R.string.special_characters_error)
                } else {
                    binding?.editLName?.setBackgroundResource(R.drawable.bg_edittext)
                    binding?.linearLNameError?.visibility = View.GONE
                }
            }

        })
        binding?.editEmailId?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding?.linearEmailError?.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable) {
                // Checked on every edit, so the error shows while a valid address is still being
                // typed and clears once the whole text matches.
                if (!Patterns.EMAIL_ADDRESS.matcher(s.toString().trim()).matches()) {
                    binding?.editEmailId?.setBackgroundResource(R.drawable.bg_error_edittext)
                    binding?.linearEmailError?.visibility = View.VISIBLE
                    binding?.txtEmailError?.text = getString(R.string.enter_valid_email_id)
                } else {
                    binding?.editEmailId?.setBackgroundResource(R.drawable.bg_edittext)
                    binding?.linearEmailError?.visibility = View.GONE
                }
            }
        })
        binding?.editPassword?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Re-evaluates the four password rules and passwordProceed on each change.
                checkValidatePassword(s.toString())

            }

        })
        binding?.editPasswordConfirm?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding?.linearConfrimPasswordError?.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable) {
                // Compares the trimmed texts of both fields. Only edits to the confirm field
                // trigger this check; editing the password field does not.
                if (binding?.editPassword?.text.toString().trim() != binding?.editPasswordConfirm?.text.toString().trim()) {
                    binding?.editPasswordConfirm?.setBackgroundResource(R.drawable.bg_error_edittext)
                    binding?.linearConfrimPasswordError?.visibility = View.VISIBLE
                    binding?.txtConPassError?.text = getString(R.string.password_not_match)
                } else {
                    binding?.editPasswordConfirm?.setBackgroundResource(R.drawable.bg_edittext)
                    binding?.linearConfrimPasswordError?.visibility = View.GONE
                }
            }

        })
    }

    /**
     * The back arrow in the header is the only view routed here.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBackArrow -> {
                onBackPressed()
            }
            else->{}
        }
    }

    /**
     * Checks fields in a fixed order: first name, last name, email, password, password rules,
     * confirm, match, then gender. It stops at the first failure, shows that field's error and
     * returns false. So only one error shows per tap, and a later field's error appears only once
     * every earlier field passes.
     */
    private fun validate(): Boolean {
        if (TextUtils.isEmpty(binding?.editFName?.text.toString().trim())) {
            binding?.editFName?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.linearFNameError?.visibility = View.VISIBLE
            binding?.txtFNameError?.text = getString(R.string.field_cannot_be_empty)
            return false
        } else if (regex.matcher(binding?.editFName?.text.toString()).find()) {
            binding?.editFName?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.linearFNameError?.visibility = View.VISIBLE
            binding?.txtFNameError?.text = getString(R.string.special_characters_error)
            return false
        } else if (TextUtils.isEmpty(binding?.editLName?.text.toString().trim())) {
            binding?.editLName?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.linearLNameError?.visibility = View.VISIBLE
            binding?.txtLError?.text = getString(R.string.field_cannot_be_empty)
            return false
        } else if (regex.matcher(binding?.editLName?.text.toString()).find()) {
            binding?.editLName?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.linearLNameError?.visibility = View.VISIBLE
            binding?.txtLError?.text = getString(R.string.special_characters_error)
            return false
        } else if (TextUtils.isEmpty(binding?.editEmailId?.text.toString().trim())) {
            binding?.editEmailId?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.linearEmailError?.visibility = View.VISIBLE
            binding?.txtEmailError?.text = getString(R.string.field_cannot_be_empty)
            return false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(binding?.editEmailId?.text.toString().trim())
                .matches()
        ) {
            binding?.editEmailId?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.linearEmailError?.visibility = View.VISIBLE
            binding?.txtEmailError?.text = getString(R.string.enter_valid_email_id)
            return false
        } else if (TextUtils.isEmpty(binding?.editPassword?.text.toString().trim())) {
            binding?.editPassword?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.linearPasswordError?.visibility = View.VISIBLE
            binding?.txtPassError?.text = getString(R.string.field_cannot_be_empty)
            return false
        } else if (!passwordProceed) {
            binding?.editPassword?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.linearPasswordError?.visibility = View.VISIBLE
            binding?.txtPassError?.text = getString(R.string.password_must_contain)
            return false
        } else if (TextUtils.isEmpty(binding?.editPasswordConfirm?.text.toString().trim())) {
            binding?.editPasswordConfirm?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.linearConfrimPasswordError?.visibility = View.VISIBLE
            binding?.txtConPassError?.text = getString(R.string.field_cannot_be_empty)
            return false
        } else if (binding?.editPassword?.text.toString().trim() != binding?.editPasswordConfirm?.text.toString().trim()) {
            binding?.editPasswordConfirm?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.linearConfrimPasswordError?.visibility = View.VISIBLE
            binding?.txtConPassError?.text = getString(R.string.password_not_match)
            return false
        } else if (stringGender == "Choose Gender") {
            binding?.linearGenderError?.visibility = View.VISIBLE
            binding?.txtGenderError?.text = getString(R.string.choose_gender_error)
            return false
        }

        return true
    }

    /**
     * Step after a location fix: when online, it fetches a bearer and passes it, encrypted, to
     * registerUser. Offline or failure branches end the flow by stopping updates and the loader.
     */
    private fun getDynamicBearer() {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            ApiClient.getDynamicBearer(object : ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // Encrypts the returned bearer with UtilsClass's initVector and saltKey, then
                    // strips newlines and trims the result before it is used.
                    val bearer = UtilsClass(this@SetProfileActivity).encrypt(
                        response?.getBearer().toString(),
                        UtilsClass(this@SetProfileActivity).initVector,
                        UtilsClass(this@SetProfileActivity).saltKey
                    )?.replace("\n", "")?.trim()
                    // A null result from encrypt becomes the string "null" here via toString().
                    registerUser(bearer.toString())
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    stopLocationUpdates()
                    LoaderAnimation.stopLoading(this@SetProfileActivity)
                    Toast.makeText(this@SetProfileActivity, message.toString(), Toast.LENGTH_SHORT)
                        .show()
                }

            })
        } else {
            stopLocationUpdates()
            LoaderAnimation.stopLoading(this@SetProfileActivity)
            UtilsClass(this).popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    /**
     * Builds the registration request from the trimmed form fields, deviceToken, userLatLong and
     * the mapped gender and language. On success it fills the session and moves to the next
     * screen; on server-side errors it routes the message to the matching field.
     */
    private fun registerUser(encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            // Example: "Female" → "F". The placeholder or an empty string maps to "".
            val gender = when (stringGender) {
                "Male" -> "M"
                "Female" -> "F"
                "Other" -> "O"
                else -> ""
            }
            // Position 0 (placeholder) becomes 1, the same ID as English at position 1. Any other
            // position is sent unchanged, e.g. Hindi → 3.
            val langID = if (intLanguage == 0) {
                1
            } else {
                intLanguage
            }
            // termsAndCondition is always sent as "1" and screenName is a fixed label.
            ApiClient.wsRegisterUser(
                contactNumber = binding?.editMobileNumber?.text.toString().trim(),
                firstName = binding?.editFName?.text.toString().trim(),
                lastName = binding?.editLName?.text.toString().trim(),
                email = binding?.editEmailId?.text.toString().trim(),
                password = binding?.editPassword?.text.toString().trim(),
                confirmPassword = binding?.editPasswordConfirm?.text.toString().trim(),
                token = deviceToken,
                userLat = userLatLong?.latitude.toString(),
                userLong = userLatLong?.longitude.toString(),
                termsAndCondition = "1",
                gender = gender,
                languagePreference = langID,
                screenName = "Registration Screen",
                bearer = encryptedBearer,
                object : ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        stopLocationUpdates()
                        LoaderAnimation.stopLoading(this@SetProfileActivity)
                        val gson = Gson()
                        val loginData =
                            gson.fromJson(response?.getData(), LoginData::class.java)
                        // is_error is compared as the string "false", and loginData fields are
                        // read only on this branch.
                        if (response?.is_error() == "false") {

                            //Session Management
                            session?.loggedIn(true)
                            session?.storedAuthKey(loginData.authkey)
                            session?.setUserData(loginData)

                            // A referral_scheme of 1 sends the user to the referral code screen
                            // with their idUser. Any other value goes straight to the main screen.
                            if (loginData.referral_scheme == 1) {
                                val intent =
                                    Intent(this@SetProfileActivity, ReferralCodeActivity::class.java)
                                intent.putExtra("idUser", loginData.idUser)
                                // NEW_TASK plus CLEAR_TASK replaces the whole back stack, so Back
                                // cannot return to this form after registering.
                                intent.addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK or
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                                )
                                startActivity(intent)
                            } else {
                                val intent =
                                    Intent(this@SetProfileActivity, BNMainActivity::class.java)
                                intent.addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK or
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                                )
                                startActivity(intent)
                            }
                        } else {
                            // The server's error_key picks which field shows the message. Unknown
                            // keys, or a null loginData, fall through to a popup.
                            when (loginData?.error_key) {
                                "fname_error" -> {
                                    linearFNameErrorView(response?.getMessage().toString(), true)
                                }
                                "lname_error" -> {
                                    linearLNameErrorView(response?.getMessage().toString(), true)
                                }
                                "email_error" -> {
                                    linearEmailErrorView(response?.getMessage().toString(), true)
                                }
                                "password_error" -> {
                                    linearPasswordErrorView(response?.getMessage().toString(), true)
                                }
                                else -> {
                                    UtilsClass(this@SetProfileActivity).popup(
                                        response?.getMessage().toString(), getString(R.string.ok)
                                    )
                                }
                            }
                        }
                    }

                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        stopLocationUpdates()
                        LoaderAnimation.stopLoading(this@SetProfileActivity)
                        Toast.makeText(
                            this@SetProfileActivity,
                            message.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                })
        } else {
            stopLocationUpdates()
            LoaderAnimation.stopLoading(this@SetProfileActivity)
            UtilsClass(this).popup(getString(R.string.check_internet), getString(R.string.ok))
        }

    }

    /**
     * Requests both fine and coarse location before any location work. Nothing further happens
     * unless both are granted.
     */
    private fun validatePermissions() {
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .withListener(
                object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        // check if all permissions are granted
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            // Runs only when every requested permission is granted. If a
                            // permission is denied but not permanently, neither branch acts and
                            // the user must tap Proceed again.
                            checkLocation()
                        }
                        // Check for permanent denial of any permission
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            // This check is separate from the one above, so it runs after a
                            // permanent denial even when the grant branch did not.
                            UtilsClass(this@SetProfileActivity).popup(
                                getString(R.string.allow_permission),
                                getString(R.string.ok)
                            )
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>,
                        permissionToken: PermissionToken
                    ) {
                        // Continues straight to the system prompt without showing a rationale.
                        permissionToken.continuePermissionRequest()
                    }
                }

            )
            .withErrorListener {
                UtilsClass(this@SetProfileActivity).popup(
                    getString(R.string.some_error_occurred),
                    getString(R.string.ok)
                )
            }
            .onSameThread()
            .check()
    }

    /**
     * Shows the enable-GPS dialog or the loader, then creates the location client and starts
     * updates. Updates are started even when the GPS provider is off.
     */
    private fun checkLocation() {
        //Check whether GPS is enabled
        val locationManager: LocationManager =
            this.getSystemService(LOCATION_SERVICE) as LocationManager

        // The loader is shown only when the GPS provider is on; the dialog path leaves it hidden.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            //SHOW SATELLITE PROMPT
            showAlertLocation()
        } else {
            LoaderAnimation.showLoading(this@SetProfileActivity, "")
        }

        //FETCH LATLNG
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this@SetProfileActivity)
        // The request and callback must be built before startLocationUpdates, which dereferences
        // both with !!.
        getLocationUpdates()
        startLocationUpdates()
    }

    /**
     * Builds a 5-second, high-accuracy request that waits for an accurate fix, plus a callback
     * that acts on the first result and then stops updates.
     */
    private fun getLocationUpdates() {

        locationRequest = LocationRequest.create()
        // 1000 * 5 = 5000 ms for both the normal and the fastest interval.
        locationRequest!!.interval = (1000 * 5).toLong() // Every 5 sec
        locationRequest!!.fastestInterval = (1000 * 5).toLong()   // Fastest 5 Sec
        locationRequest!!.setWaitForAccurateLocation(true)
        locationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        // Each non-empty result either rejects a mock location with a dialog or stores the
        // coordinates and calls getDynamicBearer. Both paths then remove the callback, so updates
        // end after the first result.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                if (locationResult.locations.isNotEmpty()) {
                    // getDynamicBearer is called once for each non-mock location in a batch, not
                    // once per batch.
                    for (location in locationResult.locations) {
                        if (isMockLocation(location)) {
                            LoaderAnimation.stopLoading(this@SetProfileActivity)
                            showFakeGPSDialog()
                            stopLocationUpdates()
                        } else {
                            userLatLong = LatLng(location.latitude, location.longitude)
                            getDynamicBearer()
                            stopLocationUpdates()
                        }
                    }
                } else {
                    // An empty batch ends the flow with a generic error popup.
                    LoaderAnimation.stopLoading(this@SetProfileActivity)
                    UtilsClass(this@SetProfileActivity).popup(getString(R.string.some_error_occurred), getString(R.string.ok))
                    stopLocationUpdates()
                }
            }
        }
    }

    /**
     * Non-cancelable popup that reports a mock location. Its only button closes the dialog, and
     * the form stays open.
     */
    private fun showFakeGPSDialog() {

        val dialogViewBinding = PopupLayoutBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(dialogViewBinding.root)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)

        dialogViewBinding.imgPopup.setImageResource(R.drawable.ic_error_location)
        dialogViewBinding.txtMsg.text = HtmlCompat.fromHtml(
            getString(R.string.fake_location_msg), HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        dialogViewBinding.btnOk.text = getString(R.string.close)
        dialogViewBinding.btnStay.text = getString(R.string.dismiss)
        dialogViewBinding.btnOk.setOnClickListener {
            dialog.dismiss()
        }
        // Only the single close button is shown.
        dialogViewBinding.btnStay.visibility = View.GONE
        dialog.show()
    }

    /**
     * Returns false for a null location. On API 31 (S) and later it reads isMock; on older
     * versions it reads isFromMockProvider.
     */
    fun isMockLocation(location: Location?): Boolean {
        return if (location != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) location.isMock else location.isFromMockProvider
        } else false
    }

    /**
     * Non-cancelable popup asking the user to enable location. Settings opens the system location
     * settings; Dismiss closes the dialog and finishes this activity.
     */
    private fun showAlertLocation() {
        val dialogViewBinding = PopupLayoutBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(dialogViewBinding.root)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)

        dialogViewBinding.txtMsg.text = HtmlCompat.fromHtml(
            getString(R.string.location_msg), HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        dialogViewBinding.btnOk.text = getString(R.string.settings)
        dialogViewBinding.btnStay.text = getString(R.string.dismiss)
        // Dismisses the dialog before leaving for Settings, so it is not still showing when the
        // user comes back.
        dialogViewBinding.btnOk.setOnClickListener {
            dialog.dismiss()
            val viewIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(viewIntent)
        }
        dialogViewBinding.btnStay.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    // Trigger new location updates at interval
    private fun startLocationUpdates() {
        // Start updating location at intervals
        fusedLocationClient?.let {
            // Updates are requested unless both fine and coarse are denied, so either permission
            // alone is enough. The condition is written as the negation of "both denied".
            if (!(ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED)
            ) {
                it.requestLocationUpdates(locationRequest!!, locationCallback!!, null)
            }
        }

    }

    // Stop receiving location updates
    private fun stopLocationUpdates() {
        // If the client was never created, the safe call skips the call entirely, so
        // locationCallback!! is not evaluated. This makes onPause and onDestroy safe to run before
        // checkLocation.
        fusedLocationClient?.removeLocationUpdates(locationCallback!!)
    }

    /**
     * Leaving the foreground, including a trip to location Settings, removes the callback, and
     * nothing here restarts it.
     */
    override fun onPause() {
        super.onPause()
        // Stop location updates when Activity is no longer active
        stopLocationUpdates()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, every binding?. call made by late callbacks does nothing.
        binding = null
        stopLocationUpdates()
    }

    /**
     * The field error helpers below share one pattern: true shows the layout with the server
     * message parsed as legacy HTML and marks the field; false only hides the layout.
     */
    private fun linearFNameErrorView(error: String, value: Boolean) {

        if (value) {
            binding?.linearFNameError?.visibility = View.VISIBLE
            binding?.editFName?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.txtFNameError?.text = HtmlCompat.fromHtml(
                error, HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        } else {
            binding?.linearFNameError?.visibility = View.GONE
        }
    }

    private fun linearLNameErrorView(error: String, value: Boolean) {

        if (value) {
            binding?.linearLNameError?.visibility = View.VISIBLE
            binding?.editLName?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.txtLError?.text = HtmlCompat.fromHtml(
                error, HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        } else {
            binding?.linearLNameError?.visibility = View.GONE
        }
    }

    private fun linearEmailErrorView(error: String, value: Boolean) {

        if (value) {
            binding?.linearEmailError?.visibility = View.VISIBLE
            binding?.editEmailId?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.txtEmailError?.text = HtmlCompat.fromHtml(
                error, HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        } else {
            binding?.linearEmailError?.visibility = View.GONE
        }
    }

    private fun linearPasswordErrorView(error: String, value: Boolean) {

        if (value) {
            binding?.linearPasswordError?.visibility = View.VISIBLE
            binding?.editPassword?.setBackgroundResource(R.drawable.bg_error_edittext)
            // A server password error marks both the password and confirm fields.
            binding?.editPasswordConfirm?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.txtPassError?.text = HtmlCompat.fromHtml(
                error, HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        } else {
            binding?.linearPasswordError?.visibility = View.GONE
        }
    }

    /**
     * Sets a success or fail icon for each of the four rules and stores their combined result in
     * passwordProceed. Example: "Abcdef1!" passes uppercase, special, digit and length (8).
     * "abcdef1!" fails only the uppercase rule, so passwordProceed becomes false.
     */
    private fun checkValidatePassword(string: String) {
        var lowCase = false
        var specialCase = false
        var digitLimit = false
        var characterSize = false

        // lowCase is set when the text contains at least one uppercase letter A–Z.
        if (regexAtoZ.matcher(string).find()) {
            binding?.imgCapitalLetter?.setImageResource(R.drawable.ic_refund_success)
            lowCase = true
        } else {
            binding?.imgCapitalLetter?.setImageResource(R.drawable.ic_refund_fail)
        }

        if (regexSpecialChar.matcher(string).find()) {
            binding?.imgSpecialChar?.setImageResource(R.drawable.ic_refund_success)
            specialCase = true
        } else {
            binding?.imgSpecialChar?.setImageResource(R.drawable.ic_refund_fail)
        }
        if (regex0to9.matcher(string).find()) {
            binding?.imgDigitLength?.setImageResource(R.drawable.ic_refund_success)
            digitLimit = true
        } else {
            binding?.imgDigitLength?.setImageResource(R.drawable.ic_refund_fail)
        }
        // Uses find() on a fully anchored pattern, so this checks the whole length: 8 to 16
        // characters.
        if (regex8to16.matcher(string).find()) {
            binding?.imgCharacterSize?.setImageResource(R.drawable.ic_refund_success)
            characterSize = true
        } else {
            binding?.imgCharacterSize?.setImageResource(R.drawable.ic_refund_fail)
        }

        // validate() blocks Proceed until all four flags are true.
        passwordProceed = lowCase && specialCase && digitLimit && characterSize

        // Resets the field background and restores the rules text, but leaves the visibility of
        // linearPasswordError as it was.
        binding?.editPassword?.setBackgroundResource(R.drawable.bg_edittext)
        binding?.txtPassError?.text = getString(R.string.password_must_contain)

    }

}
