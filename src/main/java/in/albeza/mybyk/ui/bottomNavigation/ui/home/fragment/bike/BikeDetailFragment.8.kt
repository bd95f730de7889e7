package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.bike

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.maps.android.SphericalUtil
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.omni.support.ble.session.sub.Bike3In1Session
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ImageTextLayoutBinding
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SubscriptionPlanX
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class BikeDetailFragment(private val callback: CallBackForBike) : BottomSheetDialogFragment(),
    View.OnClickListener, ToolTipsManager.TipListener {

    companion object {
        fun newInstance(bundle: Bundle, callback: CallBackForBike) =
            BikeDetailFragment(callback).apply {
                arguments = bundle
            }
    }

    internal var bleSession: Bike3In1Session? = null
    internal var allCycleDetail: AllCycleDetail? = null
    internal var manager: BleManager? = null
    internal var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * The timeout handlers read 0 as "no lock response yet". It is reset to 0 before each
     * connection attempt.
     */
    internal var lockExp = 0
    private var sessionManager: SessionManager? = null
    private var userLatitude = 0.0
    private var userLongitude = 0.0
    private var subscriptionDetail: SubscriptionPlanX? = null
    /**
     * This is a threshold in metres. While it stays 0, no distance is below it, so the QR scan
     * path is always taken.
     */
    private var distance: Int = 0
    private var userLatLng: LatLng? = null
    private var terminalLatLng: LatLng? = null


    /**
     * Sends a buzz request for the cycle over the network. It returns without calling the API when
     * the fragment is detached, the network is down, or the auth key, subscription, cycle or its
     * sin is null.
     */
    private fun buzzRequestForCycleGPRS(tempBearer: String) {
        // requireActivity() throws once the fragment is detached, so this check must come before
        // any activity use below.
        if (!isAdded) return
        val utilsClass = UtilsClass(requireActivity())
        if (!utilsClass.isNetworkStatusAvailable(requireActivity())) {
            LoaderAnimation.stopLoading(requireActivity())
            UtilsClass(requireActivity()).popup(
                getString(R.string.check_internet), getString(
                    R.string.ok
                )
            )
            return
        }
        // From here on, a missing value ends the call quietly, with no popup.
        val authKey = sessionManager?.storedAuthKey ?: return

        val subscription = subscriptionDetail ?: return
        val cycle = allCycleDetail ?: return
        val cyclesin = cycle.sin ?: return
        ApiClient.cycleBuzzRequest(
            cyclesin,
            userLatitude,
            userLongitude,
            subscription.payasyougo1,
            subscriptionDetail?.idUserSubscriptions.toString(),
            "true",
            "true",
            "",
            authKey,
            tempBearer,
            object : ApiClient.ApiRequestCallback {
                // The reply can arrive after the sheet is dismissed; isAdded keeps
                // requireActivity() from throwing.
                override fun onResponse(response: ApiResponse?) {
                    if (!isAdded) return
                    LoaderAnimation.stopLoading(requireActivity())
                    // The server reports the error flag as a string, so only the exact text
                    // "false" counts as success.
                    if (response?.is_error == "false") {
                        // The result is in metres, compared with distance. For example, at 40 m
                        // with distance 50 the confirmation dialog opens; at 60 m the QR scan is
                        // requested.
                        val conditionDistance =
                            SphericalUtil.computeDistanceBetween(userLatLng, terminalLatLng)
                        if (conditionDistance < distance) {
                            showBuzzRequest(true)
                        } else {
                            askPermissionForQRScan()
                        }
                    } else if (response?.error_code == "404") {
                        // Code 404 is handled as an invalid session, and all stored session data
                        // is cleared.
                        sessionManager?.clearAllData(requireActivity())
                    } else if (response?.error_code == "104") {
                        // Code 104 shows the server message briefly instead of the blocking popup
                        // used for other errors.
                        Toast.makeText(
                            requireActivity(),
                            response?.message.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else
                        UtilsClass(requireActivity()).popup(
                            response?.message.toString(),
                            getString(R.string.ok)
                        )
                }

                override fun onFailure(
                    code: Int?,
                    message: String?,
                    response: ApiResponse?
                ) {
                    if (!isAdded) return
                    LoaderAnimation.stopLoading(requireActivity())
                    // A 404 failure clears session data, the same as a 404 in a successful reply.
                    if (code == 404) sessionManager?.clearAllData(requireActivity())
                    else Toast.makeText(
                        requireActivity(), message.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * With isGPRS true, confirming fetches a bearer for the network unlock; with false, it runs
     * the Bluetooth unlock. Any exception while building or showing the dialog is caught and
     * ignored.
     */
    private fun showBuzzRequest(isGPRS: Boolean) {
        try {
            val activity = activity as Activity?
            if (activity != null && isAdded) {
                val layoutNoQR = ImageTextLayoutBinding.inflate(layoutInflater)
                val dialog = Dialog(requireActivity())
                dialog.setContentView(layoutNoQR.root)
                // The dialog cannot be cancelled, so only Cancel or OK can close it.
                dialog.setCancelable(false)
                dialog.window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                dialog.window!!.setBackgroundDrawable(
                    ColorDrawable(Color.TRANSPARENT)
                )
                Glide.with(requireActivity()).asGif().load(R.raw.unable_to_latch)
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    )
                    .into(layoutNoQR.imgGif)
                // The cycle's QR code appears as a heading under the confirmation text. Flag 0 is
                // the legacy HTML mode.
                layoutNoQR.txtPopupInfo.text =
                    HtmlCompat.fromHtml(
                        "${getString(R.string.re_confirm_unlock_text)}<font color='#000000'><br><h3>${allCycleDetail?.qRCode}</h3></br></font>",
                        0
                    )
                layoutNoQR.btnCancel.setOnClickListener {
                    dialog.dismiss()
                }
                layoutNoQR.btnOk.setOnClickListener {
                    dialog.dismiss()
                    if (isGPRS) {
                        LoaderAnimation.showLoading(requireActivity(), "")
                        getDynamicBearer(3, 0)
                    } else {
                        // From Android 12, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime
                        // permissions. Below that, the adapter is used without asking.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            Dexter.withContext(requireActivity())
                                .withPermissions(
                                    Manifest.permission.BLUETOOTH_SCAN,
                                    Manifest.permission.BLUETOOTH_CONNECT
                                )
                                .withListener(
                                    object : MultiplePermissionsListener {
                                        override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                                            if (report?.areAllPermissionsGranted() == true) {
                                                val bluetoothManager =
                                                    activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                                                mBluetoothAdapter = bluetoothManager.adapter
                                                // The match is case-sensitive, and a null lockType
                                                // never matches, so the check falls through to the
                                                // generic BLE path.
                                                if (allCycleDetail?.lockType.equals("iDoor", false)) {
                                                    iDoorUnlockProcess()
                                                } else if (mBluetoothAdapter?.isEnabled == true) {
                                                    lockExp = 0
                                                    LoaderAnimation.showLoading(requireActivity(), "")
                                                    connectBleLockCommand()
                                                } else {
                                                    // A disabled adapter stops the loader before asking
                                                    // the user to turn Bluetooth on.
                                                    LoaderAnimation.stopLoading(requireActivity())
                                                    initBluetooth()
                                                }
                                            } else {
                                                Toast.makeText(
                                                    requireActivity(),
                                                    getString(R.string.allow_permission),
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        }

                                        override fun onPermissionRationaleShouldBeShown(
                                            permissions: MutableList<PermissionRequest>?,
                                            token: PermissionToken?
                                        ) {
                                            // This continues to the system dialog without a custom
                                            // rationale.
                                            token?.continuePermissionRequest()
                                        }
                                    }
                                )
                                .withErrorListener {
                                    Toast.makeText(
                                        requireActivity(),
                                        getString(R.string.allow_permission),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                .onSameThread()
                                .check()
                        } else {
                            val manager =
                                requireActivity().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                            mBluetoothAdapter = manager.adapter
                            if (allCycleDetail?.lockType.equals("iDoor", false)) {
                                iDoorUnlockProcess()
                            } else {
                                // Unlike the Android 12+ branch, this path requires an existing
                                // bleSession and shows the error dialog otherwise.
                                if (bleSession != null) {
                                    if (mBluetoothAdapter == null) {
                                        LoaderAnimation.stopLoading(requireActivity())
                                        Toast.makeText(
                                            requireActivity(),
                                            "Enable bluetooth first",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        if (mBluetoothAdapter?.isEnabled!!) {
                                            // A MAC address stored as the text "null" (any case),
                                            // or an empty one, is treated as missing, and the
                                            // connection is not tried.
                                            if (allCycleDetail?.macAddress.equals("null", true)
                                                || allCycleDetail?.macAddress.equals(
                                                    "",
                                                    true
                                                )
                                                || !mBluetoothAdapter?.isEnabled!!
                                            ) {
                                                LoaderAnimation.stopLoading(requireActivity())
                                                errorBTDialog(
                                                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                                    UtilsClass(requireActivity()).bleException
                                                )
                                            } else {
                                                // This is reset before the timers are posted, so a
                                                // value left from an earlier attempt cannot suppress
                                                // the retry or the error.
                                                lockExp = 0
                                                // No lock response after 13 s: reconnect once, then report failure after another 10 s
                                                Handler(Looper.getMainLooper()).postDelayed({
                                                    if (lockExp == 0) {
                                                        reConnectBleLockCommand()
                                                        // This second check runs 23 s after the first
                                                        // connect, 13 s plus 10 s.
                                                        Handler(Looper.getMainLooper()).postDelayed(
                                                            {
                                                                if (lockExp == 0) {
                                                                    LoaderAnimation.stopLoading(
                                                                        requireActivity()
                                                                    )
                                                                    errorBTDialog(
                                                                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                                                        UtilsClass(requireActivity()).bleException
                                                                    )
                                                                }
                                                            },
                                                            10000
                                                        )
                                                    }
                                                }, 13000)
                                                // The loader is shown after the timers are posted,
                                                // and the timers stop it if no response arrives.
                                                LoaderAnimation.showLoading(requireActivity(), "")
                                                connectBleLockCommand()
                                            }
                                        } else {
                                            LoaderAnimation.stopLoading(requireActivity())
                                            initBluetooth()
                                        }
                                    }
                                } else {
                                    LoaderAnimation.stopLoading(requireActivity())
                                    errorBTDialog(
                                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                        UtilsClass(requireActivity()).bleException
                                    )
                                }
                            }
                        }
                    }
                }
                dialog.show()
            }
        } catch (e: Exception) {
        }
    }

}
