package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.databinding.ConfirmEndrideViewBinding
import `in`.albeza.mybyk.databinding.EndRideVideoLayoutBinding
import `in`.albeza.mybyk.databinding.ImageTextLayoutBinding
import `in`.albeza.mybyk.databinding.RenewalOfferViewBinding
import `in`.albeza.mybyk.databinding.RideTagViewBinding
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiClient.ApiRequestCallback
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.endride.EndRideVideoActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.VideoIDData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class OnGoingActivity : AppCompatActivity(),
    View.OnClickListener,
    Runnable, TextToSpeech.OnInitListener {

    private var binding: ActivityOnGoingBinding? = null
    var pastRide: PastRide? = null
    private var sessionManager: SessionManager? = null
    private var errorMsg : String? = null
    private var isVideoSubmit = 1
    var checkBT = 0
    var unlockBT = 0
    private var renewDialog : Dialog?= null
    private var isRideTrack: Boolean = false


    private var resultLauncherVideo: ActivityResultLauncher<Intent>? = null

    private var userLatLong : LatLng? = null
    private var dialogRideTagBinding : RideTagViewBinding? = null
    var manager: BleManager? = null
    private var dataByteArray : ByteArray? = null
    private var dataByteArrayBikeStatus : ByteArray? = null

    private fun unableToUnlockCycle() {
        // Showing a Dialog on a destroyed activity fails with a bad window token, so the whole
        // dialog is skipped then.
        if(!isDestroyed) {
            val rideBinding = ImageTextLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.setContentView(rideBinding.root)
            // Not cancelable, so the OK button is the only way out and the counter reset always
            // runs.
            dialog.setCancelable(false)
            val window = dialog.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            Glide.with(this).asGif().load(R.raw.unable_to_lock)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(rideBinding.imgGif)

            // String resources shown in these dialogs contain HTML markup, so they are rendered
            // through fromHtml instead of being set as plain text.
            rideBinding.txtPopupInfo.text = HtmlCompat.fromHtml(getString(R.string.full_msg_unlock), HtmlCompat.FROM_HTML_MODE_LEGACY)
            rideBinding.btnOk.text = getString(R.string.ok)

            rideBinding.btnOk.setOnClickListener {
                // Every way out of these dialogs resets checkBT and unlockBT to 0, so the next
                // Bluetooth attempt starts with fresh counters.
                checkBT = 0
                unlockBT = 0
                dialog.dismiss()
            }
            rideBinding.btnCancel.visibility = View.GONE
            dialog.show()
        }
    }

    private fun lockAlreadyOpenDialog(idendridereq: String) {
        if(!isDestroyed) {
            val rideBinding = EndRideVideoLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.setContentView(rideBinding.root)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            val window = dialog.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            rideBinding.imgError.setImageResource(R.drawable.ic_error_unlock)
            rideBinding.txtInfo.text = HtmlCompat.fromHtml(
                getString(R.string.unlock_text),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            rideBinding.btnEndRideAgain.setOnClickListener {
                checkBT = 0
                unlockBT = 0
                dialog.dismiss()
                returnBikeProcess()
            }
            rideBinding.imgClose.visibility = View.VISIBLE
            rideBinding.btnSubmitVideo.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                        checkBT = 0
                        unlockBT = 0
                        // idendridereq must be a plain decimal integer string, because toInt()
                        // runs here in the click handler, before gotoVideoScreen is entered. Code
                        // 10 yields the "Lock is not locked" message.
                        gotoVideoScreen(idendridereq.toInt(), 10)
                    }
                }
            )
            rideBinding.imgClose.setOnClickListener {
                checkBT = 0
                unlockBT = 0
                dialog.dismiss()
            }

            // The dialog is cancelable, so back press and outside touches bypass the buttons. This
            // listener resets the counters on those paths too.
            dialog.setOnCancelListener {
                checkBT = 0
                unlockBT = 0
            }

            if (!dialog.isShowing) {
                dialog.show()
            }

        }
    }

    private fun confirmEndRideDialog() {
        // Unlike the other dialogs, this one is guarded by isFinishing rather than isDestroyed.
        if(!isFinishing) {
            val rideBinding = ConfirmEndrideViewBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.setContentView(rideBinding.root)
            dialog.setCancelable(false)
            val window = dialog.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            Glide.with(this).asGif().load(R.raw.unlock_cycle_gif)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(rideBinding.imgEndRideGIF)
            rideBinding.txtConfirmInfo.text =
                HtmlCompat.fromHtml(getString(R.string.confirm_endride_text), HtmlCompat.FROM_HTML_MODE_LEGACY)

            rideBinding.btnConfirmEndRide.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Unlike Cancel, confirming keeps the current counters and goes straight
                        // into the end-ride flow.
                        dialog.dismiss()
                        returnBikeProcess()
                    }
                }
            )
            rideBinding.btnCancel.setOnClickListener {
                checkBT = 0
                unlockBT = 0
                dialog.dismiss()
            }
            dialog.show()
        }
    }



    /**
     * Shared entry point for every "end ride" and "try again" button. It can run many times in one
     * session, so it must start clean on each call.
     */
    internal fun returnBikeProcess() {
        dialogRideTagBinding = null
        dataByteArray = null
        dataByteArrayBikeStatus = null
        // Category "14" ends the ride over Bluetooth and keeps the loader up until that path stops
        // it. Other categories end the ride through ride tracking or a location check. The cached
        // BLE payloads above are cleared first so a retry never reuses bytes from an earlier
        // attempt.
        if(pastRide?.categoryID == "14"){
            LoaderAnimation.showLoading(this, "")
            checkBluetoothAdapter(2)
        }
        else {
            if (isRideTrack) {
                updateRideData()
            } else {
                checkLocationForEndRide()
            }
        }
    }

    private fun serverApiCallErrorDialog(message: String, endRideReqId : Int) {
        if(!isDestroyed) {
            val rideBinding = EndRideVideoLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.setContentView(rideBinding.root)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            val window = dialog.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            rideBinding.imgError.setImageResource(R.drawable.ic_error_location)
            rideBinding.txtInfo.text = HtmlCompat.fromHtml(
                message,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            rideBinding.imgClose.visibility = View.VISIBLE
            rideBinding.btnEndRideAgain.setOnClickListener {
                checkBT = 0
                unlockBT = 0
                dialog.dismiss()
                returnBikeProcess()
            }
            // isVideoSubmit starts at 1, so the submit-video button stays hidden until the value
            // rises above 1.
            if(isVideoSubmit > 1){
                rideBinding.btnSubmitVideo.visibility = View.VISIBLE
            } else{
                rideBinding.btnSubmitVideo.visibility = View.GONE
            }
            rideBinding.btnSubmitVideo.setOnClickListener {

                dialog.dismiss()
                checkBT = 0
                unlockBT = 0
                // Code 0 maps to the "Location Error!" message in gotoVideoScreen.
                gotoVideoScreen(endRideReqId,0)
            }
            rideBinding.imgClose.setOnClickListener {
                checkBT = 0
                unlockBT = 0
                dialog.dismiss()
            }

            dialog.setOnCancelListener {
                checkBT = 0
                unlockBT = 0
            }

            if (!dialog.isShowing) {
                dialog.show()
            }

        }
    }


    private fun videoIDForEndRideRequest(encryptedBearer : String, errorCode:Int){
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            // A request is sent only when both a stored auth key and a user location exist.
            sessionManager?.getStoredAuthKey()?.let { authorization ->
                userLatLong?.let { ApiClient.videoIdRideRequest(it.latitude, it.longitude, "1", authorization,encryptedBearer,
                    object : ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)

                            // The match is case-sensitive. A null response fails it and, with a
                            // null error code, falls through to the generic popup.
                            if (response?.is_error().equals("false", false)) {
                                val videoIdData: VideoIDData
                                val gson = Gson()

                                videoIdData = gson.fromJson(
                                    response?.getData(),
                                    VideoIDData::class.java)

                                gotoVideoScreen(videoIdData.endridereqid,errorCode)
                            } else {
                                // "404" here, and 404 in onFailure, clear the stored session
                                // instead of showing the message.
                                if (response?.getError_code().equals("404", false)) {
                                    sessionManager?.clearAllData(this@OnGoingActivity)
                                } else if (response?.getError_code()
                                        .equals("104", false)
                                ) {
                                    Toast.makeText(
                                        this@OnGoingActivity,
                                        response?.getMessage().toString(),
                                        Toast.LENGTH_SHORT
                                    ).show()

                                } else {
                                    UtilsClass(this@OnGoingActivity).popup(
                                        response?.getMessage().toString(),getString(R.string.ok))

                                }
                            }
                        }

                        override fun onFailure(
                            errorCode: Int?,
                            errorMessage: String?,
                            errorResponse: ApiResponse?
                        ) {
                            LoaderAnimation.stopLoading(
                                this@OnGoingActivity
                            )
                            if (errorCode == 404) {
                                sessionManager?.clearAllData(this@OnGoingActivity)
                            } else {
                                Toast.makeText(
                                    this@OnGoingActivity,
                                    errorMessage.toString(),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }
                    })}
            }
        }
        else {
            // Stops the loader a caller may have shown, because no request will run to stop it.
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(
                getString(R.string.check_internet),getString(R.string.ok))
        }
    }
    /**
     * Builds a readable error text for the video screen. The `when` branches are checked in order,
     * so if a UtilsClass code equals 0 or 10, its own label wins over the fixed labels below.
     */
    internal fun gotoVideoScreen(endRideReqId: Int, errorCode: Int){
        try {
           errorMsg= when(errorCode){
                    UtilsClass(this).getOnDeviceNoSupport() -> {
                        "$errorCode On Device No Support"
                    }
                    UtilsClass(this).getOnDeviceNoFound() -> {
                         "$errorCode On Device No Found"
                    }
                    UtilsClass(this).getOnFailureLockInfo() -> {
                        "$errorCode On Failure Lock Info"
                    }
                    UtilsClass(this).getOnError() -> {
                        "$errorCode On Error"
                    }
                    UtilsClass(this).getOnFailureUnlockCommand() -> {
                         "$errorCode On Failure Unlock Command"
                    }
                    UtilsClass(this).getBleException() -> {
                      "$errorCode Ble Exception"
                    }
                    0 -> {
                        "Location Error!"
                    }
                    10 -> {
                        "Lock is not locked"
                    }
                    else -> {
                       "Something went wrong no code found.."
                    }
                }
            val intent = Intent(this, EndRideVideoActivity::class.java)
                .putExtra("videoRequestID", endRideReqId)
                .putExtra("lockNumber", "${binding?.ongoing?.txtLockNumber?.text}")
                .putExtra("errorMsg", errorMsg)
            // When resultLauncherVideo is null, nothing is launched and the user stays on this
            // screen.
            resultLauncherVideo?.launch(intent)
        } catch (e: Exception) {

        }
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. Only renew_update == 1 refreshes the bearer, and any other
     * result is ignored.
     */
    private val resultLauncherRenew =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val data = result.data
                val myResult = data?.extras
                if (myResult!!.getInt("renew_update") == 1) {
                    getDynamicBearer(0)
                }
            }
        }

    /**
     * At most one renewal dialog is kept: any previous one is dismissed before renewDialog is
     * replaced. isRenewOffer 1 selects the offer image, and any other value selects the reminder
     * image.
     */
    private fun popupRenewOffer(msg: String, title : String, isRenewOffer: Int){
        if(!isDestroyed) {
            renewDialog?.dismiss()
            val dialogRenewalBinding = RenewalOfferViewBinding.inflate(layoutInflater)
            renewDialog = Dialog(this)
            renewDialog!!.setCancelable(false)
            renewDialog!!.setContentView(dialogRenewalBinding.root)
            val window = renewDialog!!.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            if (isRenewOffer == 1) {
                dialogRenewalBinding.imgOffer.setImageResource(R.drawable.ic_renew_offer)
            } else{
                dialogRenewalBinding.imgOffer.setImageResource(R.drawable.ic_renewal_reminder)
            }
            dialogRenewalBinding.txtRenewLabel.text = HtmlCompat.fromHtml(
                title,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            dialogRenewalBinding.txtRenewInfo.text =
                HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
            dialogRenewalBinding.btnRenewNow.setOnClickListener {
                // Dismissed before launching RenewActivity so the dialog is not left over the
                // screen when the result returns.
                renewDialog?.dismiss()
                val intent = Intent(
                    this@OnGoingActivity,
                    RenewActivity::class.java
                )
                resultLauncherRenew.launch(intent)
            }
            dialogRenewalBinding.btnLaterRenew.setOnClickListener {
                renewDialog?.dismiss()
            }
            renewDialog!!.show()
        }
    }

}
