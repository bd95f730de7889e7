package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment

import android.Manifest
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentHomeBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.request.model.RequestImages
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.BottomHubListAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home.HubData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Home screen fragment that also captures document photos and uploads them to the server.
 * imagesList, selectedDocID and resultDocLauncher must be set before an upload or capture starts.
 */
class HomeFragment : Fragment(), OnMapReadyCallback,
    LocationListener, View.OnClickListener,
    BottomHubListAdapter.TerminalClick {
    lateinit var binding: FragmentHomeBinding
    private var docUploadError: String? = null
    private var imageUri: Uri? = null
    private lateinit var imagesList: ArrayList<RequestImages>
    private var selectedDocID: Int? = null
    private var sessionManager: SessionManager? = null
    private lateinit var resultDocLauncher: ActivityResultLauncher<Intent>
    /**
     * Fetches a fresh bearer, then uploads. The loader started here stays visible through the
     * upload and is stopped in the upload callbacks.
     */
    private fun getDynamicBearerUploadDoc() {
        val utilsClass = UtilsClass(requireActivity())
        if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
            LoaderAnimation.showLoading(requireActivity(), "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // The bearer is sent encrypted with the app's init vector and salt key
                    val endbear = UtilsClass(requireActivity()).encrypt(
                        response?.bearer.toString(),
                        UtilsClass(requireActivity()).initVector,
                        UtilsClass(requireActivity()).saltKey
                    )?.replace("\n", "")?.trim()
                    uploadDocuments(endbear.toString())
                }

                override fun onFailure(
                    code: Int?,
                    message: String?,
                    response: ApiResponse?
                ) {
                    LoaderAnimation.stopLoading(requireActivity())
                    Toast.makeText(requireActivity(), message.toString(), Toast.LENGTH_SHORT)
                        .show()
                }
            })
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            UtilsClass(requireActivity()).popup(
                getString(R.string.check_internet), getString(R.string.ok)
            )
        }

    }

    private fun uploadDocuments(endbear: String) {
        // This runs from an async callback, and requireActivity() throws once the fragment is
        // detached, so nothing is built when it is no longer added.
        if (isAdded) {
            // Each image becomes one part under the same "documentFiles[]" field, so the server
            // receives them as a list. An empty imagesList sends no file parts.
            val postImages = Array<MultipartBody.Part?>(imagesList.size) { i ->
                val file: File = File(imagesList[i].path)
                val reqFile: RequestBody =
                    file.asRequestBody("image".toMediaTypeOrNull())
                MultipartBody.Part.createFormData(
                    "documentFiles[]", file.name, reqFile
                )
            }
            val uploadFile = "upload"
                .toRequestBody("text/plain".toMediaTypeOrNull())
            // A null selectedDocID is sent as the text "null".
            val documentTypeID = selectedDocID.toString()
                .toRequestBody("text/plain".toMediaTypeOrNull())
            val isImageVideoUpload = "true"
                .toRequestBody("text/plain".toMediaTypeOrNull())
            // The date of birth is sent empty for this upload.
            val contactPersonDob = ""
                .toRequestBody("text/plain".toMediaTypeOrNull())
            // The number typed in editIdNumber is sent as the registration number.
            val vehicleDocRegNum = binding.lyRestricted.editIdNumber.text.toString()
                .toRequestBody("text/plain".toMediaTypeOrNull())
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                // The upload is only sent when an auth key is stored.
                sessionManager?.storedAuthKey?.let { authKey ->
                    ApiClient.uploadDocument(uploadFile,
                        documentTypeID,
                        isImageVideoUpload,
                        contactPersonDob,
                        vehicleDocRegNum,
                        postImages,
                        authKey,
                        endbear,
                        object : ApiClient.ApiRequestCallback {
                            override fun onResponse(response: ApiResponse?) {
                                // Checked again because the response can arrive after the fragment
                                // is detached.
                                if (isAdded) {
                                    LoaderAnimation.stopLoading(requireActivity())
                                    // is_error arrives as a string. Any value but "false",
                                    // including null, takes the error path.
                                    if (response?.is_error == "false") {
                                        val gson = Gson()
                                        val modelAPS =
                                            gson.fromJson(response?.data, HubData::class.java)
                                        docUploadError =
                                            modelAPS.document_upload_error
                                        // The per-document error is appended straight after the
                                        // message with no separator, so both show in one dialog.
                                        if (!docUploadError.isNullOrEmpty()) {
                                            successDialog(response?.message.toString() + docUploadError)
                                        } else
                                            successDialog(response?.message.toString())
                                    } else {
                                        // "404" clears the stored session, "104" shows only a
                                        // short toast, and any other error uses the same dialog as
                                        // success.
                                        if (response?.error_code == "404") {
                                            sessionManager?.clearAllData(requireActivity())
                                        } else if (response?.error_code == "104") {
                                            Toast.makeText(
                                                requireActivity(),
                                                response?.message,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        } else {
                                            successDialog(response?.message.toString())
                                        }
                                    }
                                }
                            }

                            override fun onFailure(
                                code: Int?,
                                message: String?,
                                response: ApiResponse?
                            ) {
                                if (isAdded) {
                                    LoaderAnimation.stopLoading(requireActivity())
                                    // Same code handling as onResponse, but here the code is an
                                    // Int.
                                    when (code) {
                                        404 -> {
                                            sessionManager?.clearAllData(requireActivity())
                                        }
                                        104 -> {
                                            Toast.makeText(
                                                requireActivity(),
                                                message.toString(),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                        else -> {
                                            successDialog(message.toString())
                                        }
                                    }
                                }
                            }
                        })
                }

            } else {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet), getString(R.string.ok)
                )
            }
        }

    }

    /**
     * Used for both success and error messages. Its only button restarts BNMainActivity in a
     * cleared task, so the current back stack is discarded whatever the outcome.
     */
    private fun successDialog(msg: String) {
        if (isAdded) {
            val dialogBinding = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(dialogBinding.root)
            // Not cancelable, so back or an outside tap cannot close it without the restart.
            dialog.setCancelable(false)

            val window = dialog.window!!
            // The layout is set after setContentView so the popup spans the full width.
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            // A transparent window background lets the popup layout's own background show.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The message is parsed as HTML, so markup from the server is rendered rather than
            // shown as text.
            dialogBinding.txtMsg.text = HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
            dialogBinding.btnOk.text = getString(R.string.ok)
            dialogBinding.btnStay.visibility = View.GONE
            dialogBinding.btnOk.setOnClickListener {
                dialog.dismiss()
                val intent = Intent(requireActivity(), BNMainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
            dialog.show()
        }
    }

    /**
     * Requests storage access and the camera together. The storage permission depends on the API
     * level.
     */
    private fun validateCameraPermissions() {
        val context: Context? = activity
        if (context != null && isAdded) {
            // API 33+ replaces broad storage reads with READ_MEDIA_IMAGES.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Dexter.withContext(context)
                    .withPermissions(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.CAMERA
                    )
                    .withListener(object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                            // Both checks are independent. A denial that is not permanent does
                            // nothing, and the user must tap again.
                            if (report.areAllPermissionsGranted()) {
                                capturePhoto()
                            }
                            if (report.isAnyPermissionPermanentlyDenied) {
                                UtilsClass(context).popup(
                                    getString(R.string.allow_permission),
                                    getString(R.string.ok)
                                )
                            }
                        }

                        override fun onPermissionRationaleShouldBeShown(
                            permissions: List<PermissionRequest>,
                            token: PermissionToken
                        ) {
                            // The system dialog is shown again with no custom rationale first.
                            token.continuePermissionRequest()
                        }
                    }).withErrorListener {
                        UtilsClass(context).popup(
                            getString(R.string.allow_permission),
                            getString(R.string.ok)
                        )
                    }.onSameThread()
                    .check()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Dexter.withContext(context)
                    .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                    .withListener(object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                            if (report.areAllPermissionsGranted()) {
                                capturePhoto()
                            }
                            if (report.isAnyPermissionPermanentlyDenied) {
                                UtilsClass(context).popup(
                                    getString(R.string.allow_permission),
                                    getString(R.string.ok)
                                )
                            }
                        }

                        override fun onPermissionRationaleShouldBeShown(
                            permissions: List<PermissionRequest>,
                            token: PermissionToken
                        ) {
                            token.continuePermissionRequest()
                        }
                    }).withErrorListener {
                        UtilsClass(context).popup(
                            getString(R.string.allow_permission),
                            getString(R.string.ok)
                        )
                    }.onSameThread()
                    .check()
            } else {
                Dexter.withContext(context)
                    .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                    .withListener(object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                            if (report.areAllPermissionsGranted()) {
                                capturePhoto()
                            }
                            if (report.isAnyPermissionPermanentlyDenied) {
                                UtilsClass(context).popup(
                                    getString(R.string.allow_permission),
                                    getString(R.string.ok)
                                )
                            }
                        }

                        override fun onPermissionRationaleShouldBeShown(
                            permissions: List<PermissionRequest>,
                            token: PermissionToken
                        ) {
                            token.continuePermissionRequest()
                        }
                    }).withErrorListener {
                        UtilsClass(context).popup(
                            getString(R.string.allow_permission),
                            getString(R.string.ok)
                        )
                    }.onSameThread()
                    .check()
            }
        }
    }

    /**
     * An empty MediaStore entry is created first so the camera writes the full-size picture to
     * that Uri. imageUri is kept in a field so the result handler can read the photo from it.
     */
    private fun capturePhoto() {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "New Picture")
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera")
        imageUri =
            requireActivity().contentResolver
                ?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        // resultDocLauncher must already be registered, because launching an uninitialized
        // lateinit throws.
        resultDocLauncher.launch(intent)
    }
}
