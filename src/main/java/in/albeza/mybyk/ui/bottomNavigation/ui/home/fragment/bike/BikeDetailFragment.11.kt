package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.bike

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.iDoor.gatt.callback.BleConnectCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleWriteCallback
import `in`.albeza.mybyk.iDoor.gatt.exception.BleException
import `in`.albeza.mybyk.iDoor.gatt.utils.ByteUtils
import `in`.albeza.mybyk.util.CustomDialog
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

// Bottom sheet for a bike: sends commands to the bike over Bluetooth (speed mode,
// lights, unlock and battery checks) and shows a dialog when the bike cannot be reached.
class BikeDetailFragment(private var callback: CallBackForBike?) : BottomSheetDialogFragment(),
    View.OnClickListener, ToolTipsManager.TipListener {
   /**
    * Connect failures counted across the speed and light paths; reset to 0 on any successful
    * connect from those paths.
    */
   private var errCount = 0
   private var bleDevice: BleDevice? = null

   /**
    * Set to 0 before each lock/battery status write.
    */
   private var isLockBattery = 0
   var macAddressForIDoor: String? = null
   var mBluetoothAdapter: BluetoothAdapter? = null
   /**
    * While true, a successful light write disconnects from the bike.
    */
   private var isBleFromSearch = false

    private val connectCallback: BleConnectCallback = object : BleConnectCallback() {
      override fun onConnectionChanged(device: BleDevice) {
      }

      // Unlike the speed and light paths, a connect failure here is reported on the first attempt.
      override fun onConnectFailure(exception: BleException) {
         LoaderAnimation.stopLoading(requireActivity())
         errorBTDialog(exception.description, UtilsClass(requireActivity()).inValidMacAddress)
      }

      // bleDevice must be stored before the call below. iDoorUnlockProcess then sees a connected
      // device and takes the write branch instead of connecting again.
      override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
         this@BikeDetailFragment.bleDevice = bleDevice
         iDoorUnlockProcess()
      }
   }

    private val connectCallbackForSpeedMode: BleConnectCallback = object : BleConnectCallback() {
      override fun onConnectionChanged(device: BleDevice) {
         // Both this and onConnectSuccess start checkSpeedMode once the device reports connected.
         if (device.connected) {
            checkSpeedMode()
         }
      }

      override fun onConnectFailure(exception: BleException) {
         // errCount is shared with connectCallbackForLight and reset only by a successful connect.
         // Failures from the speed and light paths add up together, and the first two only stop
         // the loader.
         errCount++
         LoaderAnimation.stopLoading(requireActivity())
         // Only report the failure after repeated attempts
         if (errCount >= 3) {
            errorBTDialog(exception.description, UtilsClass(requireActivity()).inValidMacAddress)
         }
      }

      override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
         LoaderAnimation.stopLoading(requireActivity())
         errCount = 0
         checkSpeedMode()
      }
   }

    private val writeCallback: BleWriteCallback = object : BleWriteCallback() {
      override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
         LoaderAnimation.stopLoading(requireActivity())
      }

      override fun onWriteFailure(exception: BleException) {
         LoaderAnimation.stopLoading(requireActivity())
         errorBTDialog(exception.getDescription(), UtilsClass(requireActivity()).inValidMacAddress)
      }
   }

   private val writeCallbackSpeedModeCMD = object : BleWriteCallback() {
      override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
         LoaderAnimation.stopLoading(requireActivity())
         CustomDialog.showDialogSpeedBike(requireActivity(), getString(R.string.high_speed_mode), getString(R.string.beware_of_using_high_speed_mode_you_are_responsible_for_using_high_speed_mode), getString(R.string.cancel), getString(R.string.on), false, object : CustomDialog.onItemClickListener {
            override fun onPositiveButtonClick(callBackPositiveBtn: String) {
               val myByk = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
               if (myByk != PackageManager.PERMISSION_GRANTED) {
                  // Without fine location this click sends no turbo command. It only requests the
                  // permission with code 101.
                  ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 101)
               } else {
                  fireTurboCommand()
               }
            }

            override fun onNegativeButtonClick(callBackPositiveBtn: String?) {

            }
         })

      }

      override fun onWriteFailure(exception: BleException) {
         LoaderAnimation.stopLoading(requireActivity())
         errorBTDialog(exception.getDescription(), UtilsClass(requireActivity()).inValidMacAddress)
      }

   }

    private val connectCallbackForLight: BleConnectCallback = object : BleConnectCallback() {
      override fun onConnectionChanged(device: BleDevice) {
         // Both this and onConnectSuccess start fireLightCommand once the device reports
         // connected.
         if (device.connected) {
            fireLightCommand()
         }
      }

      override fun onConnectFailure(exception: BleException) {
         errCount++
         LoaderAnimation.stopLoading(requireActivity())
         // Only report the failure after repeated attempts
         if (errCount >= 3) {
            errorBTDialog(exception.description, UtilsClass(requireActivity()).inValidMacAddress)
         }
      }

      override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
         LoaderAnimation.stopLoading(requireActivity())
         errCount = 0
         fireLightCommand()
      }
   }

    private val writeCallbackLight = object : BleWriteCallback() {
      override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
         LoaderAnimation.stopLoading(requireActivity())
         // The device is dropped after the light command only when isBleFromSearch is set;
         // otherwise the connection stays open for later commands.
         if (isBleFromSearch) {
            BleManager.getInstance().disconnect(bleDevice)
         }
      }

      override fun onWriteFailure(exception: BleException) {
         LoaderAnimation.stopLoading(requireActivity())
         errorBTDialog(exception.getDescription(), UtilsClass(requireActivity()).inValidMacAddress)
      }
   }

   /**
    * If already connected, writes the high-speed command after 1 s. Otherwise connects first, or
    * shows the connection error when no address is set.
    */
   private fun fireTurboCommand() {
      if (bleDevice != null && bleDevice!!.connected) {
         Handler(Looper.getMainLooper()).postDelayed({
            BleManager.getInstance().write(
                bleDevice,
                UtilsClass(requireActivity()).serviceUuid,
                UtilsClass(requireActivity()).writeUuid,
                ByteUtils.hexStringToBytes(UtilsClass(requireActivity()).highSpeed), writeCallbackSpeedModeCMD
            )

         }, 1000)
      } else {
         // connectCallbackForSpeedMode is a non-null val, so only the address decides this branch.
         // A successful connect runs checkSpeedMode, which re-reads status and asks for
         // confirmation again, rather than writing the high-speed command directly.
         if (connectCallbackForSpeedMode != null && macAddressForIDoor != null && macAddressForIDoor != "") {
            BleManager.getInstance().connect(macAddressForIDoor, connectCallbackForSpeedMode)
         } else {
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
               getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                UtilsClass(requireActivity()).inValidMacAddress
            )
         }
      }
   }

   /**
    * Same flow as fireTurboCommand, but sends the light-on command through connectCallbackForLight
    * and writeCallbackLight.
    */
   private fun fireLightCommand() {
      if (bleDevice != null && bleDevice!!.connected) {
         // The light command waits 3 s after the call, while the turbo and status writes wait 1 s.
         Handler(Looper.getMainLooper()).postDelayed({
            BleManager.getInstance().write(
                bleDevice,
                UtilsClass(requireActivity()).serviceUuid,
                UtilsClass(requireActivity()).writeUuid,
                ByteUtils.hexStringToBytes(UtilsClass(requireActivity()).lightOn), writeCallbackLight
            )
         }, 3000)
      } else {
         if (connectCallbackForLight != null && macAddressForIDoor != null && macAddressForIDoor  != "") {
            BleManager.getInstance().connect(macAddressForIDoor, connectCallbackForLight)
         } else {
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
               getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                UtilsClass(requireActivity()).inValidMacAddress
            )
         }
      }
   }

   /**
    * Entry point for the lock/battery status request. It checks that the adapter exists and is
    * enabled, validates the address, then writes if connected or connects first.
    */
   internal fun iDoorUnlockProcess() {
      // Clearing this flag keeps the connection open after a light write, because
      // writeCallbackLight disconnects only while it is true.
      isBleFromSearch = false
      if (mBluetoothAdapter == null) {
         LoaderAnimation.stopLoading(requireActivity())
         Toast.makeText(requireActivity(), "Enable bluetooth first", Toast.LENGTH_SHORT).show()
      } else if (!mBluetoothAdapter!!.isEnabled) {
         // The loader is stopped before the enable flow starts, so no spinner stays visible while
         // Bluetooth is off.
         LoaderAnimation.stopLoading(requireActivity())
         initBluetooth()
      } else {
         // The address must not be empty or the literal text "null", and must pass
         // checkBluetoothAddress, e.g. "00:11:22:AA:BB:CC" (upper-case hex, colon-separated).
         // macAddressForIDoor must be set before this runs, or the !! throws.
         if (macAddressForIDoor != "" && macAddressForIDoor!!.length > 0 && macAddressForIDoor != "null" && BluetoothAdapter.checkBluetoothAddress(macAddressForIDoor)) {
            LoaderAnimation.showLoading(requireActivity(), "")
            if (bleDevice != null && bleDevice!!.connected) {
               // Cleared before every lock/battery status request.
               isLockBattery = 0
               // The status write runs on the main thread after 1 s. The loader shown above stays
               // up until writeCallback reports success or failure.
               Handler(Looper.getMainLooper()).postDelayed({
                  BleManager.getInstance().write(
                      bleDevice,
                      UtilsClass(requireActivity()).serviceUuid,
                      UtilsClass(requireActivity()).writeUuid,
                      ByteUtils.hexStringToBytes(UtilsClass(requireActivity()).getLockAndBatteryStatusCMD),
                      writeCallback
                  )
               }, 1000)
            } else {
               if (connectCallback != null && macAddressForIDoor != null) {
                  BleManager.getInstance().connect(macAddressForIDoor, connectCallback)
               }
            }
         } else {
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
               getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                UtilsClass(requireActivity()).inValidMacAddress
            )
         }
      }
   }
    /**
     * Writes eBykStatus 1 s later to the current bleDevice, using the same address validation as
     * iDoorUnlockProcess.
     */
    private fun checkBikeBatteryStatus() {
        if (macAddressForIDoor != "" && macAddressForIDoor!!.isNotEmpty() && macAddressForIDoor != "null" && BluetoothAdapter.checkBluetoothAddress(macAddressForIDoor)) {
            Handler(Looper.getMainLooper()).postDelayed({
                BleManager.getInstance().write(bleDevice, UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).writeUuid,
                    ByteUtils.hexStringToBytes(UtilsClass(requireActivity()).eBykStatus), writeCallbackForBikeBatteryStatus)
            }, 1000)
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(requireActivity()).inValidMacAddress
            )
        }
    }

    private fun checkSpeedMode() {
        if (macAddressForIDoor != "" && macAddressForIDoor!!.isNotEmpty() && macAddressForIDoor != "null" && BluetoothAdapter.checkBluetoothAddress(macAddressForIDoor)) {
            Handler(Looper.getMainLooper()).postDelayed({
                // The speed-mode check sends the same eBykStatus command as the battery check.
                // Only its callback differs: success opens the high-speed confirmation dialog.
                BleManager.getInstance().write(bleDevice, UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).writeUuid,
                    ByteUtils.hexStringToBytes(UtilsClass(requireActivity()).eBykStatus), writeCallbackForBikeSpeedMode)
            }, 3000)
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(requireActivity()).inValidMacAddress
            )
        }

    }

    private val writeCallbackForBikeSpeedMode: BleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
            LoaderAnimation.stopLoading(requireActivity())
            // The loader is stopped before the dialog opens. Cancel does nothing, and On either
            // sends the turbo command or asks for location permission.
            CustomDialog.showDialogSpeedBike(requireActivity(), getString(R.string.high_speed_mode), getString(R.string.beware_of_using_high_speed_mode_you_are_responsible_for_using_high_speed_mode), getString(R.string.cancel), getString(R.string.on), false, object : CustomDialog.onItemClickListener {
                override fun onPositiveButtonClick(callBackPositiveBtn: String) {
                    val myByk = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    if (myByk != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 101)
                    } else {
                        fireTurboCommand()
                    }

                }

                override fun onNegativeButtonClick(callBackPositiveBtn: String?) {

                }
            })
        }
        override fun onWriteFailure(exception: BleException) {
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(exception.getDescription(), UtilsClass(requireActivity()).inValidMacAddress)
        }
    }

  private val writeCallbackForBikeBatteryStatus: BleWriteCallback = object : BleWriteCallback() {
            override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                LoaderAnimation.stopLoading(requireActivity())
                checkBikeBatteryStatus()
            }

            override fun onWriteFailure(exception: BleException) {
                LoaderAnimation.stopLoading(requireActivity())
                errorBTDialog(exception.description, UtilsClass(requireActivity()).inValidMacAddress)
            }
        }

    override fun getTheme(): Int {
        return R.style.DialogStyle
    }

    companion object {
        /**
         * The bundle becomes the fragment's arguments, and the callback goes to the constructor.
         */
        fun newInstance(bundle: Bundle, callback: CallBackForBike?): BikeDetailFragment {
            val fragment = BikeDetailFragment(callback)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onTipDismissed(view: View?, anchorViewId: Int, byUser: Boolean) {
    }
}
