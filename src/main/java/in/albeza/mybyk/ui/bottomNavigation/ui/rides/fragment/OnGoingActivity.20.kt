package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.zoho.commons.ChatComponent
import com.zoho.livechat.android.ZohoLiveChat
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SelectSubscriptionPlanActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

/**
 * Screen for a ride in progress. One onClick handles every control by its view id.
 */
class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable,
    TextToSpeech.OnInitListener {
    private var binding: ActivityOnGoingBinding? = null
    var pastRide: PastRide? = null
    var manager: BleManager? = null
    private var isCheckBikeBattery = 0
    private var isLockBatteryLightOn: Boolean = false
    private var isNotification: Boolean = false
    private var isBleFromSearch: Boolean = false
    private var isShowingUnlock: Boolean = false
    private var bikeBatteryStatus = 0
    private var clickFromEndRide = 0
    private var clickFromUnLock = 0
    private var clickFromHeadLight = 0
    private var sessionManager: SessionManager? = null
    private lateinit var resultLauncherRenew: ActivityResultLauncher<Intent>

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBackArrow -> {
                onBackPressed()
            }

            R.id.txtReNewPlan -> {
                // Each missing pastRide field becomes the text "null" through toString(), not an
                // empty string. The QR code fills two slots.
                val value = AllCycleDetail(
                    "",
                    "",
                    pastRide?.lockQRcode.toString(),
                    "",
                    "",
                    pastRide?.categoryID.toString(),
                    pastRide?.categoryName.toString(),
                    "",
                    "",
                    "",
                    "",
                    pastRide?.lockType.toString(),
                    pastRide?.macAddress.toString(),
                    pastRide?.lockQRcode.toString(),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    pastRide?.iDoorLockKey.toString(),
                    "",
                    0.0
                )
                // The alert icon is switched off before the renewal screen opens.
                inactiveNotificationIcon()
                val gson = Gson()
                val intent = Intent(this@OnGoingActivity, SelectSubscriptionPlanActivity::class.java)
                intent.putExtra("idStations", pastRide?.stationID?.toInt())
                intent.putExtra("qrCode", pastRide?.lockQRcode)
                intent.putExtra("cycleDetails", gson.toJson(value))
                intent.putExtra("renew", 1)
                // Launching through resultLauncherRenew brings the renewal result back to this
                // activity rather than finishing the flow elsewhere.
                resultLauncherRenew.launch(intent)
            }

            // Both buttons restart the same request with getDynamicBearer(0).
            R.id.btnOtherHub, R.id.btnRefreshAgain -> {
                getDynamicBearer(0)
            }

            R.id.btnReplaceBike -> {
                UtilsClass(this@OnGoingActivity).replaceBikeDialog(this@OnGoingActivity)
            }

            R.id.floatingLockBattery -> {
                LoaderAnimation.showLoading(this@OnGoingActivity, "")
                // Both fields are 1 for the lock-battery button and 0 for the unlock-battery
                // button. The loader shown above stays up until checkLockStatusForBikeBattery
                // clears it.
                isCheckBikeBattery = 1
                bikeBatteryStatus = 1
                checkLockStatusForBikeBattery()
            }

            R.id.floatingUnlockBattery -> {
                LoaderAnimation.showLoading(this@OnGoingActivity, "")
                isCheckBikeBattery = 0
                bikeBatteryStatus = 0
                checkLockStatusForBikeBattery()
            }

            R.id.floatingHelp -> {
                // The pre-chat form is hidden so the chat opens straight away with "Hello" as the
                // first message.
                ZohoLiveChat.Chat.setVisibility(ChatComponent.prechatForm, false)
                ZohoLiveChat.Visitor.startChat("Hello")
            }

            R.id.llSupport -> {
                ZohoLiveChat.Chat.setVisibility(ChatComponent.prechatForm, false)
                ZohoLiveChat.Visitor.startChat("Hello")
            }


            R.id.imgOtherIcon -> {
                // Each tap flips the stored alert setting and the icon together. Turning it on
                // needs pastRide, and the !! throws if it is null.
                if (isNotification) {
                    sessionManager?.isActiveNotification(false)
                    this.inactiveNotificationIcon()
                    Toast.makeText(
                        this,
                        "Ongoing Ride Alert Notification Successfully Deactivated.",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    sessionManager?.isActiveNotification(true)
                    this.activeNotificationIcon(pastRide!!)
                    Toast.makeText(
                        this,
                        "Ongoing Ride Alert Notification Successfully Activated.",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }

            R.id.floatingHub -> {
                val intent = Intent(this, NearestHubActivity::class.java)
                startActivity(intent)
            }

            R.id.floatingHeadLight -> {
                // Only the headlight flag is set to 1 and the other two are cleared, so whatever
                // reads these flags sees a single source for the click.
                isBleFromSearch = false
                clickFromHeadLight = 1
                clickFromEndRide = 0
                clickFromUnLock = 0
                // The switch is flipped first and its new state is passed on below. A null binding
                // or switch reads as false here and leaves the switch unchecked, but the !! on the
                // next call then throws.
                binding?.ongoing?.switchLight?.isChecked =
                    binding?.ongoing?.switchLight?.isChecked?.not() == true
                isLockBatteryLightOn = false
                toggleHeadLight(binding?.ongoing?.switchLight?.isChecked!!)
            }


            R.id.floatingUnlock -> {
                unLockDialog()
                // The flag is set only after the dialog has been requested.
                isShowingUnlock = true
            }
        }
    }

    private fun locateMyByk(encryptedBearer: String) {
        if (UtilsClass(this@OnGoingActivity).isNetworkStatusAvailable(this@OnGoingActivity)) {
            // With no stored auth key, no request is sent.
            sessionManager?.getStoredAuthKey()?.let {
                ApiClient.navigateLockGPRS(
                    "1",
                    it, encryptedBearer, object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            // is_error() is compared as text, so a null response fails this test
                            // and falls to the error branch.
                            if (response?.is_error().equals("false")) {
                                UtilsClass(this@OnGoingActivity).popup(response?.message.toString(), getString(R.string.ok))
                            } else {
                                // A "404" error code wipes all stored session data through
                                // clearAllData instead of showing a message.
                                if (response?.error_code.equals("404")) sessionManager?.clearAllData(this@OnGoingActivity)
                                else {
                                    UtilsClass(this@OnGoingActivity).popup(response?.message.toString(), getString(R.string.ok))
                                }
                            }
                        }

                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            when (code) {
                                404 -> {
                                    sessionManager?.clearAllData(this@OnGoingActivity)
                                }

                                // Code 104 gets a short toast, while other codes get a popup that
                                // must be dismissed.
                                104 -> {
                                    Toast.makeText(this@OnGoingActivity, message.toString(), Toast.LENGTH_SHORT).show()
                                }

                                else -> {
                                    UtilsClass(this@OnGoingActivity).popup(message.toString(), getString(R.string.ok))
                                }
                            }
                        }
                    })
            }
        } else {
            // When offline, the loader is stopped here and the user is told to check the
            // connection.
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            UtilsClass(this@OnGoingActivity).popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    private fun unlockBikeGprs(dynamicBearer: String) {
        if (UtilsClass(this@OnGoingActivity).isNetworkStatusAvailable(this@OnGoingActivity)) {
            sessionManager?.getStoredAuthKey()?.let {
                val apiRequestCallback = object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                        // Only a response whose is_error() is "false" shows the success animation.
                        // Everything else, including a null response, goes to the error handling.
                        if (response?.is_error().equals("false")) {
                            showLottieDialog()
                        } else {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            when {
                                response?.error_code.equals("404") -> {
                                    sessionManager?.clearAllData(this@OnGoingActivity)
                                }

                                // In this method, both the response path and the failure path send
                                // 404 to clearAllData and 104 to a toast.
                                response?.error_code.equals("104") -> {
                                    Toast.makeText(
                                        this@OnGoingActivity,
                                        response?.message.toString(),
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }

                                else -> {
                                    UtilsClass(this@OnGoingActivity).popup(
                                        response?.message.toString(),
                                        getString(R.string.ok)
                                    )
                                }
                            }
                        }
                    }

                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                        when (code) {
                            404 -> {
                                sessionManager?.clearAllData(this@OnGoingActivity)
                            }

                            104 -> {
                                Toast.makeText(this@OnGoingActivity, message.toString(), Toast.LENGTH_SHORT).show()
                            }

                            else -> {
                                UtilsClass(this@OnGoingActivity).popup(message.toString(), getString(R.string.ok))
                            }
                        }
                    }
                }
                ApiClient.unlockGPRS("1",
                    it, dynamicBearer, apiRequestCallback)


            }
        } else {
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            UtilsClass(this@OnGoingActivity).popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }
}
