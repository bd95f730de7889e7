/*
 * Lets a signed-in user view and edit their profile, replace the profile photo and delete their
 * account. Each server call first fetches a fresh bearer and encrypts it. getDynamicBearer handles
 * load (0), update (1) and delete (2); getUploadProfilePicBearer handles the photo upload. The
 * loaded ProfileData fills the form, and text watchers compare the form against it to enable the
 * update button. The photo path runs selectImage, a permission check, the camera or gallery
 * launcher, a confirmation dialog, EXIF rotation, the bearer fetch and a multipart upload.
 * backcall and photoBase64 go back to the caller as result extras.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.core.text.HtmlCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityEditProfileBinding
import `in`.albeza.mybyk.databinding.DeletePopupLayoutBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model.ProfileData
import `in`.albeza.mybyk.ui.login.model.LoginData
import `in`.albeza.mybyk.util.EmojiFilter
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale
import java.util.regex.Pattern

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Screen controller; it is its own click listener, and all server callbacks funnel back into the
 * shared fields below, so later steps read state that earlier callbacks set.
 */
class EditProfileActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Character class used with find(), so a single listed character anywhere in a name rejects
     * it. The trailing hyphen is literal, so "Mary-Jane" and "O'Neil" fail, while "Ann Marie"
     * passes because space is not listed.
     */
    private var regex = Pattern.compile("[$₹&+,:;=\\\\?@#|/'<>~.^*()%!-]")
    /**
     * Lookahead patterns: at least one uppercase letter, at least one of ! @ $ % &, at least one
     * digit, and a total length of 8 to 16 characters.
     */
    private var regexAtoZ = Pattern.compile("^(?=.*[A-Z]).+$")
    private var regexSpecialChar = Pattern.compile("^(?=.*[!@\$%&]).+$")
    private var regex0to9 = Pattern.compile("^(?=.*[0-9]).+$")
    private var regex8to16 = Pattern.compile("^.{8,16}$")

    // Variable initialization
    private var binding: ActivityEditProfileBinding? = null
    /**
     * Created in init(); supplies the stored auth key sent as the user id on every request, and
     * clearAllData() whenever the server answers with 404.
     */
    private var sessionManager: SessionManager? = null
    private var passwordProceed:Boolean = false
    private var bitmap: Bitmap? = null
    private var imageUri: Uri? = null

    /**
     * Null until getUserProfile succeeds; while it is null, isChangedDetail() returns false, so
     * the update button stays disabled.
     */
    private var profileData: ProfileData? = null
    /**
     * 0 or 1. It is set to 1 after a successful profile update or photo upload and reset to 0 when
     * the upload confirmation is cancelled; successDialog and onBackPressed hand it to the caller
     * as the "backcall" extra.
     */
    private var backcall: Int = 0
    /**
     * The uploaded photo, scaled to 300 px wide, as Base64 for the "bitmap" result extra; "" until
     * a photo upload succeeds (the caller then keeps its picture).
     */
    private var photoBase64 = ""

    // Camera resultLauncher
    private val resultLauncherCamera = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ){ result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The camera app writes the full-size picture into imageUri, the MediaStore row that
            // capturePhoto inserted before launching, so the image is read from there rather than
            // from the result intent.
            bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
            // The file path serves both the multipart upload and the EXIF orientation read in
            // gettingStraightImage.
            val photoPath = getRealPathFromURI(imageUri)
            val fileData = java.io.File(photoPath)
            reconfirmProfileDialog(fileData,bitmap!!,photoPath)
        }
    }

    // Gallery resultLauncher
    private val resultLauncherGallery = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult())
    { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            // The picker returns a content URI, resolved to a file path through the DATA column.
            // When no path is found, decodeFile on an empty path yields null, and the let below
            // skips the dialog.
            val fileData = java.io.File(getRealPathFromURI(result.data?.data))
            bitmap = BitmapFactory.decodeFile(fileData.toString())
            val bytes = ByteArrayOutputStream()
            bitmap?.compress(Bitmap.CompressFormat.PNG, 0, bytes)
            val photoPath = getRealPathFromURI(result.data?.data)
            bitmap?.let { reconfirmProfileDialog(fileData, it, photoPath) }
        }
    }

    // Life cycle method
    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters: init() creates sessionManager and wires listeners before the first load,
        // which reads the stored auth key.
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        init()
        // Watchers are attached before the profile loads, so the setText calls in setUserData fire
        // them and recompute the update button's state after each filled field.
        editTextListener()
        getDynamicBearer(0)
    }

    // Life cycle method
    override fun onDestroy() {
        super.onDestroy()
        // Callbacks that arrive after destruction find a null binding, and their safe calls skip
        // the view updates.
        binding = null
    }

    /**
     * Fetches a one-time bearer, encrypts it, and dispatches by action: 0 loads the profile, 1
     * saves the form, 2 starts account deletion. The loader shown here stays up until the chosen
     * call's own callback stops it. A failure for action 0 shows the empty view with the server
     * message; other actions get a toast. Offline, action 0 shows the retry view, whose button
     * calls this again with 0.
     */
    private fun getDynamicBearer(action: Int) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            LoaderAnimation.showLoading(this, "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // The raw bearer is encrypted with UtilsClass's initVector and saltKey, then
                    // stripped of newlines and trimmed so it travels as a single line.
                    val bearer = UtilsClass(this@EditProfileActivity).encrypt(
                        response?.bearer.toString(),
                        UtilsClass(this@EditProfileActivity).initVector,
                        UtilsClass(this@EditProfileActivity).saltKey
                    )?.replace("\n", "")?.trim()
                    if (action == 0) {
                        getUserProfile(bearer.toString())
                    } else if (action == 1) {
                        editUserProfile(bearer.toString())
                    }else if (action == 2) {
                        deleteUserAccount(bearer.toString())
                    }
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@EditProfileActivity)
                    if (action == 0) {
                        visibleEmptyView(message.toString())
                    } else {
                        Toast.makeText(this@EditProfileActivity, message.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
            })
        } else {
            LoaderAnimation.stopLoading(this)
            if (action == 0) {
                visibleInternetView()
            } else {
                UtilsClass(this).popup(this.getString(R.string.check_internet), getString(R.string.ok))
            }
        }
    }

    /**
     * Wires click handlers for back, change photo, update, delete and retry. It also applies
     * EmojiFilter to the first name, last name and blood group fields; email and emergency number
     * get no filter.
     */
    private fun init() {
        binding?.headerLayout?.txtHeaderTitle?.text = getString(R.string.my_profile_edit)
        binding?.headerLayout?.imgBackArrow?.setOnClickListener(this)
        binding?.txtEditProfileImage?.setOnClickListener(this)
        binding?.btnUpdateProfile?.setOnClickListener(this)
        binding?.btnDeleteAccount?.setOnClickListener(this)
        binding?.layoutInternetProfile?.btnRefreshAgain?.setOnClickListener(this)
        sessionManager = SessionManager(this)
        binding?.editName?.filters = EmojiFilter.filter
        binding?.editLName?.filters = EmojiFilter.filter
        binding?.editEmeBloodGrp?.filters = EmojiFilter.filter
        regex = Pattern.compile("[$₹&+,:;=\\\\?@#|/'<>~.^*()%!-]")
        regexAtoZ = Pattern.compile("^(?=.*[A-Z]).+$")
        regexSpecialChar = Pattern.compile("^(?=.*[!@\$%&]).+$")
        regex0to9 = Pattern.compile("^(?=.*[0-9]).+$")
        regex8to16 = Pattern.compile("^.{8,16}$")
    }

    /**
     * Requests the "getDetails" action for the stored user id, with both string slots left empty.
     * On success it shows the form and fills it; otherwise it clears the session on 404 or shows
     * the empty view with the message.
     */
    private fun getUserProfile(bearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            val userId = sessionManager?.getStoredAuthKey()
            if (userId != null) {
                ApiClient.getUserProfile("getDetails","","",userId,bearer,object : ApiClient.ApiRequestCallback{
                    override fun onResponse(response: ApiResponse?) {
                        // The activity may have been destroyed while the request was in flight;
                        // the UI is touched only if it still exists.
                        if(!isDestroyed) {
                            LoaderAnimation.stopLoading(this@EditProfileActivity)
                            // The API reports errors as the strings "true"/"false", not as a
                            // boolean.
                            if (response?.is_error == "false") {
                                visibleProfileView()
                                // profileData must be assigned before setUserData(), which reads
                                // it, and before the watchers fire, since isChangedDetail compares
                                // against it.
                                profileData = Gson().fromJson(response.data, ProfileData::class.java)
                                setUserData()
                            } else {
                                // A 404 carried inside a successful response and an HTTP 404 in
                                // onFailure both end in clearAllData.
                                if (response?.error_code == "404") {
                                    sessionManager?.clearAllData(this@EditProfileActivity)
                                } else {
                                    visibleEmptyView(response?.message.toString())
                                }
                            }
                        }
                    }
                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@EditProfileActivity)
                        if (code == 404) {
                            sessionManager?.clearAllData(this@EditProfileActivity)
                        } else {
                            visibleEmptyView(message.toString())
                        }
                    }
                })
            }
        } else {
            LoaderAnimation.stopLoading(this)
            visibleInternetView()
        }
    }

    /**
     * Only non-empty values overwrite fields, so a missing value leaves the field's current text
     * in place. The photo URL loads through Glide with full disk caching and falls back to ic_user
     * on error.
     */
    private fun setUserData() {
        if (profileData?.overview?.photograph.isNullOrEmpty().not()) {
            Glide.with(this)
                .load(profileData?.overview?.photograph)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.ic_user)
                .into(binding!!.imgProfile)
        }
        if (profileData?.overview?.firstName.isNullOrEmpty().not()) {
            binding?.editName?.setText(profileData?.overview?.firstName)
        }
        if (profileData?.overview?.lastName.isNullOrEmpty().not()) {
            binding?.editLName?.setText(profileData?.overview?.lastName)
        }
        if (profileData?.overview?.email.isNullOrEmpty().not()) {
            binding?.editEmailId?.setText(profileData?.overview?.email)
        }
        if (profileData?.overview?.contact_no.isNullOrEmpty().not()) {
            binding?.editNumber?.setText(profileData?.overview?.contact_no)
        }
        if (profileData?.overview?.em_contact.isNullOrEmpty().not()) {
            binding?.editEmeNumber?.setText(profileData?.overview?.em_contact)
        }
        if (profileData?.overview?.bloodgroup.isNullOrEmpty().not()) {
            binding?.editEmeBloodGrp?.setText(profileData?.overview?.bloodgroup)
        }

    }

    /**
     * Each watcher clears its own field's error styling as soon as the user types, then re-runs
     * checkChangedDetail. The emergency number has no error view, so its watcher only re-checks.
     */
    private fun editTextListener() {
        binding?.editName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                binding?.editName?.setBackgroundResource(R.drawable.bg_edittext)
                binding?.linearFNameError?.visibility = View.GONE

                checkChangedDetail()
            }
        })
        binding?.editLName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                binding?.editLName?.setBackgroundResource(R.drawable.bg_edittext)
                binding?.linearLNameError?.visibility = View.GONE
                checkChangedDetail()

            }
        })
        binding?.editEmailId?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                binding?.editEmailId?.setBackgroundResource(R.drawable.bg_edittext)
                binding?.linearEmailError?.visibility = View.GONE
                checkChangedDetail()

            }
        })

        binding?.editEmeNumber?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                checkChangedDetail()

            }
        })

        binding?.editEmeBloodGrp?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                binding?.editEmeBloodGrp?.setBackgroundResource(R.drawable.bg_edittext)
                binding?.llBGErrorLayout?.visibility = View.GONE
                checkChangedDetail()

            }
        })
    }

    /**
     * Update runs only after validate() passes. Delete goes straight to a bearer fetch, and the
     * server's first answer decides whether a confirmation is shown.
     */
    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.imgBackArrow -> onBackPressed()

            R.id.btnRefreshAgain -> getDynamicBearer(0)

            R.id.txtEditProfileImage -> selectImage()

            R.id.btnUpdateProfile-> {
               if(validate()) {
                   getDynamicBearer(1)
               }
            }
            R.id.btnDeleteAccount->{
                getDynamicBearer(2)
            }
        }
    }

    /**
     * Checks the first name, last name, email and blood group in that order and stops at the first
     * failure, so only one field is marked at a time. The emergency number is not checked here. An
     * empty blood group fails unless the blood_groups array holds an empty entry.
     */
    private fun validate(): Boolean {
        if (TextUtils.isEmpty(binding?.editName?.text.toString().trim())) {
            binding?.editName?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.linearFNameError?.visibility = View.VISIBLE
            binding?.txtFNameError?.text = getString(R.string.field_cannot_be_empty)
            return false
        } else if (regex.matcher(binding?.editName?.text.toString()).find()) {
            binding?.editName?.setBackgroundResource(R.drawable.bg_error_edittext)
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
        }
        else if (!isBloodGroupValid(binding?.editEmeBloodGrp?.text.toString().trim(),this)) {
            binding?.llBGErrorLayout?.visibility = View.VISIBLE
            binding?.editEmeBloodGrp?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.txtBGError?.text = getString(R.string.valide_blood_grp)
            return false
        }
        return true
    }

    /**
     * Case-insensitive exact match against the blood_groups string array; if the array holds
     * "AB+", typing "ab+" passes, but " AB+" passes only because validate() trims first.
     */
    private fun isBloodGroupValid(bloodGroup: String, context: Context): Boolean {
        val bloodGroups = context.resources.getStringArray(R.array.blood_groups)
        return bloodGroups.any { it.equals(bloodGroup, ignoreCase = true) }
    }

    /**
     * Sends the trimmed form values with the "updateDetails" action. On success it sets backcall
     * to 1 and shows successDialog, which returns to the caller. On error it clears the session on
     * 404, toasts on 104, or maps the server's error_key to the matching field error view,
     * otherwise showing a popup.
     */
    private fun editUserProfile(bearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            val userId = sessionManager?.getStoredAuthKey()
            if (userId != null) {

                val f_name: String = binding?.editName?.text.toString().trim()
                val l_name = binding?.editLName?.text.toString().trim()
                val email = binding?.editEmailId?.text.toString().trim()
                val em_no = binding?.editEmeNumber?.text.toString().trim()
                val bloodGroup = binding?.editEmeBloodGrp?.text.toString().trim()

                ApiClient.editUserProfile(
                    "updateDetails",
                    f_name,
                    l_name,
                    email,
                    em_no,
                    bloodGroup,
                    userId,
                    bearer,
                    object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            LoaderAnimation.stopLoading(this@EditProfileActivity)
                            if (response?.is_error == "false") {
                                backcall = 1
                                successDialog(response.message.toString())
                            } else {
                                // Parsed for every error response, before the code checks, because
                                // error_key lives inside the data payload.
                                val data: LoginData? = Gson().fromJson(response?.data, LoginData::class.java)
                                if(response?.error_code == "404") {
                                    sessionManager?.clearAllData(this@EditProfileActivity)
                                }else if(response?.error_code == "104"){
                                    Toast.makeText(this@EditProfileActivity, response.message.toString(), Toast.LENGTH_SHORT).show()
                                }
                                else {
                                    when (data?.error_key) {
                                        "email_error" -> linearEmailErrorView(response?.message.toString(), true)
                                        "lname_error" -> linearLNameErrorView(response?.message.toString(), true)
                                        "fname_error" -> linearFNameErrorView(response?.message.toString(), true)
                                        else -> {
                                            UtilsClass(this@EditProfileActivity).popup(response?.message.toString(), getString(R.string.ok))
                                        }
                                    }
                                }
                            }
                        }

                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                            LoaderAnimation.stopLoading(this@EditProfileActivity)
                            if (code == 404) {
                                sessionManager?.clearAllData(this@EditProfileActivity)
                            } else {
                                Toast.makeText(this@EditProfileActivity, message.toString(), Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
            }
        } else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(this.getString(R.string.check_internet), getString(R.string.dismiss))
        }
    }

    /**
     * First delete step, sent with flag "0". The server answers with 403 or 405: 403 shows an
     * information popup with a single button, and 405 shows a Cancel / "Yes, Proceed"
     * confirmation. Any other reply only stops the loader.
     */
    private fun deleteUserAccount(bearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            val userId = sessionManager?.getStoredAuthKey()
            if (userId != null) {

                ApiClient.WsDeleteUserAccount(
                    "0",
                    userId,
                    bearer,
                    object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            LoaderAnimation.stopLoading(this@EditProfileActivity)
                            if (response?.error_code == "403") {
                                // The same encrypted bearer is passed along so the confirmation
                                // step can reuse it without another fetch.
                                popup(response.message!!, false,bearer)
                            } else if (response?.error_code == "405") {
                                popup(response.message!!, true,bearer)
                            }
                        }

                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                            LoaderAnimation.stopLoading(this@EditProfileActivity)
                            if (code == 404) {
                                sessionManager?.clearAllData(this@EditProfileActivity)
                            } else {
                                Toast.makeText(this@EditProfileActivity, message.toString(), Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
            }
        } else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(this.getString(R.string.check_internet), getString(R.string.dismiss))
        }
    }


    /**
     * Non-cancelable dialog whose message is rendered as HTML. isVisible switches between a
     * two-button confirmation, with btnStay as "Yes, Proceed" in green, and a one-button notice,
     * with btnOk as "Okay" in green. btnOk always just dismisses.
     */
    fun popup(msg: String, isVisible: Boolean, encryptedBearer: String) {
        val build = DeletePopupLayoutBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(build.root)
        dialog.setCancelable(false)

        val window = dialog.window!!
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())

        build.txtMsg.text = HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
        if (isVisible) {
            build.btnOk.text = "Cancel"
            build.btnStay.text = "Yes, Proceed"
            build.btnStay.visibility = View.VISIBLE
            build.btnStay.background = ContextCompat.getDrawable(this, R.drawable.rectangle_button_green)
            build.btnStay.setTextColor(ContextCompat.getColor(this, R.color.white))
            build.btnOk.background = ContextCompat.getDrawable(this, R.drawable.rectangle_button_border_black)
            build.btnOk.setTextColor(ContextCompat.getColor(this, R.color.black))
        } else {
            build.btnOk.text = "Okay"
            build.btnStay.visibility = View.GONE
            build.btnOk.background = ContextCompat.getDrawable(this, R.drawable.rectangle_button_green)
            build.btnOk.setTextColor(ContextCompat.getColor(this, R.color.white))
        }

        build.btnStay.setOnClickListener {
            dialog.dismiss()
            if (isVisible) {
                // The loader is shown here because confirmUserAccount does not show one itself;
                // its callbacks stop it.
                LoaderAnimation.showLoading(this, "")
                confirmUserAccount(encryptedBearer)
            }
        }

        build.btnOk.setOnClickListener {
            dialog.dismiss()

        }
        dialog.show()
    }
    /**
     * Second delete step, sent with flag "1" and the bearer from the first step. Only is_error
     * "false" leads to the success popup; other replies only stop the loader.
     */
    private fun confirmUserAccount(bearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            val userId = sessionManager?.getStoredAuthKey()
            if (userId != null) {
                ApiClient.WsDeleteUserAccount(
                    "1", userId, bearer, object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            LoaderAnimation.stopLoading(this@EditProfileActivity)
                            if (response?.is_error == "false") {
                                successPopup("Account Deleted Successfully","OKAY")
                            }
                        }

                        override fun onFailure(
                            code: Int?,
                            message: String?,
                            response: ApiResponse?
                        ) {
                            LoaderAnimation.stopLoading(this@EditProfileActivity)
                            if (code == 404) {
                                sessionManager?.clearAllData(this@EditProfileActivity)
                            } else {
                                Toast.makeText(
                                    this@EditProfileActivity,
                                    message.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    })
            }
        } else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(
                this.getString(R.string.check_internet), getString(R.string.dismiss)
            )
        }
    }

    /**
     * Non-cancelable, so its button is the only way out. Tapping it clears the session through
     * clearAllData. The isDestroyed check avoids showing a dialog on a finished activity.
     */
    fun successPopup(msg: String, okText: String) {
        if(!isDestroyed) {
            val build = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.setContentView(build.root)
            dialog.setCancelable(false)

            val window = dialog.window!!
            window.setLayout(MATCH_PARENT, WRAP_CONTENT)
            window.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())

            build.txtMsg.text = HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)

            build.btnOk.text = okText
            build.btnStay.visibility = View.GONE

            build.btnOk.setOnClickListener {
                dialog.dismiss()
                sessionManager?.clearAllData(this)
            }
            dialog.show()
        }
    }

    /**
     * Dispatches on the tapped label text, so the strings in items and in the when branches must
     * stay identical. Both photo sources go through the same permission check, with isGallery
     * choosing the launcher.
     */
    private fun selectImage() {
        val items: Array<CharSequence> = arrayOf("Take Photo", "Choose from Library", "Cancel")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Add Photo")
        builder.setItems(items) { dialog, item ->
            when {
                items[item] == "Take Photo" -> validateCameraPermissions(false)
                items[item] == "Choose from Library" -> validateCameraPermissions(true)
                items[item] == "Cancel" -> dialog.dismiss()
            }
        }
        builder.show()
    }

    /**
     * Picks the permission set by API level: 33+ asks for CAMERA and READ_MEDIA_IMAGES; 29–32 asks
     * for CAMERA and READ_EXTERNAL_STORAGE; older versions also ask for WRITE_EXTERNAL_STORAGE.
     * Camera is requested even for the gallery. Capture starts only when all are granted. A
     * permanent denial, or a Dexter error, shows the allow_permission popup. A plain denial does
     * nothing further.
     */
    private fun validateCameraPermissions(isGallery: Boolean) {
        when {
            Build.VERSION.SDK_INT >= 33 -> {
                Dexter.withContext(this).withPermissions(Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_IMAGES)
                    .withListener(object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {

                            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                capturePhoto(isGallery)
                            }
                            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                                UtilsClass(this@EditProfileActivity).popup(getString(R.string.allow_permission), getString(R.string.ok))
                            }
                        }
                        override fun onPermissionRationaleShouldBeShown(
                            list: List<PermissionRequest>, permissionToken: PermissionToken
                        ) {
                            // Continues straight to the system prompt without showing an
                            // explanation of its own.
                            permissionToken.continuePermissionRequest()
                        }
                    }).withErrorListener { e: DexterError? ->
                        UtilsClass(this).popup(getString(R.string.allow_permission), getString(R.string.ok))
                    }.check()
            }
            Build.VERSION.SDK_INT >= 29 -> {
                Dexter.withContext(this).withPermissions(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {

                            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                capturePhoto(isGallery)
                            }
                            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                                UtilsClass(this@EditProfileActivity).popup(getString(R.string.allow_permission), getString(R.string.ok))
                            }
                        }
                        override fun onPermissionRationaleShouldBeShown(
                            list: List<PermissionRequest>, permissionToken: PermissionToken
                        ) {
                            permissionToken.continuePermissionRequest()
                        }
                    }).withErrorListener { e: DexterError? ->
                        UtilsClass(this).popup(getString(R.string.allow_permission), getString(R.string.ok))
                    }.check()
            }
            else -> {
                Dexter.withContext(this).withPermissions(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {

                            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                capturePhoto(isGallery)
                            }
                            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                                UtilsClass(this@EditProfileActivity).popup(getString(R.string.allow_permission), getString(R.string.ok))
                            }
                        }
                        override fun onPermissionRationaleShouldBeShown(
                            list: List<PermissionRequest>, permissionToken: PermissionToken
                        ) {
                            permissionToken.continuePermissionRequest()
                        }
                    }).withErrorListener { e: DexterError? ->
                        UtilsClass(this).popup(getString(R.string.allow_permission), getString(R.string.ok))
                    }.check()
            }
        }
    }

    // Launches the gallery picker or the camera
    private fun capturePhoto(isGallery: Boolean) {
        if (isGallery) {
            // Selecting image from gallery
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            resultLauncherGallery.launch(intent)
        } else {
            // Capturing image from camera
            val values = ContentValues()
            // An empty MediaStore row is inserted first to obtain a URI for EXTRA_OUTPUT; the
            // camera writes the full-resolution image there, and imageUri keeps it for the result
            // callback.
            values.put(MediaStore.Images.Media.TITLE, "New Picture")
            values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera")
            imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            resultLauncherCamera.launch(intent)
        }
    }

    // To re-confirm the profile uploading
    private fun reconfirmProfileDialog(finalFile: File, bitmapArg: Bitmap, realPath: String) {
        // OK straightens the bitmap, then fetches a bearer and uploads. Cancel drops the decoded
        // bitmap and resets backcall to 0.
        AlertDialog.Builder(this).setMessage("Are you sure you want to upload this file").setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                getUploadProfilePicBearer(finalFile, gettingStraightImage(realPath, bitmapArg))
            }.setNegativeButton(android.R.string.cancel) { dialog, _ ->
                bitmap = null
                backcall = 0
                dialog.dismiss()
            }.show()
    }

    // Straight Image
    private fun gettingStraightImage(photoPath: String, bitmapParam: Bitmap): Bitmap {
        // Reads the EXIF orientation from the file path and rotates only for 90, 180 and 270.
        // Mirrored, normal and undefined orientations return the bitmap unchanged. Only the
        // in-memory bitmap is rotated; the uploaded file keeps its original bytes.
        var bitmap: Bitmap = bitmapParam
        val ei = ExifInterface(photoPath)
        val orientation = ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED
        )
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                bitmap = TransformationUtils.rotateImage(bitmap, 90)
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                bitmap = TransformationUtils.rotateImage(bitmap, 180)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                bitmap = TransformationUtils.rotateImage(bitmap, 270)
            }
        }
        return bitmap!!
    }

    /**
     * Same bearer fetch and encryption as getDynamicBearer, dedicated to the upload. The loader
     * shown here is stopped in uploadProfilePic's callbacks or in this onFailure.
     */
    private fun getUploadProfilePicBearer(finalFile: File, bitmap: Bitmap) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            LoaderAnimation.showLoading(this, "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    val bearer = UtilsClass(this@EditProfileActivity).encrypt(
                        response?.bearer.toString(),
                        UtilsClass(this@EditProfileActivity).initVector,
                        UtilsClass(this@EditProfileActivity).saltKey
                    )?.replace("\n", "")?.trim()
                   uploadProfilePic(finalFile,bitmap,bearer.toString())

                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@EditProfileActivity)
                    Toast.makeText(this@EditProfileActivity, message.toString(), Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(this.getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    // Image converting process
    private fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        // Saves the bitmap into MediaStore under a title made of "IMG" plus the current time in
        // milliseconds, and parses the returned URI string.
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path = MediaStore.Images.Media.insertImage(
            inContext.contentResolver, inImage, "IMG" + System.currentTimeMillis(), null
        )
        return Uri.parse(path)
    }
    
    // Getting Path using URI
    private fun getRealPathFromURI(uri: Uri?): String {
        // Reads MediaStore's DATA column for the URI. It returns "" when the cursor is null, has
        // no rows, lacks the column or holds a non-string value; e.g. an empty result makes
        // moveToFirst fail, and the count check then skips getString.
        var path = ""
        if (contentResolver != null) {
            val cursor = contentResolver.query(uri!!, null, null, null, null)
            if (cursor != null) {
                cursor.moveToFirst()
                val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                if (idx >= 0 && cursor.count > 0 && cursor.getType(idx) == Cursor.FIELD_TYPE_STRING) {
                    path = cursor.getString(idx)
                }
                cursor.close()
            }
        }
        return path
    }

    /**
     * Builds a multipart request: a text/plain "updateDetails" part and a file part named
     * "photograph" with media type "image". On success it sets backcall to 1, stores a scaled
     * Base64 JPEG of the rotated bitmap in photoBase64 and shows that bitmap. No success dialog
     * follows, so the result reaches the caller only through back navigation or a later
     * successDialog.
     */
    private fun uploadProfilePic(finalFile: File, bitmapImg: Bitmap, bearerToken: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            val file = File(finalFile.path)
            val descriptionString = "updateDetails"
            val description = descriptionString.toRequestBody("text/plain".toMediaTypeOrNull())
            val requestFile = file.asRequestBody("image".toMediaTypeOrNull())
            val body = MultipartBody.Part.createFormData("photograph", file.name, requestFile)
            val userId = sessionManager?.getStoredAuthKey()
            if (userId != null) {
                ApiClient.uploadUserProfile(description,
                    body,
                    userId,
                    bearerToken,
                    object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            LoaderAnimation.stopLoading(this@EditProfileActivity)
                            if (response?.is_error == "false") {
                                bitmap = null
                                backcall = 1
                                val photoBytes = ByteArrayOutputStream()
                                // The width is fixed at 300 and the height keeps the aspect ratio
                                // in integer math, multiplying before dividing: 4000×3000 gives
                                // 300×225, and 3000×4000 gives 300×400.
                                Bitmap.createScaledBitmap(bitmapImg, 300, 300 * bitmapImg.height / bitmapImg.width, true)
                                    .compress(Bitmap.CompressFormat.JPEG, 90, photoBytes)
                                photoBase64 = android.util.Base64.encodeToString(photoBytes.toByteArray(), android.util.Base64.DEFAULT)
                                // The upload can finish after the screen is gone; Glide is only
                                // used while the activity and its views still exist.
                                if (!isDestroyed && binding != null) {
                                    Glide.with(this@EditProfileActivity)
                                        .load(bitmapImg)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .dontTransform().into(binding!!.imgProfile)
                                }
                            } else if (response?.error_code == "404") {
                                sessionManager?.clearAllData(this@EditProfileActivity)
                            } else {
                                Toast.makeText(
                                    this@EditProfileActivity,
                                    response?.message.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                            LoaderAnimation.stopLoading(this@EditProfileActivity)
                            if (code == 404) {
                                sessionManager?.clearAllData(this@EditProfileActivity)
                            } else {
                                Toast.makeText(this@EditProfileActivity, message.toString(), Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
            }
        } else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(this.getString(R.string.check_internet), getString(R.string.dismiss))
        }
    }

    /**
     * Non-cancelable success notice. OK returns RESULT_OK with "backcall" and "bitmap" and
     * finishes. backcall is always 1 here because editUserProfile sets it just before calling.
     */
    private fun successDialog(msg: String) {
        val build = PopupLayoutBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(build.root)
        dialog.setCancelable(false)

        val window = dialog.window!!
        window.setLayout(MATCH_PARENT, WRAP_CONTENT)
        window.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())

        build.txtMsg.text = HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
        build.btnOk.text = getString(R.string.ok)
        build.btnStay.visibility = View.GONE

        build.btnOk.setOnClickListener {
            dialog.dismiss()
            val intent = Intent()
            intent.putExtra("backcall", backcall)
            intent.putExtra("bitmap", photoBase64)
            setResult(RESULT_OK, intent)
            finish()
        }
        dialog.show()
    }

    /**
     * Returns the same extras as successDialog once something was saved. Otherwise the default
     * back handling runs and no result is set.
     */
    override fun onBackPressed() {
        if (backcall == 1) {
            val intent = Intent()
            intent.putExtra("backcall", backcall)
            intent.putExtra("bitmap", photoBase64)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Each of the three view helpers shows exactly one of the empty view, the no-internet view and
     * the form. INVISIBLE keeps btnOtherHub's space in the layout while hiding it.
     */
    private fun visibleEmptyView(message: String) {
        binding?.layoutEmptyProfile?.root?.visibility = View.VISIBLE
        binding?.layoutInternetProfile?.root?.visibility = View.GONE
        binding?.nestedScrollView?.visibility = View.GONE
        binding?.layoutEmptyProfile?.btnOtherHub?.visibility = View.INVISIBLE
        binding?.layoutEmptyProfile?.txtEmptyCycle?.text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    private fun visibleProfileView() {
        binding?.layoutEmptyProfile?.root?.visibility = View.GONE
        binding?.layoutInternetProfile?.root?.visibility = View.GONE
        binding?.nestedScrollView?.visibility = View.VISIBLE
    }

    private fun visibleInternetView() {
        binding?.layoutEmptyProfile?.root?.visibility = View.GONE
        binding?.layoutInternetProfile?.root?.visibility = View.VISIBLE
        binding?.nestedScrollView?.visibility = View.GONE
    }

    /**
     * Shows a server-supplied message, rendered as HTML, under the first-name field and turns the
     * field red. The watcher on that field clears both when the user types.
     */
    private fun linearFNameErrorView(error: String, visible: Boolean) {
        if (visible) {
            binding?.linearFNameError?.visibility = View.VISIBLE
            binding?.editName?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.txtFNameError?.text = HtmlCompat.fromHtml(error, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            binding?.linearFNameError?.visibility = View.GONE
        }
    }

    private fun linearLNameErrorView(error: String, visible: Boolean) {
        if (visible) {
            binding?.linearLNameError?.visibility = View.VISIBLE
            binding?.editLName?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.txtLError?.text = HtmlCompat.fromHtml(error, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            binding?.linearLNameError?.visibility = View.GONE
        }
    }

    private fun linearEmailErrorView(error: String, visible: Boolean) {
        if (visible) {
            binding?.linearEmailError?.visibility = View.VISIBLE
            binding?.editEmailId?.setBackgroundResource(R.drawable.bg_error_edittext)
            binding?.txtEmailError?.text = HtmlCompat.fromHtml(error, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            binding?.linearEmailError?.visibility = View.GONE
        }
    }

    // A field counts as changed only when its text is present and differs from the loaded profile
    private fun isChangedDetail(): Boolean {
        // Both sides are lowercased with Locale.ROOT and trimmed, so "john " against "John" counts
        // as unchanged, while "Jon" against "John" counts as changed. It returns at the first
        // differing field. The emergency number and blood group use orEmpty, so a missing server
        // value equals an empty field.
        if (profileData != null) {
           if  ((binding?.editName?.text?.toString()?.lowercase(Locale.ROOT)?.trim())?.equals((profileData?.overview?.firstName.toString().lowercase(Locale.ROOT)).trim()) == false) {
                return true
            }
            else if  ((binding?.editLName?.text?.toString()?.lowercase(Locale.ROOT)?.trim())?.equals((profileData?.overview?.lastName.toString().lowercase(Locale.ROOT)).trim()) == false) {
                return true
            }
            else if  ((binding?.editEmailId?.text?.toString()?.lowercase(Locale.ROOT)?.trim())?.equals((profileData?.overview?.email.toString().lowercase(Locale.ROOT)).trim()) == false) {
                return true
            }
            else if ((binding?.editEmeNumber?.text?.toString()?.lowercase(Locale.ROOT)?.trim())?.equals((profileData?.overview?.em_contact.orEmpty().lowercase(Locale.ROOT)).trim()) == false) {
                return true
            }
            else if ((binding?.editEmeBloodGrp?.text?.toString()?.lowercase(Locale.ROOT)?.trim())?.equals((profileData?.overview?.bloodgroup.orEmpty().lowercase(Locale.ROOT)).trim()) == false) {
                return true
            }
        }
        return  false
    }

    /**
     * Drives the update button: green and enabled when any field differs from the loaded profile,
     * dark and disabled otherwise.
     */
    private fun checkChangedDetail() {
        if (isChangedDetail()) {
            binding?.btnUpdateProfile?.background = getDrawable(R.drawable.rectangle_button_green)
            binding?.btnUpdateProfile?.isEnabled = true
        } else {
            binding?.btnUpdateProfile?.background = getDrawable(R.drawable.rectangle_button_dark)
            binding?.btnUpdateProfile?.isEnabled = false
        }
    }

}
