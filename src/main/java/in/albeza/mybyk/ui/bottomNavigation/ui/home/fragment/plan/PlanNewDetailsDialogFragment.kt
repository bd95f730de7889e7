/*
 * Shows a subscription plan's charges in a full-screen dialog and takes the user from that plan to
 * an unlocked bike or a renewed plan. init parses the plan and cycle JSON arguments, draws them
 * with setData and prepares either a BleManager scan for "iDoor" locks or a Bike3In1Session for
 * other non-GPRS locks. A button press gets a location and an encrypted bearer, and the flag given
 * to getDynamicBearer picks the request: add, renew, promo code, GPRS cycle-out or cancel. The
 * Bluetooth steps are chained callbacks that hand off through shared fields such as bleDevice,
 * isLockBattery, lockStatus and the reply byte arrays.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView.OnEditorActionListener
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.maps.android.SphericalUtil
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.google.zxing.client.android.BeepManager
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.PermissionListener
import com.omni.support.ble.core.IResp
import com.omni.support.ble.core.ISessionCall
import com.omni.support.ble.core.SessionCallback
import com.omni.support.ble.protocol.bike.model.BLInfoResult
import com.omni.support.ble.rover.CommandManager
import com.omni.support.ble.session.ISessionListener
import com.omni.support.ble.session.sub.Bike3In1Session
import com.tomergoldst.tooltips.ToolTip
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityNewPlanDetailsBinding
import `in`.albeza.mybyk.databinding.ActivityScanQrCodeBinding
import `in`.albeza.mybyk.databinding.AnimationLayoutBinding
import `in`.albeza.mybyk.databinding.DialogLoaderSubscriptionBinding
import `in`.albeza.mybyk.databinding.DialogLoaderSubscriptionSuccessBinding
import `in`.albeza.mybyk.databinding.ImageTextLayoutBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.databinding.UnlockViewLayoutBinding
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.iDoor.gatt.Logger
import `in`.albeza.mybyk.iDoor.gatt.callback.BleConnectCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleNotifyCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleWriteCallback
import `in`.albeza.mybyk.iDoor.gatt.utils.ByteUtils
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SubscriptionPlanX
import `in`.albeza.mybyk.ui.activity.payment.AddMoneyActivity
import `in`.albeza.mybyk.ui.activity.payment.model.SubscriptionDetails
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.plan.AddSubscriptionData
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.OnGoingActivity
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.io.Serializable
import java.net.HttpURLConnection
import java.util.Arrays
import java.util.Locale
import java.util.StringTokenizer

/**
 * Dialog fragment showing plan details.
 *
 * This dialog shows a plan's price breakdown (charges, credits, wallet, deposits, dues and
 * discounts) and the button that moves on to unlock, renew or select the plan.
 *
 * Dialog that shows a subscription plan's charges, lets the user apply or remove a promo code
 * against the server, and reads lock info from the bike over a BLE session.
 *
 * Dialog that adds or renews a subscription for a station, then starts validation of the cycle's
 * lock over GPRS or BLE, and sends the user to add money when the server asks for more balance.
 *
 * Dialog for the chosen plan that checks the bike by QR scan before cycling out over GPRS and
 * shows a success animation.
 *
 * Dialog that runs several Bluetooth command sequences against the bike. Each one connects,
 * subscribes to the read characteristic, writes a hex command, then handles the reply in a notify
 * callback. Every callback calls requireActivity(), which throws if the fragment is no longer
 * attached when a late callback arrives.
 */
