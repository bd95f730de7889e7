/*
 * Shows the sub-statuses of one issue type, lets the user pick one, add a note and a photo or
 * video, and posts the report. Every server call first goes through ApiClient.getDynamicBearer,
 * and its type argument routes the encrypted bearer either to getCycleStatus (type 1, on open and
 * on retry) or to submitBikeIssue (type 2, on submit). State shared between these steps lives in
 * fields. selectedStatus is set only by the adapter's onItemClick. filePath is set only by the
 * camera result and emptied by imgClear. Both are read when the multipart request is built.
 * Submitting is blocked until a status is picked, and a successful post ends in showLottieDialog,
 * which decides the next screen.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.Manifest
import android.animation.Animator
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivitySubReportIssueBinding
import `in`.albeza.mybyk.databinding.AnimationLayoutBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.adapter.SubReportIssueAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.CycleIssueTypes
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.CycleStatus
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.ListCycleStatus
import `in`.albeza.mybyk.util.EmojiFilter
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The second step of a report: RideIssueActivity passes the chosen issue type ("cycleIssueTypes"
 * as JSON), and this screen lists what exactly is wrong (getCycleStatus), takes an optional note
 * and photo or video, and sends the report with the picked status. The result and the navigation
 * after it are those of RideIssueActivity: home after a completed ride, otherwise backtoscreen=1
 * to the caller.
 */
