package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.bluetooth.BluetoothAdapter
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.omni.support.ble.core.ICommand
import com.omni.support.ble.core.IResp
import com.omni.support.ble.core.ISessionCall
import com.omni.support.ble.core.NotifyCallback
import com.omni.support.ble.protocol.bike.model.BLLockResult
import com.omni.support.ble.protocol.bike.model.BLUnlockResult
import com.omni.support.ble.rover.CommandManager
import com.omni.support.ble.session.sub.Bike3In1Session
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.iDoor.gatt.callback.BleConnectCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleWriteCallback
import `in`.albeza.mybyk.iDoor.gatt.utils.ByteUtils
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable, TextToSpeech.OnInitListener {

    var manager: BleManager? = null
    var macAddressForIDoor: String? = null

    private var binding: ActivityOnGoingBinding? = null
    private var sessionManager: SessionManager? = null

    var pastRide: PastRide? = null

    private var bleSession: Bike3In1Session? = null

    private var isLockBatteryLightOn = false
    private var isCheckBikeBattery = 0
    private var isEndRideBatteryPer = false
    private var isEvery5MinuteBatteryPer = false
    private var isUpdateRangeBatteryPer = false

    private var bleDeviceIDoor: BleDevice? = null

    private var bikeBattery: String? = null
    private var bikeRange: String? = null
    private var batteryLockStatus: String? = null

    private val connectCallbackRideModeChange: BleConnectCallback? = null
    private lateinit var writeCallbackRideModeChange: BleWriteCallback

    /**
     * Runs only for a MAC that is non-empty, not the literal text "null", and in the format
     * BluetoothAdapter accepts (six colon-separated hex pairs, e.g. "00:11:22:AA:BB:CC"). Any
     * other value stops the loader and shows the unlock-failure dialog.
     */
    private fun checkLockStatusBeforeRideModeChange() {
        // device connection
        if (macAddressForIDoor != "" && macAddressForIDoor!!.isNotEmpty() &&
            macAddressForIDoor != "null" &&
            BluetoothAdapter.checkBluetoothAddress(macAddressForIDoor!!)
        ) {
            // When already connected, sends the lock-and-battery-status command.
            // writeCallbackRideModeChange is lateinit, so it must be assigned before this point or
            // the call throws.
            if (bleDeviceIDoor != null && bleDeviceIDoor!!.connected) {
                BleManager.getInstance().write(
                    bleDeviceIDoor,
                    UtilsClass(this).getServiceUuid(),
                    UtilsClass(this).getWriteUuid(),
                    ByteUtils.hexStringToBytes(UtilsClass(this).getGetLockAndBatteryStatusCMD()),
                    writeCallbackRideModeChange,
                )
            } else {
                // A connect attempt needs both a connect callback and a MAC; without them the user
                // gets the same failure dialog as for a bad MAC.
                if (connectCallbackRideModeChange != null && macAddressForIDoor != null && macAddressForIDoor != "") {
                    BleManager.getInstance().connect(macAddressForIDoor, connectCallbackRideModeChange)
                } else {
                    LoaderAnimation.stopLoading(this)
                    val msg = getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
                    errorBTUnLockDialog(msg, UtilsClass(this).getOnFailureUnlockCommand())
                }
            }
        } else {
            LoaderAnimation.stopLoading(this)
            val msg = getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
            errorBTUnLockDialog(msg, UtilsClass(this).getOnFailureUnlockCommand())
        }
    }

    /**
     * Sends lock and drops the BLE session once the lock succeeds. It also subscribes to unlock
     * events, and every unlock event is answered with an unlock reply. Both steps need a live
     * session and a non-null command set.
     */
    private fun lockMonitor() {
        try {
            if (bleSession != null && CommandManager.getBlCommand() != null) {
                bleSession?.call(CommandManager.getBlCommand().lock() as ICommand)?.subscribe(object :
                        NotifyCallback<BLLockResult>() {
                        override fun onSuccess(call: ISessionCall<BLLockResult>, data: IResp<BLLockResult>) {
                            bleSession?.disConnect()
                        }
                    })
                // 开始接收到 订阅APP 事件
                bleSession?.call(CommandManager.getBlCommand().unlockMonitor(0, System.currentTimeMillis() / 1000, 0) as ICommand)?.subscribe(object :
                        NotifyCallback<BLUnlockResult>() {
                        // Each unlock notification gets its own reply, so repeated events each
                        // send one.
                        override fun onSuccess(
                            call: ISessionCall<BLUnlockResult>,
                            data: IResp<BLUnlockResult>,
                        ) {
                            bleSession?.call(CommandManager.getBlCommand().unlockReply() as ICommand)?.execute()
                        }
                    })
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Marks the next battery reading as a range update, not an end-ride or five-minute reading.
     * Setting isCheckBikeBattery to 0 keeps the battery-locked popup in updateRangeInServer from
     * firing on this path.
     */
    private fun refreshBatteryData() {
        isCheckBikeBattery = 0
        isUpdateRangeBatteryPer = true
        isEndRideBatteryPer = false
        isEvery5MinuteBatteryPer = false
        getBikeBatteryPer()
    }

    /**
     * Needs network and a stored auth key. With no key, nothing is sent. pastRide and its
     * lockQRcode must be non-null or the !! throws before the request starts.
     */
    private fun updateRangeInServer(encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this@OnGoingActivity)) {
            val tokenAuth: String? = sessionManager?.getStoredAuthKey()
            if (tokenAuth != null) {
                ApiClient.WsEbikeBatteryUpdate("updateEbikeBattery", pastRide?.lockQRcode!!, bikeBattery, bikeRange, tokenAuth!!, encryptedBearer!!, object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        if (response?.is_error().equals("false")) {
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            // handle lock color light
                            if (isCheckBikeBattery == 1 && batteryLockStatus == "1") {
                                // Fires only when the battery check flag is 1 and the lock reports
                                // "1". The head light is then switched on as the lock indicator.
                                UtilsClass(this@OnGoingActivity).popup("Battery Locked Successfully", getString(R.string.ok))
                                isLockBatteryLightOn = true
                                toggleHeadLight(true)
                            }
                        } else {
                            // 404 logout, 104 show message
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            if (response?.getError_code() == "404") {
                                // A 404 in the response body ends the session, just as an HTTP 404
                                // does in onFailure.
                                sessionManager?.clearAllData(this@OnGoingActivity)
                            } else if (response?.getError_code() == "104") {
                                Toast.makeText(this@OnGoingActivity, response?.getMessage().toString(), Toast.LENGTH_SHORT).show()
                            } else {
                                UtilsClass(this@OnGoingActivity).popup(response?.getMessage().toString(), getString(R.string.ok))
                            }
                        }
                    }

                    // Only transport failures mark the notification icon inactive. Error responses
                    // in onResponse leave it unchanged.
                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        inactiveNotificationIcon()
                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                        if (code == 404) {
                            sessionManager?.clearAllData(this@OnGoingActivity)
                        } else {
                            Toast.makeText(this@OnGoingActivity, message.toString(), Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }
        } else {
            // With no network, no request is made; the loader is stopped and the user is told to
            // check the connection.
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    // changing bg color heart selected
    private fun selectHealthOption() {
        // bottom heart
        binding?.ongoing?.ivHealth?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this@OnGoingActivity,
                R.drawable.select_mode_background,
            ),
        )
        // Each ride-mode button exists twice, once in the bottom bar and once on the map view.
        // Every selection change must update both copies or they show different modes. If binding
        // is null, nothing changes.
        binding?.ongoing?.ivHealth?.setImageResource(R.drawable.select_heart)
        binding?.ongoing?.tvHealth?.setTextColor(
            ContextCompat.getColor(
                this@OnGoingActivity,
                R.color.colorPrimary,
            ),
        )

        // map view heart
        binding?.ivHealthMap?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this@OnGoingActivity,
                R.drawable.select_mode_background,
            ),
        )
        binding?.ivHealthMap?.setImageResource(R.drawable.select_heart)
        binding?.tvHealthMap?.setTextColor(
            ContextCompat.getColor(
                this@OnGoingActivity,
                R.color.colorPrimary,
            ),
        )

        // removing commute icon bottom
        binding?.ongoing?.ivCommute?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this@OnGoingActivity,
                R.drawable.deselect_mode_background,
            ),
        )
        // Selecting health clears commute and turbo, so only one mode looks selected at a time.
        binding?.ongoing?.ivCommute?.setImageResource(R.drawable.deselect_commute)
        binding?.ongoing?.tvCommute?.setTextColor(
            ContextCompat.getColor(
                this@OnGoingActivity,
                R.color.natural_dark_500,
            ),
        )

        // removing commute icon map view
        binding?.ivCommuteMap?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this@OnGoingActivity,
                R.drawable.deselect_mode_background,
            ),
        )
        binding?.ivCommuteMap?.setImageResource(R.drawable.deselect_commute)
        binding?.tvCommuteMap?.setTextColor(
            ContextCompat.getColor(
                this@OnGoingActivity,
                R.color.natural_dark_500,
            ),
        )

        // removing turbo icon bottom
        binding?.ongoing?.ivTurbo?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this@OnGoingActivity,
                R.drawable.deselect_mode_background,
            ),
        )
        binding?.ongoing?.ivTurbo?.setImageResource(R.drawable.deselect_turbo)
        binding?.ongoing?.tvTurbo?.setTextColor(
            ContextCompat.getColor(
                this@OnGoingActivity,
                R.color.natural_dark_500,
            ),
        )

        // removing turbo icon map view
        binding?.ivTurboMap?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this@OnGoingActivity,
                R.drawable.deselect_mode_background,
            ),
        )
        binding?.ivTurboMap?.setImageResource(R.drawable.deselect_turbo)
        binding?.tvTurboMap?.setTextColor(
            ContextCompat.getColor(
                this@OnGoingActivity,
                R.color.natural_dark_500,
            ),
        )
    }

}
