package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.iDoor.gatt.callback.BleConnectCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleWriteCallback
import `in`.albeza.mybyk.iDoor.gatt.utils.ByteUtils
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable,
    TextToSpeech.OnInitListener {

    private var binding: ActivityOnGoingBinding? = null
    var mBluetoothAdapter: BluetoothAdapter? = null
    private val connectCallbackForLockStatus: BleConnectCallback
    private val writeCallbackForLockStatusForBikeBattery: BleWriteCallback
    private var bleDeviceIDoor: BleDevice? = null
    var pastRide: PastRide? = null
    var macAddressForIDoor: String = ""
    private val connectCallbackForUnlockRefresh: BleConnectCallback
    private val writeCallbackRefreshUnlock: BleWriteCallback
    private var isReturnBikeBatteryStatus: Boolean = false
    private var isBikeUnlockBatteryStatus: Boolean = false
    private var isBatteryLockUnlockBatteryStatus: Boolean = false
    /**
     * Int flags that the delayed unlock compares against 1.
     */
    private var isBikeLock: Int = 0
    private var isCheckBikeBattery: Int = 0


    /**
     * Each mode button appears twice, in the ongoing panel and on the map, and both copies are
     * updated together. Commute is marked selected and Health and Turbo are reset, so exactly one
     * mode looks active.
     */
    private fun selectCommuteOption() {
        binding?.ongoing?.ivCommute?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.select_mode_background)
        )
        binding?.ongoing?.ivCommute?.setImageResource(R.drawable.select_commute)
        binding?.ongoing?.tvCommute?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )

        binding?.ivCommuteMap?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.select_mode_background)
        )
        binding?.ivCommuteMap?.setImageResource(R.drawable.select_commute)
        binding?.tvCommuteMap?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )

        binding?.ongoing?.ivHealth?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.deselect_mode_background)
        )
        binding?.ongoing?.ivHealth?.setImageResource(R.drawable.deselect_heart)
        binding?.ongoing?.tvHealth?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.natural_dark_500
            )
        )

        binding?.ivHealthMap?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.deselect_mode_background)
        )
        binding?.ivHealthMap?.setImageResource(R.drawable.deselect_heart)
        binding?.tvHealthMap?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.natural_dark_500
            )
        )

        binding?.ongoing?.ivTurbo?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.deselect_mode_background)
        )
        binding?.ongoing?.ivTurbo?.setImageResource(R.drawable.deselect_turbo)
        binding?.ongoing?.tvTurbo?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.natural_dark_500
            )
        )

        binding?.ivTurboMap?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.deselect_mode_background)
        )
        binding?.ivTurboMap?.setImageResource(R.drawable.deselect_turbo)
        binding?.tvTurboMap?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.natural_dark_500
            )
        )
    }

    /**
     * Mirrors selectCommuteOption with Turbo selected. Any new mode or view must be added to both
     * methods so the two panels stay in step.
     */
    private fun selectTurboOption() {
        binding?.ongoing?.ivTurbo?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.select_mode_background)
        )
        binding?.ongoing?.ivTurbo?.setImageResource(R.drawable.select_turbo)
        binding?.ongoing?.tvTurbo?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )

        binding?.ivTurboMap?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.select_mode_background)
        )
        binding?.ivTurboMap?.setImageResource(R.drawable.select_turbo)
        binding?.tvTurboMap?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )

        binding?.ongoing?.ivHealth?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.deselect_mode_background)
        )
        binding?.ongoing?.ivHealth?.setImageResource(R.drawable.deselect_heart)
        binding?.ongoing?.tvHealth?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.natural_dark_500
            )
        )

        binding?.ivHealthMap?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.deselect_mode_background)
        )
        binding?.ivHealthMap?.setImageResource(R.drawable.deselect_heart)
        binding?.tvHealthMap?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.natural_dark_500
            )
        )

        binding?.ongoing?.ivCommute?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.deselect_mode_background)
        )
        binding?.ongoing?.ivCommute?.setImageResource(R.drawable.deselect_commute)
        binding?.ongoing?.tvCommute?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.natural_dark_500
            )
        )

        binding?.ivCommuteMap?.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.deselect_mode_background)
        )
        binding?.ivCommuteMap?.setImageResource(R.drawable.deselect_commute)
        binding?.tvCommuteMap?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.natural_dark_500
            )
        )
    }

    /**
     * The adapter is fetched again on each call. With no adapter, a toast is shown and nothing
     * else happens. With Bluetooth off, initBluetooth() is called and the requested flagNumber
     * action is dropped, so the caller must trigger it again.
     */
    private fun checkBluetoothAdapter(flagNumber: Int) {
        val bluetoothManager =
            getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = bluetoothManager.adapter
        if (mBluetoothAdapter == null) {
            LoaderAnimation.stopLoading(this)
            Toast.makeText(this, "Enable bluetooth first", Toast.LENGTH_SHORT).show()
            return
        } else if (!mBluetoothAdapter!!.isEnabled) {
            LoaderAnimation.stopLoading(this)
            initBluetooth()
        } else {
            // At most one of the three battery-status flags is left true before the status check,
            // which tells later handling which flow started it. Values other than 1 and 2 change
            // no flag and run no check.
            when (flagNumber) {
                1 -> { // for battery lock unlock
                    isBatteryLockUnlockBatteryStatus = true
                    isReturnBikeBatteryStatus = false
                    isBikeUnlockBatteryStatus = false
                    checkBatteryLockStatus()
                }
                2 -> { // for return bike
                    isReturnBikeBatteryStatus = true
                    isBikeUnlockBatteryStatus = false
                    isBatteryLockUnlockBatteryStatus = false
                    checkBatteryLockStatus()
                }
            }
        }
    }

    /**
     * Waits 4000 ms on the main looper, then unlocks if either isBikeLock or isCheckBikeBattery
     * equals 1. Both flags are read when the delay ends, not when it is posted, so changes made
     * during the wait count.
     */
    private fun unlockLockAfterLockBatteryStatus() {
        Handler(Looper.getMainLooper()).postDelayed(
            {
                if (isBikeLock == 1) {
                    unlockIDoorLockForBatteryLock()
                } else if (isCheckBikeBattery == 1) {
                    unlockIDoorLockForBatteryLock()
                }
            }, 4000
        )
    }

    private fun checkLockStatusForBikeBattery() {
        // The MAC address must be non-empty, not the text "null", and a valid Bluetooth address
        // before any connection is tried. Otherwise the loader is stopped and the unlock-failure
        // dialog is shown instead.
        if (macAddressForIDoor != "" && macAddressForIDoor.isNotEmpty() && macAddressForIDoor != "null" && BluetoothAdapter.checkBluetoothAddress(
                macAddressForIDoor
            )
        ) {
            // An already connected device gets the lock-and-battery status command directly,
            // written 1000 ms later on the main thread. Otherwise a connection is opened with the
            // lock-status callback.
            if (bleDeviceIDoor != null && bleDeviceIDoor!!.connected) {
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        BleManager.getInstance().write(
                            bleDeviceIDoor,
                            UtilsClass(this).serviceUuid,
                            UtilsClass(this).writeUuid,
                            ByteUtils.hexStringToBytes(UtilsClass(this).getLockAndBatteryStatusCMD),
                            writeCallbackForLockStatusForBikeBattery
                        )
                    }, 1000
                )
            } else if (connectCallbackForLockStatus != null) {
                if (macAddressForIDoor != null && macAddressForIDoor != "") {
                    BleManager.getInstance()
                        .connect(
                            macAddressForIDoor,
                            connectCallbackForLockStatus
                        )
                }
            }

        } else {
            LoaderAnimation.stopLoading(this)
            errorBTUnLockDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                UtilsClass(this).onFailureUnlockCommand
            )
        }
    }

    /**
     * Writes the unlock command only when the device is connected and the ride has a non-empty
     * iDoor lock key. In every other case it connects with the unlock-refresh callback, so a
     * missing key also leads to a connect attempt.
     */
    private fun unlockIDoorLockForBatteryLock() {
        if (bleDeviceIDoor != null && bleDeviceIDoor!!.connected &&
            (pastRide != null && pastRide?.iDoorLockKey != null && pastRide?.iDoorLockKey?.length!! > 0)
        ) {

            val unlockCMD = UtilsClass(this).unlockCMD
            val crcUnlock = UtilsClass(this).crcUnlock
            // The frame is built as hex text: the unlock prefix, then the ride's lock key, then
            // the CRC suffix, converted to bytes in one step. The key's text therefore becomes
            // part of the hex frame.
            val socketCmd = unlockCMD + pastRide?.iDoorLockKey + crcUnlock
            BleManager.getInstance().write(
                bleDeviceIDoor,
                UtilsClass(this).serviceUuid,
                UtilsClass(this).writeUuid,
                ByteUtils.hexStringToBytes(socketCmd),
                writeCallbackRefreshUnlock
            );
        } else if (connectCallbackForUnlockRefresh != null) {
            if (macAddressForIDoor != null && macAddressForIDoor != "") {
                BleManager.getInstance()
                    .connect(
                        macAddressForIDoor,
                        connectCallbackForUnlockRefresh
                    )
            }
        }
    }
}
