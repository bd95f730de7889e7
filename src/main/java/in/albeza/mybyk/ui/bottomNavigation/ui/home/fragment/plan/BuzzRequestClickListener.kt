/*
 * Click handler that starts an unlock: it closes the dialog, then takes either a GPRS route or a
 * Bluetooth route. The GPRS route shows the loader and calls the fragment's getDynamicBearer. On
 * Android 12 (API 31) and later, the Bluetooth route requests the runtime Bluetooth scan and
 * connect permissions through Dexter and leaves the rest to BuzzPermissionsListener. On older
 * versions it runs the same checks inline. Every route reads and writes fields of the fragment
 * (mBluetoothAdapter, bleSession, allCycleDetail, lockExp), so their values at click time decide
 * the outcome.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

/**
 * The route flag is fixed when the listener is built. The same fragment instance is passed on to
 * BuzzPermissionsListener so both classes act on one set of fields.
 */
class BuzzRequestClickListener(
    private val dialog: Dialog,
    private val isGPRS: Boolean,
    private val fragment: PlanNewDetailsDialogFragment
) : PlanNewDetailsDialogFragment.SingleClickListener() {
    @SuppressLint("MissingPermission", "Recycle")
    override fun performClick(v: View) {
        // Dismissed on every route before any other work starts.
        dialog.dismiss()
        if (isGPRS) {
            LoaderAnimation.showLoading(
                fragment.requireActivity(),
                ""
            )
            // Only this route shows the loader before its call. The Bluetooth routes show it just
            // before connecting.
            fragment.getDynamicBearer(0, "", 3)
        } else {
            // BLUETOOTH_SCAN and BLUETOOTH_CONNECT exist only from API 31, so below it no runtime
            // request is made and the flow goes straight on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // onSameThread makes Dexter deliver the listener callbacks on the thread that
                // called check. The error listener only shows a toast and does not retry the
                // request.
                Dexter.withContext(fragment.requireActivity())
                    .withPermissions(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                    .withListener(BuzzPermissionsListener(fragment) as MultiplePermissionsListener?)
                    .withErrorListener(PermissionRequestErrorListener {
                        Toast.makeText(
                            fragment.requireActivity(),
                            fragment.getString(R.string.allow_permission),
                            Toast.LENGTH_SHORT
                        ).show()
                    }).onSameThread()
                    .check()
            } else {
                // Repeats the granted branch of BuzzPermissionsListener step for step, so keeping
                // the two in step takes edits in both places.
                val bluetoothManager =
                    fragment.requireActivity()
                        .getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                fragment.mBluetoothAdapter = bluetoothManager.adapter
                // Case-sensitive match. A null lockType goes to the BLE path, as in the listener.
                if (fragment.allCycleDetail?.lockType.equals("iDoor")) {
                    fragment.iDoorUnLockProcess()
                } else {
                    if (fragment.bleSession != null) {
                        // A null adapter means no Bluetooth hardware, so only a toast is shown.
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
                            // Bluetooth is off. The loader is stopped and the flow ends at
                            // initBluetooth for this click.
                            fragment.initBluetooth()
                        } else if (!fragment.allCycleDetail?.macAddress.equals(
                                "null",
                                ignoreCase = true
                            ) && !fragment.allCycleDetail?.macAddress.equals(
                                "",
                                ignoreCase = true
                            )
                        ) {
                            if (fragment.mBluetoothAdapter?.isEnabled!!) {
                                // Cleared before the timers and the connect so a leftover non-zero
                                // value from an earlier attempt cannot cancel this one.
                                fragment.lockExp = 0
                                // Retry once after 13 s without a lock response, then give up after another 10 s
                                Handler(Looper.getMainLooper()).postDelayed({
                                    if (fragment.isAdded && fragment.lockExp == 0) {
                                        fragment.reConnectBleLockCommand()
                                        // Worked timing: the connect starts at 0 s. The retry
                                        // fires at 13 s if lockExp is still 0, and the error
                                        // dialog fires at 23 s if it is still 0 then.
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
                            // Reached when macAddress is empty or the text "null" in any case, so
                            // no connect is tried.
                            LoaderAnimation.stopLoading(
                                fragment.requireActivity()
                            )
                            fragment.errorBTDialog(
                                fragment.getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                UtilsClass(fragment.requireActivity()).bleException
                            )
                        }
                    } else {
                        // Without a BLE session the unlock ends with the connection error,
                        // whatever the adapter state.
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
        }
    }
}
