/*
 * Lets a rider report a free-text bike issue, optionally with a photo or short video, and submits
 * it as a multipart request. The QR code, ride ID and station ID come from the launching intent.
 * On submit the message is validated, then getDynamicBearer fetches and encrypts a bearer token,
 * and submitBikeIssue sends the form with the stored auth key. An attachment is captured through a
 * chooser after a camera and media permission check, and its path stays in filePath until submit
 * or clear. A successful upload shows a full-screen animation; when it ends, the activity either
 * restarts BNMainActivity as a new task or returns a backtoscreen result to its caller.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.Manifest
import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOtherReportBinding
import `in`.albeza.mybyk.databinding.AnimationLayoutBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.CycleIssueTypes
import `in`.albeza.mybyk.util.EmojiFilter
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.io.ByteArrayOutputStream
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Implements View.OnClickListener so that one onClick handles the back arrow, upload, clear,
 * submit and skip views that init registers.
 */
class OtherReportActivity : AppCompatActivity(), View.OnClickListener {

    //------- Activity Variables -------//
    private var binding: ActivityOtherReportBinding? = null
    /**
     * Path read from the MediaStore DATA column of a picked content URI; it is only used to build
     * the File whose path is stored in filePath.
     */
    private var decodableString: String? = null
    /**
     * Comes from the "QRCode" extra. Submit is blocked with a toast while it is null or empty, and
     * it is sent as the qrCodeID part.
     */
    private var qrCode: String? = null
    /**
     * Comes from the "rideID" extra. It may be null, in which case a null uniqueId part is passed
     * to ApiClient.submitBikeIssue.
     */
    private var rideID: String? = null
    /**
     * Starts with the "idStations" extra and is replaced by a non-empty stationID from a
     * successful submit response.
     */
    private var idStation: String? = null
    private var sessionManager: SessionManager? = null
    /**
     * Path of the attachment. The empty string means no file, so no report_issue_file part is
     * sent; the clear icon resets it to empty.
     */
    private var filePath = ""
    /**
     * Set only at submit time from filePath: "VIDEO" when the path contains ".mp4", otherwise
     * "IMAGE", even when there is no attachment.
     */
    private var fileType = ""


