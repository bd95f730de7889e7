/*
 * Continues a bike unlock after Dexter reports on the Bluetooth scan and connect permissions
 * requested by BuzzRequestClickListener. When every permission is granted, it stores the system
 * Bluetooth adapter on the fragment. An iDoor lock then goes to iDoorUnLockProcess. Any other lock
 * passes through a chain of checks (BLE session, adapter present, adapter on, usable macAddress)
 * that ends either in connectBleLockCommand or in stopping the loader with an error. A connect
 * arms two main-thread timers that retry and then fail, both keyed on the fragment's lockExp
 * staying 0. A permanently denied permission is handed to UtilsClass.permissionNearby instead.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class BuzzPermissionsListener(private val fragment: PlanNewDetailsDialogFragment) :
    MultiplePermissionsListener {
    @SuppressLint("MissingPermission", "Recycle")
    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            val bluetoothManager =
                fragment.requireActivity()
                    .getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            fragment.mBluetoothAdapter = bluetoothManager.adapter
            // Matched case-sensitively. A null allCycleDetail or lockType is not equal to "iDoor",
            // so it takes the BLE lock path.
            if (fragment.allCycleDetail?.lockType.equals("iDoor")) {
                fragment.iDoorUnLockProcess()
            } else {
                if (fragment.bleSession != null) {
                    // BluetoothManager gives a null adapter on a device without Bluetooth, so the
                    // user only gets a toast and nothing else runs.
                    if (fragment.mBluetoothAdapter == null) {
                        LoaderAnimation.stopLoading(
                            fragment.requireActivity()
                        )
                        Toast.makeText(
                            fragment.requireActivity(),
                            "Enable bluetooth first",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (!fragment.mBluetoothAdapter?.isEnabled!!) {
                        LoaderAnimation.stopLoading(
                            fragment.requireActivity()
                        )
                        // The adapter exists but is switched off. The loader is stopped and
                        // control passes to initBluetooth, and the unlock does not go on from this
                        // call.
                        fragment.initBluetooth()
                    } else if (!fragment.allCycleDetail?.macAddress.equals(
                            "null",
                            ignoreCase = true
                        ) && !fragment.allCycleDetail?.macAddress.equals("", ignoreCase = true)
                    ) {
                        if (fragment.mBluetoothAdapter?.isEnabled!!) {
                            // Reset before the timers are armed and before connecting, so a
                            // non-zero lockExp left by an earlier attempt cannot cancel this
                            // attempt's retry and error.
                            fragment.lockExp = 0
                            // Retry once after 13 s without a lock response, then give up after another 10 s
                            Handler(Looper.getMainLooper()).postDelayed({
                                // isAdded guards requireActivity and getString, which fail once
                                // the fragment is detached. Any non-zero lockExp by 13 s cancels
                                // both the retry and the later error.
                                if (fragment.isAdded && fragment.lockExp == 0) {
                                    fragment.reConnectBleLockCommand()
                                    // Posted only when the retry ran, so the error dialog comes at
                                    // the earliest 23 s (13 s + 10 s) after the connect starts.
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        if (fragment.isAdded && fragment.lockExp == 0) {
                                            LoaderAnimation.stopLoading(
                                                fragment.requireActivity()
                                            )
                                            fragment.errorBTDialog(
                                                fragment.getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                                UtilsClass(fragment.requireActivity()).bleException
                                            )
                                        }
                                    }, 10000)
                                }
                            }, 13000)
                            LoaderAnimation.showLoading(
                                fragment.requireActivity(),
                                ""
                            )
                            fragment.connectBleLockCommand()
                        } else {
                            LoaderAnimation.stopLoading(
                                fragment.requireActivity()
                            )
                            fragment.errorBTDialog(
                                fragment.getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                UtilsClass(fragment.requireActivity()).bleException
                            )
                        }
                    } else {
                        // Reached when macAddress is empty or is the text "null" in any letter
                        // case, for example "NULL".
                        LoaderAnimation.stopLoading(
                            fragment.requireActivity()
                        )
                        fragment.errorBTDialog(
                            fragment.getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                            UtilsClass(fragment.requireActivity()).bleException
                        )
                    }
                } else {
                    LoaderAnimation.stopLoading(
                        fragment.requireActivity()
                    )
                    fragment.errorBTDialog(
                        fragment.getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                        UtilsClass(fragment.requireActivity()).bleException
                    )
                }
            }
        }
        // Checked apart from the granted branch. When all permissions are granted none is denied,
        // so at most one of the two branches acts.
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
            val utilsClass = UtilsClass(fragment.requireActivity())
            utilsClass.permissionNearby()
        }
    }

    /**
     * Continuing without showing a rationale lets Dexter go straight on to the system permission
     * prompt.
     */
    override fun onPermissionRationaleShouldBeShown(
        list: List<PermissionRequest>,
        permissionToken: PermissionToken
    ) {
        permissionToken.continuePermissionRequest()
    }
}
