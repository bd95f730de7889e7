/*
 * Runs the screen where a rider reports a problem with a ride or bike: it loads issue categories
 * from the server, lets the rider open a category or a free-text report, attach one captured photo
 * or video, and submit a description. Every server call first passes through getDynamicBearer,
 * which fetches a bearer, encrypts it and then, by its type argument, either loads the categories
 * (1) or submits the report (2). The capture result stores a local path in filePath, which
 * submitBikeIssue later reads to decide whether a file part is sent and whether it is a video.
 * rideID and qrCode come from the launching intent and are passed on to each child screen. The
 * screen exits in one of two ways: it goes to BNMainActivity when the ride is completed, or it
 * returns RESULT_OK with backtoscreen set to 1. Child screens that send back backtoscreen 1 make
 * this screen pass the same result up and close.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityRideIssueBinding
import `in`.albeza.mybyk.databinding.AnimationLayoutBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.adapter.MyRideIssueAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.CycleIssueTypes
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.RideIssue
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

import java.io.ByteArrayOutputStream
import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Acts as the click listener for every wired view and as the adapter's callback when a category
 * tile is tapped.
 */
class RideIssueActivity : AppCompatActivity(), View.OnClickListener,
    MyRideIssueAdapter.RideIssueClick {
    /**
     * This is set to null in onDestroy, and every access goes through ?., so network callbacks
     * that arrive after the activity is destroyed make no view changes.
     */
    private var binding: ActivityRideIssueBinding? = null
    private var sessionManager: SessionManager? = null
    private var qrCode: String? = null
    private var rideID: String? = null
    /**
     * This is read with a default of 0 and is forwarded only to OtherReportActivity, as a string,
     * so a missing extra arrives there as "0".
     */
    private var idStations: Int? = null
    /**
     * This is filled from a successful submit response, and only when its stationID is non-empty.
     */
    private var idStation: String? = null
    private var categoryID: String? = null
    /**
     * Holds the raw DATA-column path read from a content URI returned by the capture screen.
     */
    private var decodableString: String? = null
    private var mAdapter: MyRideIssueAdapter? = null
    /**
     * An empty string means no attachment. The capture result sets it, the clear icon resets it,
     * and submitBikeIssue reads it.
     */
    private var filePath = ""
    /**
     * This is derived again on each submit from the extension in filePath.
     */
    private var fileType = ""

    /**
     * This launcher is shared by SubReportIssueActivity and OtherReportActivity. It is registered
     * as a property initializer because the Activity Result API needs registration to happen
     * before the activity is started.
     */
    private val rideIssueResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val data = result.data
            // A RESULT_OK reply is expected to carry extras. Any backtoscreen other than 1,
            // including an absent key that reads as 0, keeps this screen open.
            if (data?.extras!!.getInt("backtoscreen") == 1) {
                // The same backtoscreen value is passed up so that each screen in the chain closes
                // in turn.
                val intent = Intent()
                intent.putExtra("backtoscreen", 1)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRideIssueBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // init runs only after setContentView, because it reaches into binding's views.
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Wires every clickable view to onClick, copies the intent extras into fields, and then starts
     * the category load.
     */
    private fun init() {
        binding?.headerLayout?.txtHeaderTitle?.text = getString(R.string.report_an_issue)
        binding?.headerLayout?.imgBackArrow?.setOnClickListener(this)
        binding?.llUploadImage?.setOnClickListener(this)
        binding?.imgClear?.setOnClickListener(this)
        binding?.btnSubmitIssue?.setOnClickListener(this)
        binding?.btnSkipIssue?.setOnClickListener(this)
        binding?.editOtherMsg?.setOnClickListener(this)
        binding?.internetLayoutIssue?.btnRefreshAgain?.setOnClickListener(this)

        sessionManager = SessionManager(this)
        qrCode = intent.getStringExtra("QRCode")
        categoryID = intent.getStringExtra("categoryID")

        Log.e("QrCode", "RideIssueActivity$qrCode")
        rideID = intent.getStringExtra("rideID")

        Log.e("RideId", "RideIssueActivity$rideID")
        idStations = intent.getIntExtra("idStations", 0)

        // Type 1 sends the fresh bearer to getCycleIssueTypes.
        getDynamicBearer(1)
    }


    /**
     * Builds a new four-column grid adapter on each call, so a refresh replaces the whole list.
     * The adapter calls back into onRideIssueClick.
     */
    private fun setListData(rideIssue: ArrayList<CycleIssueTypes>) {
        binding?.rvRideIssueList?.layoutManager = GridLayoutManager(this, 4)
        mAdapter = MyRideIssueAdapter(rideIssue, this, this)
        binding?.rvRideIssueList?.adapter = mAdapter
    }

    /**
     * Sends the request only when both the stored auth key and categoryID are non-null. The result
     * then selects one of the three mutually exclusive panels: the list, the empty panel or the
     * no-internet panel.
     */
    private fun getCycleIssueTypes(encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {

            sessionManager?.getStoredAuthKey()?.let { authKey ->
                categoryID?.let { category ->
                    ApiClient.getCycleIssueTypes(
                        category,
                        "1",
                        authKey,
                        encryptedBearer,
                        object : ApiClient.ApiRequestCallback {
                            override fun onResponse(response: ApiResponse?) {
                                // Stops the loader that getDynamicBearer showed before it fetched
                                // the bearer.
                                LoaderAnimation.stopLoading(this@RideIssueActivity)
                                // The error flag is compared as the string "false", not as a
                                // Boolean.
                                if (response?.is_error() == "false") {
                                    val data: RideIssue = Gson().fromJson(
                                        response.data, RideIssue::class.java
                                    )
                                    // A non-empty category list shows the grid and hides both
                                    // other panels. An empty list falls through to the empty panel
                                    // with the server's message.
                                    if (data.cycleIssueTypes.isNotEmpty() && data.cycleIssueTypes.size != 0) {
                                        binding?.nestedIssue?.visibility = View.VISIBLE
                                        binding?.emtpyLayoutIssue?.root?.visibility = View.GONE
                                        binding?.internetLayoutIssue?.root?.visibility = View.GONE

                                        setListData(data.cycleIssueTypes)
                                    } else {
                                        visibleEmpty(response.message.toString())
                                    }
                                } else if (response?.error_code == "404") {
                                    sessionManager?.clearAllData(this@RideIssueActivity)
                                } else {
                                    visibleEmpty(response?.message.toString())
                                }
                            }

                            // Transport failures follow the same split, using the numeric code 404
                            // instead of the string.
                            override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                                LoaderAnimation.stopLoading(this@RideIssueActivity)
                                if (code == 404) sessionManager?.clearAllData(this@RideIssueActivity)
                                else visibleEmpty(message.toString())
                            }
                        })
                }
            }
        } else {
            // The no-internet panel holds btnRefreshAgain, which restarts the load through
            // getDynamicBearer(1).
            binding?.internetLayoutIssue?.root?.visibility = View.VISIBLE
            binding?.nestedIssue?.visibility = View.GONE
            binding?.emtpyLayoutIssue?.root?.visibility = View.GONE
        }
    }

    /**
     * Shows the empty panel and hides the other two. Callers pass message.toString(), so a null
     * message arrives as the literal text null.
     */
    private fun visibleEmpty(message: String) {
        binding?.emtpyLayoutIssue?.root?.visibility = View.VISIBLE
        binding?.nestedIssue?.visibility = View.GONE
        binding?.internetLayoutIssue?.root?.visibility = View.GONE
        binding?.emtpyLayoutIssue?.imgEmptyPlace?.setImageResource(R.drawable.ic_timeout)
        // The message is parsed as legacy-mode HTML, so any markup from the server is shown
        // formatted rather than as tags.
        binding?.emtpyLayoutIssue?.txtEmptyCycle?.text = HtmlCompat.fromHtml(
            message, HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // INVISIBLE hides the other-hub button but keeps its space in the layout.
        binding?.emtpyLayoutIssue?.btnOtherHub?.visibility = View.INVISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBackArrow -> onBackPressed()
            // When the ride is completed, the rider goes to BNMainActivity. CLEAR_TOP removes this
            // screen and any others above an existing BNMainActivity in the task. Otherwise the
            // screen returns to its caller.
            R.id.btnSkipIssue -> {
                val isRideCompleted = intent.getBooleanExtra("isRideCompleted", false)
                if (isRideCompleted) {
                    val intent = Intent(this, BNMainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } else {
                    val intent = Intent()
                    // This sits in the not-completed branch, so the value sent is always 1.
                    intent.putExtra(
                        "backtoscreen", if (isRideCompleted) 0
                        else 1)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
            // Clearing only empties filePath and hides the preview row. The old file name stays in
            // the hidden text view until the next capture replaces it.
            R.id.imgClear -> {
                filePath = ""
                binding?.linearPhotos?.visibility = View.GONE
            }
            R.id.llUploadImage -> {
                // Capture starts only after the permission check grants everything.
                validateCameraPermissions()
            }

            R.id.editOtherMsg -> {
                val isRideCompleted = intent.getBooleanExtra(
                    "isRideCompleted", false
                )
                // The child's result comes back through rideIssueResult. backtoscreen is 0 for a
                // completed ride and 1 otherwise.
                val intent = Intent(this, OtherReportActivity::class.java)
                    .putExtra("rideID", rideID)
                    .putExtra("QRCode", qrCode)
                    .putExtra("idStations", idStations.toString())
                    .putExtra("isRideCompleted", isRideCompleted)
                    .putExtra("backtoscreen", if (isRideCompleted) 0
                    else 1)
                rideIssueResult.launch(intent)
            }

            R.id.btnSubmitIssue -> {
                // A blank or whitespace-only description does not submit. It only switches the
                // field to the error background, which nothing here resets.
                if (binding?.editOtherMsg?.text.toString().trim().isNotEmpty()) {
                    getDynamicBearer(2)
                } else {
                    binding?.editOtherMsg?.setBackgroundResource(R.drawable.bg_error_edittext)
                }
            }

            R.id.btnRefreshAgain -> getDynamicBearer(1)
        }
    }

    /**
     * type selects the follow-up call: 1 loads categories and 2 submits the report. The loader is
     * shown here, and the follow-up call or a failure branch must stop it.
     */
    private fun getDynamicBearer(type: Int) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            LoaderAnimation.showLoading(this, "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {

                    // The server's bearer is encrypted with UtilsClass's initVector and saltKey
                    // before it is used on any request.
                    val encryptedBearer = UtilsClass(this@RideIssueActivity).encrypt(
                        response?.bearer.toString(), UtilsClass(this@RideIssueActivity).initVector,
                        UtilsClass(this@RideIssueActivity).saltKey)
                    // Every newline and the surrounding whitespace are removed from the encrypted
                    // text before it is passed on.
                    val encryptedBearerString = encryptedBearer?.replace("\n", "")?.trim()

                    if (type == 1) {

                        getCycleIssueTypes(encryptedBearerString.toString())
                    } else if (type == 2) {

                        submitBikeIssue(encryptedBearerString.toString())
                    }
                }

                // A failure during loading fills the empty panel, while a failure during
                // submission only shows a toast, so the filled form stays in place.
                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@RideIssueActivity)
                    if (type == 1) {
                        visibleEmpty(message.toString())
                    } else {
                        Toast.makeText(this@RideIssueActivity,
                            message.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
            })
        } else {
            LoaderAnimation.stopLoading(this)
            // When offline, a load shows the retry panel and a submit shows a popup.
            if (type == 1) {
                binding?.internetLayoutIssue?.root?.visibility = View.VISIBLE
                binding?.nestedIssue?.visibility = View.GONE
                binding?.emtpyLayoutIssue?.root?.visibility = View.GONE
            } else {
                UtilsClass(this).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok))
            }
        }
    }

    /**
     * Builds the multipart request from the description, the ride and QR values, a file-type field
     * and an optional file part. It then shows the success dialog, or routes each error code to
     * its own message style.
     */
    private fun submitBikeIssue(encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {

            // For example, "/storage/DCIM/VID_1.mp4" gives VIDEO. An empty filePath, or any path
            // without ".mp4", gives IMAGE even though no file is attached.
            fileType = if (filePath.contains(".mp4")) "VIDEO" else "IMAGE"
            val requestFileType =
                fileType.toRequestBody("text/plain".toMediaTypeOrNull())
            var imagePart: MultipartBody.Part? = null
            // With no attachment, imagePart stays null, so no file part is built.
            if (filePath.isNotEmpty()) {
                val file = File(filePath)
                val requestFile = file.asRequestBody("*".toMediaTypeOrNull())
                // The part is sent under the form field "report_issue_file" with the file's own
                // name.
                imagePart = MultipartBody.Part.createFormData(
                    "report_issue_file",
                    file.name, requestFile
                )
            }
            val postQrCode = qrCode?.toRequestBody("text/plain".toMediaTypeOrNull())
            val postRideID = rideID?.toRequestBody("text/plain".toMediaTypeOrNull())
            // A fixed value is sent here, whatever categoryID this screen was opened with.
            val categoryId = "55".toRequestBody("text/plain".toMediaTypeOrNull())
            val description = binding?.editOtherMsg?.text.toString().trim().toRequestBody(
                "text/plain".toMediaTypeOrNull())

            // The request goes out only when an auth key is stored and qrCode is non-null.
            // postRideID may still be null.
            sessionManager?.getStoredAuthKey()?.let { authKey ->
                if (postQrCode != null) {
                    ApiClient.submitBikeIssue(postRideID,
                        postQrCode, categoryId, description, requestFileType,
                        imagePart, authKey, encryptedBearer,
                        object : ApiClient.ApiRequestCallback {
                            override fun onResponse(response: ApiResponse?) {
                                LoaderAnimation.stopLoading(this@RideIssueActivity)
                                if (response?.is_error() == "false") {
                                    // The success payload is parsed only to read stationID. The
                                    // success dialog then handles navigation.
                                    val data: CycleIssueTypes = Gson().fromJson(
                                        response.data, CycleIssueTypes::class.java
                                    )
                                    if (data.stationID.isNotEmpty()) {
                                        idStation = data.stationID
                                    }
                                    showLottieDialog()
                                } else if (response?.error_code == "404") {
                                    sessionManager?.clearAllData(this@RideIssueActivity)
                                } else if (response?.error_code == "104") { Toast.makeText(
                                    this@RideIssueActivity, response.message.toString(),
                                    Toast.LENGTH_SHORT).show()
                                } else {
                                    UtilsClass(this@RideIssueActivity).popup(
                                        response?.message.toString(),
                                        getString(R.string.ok)
                                    )
                                }
                            }

                            // Transport failures either clear the session on 404 or show a toast
                            // with the failure message.
                            override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                                LoaderAnimation.stopLoading(this@RideIssueActivity)
                                if (code == 404) sessionManager?.clearAllData(this@RideIssueActivity)
                                else Toast.makeText(this@RideIssueActivity,
                                    message.toString(), Toast.LENGTH_SHORT).show()
                            }
                        })
                }
            }
        } else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(
                getString(R.string.check_internet),
                getString(R.string.ok))
        }
    }

    /**
     * The permissions depend on the API level: 33+ asks for CAMERA and the media reads, 29–32
     * for CAMERA and READ_EXTERNAL_STORAGE, and below 29 WRITE_EXTERNAL_STORAGE is also requested.
     */
    private fun validateCameraPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { /*SDK => +33*/
            Dexter.withContext(this).withPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            ).withListener(object : MultiplePermissionsListener {
                // The same listener is used at each API level. It starts capture only when every
                // permission is granted, and shows a popup only on a permanent denial, so a plain
                // denial simply ends the flow.
                override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        capturePhoto()
                    }
                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                        UtilsClass(this@RideIssueActivity).popup(
                            getString(R.string.allow_permission),
                            getString(R.string.ok)
                        )
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    list: List<PermissionRequest>,
                    permissionToken: PermissionToken
                ) {
                    // The system prompt continues without showing a rationale to the rider first.
                    permissionToken.continuePermissionRequest()
                }
            }).withErrorListener {
                // If Dexter itself reports an error, the rider sees the same permission message as
                // a toast.
                Toast.makeText(
                    this@RideIssueActivity, getString(R.string.allow_permission),
                    Toast.LENGTH_SHORT).show()
            }.check()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Dexter.withContext(this).withPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ).withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        capturePhoto()
                    }
                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                        UtilsClass(this@RideIssueActivity).popup(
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
            }).withErrorListener {
                Toast.makeText(
                    this@RideIssueActivity, getString(
                        R.string.allow_permission
                    ),
                    Toast.LENGTH_SHORT).show()
            }.check()
        } else {
            Dexter.withContext(this).withPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        capturePhoto()
                    }
                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                        UtilsClass(this@RideIssueActivity).popup(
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
            }).withErrorListener {
                Toast.makeText(
                    this@RideIssueActivity, getString(R.string.allow_permission),
                    Toast.LENGTH_SHORT).show()
            }.check()
        }
    }

    /**
     * Opens a chooser with image capture as the main entry and video capture as an extra option.
     * The result goes to resultLauncher.
     */
    private fun capturePhoto() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // Quality 0 asks the camera for low-quality video. The size cap is 20 * 1024 * 1024 =
        // 20,971,520 bytes, and the length cap is 30 seconds.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0)
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, (20 * 1024 * 1024).toLong())
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30)

        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        val chooserIntent = Intent.createChooser(takePhotoIntent,
            "Capture Image or Video")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(intent))

        resultLauncher.launch(chooserIntent)
    }

    /**
     * Turns the capture result into a local file path in filePath and shows its name in the
     * preview row.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            if (result.data != null) {
                // The preview row is shown before the path is resolved, so a URI that matches
                // neither branch leaves it showing the previous name and filePath.
                binding?.linearPhotos?.visibility = View.VISIBLE
                val imageUri: Uri? = result.data!!.data
                if (imageUri.toString().isNotEmpty() && imageUri.toString()
                        .contains("video/", true) || imageUri.toString()
                        .contains("content:", true)
                ) {
                    // The DATA column holds the file-system path, and it is read for video URIs as
                    // well as images.
                    val projection = arrayOf(MediaStore.Images.Media.DATA)
                    val cursor = contentResolver.query(imageUri!!, projection,
                        null, null, null)
                    cursor!!.moveToFirst()
                    val columnIndex = cursor.getColumnIndex(projection[0])
                    decodableString = cursor.getString(columnIndex)
                    cursor.close()
                    val file = File(decodableString.toString())
                    binding?.txtFileRideIssue?.text = file.name
                    filePath = file.toString()
                } else if (imageUri == null) {
                    // With no URI, the camera is expected to return a thumbnail bitmap under the
                    // "data" extra. That bitmap is stored in MediaStore so it can be given a file
                    // path.
                    val bitmap = result.data?.extras?.get("data") as Bitmap
                    val uri = getImageUri(applicationContext, bitmap)
                    val file = File(getRealPathFromURI(uri))
                    binding?.txtFileRideIssue?.text = file.name
                    filePath = file.toString()
                }
            } else {
                // A successful result with no data hides the preview. A cancelled capture leaves
                // everything unchanged.
                binding?.linearPhotos?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Inserts the bitmap into MediaStore under a title made of IMG followed by the current epoch
     * milliseconds, and then parses the returned string into a Uri.
     */
    private fun getImageUri(inContext: Context, inImage: Bitmap): Uri? {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val name = "IMG" + System.currentTimeMillis()
        val path = MediaStore.Images.Media.insertImage(inContext.contentResolver,
            inImage, name, null)
        return Uri.parse(path)
    }

    /**
     * Returns an empty string when the cursor is null, the DATA column is missing (index -1) or
     * there are no rows. For example, an empty path makes filePath empty, so submit sends no file
     * part.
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
     * Passes the tapped category to SubReportIssueActivity as a JSON string, together with the
     * ride and QR values. Its result comes back through rideIssueResult.
     */
    override fun onRideIssueClick(cycleIssueTypes: CycleIssueTypes) {
        val isRideCompleted = intent.getBooleanExtra(
            "isRideCompleted", false
        )
        val data = Gson().toJson(cycleIssueTypes)
        val intent = Intent(
            this, SubReportIssueActivity::class.java)
        intent.putExtra("rideID", rideID)
        intent.putExtra("cycleIssueTypes", data)
        intent.putExtra("QRCode", qrCode)
        intent.putExtra("isRideCompleted", isRideCompleted)
        intent.putExtra("backtoscreen", if (isRideCompleted) 0
        else 1)
        rideIssueResult.launch(intent)
    }

    /**
     * Runs from a network callback, so it first checks isDestroyed. The local binding shadows the
     * field for the dialog's own layout.
     */
    @SuppressLint("SetTextI18n", "InflateParams")
    private fun showLottieDialog() {
        if (!isDestroyed) {
            val binding = AnimationLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.setContentView(binding.root)
            // The dialog cannot be cancelled and fills the screen, so the only way out is the end
            // of the animation.
            dialog.setCancelable(false)
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

            binding.txtInfo.visibility = View.VISIBLE
            binding.txtTitle.text = getString(R.string.report_issue_success_title)
            binding.txtInfo.text = getString(R.string.report_issue_success_info)

            // Plays the confirmation_tick.json asset once. Nothing here sets it to repeat, so
            // onAnimationEnd fires after that single play.
            binding.lottieView.setAnimation("confirmation_tick.json")
            binding.lottieView.playAnimation()
            binding.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Dismisses the dialog and then navigates as the skip button does: to
                // BNMainActivity for a completed ride, otherwise back to the caller with a result.
                override fun onAnimationEnd(animation: Animator) {
                    dialog.dismiss()
                    val isRideCompleted = intent.getBooleanExtra(
                        "isRideCompleted", false
                    )
                    if (isRideCompleted) {
                        val intent = Intent(this@RideIssueActivity, BNMainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    } else {
                        val intent = Intent()
                        // This sits in the not-completed branch, so the value sent is always 1.
                        intent.putExtra(
                            "backtoscreen", if (isRideCompleted) 0
                            else 1)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            // The listener is attached before the dialog is shown, so the end of the animation is
            // not missed.
            dialog.show()
        }
    }
}
