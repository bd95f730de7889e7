/*
 * Dexter permission listener that starts or stops an LE scan on the activity's Bluetooth adapter
 * once the permission results arrive. With enable true and all permissions granted, it schedules a
 * stop after longScanPeriod on mHandler, sets mScanning, and starts scanning with mLeScanCallback.
 * With enable false, it clears mScanning and stops the scan. Each adapter call is preceded by a
 * fresh BLUETOOTH_SCAN check that returns early when the permission is missing. Any permanently
 * denied permission triggers UtilsClass.permissionNearby.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import `in`.albeza.mybyk.util.UtilsClass

class ScanLeDeviceListener(
    private val enable: Boolean,
    private val activity: OnGoingActivity
) : MultiplePermissionsListener {
    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            if (enable) {
                // Stops scanning after a pre-defined scan period.
                activity.mHandler?.postDelayed({
                    // This runs longScanPeriod ms later. The flag is cleared before the permission
                    // check, so mScanning ends up false even when the stop call is skipped.
                    activity.mScanning = false
                    if (ActivityCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.BLUETOOTH_SCAN
                        ) != PackageManager.PERMISSION_GRANTED
                    )
                        return@postDelayed
                    activity.mBluetoothAdapter?.stopLeScan(activity.mLeScanCallback)
                }, activity.longScanPeriod)
                // The delayed stop is posted before scanning starts. If mHandler is null, no stop
                // is ever scheduled for this scan.
                activity.mScanning = true
                if (ActivityCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.BLUETOOTH_SCAN
                    ) != PackageManager.PERMISSION_GRANTED
                )
                    return
                activity.mBluetoothAdapter?.startLeScan(activity.mLeScanCallback)
            } else {
                // The flag is cleared before the permission check, so it reads false even if
                // stopLeScan is not reached.
                activity.mScanning = false

                if (ActivityCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.BLUETOOTH_SCAN
                    ) != PackageManager.PERMISSION_GRANTED
                )
                    return
                activity.mBluetoothAdapter?.stopLeScan(activity.mLeScanCallback)
            }
        }

        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
            UtilsClass(activity as Context).permissionNearby()
        }
    }

    /**
     * Continues the request without showing a rationale, so the permission prompt is shown again.
     */
    override fun onPermissionRationaleShouldBeShown(
        list: List<PermissionRequest>,
        permissionToken: PermissionToken
    ) = permissionToken.continuePermissionRequest()
}
