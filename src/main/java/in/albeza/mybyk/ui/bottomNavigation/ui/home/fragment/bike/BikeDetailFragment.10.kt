package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.bike

import android.Manifest
import android.animation.Animator
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.karumi.dexter.listener.DexterError
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.AnimationLayoutBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.databinding.UnlockViewLayoutBinding
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.payment.model.SubscriptionDetails
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.util.Locale
import java.util.StringTokenizer

class BikeDetailFragment(private var callback: CallBackForBike?) : BottomSheetDialogFragment(),
    View.OnClickListener, ToolTipsManager.TipListener {

    var manager: BleManager? = null
    companion object {
        /**
         * Passes the bundle as the fragment's arguments; the callback goes through the
         * constructor.
         */
        fun newInstance(bundle: Bundle, callback: CallBackForBike?): BikeDetailFragment {
            val fragment = BikeDetailFragment(callback)
            fragment.arguments = bundle
            return fragment
        }
    }

    var allCycleDetail: AllCycleDetail? = null
    private var scannerView: DecoratedBarcodeView? = null
    private var sessionManager: SessionManager? = null
    private var currencySymbol: String? = null

    private fun askPermissionForQRScan(e: DexterError?) {
        Toast.makeText(
            requireActivity(),
            getString(R.string.allow_permission),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun showAlertLocation() {
        if (isAdded) {
            val layoutPopupBinding = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(layoutPopupBinding.root)
            // Not cancelable; the user must pick Settings or Dismiss.
            dialog.setCancelable(false)
            val window: Window = dialog.window!!
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            layoutPopupBinding.txtMsg.text =
                HtmlCompat.fromHtml(getString(R.string.location_msg), 0)

            layoutPopupBinding.btnOk.text = getString(R.string.settings)
            layoutPopupBinding.btnStay.text = getString(R.string.dismiss)
            layoutPopupBinding.btnOk.setOnClickListener {
                dialog.dismiss()
                // Opens the system location settings screen. The dialog is closed first so it is
                // not left open behind it.
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            layoutPopupBinding.btnStay.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    // Request location updates
    private fun startLocationUpdates() {
        if (isAdded) {
            if (this.fusedLocationClient != null) {
                // Either fine or coarse permission is enough. With neither, the method returns
                // silently and no updates are requested.
                if (ActivityCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // No location permission granted
                    return
                }
                // locationRequest and locationCallback must be set before this call, or the !!
                // throws. A null Looper delivers callbacks on the calling thread's looper.
                fusedLocationClient?.requestLocationUpdates(
                    locationRequest!!,
                    locationCallback!!,
                    null
                )
            }
        }
    }

    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null
    private var locationRequest: LocationRequest? = null

    // Stop location updates
    private fun stopLocationUpdates() {
        if (isAdded) {
            if (this.fusedLocationClient != null) {
                // locationCallback must be non-null whenever fusedLocationClient is set.
                fusedLocationClient?.removeLocationUpdates(locationCallback!!)
            }
        }
    }

    /**
     * Pausing stops location updates and the scanner. onResume restarts only the scanner.
     */
    override fun onPause() {
        super.onPause()
        if (isAdded) {
            stopLocationUpdates()
            scannerView?.pause()
        }

    }

    override fun dismiss() {
        // Nothing is torn down while the activity is finishing.
        if (!activity?.isFinishing!!) {
            // The sheet is dismissed first. The BLE manager is then stopped, destroyed and cleared
            // with its device, so a later dismiss skips that cleanup.
            super.dismiss()
            if (manager != null) {
                manager?.stopScan()
                manager?.destroy()
                manager = null
                bleDevice = null
            }
            stopLocationUpdates()
            disconnectBleCommand()
        }

    }

    override fun onResume() {
        super.onResume()
        if (isAdded) {
            scannerView?.resume()
        }
    }

    private fun openScanner() {
        if (isAdded) {
            scannerView?.resume()
        }
    }

    private var bleDevice: BleDevice? = null

    private fun cancelOutRequestForRide(encryptedBearer: String) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                val authorization = sessionManager?.getStoredAuthKey()
                // The request is only sent when both an auth key and a sin exist; otherwise the
                // method returns without feedback.
                if (authorization != null && allCycleDetail?.sin != null) {
                    ApiClient.cancelOutRequestForRide(
                        allCycleDetail!!.sin!!,
                        authorization, encryptedBearer, object : ApiClient.ApiRequestCallback {
                            override fun onResponse(response: ApiResponse?) {
                                // A "404" error_code in the body clears all stored session data.
                                if (response?.error_code.equals("404")) {
                                    sessionManager?.clearAllData(requireActivity())
                                }
                            }

                            override fun onFailure(
                                code: Int?,
                                message: String?,
                                response: ApiResponse?
                            ) {
                                // The same 404 rule applies when the call fails with that code, so
                                // both paths clear the session.
                                if (code != null && code == 404) {
                                    sessionManager?.clearAllData(requireActivity())
                                }
                            }
                        }
                    )
                }
            } else {
                // A loader may be running from the caller, so it is stopped before the offline
                // popup.
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }

    private fun showLottieDialog() {
        if (isAdded) {
            val animationLayoutBinding = AnimationLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(animationLayoutBinding.root)
            dialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            dialog.setCancelable(false)
            animationLayoutBinding.txtInfo.visibility = View.VISIBLE
            animationLayoutBinding.txtTitle.text = (getString(R.string.bike_unlock))
            animationLayoutBinding.txtInfo.text = (getString(R.string.enjoy_your_ride))
            animationLayoutBinding.lottieView.setAnimation("new_unlock_animation.json")
            animationLayoutBinding.lottieView.playAnimation()
            animationLayoutBinding.lottieView.addAnimatorListener(object :
                Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Dismissal waits until the fragment is resumed, so the dialog is not
                    // dismissed while the fragment is paused or stopped.
                    lifecycleScope.launchWhenResumed {
                        dialog.dismiss()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            dialog.show()
        } else {
            // When the fragment is not attached, no dialog is built; only the loader is stopped.
            LoaderAnimation.stopLoading(requireActivity())
        }
    }

    internal fun errorBTDialog(msg: String, errorCode: Int) {
        if (isAdded) {
            val unlockViewBinding = UnlockViewLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(unlockViewBinding.root)
            val window: Window = dialog.window!!
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Not cancelable, so only the button closes the error dialog.
            dialog.setCancelable(false)
            // The HTML is converted and then inserted into a plain string, so its tags are removed
            // and any styling is lost. Only the text follows the error code.
            unlockViewBinding.txtInfo.text = "Error $errorCode\n${
                HtmlCompat.fromHtml(
                    msg,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }"
            unlockViewBinding.btnEndRideAgain.setOnClickListener {
                dialog.dismiss()
            }
            if (!dialog.isShowing) {
                dialog.show()
            }
        }
    }
    private fun updateChargesAfterPayment(successResponse: String) {
        if (isAdded) {
            val subscriptionDetails =
                Gson().fromJson(successResponse, SubscriptionDetails::class.java)
            // A recharge amount of 0 means nothing is left to pay. The button switches to the
            // unlock step and the permission checks start straight away.
            if (subscriptionDetails != null && subscriptionDetails.recharge_amount == 0) {
                visibleSecurityDepositView(false)
                binding.btnSelectPlan.text = (getString(R.string.proceed_to_unlock))
                if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                    validatePermissions(subscriptionDetails.recharge_amount)
                } else {
                    // Stops any running loader before the offline popup, so the popup is not left
                    // behind a spinner.
                    LoaderAnimation.stopLoading(requireActivity())
                    UtilsClass(requireActivity()).popup(
                        getString(R.string.check_internet),
                        getString(R.string.ok)
                    )
                }
            }
            // The security-deposit row is shown only when the server sends a non-empty value.
            if (subscriptionDetails?.securityDepositAmount != null && subscriptionDetails.securityDepositAmount!!.isNotEmpty()) {
                binding.linearSecurityDeposit.visibility = View.VISIBLE
                val spannableStr: String
                // Unlike the subscription check below, this comparison ignores case. Only "paid"
                // is green; every other value is red and gets the tooltip.
                when (subscriptionDetails.securityDepositAmount!!.lowercase(Locale.getDefault())) {
                    "paid" -> {
                        binding.imgInsuffcient.visibility = View.GONE
                        spannableStr =
                            "<b><font color='#41CD0A'>${subscriptionDetails.securityDepositAmount}</font><b/>"
                        val builder = SpannableStringBuilder()
                        val boldSpan = StyleSpan(Typeface.BOLD)
                        // The builder is empty, so start is 0 and the bold span covers all of the
                        // appended text.
                        val start = builder.length
                        builder.append(
                            Html.fromHtml(
                                spannableStr,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                        )
                        builder.setSpan(
                            boldSpan,
                            start,
                            builder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        binding.txtSecurityDepositInsufficient.text = (builder)
                    }
                    else -> {
                        binding.imgInsuffcient.visibility = View.VISIBLE
                        spannableStr =
                            "<b><font color='#DE350B'>${subscriptionDetails.securityDepositAmount}</font><b/>"
                        val builder = SpannableStringBuilder()
                        val boldSpan = StyleSpan(android.graphics.Typeface.BOLD)
                        val start = builder.length
                        builder.append(
                            Html.fromHtml(
                                spannableStr,
                                Html.FROM_HTML_MODE_LEGACY
                            )
                        )
                        builder.setSpan(
                            boldSpan,
                            start,
                            builder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        binding.txtSecurityDepositInsufficient.text = (builder)
                        // The tooltip is attached only in the insufficient case.
                        setInsufficientToolTip()
                    }
                }
            } else {
                binding.linearSecurityDeposit.visibility = View.GONE
            }
            // get label and amount for display
            if (subscriptionDetails?.subscriptionDepositAmount != null && subscriptionDetails.subscriptionDepositAmount.equals(
                    "Paid",
                    false
                )
            ) {
                val strS =
                    "<b><font color='#41CD0A'>${subscriptionDetails.subscriptionDepositAmount}</font><b/>"

                val buildersS = SpannableStringBuilder()
                val boldSpanS = StyleSpan(Typeface.BOLD)
                val startS = buildersS.length
                buildersS.append(
                    Html.fromHtml(
                        strS,
                        Html.FROM_HTML_MODE_LEGACY
                    )
                )
                buildersS.setSpan(
                    boldSpanS,
                    startS,
                    buildersS.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                binding.txtDeposite.text = (buildersS)
            } else {
                binding.txtDeposite.text = (subscriptionDetails?.subscriptionDepositAmount.toString())
            }

            // Both the label and the amount must be non-null here. If either is empty, the deposit
            // rows are hidden instead.
            if (subscriptionDetails.subscriptionDepositAmountLabel!!.isNotEmpty() && subscriptionDetails.subscriptionDepositAmount!!.isNotEmpty()
            ) {
                val formattedText =
                    HtmlCompat.fromHtml(subscriptionDetails.subscriptionDepositAmountLabel!!, 0)
                val pastTense = formattedText.toString()
                // The label must contain "(", or the second nextToken() throws. "Deposit
                // (refundable)" splits into "Deposit " and "refundable)". Any text after a second
                // "(" is dropped.
                val tokenizer = StringTokenizer(pastTense, "(")


                val showHt = tokenizer.nextToken()
                val depositLabel = tokenizer.nextToken()

                // The tokenizer removes the "(", so it is put back here and the bracketed part is
                // shown in grey. The example becomes "Deposit " plus a grey " (refundable)".
                val strsubscription = "<font color='#90908F'> ($depositLabel</font>"

                val labelOne = HtmlCompat.fromHtml(showHt, 0)
                val labelTwo = HtmlCompat.fromHtml(strsubscription, 0)

                val display = SpannableStringBuilder()
                    .append(labelOne)
                    .append(labelTwo)

                binding.txtDepositeLabel.text = display
                // The same composed label is shown on both the deposit row and the
                // insufficient-deposit row.
                binding.txtSecurityDepositInsufficientLabel.text = display

            } else {
                // Hides the label and the amount together, so a row never shows a value without
                // its caption.
                binding.txtDepositeLabel.visibility = View.GONE
                binding.txtDeposite.visibility = View.GONE
                binding.txtSecurityDepositInsufficientLabel.visibility = View.GONE
                binding.linearSecurityDepositInsufficient.visibility = View.GONE
            }

            binding.txtDepositePaidLabel.text =
                HtmlCompat.fromHtml(subscriptionDetails.securityDepositPaidLabel, 0)
            binding.txtDepositePaid.text =
                HtmlCompat.fromHtml(subscriptionDetails.securityDepositPaid, 0)
            binding.txtRechargeAmountLabel.text =
                subscriptionDetails?.rechargeAmountLabel?.let { HtmlCompat.fromHtml(it, 0) }
            binding.txtRechargeAmt.text = HtmlCompat.fromHtml("$currencySymbol ${subscriptionDetails?.recharge_amount}",HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

    }
}
