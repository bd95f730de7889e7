package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable,
    TextToSpeech.OnInitListener {

    private var binding: ActivityOnGoingBinding? = null

    var manager: BleManager? = null

    private var sessionManager: SessionManager? = null

    private fun cancelVideoRequest(endRideReqId: String, encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            // Without a stored auth key, no request is sent.
            sessionManager?.getStoredAuthKey()?.let { it ->
                ApiClient.cancelVideoRequest(
                    endRideReqId,
                    it,
                    encryptedBearer,
                    object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            // The loader is stopped first on every outcome, including the offline
                            // branch, so it never sits behind a popup.
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            // A missing response or flag never counts as success and falls through
                            // to the error branches. Only the exact text "false" means success.
                            if (response?.is_error.equals("false")) {
                                cancelRideSuccessDialog(
                                    encryptedBearer, response?.message.toString(),
                                    getString(R.string.ok)
                                )
                            } else {
                                // Here error codes are compared as text, while onFailure compares
                                // integer codes. 404 wipes the stored session data.
                                if (response?.error_code.equals("404")) {
                                    sessionManager?.clearAllData(this@OnGoingActivity)
                                } else if (response?.error_code.equals("104")) {
                                    Toast.makeText(
                                        this@OnGoingActivity,
                                        response?.message.toString(),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    UtilsClass(this@OnGoingActivity).popup(
                                        response?.message.toString(),
                                        getString(R.string.ok)
                                    )
                                }
                            }
                        }

                        override fun onFailure(
                            code: Int?,
                            message: String?,
                            response: ApiResponse?
                        ) {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            // This mirrors the onResponse rules: 404 clears the session, 104 shows
                            // a brief toast, and anything else shows a popup.
                            if (code == 404) {
                                sessionManager?.clearAllData(this@OnGoingActivity)
                            } else if (code == 104) {
                                Toast.makeText(
                                    this@OnGoingActivity,
                                    message.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                UtilsClass(this@OnGoingActivity).popup(
                                    message.toString(),
                                    getString(R.string.ok)
                                )
                            }
                        }
                    })
            }
        } else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(
                getString(R.string.check_internet),
                getString(R.string.dismiss)
            )
        }
    }

    fun cancelRideSuccessDialog(
        encryptedBearer: String,
        msg: String,
        okText: String,
    ) {
        // The response can arrive after the activity is destroyed, and showing a dialog on a
        // destroyed activity fails, so the dialog is skipped then.
        if (!isDestroyed) {
            val dialogBinding = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.setContentView(dialogBinding.root)
            // Only the OK button can close this dialog, so the ride reload always runs.
            dialog.setCancelable(false)
            val window = dialog.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // The message is rendered as HTML, so markup in the server text shows as formatting.
            dialogBinding.txtMsg.text =
                HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
            dialogBinding.btnOk.text = okText

            // This leaves a single-button dialog.
            dialogBinding.btnStay.visibility = View.GONE

            // Reload the current ride state after the cancellation is acknowledged
            dialogBinding.btnOk.setOnClickListener {
                dialog.dismiss()
                LoaderAnimation.showLoading(this@OnGoingActivity, "")
                getOnGoingRide(encryptedBearer)
            }

            dialog.show()
        }
    }
}
