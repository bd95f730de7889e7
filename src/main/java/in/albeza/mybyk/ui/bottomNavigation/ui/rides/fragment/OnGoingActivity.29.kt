package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.bluetooth.BluetoothAdapter
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.iDoor.gatt.callback.BleConnectCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleWriteCallback
import `in`.albeza.mybyk.iDoor.gatt.utils.ByteUtils
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * Screen for a ride in progress. It drives the iDoor lock over BLE, polls the bike battery on a
 * timer and announces pedal-mode changes by text-to-speech.
 */
class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable,
    TextToSpeech.OnInitListener {
    private var binding: ActivityOnGoingBinding? = null
    private var timerForBikeBattery: Handler? = null
    private var bleDeviceIDoor: BleDevice? = null
    private var sessionManager: SessionManager? = null
    private var clickFromEndRide = 0
    private var isIDoorLockUnlock = 0
    private var isEndRideBatteryPer = false
    private var isEvery5MinuteBatteryPer = false
    private var isUpdateRangeBatteryPer = false
    private var isSpeak = false

    // Reads the bike battery and schedules the next read
    private var runnableForBikeBattery: Runnable = Runnable {
        // These flags tell the battery-response handling that this reading comes from the periodic
        // poll, not from ending the ride or updating the range.
        isEvery5MinuteBatteryPer = true
        isEndRideBatteryPer = false
        isUpdateRangeBatteryPer = false
        getBikeBatteryPer()
        // Re-posting here keeps the poll going for as long as timerForBikeBattery is non-null.
        runForBikeBattery()
    }
    lateinit var macAddressForIDoor: String
    private val connectCallback: BleConnectCallback? = null
    private val writeCallback: BleWriteCallback? = null

    private var tts: TextToSpeech? = null

    private fun unlockLockViaIDoor() {
        // The MAC must be non-empty, must not be the literal text "null", and must pass
        // checkBluetoothAddress, which accepts only the upper-case colon form such as
        // "00:11:22:AA:BB:CC".
        if (macAddressForIDoor != "" && macAddressForIDoor.isNotEmpty() && macAddressForIDoor != "null" && BluetoothAdapter.checkBluetoothAddress(
                macAddressForIDoor
            )
        ) {
            // Cleared before each attempt so a failed earlier attempt does not carry over.
            isIDoorLockUnlock = 0
            if (bleDeviceIDoor != null && bleDeviceIDoor!!.connected) {
                // When the device is already connected, the lock-and-battery status command is
                // written after a 1000 ms delay on the main thread.
                Handler(Looper.getMainLooper()).postDelayed({
                    BleManager.getInstance().write(
                        bleDeviceIDoor, UtilsClass(this)
                            .getServiceUuid(),
                        UtilsClass(this).getWriteUuid(),
                        ByteUtils.hexStringToBytes(
                            UtilsClass(this)
                                .getGetLockAndBatteryStatusCMD()
                        ),
                        writeCallback
                    )
                }, 1000)
            } else if (connectCallback != null) {
                if (macAddressForIDoor != "") {
                    BleManager.getInstance().connect(macAddressForIDoor, connectCallback)
                } else {
                    isIDoorLockUnlock = 0
                    LoaderAnimation.stopLoading(this)
                    errorBTUnLockDialog(
                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                        UtilsClass(this).getOnFailureUnlockCommand()
                    )
                }
            } else {
                isIDoorLockUnlock = 0
                LoaderAnimation.stopLoading(this)
                errorBTUnLockDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(this).getOnFailureUnlockCommand()
                )
            }
        } else {
            // Every failure path resets isIDoorLockUnlock, stops the loader and shows the
            // unlock-failure dialog, so the screen never stays stuck loading.
            isIDoorLockUnlock = 0
            LoaderAnimation.stopLoading(this)
            errorBTUnLockDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                UtilsClass(this).getOnFailureUnlockCommand()
            )
        }
    }

    private fun endRideUsingIDoorLocks() {
        // Applies the same MAC checks as unlockLockViaIDoor, but failures reset clickFromEndRide
        // and report an invalid MAC instead.
        if (macAddressForIDoor != "" && macAddressForIDoor.isNotEmpty() && macAddressForIDoor != "null" && BluetoothAdapter.checkBluetoothAddress(
                macAddressForIDoor
            )
        ) {
            if (bleDeviceIDoor != null && bleDeviceIDoor!!.connected) {
                Handler(Looper.getMainLooper()).postDelayed({
                    BleManager.getInstance().write(
                        bleDeviceIDoor, UtilsClass(this)
                            .getServiceUuid(),
                        UtilsClass(this).getWriteUuid(),
                        ByteUtils.hexStringToBytes(
                            UtilsClass(this)
                                .getGetLockAndBatteryStatusCMD()
                        ),
                        writeCallback
                    )
                }, 1000)
            } else if (connectCallback != null) {
                if (macAddressForIDoor != "" && macAddressForIDoor.isNotEmpty()) {
                    BleManager.getInstance().connect(macAddressForIDoor, connectCallback)
                } else {
                    clickFromEndRide = 0
                    LoaderAnimation.stopLoading(this)
                    errorBTDialog(
                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                        UtilsClass(this).getInValidMacAddress()
                    )
                }
            } else {
                clickFromEndRide = 0
                LoaderAnimation.stopLoading(this)
                errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(this).getInValidMacAddress()
                )
            }
        } else {
            // Resetting clickFromEndRide lets the user try to end the ride again.
            clickFromEndRide = 0
            LoaderAnimation.stopLoading(this)
            errorBTDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                UtilsClass(this).getInValidMacAddress()
            )
        }
    }

    private fun timerForBikeBatteryCheck() {
        timerForBikeBattery = Handler(Looper.getMainLooper())
        // post, not postDelayed, so the first reading happens at once and later ones follow every
        // five minutes.
        timerForBikeBattery!!.post(runnableForBikeBattery)
    }

    private fun runForBikeBattery() {
        if (timerForBikeBattery != null) {
            // 5 * 60 * 1000 = 300000 ms, so one reading every five minutes.
            timerForBikeBattery!!.postDelayed(runnableForBikeBattery, 5 * 60 * 1000)
        }
    }


    private fun closeHandlerBikeBattery() {
        if (timerForBikeBattery != null) {
            // Removing the callback first and then clearing the handler stops both the pending
            // post and any re-post from runForBikeBattery.
            timerForBikeBattery!!.removeCallbacks(runnableForBikeBattery)
            timerForBikeBattery = null
        }
    }

    override fun onClick(v: View?) {
    }

    override fun run() {
    }


    private fun setBikeRange(bikeBattery: String, eRange: Double) {
        // "00" pads to at least two digits and rounds to a whole number with half-even rounding.
        // For example, 7.6 becomes "08", 12.5 becomes "12" and 123.4 becomes "123".
        val decimal: NumberFormat = DecimalFormat("00")
        binding?.txtBikeRange?.text = "${decimal.format(eRange)} Kms"
        binding?.ongoing?.txtEstimatedRangeNew?.text = "${decimal.format(eRange)} Kms"
        binding?.ongoing?.txtRefDate?.text = getCurrentDateTime()
        // This throws NumberFormatException for text that is not a whole number, such as "" or
        // "45.5".
        val bikeBatteryPer = Integer.parseInt(bikeBattery)
        // Each band covers 20 percent. A value of 0, a negative value or one above 100 falls
        // through to the empty-battery icon.
        if (bikeBatteryPer in 1..20) {
            binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_20)
            binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_20)
        } else if (bikeBatteryPer in 21..40) {
            binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_0_21)
            binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_0_21)
        } else if (bikeBatteryPer in 41..60) {
            binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_0_41)
            binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_0_41)
        } else if (bikeBatteryPer in 61..80) {
            binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_0_61)
            binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_0_61)
        } else if (bikeBatteryPer in 81..100) {
            binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_00_81)
            binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_00_81)
        } else {
            binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_0)
            binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_0)
        }
    }

    private fun modeAudioPlayer(mode: Int) {
        // The mode is saved in the session before the UI is updated. 1 selects commute, 2 selects
        // turbo, and any other value selects health.
        sessionManager?.pedalMode(mode)
        when (mode) {
            1 -> {
                binding?.ongoing?.txtPowerPedalMode?.text =
                    getString(R.string.power_your_ride_with_commute_mode)
                binding?.txtPowerPedalModeMap?.text =
                    getString(R.string.power_your_ride_with_commute_mode)
                if (isSpeak) {
                    // QUEUE_FLUSH drops any announcement still pending, so quick mode changes
                    // speak only the latest one. If tts is still null, nothing is spoken.
                    tts?.speak(
                        getString(R.string.commute_mode_activated),
                        TextToSpeech.QUEUE_FLUSH,
                        null,
                        ""
                    )
                }
                selectCommuteOption()
            }
            2 -> {
                binding?.ongoing?.txtPowerPedalMode?.text =
                    getString(R.string.power_your_ride_with_turbo_mode)
                binding?.txtPowerPedalModeMap?.text =
                    getString(R.string.power_your_ride_with_turbo_mode)
                if (isSpeak) {
                    tts?.speak(
                        getString(R.string.turbo_mode_activated),
                        TextToSpeech.QUEUE_FLUSH,
                        null,
                        ""
                    )
                }
                selectTurboOption()
            }
            else -> {
                binding?.ongoing?.txtPowerPedalMode?.text =
                    getString(R.string.power_your_ride_with_health_mode)
                binding?.txtPowerPedalModeMap?.text =
                    getString(R.string.power_your_ride_with_health_mode)
                if (isSpeak) {
                    tts?.speak(
                        getString(R.string.health_mode_activated),
                        TextToSpeech.QUEUE_FLUSH,
                        null,
                        ""
                    )
                }
                selectHealthOption()
            }
        }
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result = tts?.setLanguage(Locale.US)

            // An unsupported language is only logged. tts stays assigned, and later speak calls
            // are still made.
            if (result == TextToSpeech.LANG_MISSING_DATA ||
                result == TextToSpeech.LANG_NOT_SUPPORTED
            ) {
                Log.e("TTS", "The Language not supported!")

            }
        }
    }
}