class PlanNewDetailsDialogFragment : DialogFragment(), View.OnClickListener,
    ToolTipsManager.TipListener {

    /**
     * Cycle being rented, parsed from the "cycleDetails" JSON argument in init. Its lockType picks
     * the unlock path: "iDoor" uses BleManager, "GPRS" uses server calls, and other non-empty
     * types with a valid macAddress use a Bike3In1Session. A categoryID of "11" or "14" adds the
     * bike battery, turbo and light steps to the iDoor chain.
     */
    var allCycleDetail: AllCycleDetail? = null
    /**
     * Plan drawn by setData, parsed from the "subscriptionDetails" argument in init. Applying or
     * removing a promo code overwrites its charge fields in place with the server's values, so
     * later setData calls and API requests see the new numbers. setData dismisses the dialog when
     * this is null.
     */
    private var subscriptionDetails: SubscriptionPlanX? = null

    /**
     * Copied from the "qrCode" argument. The scanner compares codes with allCycleDetail.sin, and
     * the confirmation dialog shows allCycleDetail.QRCode.
     */
    private var qrCode : String = ""
    /**
     * Filled from the first non-mock location result in getLocationUpdates. Until one arrives, 0.0
     * is what the renew, validate and cycle-out requests would send.
     */
    private var userLatitude: Double = 0.0
    private var userLongitude: Double = 0.0
    /**
     * Built from the two coordinates above once a real position arrives, and measured against
     * terminalLatLng after a GPRS buzz request succeeds.
     */
    private var userLatLng: LatLng = LatLng(0.0, 0.0)
    private var terminalLatLng: LatLng = LatLng(0.0, 0.0)
    /**
     * Radius in meters around the terminal inside which a GPRS bike is unlocked after a
     * confirmation instead of a QR scan. SphericalUtil measures in meters, so with the default 200
     * a user 150 m away gets the confirmation and one 250 m away is asked to scan the bike.
     */
    private var distance: Int = 200
    /**
     * Prefix for the amounts drawn by setData and updateChargesAfterPayment; init replaces it with
     * the "currency_symbol" argument. The saving text built in setData writes ₹ directly instead.
     */
    private var currencySymbol : String = "\u20b9"
    /**
     * Outstanding amount from earlier use, copied whenever a nonzero due is drawn. It is passed to
     * AddMoneyActivity only on the renewal path.
     */
    private var previousDueAmount: Int = 0
    /**
     * Amount still to pay, as the server's text, refreshed by setData and
     * updateChargesAfterPayment. Both bottom buttons pass it with !!, so setData has to set it
     * before either button can work. A value of "0" swaps in the proceed button.
     */
    private var rechargeAmount: String? = null
    /**
     * HTML shown in the tooltip of imgRenewInfo; the info icon is made visible only when this is
     * non-empty.
     */
    private var previousDueNote: String = ""
    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter applies !!, so view
     * access outside that window throws, which is why the server and Bluetooth callbacks check
     * isAdded first.
     */
    private var _binding: ActivityNewPlanDetailsBinding? = null
    /**
     * Scanner inside the QR dialog built by initScanner. It is set to null once a matching code is
     * read or the scan is cancelled, so onPause and onResume leave a closed scanner alone.
     */
    private var scannerView: DecoratedBarcodeView? = null

    /**
     * Created in checkLocation. stopLocationUpdates does nothing while this is still null, which
     * makes the onPause call harmless before any location request.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Built in getLocationUpdates, which checkLocation calls before startLocationUpdates reads
     * this with !!.
     */
    private var locationRequest: LocationRequest? = null
    /**
     * Created in getLocationUpdates right after the client exists. stopLocationUpdates removes it
     * with !!, so it must be set whenever fusedLocationClient is.
     */
    private var locationCallback: LocationCallback? = null
    /**
     * Created in initScanner before continuous decoding starts; the barcode callback is its only
     * user.
     */
    private lateinit var beepManager: BeepManager
    /**
     * Read from the "planId" argument. The flows below take a numeric planId parameter of their
     * own, which shadows this field inside them.
     */
    private var planId : String = ""
    /**
     * Code the server last accepted, trimmed. It is empty until an apply succeeds and reset to
     * empty on removal. The add, renew, buzz and cycle-out requests and the AddMoneyActivity
     * intent all send it, so they carry whatever code the dialog shows as applied.
     */
    private var promocode : String = ""

    //gps
    private var idStations: Int? = null
    /**
     * Terminal position from the "terminalLat" and "terminalLong" arguments, combined into
     * terminalLatLng in init. Bundle.getDouble gives 0.0 for an absent key.
     */
    private var terminalLatitude: Double = 0.0
    private var terminalLongitude: Double = 0.0

    /**
     * Holds the renewing progress dialog first and then the success dialog. The renew reply
     * handlers dismiss what it holds before showing the outcome, and the success animation
     * dismisses it again at its end.
     */
    private var renewProcessDialog: Dialog? = null
    /**
     * Last non-null reply stored by notifyCallbackLockStatus.onCharacteristicChanged. The lock
     * status step accepts it only at exactly 8 bytes; notifyLight clears it when it tears the
     * manager down.
     */
    private var dataByteArray: ByteArray? = null
    /**
     * Restarts made in a row because the lock status reply was missing or not 8 bytes.
     */
    private var lockStatusRetries = 0
    /**
     * Bike status reply longer than 8 bytes, shared by the battery chain and the speed mode chain.
     * Each of their onNotifySuccess handlers clears it after use, so the next status read cannot
     * reuse an old reply, and finding it null makes them send the status command again.
     */
    private var dataByteArrayBikeStatus: ByteArray? = null
    /**
     * 1 when the dialog renews an existing plan. It changes the button text, shows the renewing
     * dialog instead of the plain loader, selects getDynamicBearer flag 2 instead of 1 and is sent
     * with the promo request.
     */
    private var renew: Int = 0
    /**
     * Set to 0 just before the Bike3In1Session connect started from the Bluetooth enable result,
     * and to 1 by session errors, the lock info reply and the unlock reply. The delayed checks
     * there read it to learn whether anything came back: still 0 after 13 s reconnects, still 0
     * ten seconds later shows the error.
     */
    var lockExp: Int = 0
    /**
     * Byte 5 of the 8-byte lock reply as an Int, e.g. 0x02 becomes 2. The value 2 is reported to
     * the server as isUnlock "false" and any other value as "true".
     */
    private var lockStatus: Int = 0
    /**
     * 0 while the lock and battery status is being read, 1 once the unlock command has been
     * written. writeCallback reads it to choose between notifyCallbackLockStatus and
     * notifyCallbackUnlock, and the failure handlers read it to choose between the unlock dialog
     * and the connect error.
     */
    private var isLockBattery: Int = 0    // to check lock info or battery info
    /**
     * Session for Bluetooth locks other than "iDoor", built by initBLE only for a non-empty,
     * non-"GPRS" lockType with a valid macAddress. It stays null otherwise, and the calls on it go
     * through ?. so they do nothing then.
     */
    var bleSession: Bike3In1Session? = null
    //iDoor//bike
    var manager: BleManager? = null
    /**
     * Adapter looked up in iDoorService. iDoorUnLockProcess and the Bluetooth enable result treat
     * null as no Bluetooth at all and a disabled adapter as a reason to ask for enabling.
     */
    var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * Device from the latest BleManager callback; many callbacks overwrite it with the device they
     * are given. iDoorUnLockProcess, fireTurboCommand and fireLightCommand write to it directly
     * while it is still connected instead of connecting again.
     */
    private var bleDevice: BleDevice? = null
    /**
     * Address of the iDoor lock to connect to, empty until it is assigned. iDoorUnLockProcess,
     * checkSpeedMode, checkBikeBatteryStatus and the Bluetooth enable result first check that it
     * is not empty, not the text "null" and a valid Bluetooth address.
     */
    var macAddressForIDoor: String = ""
    /**
     * Created in init. It supplies the auth key and the stored BLE key, records rides and pedal
     * mode, and is cleared on 404 replies.
     */
    private var sessionManager: SessionManager? = null
    /**
     * Lock battery as a decimal string taken from byte 4 of the lock reply; it is sent to the
     * server in the voltage position.
     */
    private var batterPer: String = "0"
    /**
     * Bike battery read from byte 5 of the bike status reply. It is sent to the server and handed
     * to OnGoingActivity as "batterPer", staying "0" when the chain never read it.
     */
    var bikeBatteryPer: String = "0"
    /**
     * Set true by iDoorService so that the next Bluetooth enable result with the adapter on
     * restarts the lock scan instead of reconnecting; that handler sets it back to false.
     */
    private var isBleFromSearch = false

    companion object {
        /**
         * Returns a fragment with no arguments. Callers must set the bundle init reads
         * ("subscriptionDetails" and "cycleDetails" as JSON, plus "idStations", "qrCode", "renew",
         * "planId", "currency_symbol", "terminalLat", "terminalLong", "distance") before showing
         * it. With no bundle init dismisses; with a bundle lacking one of the string keys the !!
         * in init throws.
         */
        fun newInstance(): PlanNewDetailsDialogFragment {
            return PlanNewDetailsDialogFragment()
        }
    }

    /**
     * First step of the iDoor lock status chain. After connecting it subscribes notifyConnection
     * and, one second later, writes the lock and battery status command through writeCallback,
     * which then subscribes notifyCallbackLockStatus to read the reply. A failed start shows the
     * library's info text in a toast; a failed connection shows the error dialog with the failure
     * code.
     */
    private val connectCallback: BleConnectCallback = object : BleConnectCallback() {
        override fun onStart(startConnectSuccess: Boolean, info: String, device: BleDevice) {
            if (!startConnectSuccess) {
                LoaderAnimation.stopLoading(requireActivity())
                Toast.makeText(
                    requireActivity(),
                    "start connecting fail:$info",
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        override fun onConnected(device: BleDevice?) {
            bleDevice = device
            // Resetting to 0 makes writeCallback treat the coming write as a status read rather
            // than an unlock.
            isLockBattery = 0
            BleManager.getInstance()
                .notify(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).readUuid,
                    notifyConnection
                )
            // The status write is posted one second after the notify request instead of following
            // it at once.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                BleManager.getInstance().write(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).writeUuid,
                    UtilsClass(requireActivity()).getLockAndBatteryStatusCMD.let {
                        ByteUtils.hexStringToBytes(
                            it
                        )
                    },
                    writeCallback
                )
            }, 1000)
        }

        // A disconnect only stops the loader; no dialog is shown and no reconnect is tried.
        override fun onDisconnected(info: String?, status: Int, device: BleDevice?) {
            LoaderAnimation.stopLoading(requireActivity())
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                failCode
            )

        }
    }
    /**
     * Shared by the status write and the unlock write. isLockBattery decides which notify callback
     * reads the reply: notifyCallbackLockStatus for 0, notifyCallbackUnlock for 1.
     */
    private val writeCallback: BleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            if (isLockBattery == 1) {
                BleManager.getInstance().notify(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).readUuid,
                    notifyCallbackUnlock
                )
            } else {
                BleManager.getInstance().notify(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).readUuid,
                    notifyCallbackLockStatus
                )
            }
        }

        // A failed write drops the link when the address is valid; otherwise it only toasts.
        // isLockBattery then picks the unable to unlock dialog (1) or the connect error dialog
        // with failCode (0).
        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            LoaderAnimation.stopLoading(requireActivity())

            // The address is turned into text before the check, so a null device gives the string
            // "null", which fails checkBluetoothAddress and takes the toast branch.
            if (BluetoothAdapter.checkBluetoothAddress((bleDevice?.address).toString().trim())) {
                BleManager.getInstance().disconnect(
                    (bleDevice?.address)
                        .toString().trim()
                )
            } else {
                Toast.makeText(requireActivity(), "Mac address not valid", Toast.LENGTH_SHORT)
                    .show()
            }

            if (isLockBattery == 1) {
                unableToUnlockCycle()
            } else {
                errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    failCode
                )
            }
        }
    }
    /**
     * Subscription made right after each connect in the chains below. It only logs; the replies
     * are handled by the step-specific callbacks registered after each write.
     */
    private val notifyConnection: BleNotifyCallback = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            Logger.d("notify fail: $info")
        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            Logger.d("notify success: $notifySuccessUuid")
        }
    }
    /**
     * Reads the lock and battery status reply. onCharacteristicChanged keeps the bytes in
     * dataByteArray, and onNotifySuccess decides the next step from whatever that field holds when
     * it runs.
     */
    private val notifyCallbackLockStatus: BleNotifyCallback = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            LoaderAnimation.stopLoading(requireActivity())
            // Same choice as in writeCallback: the unlock dialog when an unlock was written,
            // otherwise the connect error.
            if (isLockBattery == 1) {
                unableToUnlockCycle()
            } else {
                errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    failCode
                )
            }

        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            Logger.d("read success:" + Arrays.toString(data))
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
            // A null reply leaves the bytes stored earlier in place.
            if (data != null) {
                dataByteArray = data
            }
        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            Logger.d("read success:$notifySuccessUuid")
            // An 8-byte status reply carries the lock battery at index 4 and the lock state at index 5
            if (dataByteArray != null && dataByteArray!!.size == 8) {
                lockStatusRetries = 0
                // The byte goes to hexToDecimal as two hex digits, e.g. 0x32 gives "32" and so 50.
                batterPer = UtilsClass(requireActivity()).hexToDecimal(
                    ByteUtils.bytesToHexString(byteArrayOf(dataByteArray!![4]))
                ).toString()
                // The byte is widened to Int as it is, with no hex conversion, unlike the battery
                // value above.
                lockStatus = dataByteArray!![5].toInt()
                Logger.e("lock battery :$batterPer")

                Logger.e("lock status :$lockStatus")

                // Categories "11" and "14" also read the bike's own battery, and that step sends
                // both readings. Other categories send the lock reading now, with empty bike
                // battery and range.
                if (allCycleDetail?.categoryID == "11" || allCycleDetail?.categoryID == "14") {
                    checkBikeBatteryStatus()
                } else {
                    // Example: byte 5 equal to 2 sends isUnlock "false", equal to 1 sends "true".
                    // The timestamp is Unix time in seconds, so 12345678 ms becomes "12345".
                    getBearerForSendBleData(
                        if (lockStatus == 2) "false" else "true",
                        batterPer,
                        (System.currentTimeMillis() / 1000).toString(),
                        "",
                        ""
                    )
                }
            } else {

                // A missing reply or one of the wrong length restarts the whole unlock process.
                // After three restarts in a row the connection error is shown instead.
                LoaderAnimation.stopLoading(requireActivity())
                // The post-increment compares the old count, so restarts happen at counts 0, 1 and
                // 2, and the fourth bad reply in a row resets the count and shows the error.
                if (lockStatusRetries++ < 3) iDoorUnLockProcess() else {
                    lockStatusRetries = 0
                    errorBTDialog(
                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                        UtilsClass(requireActivity()).onFailureConnetCommand
                    )
                }

            }
        }

    }
    /**
     * Reads the reply after the unlock command. Categories "11" and "14" go on to the turbo, bike
     * status and light commands before the success animation; other iDoor cycles show the
     * animation at once.
     */
    private val notifyCallbackUnlock: BleNotifyCallback = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            LoaderAnimation.stopLoading(requireActivity())
            unableToUnlockCycle()
        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            Logger.d("read success:" + Arrays.toString(data))
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            Logger.d("read success:$notifySuccessUuid")
            // equals on a null categoryID returns false, so a cycle without details goes straight
            // to the animation.
            if (allCycleDetail?.categoryID.equals("11") || allCycleDetail?.categoryID.equals("14")) {
                fireTurboCommand()
            } else
                showLottieDialog()

        }

    }


    /**
     * Reconnect path of the turbo step, used by fireTurboCommand when no device is connected.
     * After connecting it writes the mediumSpeed command, whereas fireTurboCommand writes
     * highSpeed on a live link; both continue through writeCallbackSpeedModeCMD.
     */
    private val connectCallbackForSpeedMode: BleConnectCallback = object : BleConnectCallback() {
        override fun onStart(startConnectSuccess: Boolean, info: String, device: BleDevice) {
            if (!startConnectSuccess) {
                LoaderAnimation.stopLoading(requireActivity())
                errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(requireActivity()).onFailureConnetCommand
                )
            }
        }

        override fun onConnected(device: BleDevice?) {
            bleDevice = device
            BleManager.getInstance()
                .notify(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).readUuid,
                    notifyConnection
                )
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                BleManager.getInstance().write(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).writeUuid,
                    UtilsClass(requireActivity()).mediumSpeed.let {
                        ByteUtils.hexStringToBytes(
                            it
                        )
                    },
                    writeCallbackSpeedModeCMD
                )
            }, 1000)
        }

        override fun onDisconnected(info: String?, status: Int, device: BleDevice?) {
            LoaderAnimation.stopLoading(requireActivity())
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                failCode
            )

        }
    }
    /**
     * After the speed command is written it subscribes notifyModeCMD, whose success starts the
     * bike status read in checkSpeedMode.
     */
    private val writeCallbackSpeedModeCMD: BleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            bleDevice = device
            BleManager.getInstance().notify(
                bleDevice,
                UtilsClass(requireActivity()).serviceUuid,
                UtilsClass(requireActivity()).readUuid,
                notifyModeCMD
            )
        }

        // A failed speed write with a valid address disconnects without a dialog; only an invalid
        // address shows the error.
        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
            if (BluetoothAdapter.checkBluetoothAddress((bleDevice?.address).toString().trim())) {
                BleManager.getInstance().disconnect(
                    (bleDevice?.address)
                        .toString().trim()
                )
            } else {
                errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    UtilsClass(requireActivity()).inValidMacAddress
                )
            }

        }
    }
    /**
     * onNotifySuccess moves on to checkSpeedMode; a failure only stops the loader and shows
     * nothing.
     */
    private val notifyModeCMD: BleNotifyCallback = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            bleDevice = device
            Logger.d("data :" + Arrays.toString(data))
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            bleDevice = device
            checkSpeedMode()
        }

    }

    /**
     * Waits one second after the status command is written before subscribing
     * notifyCallbackForeBikeSpeedMode.
     */
    private val writeCallbackForBikeSpeedMode: BleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            bleDevice = device
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                BleManager.getInstance().notify(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).readUuid,
                    notifyCallbackForeBikeSpeedMode
                )
            }, 1000)
        }

        // With a valid address a failure only stops the loader; an invalid one also toasts.
        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
            if (!BluetoothAdapter.checkBluetoothAddress((bleDevice?.address).toString().trim())) {
                Toast.makeText(requireActivity(), "Mac address not valid", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
    /**
     * Reads the bike status during the speed step, stores the pedal mode from it and moves on to
     * the light command.
     */
    private val notifyCallbackForeBikeSpeedMode: BleNotifyCallback = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            bleDevice = device
            Log.d("IDOOR", info.toString())
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                failCode
            )
        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            bleDevice = device

            Logger.d("data :" + Arrays.toString(data))
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))

            // Replies of 8 bytes or fewer are not stored, so index 6 read in onNotifySuccess is in
            // range whenever a reply is present.
            if (data != null && data.size > 8) {
                dataByteArrayBikeStatus = data
            }

        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            bleDevice = device
            // With no stored reply the status command is sent again through checkSpeedMode,
            // repeating until a reply longer than 8 bytes arrives.
            if (dataByteArrayBikeStatus != null) {
                // Index 6 of the bike status reply holds the pedal mode
                when (dataByteArrayBikeStatus!![6]) {
                    // A value other than 0, 1 or 2 leaves the stored pedal mode as it was but
                    // still goes on to the light command.
                    0x00.toByte() -> {
                        sessionManager?.pedalMode(0)
                    }
                    0x01.toByte() -> {
                        sessionManager?.pedalMode(1)
                    }
                    0x02.toByte() -> {
                        sessionManager?.pedalMode(2)
                    }
                }
                fireLightCommand()
                // Cleared so the next status read starts without a stale reply.
                dataByteArrayBikeStatus = null
            } else {
                checkSpeedMode()
            }
        }

    }

    /**
     * Reconnect path of the light step, used by fireLightCommand when no device is connected. It
     * writes lightOn one second after connecting; a failed start is ignored here and only
     * onFailure reports.
     */
    private val connectCallbackForLight: BleConnectCallback = object : BleConnectCallback() {
        override fun onStart(startConnectSuccess: Boolean, info: String, device: BleDevice) {}
        override fun onConnected(device: BleDevice?) {
            bleDevice = device
            BleManager.getInstance()
                .notify(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).readUuid,
                    notifyConnection
                )
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                BleManager.getInstance().write(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).writeUuid,
                    UtilsClass(requireActivity()).lightOn.let {
                        ByteUtils.hexStringToBytes(
                            it
                        )
                    },
                    writeCallbackLight
                )
            }, 1000)
        }

        override fun onDisconnected(info: String?, status: Int, device: BleDevice?) {
            LoaderAnimation.stopLoading(requireActivity())
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                failCode
            )
        }
    }
    /**
     * onWriteSuccess subscribes notifyLight. A failure shows the error dialog with the
     * inValidMacAddress code rather than failCode.
     */
    private val writeCallbackLight: BleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            bleDevice = device
            BleManager.getInstance().notify(
                bleDevice,
                UtilsClass(requireActivity()).serviceUuid,
                UtilsClass(requireActivity()).readUuid,
                notifyLight
            )
        }

        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                UtilsClass(requireActivity()).inValidMacAddress
            )
        }
    }
    /**
     * Last step of the iDoor chain. Once subscribed it disconnects a connected device with a valid
     * address, tears down the manager and shows the success animation.
     */
    private val notifyLight: BleNotifyCallback = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            bleDevice = device
            Logger.d("data :" + Arrays.toString(data))
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))
        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            bleDevice = device

            if (bleDevice != null) {
                if (bleDevice!!.connected) {
                    if (BluetoothAdapter.checkBluetoothAddress(bleDevice!!.address.toString().trim())) {
                        BleManager.getInstance().disconnect(bleDevice!!.address.toString().trim())
                    }
                }
            }
            // The reply buffers are cleared only inside this manager branch; the loader stop and
            // animation follow either way.
            if (manager != null) {
                manager?.stopScan()
                manager?.destroy()
                manager = null
                bleDevice = null
                dataByteArray = null
                dataByteArrayBikeStatus = null
            }
            LoaderAnimation.stopLoading(requireActivity())
            showLottieDialog()
            Logger.d("notify success: $notifySuccessUuid")

        }

    }

    /**
     * Connect path for reading the bike battery. After connecting it writes eBykStatus one second
     * later through writeCallbackForBikeBatteryStatus, the same write checkBikeBatteryStatus makes
     * on an existing link.
     */
    private val connectCallbackForBikeBatteryStatus: BleConnectCallback =
        object : BleConnectCallback() {
            override fun onStart(startConnectSuccess: Boolean, info: String, device: BleDevice) {
                if (!startConnectSuccess) {
                    LoaderAnimation.stopLoading(requireActivity())
                    errorBTDialog(
                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                        UtilsClass(requireActivity()).onFailureConnetCommand
                    )
                }
            }

            override fun onConnected(device: BleDevice?) {
                bleDevice = device
                BleManager.getInstance()
                    .notify(
                        bleDevice,
                        UtilsClass(requireActivity()).serviceUuid,
                        UtilsClass(requireActivity()).readUuid,
                        notifyConnection
                    )
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    BleManager.getInstance().write(
                        bleDevice,
                        UtilsClass(requireActivity()).serviceUuid,
                        UtilsClass(requireActivity()).writeUuid,
                        UtilsClass(requireActivity()).eBykStatus.let {
                            ByteUtils.hexStringToBytes(
                                it
                            )
                        },
                        writeCallbackForBikeBatteryStatus
                    )
                }, 1000)
            }

            override fun onDisconnected(info: String?, status: Int, device: BleDevice?) {

                LoaderAnimation.stopLoading(requireActivity())
            }

            override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
                bleDevice = device
                LoaderAnimation.stopLoading(requireActivity())
                errorBTDialog(
                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                    failCode
                )
            }
        }
    /**
     * Waits one second after the status write before subscribing
     * notifyCallbackForeBikeBatteryStatus.
     */
    private val writeCallbackForBikeBatteryStatus: BleWriteCallback = object : BleWriteCallback() {
        override fun onWriteSuccess(data: ByteArray?, device: BleDevice?) {
            bleDevice = device
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                BleManager.getInstance().notify(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).readUuid,
                    notifyCallbackForeBikeBatteryStatus
                )
            }, 1000)
        }

        // A valid address disconnects quietly; an invalid one toasts.
        override fun onFailure(failCode: Int, info: String, device: BleDevice?) {
            bleDevice = device
            LoaderAnimation.stopLoading(requireActivity())
            if (BluetoothAdapter.checkBluetoothAddress((bleDevice?.address).toString().trim())) {
                BleManager.getInstance().disconnect(
                    (bleDevice?.address)
                        .toString().trim()
                )
            } else {
                Toast.makeText(requireActivity(), "Mac address not valid", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
    /**
     * Reads the bike status reply, works out the battery and range, and sends them with the lock
     * reading to the server.
     */
    private val notifyCallbackForeBikeBatteryStatus: BleNotifyCallback = object : BleNotifyCallback() {
        override fun onFailure(failCode: Int, info: String?, device: BleDevice?) {
            bleDevice = device
            Log.d("IDOOR", info.toString())
            LoaderAnimation.stopLoading(requireActivity())
            errorBTDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                failCode
            )
        }

        override fun onCharacteristicChanged(data: ByteArray?, device: BleDevice?) {
            bleDevice = device

            Logger.d("data :" + Arrays.toString(data))
            Logger.d("cmd success: " + ByteUtils.bytesToHexString(data))

            if (data != null && data.size > 8) {
                dataByteArrayBikeStatus = data
            }

        }

        override fun onNotifySuccess(notifySuccessUuid: String?, device: BleDevice?) {
            bleDevice = device

            if (dataByteArrayBikeStatus != null) {
                // Byte.toString gives the byte's signed decimal value, e.g. 0x50 becomes "80".
                bikeBatteryPer = dataByteArrayBikeStatus!![5].toString()
                // Estimated range is the bike battery divided by the dynamic range, 2.5 when none is set
                var per = 2.5
                if (allCycleDetail?.battery_dynamic_range != null && allCycleDetail?.battery_dynamic_range != 0.0) {
                    per = allCycleDetail?.battery_dynamic_range!!

                }
                // Example: a battery of 80 with the default gives 80 / 2.5 = 32.0, so a range of
                // 32; with a dynamic range of 4.0 it is 80 / 4.0 = 20. The division is done in
                // Double and truncated by toInt.
                var value = bikeBatteryPer.toInt().div(per).toInt()



                // lockStatus and batterPer still hold the lock reading taken earlier in the same
                // chain.
                getBearerForSendBleData(
                    if (lockStatus == 2) "false" else "true",
                    batterPer,
                    (System.currentTimeMillis() / 1000).toString(),
                    bikeBatteryPer,
                    value.toString()
                )
                dataByteArrayBikeStatus = null
            } else {
                // With no stored reply the status command is written again, repeating until a
                // reply longer than 8 bytes arrives.
                checkBikeBatteryStatus()

            }


        }

    }

    private val binding get() = _binding!!

    /**
     * Inflates the layout and makes the dialog window fill the screen on the barcolor background.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ActivityNewPlanDetailsBinding.inflate(layoutInflater, container, false)
        val back = ColorDrawable(resources.getColor(R.color.barcolor))
        dialog?.window!!.run {
            setBackgroundDrawable(back)
            val windowParams = WindowManager.LayoutParams()
            // copyFrom starts from the window's current attributes, so only the fields set next
            // change.
            windowParams.copyFrom(attributes)
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
            // Assigning flags replaces any flags copied above with FLAG_DIM_BEHIND alone, and a
            // dimAmount of 0 leaves the content behind undimmed.
            windowParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            windowParams.dimAmount = 0f
            attributes = windowParams
        }
        // The animation style is set after the attributes object is replaced, so that assignment
        // does not overwrite it.
        dialog?.window?.attributes?.windowAnimations = R.style.BottomDialogStyle
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup waits until the view exists because init writes to the binding.
        init()

    }

    /**
     * Releases the iDoor manager and closes the Bike3In1Session before the binding is cleared.
     * Callbacks arriving later check isAdded before touching views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (manager != null) {

            manager?.stopScan()

            if (manager != null) {
                manager?.destroy()
            }
            manager = null
            bleDevice = null
        }
        bleDevice = null
        disconnectBleCommand()
        _binding = null
    }

    /**
     * Returns the default dialog unchanged; the window itself is configured in onCreateView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        return dialog
    }

    /**
     * Stretches the given view to the full height by reassigning its layout params with height
     * MATCH_PARENT.
     */
    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    /**
     * Reads the arguments, draws the plan, prepares the Bluetooth link for the lock type and
     * attaches the listeners. Without an arguments bundle it toasts an error and dismisses.
     */
    private fun init() {

        if (arguments != null) {
            // The session manager must exist before setData and the Bluetooth setup, which read
            // it.
            sessionManager = SessionManager(requireActivity())
            // Both JSON arguments are required; !! throws when either key is absent.
            val gson1 =
                Gson().fromJson(arguments?.getString("subscriptionDetails")!!, SubscriptionPlanX::class.java)
            subscriptionDetails = gson1

            val gson2 = Gson().fromJson(arguments?.getString("cycleDetails")!!, AllCycleDetail::class.java)
            allCycleDetail = gson2

            // Bundle.getInt and getDouble return 0 for absent keys, so idStations, renew and the
            // terminal coordinates quietly default to 0.
            idStations = arguments?.getInt("idStations")!!
            qrCode = arguments?.getString("qrCode")!!
            renew = arguments?.getInt("renew")!!
            planId = arguments?.getString("planId")!!
            currencySymbol = arguments?.getString("currency_symbol")!!
            terminalLatitude = arguments?.getDouble("terminalLat")!!
            terminalLongitude = arguments?.getDouble("terminalLong")!!
            terminalLatLng = LatLng(terminalLatitude, terminalLongitude)

            // A distance of 0 means none was given, so the default of 200 is used
            distance = if (arguments?.getInt("distance")!! != 0) {
                arguments?.getInt("distance")!!
            } else {
                200
            }

            // true marks the first draw; promo changes redraw with false.
            setData(true)

            // equals is null-safe, so a null lockType goes to initBLE, which then builds nothing.
            if (allCycleDetail?.lockType.equals("iDoor")) {
                initIDoorBleManager()
            } else {
                initBLE()
            }

            initListener()

            // The capitalising input type only asks the keyboard for capitals; the text watcher in
            // initListener uppercases whatever arrives.
            binding.edtPromoCode.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS

        } else {
            Toast.makeText(
                requireContext(),
                getString(R.string.some_error_occurred),
                Toast.LENGTH_SHORT
            ).show()
            dismiss()
        }
    }

    /**
     * Builds the Bike3In1Session without connecting; connecting happens later through
     * connectBleLockCommand or the Bluetooth enable result. Its listener turns each failure into
     * the error dialog with its own code and starts the lock info read once the session is ready.
     */
    private fun initBLE() {

        if (allCycleDetail?.lockType?.isNotEmpty() == true && !allCycleDetail?.lockType.equals("GPRS") && allCycleDetail?.macAddress?.isNotEmpty() == true) {
            if (BluetoothAdapter.checkBluetoothAddress(allCycleDetail?.macAddress)) {

                // The stored BLE key is passed to the session as its device key.
                val getBLEKey = sessionManager?.getStoredBleKey().toString()

                bleSession = Bike3In1Session.Builder()
                    .address(allCycleDetail?.macAddress.toString())
                    .deviceKey(getBLEKey)
                    .deviceType("A1")
                    .updateKey("Vgz6")
                    .retryConnectCount(0)
                    .scanTimeout(10000L)
                    .connectTimeout(10000L)
                    .build() as Bike3In1Session

                bleSession?.setListener(object : ISessionListener {
                    override fun onConnecting() {
                        Log.d("Ble", "onConnecting")
                    }

                    override fun onConnected() {
                        Log.d("Ble", "onConnected")
                    }

                    override fun onDisconnected() {
                        Log.d("Ble", "onDisconnected")
                    }

                    // Session errors set lockExp to 1 so the delayed timeout checks in
                    // requestBluetooth stay quiet, and a dialog is shown only while the fragment
                    // is attached.
                    override fun onError(device: BluetoothDevice, message: String, errorCode: Int) {
                        lockExp = 1
                        if (isAdded) {

                            LoaderAnimation.stopLoading(requireActivity())

                            errorBTDialog(
                                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                UtilsClass(requireActivity()).onError
                            )
                        }
                    }

                    override fun onReady() {
                        // Readiness starts the lock info read, which leads to the server report
                        // and then the unlock.
                        getLockInfoData()
                    }

                    override fun onDeviceNoFound() {
                        lockExp = 1
                        if (isAdded) {

                            LoaderAnimation.stopLoading(requireActivity())

                            errorBTDialog(
                                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                UtilsClass(requireActivity()).onDeviceNoFound
                            )
                        }
                    }

                    override fun onDeviceNoSupport() {
                        lockExp = 1
                        if (isAdded) {

                            LoaderAnimation.stopLoading(requireActivity())

                            errorBTDialog(
                                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                UtilsClass(requireActivity()).onDeviceNoSupport
                            )
                        }
                    }
                })

            }
        }

    }

    /**
     * API 31 and later need the runtime BLUETOOTH_SCAN and BLUETOOTH_CONNECT permissions before
     * BleManager is set up, so they are requested first; older versions go straight to
     * iDoorService.
     */
    private fun initIDoorBleManager() {
        if (Build.VERSION.SDK_INT >= 31) {
            Dexter.withContext(requireActivity())
                .withPermissions(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {

                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            iDoorService()
                        }

                        // A permanently denied permission cannot be asked for again by the system
                        // dialog, so permissionNearby is called instead.
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            UtilsClass(requireActivity()).permissionNearby()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>,
                        token: PermissionToken
                    ) {
                        // Continuing the token lets the system dialog appear without a custom
                        // rationale.
                        token.continuePermissionRequest()
                    }
                })
                .withErrorListener { error: DexterError? ->
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.allow_permission),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                .check()
        } else {
            iDoorService()
        }
    }

    /**
     * Sets up the shared BleManager with a scan period of 10000, no name filter and a connect
     * timeout of 15000, then scans or asks for Bluetooth to be enabled.
     */
    private fun iDoorService() {

        // Without BLE support it returns with no message.
        if (!BleManager.supportBle(requireActivity())) {
            return
        }

        // Set before the adapter check so that the enable result knows to resume the scan.
        isBleFromSearch = true
        mBluetoothAdapter =
            (requireActivity().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

        val scanOptions = BleManager.ScanOptions.newInstance()
            .scanPeriod(10000)
            .scanDeviceName(null)
        val connectOptions =
            BleManager.ConnectOptions.newInstance().connectTimeout(15000)
        manager = BleManager.getInstance()
            .setScanOptions(scanOptions)
            .setConnectionOptions(connectOptions)
            .setLog(true, "iDoor")
            .init(requireActivity())

        // A null adapter means the device has no Bluetooth; only a toast follows.
        if (mBluetoothAdapter == null) {
            Toast.makeText(requireActivity(), "Enable bluetooth first", Toast.LENGTH_SHORT).show()
        } else if (!mBluetoothAdapter!!.isEnabled) {
            initBluetooth()
        } else {
            startScanForIDoorLocks()
        }

    }

    /**
     * Asks for fine and coarse location and starts the scan with IDoorScanCallback once both are
     * granted. A permanent denial shows the allow permission popup.
     */
    private fun startScanForIDoorLocks() {

        if (isAdded) {

            Dexter.withContext(requireActivity())
                .withPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {

                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            // The scan is started only if iDoorService has built the manager.
                            if (manager != null) {
                                manager?.startScan(IDoorScanCallback(this@PlanNewDetailsDialogFragment))
                            }
                        }

                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            UtilsClass(requireActivity()).popup(
                                getString(R.string.allow_permission),
                                getString(R.string.ok)
                            )
                        }

                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>,
                        token: PermissionToken
                    ) {
                        token.continuePermissionRequest()
                    }
                })
                .withErrorListener { error: DexterError? ->
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.allow_permission),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                .onSameThread()
                .check()

        }
    }

    /**
     * Shows the allow permission toast; the error argument is not read.
     */
    private fun showPermissionDeniedToast(e: DexterError?) {
        Toast.makeText(requireActivity(), getString(R.string.allow_permission), Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Attaches the close, proceed, tooltip and promo code listeners. The tooltip listener depends
     * on the icon visibility set by setData, so init calls setData first.
     */
    private fun initListener() {

        binding.imgArrowDown.setOnClickListener(this)
        // Raising the close arrow keeps it above overlapping views so it receives taps.
        binding.imgArrowDown.bringToFront()

        // Shown while money is still owed. The 0 passed as planId becomes addSubscription's mode,
        // and mode 0 skips the "Insufficient Balance" toast when the server asks for more money.
        binding.btnSelectSubscription.setOnClickListener(
            object : SingleClickListener() {
                override fun performClick(v: View) {
                    val utils = UtilsClass(requireActivity())
                    if (utils.isNetworkStatusAvailable(requireActivity())) {
                        validatePermissions(0, rechargeAmount!!, 0)
                    } else {
                        LoaderAnimation.stopLoading(requireActivity())
                        UtilsClass(requireActivity()).popup(
                            getString(R.string.check_internet),
                            getString(R.string.ok)
                        )
                    }
                }
            })
        // Shown when recharge_amount is "0". Mode 1 toasts "Insufficient Balance" if the server
        // still asks for money, and loaderFlag 1 on renewals shows the renewing dialog instead of
        // the plain loader.
        binding.btnProceedToUnlock.setOnClickListener(
            object : SingleClickListener() {
                override fun performClick(v: View) {
                    val utils = UtilsClass(requireActivity())
                    if (utils.isNetworkStatusAvailable(requireActivity())) {
                        validatePermissions(1, rechargeAmount!!, if(renew==1)1 else 0)
                    } else {
                        LoaderAnimation.stopLoading(requireActivity())
                        UtilsClass(requireActivity()).popup(
                            getString(R.string.check_internet),
                            getString(R.string.ok)
                        )
                    }
                }
            })

        // This reads the visibility setData set from the opening data; the listener is attached
        // only if the icon was visible then.
        if(binding.imgRenewInfo.getVisibility() == View.VISIBLE) {
            val mTooltipsManager = ToolTipsManager(this)
            // Any tip already open on the icon is dismissed before a new one is built, so repeated
            // taps show one tooltip.
            binding.imgRenewInfo.setOnClickListener { l ->
                mTooltipsManager.findAndDismiss(binding.imgRenewInfo);

                val builder = ToolTip.Builder(
                    requireActivity(),
                    binding.imgRenewInfo,
                    binding.clSummary,
                    HtmlCompat.fromHtml(previousDueNote,HtmlCompat.FROM_HTML_MODE_LEGACY),
                    4
                )
                builder.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.natural_dark_100))
                builder.setTextAppearance(R.style.TooltipTextAppearance)
                builder.setGravity(0)
                mTooltipsManager.show(builder.build())
            }
        }

        binding.edtPromoCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Replacing the text fires this watcher again; the second pass finds it already
                // uppercase and stops. Example: typing "save10" becomes "SAVE10" in two passes.
                val result: String = s.toString().uppercase(Locale.getDefault())
                if (s.toString() != result) {
                    binding.edtPromoCode.setText(result)
                    // setText moves the cursor to the start, so it is put back at the end.
                    binding.edtPromoCode.setSelection(binding.edtPromoCode.length())
                }
                // Whitespace-only input keeps Apply disabled.
                if (result.trim().isNotEmpty()) {
                    binding.txtApply.isEnabled = true
                    binding.txtApply.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.colorPrimary
                        )
                    )
                } else {
                    binding.txtApply.isEnabled = false
                    binding.txtApply.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.gray
                        )
                    )
                }
            }
            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int,
                after: Int
            ) {
            }
            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int,
                count: Int
            ) {
            }
        })
        // The keyboard Done action acts like tapping Apply, but only while Apply is enabled;
        // returning true marks the action handled either way.
        binding.edtPromoCode.setOnEditorActionListener(OnEditorActionListener { v, actionId, event ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(binding.root, requireActivity())
                if (binding.txtApply.isEnabled) {
                    LoaderAnimation.showLoading(requireActivity(), "")
                    // Flag 4 hands the second argument to appliedAndRemovePromoCode as the action
                    // name, here "planpromocodeapply"; the planId of 0 is not used on that path.
                    getDynamicBearer(0, "planpromocodeapply", 4)
                }
                handled = true
            }
            handled
        })
        binding.txtApply.setOnClickListener {
            LoaderAnimation.showLoading(requireActivity(), "")
            getDynamicBearer(0, "planpromocodeapply", 4)
        }
        binding.llRemove.setOnClickListener {
            LoaderAnimation.showLoading(requireActivity(), "")
            getDynamicBearer(0, "planpromocoderemove", 4)
        }
    }

    /**
     * Drops clicks that arrive less than defaultInterval ms after the last accepted click, so a
     * double tap does not start two requests. With 1000, taps at 5000, 5600 and 6100 ms run
     * performClick at 5000 and 6100 only. mLastClickTime starts at 0 and elapsedRealtime counts
     * from boot, so the first tap passes.
     */
    abstract class SingleClickListener(protected var defaultInterval: Int = 1000) : View.OnClickListener {
        private var mLastClickTime = 0L
        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < defaultInterval) {
                return
            } else {
                mLastClickTime = SystemClock.elapsedRealtime()
                performClick(v)
            }
        }

        abstract fun performClick(v: View)
    }

    // promocodeapply is either "planpromocodeapply" or "planpromocoderemove"
    private fun appliedAndRemovePromoCode(bearer: String, promocodeapply: String) {
        // Sends the typed code with idUserSubscriptions, renew and the auth key. On success it
        // copies the reply's charge fields into subscriptionDetails, switches the promo block
        // between the applied view and the entry view and redraws with setData. Any exception
        // stops the loader and is otherwise ignored.
        try {
            if (isAdded) {
                val utilsClass = UtilsClass(requireActivity())
                if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
                    val id_user_subscriptions = subscriptionDetails?.idUserSubscriptions
                    val auth_key = sessionManager?.storedAuthKey
                    // No request is sent without a subscription id and an auth key.
                    if (id_user_subscriptions != null && auth_key != null) {
                        ApiClient.WsSubscriptionPlanPromo(
                            promocodeapply,
                            binding.edtPromoCode.text.toString().trim(),
                            id_user_subscriptions, renew, auth_key, bearer,
                            object :
                                ApiClient.ApiRequestCallback {
                                override fun onResponse(response: ApiResponse?) {
                                    if (isAdded) {
                                        if (response?.is_error().equals("false")) {
                                            if (promocodeapply == "planpromocodeapply") {
                                                promocodeapply?.let {
                                                    promocode = binding.edtPromoCode.text.toString()
                                                        .trim()
                                                }
                                            } else if (promocodeapply == "planpromocoderemove") {
                                                promocode = ""
                                            }
                                            // data is parsed as Promocode, and only its
                                            // subscriptionChargesDetails is read.
                                            val datas = Gson().fromJson(
                                                response?.data,
                                                Promocode::class.java
                                            )
                                            if (datas != null) {
                                                subscriptionDetails!!.creditLabel =
                                                    datas.subscriptionChargesDetails.creditLabel
                                                subscriptionDetails!!.discountAppliedLabel =
                                                    datas.subscriptionChargesDetails.discountAppliedLabel
                                                subscriptionDetails!!.discountValue =
                                                    datas.subscriptionChargesDetails.discountValue
                                                subscriptionDetails!!.discountedPlanCharges =
                                                    datas.subscriptionChargesDetails.discountedPlanCharges
                                                subscriptionDetails!!.netCharges =
                                                    datas.subscriptionChargesDetails.netCharges
                                                subscriptionDetails!!.netChargesLabel =
                                                    datas.subscriptionChargesDetails.netChargesLabel
                                                subscriptionDetails!!.previousDueAmount =
                                                    datas.subscriptionChargesDetails.previousDueAmount
                                                subscriptionDetails!!.previousDueLabel =
                                                    datas.subscriptionChargesDetails.previousDueLabel
                                                subscriptionDetails!!.previousDueNote =
                                                    datas.subscriptionChargesDetails.previousDueNote
                                                subscriptionDetails!!.promocodeDiscountAppliedLabel =
                                                    datas.subscriptionChargesDetails.promocodeDiscountAppliedLabel
                                                subscriptionDetails!!.promocodeDiscountAppliedValue =
                                                    datas.subscriptionChargesDetails.promocodeDiscountAppliedValue
                                                subscriptionDetails!!.rechargeAmountLabel =
                                                    datas.subscriptionChargesDetails.rechargeAmountLabel
                                                // recharge_amount is stored as text; setData
                                                // compares it with "0" to choose the bottom button.
                                                subscriptionDetails!!.recharge_amount =
                                                    datas.subscriptionChargesDetails.recharge_amount.toString()

                                                subscriptionDetails!!.securityDepositPaid =
                                                    datas.subscriptionChargesDetails.securityDepositPaid
                                                subscriptionDetails!!.securityDepositPaidLabel =
                                                    datas.subscriptionChargesDetails.securityDepositPaidLabel
                                                subscriptionDetails!!.subscriptionDepositAmount =
                                                    datas.subscriptionChargesDetails.subscriptionDepositAmount
                                                subscriptionDetails!!.subscriptionDepositAmountLabel =
                                                    datas.subscriptionChargesDetails.subscriptionDepositAmountLabel
                                                subscriptionDetails!!.subscriptionDiscountData =
                                                    datas.subscriptionChargesDetails.subscriptionDiscountData
                                                subscriptionDetails!!.userCreditPoints =
                                                    datas.subscriptionChargesDetails.userCreditPoints
                                                subscriptionDetails!!.walletBalance =
                                                    datas.subscriptionChargesDetails.walletBalance
                                                subscriptionDetails!!.walletBalanceLabel =
                                                    datas.subscriptionChargesDetails.walletBalanceLabel
                                                if (promocodeapply == "planpromocodeapply") {
                                                    // The confirmation quotes the code as typed, e.g.
                                                    // "Code ‘SAVE10’ applied!".
                                                    binding.txtAppliedCode.text =
                                                        "Code ‘" + binding.edtPromoCode.text?.trim() + "’ applied!"
                                                    binding.clPromoCode.background =
                                                        ContextCompat.getDrawable(
                                                            requireContext(),
                                                            R.drawable.bg_plan_note_applied
                                                        )
                                                    binding.rlAppliedView.visibility = View.VISIBLE
                                                    binding.rlAddPromocode.visibility = View.GONE
                                                } else if (promocodeapply == "planpromocoderemove") {

                                                    binding.clPromoCode.background =
                                                        ContextCompat.getDrawable(
                                                            requireContext(),
                                                            R.drawable.bg_plan_note
                                                        )
                                                    binding.edtPromoCode.setText("")
                                                    binding.rlAppliedView.visibility = View.GONE
                                                    binding.rlAddPromocode.visibility = View.VISIBLE

                                                }
                                                // The loader stops only after the views have been
                                                // redrawn from the new values.
                                                setData(false)
                                                LoaderAnimation.stopLoading(requireActivity())
                                            } else {
                                                Toast.makeText(
                                                    requireActivity(),
                                                    "Please try again",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                                LoaderAnimation.stopLoading(requireActivity())
                                            }

                                        } else {
                                            LoaderAnimation.stopLoading(requireActivity())
                                            // 404 clears all stored session data, 104 shows the
                                            // server message as a toast, and other errors show it
                                            // in a popup when there is one.
                                            if (response?.getError_code() == "404") {
                                                sessionManager?.clearAllData(requireActivity())
                                            } else if (response?.getError_code() == "104") {
                                                Toast.makeText(
                                                    requireActivity(),
                                                    response?.getMessage().toString(),
                                                    Toast.LENGTH_SHORT
                                                ).show()

                                            } else {
                                                val message = response?.getMessage()
                                                if (message != null) {
                                                    UtilsClass(requireActivity()).popup(
                                                        message, getString(R.string.ok)
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }


                                override fun onFailure(
                                    statusCode: Int?,
                                    message: String?,
                                    errorResponse: ApiResponse?
                                ) {
                                    if (isAdded) {
                                        LoaderAnimation.stopLoading(requireActivity())
                                        Toast.makeText(
                                            requireActivity(), message.toString(), Toast.LENGTH_SHORT
                                        ).show()
                                    }

                                }

                            }
                        )
                    }
                } else {
                    LoaderAnimation.stopLoading(requireActivity())
                    UtilsClass(requireActivity()).popup(
                        getString(R.string.check_internet), getString(R.string.ok)
                    )
                }
            }

        } catch (e: Exception) {
            LoaderAnimation.stopLoading(requireActivity())

        }
    }

    /**
     * Hides the soft keyboard for the window holding view; failures are printed and ignored.
     */
    private fun hideKeyboard(view: View, activity: Activity) {
        try {
            val inputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts the Bike3In1Session connect; the listener set in initBLE reports the outcome. Nothing
     * happens while bleSession is null.
     */
    internal fun connectBleLockCommand() {
        try {
            bleSession?.connect()
        } catch (e: Exception) {
            LoaderAnimation.stopLoading(requireActivity())
            e.printStackTrace()
        }
    }

    /**
     * Drops the current session link and connects again; used by the 13 s timeout check in
     * requestBluetooth.
     */
    internal fun reConnectBleLockCommand() {
        try {
            bleSession?.disConnect()
            bleSession?.connect()

        } catch (e: Exception) {
            LoaderAnimation.stopLoading(requireActivity())
            e.printStackTrace()
        }
    }

    /**
     * Closes the Bike3In1Session if there is one; called on error replies, after unlocks, from
     * dismiss and from onDestroyView.
     */
    private fun disconnectBleCommand() {
        try {
            bleSession?.disConnect()
        } catch (e: Exception) {

            LoaderAnimation.stopLoading(requireActivity())
            e.printStackTrace()
        }

    }


    /**
     * Asks the lock for its info over a connected session and forwards isUnlock, voltage and
     * timestamp to the server. A session that is not connected, an empty result or a failure
     * closes the session and shows the lock info error.
     */
    private fun getLockInfoData() {
        if (getActivity() != null && isAdded) {
            if (bleSession != null && bleSession!!.isConnect) {
                val call: ISessionCall<BLInfoResult>? =
                    bleSession?.call(CommandManager.blCommand.lockInfo)

                if (call != null) {
                    call.enqueue(object : SessionCallback<BLInfoResult>() {
                        override fun onSuccess(
                            call: ISessionCall<BLInfoResult>,
                            data: IResp<BLInfoResult>
                        ) {
                            // lockExp = 1 records that the lock answered, which silences the
                            // delayed timeout checks.
                            lockExp = 1
                            val blInfoResult = data.result
                            if (blInfoResult != null) {
                                // The lock's own readings are sent as text, with empty bike
                                // battery and range for this lock type.
                                getBearerForSendBleData(
                                    blInfoResult.isUnlock.toString(),
                                    blInfoResult.voltage.toString(),
                                    blInfoResult.timestamp.toString(),
                                    "",
                                    ""
                                )
                            } else {
                                disconnectBleCommand()
                                LoaderAnimation.stopLoading(requireActivity())
                                val code = getString(R.string.unable_to_get_lock_data)
                                errorBTDialog(
                                    code,
                                    UtilsClass(requireActivity()).onFailureLockInfo
                                )
                            }
                        }

                        override fun onFailure(call: ISessionCall<BLInfoResult>, e: Throwable) {
                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                lockExp = 1
                                disconnectBleCommand()
                                val code =
                                    getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
                                errorBTDialog(code, UtilsClass(requireActivity()).onFailureLockInfo)
                            }
                        }
                    })
                }
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                disconnectBleCommand()
                val code = getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
                errorBTDialog(code, UtilsClass(requireActivity()).onFailureLockInfo)
            }

        }
    }

    /**
     * Fetches a dynamic bearer, encrypts it with the init vector and salt key from UtilsClass,
     * removes newlines, trims it and passes it on with the readings unchanged.
     */
    private fun getBearerForSendBleData(
        isUnlock: String,
        voltage: String,
        timestamp: String,
        bikeBattery: String,
        eRange: String
    ) {
        if (isAdded) {
            val utilsClass = UtilsClass(requireActivity())
            if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
                ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        if (isAdded) {
                            val util = UtilsClass(requireActivity())
                            val bearerResponse = response?.bearer.toString()
                            val encBear = util.encrypt(
                                bearerResponse,
                                UtilsClass(requireActivity()).initVector,
                                UtilsClass(requireActivity()).saltKey
                            )?.replace("\n", "")?.trim().toString()

                            sendBleDataToServer(encBear, isUnlock, voltage, timestamp,
                                bikeBattery, eRange)
                        }
                    }

                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        if (isAdded) {
                            LoaderAnimation.stopLoading(requireActivity())
                            Toast.makeText(
                                requireActivity(),
                                message.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                })
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }

    /**
     * Reports the lock readings with the Bluetooth cycle-out request. On success the unlock
     * follows: for "iDoor" a BleManager write of the unlock command, otherwise lockUnlockViaBT on
     * the Bike3In1Session. Nothing is sent when subscriptionDetails, the cycle, its sin, the auth
     * key or idStations is null.
     */
    private fun sendBleDataToServer(
        encBear: String,
        isUnlock: String,
        voltage: String,
        timestamp: String,
        bikeBattery: String,
        eRange: String
    ) {
        if (isAdded) {
            val utilsClass = UtilsClass(requireActivity())
            if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
                subscriptionDetails?.let {
                    allCycleDetail?.let { detailsCycle ->
                        detailsCycle.sin?.let { id ->
                            sessionManager?.storedAuthKey?.let { auth ->
                                idStations?.let { ids ->
                                    ApiClient.cycleOutViaBT(id,
                                        userLatitude, userLongitude, "",
                                        it.payasyougo1, ids,
                                        subscriptionDetails?.idUserSubscriptions.toString(),
                                        isUnlock, voltage, timestamp, bikeBattery, eRange,
                                        " Cycle Out - Bluetooth",
                                        promocode, auth, encBear, object : ApiClient.ApiRequestCallback {
                                            override fun onResponse(response: ApiResponse?) {
                                                if (isAdded) {
                                                    if (response?.is_error.equals("false")) {
                                                        if (allCycleDetail?.lockType.equals("iDoor")) {
                                                            // The iDoor unlock needs the device from the status
                                                            // read still connected and a non-empty lock key;
                                                            // otherwise the unable to unlock dialog is shown.
                                                            if (bleDevice != null && bleDevice!!.connected) {
                                                                val checkKey =
                                                                    allCycleDetail?.iDoorLockKey?.isNotEmpty() == true
                                                                if (checkKey) {
                                                                    // 1 makes writeCallback send the unlock reply to
                                                                    // notifyCallbackUnlock and its failures to the
                                                                    // unlock dialog.
                                                                    isLockBattery = 1
                                                                    val command =
                                                                        UtilsClass(requireActivity()).unlockCMD
                                                                    val crcUnlock =
                                                                        UtilsClass(requireActivity()).crcUnlock
                                                                    // The hex text is unlockCMD, then the lock key, then
                                                                    // crcUnlock, joined in that order and turned into
                                                                    // bytes by hexStringToBytes.
                                                                    val value =
                                                                        command + allCycleDetail?.iDoorLockKey + crcUnlock
                                                                    val bleManager =
                                                                        BleManager.getInstance()
                                                                    bleManager.write(
                                                                        bleDevice,
                                                                        UtilsClass(requireActivity()).serviceUuid,
                                                                        UtilsClass(requireActivity()).writeUuid,
                                                                        ByteUtils.hexStringToBytes(
                                                                            value
                                                                        ),
                                                                        writeCallback
                                                                    )
                                                                } else {
                                                                    LoaderAnimation.stopLoading(requireActivity())
                                                                    unableToUnlockCycle()
                                                                }
                                                            } else {
                                                                LoaderAnimation.stopLoading(requireActivity())
                                                                unableToUnlockCycle()
                                                            }
                                                        } else {
                                                            lockUnlockViaBT()
                                                        }
                                                        // These run as soon as the unlock has been started,
                                                        // before its outcome is known, on both lock paths.
                                                        sessionManager?.removeLatLngList()
                                                        sessionManager?.addRide(true)
                                                    } else {
                                                        LoaderAnimation.stopLoading(requireActivity())
                                                        // An error reply also closes the Bike3In1Session; an
                                                        // iDoor link is left as it is.
                                                        disconnectBleCommand()
                                                        if (response?.error_code.equals("404")) {
                                                            sessionManager?.clearAllData(
                                                                requireActivity()
                                                            )
                                                        } else if (response?.error_code.equals("104")) {
                                                            Toast.makeText(
                                                                requireActivity(),
                                                                response?.message.toString(),
                                                                Toast.LENGTH_SHORT
                                                            ).show()
                                                        } else {
                                                            response?.message?.let { it1 ->
                                                                UtilsClass(requireActivity()).popup(
                                                                    it1,
                                                                    getString(R.string.ok)
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            override fun onFailure(
                                                code: Int?,
                                                message: String?,
                                                response: ApiResponse?
                                            ) {
                                                if (isAdded) {
                                                    LoaderAnimation.stopLoading(requireActivity())
                                                    disconnectBleCommand()
                                                    // 404 clears the session; other failures show the
                                                    // message as a toast.
                                                    if (code?.toInt() == 404) {
                                                        sessionManager?.clearAllData(
                                                            requireActivity()
                                                        )
                                                    } else {
                                                        Toast.makeText(
                                                            requireActivity(),
                                                            message.toString(),
                                                            Toast.LENGTH_SHORT
                                                        ).show()
                                                    }
                                                }
                                            }

                                        })
                                }
                            }
                        }
                    }
                }
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }

    /**
     * Sends the unlock over the Bike3In1Session with the current Unix time in seconds. A true
     * result shows the success animation and anything else the unable to unlock dialog. Without a
     * connected session it shows that dialog at once.
     */
    private fun lockUnlockViaBT() {
        if (activity == null) return
        if (!isAdded) return
        if (bleSession == null || !bleSession!!.isConnect()) {
            LoaderAnimation.stopLoading(requireActivity())
            unableToUnlockCycle()
            return
        }

        val sessionCall =
            bleSession!!.call(
                CommandManager.getBlCommand().unlock(
                    0, System.currentTimeMillis() / 1000, 0
                )
            )
        sessionCall?.enqueue(object : SessionCallback<Boolean>() {
            override fun onSuccess(call: ISessionCall<Boolean>, data: IResp<Boolean>) {
                if (isAdded) {
                    lockExp = 1
                    // The unlock reply command is sent with execute rather than enqueue, before
                    // the result is read.
                    bleSession?.call(CommandManager.getBlCommand().unlockReply())?.execute()
                    val isActionDone = data.result
                    if (isActionDone == true) {
                        showLottieDialog()
                    } else {
                        LoaderAnimation.stopLoading(requireActivity())
                        unableToUnlockCycle()
                    }
                    disconnectBleCommand()
                }
            }

            override fun onFailure(call: ISessionCall<Boolean>, e: Throwable) {
                lockExp = 1
                if (isAdded) {
                    LoaderAnimation.stopLoading(requireActivity())
                    unableToUnlockCycle()
                }
            }
        })
    }

    /**
     * Shows a non-cancelable dialog with the unable to lock GIF and the unlock help text; OK only
     * closes it.
     */
    private fun unableToUnlockCycle() {
        if (isAdded) {
            val dialogLayoutBinding = ImageTextLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(dialogLayoutBinding.getRoot())
            dialog.setCancelable(false)
            val window: Window = dialog.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            Glide.with(requireActivity()).asGif().load(R.raw.unable_to_lock)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(dialogLayoutBinding.imgGif)

            dialogLayoutBinding.txtPopupInfo.text = HtmlCompat.fromHtml(
                getString(R.string.full_msg_unlock),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            dialogLayoutBinding.btnOk.text = getString(R.string.ok)
            dialogLayoutBinding.btnOk.setOnClickListener {
                dialog.dismiss()
            }

            dialogLayoutBinding.btnCancel.visibility = View.GONE
            dialog.show()
        }
    }

    // Stops any BLE scan, closes both dialogs and opens the ongoing ride screen as a new task.
    private fun openOnGoingRide(dialog: Dialog) {
        if (manager != null) {
            manager!!.stopScan()
            manager!!.destroy()
            manager = null
            bleDevice = null
        }
        dialog.dismiss()
        dismiss()
        // The extras carry the ride flags, the bike battery read by the iDoor chain ("0" when none
        // was read), categoryID and battery_dynamic_range for the ongoing ride screen, and the
        // host activity finishes after the start.
        val intent = Intent(requireActivity(), OnGoingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra(UtilsClass(requireActivity()).getRide(), 1)
        intent.putExtra(UtilsClass(requireActivity()).getNewRide(), 1)
        intent.putExtra("batterPer", bikeBatteryPer)
        intent.putExtra("categoryID", allCycleDetail?.categoryID)
        intent.putExtra(
            "battery_dynamic_range",
            allCycleDetail?.battery_dynamic_range as Serializable?
        )
        startActivity(intent)
        requireActivity().finish()
    }

    /**
     * Asks for fine and coarse location; checkLocation runs only when both are granted. The three
     * values pass through unchanged: planId becomes addSubscription's mode, rechargeAmount its
     * amount, and loaderFlag chooses the renewing dialog.
     */
    @SuppressLint("MissingPermission")
    private fun validatePermissions(planId: Int, rechargeAmount: String, loaderFlag: Int) {
        Dexter.withContext(requireActivity())
            .withPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        checkLocation(planId, rechargeAmount, loaderFlag)
                    }
                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                        val uc = UtilsClass(requireActivity())
                        uc.popup(getString(R.string.allow_permission), getString(R.string.ok))
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    list: List<PermissionRequest?>?,
                    permissionToken: PermissionToken
                ) {
                    permissionToken.continuePermissionRequest()
                }
            }).withErrorListener { Toast.makeText(requireActivity(), getString(R.string.allow_permission), Toast.LENGTH_SHORT).show() }
            .onSameThread()
            .check()
    }

    /**
     * Turned-off GPS shows the settings prompt, yet updates are still requested; the loader, or
     * the renewing dialog when loaderFlag is 1, appears only when GPS is on.
     */
    private fun checkLocation(planId: Int, rechargeAmount: String, loaderFlag: Int) {
        if (isAdded) {
            val locationManager =
                requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showAlertLocation()
            } else {
                if (loaderFlag == 1) processRenewDialog()
                else LoaderAnimation.showLoading(requireActivity(), "")
            }
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

            getLocationUpdates(planId, rechargeAmount)
            startLocationUpdates()
        }
    }

    /**
     * Requests high-accuracy updates every 5 s, waiting for an accurate one. The callback acts on
     * the first result and then stops updates in every branch: a mock position shows the fake GPS
     * dialog, a real one is stored and getDynamicBearer runs with flag 2 for a renewal or 1
     * otherwise.
     */
    @SuppressLint("MissingPermission")
    private fun getLocationUpdates(planId: Int, rechargeAmount: String) {
        if (isAdded) {
            locationRequest = LocationRequest.create()
            locationRequest?.interval = 5 * 1000
            locationRequest?.fastestInterval = 5 * 1000
            locationRequest?.isWaitForAccurateLocation = true
            locationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    // An empty result stops updates without any server call, so the user has to
                    // press again.
                    if (locationResult.locations.isEmpty()) {
                        LoaderAnimation.stopLoading(requireActivity())
                        stopLocationUpdates()
                        return
                    }

                    if (locationResult.lastLocation != null) {

                        if (isMockLocation(locationResult.lastLocation)) {
                            LoaderAnimation.stopLoading(requireActivity())
                            showFakeGPSDialog()
                            stopLocationUpdates()
                        } else {
                            userLatitude = locationResult.lastLocation!!.latitude
                            userLongitude = locationResult.lastLocation!!.longitude
                            userLatLng = LatLng(userLatitude, userLongitude)

                            getDynamicBearer(planId, rechargeAmount, if (renew == 1) 2 else 1)

                            stopLocationUpdates()
                        }
                    } else {
                        LoaderAnimation.stopLoading(requireActivity())
                        stopLocationUpdates()
                    }
                }
            }
        }
    }

    /**
     * Fetches a fresh bearer, encrypts it and dispatches on flag: 1 adds the subscription, 2
     * renews it, 3 cycles out over GPRS, 4 applies or removes a promo code using rechargeAmount as
     * the action name, and any other value cancels the out request. Example: initScanner passes
     * (0, "", 3) after a matching scan.
     */
    internal fun getDynamicBearer(planId: Int, rechargeAmount: String, flag: Int) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        if (isAdded) {
                            val encryptedBearer = UtilsClass(requireActivity()).encrypt(
                                response?.getBearer().toString(),
                                UtilsClass(requireActivity()).getInitVector(),
                                UtilsClass(requireActivity()).getSaltKey()
                            )?.replace("\n", "")?.trim().toString()
                            when (flag) {
                                1 -> addSubscription(planId, rechargeAmount, encryptedBearer)
                                2 -> addSubscriptionRenew(planId, rechargeAmount, encryptedBearer)
                                3 -> cycleOutViaGPRS(encryptedBearer)
                                4 -> appliedAndRemovePromoCode(encryptedBearer, rechargeAmount)
                                else -> cancelOutRequestForRide(encryptedBearer)
                            }
                        }
                    }

                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        if (isAdded) {
                            LoaderAnimation.stopLoading(requireActivity())
                            Toast.makeText(
                                requireActivity(),
                                message.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                })
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }


    /**
     * Non-cancelable error popup for a mock location; its single button only closes it.
     */
    private fun showFakeGPSDialog() {
        if (isAdded) {
            val popupLayoutBinding: PopupLayoutBinding =
                PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(popupLayoutBinding.root)
            dialog.setCancelable(false)
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            popupLayoutBinding.imgPopup.setImageResource(R.drawable.ic_error_location)
            popupLayoutBinding.txtMsg.text = HtmlCompat.fromHtml(
                getString(R.string.fake_location_msg),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            popupLayoutBinding.btnOk.text = getString(R.string.close)
            popupLayoutBinding.btnStay.text = getString(R.string.dismiss)
            popupLayoutBinding.btnOk.setOnClickListener { dialog.dismiss() }
            popupLayoutBinding.btnStay.visibility = View.GONE
            dialog.show()
        }
    }

    /**
     * API 31 and later read Location.isMock, older versions isFromMockProvider. A null location is
     * treated as not mocked.
     */
    fun isMockLocation(location: Location?): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            location != null && location.isMock
        } else {
            location != null && location.isFromMockProvider
        }
    }

    /**
     * Non-cancelable prompt for turned-off location: Settings closes it and opens the location
     * source settings, Dismiss only closes it.
     */
    private fun showAlertLocation() {
        if (isAdded) {
            val popupLayoutBinding: PopupLayoutBinding =
                PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(popupLayoutBinding.root)
            dialog.setCancelable(false)
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            popupLayoutBinding.txtMsg.text =
                HtmlCompat.fromHtml(
                    getString(R.string.location_msg),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            popupLayoutBinding.btnOk.text = getString(R.string.settings)
            popupLayoutBinding.btnStay.text = getString(R.string.dismiss)
            popupLayoutBinding.btnOk.setOnClickListener {
                dialog.dismiss()
                startActivity(
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                )
            }
            popupLayoutBinding.btnStay.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
    }

    /**
     * Needs a client and at least one of the two location permissions; otherwise it returns
     * without requesting.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        if (isAdded && fusedLocationClient != null) {
            if (ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            // The null looper argument delivers results on the calling thread's looper.
            fusedLocationClient?.requestLocationUpdates(
                locationRequest!!,
                locationCallback!!,
                null
            )
        }
    }

    /**
     * Removes the callback while the fragment is attached and a client exists.
     */
    private fun stopLocationUpdates() {
        if (isAdded) {
            if (fusedLocationClient != null) fusedLocationClient?.removeLocationUpdates(
                locationCallback!!
            )
        }
    }

    /**
     * Location updates and the camera preview stop while the fragment is paused; onResume restarts
     * only the scanner.
     */
    override fun onPause() {
        super.onPause()
        if (isAdded) {
            stopLocationUpdates()
            scannerView?.pause()
        }
    }

    /**
     * Acts only while the host activity is not finishing. It then closes the dialog and releases
     * the iDoor manager, location updates and the Bike3In1Session, in that order.
     */
    override fun dismiss() {
        if (!activity?.isFinishing!!) {
            super.dismiss()
            if (manager != null) {
                manager!!.stopScan()
                manager!!.destroy()
                manager = null
                bleDevice = null
            }
            stopLocationUpdates()
            disconnectBleCommand()
        }
    }

    // Fills the plan detail views from subscriptionDetails.
    private fun setData(isOpen: Boolean) {
        // Redraws the price section from the current subscriptionDetails; a null value dismisses
        // with an error toast.
        if (isAdded) {
            if (subscriptionDetails != null) {
                binding.txtPlanValue.text = subscriptionDetails?.subscriptionNameCapital

                //PRICE SECTION
                //Charges & Payment Details
                if (subscriptionDetails?.isSubscriptionAmountStrike == 0) {
                    if (!subscriptionDetails?.subscriptionChargesLabel.isNullOrEmpty()) {
                        binding.txtCharge.text = subscriptionDetails?.subscriptionChargesLabel

                    }
                    if (!subscriptionDetails?.subscriptionChargesLabel.isNullOrEmpty()) {
                        binding.txtCharge.text = subscriptionDetails?.subscriptionChargesLabel

                    }

                    // Free plans carry the word "Free" instead of a number and are shown without
                    // the symbol, e.g. "Free" versus "₹ 99".
                    if (subscriptionDetails?.subscriptionAmount.equals("Free")) {
                        binding.txtChargeAmt.text = subscriptionDetails?.subscriptionAmount

                    } else {
                        binding.txtChargeAmt.text =
                            currencySymbol + " " + subscriptionDetails?.subscriptionAmount
                    }

                } else {

                    if (subscriptionDetails?.subscriptionAmount.equals("Free")) {
                        binding.llSubscriptionPriceUnlimited.visibility = View.GONE
                        binding.txtChargeAmt.text = subscriptionDetails?.subscriptionAmount

                    } else {
                        binding.llSubscriptionPriceUnlimited.visibility = View.VISIBLE
                        binding.txtSubscriptionPriceUnlimited.text =
                            "$currencySymbol${subscriptionDetails?.subscriptionAmount}"

                        // Empty discountedPlanCharges hides the original price and shows the plain
                        // amount instead.
                        if (subscriptionDetails?.discountedPlanCharges != null && subscriptionDetails?.discountedPlanCharges!!.isNotEmpty()) {

                            binding.txtChargeAmt.visibility = View.VISIBLE
                            binding.txtChargeAmt.text =
                                "$currencySymbol${subscriptionDetails?.discountedPlanCharges}"

                        } else {
                            binding.llSubscriptionPriceUnlimited.visibility = View.GONE
                            binding.txtChargeAmt.visibility = View.VISIBLE
                            binding.txtChargeAmt.text =
                                "$currencySymbol${subscriptionDetails?.subscriptionAmount}"

                        }
                    }

                }
                // The validity label arrives as HTML and is rendered with its formatting.
                if (!subscriptionDetails?.subscriptionValidityLabel.isNullOrEmpty()) {
                    binding.txtChargeDurationLbl.text =
                        HtmlCompat.fromHtml(
                            subscriptionDetails?.subscriptionValidityLabel!!,
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                }
                binding.txtChargeDuration.text = subscriptionDetails?.subscriptionDuration

                // ridechargeconsiderforlatecharge 0 shows validity and the first ride charge as
                // "amount / time", e.g. "10 / 30 min"; only entry 0 of ride_charges is read.
                if (subscriptionDetails?.ridechargeconsiderforlatecharge == 0) {
                    if (!subscriptionDetails?.ride_charges.isNullOrEmpty()) {
                        binding.txtChargeDurationLbl.visibility = View.VISIBLE
                        binding.txtChargeDuration.visibility = View.VISIBLE
                        binding.txtRideChargeLbl.visibility = View.VISIBLE
                        binding.txtRideCharge.visibility = View.VISIBLE
                        binding.txtRideChargeLbl.text = subscriptionDetails?.rideChargesLabel
                        binding.txtRideCharge.text =
                            "${subscriptionDetails?.ride_charges?.get(0)?.amount} / " + "${subscriptionDetails?.ride_charges?.get(0)?.time}"

                    }
                }
                if (!subscriptionDetails?.rideChargesLabel.isNullOrEmpty()) {
                    // For value 1 the validity row is hidden, the charge label becomes the ride
                    // charges label and the amount is shown bold, followed by " / duration" in the
                    // font color set there, e.g. "₹99 / 30 days".
                    if (subscriptionDetails?.ridechargeconsiderforlatecharge == 1) {
                        binding.txtChargeDurationLbl.visibility = View.GONE
                        binding.txtChargeDuration.visibility = View.GONE
                        binding.txtCharge.text = subscriptionDetails?.rideChargesLabel
                        if (subscriptionDetails?.subscriptionAmount.equals("Free")) {
                            val stringHtml = "<font color='#555555'> / ${subscriptionDetails?.subscriptionDuration}</font>"
                            val ss = SpannableStringBuilder()
                            val b1: StyleSpan =
                                StyleSpan(Typeface.BOLD)
                            val start = ss.length
                            ss.append("${subscriptionDetails?.subscriptionAmount} ")
                            // The bold span covers only the amount appended just before; the HTML
                            // part keeps its own spans.
                            ss.setSpan(b1, start, ss.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            ss.append(Html.fromHtml(" $stringHtml", Html.FROM_HTML_MODE_LEGACY))
                            binding.txtChargeAmt.text = ss

                        } else {
                            val stringHtml = "<font color='#555555'> / ${subscriptionDetails?.subscriptionDuration}</font>"
                            val ss = SpannableStringBuilder()
                            val b1: StyleSpan =
                                StyleSpan(Typeface.BOLD)
                            val start = ss.length

                            ss.append("$currencySymbol${subscriptionDetails?.subscriptionAmount} ")
                            ss.setSpan(b1, start, ss.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            ss.append(Html.fromHtml(" $stringHtml", Html.FROM_HTML_MODE_LEGACY))
                            binding.txtChargeAmt.text = ss
                        }

                    }

                }

                // Without a late fee, value 1 shows the late charge label with the first ride
                // charge.
                if (subscriptionDetails?.subscripitonLateFee.isNullOrEmpty()) {

                    if (!subscriptionDetails?.subscripitonLateChargeLabel.isNullOrEmpty()) {
                        if (subscriptionDetails?.ridechargeconsiderforlatecharge == 1) {
                            binding.txtChargeLateReturnLbl.visibility = View.VISIBLE
                            binding.txtChargeLateReturn.visibility = View.VISIBLE
                            binding.txtChargeLateReturnLbl.text =
                                subscriptionDetails?.subscripitonLateChargeLabel
                            if (!subscriptionDetails?.ride_charges.isNullOrEmpty())

                                binding.txtChargeLateReturn.text =
                                    "${subscriptionDetails?.ride_charges?.get(0)?.amount} / " + "${subscriptionDetails?.ride_charges?.get(0)?.time}"

                        }
                    }
                }

                // A late fee from the server shows its label and value as sent.
                if (!subscriptionDetails?.subscripitonLateFee.isNullOrBlank()) {

                    binding.txtChargeLateReturnLbl.visibility = View.VISIBLE
                    binding.txtChargeLateReturn.visibility = View.VISIBLE

                    binding.txtChargeLateReturnLbl.text =
                        subscriptionDetails?.subscripitonLateChargeLabel
                    binding.txtChargeLateReturn.text =
                        subscriptionDetails?.subscripitonLateFee
                }

                // Value 0 relabels the late return row with the ride charges label and the first
                // ride charge; its visibility is left as the branches above set it.
                if (subscriptionDetails?.ridechargeconsiderforlatecharge == 0) {
                    if (!subscriptionDetails?.ride_charges.isNullOrEmpty()) {
                        binding.txtChargeLateReturnLbl.text =
                            subscriptionDetails?.rideChargesLabel
                        if (!subscriptionDetails?.ride_charges.isNullOrEmpty())

                            binding.txtChargeLateReturn.text =
                                "${subscriptionDetails?.ride_charges?.get(0)?.amount} / " + "${subscriptionDetails?.ride_charges?.get(0)?.time}"
                    }
                }

                // Without a rental label the default label stays and only the amount is set;
                // "Free" gets a leading space here.
                if (subscriptionDetails?.rentalChargeLabel.isNullOrEmpty()) {
                    if (subscriptionDetails?.subscriptionAmount.equals("Free")) {
                        binding.txtSubChargesNew.text = " ${subscriptionDetails?.subscriptionAmount}"
                    } else {
                        binding.txtSubChargesNew.text =
                            "$currencySymbol${subscriptionDetails?.subscriptionAmount}"
                    }

                } else {
                    binding.txtSubChargesLbl.text = subscriptionDetails?.rentalChargeLabel
                    if (subscriptionDetails?.subscriptionAmount.equals("Free")) {
                        binding.txtSubChargesNew.text = subscriptionDetails?.subscriptionAmount
                    } else {
                        binding.txtSubChargesNew.text =
                            "$currencySymbol${subscriptionDetails?.subscriptionAmount}"
                    }
                }

                //Payment Details

                if (!subscriptionDetails?.creditLabel.isNullOrEmpty()) {
                    // The credit label needs at least two space-separated words or nextToken
                    // throws, and only the first two are used. Example: "Your POINTS balance"
                    // shows "Your", a tab, then "Points".
                    if (!subscriptionDetails?.userCreditPoints.isNullOrEmpty()) {
                        val st = StringTokenizer(subscriptionDetails?.creditLabel, " ")
                        val stringOne = """${st.nextToken()}"""
                        val two = """${st.nextToken()}"""
                        var one = two.substring(0, 1).uppercase(Locale.ROOT)
                        one += two.substring(1).lowercase(Locale.ROOT)
                        one = "\t$one"
                        val builder = SpannableStringBuilder()
                        builder.append(HtmlCompat.fromHtml(stringOne, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        builder.append(HtmlCompat.fromHtml(one, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        binding.txtMYBYKCreditLbl.text = builder

                        binding.txtMYBYKCredit.text = subscriptionDetails?.userCreditPoints
                        binding.txtMYBYKCreditLbl.visibility = View.VISIBLE
                        binding.txtMYBYKCredit.visibility = View.VISIBLE

                    } else {
                        binding.txtMYBYKCreditLbl.visibility = View.GONE
                        binding.txtMYBYKCredit.visibility = View.GONE
                    }

                } else {
                    binding.txtMYBYKCreditLbl.visibility = View.GONE
                    binding.txtMYBYKCredit.visibility = View.GONE
                }

                // The wallet row needs both a label and a balance; either one empty hides it.
                if (!subscriptionDetails?.walletBalanceLabel.isNullOrEmpty()) {
                    if (!subscriptionDetails?.walletBalance.isNullOrEmpty()) {
                        binding.txtWalletsLbl.text = subscriptionDetails?.walletBalanceLabel
                        binding.txtWallets.text = subscriptionDetails?.walletBalance
                        binding.txtWalletsLbl.visibility = View.VISIBLE
                        binding.txtWallets.visibility = View.VISIBLE
                    } else {
                        binding.txtWalletsLbl.visibility = View.GONE
                        binding.txtWallets.visibility = View.GONE
                    }
                } else {
                    binding.txtWalletsLbl.visibility = View.GONE
                    binding.txtWallets.visibility = View.GONE
                }

                if (!subscriptionDetails?.netChargesLabel.isNullOrEmpty()) {
                    //Net Charges
                    binding.txtNetChargesLbl.text = subscriptionDetails?.netChargesLabel
                    binding.txtNetCharges.text = subscriptionDetails?.netCharges
                } else {
                    binding.txtNetChargesLbl.visibility = View.GONE
                    binding.txtNetCharges.visibility = View.GONE
                }

                // "Paid" is shown in bold in the font color set in the markup; any other value is
                // shown as plain text.
                if (subscriptionDetails?.subscriptionDepositAmount.equals("Paid")) {

                    val stringHtml = "<b><font color='#41CD0A'>${subscriptionDetails?.subscriptionDepositAmount}</font><b/>"
                    val ss = SpannableStringBuilder()
                    val b1: StyleSpan =
                        StyleSpan(Typeface.BOLD)
                    val start = ss.length
                    ss.append(Html.fromHtml(stringHtml, Html.FROM_HTML_MODE_LEGACY))
                    ss.setSpan(b1, start, ss.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                    binding.txtDeposit.text = ss
                } else {
                    binding.txtDeposit.text = subscriptionDetails?.subscriptionDepositAmount
                }


                if (!subscriptionDetails?.subscriptionDepositAmountLabel.isNullOrEmpty()) {
                    if (!subscriptionDetails?.subscriptionDepositAmount.isNullOrEmpty()) {
                        val html = subscriptionDetails?.subscriptionDepositAmountLabel?.let {
                            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        }
                        // The label's plain text is split at "(": "Deposit (refundable)" gives
                        // "Deposit " plus " (refundable)" in the font color set there. Text after
                        // a second "(" is dropped, and a label with no "(" makes the second
                        // nextToken throw.
                        val st = StringTokenizer(html.toString(), "(")

                        val one = """${st.nextToken()}"""
                        val stringHtml =
                            """<font color='#90908F'> (${st.nextToken()}</font>"""
                        val builder = SpannableStringBuilder()
                        builder.append(HtmlCompat.fromHtml(one, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        builder.append(HtmlCompat.fromHtml(stringHtml, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        binding.txtDepositLbl.text = builder


                    } else {
                        binding.txtDepositLbl.visibility = View.GONE
                        binding.txtDeposit.visibility = View.GONE
                    }
                } else {
                    binding.txtDepositLbl.visibility = View.GONE
                    binding.txtDeposit.visibility = View.GONE
                }

                if (!subscriptionDetails?.securityDepositPaidLabel.isNullOrEmpty()) {
                    if (!subscriptionDetails?.securityDepositPaid.isNullOrEmpty()) {
                        binding.txtDepositPaidLbl.text =
                            subscriptionDetails?.securityDepositPaidLabel
                        // The value is decoded from HTML twice: once to text, then parsed again.
                        // Markup sent entity-escaped, such as "&lt;b&gt;", therefore ends up
                        // rendered as formatting rather than shown as literal tags.
                        binding.txtDepositPaid.text =
                            HtmlCompat.fromHtml(
                                subscriptionDetails?.securityDepositPaid?.let {
                                    HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                                }.toString(),
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                    } else {
                        binding.txtDepositPaidLbl.visibility = View.GONE
                        binding.txtDepositPaid.visibility = View.GONE
                    }
                } else {
                    binding.txtDepositPaidLbl.visibility = View.GONE
                    binding.txtDepositPaid.visibility = View.GONE

                }

                // A due of 0 hides the due row and its info icon.
                if (subscriptionDetails?.previousDueAmount == 0) {
                    binding.txtPreviousDueLbl.visibility = View.GONE
                    binding.txtPreviousDue.visibility = View.GONE
                    binding.imgRenewInfo.visibility = View.GONE
                } else {
                    binding.txtPreviousDueLbl.visibility = View.VISIBLE
                    binding.txtPreviousDue.visibility = View.VISIBLE
                    binding.txtPreviousDueLbl.text =
                        HtmlCompat.fromHtml(
                            subscriptionDetails?.previousDueLabel.toString(),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    binding.txtPreviousDue.text =
                        "$currencySymbol ${subscriptionDetails?.previousDueAmount}"

                    // Kept for the renewal's AddMoneyActivity intent and the tooltip.
                    previousDueAmount = subscriptionDetails?.previousDueAmount!!
                    previousDueNote = subscriptionDetails?.previousDueNote.toString()
                    if (previousDueNote.isNotEmpty()) {
                        binding.imgRenewInfo.visibility = View.VISIBLE
                    }
                }

                // discountValue such as "-₹50" loses the minus and ₹ and becomes 50; what is left
                // must be a whole number or toInt throws. discAmount is added to the promo saving
                // below.
                var discAmount = 0
                if (!subscriptionDetails?.discountValue.isNullOrEmpty()) {
                    val deductValue = subscriptionDetails?.discountValue
                    val str = deductValue?.replace("-", "")

                    val str2 = str.toString().replace("₹", "").trim()

                    discAmount = str2.toInt()
                    discountApplyDialog(subscriptionDetails?.discountValue!!)
                    binding.txtRenewalDiscountLabel.visibility = View.VISIBLE
                    binding.txtRenewDiscount.visibility = View.VISIBLE
                    binding.txtRenewalDiscountLabel.text =
                        HtmlCompat.fromHtml(
                            subscriptionDetails?.discountAppliedLabel.toString(),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    binding.txtRenewDiscount.text = subscriptionDetails?.discountValue

                } else {
                    binding.txtRenewalDiscountLabel.visibility = View.GONE
                    binding.txtRenewDiscount.visibility = View.GONE
                    // Without a plan discount the saving line is hidden unless the promo block
                    // below shows it again.
                    binding.rlApplyCode.visibility = View.GONE
                }
                binding.txtRechargeAmt.text =
                    currencySymbol + subscriptionDetails?.recharge_amount
                // rechargeAmount follows the latest drawn value, which the bottom buttons then
                // send.
                rechargeAmount = subscriptionDetails?.recharge_amount

                var html: Spanned

                if (!subscriptionDetails?.description.isNullOrEmpty()) {
                    binding.llPlanDescription.visibility = View.VISIBLE
                    html = HtmlCompat.fromHtml(
                        subscriptionDetails?.description!!.toString().trim(),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    binding.txtPlanDescription.text = html.trim()

                } else {
                    binding.llPlanDescription.visibility = View.GONE
                }
                /**
                 * Bottom button
                 */

                if (subscriptionDetails?.recharge_amount.equals("0")) {
                    if (renew == 1) {
                        binding.btnProceedToUnlock.text = getString(R.string.proceed_to_renew)
                    } else {
                        binding.btnProceedToUnlock.text = getString(R.string.proceed_to_unlock)
                    }
                    binding.btnProceedToUnlock.visibility = View.VISIBLE
                    binding.btnSelectSubscription.visibility = View.GONE
                } else {
                    binding.btnProceedToUnlock.visibility = View.GONE
                    binding.btnSelectSubscription.visibility = View.VISIBLE
                }

                // The promo discount row needs both a label and a value; either one empty hides
                // it.
                if (!subscriptionDetails?.promocodeDiscountAppliedLabel.isNullOrEmpty()) {
                    if (!subscriptionDetails?.promocodeDiscountAppliedValue.isNullOrEmpty()) {
                        binding.txtPromocodeDiscountLabel.visibility = View.VISIBLE
                        binding.txtPromocodeDiscount.visibility = View.VISIBLE
                        binding.txtPromocodeDiscountLabel.text =
                            subscriptionDetails?.promocodeDiscountAppliedLabel
                        binding.txtPromocodeDiscount.text =
                            HtmlCompat.fromHtml(
                                subscriptionDetails?.promocodeDiscountAppliedValue?.let {
                                    HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                                }.toString(),
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )

                        // Example: a promo value "-₹20" with discAmount 50 shows "Woohoo! You
                        // saved ₹70"; the promo value must also reduce to a whole number.
                        if (subscriptionDetails!!.subscriptionDiscountData.isNotBlank() && subscriptionDetails!!.subscriptionDiscountData.isNotEmpty() && subscriptionDetails!!.subscriptionDiscountData != "0") {
                            val str = subscriptionDetails!!.promocodeDiscountAppliedValue.replace("-", "")
                            binding.rlApplyCode.visibility = View.VISIBLE
                            val totalAmount = discAmount + str.replace("₹", "").trim().toInt()

                            binding.txtCodeDetail.text = "Woohoo! You saved ₹$totalAmount"
                        } else {
                            val str = subscriptionDetails!!.promocodeDiscountAppliedValue.replace("-", "")
                            binding.rlApplyCode.visibility = View.VISIBLE
                            val totalAmount = discAmount + str.replace("₹", "").trim().toInt()
                            binding.txtCodeDetail.text = "Woohoo! You saved ₹$totalAmount"
                        }

                    } else {
                        binding.txtPromocodeDiscountLabel.visibility = View.GONE
                        binding.txtPromocodeDiscount.visibility = View.GONE
                    }
                } else {
                    binding.txtPromocodeDiscountLabel.visibility = View.GONE
                    binding.txtPromocodeDiscount.visibility = View.GONE
                }
            } else {
                dismiss()
                Toast.makeText(requireActivity(), getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Only the close arrow is handled; it dismisses the dialog.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgArrowDown -> {
                dismiss()
            }


        }
    }

    /**
     * Asks the server to add the plan for the station, ending on end_date, with rechargeAmount and
     * promocode. Success moves on to lock validation with the same bearer: "GPRS" cycles get a
     * buzz request, others cycleValidateBLE. If subscriptionDetails, idStations, sessionManager or
     * end_date is null, nothing is sent.
     */
    private fun addSubscription(mode: Int, rechargeAmount: String, bearer: String) {
        if (!isAdded)
            return
        /**
         * Here requesting to add the subscription for the selected station
         */
        if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
            // Nothing is sent while any of the request details is missing
            val details = subscriptionDetails ?: return
            val stationId = idStations ?: return
            val session = sessionManager ?: return
            val endDate = subscriptionDetails?.end_date ?: return

            ApiClient.wsAddSubscription(
                details.idUserSubscriptions,
                stationId,
                endDate,
                "false",
                rechargeAmount,
                promocode!!,
                session.storedAuthKey,
                bearer,
                object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {

                        if (!isAdded)
                            return
                        // data is parsed before the error check because add_balance is read from
                        // it on error replies.
                        val dataSubscription: AddSubscriptionData? =
                            Gson().fromJson(response?.data, AddSubscriptionData::class.java)
                        /**
                         * Checking if the response is success and validating the cycle
                         */
                        if (response?.is_error()
                                .equals("false")
                        ) {
                            // equals on a null lockType is false, so only "GPRS" takes the buzz
                            // request.
                            if (allCycleDetail?.lockType.equals("GPRS"))
                                buzzRequestForCycleGPRS(bearer)
                            else
                                cycleValidateBLE(bearer)
                        } else {
                            LoaderAnimation.stopLoading(requireActivity())

                            /**
                             * If the user does not have the session, clearing the session
                             */
                            if (response?.error_code
                                    .equals("404")
                            ) {
                                sessionManager?. //checking if session is not present
                                clearAllData(requireActivity())
                            } else if (dataSubscription?.add_balance == "true") {
                                val intent =
                                    Intent(requireActivity(), AddMoneyActivity::class.java)
                                intent.putExtra("amount", rechargeAmount)
                                intent.putExtra("idSub", subscriptionDetails?.idUserSubscriptions)
                                intent.putExtra("wallet", 0)
                                intent.putExtra("renew", 0)
                                intent.putExtra("appliedPromoCode", promocode)
                                resultLauncherAddMoney.launch(intent)
                                if (mode == 1) {
                                    Toast.makeText(
                                        requireActivity(), "Insufficient Balance",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                            /**
                             * Toast showing the server message
                             */
                            else if (response?.error_code
                                    .equals("104")
                            ) {
                                Toast.makeText(
                                    requireActivity(), response?.message.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            /**
                             * Popup showing the Error message
                             */
                            else {
                                UtilsClass(requireActivity())
                                    .popup(response?.message.toString(), getString(R.string.ok))
                            }


                        }
                    }

                    override fun onFailure(
                        code: Int?,
                        message: String?,
                        response: ApiResponse?
                    ) {
                        if (!isAdded)
                            return
                        LoaderAnimation.stopLoading(requireActivity())
                        // equals compares the boxed Int with 404; a null code falls through to the
                        // toast.
                        if (code?.equals(HttpURLConnection.HTTP_NOT_FOUND) == true)
                            sessionManager?.clearAllData(requireActivity())
                        else {
                            /**
                             * Showing error toast
                             */
                            Toast.makeText(requireActivity(), message.toString(), Toast.LENGTH_SHORT)
                                .show()

                        }
                    }
                })
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            Toast.makeText(
                requireActivity(), getString(R.string.check_internet),
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * Renews the plan from renewalPlanStartDate, also sending the user's position. The renewing
     * dialog and loader are closed on every reply; success shows processCompleteDialog. An
     * add_balance error opens AddMoneyActivity with renew 1 and the due amount and note.
     */
    private fun addSubscriptionRenew(mode: Int, rechargeAmount: String, bearer: String) {
        if (!isAdded)
            return
        /**
         * Here requesting to renew the subscription for the selected station
         */
        if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
            // Nothing is sent while any of the request details is missing
            val details = subscriptionDetails ?: return
            val stationId = idStations ?: return
            val session = sessionManager ?: return
            val startDate = subscriptionDetails?.renewalPlanStartDate ?: return

            ApiClient.wsAddSubscriptionRenew(
                idUserSubscriptions = details.idUserSubscriptions,
                idStations = stationId,
                startDate = startDate,
                userSubscribed = "false",
                rechargeAmount = rechargeAmount,
                addRenewSubscription = 1,
                userLatitude,
                userLongitude,
                appliedPromoCode = promocode!!,
                authKey = session.storedAuthKey, bearer,
                object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        if (!isAdded)
                            return
                        // Closed before the outcome is shown, so the success dialog can take over
                        // renewProcessDialog.
                        renewProcessDialog?.dismiss()
                        LoaderAnimation.stopLoading(requireActivity())
                        val dataSubscription: AddSubscriptionData? =
                            Gson().fromJson(response?.data, AddSubscriptionData::class.java)

                        /**
                         * Checking if the response is success and showing the completion dialog
                         */
                        if (response?.is_error()
                                .equals("false")
                        ) {
                            processCompleteDialog()
                        } else {
                            /**
                             * If the user does not have the session, clearing the session
                             */
                            if (response?.error_code
                                    .equals("404")
                            ) {
                                sessionManager?. //checking if session is not present
                                clearAllData(requireActivity())
                            } else if (dataSubscription?.add_balance == "true") {
                                val intent =
                                    Intent(requireActivity(), AddMoneyActivity::class.java)
                                intent.putExtra("amount", rechargeAmount)
                                intent.putExtra("idSub", subscriptionDetails?.idUserSubscriptions)
                                intent.putExtra("previousDueAmount", previousDueAmount)
                                intent.putExtra("previousDueNote", previousDueNote)
                                intent.putExtra("renew", 1)
                                intent.putExtra("wallet", 0)
                                intent.putExtra("appliedPromoCode", promocode)
                                resultLauncherAddMoney.launch(intent)
                                if (mode == 1) {
                                    Toast.makeText(
                                        requireActivity(), "Insufficient Balance",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }

                            }
                            /**
                             * Toast showing the server message
                             */
                            else if (response?.error_code
                                    .equals("104")
                            ) {
                                Toast.makeText(
                                    requireActivity(), response?.message.toString(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            /**
                             * Popup showing the Error message
                             */
                            else {
                                UtilsClass(requireActivity())
                                    .popup(response?.message.toString(), getString(R.string.ok))
                            }


                        }
                    }

                    override fun onFailure(
                        code: Int?,
                        message: String?,
                        response: ApiResponse?
                    ) {
                        if (!isAdded)
                            return
                        renewProcessDialog?.dismiss()
                        LoaderAnimation.stopLoading(requireActivity())
                        if (code?.equals(HttpURLConnection.HTTP_NOT_FOUND) == true)
                            sessionManager?.clearAllData(requireActivity())
                        else
                        /**
                         * Showing error toast
                         */
                            Toast.makeText(requireActivity(), message.toString(), Toast.LENGTH_SHORT)
                                .show()

                    }
                })
        } else {
            renewProcessDialog?.dismiss()
            Toast.makeText(
                requireActivity(), getString(R.string.check_internet),
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * Fetches and encrypts a bearer, then mode 0 sends the GPRS buzz request and any other mode
     * the Bluetooth validation.
     */
    private fun getDynamicBearerForCycleValidate(mode: Int) {

        if (!isAdded)
            return
        if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    if (!isAdded)
                        return
                    val encryptedBearer = UtilsClass(requireActivity()).encrypt(
                        response?.bearer.toString(),
                        UtilsClass(requireActivity()).initVector,
                        UtilsClass(requireActivity()).saltKey
                    )
                    if (mode == 0)
                        buzzRequestForCycleGPRS(encryptedBearer?.replace("\n", "")?.trim().toString())
                    else
                        cycleValidateBLE(encryptedBearer?.replace("\n", "")?.trim().toString())
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    if (!isAdded)
                        return
                    LoaderAnimation.stopLoading(requireActivity())
                    UtilsClass(requireActivity()).popup(message!!, getString(R.string.ok))
                }
            })
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            UtilsClass(requireActivity())
                .popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    /**
     * Registered as a property because registerForActivityResult has to be called before the
     * fragment is created. Only RESULT_OK with extras whose "success" is 1 applies the
     * "data_sub_update" JSON; other results leave the dialog as it is.
     */
    private val resultLauncherAddMoney =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                if (result?.data != null) {
                    val data: Bundle? = result.data?.extras
                    if (data!!.getInt("success", 0) == 1) {


                        updateChargesAfterPayment(data.getString("data_sub_update")!!)
                    }
                }
            }
        }

    /**
     * Sends the GPRS buzz request with two "true" flags and the applied code. On success the
     * distance to the terminal decides between the confirmation dialog and a camera permission
     * request for the QR scan. Nothing is sent if the auth key, plan, cycle or sin is null.
     */
    @SuppressLint("ResourceType")
    private fun buzzRequestForCycleGPRS(authToken : String) {
        if(isAdded) {
            val utilsClass = UtilsClass(requireActivity())
            if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
                val headerValue = sessionManager?.storedAuthKey
                if (headerValue != null) {
                    if (subscriptionDetails != null) {
                        if (allCycleDetail != null) {
                            if (allCycleDetail?.sin != null) {
                                // Make the API call
                                ApiClient.cycleBuzzRequest(allCycleDetail?.sin!!, userLatitude, userLongitude, subscriptionDetails?.payasyougo1!!, subscriptionDetails?.idUserSubscriptions.toString(),
                                    "true","true", promocode!!, headerValue, authToken, object :
                                        ApiClient.ApiRequestCallback {
                                        override fun onResponse(response: ApiResponse?) {
                                            if(isAdded) {
                                                LoaderAnimation.stopLoading(requireActivity())
                                                if (response?.is_error() == "false") {
                                                    // Example: with distance 50 from the arguments, a
                                                    // user 60 m from the terminal has to scan the bike's
                                                    // QR code.
                                                    if (SphericalUtil.computeDistanceBetween(userLatLng, terminalLatLng) < distance) {
                                                        showBuzzRequest(true)
                                                    } else {
                                                        askPermissionForQRScan()
                                                    }
                                                }else if(response?.error_code=="404"){
                                                    sessionManager?.clearAllData(requireActivity())

                                                }else if(response?.error_code=="104"){
                                                    Toast.makeText(requireActivity(), response?.message.toString(), Toast.LENGTH_SHORT).show()
                                                } else {
                                                    if (response != null) {
                                                        if (response.message != null)
                                                            UtilsClass(requireActivity()).popup(
                                                                response.message!!,
                                                                getString(R.string.ok)
                                                            )
                                                    }
                                                }
                                            }
                                        }

                                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                                            if(isAdded) {
                                                LoaderAnimation.stopLoading(requireActivity())
                                                if (code == 404) {
                                                    sessionManager?.clearAllData(requireActivity())

                                                } else
                                                    Toast.makeText(
                                                        requireActivity(),
                                                        message.toString(),
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                            }

                                        }

                                    })
                            }
                        }
                    }
                }

            } else {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }



    /**
     * Sends the Bluetooth validation with the position, plan, subscription id and a fixed
     * description; the reply handling follows the same 404, 104 and popup pattern as the GPRS
     * request.
     */
    private fun cycleValidateBLE(authToken : String){
        if(isAdded) {
            val utilsClass = UtilsClass(requireActivity())
            if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
                val headerValue = sessionManager?.storedAuthKey
                if (headerValue != null) {
                    if (subscriptionDetails != null) {
                        if (allCycleDetail != null) {
                            if (allCycleDetail?.sin != null) {
                                // Make the API call
                                ApiClient.cycleValidateBLE(allCycleDetail?.sin!!, userLatitude, userLongitude, subscriptionDetails?.payasyougo1!!, subscriptionDetails?.idUserSubscriptions.toString(),
                                    "true", "Cycle Validate - Bluetooth", headerValue, authToken, object : ApiClient.ApiRequestCallback {
                                        override fun onResponse(response: ApiResponse?) {
                                            if(isAdded) {
                                                LoaderAnimation.stopLoading(requireActivity())
                                                if (response?.is_error() == "false") {
                                                    // A successful BLE validation always shows the
                                                    // confirmation, with no distance check. Confirming
                                                    // then connects to the lock over Bluetooth.
                                                    showBuzzRequest(false)
                                                } else if (response?.error_code == "404") {
                                                    sessionManager?.clearAllData(requireActivity())

                                                } else if (response?.error_code == "104") {
                                                    Toast.makeText(requireActivity(), response?.message.toString(), Toast.LENGTH_SHORT).show()
                                                } else {
                                                    if (response != null) {
                                                        if (response.message != null)
                                                            UtilsClass(requireActivity()).popup(
                                                                response.message!!,
                                                                getString(R.string.ok)
                                                            )
                                                    }
                                                }
                                            }
                                        }

                                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                                            if(isAdded) {
                                                LoaderAnimation.stopLoading(requireActivity())
                                                if (code == 404) {
                                                    sessionManager?.clearAllData(requireActivity())

                                                } else
                                                    Toast.makeText(
                                                        requireActivity(),
                                                        message.toString(),
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                            }

                                        }

                                    })
                            }
                        }
                    }
                }
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }

    /**
     * Builds a non-cancelable confirmation with the unlatch GIF and the cycle's QRCode under the
     * confirmation text; Cancel only closes it.
     */
    private fun showBuzzRequest(isGPRS : Boolean) {
        val dialogBinding = ImageTextLayoutBinding.inflate(layoutInflater)
        val d = Dialog(requireActivity())
        d.setContentView(dialogBinding.root)
        d.setCancelable(false)
        val window = d.window
        window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Load the GIF into the ImageView
        Glide.with(requireActivity())
            .asGif()
            .load(R.raw.unable_to_latch)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(dialogBinding.imgGif)

        // Set the dynamic text in the TextView
        dialogBinding.txtPopupInfo.text = HtmlCompat.fromHtml(getString(R.string.re_confirm_unlock_text) +
                "${"<font color='#000000'>"}<br><h3>${allCycleDetail?.QRCode}</h3></br></font>", HtmlCompat.FROM_HTML_MODE_LEGACY)

        dialogBinding.btnCancel.setOnClickListener { d.dismiss() }

        // Confirming goes on to the unlock: GPRS cycles out with a fresh bearer, BLE connects to
        // the lock (debounced by SingleClickListener).
        dialogBinding.btnOk.setOnClickListener(BuzzRequestClickListener(d, isGPRS, this))
        d.show()
    }

    /**
     * Shows a full-screen non-cancelable dialog with the renewing animation looping without end
     * and the step view at position 1. It is kept in renewProcessDialog so the renew reply can
     * close it; exceptions while building it are ignored.
     */
    @SuppressLint("SetTextI18n")
    private fun processRenewDialog() {
        try {
            if(isAdded) {
                val descriptions: Array<String> = arrayOf("", "", "")
                val processDialogBinding = DialogLoaderSubscriptionBinding.inflate(layoutInflater)
                renewProcessDialog = Dialog(requireActivity())
                renewProcessDialog?.setContentView(processDialogBinding.root)
                renewProcessDialog?.setCancelable(false)
                renewProcessDialog?.window!!.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
                renewProcessDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                processDialogBinding.txtProcessName.text = "Renewing Your Subscription"
                processDialogBinding.lottieView.setAnimation("renewing_loader.json");
                processDialogBinding.txtProcessDescription.visibility = View.VISIBLE
                processDialogBinding.stepView
                    .setCompletedPosition(1)
                    .setLabels(descriptions)
                    .setBarColorIndicator(resources?.getColor(R.color.material_blue_grey_800)!!)
                    .setProgressColorIndicator(resources?.getColor(R.color.colorPrimary)!!)
                    .setLabelColorIndicator(resources?.getColor(R.color.colorPrimary)!!)
                    .drawView()

                processDialogBinding.txtProcessDescription.text =
                    "Please Don't Close The App Until\nthe transaction is finished"
                processDialogBinding.lottieView.setRepeatCount(LottieDrawable.INFINITE)
                processDialogBinding.lottieView.playAnimation()
                renewProcessDialog?.show()
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Puts the success dialog in renewProcessDialog, with the step view at position 2 and a single
     * animation run. When the animation ends the dialogs close, the host receives a result with
     * "renew_update" set to 1, and the host activity finishes.
     */
    private fun processCompleteDialog() {
        try {
            if (isAdded) {
                val binding = DialogLoaderSubscriptionSuccessBinding.inflate(layoutInflater)
                renewProcessDialog = Dialog(requireActivity())
                renewProcessDialog!!.setContentView(binding.root)
                renewProcessDialog!!.setCancelable(false)
                renewProcessDialog!!.window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                renewProcessDialog!!.window!!.setBackgroundDrawable(
                    ColorDrawable(
                        Color.TRANSPARENT
                    )
                )
                binding.txtProcessName.text = "Subscription Renewed Successfully"
                binding.lottieView.setAnimation("renew_success.json")
                binding.txtProcessDescription.visibility = View.GONE

                val labels = arrayOf("", "", "")

                binding.stepView.setCompletedPosition(2)
                    .setLabels(labels)
                    .setBarColorIndicator(getResources().getColor(R.color.material_blue_grey_800))
                    .setProgressColorIndicator(getResources().getColor(R.color.colorPrimary))
                    .setLabelColorIndicator(getResources().getColor(R.color.colorPrimary))
                    .drawView()
                binding.txtProcessDescription.text =
                    "Please Don't Close The App Until\nthe transaction is finished"

                binding.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Close the dialog, report the renewal to the host activity and finish it
                        renewProcessDialog?.dismiss()
                        var returnIntent = Intent()
                        returnIntent.putExtra("renew_update",1)
                        // -1 is the value of Activity.RESULT_OK.
                        getActivity()?.setResult(-1, returnIntent);
                        dismiss()
                        getActivity()?.finish()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        // Unused
                    }
                })

                binding.lottieView.playAnimation()
                renewProcessDialog?.show()

            }

        } catch (_: java.lang.Exception) {
        }

    }

    /**
     * Called with flag 3 after a matching QR scan. Sends the GPRS cycle-out with position, plan,
     * lock type and code; success records a ride and shows the success animation. Nothing is sent
     * if the auth key, plan, cycle, sin or lockType is null.
     */
    private fun cycleOutViaGPRS(encryptedBearer: String) {
        val utilsClass = UtilsClass(requireActivity())
        if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
            sessionManager?.let { session ->
                session.storedAuthKey?.let { key ->
                    subscriptionDetails?.let { subscriptionDetails ->
                        allCycleDetail?.let { allCycleDetail ->
                            allCycleDetail.sin?.let { sin ->
                                allCycleDetail.lockType?.let { lockType ->
                                    ApiClient.cycleOutViaGPRS(
                                        sin,
                                        userLatitude,
                                        userLongitude,
                                        subscriptionDetails.payasyougo1,
                                        subscriptionDetails.idUserSubscriptions.toString(),
                                        "true",
                                        lockType,
                                        "Cycle Out - GPRS",
                                        promocode!!,
                                        key,
                                        encryptedBearer,
                                        object :
                                            ApiClient.ApiRequestCallback {
                                            override fun onResponse(response: ApiResponse?) {
                                                if (response?.is_error() == "false") {

                                                    sessionManager?.addRide(true)
                                                    showLottieDialog()

                                                } else {
                                                    if (isAdded) {
                                                        LoaderAnimation.stopLoading(
                                                            requireActivity()
                                                        )
                                                        when (response?.error_code) {
                                                            "404" -> {
                                                                sessionManager?.clearAllData(
                                                                    requireActivity()
                                                                )
                                                            }

                                                            "104" -> {
                                                                Toast.makeText(
                                                                    requireActivity(),
                                                                    response?.message.toString(),
                                                                    Toast.LENGTH_SHORT
                                                                )
                                                                    .show()
                                                            }

                                                            else -> {
                                                                response?.message?.let { message ->
                                                                    UtilsClass(
                                                                        requireActivity()
                                                                    ).popup(
                                                                        message,
                                                                        getString(R.string.ok)
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            override fun onFailure(
                                                statusCode: Int?,
                                                message: String?,
                                                errorResponse: ApiResponse?
                                            ) {
                                                if (isAdded) {
                                                    LoaderAnimation.stopLoading(requireActivity())
                                                    when {
                                                        statusCode == 404 -> {
                                                            sessionManager?.clearAllData(requireActivity())
                                                        }

                                                        else -> {
                                                            Toast.makeText(
                                                                requireActivity(),
                                                                message.toString(),
                                                                Toast.LENGTH_SHORT
                                                            ).show()
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        } else {
            if (isAdded) {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }

    /**
     * Opens the QR scan dialog limited to QR codes and decodes continuously. A code equal to the
     * cycle's sin beeps, stops the scanner, closes the dialog and cycles out over GPRS; any other
     * code only toasts and scanning goes on.
     */
    private fun initScanner() {
        if (isAdded) {
            val dialogBinding = ActivityScanQrCodeBinding.inflate(layoutInflater)
            val mDialog = Dialog(requireActivity())
            mDialog.setContentView(dialogBinding.root)
            mDialog.setCancelable(false)
            mDialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            scannerView = dialogBinding.QRScannerView
            // Tracks the torch state for the flash button.
            var flag = false
            dialogBinding.btnCancel.setOnClickListener {
                scannerView?.pause()
                mDialog.dismiss()
            }
            val barcodeFormats = mutableListOf(BarcodeFormat.QR_CODE)
            beepManager = BeepManager(requireActivity())
            scannerView?.barcodeView?.decoderFactory = DefaultDecoderFactory(barcodeFormats)
            scannerView?.setStatusText("")
            scannerView?.decodeContinuous(object : BarcodeCallback {
                override fun barcodeResult(result: BarcodeResult?) {
                    // Accept the scan only when it matches the selected bike
                    if (result != null && allCycleDetail?.sin == result.text) {
                        beepManager.isBeepEnabled = true
                        beepManager.playBeepSoundAndVibrate()
                        dialogBinding.edtBikeNumber.setText(result.text)
                        scannerView?.barcodeView?.stopDecoding()
                        scannerView?.pause()
                        // Clearing the field keeps onResume from restarting a scanner whose dialog
                        // has closed.
                        scannerView = null
                        mDialog.dismiss()
                        LoaderAnimation.showLoading(
                            requireActivity(),
                            ""
                        )
                        // Flag 3 sends the GPRS cycle-out once the bearer arrives.
                        getDynamicBearer(0, "", 3)
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            "Unable to scan...",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {
                }

            })
            openScanner()
            dialogBinding.imgFlashOnOff.setOnClickListener {
                // The first tap turns the torch on and shows the off icon; the next tap reverses
                // both.
                flag = if (!flag) {
                    scannerView?.setTorchOn()
                    dialogBinding.imgFlashOnOff.setImageResource(R.drawable.ic_flash_off)
                    true
                } else {
                    scannerView?.setTorchOff()
                    dialogBinding.imgFlashOnOff.setImageResource(R.drawable.ic_flash_on)
                    false
                }
            }
            // This replaces the earlier cancel listener; cancelling now also sends the cancel out
            // request through getDynamicBearer flag 0.
            dialogBinding.btnCancel.setOnClickListener {
                scannerView?.pause()
                scannerView = null
                mDialog.dismiss()
                getDynamicBearer(0, "", 0)
            }
            mDialog.show()
        }
    }

    /**
     * Requests the camera: a grant opens the scanner, while a denial or a rationale request shows
     * the allow permission popup.
     */
    private fun askPermissionForQRScan() {
        if (isAdded) {
            Dexter.withContext(requireActivity())
                .withPermission(Manifest.permission.CAMERA)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        initScanner()
                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse) {
                        UtilsClass(requireActivity()).popup(
                            getString(R.string.allow_permission),
                            getString(R.string.ok)
                        )
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permission: PermissionRequest?,
                        token: PermissionToken?
                    ) {
                        UtilsClass(requireActivity()).popup(
                            getString(R.string.allow_permission),
                            getString(R.string.ok)
                        )
                    }
                }).withErrorListener {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.allow_permission),
                        Toast.LENGTH_SHORT
                    ).show()
                }.check()
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts the camera preview when returning, if a scan dialog is still open.
        scannerView?.resume()
    }

    private fun openScanner() {
        scannerView?.resume()
    }

    /**
     * Handles the answer to the enable Bluetooth prompt. With the adapter on it resumes the lock
     * scan after iDoorService, reads status or connects for "iDoor" cycles, and connects the
     * Bike3In1Session for other locks. A still-off adapter asks again; a refused prompt stops the
     * loader and toasts.
     */
    private val requestBluetooth =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (mBluetoothAdapter != null && mBluetoothAdapter!!.isEnabled) {
                    if (isBleFromSearch) {
                        isBleFromSearch = false
                        startScanForIDoorLocks()
                    } else {
                        when {
                            allCycleDetail?.lockType.equals("iDoor") -> {
                                if (macAddressForIDoor != "" &&
                                    macAddressForIDoor.isNotEmpty() &&
                                    macAddressForIDoor != "null" &&
                                    BluetoothAdapter.checkBluetoothAddress(macAddressForIDoor)
                                ) {
                                    LoaderAnimation.showLoading(requireActivity(), "")
                                    // A still-connected device gets the status command after one
                                    // second; otherwise connectCallback connects and sends it.
                                    if (bleDevice != null && bleDevice!!.connected) {
                                        isLockBattery = 0;
                                        val handler = Handler(Looper.getMainLooper())
                                        handler.postDelayed(
                                            {
                                                BleManager.getInstance().write(
                                                    bleDevice,
                                                    UtilsClass(requireActivity()).serviceUuid,
                                                    UtilsClass(requireActivity()).writeUuid,
                                                    ByteUtils.hexStringToBytes(
                                                        UtilsClass(requireActivity()).getLockAndBatteryStatusCMD
                                                    ),
                                                    writeCallback
                                                )
                                            },
                                            1000
                                        )
                                    } else if (connectCallback != null && macAddressForIDoor != null) {
                                        BleManager.getInstance().connect(macAddressForIDoor, connectCallback)
                                    }
                                } else {
                                    LoaderAnimation.stopLoading(requireActivity())
                                    errorBTDialog(
                                        getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                        UtilsClass(requireActivity()).inValidMacAddress
                                    )
                                }
                            }
                            else -> {
                                when {
                                    // An address equal to "null" in any case, an empty address, or
                                    // an adapter that is off again stops with the bleException
                                    // error.
                                    allCycleDetail?.macAddress.equals("null", true)
                                            || allCycleDetail?.macAddress.equals("", true) ||
                                            !mBluetoothAdapter?.isEnabled!! -> {
                                        LoaderAnimation.stopLoading(requireActivity())
                                        errorBTDialog(
                                            getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                            UtilsClass(requireActivity()).bleException
                                        )
                                    }
                                    else -> {
                                        // Timeline: connect now; at 13 s, with lockExp still 0,
                                        // disconnect and reconnect; 10 s later, at 23 s, still 0
                                        // shows the bleException error. Any session reply sets
                                        // lockExp to 1 and cancels both outcomes.
                                        lockExp = 0
                                        val handler = Handler(Looper.getMainLooper())
                                        handler.postDelayed({
                                            if (lockExp == 0 && isAdded) {
                                                reConnectBleLockCommand()
                                                handler.postDelayed(
                                                    {
                                                        if (lockExp == 0 && isAdded) {
                                                            LoaderAnimation.stopLoading(requireActivity())
                                                            errorBTDialog(
                                                                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                                                                UtilsClass(requireActivity()).bleException
                                                            )
                                                        }
                                                    }, 10000
                                                )
                                            }
                                        }, 13000)
                                        LoaderAnimation.showLoading(requireActivity(), "")
                                        connectBleLockCommand()
                                    }
                                }
                            }
                        }
                    }
                } else {
                    LoaderAnimation.stopLoading(requireActivity())
                    initBluetooth()
                }
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                Toast.makeText(
                    requireActivity(),
                    "User cancelled permission",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }

    /**
     * Sends the cancel out request for the cycle's sin, and CancelOutRequestCallback handles the
     * reply. Nothing is sent without an auth key or sin.
     */
    private fun cancelOutRequestForRide(encryptedBearer: String) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                sessionManager?.storedAuthKey?.let { authKey ->
                    allCycleDetail?.sin?.let { sin ->
                        ApiClient.cancelOutRequestForRide(
                            sin,
                            authKey,
                            encryptedBearer,
                            CancelOutRequestCallback()
                        )
                    }
                }
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }

    /**
     * Launches the system prompt when the adapter is null or off; the answer arrives in
     * requestBluetooth.
     */
    fun initBluetooth() {
        if (isAdded) {
            if (mBluetoothAdapter?.isEnabled != true) {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                requestBluetooth.launch(enableBtIntent)
            }
        }
    }

    /**
     * Full-screen success animation that cannot be cancelled. It closes itself and this fragment
     * when the animation ends, and the ongoing ride opens.
     */
    private fun showLottieDialog() {
        // Builds the non-cancelable full-screen dialog that plays the unlock animation once with
        // the ride title and text.
        if (isAdded) {
            //Dialog
            val binding = AnimationLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(binding.root)
            val window = dialog.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            dialog.setCancelable(false)

            binding.txtInfo.visibility = View.VISIBLE
            binding.txtTitle.text = getString(R.string.bike_unlock)
            binding.txtInfo.text = getString(R.string.enjoy_your_ride)

            binding.lottieView.setAnimation("new_unlock_animation.json")
            binding.lottieView.playAnimation()
            binding.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Dismissal waits until the fragment is resumed, so dismiss is not called
                    // while it is paused or stopped. It then opens the ongoing ride.
                    lifecycleScope.launchWhenResumed {
                        LottieAnimationEndAction(this@PlanNewDetailsDialogFragment, dialog)()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            dialog.show()
        }
    }

    /**
     * Shows the code on the first line and the message under it, e.g. code 7 gives "Error 7". The
     * message is parsed as HTML but placed in a string template, so only its text survives,
     * without styling.
     */
    fun errorBTDialog(msg: String, errorCode: Int) {
        if (isAdded) {
            val binding = UnlockViewLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(binding.root)
            dialog.setCancelable(false)
            val window = dialog.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            binding.txtInfo.text = "Error $errorCode\n${HtmlCompat.fromHtml(msg, FROM_HTML_MODE_LEGACY)}"

            binding.btnEndRideAgain.setOnClickListener { dialog.dismiss() }

            if (!dialog.isShowing) {
                dialog.show()
            }
        }
    }

    /**
     * Draws the charges returned by the payment screen into the same rows setData uses. When the
     * remaining recharge amount is 0 it starts the proceed flow at once, as the proceed button
     * would with mode 1.
     */
    private fun updateChargesAfterPayment(string: String) {
        if (!isAdded){
            return
        }
        // These details are a SubscriptionDetails, where recharge_amount is a number rather than
        // text.
        val subscriptionDetails = Gson().fromJson(string, SubscriptionDetails::class.java)
        if (subscriptionDetails?.walletBalanceLabel!=null && subscriptionDetails.walletBalanceLabel.isNotEmpty() && subscriptionDetails.walletBalance.isNotEmpty()) {
            binding.txtWalletsLbl.text = subscriptionDetails.walletBalanceLabel
            binding.txtWallets.text = subscriptionDetails.walletBalance
        } else {
            binding.txtWalletsLbl.visibility = View.GONE
            binding.txtWallets.visibility = View.GONE
        }
        // Same two-word rule as in setData: the label needs at least two space-separated words,
        // and only the first two are shown.
        if (subscriptionDetails?.creditLabel!=null && subscriptionDetails.creditLabel.isNotEmpty() && subscriptionDetails.userCreditPoints.isNotEmpty()) {
            val creditLblStr = subscriptionDetails.creditLabel
            val tokenizer = StringTokenizer(creditLblStr, " ")
            val introTxt = tokenizer.nextToken()
            val lastTxt = tokenizer.nextToken()
            val upperLastString = lastTxt.substring(0, 1).uppercase(Locale.ROOT)
            val remainingLowerLastString = lastTxt.substring(1).lowercase(Locale.ROOT)
            val txt = "${upperLastString}$remainingLowerLastString"
            val text: Spanned =
                SpannableStringBuilder().append(HtmlCompat.fromHtml(introTxt, FROM_HTML_MODE_LEGACY))
                    .append(HtmlCompat.fromHtml("\t$txt", FROM_HTML_MODE_LEGACY))
            binding.txtMYBYKCreditLbl.text = text
            binding.txtMYBYKCredit.text = subscriptionDetails.userCreditPoints
        } else {
            binding.txtMYBYKCreditLbl.visibility = View.GONE
            binding.txtMYBYKCredit.visibility = View.GONE
        }
        if (subscriptionDetails?.netChargesLabel!=null && subscriptionDetails.netChargesLabel.isNotEmpty() && subscriptionDetails.netCharges.isNotEmpty()) {
            binding.txtNetChargesLbl.text = subscriptionDetails.netChargesLabel
            binding.txtNetCharges.text = subscriptionDetails.netCharges
        } else {
            binding.txtNetChargesLbl.visibility = View.GONE
            binding.txtNetCharges.visibility = View.GONE
        }

        if (subscriptionDetails?.subscriptionDepositAmount.equals("Paid")) {
            val paidString = "<b><font color='#41CD0A'>${subscriptionDetails?.subscriptionDepositAmount}</font><b/>"
            val sb = SpannableStringBuilder()
            // bold
            val start2 = sb.length
            sb.append(Html.fromHtml(paidString, FROM_HTML_MODE_LEGACY))
            sb.setSpan(
                StyleSpan(Typeface.BOLD),
                start2,
                sb.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.txtDeposit.text = sb
        } else {
            binding.txtDeposit.text = subscriptionDetails?.subscriptionDepositAmount
        }

        // Same split at "(" as in setData; a label with no "(" makes the second nextToken throw.
        if (subscriptionDetails?.subscriptionDepositAmountLabel!=null && subscriptionDetails.subscriptionDepositAmountLabel.isNotEmpty() && subscriptionDetails.subscriptionDepositAmount.isNotEmpty()) {
            val spanned: Spanned = HtmlCompat.fromHtml(
                subscriptionDetails.subscriptionDepositAmountLabel,
                FROM_HTML_MODE_LEGACY
            )
            val strSpanned = spanned.toString()
            val tokenizer = StringTokenizer(strSpanned, "(")
            val introTxt = tokenizer.nextToken()
            val lastTxt = tokenizer.nextToken()
            val txt = "<font color='#90908F'> (${lastTxt}</font>"
            val text: Spanned =
                SpannableStringBuilder().append(HtmlCompat.fromHtml(introTxt, FROM_HTML_MODE_LEGACY))
                    .append(HtmlCompat.fromHtml(txt, FROM_HTML_MODE_LEGACY))
            binding.txtDepositLbl.text = text
        } else {
            binding.txtDepositLbl.visibility = View.GONE
            binding.txtDeposit.visibility = View.GONE
        }

        if (subscriptionDetails?.securityDepositPaidLabel!=null && subscriptionDetails.securityDepositPaidLabel.isNotEmpty()  && subscriptionDetails.securityDepositPaid.isNotEmpty()) {
            binding.txtDepositPaidLbl.text = subscriptionDetails.securityDepositPaidLabel
            // The value is parsed as HTML twice: the first pass turns entity-escaped markup such
            // as "&lt;b&gt;" into literal tags, and the second pass renders those tags.
            val spanned: Spanned = HtmlCompat.fromHtml(
                subscriptionDetails.securityDepositPaid,
                FROM_HTML_MODE_LEGACY
            )
            binding.txtDepositPaid.text = HtmlCompat.fromHtml(
                spanned.toString(),
                FROM_HTML_MODE_LEGACY
            )
        } else {
            binding.txtDepositPaidLbl.visibility = View.GONE
            binding.txtDepositPaid.visibility = View.GONE
        }

        if (subscriptionDetails?.previousDueAmount == 0) {
            binding.txtPreviousDue.visibility = View.GONE
            binding.imgRenewInfo.visibility = View.GONE
            binding.txtPreviousDueLbl.visibility = View.GONE
        } else {
            binding.txtPreviousDueLbl.visibility = View.VISIBLE
            binding.txtPreviousDue.visibility = View.VISIBLE
            binding.txtPreviousDueLbl.text = HtmlCompat.fromHtml(
                subscriptionDetails?.previousDueLabel.toString(),
                FROM_HTML_MODE_LEGACY
            )
            binding.txtPreviousDue.text = "$currencySymbol ${subscriptionDetails?.previousDueAmount}"
            previousDueAmount = subscriptionDetails?.previousDueAmount!!
            previousDueNote = subscriptionDetails.previousDueNote

            if (previousDueNote.isNotEmpty()){
                binding.imgRenewInfo.visibility = View.VISIBLE
            }

        }

        // This path does not rebuild the saving line or touch rlApplyCode.
        if (subscriptionDetails.discountValue.isNotEmpty()) {
            binding.txtRenewalDiscountLabel.visibility = View.VISIBLE
            binding.txtRenewDiscount.visibility = View.VISIBLE
            binding.txtRenewalDiscountLabel.text = HtmlCompat.fromHtml(
                subscriptionDetails.discountAppliedLabel,
                FROM_HTML_MODE_LEGACY
            )
            binding.txtRenewDiscount.text = subscriptionDetails.discountValue
        } else {
            binding.txtRenewalDiscountLabel.visibility = View.GONE
            binding.txtRenewDiscount.visibility = View.GONE
        }

        binding.txtRechargeAmt.text =
            currencySymbol + subscriptionDetails.recharge_amount.toString()
        rechargeAmount = subscriptionDetails.recharge_amount.toString()
        // Example: a recharge_amount of 0 sets the proceed button and calls validatePermissions(1,
        // "0", …) straight away.
        var dueAmount = subscriptionDetails.recharge_amount
        if (dueAmount == 0) {
            if (renew == 1) binding.btnProceedToUnlock.text =  getString(R.string.proceed_to_renew) else binding.btnProceedToUnlock.text =  getString(R.string.proceed_to_unlock)
            binding.btnProceedToUnlock.visibility = View.VISIBLE
            binding.btnSelectSubscription.visibility = View.GONE
            val uc = UtilsClass(requireActivity())
            if (uc.isNetworkStatusAvailable(requireActivity())) {
                validatePermissions(
                    1,
                    "${subscriptionDetails.recharge_amount}",
                    if (renew == 1) 1 else 0
                )
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                val ucPopup = UtilsClass(requireActivity())
                ucPopup.popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        } else {
            binding.btnProceedToUnlock.visibility = View.GONE
            binding.btnSelectSubscription.visibility = View.VISIBLE
        }
    }


    /**
     * Only logs the anchor id of a dismissed tooltip.
     */
    override fun onTipDismissed(view: View?, anchorViewId: Int, byUser: Boolean) {
        Log.d("TAG", "tip near anchor view $anchorViewId dismissed")
    }

    /**
     * Writes highSpeed one second later while the device is still connected, continuing through
     * writeCallbackSpeedModeCMD. Otherwise it connects with connectCallbackForSpeedMode, or shows
     * the invalid address error when no address is stored.
     */
    private fun fireTurboCommand() {
        if (this.bleDevice != null && this.bleDevice?.connected == true) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                val turbo = UtilsClass(requireActivity()).highSpeed
                BleManager.getInstance().write(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).writeUuid,
                    ByteUtils.hexStringToBytes(turbo),
                    writeCallbackSpeedModeCMD
                )
            }, 1000)
        } else {
            // The callback property is never null, so the address test alone decides.
            if (connectCallbackForSpeedMode != null && macAddressForIDoor != "") {
                BleManager.getInstance()
                    .connect(macAddressForIDoor, connectCallbackForSpeedMode)
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                val msg = getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
                errorBTDialog(msg, UtilsClass(requireActivity()).inValidMacAddress)
            }
        } // end.else
    } //fireTurboCommand

    // Asks the bike for its status after a delay, provided the stored MAC address is valid
    private fun checkSpeedMode() {
        // The status write waits 3 s, longer than the 1 s used elsewhere, and goes to the current
        // bleDevice; writeCallbackForBikeSpeedMode then subscribes the status reader.
        if (macAddressForIDoor != "" && macAddressForIDoor.isNotEmpty() && macAddressForIDoor != "null" && BluetoothAdapter.checkBluetoothAddress(
                macAddressForIDoor
            )
        ) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                BleManager.getInstance().write(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).writeUuid,
                    ByteUtils.hexStringToBytes(UtilsClass(requireActivity()).eBykStatus),
                    writeCallbackForBikeSpeedMode
                )
            }, 3000)
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            val msg = getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
            errorBTDialog(msg, UtilsClass(requireActivity()).inValidMacAddress)
        }
    } //checkSpeedMode


    /**
     * Writes lightOn one second later while the device is still connected, otherwise connects with
     * connectCallbackForLight; the reply ends the iDoor chain in notifyLight.
     */
    private fun fireLightCommand() {
        if (this.bleDevice != null && this.bleDevice?.connected == true) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                val lightDataStr = UtilsClass(requireActivity()).lightOn
                BleManager.getInstance().write(
                    bleDevice,
                    UtilsClass(requireActivity()).serviceUuid,
                    UtilsClass(requireActivity()).writeUuid,
                    ByteUtils.hexStringToBytes(lightDataStr),
                    writeCallbackLight
                )
            }, 1000)
        } else {
            if (connectCallbackForLight != null && macAddressForIDoor != "") {
                BleManager.getInstance().connect(macAddressForIDoor, connectCallbackForLight)
            } else {
                LoaderAnimation.stopLoading(requireActivity())
                val msg = getString(R.string.oops_we_are_unable_to_connect_with_the_bike)
                errorBTDialog(msg, UtilsClass(requireActivity()).inValidMacAddress)
            }
        } // end.else
    }//fireLightCommand

    /**
     * Start of the iDoor status chain, also used for the status-reply restarts. It needs an
     * adapter that is on and a valid stored address. A live link gets the status command after one
     * second; otherwise connectCallback connects and does the same.
     */
    internal fun iDoorUnLockProcess() {
        if (mBluetoothAdapter == null) {
            LoaderAnimation.stopLoading(requireActivity())
            Toast.makeText(requireActivity(), "Enable bluetooth first", Toast.LENGTH_SHORT).show()
        } else {
            if (!mBluetoothAdapter!!.isEnabled()) {
                LoaderAnimation.stopLoading(requireActivity())
                initBluetooth()
            } else {
                if (macAddressForIDoor != "" && macAddressForIDoor!!.isNotEmpty() && macAddressForIDoor != "null" && BluetoothAdapter.checkBluetoothAddress(
                        macAddressForIDoor
                    )
                ) {
                    LoaderAnimation.showLoading(requireActivity(), "");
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

    /**
     * Writes the eBykStatus command to the current device one second later;
     * writeCallbackForBikeBatteryStatus then subscribes the reader. The battery notify callback
     * calls this again while no reply longer than 8 bytes is stored.
     */
    private fun checkBikeBatteryStatus() {
        if (
            macAddressForIDoor != "" && macAddressForIDoor!!.isNotEmpty() &&
            macAddressForIDoor != "null"
            && BluetoothAdapter.checkBluetoothAddress(macAddressForIDoor)
        ) {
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


    /**
     * Opens no separate dialog: it removes every "-" from the value and shows the saving line,
     * e.g. "-₹50" gives "Woohoo! You saved ₹50". setData later overwrites that text when a promo
     * discount is also applied.
     */
    private fun discountApplyDialog(discountValue: String) {
        if (isAdded) {
            var discountValue: String? = discountValue
            discountValue = discountValue!!.replace("-", "")
            val cal_amount = discountValue
            this.binding.rlApplyCode.visibility = View.VISIBLE
            this.binding.txtCodeDetail.text = "Woohoo! You saved $cal_amount"
        }
    }


    /**
     * Applies R.style.DialogStyle to the dialog this fragment creates.
     */
    override fun getTheme(): Int {
        return R.style.DialogStyle
    }
}
