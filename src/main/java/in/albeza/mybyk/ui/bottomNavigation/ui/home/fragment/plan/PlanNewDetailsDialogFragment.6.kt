package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.omni.support.ble.core.IResp
import com.omni.support.ble.core.ISessionCall
import com.omni.support.ble.core.SessionCallback
import com.omni.support.ble.rover.CommandManager
import com.omni.support.ble.session.sub.Bike3In1Session
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ImageTextLayoutBinding
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.iDoor.gatt.callback.BleWriteCallback
import `in`.albeza.mybyk.iDoor.gatt.utils.ByteUtils
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SubscriptionPlanX
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class PlanNewDetailsDialogFragment : DialogFragment(), View.OnClickListener,
    ToolTipsManager.TipListener {

    /**
     * Coordinates stay 0.0 unless set elsewhere and are passed unchanged to cycleOutViaBT.
     */
    private var userLatitude: Double = 0.00
    private var userLongitude: Double = 0.00
    private var idStations: Int? = null
    private var subscriptionDetails: SubscriptionPlanX? = null
    var allCycleDetail: AllCycleDetail? = null
    private var sessionManager: SessionManager? = null
    private var isLockBattery: Int = 0
    /**
     * An empty string is sent when no promo code has been applied.
     */
    private var promocode: String = ""
    private var bleDevice: BleDevice? = null
    var bleSession: Bike3In1Session? = null
    var lockExp: Int = 0
    var manager: BleManager? = null
    private val writeCallback: BleWriteCallback

    companion object {
        fun newInstance(): PlanNewDetailsDialogFragment {
            val fragment = PlanNewDetailsDialogFragment()
            return fragment
        }
    }

    /**
     * The server is posted to only after a fresh dynamic bearer arrives. Every path that stops
     * before sendBleDataToServer stops the loader itself.
     */
    private fun getBearerForSendBleData(
        isUnlock: String,
        voltage: String,
        timestamp: String,
        bikeBattery: String,
        eRange: String
    ) {
        if (isAdded) {
            val utilsClass = UtilsClass(requireActivity())
            if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
                ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        // The response may arrive after the fragment is detached, and
                        // requireActivity would then throw, so each callback checks isAdded first.
                        if (isAdded) {
                            val util = UtilsClass(requireActivity())
                            val bearerResponse = response?.bearer.toString()
                            // The bearer from the server is encrypted with the shared init vector
                            // and salt key before it is sent; line breaks the encoder may insert
                            // are stripped so the value travels as one token.
                            val encBear = util.encrypt(
                                bearerResponse,
                                UtilsClass(requireActivity()).initVector,
                                UtilsClass(requireActivity()).saltKey
                            )?.replace("\n", "")?.trim().toString()

                            sendBleDataToServer(encBear, isUnlock, voltage, timestamp,
                                bikeBattery, eRange)
                        }
                    }

                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        if (isAdded) {
                            LoaderAnimation.stopLoading(requireActivity() as Activity)
                            Toast.makeText(
                                requireActivity(),
                                message.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                })
            } else {
                LoaderAnimation.stopLoading(requireActivity() as Activity)
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }

    private fun sendBleDataToServer(
        encBear: String,
        isUnlock: String,
        voltage: String,
        timestamp: String,
        bikeBattery: String,
        eRange: String
    ) {
        if (isAdded) {
            val utilsClass = UtilsClass(requireActivity())
            if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
                // The request is made only when the subscription, cycle details, its sin, the
                // stored auth key and the station id are all non-null; if any is missing, nothing
                // is sent and no message is shown.
                subscriptionDetails?.let {
                    allCycleDetail?.let { detailsCycle ->
                        detailsCycle.sin?.let { id ->
                            sessionManager?.storedAuthKey?.let { auth ->
                                idStations?.let { ids ->
                                    ApiClient.cycleOutViaBT(id,
                                        userLatitude, userLongitude, "",
                                        it.payasyougo1, ids,
                                        subscriptionDetails?.idUserSubscriptions.toString(),
                                        isUnlock, voltage, timestamp, bikeBattery, eRange,
                                        " Cycle Out - Bluetooth",
                                        promocode, auth, encBear, object : ApiClient.ApiRequestCallback {
                                            override fun onResponse(response: ApiResponse?) {
                                                if (isAdded) {
                                                    // is_error arrives as a string, so success means
                                                    // exactly "false"; a null response counts as an
                                                    // error.
                                                    if (response?.is_error.equals("false")) {
                                                        // iDoor locks are opened with a raw GATT write, and
                                                        // every other lock type goes through the
                                                        // Bike3In1Session unlock command.
                                                        if (allCycleDetail?.lockType.equals("iDoor")) {
                                                            if (bleDevice != null && bleDevice!!.connected) {
                                                                val checkKey =
                                                                    allCycleDetail?.iDoorLockKey?.isNotEmpty() == true
                                                                if (checkKey) {
                                                                    isLockBattery = 1
                                                                    val command =
                                                                        UtilsClass(requireActivity()).unlockCMD
                                                                    val crcUnlock =
                                                                        UtilsClass(requireActivity()).crcUnlock
                                                                    // The payload is a hex string made of the command
                                                                    // prefix, the lock key and the CRC suffix, converted
                                                                    // to bytes for the write. The key must be non-empty
                                                                    // or the cycle is reported as not unlockable.
                                                                    val value =
                                                                        command + allCycleDetail?.iDoorLockKey + crcUnlock
                                                                    val bleManager =
                                                                        BleManager.getInstance()
                                                                    bleManager.write(
                                                                        bleDevice,
                                                                        UtilsClass(requireActivity()).serviceUuid,
                                                                        UtilsClass(requireActivity()).writeUuid,
                                                                        ByteUtils.hexStringToBytes(
                                                                            value
                                                                        ),
                                                                        writeCallback
                                                                    )
                                                                } else {
                                                                    LoaderAnimation.stopLoading(requireActivity() as Activity)
                                                                    unableToUnlockCycle()
                                                                }
                                                            } else {
                                                                LoaderAnimation.stopLoading(requireActivity() as Activity)
                                                                unableToUnlockCycle()
                                                            }
                                                        } else {
                                                            lockUnlockViaBT()
                                                        }
                                                        // Ride bookkeeping runs as soon as the server
                                                        // accepts the cycle out. The iDoor write and the
                                                        // session unlock report back later, so these two
                                                        // calls do not wait for the lock to open.
                                                        sessionManager?.removeLatLngList()
                                                        sessionManager?.addRide(true)
                                                    } else {
                                                        // On a server error the BLE link is dropped before
                                                        // any message is shown.
                                                        LoaderAnimation.stopLoading(requireActivity() as Activity)
                                                        disconnectBleCommand()
                                                        // Error code "404" wipes all stored session data,
                                                        // "104" shows only a toast, and any other error
                                                        // shows a popup, but only when a message is present.
                                                        if (response?.error_code.equals("404")) {
                                                            sessionManager?.clearAllData(
                                                                requireActivity()
                                                            )
                                                        } else if (response?.error_code.equals("104")) {
                                                            Toast.makeText(
                                                                requireActivity(),
                                                                response?.message.toString(),
                                                                Toast.LENGTH_SHORT
                                                            ).show()
                                                        } else {
                                                            response?.message?.let { it1 ->
                                                                UtilsClass(requireActivity()).popup(
                                                                    it1,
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
                                                    LoaderAnimation.stopLoading(requireActivity() as Activity)
                                                    disconnectBleCommand()
                                                    // A transport failure with code 404 is treated like
                                                    // the "404" error code and clears stored session
                                                    // data.
                                                    if (code?.toInt() == 404) {
                                                        sessionManager?.clearAllData(
                                                            requireActivity()
                                                        )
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
                }
            } else {
                LoaderAnimation.stopLoading(requireActivity() as Activity)
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }

    private fun lockUnlockViaBT() {
        if (activity == null) return
        if (!isAdded) return
        // The unlock needs a connected session; without one the loader is stopped and the failure
        // dialog is shown instead.
        if (bleSession == null || !bleSession!!.isConnect()) {
            LoaderAnimation.stopLoading(requireActivity() as Activity)
            unableToUnlockCycle()
            return
        }

        // The unlock timestamp is the current Unix time in seconds; for example, 1700000000123 ms
        // becomes 1700000000.
        val sessionCall =
            bleSession!!.call(
                CommandManager.getBlCommand().unlock(
                    0, System.currentTimeMillis() / 1000, 0
                )
            )
        sessionCall?.enqueue(object : SessionCallback<Boolean>() {
            override fun onSuccess(call: ISessionCall<Boolean>, data: IResp<Boolean>) {
                if (isAdded) {
                    // lockExp is set to 1 on both outcomes. In onFailure it is set even when the
                    // fragment is no longer added.
                    lockExp = 1
                    // The unlock reply is sent synchronously with execute, before the result is
                    // inspected.
                    bleSession?.call(CommandManager.getBlCommand().unlockReply())?.execute()
                    val isActionDone = data.result
                    // data.result is nullable, so only an explicit true counts as an unlocked
                    // cycle.
                    if (isActionDone == true) {
                        showLottieDialog()
                    } else {
                        LoaderAnimation.stopLoading(requireActivity() as Activity)
                        unableToUnlockCycle()
                    }
                    // The session is disconnected after either result here. The onFailure path
                    // below leaves the connection as it is.
                    disconnectBleCommand()
                }
            }

            override fun onFailure(call: ISessionCall<Boolean>, e: Throwable) {
                lockExp = 1
                if (isAdded) {
                    LoaderAnimation.stopLoading(requireActivity() as Activity)
                    unableToUnlockCycle()
                }
            }
        })
    }

    /**
     * This is the failure dialog shared by every unlock path that could not open the lock.
     */
    private fun unableToUnlockCycle() {
        if (isAdded) {
            val dialogLayoutBinding = ImageTextLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(dialogLayoutBinding.getRoot())
            // The dialog cannot be dismissed by back press or an outside touch; only the OK button
            // closes it.
            dialog.setCancelable(false)
            val window: Window = dialog.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // A transparent window background makes only the inflated layout visible, not the
            // default dialog frame.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            Glide.with(requireActivity()).asGif().load(R.raw.unable_to_lock)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(dialogLayoutBinding.imgGif)

            // The message string contains HTML markup, rendered in legacy mode.
            dialogLayoutBinding.txtPopupInfo.text = HtmlCompat.fromHtml(
                getString(R.string.full_msg_unlock),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            dialogLayoutBinding.btnOk.text = getString(R.string.ok)
            dialogLayoutBinding.btnOk.setOnClickListener {
                dialog.dismiss()
            }

            // There is only one action, so the cancel button is hidden.
            dialogLayoutBinding.btnCancel.visibility = View.GONE
            dialog.show()
        }
    }
}