class SubReportIssueActivity : AppCompatActivity(), View.OnClickListener,
    SubReportIssueAdapter.IssueItemClick {
    /**
     * Set to null in onDestroy, so every view access uses ?. and a late network callback after the
     * screen closes touches no views.
     */
    private var binding: ActivitySubReportIssueBinding? = null
    private var sessionManager: SessionManager? = null
    private var cycleIssueTypes: CycleIssueTypes? = null
    /**
     * Stays null until a row is tapped; onClick checks it to decide between showing the
     * choose-issue error and submitting.
     */
    private var selectedStatus: ListCycleStatus? = null
    private var qrCode: String? = null
    private var rideID: String? = null
    /**
     * Read only after a successful submit, to choose between going home and returning a result.
     */
    private var isRideCompleted = false
    /**
     * An empty string means no attachment, so submitBikeIssue leaves out the file part.
     */
    private var filePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubReportIssueBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    private fun init() {
        binding?.include3?.txtHeaderTitle?.text = getString(R.string.report_an_issue)
        binding?.include3?.imgBackArrow?.setOnClickListener(this)
        binding?.txtUploadImage?.setOnClickListener(this)
        binding?.imgClear?.setOnClickListener(this)
        binding?.btnSubmitIssue?.setOnClickListener(this)
        binding?.internetLayoutIssueSub?.btnRefreshAgain?.setOnClickListener(this)
        // The note box goes through EmojiFilter before its text is sent as the description part.
        binding?.editOtherMsg?.filters = EmojiFilter.getFilter()
        binding?.txtUploadImage?.text = getString(R.string.upload_photo_video)
        binding?.linearPhotos?.visibility = View.GONE
        binding?.llImageErrorLayout?.visibility = View.GONE
        binding?.txtImageError?.visibility = View.GONE

        sessionManager = SessionManager(this)
        rideID = intent.getStringExtra("rideID")
        qrCode = intent.getStringExtra("QRCode")
        isRideCompleted = intent.getBooleanExtra("isRideCompleted", false)
        // If the extra is missing, Gson gives null here, so every later use of cycleIssueTypes
        // goes through ?. and the header title and image are left unset.
        cycleIssueTypes = Gson().fromJson(intent.getStringExtra("cycleIssueTypes"), CycleIssueTypes::class.java)

        binding?.txtIssue?.text = cycleIssueTypes?.cycleIssueTypeName
        cycleIssueTypes?.cycleIssueTypeImage?.let { image ->
            binding?.imgRideIssue?.let {
                GlideToVectorYou.init().with(this).requestBuilder
                    .load(Uri.parse(image))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(it)
            }
        }
        // Loads the status list as soon as the screen opens.
        getDynamicBearer(1)
    }

    /**
     * type 1 loads the list of statuses, type 2 sends the report.
     */
    private fun getDynamicBearer(type: Int) {
        // Offline handling depends on the step. While loading, the offline layout replaces the
        // list, and its refresh button calls type 1 again. While submitting, only a popup appears,
        // so the form and its inputs stay.
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            // The loader is stopped in the callbacks of getCycleStatus or submitBikeIssue, or in
            // onFailure below, not in this onResponse.
            LoaderAnimation.showLoading(this, "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // The bearer from the server is encrypted with UtilsClass's vector and salt,
                    // and newlines are removed so the result travels as a single-line value.
                    val encryptedBearer = UtilsClass(this@SubReportIssueActivity).encrypt(
                        response?.bearer.toString(), UtilsClass(this@SubReportIssueActivity).initVector,
                        UtilsClass(this@SubReportIssueActivity).saltKey)?.replace("\n", "")?.trim().toString()
                    if (type == 1) getCycleStatus(encryptedBearer) else submitBikeIssue(encryptedBearer)
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@SubReportIssueActivity)
                    // A failure while loading fills the empty layout with the message; a failure
                    // while submitting only shows a toast, so the user can retry.
                    if (type == 1) visibleEmpty(message.toString())
                    else Toast.makeText(this@SubReportIssueActivity, message.toString(), Toast.LENGTH_SHORT).show()
                }
            })
        } else if (type == 1) {
            binding?.internetLayoutIssueSub?.root?.visibility = View.VISIBLE
            binding?.nestedScrollView2?.visibility = View.GONE
            binding?.emtpyLayoutIssueSub?.root?.visibility = View.GONE
        } else {
            UtilsClass(this).popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    private fun getCycleStatus(encryptedBearer: String) {
        // Without a stored auth key nothing is requested.
        val authKey = sessionManager?.getStoredAuthKey() ?: return
        // The chosen issue type's idCycleStatus is the key for the list of its sub-statuses.
        ApiClient.getCycleStatus(cycleIssueTypes?.idCycleStatus.toString(), authKey, encryptedBearer,
            object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@SubReportIssueActivity)
                    // is_error arrives as a string, so only the exact text "false" counts as
                    // success.
                    if (response?.is_error == "false") {
                        val data = Gson().fromJson(response.data, CycleStatus::class.java)
                        // A success with no statuses is shown like an error: the empty layout with
                        // the server's message.
                        if (!data.cycle_status.isNullOrEmpty()) {
                            binding?.nestedScrollView2?.visibility = View.VISIBLE
                            binding?.emtpyLayoutIssueSub?.root?.visibility = View.GONE
                            binding?.internetLayoutIssueSub?.root?.visibility = View.GONE
                            binding?.rcSubIssue?.layoutManager = LinearLayoutManager(this@SubReportIssueActivity)
                            // The activity is the adapter's IssueItemClick, so a row tap lands in
                            // onItemClick and sets selectedStatus.
                            binding?.rcSubIssue?.adapter = SubReportIssueAdapter(data.cycle_status, this@SubReportIssueActivity)
                        } else {
                            visibleEmpty(response.message.toString())
                        }
                    } else if (response?.error_code == "404") {
                        sessionManager?.clearAllData(this@SubReportIssueActivity)
                    } else {
                        visibleEmpty(response?.message.toString())
                    }
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@SubReportIssueActivity)
                    if (code == 404) sessionManager?.clearAllData(this@SubReportIssueActivity)
                    else visibleEmpty(message.toString())
                }
            })
    }

    private fun submitBikeIssue(encryptedBearer: String) {
        val authKey = sessionManager?.getStoredAuthKey() ?: return
        // Every plain field is sent as a text/plain part next to the optional file part.
        val textType = "text/plain".toMediaTypeOrNull()
        var filePart: MultipartBody.Part? = null
        // The file is read from filePath under the form name report_issue_file, with the file's
        // own name.
        if (filePath.isNotEmpty()) {
            val file = File(filePath)
            filePart = MultipartBody.Part.createFormData("report_issue_file", file.name,
                file.asRequestBody("*".toMediaTypeOrNull()))
        }
        // Parts go in this order: ride id, QR code, chosen status id, trimmed note, media kind,
        // file. The kind depends only on the path: ".../VID_12.mp4" gives "VIDEO", while
        // ".../IMG_5.jpg" or an empty path gives "IMAGE".
        ApiClient.submitBikeIssue(rideID?.toRequestBody(textType), qrCode?.toRequestBody(textType),
            selectedStatus?.idCycleStatus.toString().toRequestBody(textType),
            binding?.editOtherMsg?.text.toString().trim().toRequestBody(textType),
            (if (filePath.contains(".mp4")) "VIDEO" else "IMAGE").toRequestBody(textType),
            filePart, authKey, encryptedBearer, object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@SubReportIssueActivity)
                    if (response?.is_error == "false") {
                        // On success, navigation is left to the dialog's animation end.
                        showLottieDialog()
                    } else if (response?.error_code == "404") {
                        sessionManager?.clearAllData(this@SubReportIssueActivity)
                    } else {
                        // A server-side rejection keeps the user on the form and shows the server
                        // message in a popup.
                        UtilsClass(this@SubReportIssueActivity).popup(response?.message.toString(), getString(R.string.ok))
                    }
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@SubReportIssueActivity)
                    if (code == 404) sessionManager?.clearAllData(this@SubReportIssueActivity)
                    else Toast.makeText(this@SubReportIssueActivity, message.toString(), Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * Swaps the screen to the empty layout and hides the list and offline views. The message is
     * parsed as HTML, so server markup renders. btnOtherHub is made INVISIBLE, not GONE, so it
     * keeps its space.
     */
    private fun visibleEmpty(message: String) {
        binding?.emtpyLayoutIssueSub?.root?.visibility = View.VISIBLE
        binding?.nestedScrollView2?.visibility = View.GONE
        binding?.internetLayoutIssueSub?.root?.visibility = View.GONE
        binding?.emtpyLayoutIssueSub?.imgEmptyPlace?.setImageResource(R.drawable.ic_timeout)
        binding?.emtpyLayoutIssueSub?.txtEmptyCycle?.text =
            HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding?.emtpyLayoutIssueSub?.btnOtherHub?.visibility = View.INVISIBLE
    }

    /**
     * Only the latest tap is kept. It also hides the error that a submit without a choice may have
     * shown.
     */
    override fun onItemClick(listCycleStatus: ListCycleStatus) {
        selectedStatus = listCycleStatus
        binding?.llImageErrorLayout?.visibility = View.GONE
        binding?.txtImageError?.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBackArrow -> onBackPressed()
            // The camera chooser opens only after the permission check in
            // validateCameraPermissions passes.
            R.id.txtUploadImage -> validateCameraPermissions()
            R.id.imgClear -> {
                // Clearing the path means the next submit sends no file part and reports the kind
                // as "IMAGE".
                filePath = ""
                binding?.linearPhotos?.visibility = View.GONE
            }
            // A status must be picked before the report goes out.
            R.id.btnSubmitIssue -> if (selectedStatus == null) {
                binding?.llImageErrorLayout?.visibility = View.VISIBLE
                binding?.txtImageError?.visibility = View.VISIBLE
                binding?.txtImageError?.text = getString(R.string.choose_issue_error)
            } else {
                // Each submit fetches a fresh bearer before posting.
                getDynamicBearer(2)
            }
            // The retry button on the offline layout reruns the status load.
            R.id.btnRefreshAgain -> getDynamicBearer(1)
        }
    }

    private fun validateCameraPermissions() {
        // The permissions depend on the API level: 33 and above asks for camera plus media images
        // and video; 29 to 32 asks for camera plus read storage; below 29 it also asks for write
        // storage.
        val permissions = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                listOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->
                listOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
            else -> listOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        Dexter.withContext(this).withPermissions(permissions).withListener(object : MultiplePermissionsListener {
            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                // The chooser opens only when every permission is granted. A permanent denial
                // shows a popup. A plain denial does nothing, so the next tap asks again.
                if (report.areAllPermissionsGranted()) capturePhoto()
                if (report.isAnyPermissionPermanentlyDenied) {
                    UtilsClass(this@SubReportIssueActivity).popup(getString(R.string.allow_permission), getString(R.string.ok))
                }
            }

            override fun onPermissionRationaleShouldBeShown(list: List<PermissionRequest>, token: PermissionToken) {
                // The request goes on straight away, with no rationale shown to the user.
                token.continuePermissionRequest()
            }
        }).withErrorListener {
            Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_SHORT).show()
        }.check()
    }

    /**
     * The same chooser as RideIssueActivity: a photo, or a video of at most 30 s and 20 MB.
     */
    private fun capturePhoto() {
        val videoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // A quality of 0 asks the camera app for low-quality video, which keeps files small for
        // the upload.
        videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0)
        // 20 × 1024 × 1024 = 20,971,520 bytes, passed as a Long.
        videoIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, (20 * 1024 * 1024).toLong())
        videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30)
        val chooserIntent = Intent.createChooser(Intent(MediaStore.ACTION_IMAGE_CAPTURE), "Capture Image or Video")
        // The video intent is added as an extra choice beside the image-capture intent that the
        // chooser wraps.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(videoIntent))
        resultLauncher.launch(chooserIntent)
    }

    /**
     * A content URI (a saved photo or video) is turned into its file path; a photo that comes back
     * only as a thumbnail is saved to the gallery first.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            // A returned data URI is used as it is. Otherwise a thumbnail Bitmap in the "data"
            // extra is saved with insertImage as "IMG" plus the current millis, and the URI string
            // that comes back is parsed. If both are missing, uri is null.
            val uri = result.data?.data ?: (result.data?.extras?.get("data") as? Bitmap)?.let { bitmap ->
                MediaStore.Images.Media.insertImage(contentResolver, bitmap,
                    "IMG" + System.currentTimeMillis(), null)?.let { Uri.parse(it) }
            }
            // The URI is turned into a file path, because submitBikeIssue builds the upload from a
            // File.
            val path = uri?.let { getRealPathFromURI(it) }
            // If no path can be resolved, the earlier attachment and its row are kept.
            if (!path.isNullOrEmpty()) {
                filePath = path
                binding?.txtUploadFile?.text = File(path).name
                binding?.linearPhotos?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Queries only the DATA column and reads the first row. A null cursor, no row or a null value
     * gives "". use closes the cursor.
     */
    private fun getRealPathFromURI(uri: Uri): String {
        var path = ""
        contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) path = cursor.getString(0) ?: ""
        }
        return path
    }

    private fun showLottieDialog() {
        // A response that arrives after the activity is destroyed shows no dialog, so nothing is
        // attached to a dead window.
        if (!isDestroyed) {
            val dialogBinding = AnimationLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.setContentView(dialogBinding.root)
            // The dialog cannot be cancelled, so the user cannot skip the navigation that runs at
            // the end of the animation.
            dialog.setCancelable(false)
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialogBinding.txtInfo.visibility = View.VISIBLE
            dialogBinding.txtTitle.text = getString(R.string.report_issue_success_title)
            dialogBinding.txtInfo.text = getString(R.string.report_issue_success_info)
            // The animation is loaded from the confirmation_tick.json asset.
            dialogBinding.lottieView.setAnimation("confirmation_tick.json")
            dialogBinding.lottieView.playAnimation()
            dialogBinding.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    dialog.dismiss()
                    // After a completed ride, BNMainActivity starts with CLEAR_TOP or NEW_TASK,
                    // which removes activities above an existing BNMainActivity in its task.
                    if (isRideCompleted) {
                        val intent = Intent(this@SubReportIssueActivity, BNMainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    } else {
                        // Otherwise the caller gets RESULT_OK with backtoscreen=1, and this screen
                        // closes.
                        setResult(Activity.RESULT_OK, Intent().putExtra("backtoscreen", 1))
                        finish()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            dialog.show()
        }
    }
}
