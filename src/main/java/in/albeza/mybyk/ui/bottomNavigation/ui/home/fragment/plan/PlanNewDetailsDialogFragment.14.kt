package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

import android.bluetooth.BluetoothAdapter
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.iDoor.gatt.callback.BleConnectCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleWriteCallback
import `in`.albeza.mybyk.iDoor.gatt.utils.ByteUtils
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class PlanNewDetailsDialogFragment : DialogFragment(), View.OnClickListener,
    ToolTipsManager.TipListener {

    internal var macAddressForIDoor: String? = ""

    private var bleDevice: BleDevice? = null
    internal var mBluetoothAdapter: BluetoothAdapter? = null

    private val connectCallback: BleConnectCallback? = null
    private val writeCallback: BleWriteCallback? = null
    private val writeCallbackForBikeBatteryStatus: BleWriteCallback? = null

    internal fun iDoorUnLockProcess() {
        // A null adapter ends the attempt, and the loader is stopped first so the spinner does not
        // stay up behind the toast.
        if (mBluetoothAdapter == null) {
            LoaderAnimation.stopLoading(requireActivity())
            Toast.makeText(requireActivity(), "Enable bluetooth first", Toast.LENGTH_SHORT).show()
        } else {
            // With Bluetooth off, control passes to initBluetooth instead of connecting.
            if (!mBluetoothAdapter!!.isEnabled()) {
                LoaderAnimation.stopLoading(requireActivity())
                initBluetooth()
            } else {
                // The address must be non-empty, not the literal text "null", and pass
                // checkBluetoothAddress (upper-case "AA:BB:CC:DD:EE:FF" form) before any connect
                // or write.
                if (macAddressForIDoor != "" && macAddressForIDoor!!.isNotEmpty() && macAddressForIDoor != "null" && BluetoothAdapter.checkBluetoothAddress(
                        macAddressForIDoor
                    )
                ) {
                    LoaderAnimation.showLoading(requireActivity(), "");
                    // A connected device skips connect and goes straight to the status write.
                    if (bleDevice != null && bleDevice!!.connected) {
                        // Already connected: query lock and battery status after a short delay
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
    }

    private fun checkBikeBatteryStatus() {
        // Same address checks as the unlock path, applied before the status write.
        if (
            macAddressForIDoor != "" && macAddressForIDoor!!.isNotEmpty() &&
            macAddressForIDoor != "null"
            && BluetoothAdapter.checkBluetoothAddress(macAddressForIDoor)
        ) {
            // requireActivity() inside the delayed block needs the fragment to still be attached
            // when it runs 1000 ms later.
            Handler(Looper.getMainLooper()).postDelayed({
                BleManager.getInstance()
                    .write(
                        bleDevice,
                        UtilsClass(requireActivity()).serviceUuid,
                        UtilsClass(requireActivity()).writeUuid,
                        ByteUtils.hexStringToBytes(UtilsClass(requireActivity()).eBykStatus),


                        writeCallbackForBikeBatteryStatus
                    )
            }, 1000)

        } else {
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                UtilsClass(requireActivity()).inValidMacAddress
            )
        }
    }


    private fun discountApplyDialog(discountValue: String) {
        // Views are only touched while the fragment is added.
        if (isAdded) {
            var discountValue: String? = discountValue
            // Every minus sign is removed, so "-50" is shown as "You saved 50".
            discountValue = discountValue!!.replace("-", "")
            val cal_amount = discountValue
            this.binding.rlApplyCode.visibility = View.VISIBLE
            this.binding.txtCodeDetail.text = "Woohoo! You saved $cal_amount"
        }
    }


    override fun getTheme(): Int {
        return R.style.DialogStyle
    }

    companion object {
        fun newInstance(): PlanNewDetailsDialogFragment {
            return PlanNewDetailsDialogFragment()
        }
    }

    abstract class SingleClickListener(protected var defaultInterval: Int = 1000) :
        View.OnClickListener {
        private var lastTimeClicked: Long = 0

        override fun onClick(v: View) {
            // Taps within defaultInterval ms of the last accepted tap are dropped. With the
            // default 1000, a second tap 400 ms after the first is ignored. elapsedRealtime is not
            // affected by wall-clock changes.
            if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
                return
            }
            // Only accepted taps reset the window, so ignored taps do not extend it.
            lastTimeClicked = SystemClock.elapsedRealtime()
            performClick(v)
        }

        abstract fun performClick(v: View)
    }
}
