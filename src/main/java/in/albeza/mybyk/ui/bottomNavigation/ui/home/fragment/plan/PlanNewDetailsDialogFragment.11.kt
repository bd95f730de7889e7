package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

import android.Manifest
import android.animation.Animator
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.google.zxing.client.android.BeepManager
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityScanQrCodeBinding
import `in`.albeza.mybyk.databinding.DialogLoaderSubscriptionSuccessBinding
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SubscriptionPlanX
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

/**
 * Dialog for the chosen plan that checks the bike by QR scan before cycling out over GPRS and
 * shows a success animation.
 */
class PlanNewDetailsDialogFragment : DialogFragment(), View.OnClickListener, ToolTipsManager.TipListener {

    private var sessionManager: SessionManager? = null
    /**
     * Set by the caller; a scan is accepted only when its text equals this bike's sin.
     */
    internal var allCycleDetail: AllCycleDetail? = null
    private var scannerView: DecoratedBarcodeView? = null
    private lateinit var beepManager: BeepManager
    private var subscriptionDetails: SubscriptionPlanX? = null
    private var renewProcessDialog: Dialog? = null
    internal lateinit var manager: BleManager
    private var userLatitude: Double = 0.0
    private var userLongitude: Double = 0.0
    /**
     * Starts empty and is sent as-is with the cycle-out request.
     */
    private var promocode: String? = ""

    companion object {
        /**
         * Takes no arguments, so allCycleDetail and the other state must be set on the instance
         * after creation.
         */
        fun newInstance(): PlanNewDetailsDialogFragment {
            return PlanNewDetailsDialogFragment()
        }
    }

    /**
     * Shows a full-screen, transparent-background success dialog; nothing is shown once the
     * fragment is detached.
     */
    private fun processCompleteDialog() {
        try {
            if (isAdded) {
                val binding = DialogLoaderSubscriptionSuccessBinding.inflate(layoutInflater)
                renewProcessDialog = Dialog(requireActivity())
                renewProcessDialog!!.setContentView(binding.root)
                // Back cannot close this dialog; it closes only when the success animation ends.
                renewProcessDialog!!.setCancelable(false)
                renewProcessDialog!!.window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                renewProcessDialog!!.window!!.setBackgroundDrawable(
                    ColorDrawable(
                        Color.TRANSPARENT
                    )
                )
                binding.txtProcessName.text = "Subscription Renewed Successfully"
                binding.lottieView.setAnimation("renew_success.json")
                binding.txtProcessDescription.visibility = View.GONE

                // The step view needs one label per step, even when the labels are blank.
                val labels = arrayOf("", "", "")

                // Three empty labels give three unlabelled steps; completed position 2 is the last
                // of them (0-based), so the whole bar shows as done.
                binding.stepView.setCompletedPosition(2)
                    .setLabels(labels)
                    .setBarColorIndicator(getResources().getColor(R.color.material_blue_grey_800))
                    .setProgressColorIndicator(getResources().getColor(R.color.colorPrimary))
                    .setLabelColorIndicator(getResources().getColor(R.color.colorPrimary))
                    .drawView()
                binding.txtProcessDescription.text =
                    "Please Don't Close The App Until\nthe transaction is finished"

                // Only the end of the animation matters; it closes both dialogs and finishes the
                // activity.
                binding.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Close the dialog, report the renewal to the host activity and finish it
                        renewProcessDialog?.dismiss()
                        var returnIntent = Intent()
                        returnIntent.putExtra("renew_update",1)
                        // -1 is Activity.RESULT_OK, and "renew_update" = 1 tells the host activity
                        // that the renewal went through.
                        getActivity()?.setResult(-1, returnIntent);
                        dismiss()
                        getActivity()?.finish()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        // Unused
                    }
                })

