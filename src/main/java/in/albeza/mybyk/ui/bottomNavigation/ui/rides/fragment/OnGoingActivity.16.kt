package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.text.HtmlCompat
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class OnGoingActivity : AppCompatActivity(), View.OnClickListener,
    Runnable, TextToSpeech.OnInitListener {
    var pastRide: PastRide? = null
    private var binding: ActivityOnGoingBinding? = null
    /**
     * With flag true, the electric layout is shown; with flag false, the plain layout is shown.
     * categoryID only matters when flag is true. Ids other than "11" and "14" leave the pedal
     * views as they were.
     */
    private fun visibleElectricView(flag: Boolean, categoryID: String?) {
        if (flag) {
            binding?.ongoing?.llEstimatedRangeView?.visibility = View.VISIBLE
            binding?.ongoing?.cardLightView?.visibility = View.GONE
            binding?.ongoing?.linearToggleHeadLight?.visibility = View.GONE

            binding?.linearEstRangeMap?.visibility = View.VISIBLE
            binding?.textSpeedLabel?.visibility = View.GONE

            // The battery rows appear only when iDoorUnlockBattery is exactly true. A null
            // pastRide or a null flag hides them.
            if (pastRide?.iDoorUnlockBattery == true) {
                binding?.ongoing?.linearUnlockBattery?.visibility =
                    View.VISIBLE
                binding?.ongoing?.linearLockBattery?.visibility =
                    View.VISIBLE

            } else {
                binding?.ongoing?.linearUnlockBattery?.visibility =
                    View.GONE
                binding?.ongoing?.linearLockBattery?.visibility =
                    View.GONE

            }
            binding?.txtBurnCalories?.visibility = View.GONE

            binding?.appCompatImageView13?.visibility = View.GONE
            binding?.linearLayoutCompat9?.visibility = View.GONE
            binding?.txtCaloriesLabel?.visibility = View.GONE

            binding?.ongoing?.btnReplaceBike?.visibility = View.GONE
            binding?.ongoing?.llSupport?.visibility = View.VISIBLE
            if (categoryID == "11") {
                binding?.ongoing?.cardPedal?.visibility = View.VISIBLE
                binding?.linearPedalPowerModeMap?.visibility = View.VISIBLE
            } else if (categoryID == "14") {
                binding?.ongoing?.cardPedal?.visibility = View.GONE
                binding?.linearPedalPowerModeMap?.visibility = View.GONE

            }
            binding?.ongoing?.linearLockBatteryLabel?.visibility = View.GONE
            binding?.ongoing?.llHelpView?.visibility = View.GONE
        } else {
            binding?.ongoing?.linearLockBatteryLabel?.visibility = View.VISIBLE
            binding?.ongoing?.llEstimatedRangeView?.visibility = View.GONE
            binding?.ongoing?.cardLightView?.visibility = View.GONE
            binding?.ongoing?.cardPedal?.visibility = View.GONE
            binding?.ongoing?.linearUnlockBattery?.visibility = View.GONE
            binding?.ongoing?.linearLockBattery?.visibility = View.GONE
            binding?.ongoing?.linearToggleHeadLight?.visibility = View.GONE
            binding?.linearPedalPowerModeMap?.visibility = View.GONE
            binding?.linearEstRangeMap?.visibility = View.GONE
            binding?.textSpeedLabel?.visibility = View.VISIBLE
            binding?.ongoing?.btnReplaceBike?.visibility = View.GONE
            binding?.ongoing?.llSupport?.visibility = View.VISIBLE
            binding?.ongoing?.llHelpView?.visibility = View.GONE
            // This replaces the child's existing layout params, so any margins or weight set in
            // the layout XML are dropped.
            val params = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            )
            // The value 1 is Gravity.CENTER_HORIZONTAL, so the controls are centred across the
            // width.
            params.gravity = 1
            binding?.ongoing?.linearControlsChild?.layoutParams = params
        }
    }
    private fun warningDialog(requestID: String) {
        // A dialog cannot be attached to a destroyed activity's window, so the method skips the
        // dialog instead of failing.
        if (isDestroyed) {
            return
        }
        val backButtonPopUpLayoutBinding =
            PopupLayoutBinding.inflate(
                this.layoutInflater
            )
        val dialog = Dialog(this)
        dialog.setContentView(backButtonPopUpLayoutBinding.root)
        // The dialog cannot be dismissed with back or an outside tap, so the user must pick one of
        // the two buttons.
        dialog.setCancelable(false)
        val window = dialog.window
        window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        backButtonPopUpLayoutBinding.txtMsg.text = HtmlCompat.fromHtml(
            "<h3>Are you sure?</h3>\n " +
                    "<font color='#555555'> You are trying to cancel your end ride request.</font>",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // The labels are swapped relative to the ids. btnOk reads "no" and only closes the dialog.
        // btnStay reads "yes" and goes on to cancel the request.
        backButtonPopUpLayoutBinding.btnOk.text = getString(R.string.no)
        backButtonPopUpLayoutBinding.btnStay.text = getString(R.string.yes)
        backButtonPopUpLayoutBinding.imgPopup.setImageResource(R.drawable.ic_warning_cancel_request)
        // These sizes are raw pixels, not dp, so the image's on-screen size changes with screen
        // density.
        backButtonPopUpLayoutBinding.imgPopup.layoutParams.height = 190
        backButtonPopUpLayoutBinding.imgPopup.layoutParams.width = 190

        backButtonPopUpLayoutBinding.btnStay.setOnClickListener { v ->
            getDynamicBearerForVR(requestID)
            dialog.dismiss()
        }
        backButtonPopUpLayoutBinding.btnOk.setOnClickListener { v -> dialog.dismiss() }

        if (dialog.isShowing) {
            dialog.dismiss()
            dialog.hide()
        } else {
            dialog.show()
        }

    }
    //Dynamic Bearer Token Response Handler For Cancel Video Request
    private fun getDynamicBearerForVR(requestID: String) {
        val utilsClass = UtilsClass(this)
        val ctx: Context = this@OnGoingActivity
        if (utilsClass.isNetworkStatusAvailable(ctx)) {
            // On failure the loader is stopped here. On success it stays up while control passes
            // to cancelVideoRequest.
            LoaderAnimation.showLoading(ctx, "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(apiResponse: ApiResponse?) {
                    // A null bearer becomes the text "null" before encryption. Line breaks and
                    // outer spaces are stripped so the token is a single line.
                    val tokenBearer = UtilsClass(this@OnGoingActivity).encrypt(
                        apiResponse?.bearer.toString(), UtilsClass(this@OnGoingActivity).initVector,
                        UtilsClass(this@OnGoingActivity).saltKey
                    ).toString().replace("\n", "").trim()
                    cancelVideoRequest(requestID, tokenBearer)
                }

                override fun onFailure(
                    code: Int?,
                    message: String?,
                    response: ApiResponse?
                ) {
                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                    // A null message shows as the text "null".
                    Toast.makeText(
                        this@OnGoingActivity, message.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(ctx).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)

            )
        }

    }

}