    /**
     * ACTIVITY LIFE CYCLE
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created before setContentView so that its root can become the content
        // view and init can reach the views.
        binding = ActivityOtherReportBinding.inflate(layoutInflater)

        setContentView(binding?.root)
        init()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding lets the views be collected. Every later access goes through
        // binding?., so a late network or picker callback just skips its view updates.
        binding = null
    }


    /**
     * METHODS
     */
    private fun init() {
        // Wires the header back arrow and the four action views to the shared onClick.
        binding?.headerLayout?.txtHeaderTitle?.text = getString(R.string.report_an_issue)
        binding?.headerLayout?.imgBackArrow?.setOnClickListener(this)
        binding?.llUploadImage?.setOnClickListener(this)
        binding?.imgClear?.setOnClickListener(this)
        binding?.btnSubmitIssue?.setOnClickListener(this)
        binding?.btnSkipIssue?.setOnClickListener(this)
        // The session manager is only read at submit time, for the stored auth key, and on error
        // codes that clear session data.
        sessionManager = SessionManager(this)
        // Intent extras are read once here and not validated; the QR code is checked only when the
        // user submits.
        qrCode = intent.getStringExtra("QRCode")
        Log.e("QrCode", "OtherReportActivity" + qrCode)
        rideID = intent.getStringExtra("rideID")
        Log.e("RideId", "OtherReportActivity" + rideID)
        idStation = intent.getStringExtra("idStations")

        //Emoji Filter Restriction
        binding?.editOtherMsg?.filters = EmojiFilter.getFilter()

        // Any edit restores the normal background, which removes the error background that onClick
        // sets when the message is blank on submit.
        binding?.editOtherMsg?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(arg0: Editable) {
                binding?.editOtherMsg?.setBackgroundResource(R.drawable.bg_edittext)
            }
        })
        binding?.editOtherMsg?.setOnTouchListener { v, event ->           //to provide scrollable fields to multiline edit text & restricting layout to scroll
            if (binding?.editOtherMsg != null && binding?.editOtherMsg!!.hasFocus()) {
                // While the field has focus, the parent is told not to intercept touches, so drags
                // scroll the multiline text instead of the enclosing layout.
                v.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        // A scroll event hands interception back to the parent and is consumed.
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            // Returning false leaves the EditText's own touch handling (cursor, selection, focus)
            // in place.
            false
        }
    }

    //------- OnClickListeners -------//
    override fun onClick(v: View?) {
        when (v?.id) {

            //Header
            R.id.imgBackArrow -> {
                onBackPressed()
            }
            R.id.btnSkipIssue -> {
                // With isRideCompleted true, a fresh BNMainActivity task replaces the current
                // stack; otherwise a result goes back to the caller and this screen finishes.
                if (intent.getBooleanExtra("isRideCompleted", false)) {
                    val intent = Intent(this, BNMainActivity::class.java)
                    // CLEAR_TASK together with NEW_TASK makes BNMainActivity the only activity in
                    // its task, so pressing back cannot return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } else {
                    // In this branch isRideCompleted is false, so backtoscreen resolves to 1 and
                    // is returned with RESULT_OK.
                    val output = Intent()
                    output.putExtra(
                        "backtoscreen",
                        if (intent.getBooleanExtra("isRideCompleted", false)) 0 else 1
                    )
                    setResult(RESULT_OK, output)
                    finish()
                }
            }
            R.id.imgClear -> {
                // Clearing only forgets the path and hides the preview row; the captured file
                // itself is left on storage.
                filePath = ""
                binding?.linearPhotos?.visibility = View.GONE
            }
            //Upload Photo
            R.id.llUploadImage -> {
                // Capture starts only after the permission check reports that everything is
                // granted.
                validateCameraPermissions()
            }
            R.id.btnSubmitIssue -> {
                // The checks run in order. A blank message (after trim, so spaces alone count as
                // blank) marks the field, a missing QR code shows a generic error, and only then
                // does the network chain start.
                if (binding?.editOtherMsg?.text.toString().trim().isEmpty()) {
                    binding?.editOtherMsg?.setBackgroundResource(R.drawable.bg_error_edittext)
                } else if (qrCode == "" || qrCode == null) {
                    Toast.makeText(this, getString(R.string.some_error_occurred), Toast.LENGTH_SHORT)
                        .show()
                } else {
                    getDynamicBearer()
                }
            }
        }

    }

    //APIs
    private fun getDynamicBearer() {
        // First step of submission. The loader shown here stays up through submitBikeIssue, whose
        // callbacks stop it.
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            LoaderAnimation.showLoading(this, "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {

                    // The returned bearer is encrypted with UtilsClass's initVector and saltKey,
                    // and line breaks and surrounding whitespace are removed before it is passed
                    // on. A null bearer is encrypted as the text "null" because of toString.
                    val encryptedBearer = UtilsClass(this@OtherReportActivity).encrypt(
                        response?.bearer.toString(),
                        UtilsClass(this@OtherReportActivity).initVector,
                        UtilsClass(this@OtherReportActivity).saltKey
                    )?.replace("\n", "")?.trim()
                    this@OtherReportActivity.submitBikeIssue(encryptedBearer.toString())
                }

                // On failure the loader stops and the message is toasted; no report is sent.
                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@OtherReportActivity)
                    Toast.makeText(
                        this@OtherReportActivity,
                        message.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } else {
            // Offline: no request is made, and the no-internet popup is shown instead.
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }

    /**
     * Builds the multipart parts and posts the report, using the encrypted bearer from
     * getDynamicBearer and the auth key stored in the session.
     */
    private fun submitBikeIssue(encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            // Example: a path ending in "clip.mp4" yields VIDEO, while a ".jpg" path or an empty
            // path yields IMAGE.
            fileType = if (filePath.contains(".mp4")) {
                "VIDEO"
            } else {
                "IMAGE"
            }
            val fileTypePath = fileType.toRequestBody("text/plain".toMediaTypeOrNull())
            var filePart: MultipartBody.Part? = null
            // The file part is built only when a path was picked; with "" filePart stays null and
            // is passed to ApiClient as null.
            if (filePath.length > 0) {
                val file = File(filePath)
                // The file is sent as-is under the form field report_issue_file, with its own file
                // name and a "*" media type.
                val requestBody = file.asRequestBody("*".toMediaTypeOrNull())
                filePart = MultipartBody.Part.createFormData(
                    "report_issue_file",
                    file.name,
                    requestBody
                )
            }
            // The text fields are sent as text/plain parts; qrCode and rideID keep their
            // nullability through let.
            val qrCodeID = qrCode?.let { it.toRequestBody("text/plain".toMediaTypeOrNull()) }
            val uniqueId = rideID?.let { it.toRequestBody("text/plain".toMediaTypeOrNull()) }
            // The issue type is the fixed value "55" for every report sent from this screen.
            val issueType = "55".toRequestBody("text/plain".toMediaTypeOrNull())
            val issueMsg = binding?.editOtherMsg?.text.toString().trim()
                .toRequestBody("text/plain".toMediaTypeOrNull())

            // The request is sent only when a stored auth key exists and the QR code part is
            // non-null; onClick has already checked that the QR code is non-empty.
            sessionManager?.storedAuthKey?.let {
                if (qrCodeID != null) {
                    ApiClient.submitBikeIssue(uniqueId,
                        qrCodeID,
                        issueType,
                        issueMsg,
                        fileTypePath,
                        filePart,
                        it,
                        encryptedBearer,
                        object : ApiClient.ApiRequestCallback {
                            override fun onResponse(response: ApiResponse?) {
                                LoaderAnimation.stopLoading(this@OtherReportActivity)
                                // is_error arrives as a string, so success means exactly the text
                                // "false"; data is then parsed with Gson into CycleIssueTypes.
                                if (response?.is_error == "false") {
                                    val gson = Gson()
                                    val cycleIssueData = gson.fromJson(
                                        response.data,
                                        CycleIssueTypes::class.java
                                    )
                                    // Only a non-empty stationID replaces idStation; an empty one
                                    // keeps the value from the intent.
                                    if (cycleIssueData.stationID.isNotEmpty()) {
                                        idStation = cycleIssueData.stationID
                                    }
                                    showLottieDialog()
                                } else if (response?.error_code == "404") {
                                    sessionManager?.clearAllData(this@OtherReportActivity)
                                } else if (response?.error_code == "104") {
                                    Toast.makeText(
                                        this@OtherReportActivity,
                                        response?.message.toString(),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    UtilsClass(this@OtherReportActivity).popup(
                                        response?.message.toString(),
                                        getString(R.string.ok)
                                    )
                                }
                            }

                            override fun onFailure(
                                code: Int?,
                                message: String?,
                                response: ApiResponse?
                            ) {
                                LoaderAnimation.stopLoading(this@OtherReportActivity)
                                when {
                                    // Failure handling mirrors the response branch: a failure code
                                    // of 404 clears session data, and any other code toasts the
                                    // message.
                                    code == 404 -> {
                                        sessionManager?.clearAllData(this@OtherReportActivity)
                                    }
                                    else -> Toast.makeText(
                                        this@OtherReportActivity,
                                        message.toString(),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        })
                }
            }
        } else {
            // Offline at this step: nothing is uploaded, and the no-internet popup is shown.
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }

    }

    //Permissions
    private fun validateCameraPermissions() {
        // The permission set depends on API level. From 33 on, media reads need READ_MEDIA_IMAGES and READ_MEDIA_VIDEO.
        // From 29 to 32, READ_EXTERNAL_STORAGE is enough. Below 29, WRITE_EXTERNAL_STORAGE is also
        // requested, since getImageUri writes the bitmap into MediaStore.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The three branches share the same listener logic; only the permission list differs
            // by API level.
            Dexter.withContext(this)
                .withPermissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        // Granted and permanently denied are checked separately. Capture starts
                        // only when every permission is granted, and a permanent denial shows the
                        // popup asking the user to allow permissions.
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            capturePhoto()
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            // show alert dialog
                            UtilsClass(this@OtherReportActivity).popup(
                                getString(R.string.allow_permission),
                                getString(R.string.ok)
                            )
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>,
                        permissionToken: PermissionToken
                    ) {
                        // Continuing the token lets the system permission dialog appear again
                        // without a custom rationale screen.
                        permissionToken.continuePermissionRequest()
                    }
                }).withErrorListener { error: DexterError? ->
                    Toast.makeText(
                        this@OtherReportActivity,
                        getString(R.string.allow_permission),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }.check()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Same flow as above, with CAMERA and READ_EXTERNAL_STORAGE.
            Dexter.withContext(this)
                .withPermissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            capturePhoto()
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            // show alert dialog
                            UtilsClass(this@OtherReportActivity).popup(
                                getString(R.string.allow_permission),
                                getString(R.string.ok)
                            )
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>,
                        permissionToken: PermissionToken
                    ) {
                        permissionToken.continuePermissionRequest()
                    }
                }).withErrorListener { error: DexterError? ->
                    Toast.makeText(
                        this@OtherReportActivity,
                        getString(R.string.allow_permission),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }.check()
        } else {
            // Same flow again, with WRITE_EXTERNAL_STORAGE added.
            Dexter.withContext(this)
                .withPermissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            capturePhoto()
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            // show alert dialog
                            UtilsClass(this@OtherReportActivity).popup(
                                getString(R.string.allow_permission),
                                getString(R.string.ok)
                            )
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>,
                        permissionToken: PermissionToken
                    ) {
                        permissionToken.continuePermissionRequest()
                    }
                }).withErrorListener { error: DexterError? ->
                    Toast.makeText(
                        this@OtherReportActivity,
                        getString(R.string.allow_permission),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }.check()
        }
    }

    //capture photo or video
    private fun capturePhoto() {
        // Builds a chooser with image capture as the main target and video capture as an extra
        // initial option, so the user can pick either one.
        val videoCapture = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        videoCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0) //0 = low quality
        // Video is capped at 20 * 1024 * 1024 = 20,971,520 bytes and at 30 seconds.
        videoCapture.putExtra(MediaStore.EXTRA_SIZE_LIMIT, (20 * (1024 * 1024)).toLong())
        videoCapture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30)
        val captureImage = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val chooser = Intent.createChooser(captureImage, "Capture Image or Video")
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(videoCapture))
        // The result is handled by resultLauncher.
        resultLauncher.launch(chooser)
    }

    //Image/video Result
    private var resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // The launcher is registered in a property initializer, which runs during
                // construction and so before the activity starts, as registerForActivityResult
                // requires. A RESULT_OK with no data hides the preview row, and a canceled capture
                // changes nothing.
                if (result.data != null) {
                    binding?.linearPhotos?.visibility = View.VISIBLE
                    // Video capture returns a content URI. Image capture without an output URI
                    // returns a null data URI and puts a thumbnail bitmap in the "data" extra.
                    val selectedFileUri: Uri? = result.data!!.data
                    if ((selectedFileUri.toString().isNotEmpty() && selectedFileUri.toString()
                            .contains("video/", ignoreCase = true)) || selectedFileUri.toString()
                            .contains("content:", ignoreCase = true)
                    ) {
                        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
                        if (selectedFileUri != null) {
                            val cursor = contentResolver.query(
                                selectedFileUri,
                                filePathColumn,
                                null,
                                null,
                                null
                            )
                            // The path is set only when the query returns at least one row;
                            // otherwise filePath keeps its previous value.
                            if (cursor != null && cursor.count > 0) {
                                if (cursor.moveToFirst()) {
                                    val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                                    decodableString = cursor.getString(columnIndex)
                                    cursor.close()
                                    val selectedVideoPathFile = File(decodableString.toString())
                                    binding?.txtFileOtherIssue?.text = selectedVideoPathFile.name
                                    filePath = selectedVideoPathFile.toString()
                                }
                            }
                        }
                    } else {
                        // A null URI means a thumbnail bitmap came back. It is saved to MediaStore
                        // to get a URI, and that URI is then mapped back to a file path.
                        if (selectedFileUri == null) {
                            val bitmap = result.data?.extras?.get("data") as Bitmap
                            val tempUri = getImageUri(applicationContext, bitmap)
                            // CALL THIS METHOD TO GET THE ACTUAL PATH
                            val finalFile = File(getRealPathFromURI(tempUri))
                            binding?.txtFileOtherIssue?.text = finalFile.name
                            filePath = finalFile.toString()
                        }
                    }
                } else {
                    binding?.linearPhotos?.visibility = View.INVISIBLE
                }
            }
        }

    /**
     * Saves the bitmap into the MediaStore images collection with the title "IMG" followed by the
     * current millis, and returns the resulting URI text parsed as a Uri.
     */
    private fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path = MediaStore.Images.Media.insertImage(
            inContext.contentResolver,
            inImage,
            "IMG" + System.currentTimeMillis(),
            null
        )
        return Uri.parse(path)
    }

    /**
     * Reads the DATA column of the first row for the URI. It returns "" when there is no cursor,
     * no such column, no rows or a null value.
     */
    private fun getRealPathFromURI(uri: Uri?): String {
        var path = ""
        if (contentResolver != null) {
            val cursor = contentResolver.query(uri!!, null, null, null, null)
            if (cursor != null) {
                cursor.moveToFirst()
                val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                if (idx >= 0 && cursor.count > 0) path = cursor.getString(idx) ?: ""
                cursor.close()
            }
        }
        return path
    }

    /**
     * The isDestroyed guard matters because this runs from a network callback that can arrive
     * after the activity is gone, and a dialog cannot be shown for a destroyed activity.
     */
    private fun showLottieDialog() {
        if (!isDestroyed) {
            val lottieView = AnimationLayoutBinding.inflate(layoutInflater)
            val animationDialog = Dialog(this)
            animationDialog.setContentView(lottieView.root)
            // The dialog is non-cancelable and full screen, so the user cannot leave until the
            // animation finishes.
            animationDialog.setCancelable(false)
            animationDialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            lottieView.txtInfo.visibility = View.VISIBLE
            lottieView.txtTitle.text = getString(R.string.report_issue_success_title)
            lottieView.txtInfo.text = getString(R.string.report_issue_success_info)
            lottieView.lottieView.setAnimation("confirmation_tick.json")
            lottieView.lottieView.playAnimation()
            // Navigation waits for the animation to end, then takes the same two exits as the skip
            // button.
            lottieView.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    animationDialog.dismiss()
                    if (intent.getBooleanExtra("isRideCompleted", false)) {
                        val intent = Intent(this@OtherReportActivity, BNMainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    } else {
                        val output = Intent()
                        output.putExtra(
                            "backtoscreen",
                            if (intent.getBooleanExtra("isRideCompleted", false)) 0 else 1
                        )
                        setResult(RESULT_OK, output)
                        finish()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animationDialog.show()
        }
    }
}
