package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment

import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.tomergoldst.tooltips.ToolTipsManager

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.DialogLoaderSubscriptionBinding
import `in`.albeza.mybyk.databinding.ImageTextLayoutBinding
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SubscriptionPlanX
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class PlanNewDetailsDialogFragment : DialogFragment(), View.OnClickListener, ToolTipsManager.TipListener {
    private var allCycleDetail: AllCycleDetail? = null
    private var manager: BleManager? = null
    private var renewProcessDialog: Dialog? = null
    private var sessionManager: SessionManager? = null
    private var subscriptionDetails: SubscriptionPlanX? = null
    private var userLatitude = 0.0
    private var userLongitude = 0.0
    private var userLatLng = LatLng(0.0, 0.0)
    private var terminalLatLng = LatLng(0.0, 0.0)
    /**
     * Distance threshold in metres, compared against the user-to-terminal distance.
     */
    private var distance = 200
    private var promocode: String? = ""

    companion object {
        /**
         * This takes no arguments. The cycle, subscription and session fields start out null, so
         * requests are skipped until those fields are set.
         */
        fun newInstance(): PlanNewDetailsDialogFragment {
            return PlanNewDetailsDialogFragment()
        }
    }

    @SuppressLint("ResourceType")
    private fun buzzRequestForCycleGPRS(authToken : String) {
        if(isAdded) {
            val utilsClass = UtilsClass(requireActivity())
            if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
                val headerValue = sessionManager?.storedAuthKey
                if (headerValue != null) {
                    if (subscriptionDetails != null) {
                        if (allCycleDetail != null) {
                            // If the stored auth key, subscription, cycle or its sin is null, no
                            // request is sent and nothing is shown to the user.
                            if (allCycleDetail?.sin != null) {
                                // Make the API call
                                ApiClient.cycleBuzzRequest(allCycleDetail?.sin!!, userLatitude, userLongitude, subscriptionDetails?.payasyougo1!!, subscriptionDetails?.idUserSubscriptions.toString(),
                                    "true","true", promocode!!, headerValue, authToken, object :
                                        ApiClient.ApiRequestCallback {
                                        override fun onResponse(response: ApiResponse?) {
                                            // The callback can arrive after the fragment is
                                            // detached, and requireActivity() would throw then, so
                                            // every callback checks isAdded first.
                                            if(isAdded) {
                                                // The loader is stopped before any branch runs, so
                                                // it is cleared on success and on every error path.
                                                LoaderAnimation.stopLoading(requireActivity())
                                                if (response?.is_error() == "false") {
                                                    // computeDistanceBetween returns metres, so the user
                                                    // must be under 200 m from the terminal to get the
                                                    // confirmation dialog; anyone farther away is sent
                                                    // to the QR scan instead. Both points default to (0,
                                                    // 0), so if they are never set the distance is 0 and
                                                    // the confirmation always appears.
                                                    if (SphericalUtil.computeDistanceBetween(userLatLng, terminalLatLng) < distance) {
                                                        showBuzzRequest(true)
                                                    } else {
                                                        askPermissionForQRScan()
                                                    }
                                                }else if(response?.error_code=="404"){
                                                    // Error 404 wipes the stored session data and shows
                                                    // no message.
                                                    sessionManager?.clearAllData(requireActivity())

                                                }else if(response?.error_code=="104"){
                                                    // Error 104 shows its message as a short toast
                                                    // instead of a popup.
                                                    Toast.makeText(requireActivity(), response?.message.toString(), Toast.LENGTH_SHORT).show()
                                                } else {
                                                    // Any other error shows a popup only when a message
                                                    // is present. A null response shows nothing.
                                                    if (response != null) {
                                                        if (response.message != null)
                                                            UtilsClass(requireActivity()).popup(
                                                                response.message!!,
                                                                getString(R.string.ok)
                                                            )
                                                    }
                                                }
                                            }
                                        }

                                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                                            if(isAdded) {
                                                LoaderAnimation.stopLoading(requireActivity())
                                                // A 404 failure clears the session just as a 404
                                                // response does. Every other failure toasts the
                                                // message, and a null message prints as "null".
                                                if (code == 404) {
                                                    sessionManager?.clearAllData(requireActivity())

                                                } else
                                                    Toast.makeText(
                                                        requireActivity(),
                                                        message.toString(),
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                            }

                                        }

                                    })
                            }
                        }
                    }
                }

            } else {
                // When there is no network, the loader is stopped and a popup is shown instead of
                // sending a request.
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }



    private fun cycleValidateBLE(authToken : String){
        if(isAdded) {
            val utilsClass = UtilsClass(requireActivity())
            if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
                val headerValue = sessionManager?.storedAuthKey
                if (headerValue != null) {
                    if (subscriptionDetails != null) {
                        if (allCycleDetail != null) {
                            if (allCycleDetail?.sin != null) {
                                // Make the API call
                                ApiClient.cycleValidateBLE(allCycleDetail?.sin!!, userLatitude, userLongitude, subscriptionDetails?.payasyougo1!!, subscriptionDetails?.idUserSubscriptions.toString(),
                                    "true", "Cycle Validate - Bluetooth", headerValue, authToken, object : ApiClient.ApiRequestCallback {
                                        override fun onResponse(response: ApiResponse?) {
                                            if(isAdded) {
                                                LoaderAnimation.stopLoading(requireActivity())
                                                if (response?.is_error() == "false") {
                                                    // A successful BLE validation always shows the
                                                    // confirmation, with no distance check. Confirming
                                                    // then re-runs the BLE validation rather than the
                                                    // buzz request.
                                                    showBuzzRequest(false)
                                                } else if (response?.error_code == "404") {
                                                    sessionManager?.clearAllData(requireActivity())

                                                } else if (response?.error_code == "104") {
                                                    Toast.makeText(requireActivity(), response?.message.toString(), Toast.LENGTH_SHORT).show()
                                                } else {
                                                    if (response != null) {
                                                        if (response.message != null)
                                                            UtilsClass(requireActivity()).popup(
                                                                response.message!!,
                                                                getString(R.string.ok)
                                                            )
                                                    }
                                                }
                                            }
                                        }

                                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                                            if(isAdded) {
                                                LoaderAnimation.stopLoading(requireActivity())
                                                if (code == 404) {
                                                    sessionManager?.clearAllData(requireActivity())

                                                } else
                                                    Toast.makeText(
                                                        requireActivity(),
                                                        message.toString(),
                                                        Toast.LENGTH_SHORT
                                                    ).show()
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

    private fun showBuzzRequest(isGPRS : Boolean) {
        val dialogBinding = ImageTextLayoutBinding.inflate(layoutInflater)
        val d = Dialog(requireActivity())
        d.setContentView(dialogBinding.root)
        // The dialog is not cancelable, so it can only be closed with one of its two buttons.
        d.setCancelable(false)
        val window = d.window
        window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // The background is transparent so that only the inflated layout is visible behind its
        // content.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Load the GIF into the ImageView
        Glide.with(requireActivity())
            .asGif()
            .load(R.raw.unable_to_latch)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(dialogBinding.imgGif)

        // Set the dynamic text in the TextView
        dialogBinding.txtPopupInfo.text = HtmlCompat.fromHtml(getString(R.string.re_confirm_unlock_text) +
                "${"<font color='#000000'>"}<br><h3>${allCycleDetail?.QRCode}</h3></br></font>", HtmlCompat.FROM_HTML_MODE_LEGACY)

        dialogBinding.btnCancel.setOnClickListener { d.dismiss() }

        // Each confirmation re-sends the same request with an empty auth token. A successful reply
        // opens this dialog again, so Cancel is the only way to leave the cycle.
        dialogBinding.btnOk.setOnClickListener {
            d.dismiss()
            if(isGPRS)
                buzzRequestForCycleGPRS("")
            else
                cycleValidateBLE("")
        }
        d.show()
    }

    @SuppressLint("SetTextI18n")
    private fun processRenewDialog() {
        try {
            if(isAdded) {
                // The step view gets three empty labels, so it shows three unlabeled steps with
                // the first one marked complete.
                val descriptions: Array<String> = arrayOf("", "", "")
                val processDialogBinding = DialogLoaderSubscriptionBinding.inflate(layoutInflater)
                renewProcessDialog = Dialog(requireActivity())
                renewProcessDialog?.setContentView(processDialogBinding.root)
                renewProcessDialog?.setCancelable(false)
                // The window is forced to match_parent in both directions so that it covers the
                // whole screen.
                renewProcessDialog?.window!!.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
                renewProcessDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                processDialogBinding.txtProcessName.text = "Renewing Your Subscription"
                processDialogBinding.lottieView.setAnimation("renewing_loader.json");
                processDialogBinding.txtProcessDescription.visibility = View.VISIBLE
                processDialogBinding.stepView
                    .setCompletedPosition(1)
                    .setLabels(descriptions)
                    .setBarColorIndicator(resources?.getColor(R.color.material_blue_grey_800)!!)
                    .setProgressColorIndicator(resources?.getColor(R.color.colorPrimary)!!)
                    .setLabelColorIndicator(resources?.getColor(R.color.colorPrimary)!!)
                    .drawView()

                processDialogBinding.txtProcessDescription.text =
                    "Please Don't Close The App Until\nthe transaction is finished"
                // The animation loops until the dialog is dismissed.
                processDialogBinding.lottieView.setRepeatCount(LottieDrawable.INFINITE)
                processDialogBinding.lottieView.playAnimation()
                // The dialog is kept in renewProcessDialog so that it can be dismissed outside
                // this method.
                renewProcessDialog?.show()
            }

        } catch (e: Exception) {
        }
    }


}
