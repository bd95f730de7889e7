/*
 * Dexter permission listener that starts the bike lock connection once every requested permission
 * is granted. It stores the Bluetooth adapter on the fragment, then picks a path. iDoor locks go
 * to the fragment's iDoor unlock flow. Other locks need a BLE session, an enabled adapter and a
 * usable MAC address before connectBleLockCommand runs under a loader. A two-stage timer watches
 * the fragment's lockExp field to retry and then report failure, while permanently denied
 * permissions open the nearby-permission prompt.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.bike

import android.app.Activity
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

class ShowBuzzRequestListener(
    private val bikeFragment: BikeDetailFragment,
    private val permissionActivity: Activity?
) : MultiplePermissionsListener {

    override fun onPermissionRationaleShouldBeShown(
        list: List<PermissionRequest>,
        permissionToken: PermissionToken
    ) {
        // Goes straight on to the system prompt without showing a custom rationale first.
        permissionToken.continuePermissionRequest()
    }



    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            val bluetoothAdapter =
                (bikeFragment.requireActivity().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            bikeFragment.mBluetoothAdapter = bluetoothAdapter

            // A null allCycleDetail or lockType compares unequal here, so it falls through to the
            // BLE session branch.
            if (bikeFragment.allCycleDetail?.lockType.equals("iDoor")) {
                bikeFragment.iDoorUnlockProcess()
            } else if (bikeFragment.bleSession != null) {
                if (bikeFragment.mBluetoothAdapter != null) {
                    val isEnabled = bikeFragment.mBluetoothAdapter?.isEnabled!!
                    if (isEnabled) {
                        // The MAC must not be the literal text "null" or empty, and the adapter
                        // check repeats the one above.
                        if (!bikeFragment.allCycleDetail?.macAddress.equals(
                                "null",
                                ignoreCase = true
                            )
                            && !bikeFragment.allCycleDetail?.macAddress.equals("", ignoreCase = true)
                            && bikeFragment.mBluetoothAdapter!!.isEnabled
                        ) {
                            // lockExp is reset to 0 before connecting, and both timers treat a
                            // still-zero value as no answer from the lock.
                            bikeFragment.lockExp = 0
                            // If the lock hasn't answered yet, retry once, then report the failure
                            Handler(
                                Looper.getMainLooper()
                            ).postDelayed({
                                // The isAdded check keeps these delayed runnables from touching a
                                // detached fragment. The first check runs at 13 s and triggers a
                                // reconnect, and the final check runs 10 s later, so failure shows
                                // about 23 s after connecting.
                                if (bikeFragment.lockExp == 0 && bikeFragment.isAdded) {
                                    bikeFragment.reConnectBleLockCommand()
                                    Handler(
                                        Looper.getMainLooper()
                                    ).postDelayed({
                                        if (bikeFragment.lockExp == 0 && bikeFragment.isAdded) {
                                            LoaderAnimation.stopLoading(bikeFragment.requireActivity())
                                            bikeFragment.errorBTDialog(bikeFragment.getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                                UtilsClass(
                                                    bikeFragment.requireActivity()
                                                ).getBleException())
                                        }
                                    }, 10000)
                                }
                            }, 13000)
                            // The timers are posted just before this, so they count from roughly
                            // the moment the connect command is sent.
                            LoaderAnimation.showLoading(bikeFragment.requireActivity(), "")
                            bikeFragment.connectBleLockCommand()
                        } else {
                            LoaderAnimation.stopLoading(bikeFragment.requireActivity())
                            bikeFragment.errorBTDialog(
                                bikeFragment.getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                UtilsClass(bikeFragment.requireActivity()).getBleException())
                        }
                    } else {
                        // When the adapter is present but switched off, this hands over to the
                        // fragment's initBluetooth instead of failing.
                        LoaderAnimation.stopLoading(bikeFragment.requireActivity())
                        bikeFragment.initBluetooth()
                    }
                } else {
                    LoaderAnimation.stopLoading(bikeFragment.requireActivity())
                    Toast.makeText(
                        bikeFragment.requireActivity(),
                        "Enable bluetooth first",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // With no BLE session for a non-iDoor lock, the loader stops and the connection
                // error dialog is shown.
                LoaderAnimation.stopLoading(bikeFragment.requireActivity())
                bikeFragment.errorBTDialog(
                    bikeFragment.getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(bikeFragment.requireActivity()).getBleException()
                )
            }
        }
        // This is not an else of the grant check. It needs a non-null activity and an attached
        // fragment before prompting.
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
            if (permissionActivity != null && bikeFragment.isAdded) {
                UtilsClass(bikeFragment.requireActivity()).permissionNearby()
            }
        }
    }
}
