package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.omni.support.ble.session.ISessionListener
import com.omni.support.ble.session.sub.Bike3In1Session
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityNewPlanDetailsBinding
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SubscriptionPlanX
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class PlanNewDetailsDialogFragment : DialogFragment(), View.OnClickListener, ToolTipsManager.TipListener {

    private var _binding: ActivityNewPlanDetailsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!

    private var subscriptionDetails: SubscriptionPlanX? = null
    private var renew = 0
    var allCycleDetail: AllCycleDetail? = null
    var bleSession: Bike3In1Session? = null
    var lockExp = 0
    private var idStations: Int? = null
    private var planId: String = ""
    private var qrCode: String = ""
    private var distance: Int = 200
    private var currencySymbol: String = "₹"
    private var terminalLatitude = 0.0
    private var terminalLongitude = 0.0
    private var terminalLatLng: LatLng = LatLng(0.0, 0.0)


    private var sessionManager: SessionManager? = null

    private var isBleFromSearch = false
    var manager: BleManager? = null
    private var bleDevice: BleDevice? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ActivityNewPlanDetailsBinding.inflate(layoutInflater, container, false)
        val back = ColorDrawable(resources.getColor(R.color.barcolor))
        // The fragment must be shown as a dialog, or the !! throws. The window is made full screen
        // with no dim, so the bar colour fills the whole screen.
        dialog?.window!!.run {
            setBackgroundDrawable(back)
            val windowParams = WindowManager.LayoutParams()
            windowParams.copyFrom(attributes)
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
            // Assigning flags replaces every flag copied from the old attributes, leaving only
            // FLAG_DIM_BEHIND. A dimAmount of 0 then makes that dim invisible.
            windowParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            windowParams.dimAmount = 0f
            attributes = windowParams
        }
        // Set after the attributes are replaced above, so the full-screen change does not undo the
        // animation style.
        dialog?.window?.attributes?.windowAnimations = R.style.BottomDialogStyle
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The scan is stopped before the manager is destroyed. Nulling manager makes later
        // permission callbacks skip startScan, because they check it for null first.
        if (manager != null) {

            manager?.stopScan()

            if (manager != null) {
                manager?.destroy()
            }
            manager = null
            bleDevice = null
        }
        bleDevice = null
        _binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        return dialog
    }

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    private fun init() {

        // Without arguments the dialog shows an error and closes, as it does for newInstance().
        // With arguments, each string key must be present, or its !! throws. Missing ints read as
        // 0 and missing doubles as 0.0.
        if (arguments != null) {
            sessionManager = SessionManager(requireActivity())
            val gson1 =
                Gson().fromJson(arguments?.getString("subscriptionDetails")!!, SubscriptionPlanX::class.java)
            subscriptionDetails = gson1

            val gson2 = Gson().fromJson(arguments?.getString("cycleDetails")!!, AllCycleDetail::class.java)
            allCycleDetail = gson2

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

            setData(true)

            // A null lockType compares unequal here, so it takes the initBLE path.
            if (allCycleDetail?.lockType.equals("iDoor")) {
                initIDoorBleManager()
            } else {
                initBLE()
            }

            initListener()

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

    private fun initBLE() {

        // No session is built when lockType is empty, null or "GPRS", or when macAddress is empty.
        // checkBluetoothAddress accepts only upper-case "AA:BB:CC:DD:EE:FF" form, so any other
        // format also leaves bleSession null without any message.
        if (allCycleDetail?.lockType?.isNotEmpty() == true && !allCycleDetail?.lockType.equals("GPRS") && allCycleDetail?.macAddress?.isNotEmpty() == true) {
            if (BluetoothAdapter.checkBluetoothAddress(allCycleDetail?.macAddress)) {

                // If no key is stored, toString() on null yields the text "null", and that is
                // passed as the device key.
                val getBLEKey = sessionManager?.getStoredBleKey().toString()

                // With retryConnectCount(0) a failed connect is not retried. Scan and connect each
                // time out after 10000 ms.
                bleSession = Bike3In1Session.Builder()
                    .address(allCycleDetail?.macAddress.toString())
                    .deviceKey(getBLEKey)
                    .deviceType("A1")
                    .updateKey("YOUR_UPDATE_KEY")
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

                    // Each failure sets lockExp to 1 and touches the UI only while the fragment is
                    // added. These callbacks can arrive after detach, when requireActivity() would
                    // throw.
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

                    // Lock info is read only once the session reports ready, not on connect.
                    override fun onReady() {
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

    var mBluetoothAdapter: BluetoothAdapter? = null

    private fun initIDoorBleManager() {
        // From API 31 the BLUETOOTH_SCAN and BLUETOOTH_CONNECT runtime permissions are needed. On
        // older versions the service starts directly.
        if (Build.VERSION.SDK_INT >= 31) {
            Dexter.withContext(requireActivity())
                .withPermissions(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {

                        // Both checks can apply to one report. If some permissions are denied but
                        // none permanently, nothing further happens.
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            iDoorService()
                        }

                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            UtilsClass(requireActivity()).permissionNearby()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>,
                        token: PermissionToken
                    ) {
                        // Continues straight to the system prompt without showing a custom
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

    private fun iDoorService() {

        // Without BLE support this returns before manager is created, so no scan ever starts.
        if (!BleManager.supportBle(requireActivity())) {
            return
        }

        isBleFromSearch = true
        mBluetoothAdapter =
            (requireActivity().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

        val scanOptions = BleManager.ScanOptions.newInstance()
            .scanPeriod(10000)
            .scanDeviceName(null)
        // iDoor connects allow 15000 ms, longer than the 10000 ms used by the Bike3In1Session
        // path.
        val connectOptions =
            BleManager.ConnectOptions.newInstance().connectTimeout(15000)
        // The manager is created even when Bluetooth is off or absent, so onDestroyView still
        // stops and destroys it.
        manager = BleManager.getInstance()
            .setScanOptions(scanOptions)
            .setConnectionOptions(connectOptions)
            .setLog(true, "iDoor")
            .init(requireActivity())

        // A null adapter means the device has no Bluetooth. A disabled adapter goes to
        // initBluetooth instead of scanning.
        if (mBluetoothAdapter == null) {
            Toast.makeText(requireActivity(), "Enable bluetooth first", Toast.LENGTH_SHORT).show()
        } else if (!mBluetoothAdapter!!.isEnabled) {
            initBluetooth()
        } else {
            startScanForIDoorLocks()
        }

    }

    private fun startScanForIDoorLocks() {

        // Guarded because this can be reached from callbacks after the fragment is detached.
        if (isAdded) {

            // Location permissions are still asked for here, as BLE scan results need them on
            // older Android versions.
            Dexter.withContext(requireActivity())
                .withPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {

                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            // manager may have been cleared by onDestroyView while the permission
                            // prompt was open.
                            if (manager != null) {
                                manager?.startScan(ScanCallbackForIDoorLocks(this@PlanNewDetailsDialogFragment))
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



    companion object {
        /**
         * No arguments are set here. The caller must supply them before showing the dialog, or
         * init() dismisses it at once.
         */
        fun newInstance(): PlanNewDetailsDialogFragment {
            return PlanNewDetailsDialogFragment()
        }
    }
}