                binding.lottieView.playAnimation()
                renewProcessDialog?.show()

            }

        } catch (_: java.lang.Exception) {
        }

    }

    /**
     * Sends the cycle-out request with the user's last known coordinates, which stay 0.0 until
     * set.
     */
    private fun cycleOutViaGPRS(encryptedBearer: String) {
        val utilsClass = UtilsClass(requireActivity())
        if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
            // Every value the request needs is unwrapped here; if the session, stored key,
            // subscription, bike, its sin or its lock type is null, no request is sent.
            sessionManager?.let { session ->
                session.storedAuthKey?.let { key ->
                    subscriptionDetails?.let { subscriptionDetails ->
                        allCycleDetail?.let { allCycleDetail ->
                            allCycleDetail.sin?.let { sin ->
                                allCycleDetail.lockType?.let { lockType ->
                                    ApiClient.cycleOutViaGPRS(
                                        sin,
                                        userLatitude,
                                        userLongitude,
                                        subscriptionDetails.payasyougo1,
                                        subscriptionDetails.idUserSubscriptions.toString(),
                                        "true",
                                        lockType,
                                        "Cycle Out - GPRS",
                                        promocode!!,
                                        key,
                                        encryptedBearer,
                                        object :
                                            ApiClient.ApiRequestCallback {
                                            override fun onResponse(response: ApiResponse?) {
                                                // The error flag is compared as the string "false",
                                                // so a null response also falls into the error
                                                // branch.
                                                if (response?.is_error() == "false") {

                                                    sessionManager?.addRide(true)
                                                    showLottieDialog()

                                                } else {
                                                    // Callbacks can arrive after the fragment is
                                                    // detached, and requireActivity() throws then, so
                                                    // the UI work is gated on isAdded.
                                                    if (isAdded) {
                                                        LoaderAnimation.stopLoading(
                                                            requireActivity()
                                                        )
                                                        // Error code "404" wipes the stored session data,
                                                        // "104" shows the server message as a toast, and any
                                                        // other code shows a popup only when a message is
                                                        // present.
                                                        when (response?.error_code) {
                                                            "404" -> {
                                                                sessionManager?.clearAllData(
                                                                    requireActivity()
                                                                )
                                                            }

                                                            "104" -> {
                                                                Toast.makeText(
                                                                    requireActivity(),
                                                                    response?.message.toString(),
                                                                    Toast.LENGTH_SHORT
                                                                )
                                                                    .show()
                                                            }

                                                            else -> {
                                                                // A popup is shown only when the server sent a
                                                                // message.
                                                                response?.message?.let { message ->
                                                                    UtilsClass(
                                                                        requireActivity()
                                                                    ).popup(
                                                                        message,
                                                                        getString(R.string.ok)
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            override fun onFailure(
                                                statusCode: Int?,
                                                message: String?,
                                                errorResponse: ApiResponse?
                                            ) {
                                                if (isAdded) {
                                                    LoaderAnimation.stopLoading(requireActivity())
                                                    when {
                                                        // An HTTP 404 clears the session as the "404" error
                                                        // code does; any other failure shows the message,
                                                        // which reads "null" when none was given.
                                                        statusCode == 404 -> {
                                                            sessionManager?.clearAllData(requireActivity())
                                                        }

                                                        else -> {
                                                            Toast.makeText(
                                                                requireActivity(),
                                                                message.toString(),
                                                                Toast.LENGTH_SHORT
                                                            ).show()
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // With no network the loader is stopped and the user is asked to check the connection
            // instead.
            if (isAdded) {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }

    /**
     * Builds the scan dialog, wires the torch and cancel buttons, and starts the camera.
     */
    private fun initScanner() {
        if (isAdded) {
            val dialogBinding = ActivityScanQrCodeBinding.inflate(layoutInflater)
            val mDialog = Dialog(requireActivity())
            mDialog.setContentView(dialogBinding.root)
            mDialog.setCancelable(false)
            mDialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            scannerView = dialogBinding.QRScannerView
            // Torch state for this dialog only; it starts off.
            var flag = false
            dialogBinding.btnCancel.setOnClickListener {
                scannerView?.pause()
                mDialog.dismiss()
            }
            // The decoder is limited to QR codes, so other barcode formats are never reported.
            val barcodeFormats = mutableListOf(BarcodeFormat.QR_CODE)
            beepManager = BeepManager(requireActivity())
            scannerView?.barcodeView?.decoderFactory = DefaultDecoderFactory(barcodeFormats)
            scannerView?.setStatusText("")
            // Continuous decoding keeps delivering results for every decoded frame, so a
            // mismatching code shows the toast again on each frame until the dialog closes.
            scannerView?.decodeContinuous(object : BarcodeCallback {
                override fun barcodeResult(result: BarcodeResult?) {
                    // Accept the scan only when it matches the selected bike
                    if (result != null && allCycleDetail?.sin == result.text) {
                        // Beeping is switched on each time before playing, so the sound and
                        // vibration always accompany a matching scan.
                        beepManager.isBeepEnabled = true
                        beepManager.playBeepSoundAndVibrate()
                        dialogBinding.edtBikeNumber.setText(result.text)
                        mDialog.dismiss()
                        LoaderAnimation.showLoading(
                            requireActivity(),
                            ""
                        )
                        // The loader shown just above stays up until the bearer flow or the
                        // request callbacks stop it.
                        getDynamicBearer(0, "", 3)
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            "Unable to scan...",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {
                }

            })
            openScanner()
            dialogBinding.imgFlashOnOff.setOnClickListener {
                // The flag tracks the torch state, and the icon always shows the opposite action:
                // flash-off while the torch is on.
                flag = if (!flag) {
                    scannerView?.setTorchOn()
                    dialogBinding.imgFlashOnOff.setImageResource(R.drawable.ic_flash_off)
                    true
                } else {
                    scannerView?.setTorchOff()
                    dialogBinding.imgFlashOnOff.setImageResource(R.drawable.ic_flash_on)
                    false
                }
            }
            // This listener replaces the one set earlier on the same button, so cancelling
            // dismisses the dialog and calls getDynamicBearer with 0 as its last argument.
            dialogBinding.btnCancel.setOnClickListener {
                mDialog.dismiss()
                getDynamicBearer(0, "", 0)
            }
            mDialog.show()
        }
    }

    private fun askPermissionForQRScan() {
        if (isAdded) {
            Dexter.withContext(requireActivity())
                .withPermission(Manifest.permission.CAMERA)
                .withListener(object : PermissionListener {
                    // The scanner is built only after the camera permission is granted.
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        initScanner()
                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse) {
                        UtilsClass(requireActivity()).popup(
                            getString(R.string.allow_permission),
                            getString(R.string.ok)
                        )
                    }

                    // The rationale case shows the same popup as a denial.
                    override fun onPermissionRationaleShouldBeShown(
                        permission: PermissionRequest?,
                        token: PermissionToken?
                    ) {
                        UtilsClass(requireActivity()).popup(
                            getString(R.string.allow_permission),
                            getString(R.string.ok)
                        )
                    }
                }).withErrorListener {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.allow_permission),
                        Toast.LENGTH_SHORT
                    ).show()
                }.check()
        }
    }

    /**
     * Restarts the camera preview when the fragment comes back; scannerView stays null until
     * initScanner runs, so this does nothing before the first scan.
     */
    override fun onResume() {
        super.onResume()
        scannerView?.resume()
    }

    /**
     * Starting the preview is needed for decodeContinuous to receive frames.
     */
    private fun openScanner() {
        scannerView?.resume()
    }
}
