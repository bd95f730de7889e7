package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.bike

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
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
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SubscriptionPlanX
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

/**
 * Bottom sheet for one bike. It scans the bike's QR code, then makes the cycle-out (GPRS) or
 * validate (BLE) request, each with the current subscription.
 */
class BikeDetailFragment(private var callback: CallBackForBike?) : BottomSheetDialogFragment(),
    View.OnClickListener, ToolTipsManager.TipListener {

    private var subscriptionDetail: SubscriptionPlanX? = null
    private var sessionManager: SessionManager? = null
    /**
     * Its sin must equal the scanned QR text, and sin and lockType must be non-null before any
     * request is sent.
     */
    internal var allCycleDetail: AllCycleDetail? = null
    internal var manager: BleManager? = null
    /**
     * Stays 0.0 until assigned; these coordinates go with every cycle-out and validate request.
     */
    private var userLatitude: Double = 0.0
    private var userLongitude: Double = 0.0

    private var scannerView: DecoratedBarcodeView? = null
    private lateinit var beepManager: BeepManager

    companion object {
        /**
         * The bundle becomes the fragment's arguments; the callback goes through the constructor.
         */
        fun newInstance(bundle: Bundle, callback: CallBackForBike?): BikeDetailFragment {
            val fragment = BikeDetailFragment(callback)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun cycleOutViaGPRS(dynamicBearer: String) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                // Each guard below returns silently when its value is null, so no request is made
                // and no message is shown.
                if (sessionManager?.getStoredAuthKey() != null) {
                    if (subscriptionDetail != null) {
                        if (allCycleDetail != null) {
                            if (allCycleDetail?.sin != null) {
                                if (allCycleDetail?.lockType != null) {
                                    ApiClient.cycleOutViaGPRS(
                                        allCycleDetail?.sin!!,
                                        userLatitude,
                                        userLongitude,
                                        subscriptionDetail!!.payasyougo1,
                                        subscriptionDetail!!.idUserSubscriptions.toString(),
                                        "true",
                                        allCycleDetail?.lockType!!,
                                        "Cycle Out - GPRS",
                                        "",
                                        sessionManager?.getStoredAuthKey()!!,
                                        dynamicBearer,
                                        object : ApiClient.ApiRequestCallback {
                                            override fun onResponse(response: ApiResponse?) {
                                                // Network callbacks can arrive after the fragment is
                                                // detached, and requireActivity() would then throw
                                                // IllegalStateException, so nothing runs unless the
                                                // fragment is still added.
                                                if (isAdded) {
                                                    // Only the exact string "false" counts as success; a
                                                    // null response or any other value takes the error
                                                    // branch.
                                                    if ("false" == response?.is_error()) {
                                                        sessionManager?.addRide(true)
                                                        showLottieDialog()
                                                    } else {
                                                        LoaderAnimation.stopLoading(requireActivity())
                                                        // Error codes arrive as strings here; "404" clears
                                                        // the stored session, "104" shows a short toast, and
                                                        // any other code shows a popup.
                                                        if ("404" == response?.error_code) {
                                                            sessionManager?.clearAllData(requireActivity())
                                                        } else if ("104" == response?.error_code) {
                                                            Toast.makeText(
                                                                requireActivity(),
                                                                "${response?.message}",
                                                                Toast.LENGTH_SHORT
                                                            ).show()
                                                        } else {
                                                            // A null message shows nothing at all.
                                                            response?.message?.let {
                                                                UtilsClass(requireActivity()).popup(
                                                                    it,
                                                                    getString(R.string.ok)
                                                                )
                                                            }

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
                                                    // onFailure gets the code as an Int, unlike the
                                                    // string codes in onResponse; 404 clears the session
                                                    // in both paths.
                                                    if (404 == code) {
                                                        sessionManager?.clearAllData(requireActivity())
                                                    } else {
                                                        Toast.makeText(
                                                            requireActivity(),
                                                            message.toString(),
                                                            Toast.LENGTH_SHORT
                                                        ).show()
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
            } else {
                // Without a network connection the loader is stopped and a popup asks the user to
                // check the internet.
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }

    private fun cycleValidateBLE(dynamicBearer: String) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                if (sessionManager?.getStoredAuthKey() != null) {
                    if (subscriptionDetail != null) {
                        if (allCycleDetail != null) {
                            if (allCycleDetail?.sin != null) {
                                ApiClient.cycleValidateBLE(
                                    allCycleDetail?.sin!!,
                                    userLatitude,
                                    userLongitude,
                                    subscriptionDetail!!.payasyougo1,
                                    subscriptionDetail!!.idUserSubscriptions.toString(),
                                    "true",
                                    "Cycle Validate - Bluetooth",
                                    sessionManager?.getStoredAuthKey()!!,
                                    dynamicBearer,
                                    object : ApiClient.ApiRequestCallback {
                                        override fun onResponse(response: ApiResponse?) {
                                            if (isAdded) {
                                                // Unlike the cycle-out path, the loader stops here
                                                // before the result is checked, on success as well.
                                                LoaderAnimation.stopLoading(requireActivity())
                                                if ("false" == response?.is_error()) {
                                                    showBuzzRequest(false)
                                                } else {
                                                    if ("404" == response?.error_code) {
                                                        sessionManager?.clearAllData(requireActivity())
                                                    } else if ("104" == response?.error_code) {
                                                        Toast.makeText(
                                                            requireActivity(),
                                                            "${response?.message}",
                                                            Toast.LENGTH_SHORT
                                                        ).show()
                                                    } else {
                                                        UtilsClass(requireActivity()).popup(
                                                            "${response?.message}",
                                                            getString(R.string.ok)
                                                        )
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
                                                if (404 == code) {
                                                    sessionManager?.clearAllData(requireActivity())
                                                } else {
                                                    Toast.makeText(
                                                        requireActivity(),
                                                        message.toString(),
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            }
                                        }

                                    })
                            }
                        }
                    }
                }
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }

    private fun initScanner() {
        if (isAdded) {
            val dialogBinding = ActivityScanQrCodeBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(dialogBinding.root)
            // Back presses and outside taps do not close the dialog; only a Cancel tap or a
            // matching scan dismisses it.
            dialog.setCancelable(false)
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            scannerView = dialogBinding.QRScannerView
            // Local to this dialog, so the torch state starts off each time the scanner opens.
            var isFlashOn = false
            dialogBinding.btnCancel.setOnClickListener {
                scannerView?.pause()
                dialog.dismiss()
            }

            // Decoding is limited to QR codes, so other barcode formats never reach the callback.
            val formats: List<BarcodeFormat> = mutableListOf(
                BarcodeFormat.QR_CODE
            )

            beepManager = BeepManager(requireActivity())

            scannerView?.barcodeView?.decoderFactory = DefaultDecoderFactory(formats)
            // An empty status text replaces the scanner view's default prompt.
            scannerView?.setStatusText("")
            scannerView?.decodeContinuous(object : BarcodeCallback {
                override fun barcodeResult(result: BarcodeResult?) {

                    // decodeContinuous keeps calling this for each decoded frame. Any code whose
                    // text differs from this bike's sin shows a toast and leaves the dialog open
                    // for another try.
                    if (result != null && allCycleDetail?.sin == result.text) {
                        //barcode scanned successfully
                        beepManager.setBeepEnabled(true)
                        beepManager.playBeepSoundAndVibrate()
                        dialogBinding.edtBikeNumber.setText(result.text)
                        dialog.dismiss()
                        // The loader is shown before the bearer request; the paths above stop it
                        // on errors and on lost network.
                        LoaderAnimation.showLoading(requireActivity(), "")
                        getDynamicBearer(3, 0)
                    } else {
                        Toast.makeText(requireActivity(), "Unable to scan...", Toast.LENGTH_SHORT)
                            .show()
                    }
                }

                override fun possibleResultPoints(resultPoints: List<ResultPoint?>?) {

                }
            })

            openScanner()

            dialogBinding.imgFlashOnOff.setOnClickListener {
                if (!isFlashOn) {
                    isFlashOn = true
                    scannerView?.setTorchOn()
                    // The icon shows the next action, so the "off" icon appears while the torch is
                    // on.
                    dialogBinding.imgFlashOnOff.setImageResource(R.drawable.ic_flash_off)
                } else {
                    isFlashOn = false
                    scannerView?.setTorchOff()
                    dialogBinding.imgFlashOnOff.setImageResource(R.drawable.ic_flash_on)
                }
            }

            //CLOSE BTN CLICK
            dialogBinding.btnCancel.setOnClickListener {
                // A view keeps only one click listener, so this one replaces the earlier listener
                // on btnCancel. Cancel dismisses the dialog and calls getDynamicBearer(0, 0).
                dialog.dismiss()
                getDynamicBearer(0, 0)
            }

            dialog.show()
        }
    }

    private fun askPermissionForQRScan() {
        if (isAdded) {
            Dexter.withContext(requireActivity())
                .withPermission(android.Manifest.permission.CAMERA)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        // The scanner dialog is built only once the camera permission is granted.
                        initScanner()
                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse) {
                        // The result can arrive after the fragment has been detached, so the popup
                        // needs both a live activity and an added fragment.
                        if (activity != null && isAdded) {
                            UtilsClass(requireActivity()).popup(
                                getString(R.string.allow_permission),
                                getString(R.string.ok)
                            )
                        }
                    }

                    // The rationale case shows the same popup as a denial.
                    override fun onPermissionRationaleShouldBeShown(
                        permission: PermissionRequest,
                        token: PermissionToken
                    ) {
                        if (activity != null && isAdded) {
                            UtilsClass(requireActivity()).popup(
                                getString(R.string.allow_permission),
                                getString(R.string.ok)
                            )
                        }
                    }

                }).withErrorListener {
                    // Inside this lambda, this is the fragment; it is passed on together with the
                    // Dexter error.
                    handleQRScanPermissionError(this, it)
                }.check()
        }
    }

}
