package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.DialogFragment
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.model.LatLng
import com.google.zxing.client.android.BeepManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.omni.support.ble.session.sub.Bike3In1Session
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.databinding.ActivityNewPlanDetailsBinding
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.iDoor.gatt.callback.BleConnectCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleNotifyCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleWriteCallback
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SubscriptionPlanX
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail

/**
 * Dialog fragment showing plan details.
 */
class PlanNewDetailsDialogFragment : DialogFragment(), View.OnClickListener,
    ToolTipsManager.TipListener {

    var allCycleDetail: AllCycleDetail? = null
    private var subscriptionDetails: SubscriptionPlanX? = null

    private var qrCode : String = ""
    private var userLatitude: Double = 0.0
    private var userLongitude: Double = 0.0
    /**
     * Both points start at latitude 0, longitude 0. Any distance computed before real coordinates
     * are assigned is measured from that point.
     */
    private var userLatLng: LatLng = LatLng(0.0, 0.0)
    private var terminalLatLng: LatLng = LatLng(0.0, 0.0)
    private var distance: Int = 200
    /**
     * Unicode escape U+20B9, the Indian rupee sign, is used as the default symbol.
     */
    private var currencySymbol : String = "\u20b9"
    private var previousDueAmount: Int = 0
    private var rechargeAmount: String? = null
    private var previousDueNote: String = ""
    /**
     * Nullable because the binding exists only while the fragment has a view, and a DialogFragment
     * instance can outlive its view.
     */
    private var _binding: ActivityNewPlanDetailsBinding? = null
    private var scannerView: DecoratedBarcodeView? = null

    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    private var locationCallback: LocationCallback? = null
    private var beepManager: BeepManager? = null
    private var planId : String = ""
    private var promocode : String = ""

    //gps
    private var idStations: Int? = null
    private var terminalLatitude: Double = 0.0
    private var terminalLongitude: Double = 0.0

    /**
     * Both launchers are lateinit. They must be registered before the fragment reaches STARTED, or
     * registerForActivityResult throws. Reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var resultLauncherAddMoney: ActivityResultLauncher<Intent>
    private lateinit var requestBluetooth: ActivityResultLauncher<Intent>

    private var renewProcessDialog: Dialog? = null
    private var dataByteArray: ByteArray? = null
    private var dataByteArrayBikeStatus: ByteArray? = null
    private var renew: Int = 0
    var lockExp: Int = 0
    private var lockStatus: Int = 0
    private var isLockBattery: Int = 0
    var bleSession: Bike3In1Session? = null
    //iDoor//bike
    var manager: BleManager? = null
    var mBluetoothAdapter: BluetoothAdapter? = null
    private var bleDevice: BleDevice? = null
    var macAddressForIDoor: String = ""
    private lateinit var sessionManager: SessionManager
    private var batterPer: String = "0"
    var bikeBatteryPer: String = "0"

    //BLE Callback

    private lateinit var connectCallback: BleConnectCallback
    /**
     * Every callback below is lateinit, so using one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var writeCallback: BleWriteCallback
    private lateinit var notifyConnection: BleNotifyCallback
    private lateinit var notifyCallbackLockStatus: BleNotifyCallback
    private lateinit var notifyCallbackUnlock: BleNotifyCallback

    private lateinit var connectCallbackForSpeedMode: BleConnectCallback
    private lateinit var writeCallbackSpeedModeCMD: BleWriteCallback
    private lateinit var notifyModeCMD: BleNotifyCallback

    //bike
    private lateinit var writeCallbackForBikeSpeedMode: BleWriteCallback
    private lateinit var notifyCallbackForeBikeSpeedMode: BleNotifyCallback
    private var isBleFromSearch = false

    private lateinit var connectCallbackForLight: BleConnectCallback
    private lateinit var writeCallbackLight: BleWriteCallback
    private lateinit var notifyLight: BleNotifyCallback

    //batterystatus
    private lateinit var connectCallbackForBikeBatteryStatus: BleConnectCallback
    private lateinit var writeCallbackForBikeBatteryStatus: BleWriteCallback
    private lateinit var notifyCallbackForeBikeBatteryStatus: BleNotifyCallback

    companion object {
        /**
         * Takes no arguments and puts nothing in the fragment's argument Bundle, so public fields
         * such as allCycleDetail must be set on the returned instance. When the system recreates
         * the fragment, those fields go back to their defaults.
         */
        fun newInstance(): PlanNewDetailsDialogFragment {
            return PlanNewDetailsDialogFragment()
        }
    }
}
