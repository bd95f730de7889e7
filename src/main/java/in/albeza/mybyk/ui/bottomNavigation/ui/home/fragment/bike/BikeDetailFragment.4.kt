package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.bike

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.omni.support.ble.session.ISessionListener
import com.omni.support.ble.session.sub.Bike3In1Session
import com.tomergoldst.tooltips.ToolTip
import com.tomergoldst.tooltips.ToolTipsManager
import com.tomergoldst.tooltips.ToolTipsManager.TipListener
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SelectSubscriptionPlanActivity
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SubscriptionPlanX
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.RideIssueActivity
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

// This file holds one section of the BikeDetailFragment class: the bottom sheet that shows a bike's
// details, its deposit tooltip, its click handling and the Bluetooth and permission steps that
// connect to the lock. The members below are declared in other sections of the class and are used here:
//   constructor BikeDetailFragment(callback: CallBackForBike?)
//   private fun getBinding(): FragmentBikeDetailBinding
//   private fun onScanPermissionError(e: DexterError)
//   private fun getLockInfoData()
//   internal fun initBluetooth()
//   private fun validatePermissions(rechargeAmount: Int)
//   fun dismiss()
//   internal fun errorBTDialog(msg: String, errorCode: Int)
@SuppressLint("SetTextI18n")
class BikeDetailFragment() : BottomSheetDialogFragment(), View.OnClickListener
    , TipListener {

    var manager: BleManager? = null
    var mBluetoothAdapter: BluetoothAdapter? = null
    private var sessionManager: SessionManager? = null
    private var isBleFromSearch = false
    var bleSession: Bike3In1Session? = null
    private var callback: CallBackForBike? = null
    var allCycleDetail: AllCycleDetail? = null
    private var subscriptionDetail: SubscriptionPlanX? = null
    // 0 by default. Set to 1 by any session failure callback: device not found, not supported or
    // error.
    var lockExp = 0


    private fun setInsufficientToolTip() {
        val manager = ToolTipsManager(this)
        getBinding().imgInsuffcient.visibility =View.VISIBLE
        getBinding().imgInsuffcient.setOnClickListener {
            // Any tooltip already showing on this icon is dismissed first, so repeated taps do not
            // stack tooltips.
            manager.findAndDismiss(getBinding().imgInsuffcient)
            val builder = ToolTip.Builder(
                requireActivity(), getBinding().imgInsuffcient, getBinding().coordinatorBikeDetail,
                HtmlCompat.fromHtml("Please pay security deposit to proceed.", HtmlCompat.FROM_HTML_MODE_LEGACY),
                3
            )
            builder.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.natural_dark_100
                )
            )
            builder.setTextAppearance(R.style.TooltipTextAppearance)
            builder.setGravity(0)
            manager.show(builder.build())
        }
    }

    private fun visibleSecurityDepositView(visible: Boolean){
        if (visible){
            // The note layout is hidden in both branches.
            getBinding().llNoteLayout.visibility =View.GONE
            getBinding().linearDepositeRefund.visibility =View.VISIBLE
            getBinding().linearDepositePaid.visibility =View.VISIBLE
            getBinding().viewLineBelowRecharge.visibility =View.VISIBLE
            getBinding().linearRechargeAmount.visibility =View.VISIBLE
        }else {
            getBinding().linearDepositeRefund.visibility =View.GONE
            getBinding().linearDepositePaid.visibility =View.GONE
            getBinding().viewLineBelowRecharge.visibility =View.GONE
            getBinding().linearRechargeAmount.visibility =View.GONE
            getBinding().llNoteLayout.visibility =View.GONE
        }
    }

    private fun lockShowDataVisible() {
        getBinding().txtLockNumberLabel.visibility = View.VISIBLE
        getBinding().txtLockNumber.visibility = View.VISIBLE
    }

    private fun lockHideDataVisible() {
        getBinding().txtLockNumberLabel.visibility = View.GONE
        getBinding().txtLockNumber.visibility = View.GONE
    }

    private fun bikeShowDataVisible() {
        getBinding().txtBikeBatteryLabel.visibility = View.VISIBLE
        // The text battery value stays hidden even in the show state. Only the label and the icon
        // appear.
        getBinding().txtBikeBattery.visibility = View.GONE
        getBinding().imgBikeBattery.visibility = View.VISIBLE
    }

    private fun bikeHideDataVisible() {
        getBinding().txtBikeBatteryLabel.visibility = View.GONE
        getBinding().txtBikeBattery.visibility = View.GONE
        getBinding().imgBikeBattery.visibility = View.GONE
    }

    /**
     *  On Click Listeners
     *  */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgArrowDown -> {
                // The callback gets 0 here. The report-issue result path sends 1 instead.
                callback?.callbackMethod(0)
                dismiss()
            }
            R.id.btnSelectPlan -> {
                if (isAdded) {
                    if (subscriptionDetail != null) {
                        if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                            // When recharge_amount is null, nothing happens on this tap.
                            subscriptionDetail?.recharge_amount?.let {
                                validatePermissions(
                                    it.toInt()
                                )
                            }
                        } else {
                            // The loader is stopped first so it does not stay over the no-internet
                            // popup.
                            LoaderAnimation.stopLoading(requireActivity())
                            UtilsClass(requireActivity()).popup(getString(R.string.check_internet), getString(R.string.ok))
                        }
                    } else {
                        // With no subscription, the plan screen is opened with the station id, the
                        // bike's sin as QR code, the cycle details as JSON and renew 0, and this
                        // sheet closes.
                        val gson = Gson()
                        val intent = Intent(requireActivity(), SelectSubscriptionPlanActivity::class.java)
                        intent.putExtra("idStations", arguments?.getInt("idStations"))
                        intent.putExtra("qrCode", allCycleDetail?.getSin())
                        intent.putExtra("cycleDetails", gson.toJson(allCycleDetail))
                        intent.putExtra("renew", 0)
                        startActivity(intent)
                        dismiss()
                    }
                }
            }
            R.id.txtReportIssue -> {
                val intent = Intent(requireActivity(), RideIssueActivity::class.java)
                intent.putExtra("rideID", "0")
                intent.putExtra("QRCode", allCycleDetail?.getSin())
                intent.putExtra("categoryID", allCycleDetail?.getCategoryID())
            Log.e("QrCode","BikeDetails"+allCycleDetail?.getSin())
                intent.putExtra("idStations", arguments?.getInt("idStations"))
                // The result handler in rideIssueResult checks for this value of 1.
                intent.putExtra("backtoscreen", 1)
                rideIssueResult.launch(intent)
            }
        }
    }

    private fun initBLE() {
        // A session is built only for a non-empty lock type other than "GPRS" and a non-empty MAC
        // address. GPRS locks never get a Bluetooth session here.
        if (allCycleDetail?.getLockType() !== null && !allCycleDetail?.getLockType().isNullOrEmpty()){
            if (allCycleDetail?.getLockType() != "GPRS"){
                if (allCycleDetail?.getMacAddress() !== null && !allCycleDetail?.getMacAddress().isNullOrEmpty()) {
                    // The address must be a six-byte, colon-separated, uppercase hex string, for
                    // example "00:11:22:AA:BB:CC". Lowercase or dashed forms are rejected, and
                    // then no session is built.
                    if (BluetoothAdapter.checkBluetoothAddress(allCycleDetail?.getMacAddress())){
                        // When sessionManager is null or no key is stored, toString() turns the
                        // null into the text "null", and that text becomes the device key.
                        val deviceKey = sessionManager?.getStoredBleKey().toString()
                        // Scan and connect timeouts are each 10 * 1000L = 10 000 ms.
                        bleSession = Bike3In1Session.Builder()
                            .address(allCycleDetail?.getMacAddress().toString())
                            .deviceKey(deviceKey)
                            .deviceType("A1")
                            .updateKey("Vgz6")
                            .retryConnectCount(0)
                            .scanTimeout(10 * 1000L)
                            .connectTimeout(10 * 1000L)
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

                            override fun onDeviceNoFound() {
                                // Set to 1 before the isAdded check, so the failure is recorded
                                // even after the sheet has been detached. isAdded guards the
                                // requireActivity() calls, which throw when the fragment is
                                // detached.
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

                            override fun onError(
                                device: BluetoothDevice,
                                message: String,
                                errorCode: Int
                            ) {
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
                                Log.d("Ble", "onReady")
                                // Lock info is read only once the session reports it is ready.
                                getLockInfoData()
                            }
                        })
                    }
                }
            }
        }
    }

    private fun initIDoorBleManager() {
        // On Android 12 and later, scanning and connecting need the runtime BLUETOOTH_SCAN and
        // BLUETOOTH_CONNECT permissions. Older versions go straight to the service setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Dexter.withContext(requireActivity())
                .withPermissions(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            iDoorService()
                        }
                        // Checked separately from the grant. A partial denial that is not
                        // permanent shows nothing.
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            UtilsClass(requireActivity()).permissionNearby()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>,
                        permissionToken: PermissionToken
                    ) {
                        // Continues straight to the system dialog without showing a custom
                        // rationale.
                        permissionToken.continuePermissionRequest()
                    }
                }).withErrorListener {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.allow_permission),
                        Toast.LENGTH_SHORT
                    ).show()
                }.check()
        } else {
            iDoorService()
        }
    }

    private fun iDoorService() {
        // Returns without any message on devices without BLE support.
        if (!BleManager.supportBle(requireActivity())) {
            return
        }
        // Marks that Bluetooth use started from this search flow.
        isBleFromSearch = true
        val bluetoothManager =
            requireActivity().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = bluetoothManager.adapter
        // The scan period is 10 * 1000 = 10 000 ms. The connect timeout below is 15 000 ms.
        val scanOptions = BleManager.ScanOptions.newInstance().scanPeriod(10 * 1000).scanDeviceName(null)
        val connectOptions = BleManager.ConnectOptions.newInstance().connectTimeout(15 * 1000)
        // The manager is set up before the adapter null check, so it exists even on the path that
        // returns with the toast.
        manager = BleManager.getInstance()
            .setScanOptions(scanOptions)
            .setConnectionOptions(connectOptions)
            .setLog(true, "iDoor")
            .init(requireActivity())
        if (mBluetoothAdapter == null) {
            Toast.makeText(requireActivity(), "Enable bluetooth first", Toast.LENGTH_SHORT).show()
            return
        }
        // Scanning starts here only when Bluetooth is already on. When it is off, control goes to
        // initBluetooth() instead.
        if (!mBluetoothAdapter!!.isEnabled) {
            initBluetooth()
        }else {
            startScanForIDoorLocks()
        }
    }

    private fun startScanForIDoorLocks() {
        // When the fragment is detached, no permission check or scan happens.
        if (isAdded)
            Dexter.withContext(requireActivity())
                .withPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )
                .withListener(object : MultiplePermissionsListener {
                    @SuppressLint("MissingPermission")
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        // This if has no braces, so it guards only the scan. The
                        // permanently-denied check below runs whatever the grant result is.
                        if (multiplePermissionsReport.areAllPermissionsGranted())
                            if (manager != null) {
                                manager?.startScan(
                                    BikeScanCallback(this@BikeDetailFragment)
                                )
                            }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            UtilsClass(requireActivity()).popup(getString(R.string.allow_permission), getString(R.string.ok))
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>,
                        permissionToken: PermissionToken
                    ) {
                        permissionToken.continuePermissionRequest()
                    }
                })
                .withErrorListener { error ->
                    onScanPermissionError(error)
                }
                .onSameThread()
                .check()
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle,callback: CallBackForBike?): BikeDetailFragment {
            val fragmentBikeDetails = BikeDetailFragment(callback)
            // The bundle becomes the fragment arguments, and "idStations" is read from it later.
            fragmentBikeDetails.arguments = bundle
            return fragmentBikeDetails
        }
    }

    // Registered as a property initializer because the Activity Result API needs registration
    // before the fragment is started. Only a result carrying backtoscreen 1 passes that value to
    // the callback and closes the sheet. Any other result leaves the sheet open.
    private val rideIssueResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data != null) {
                    val bundle: Bundle = result.data?.extras!!
                    if (bundle.getInt("backtoscreen") == 1) {
                        callback?.callbackMethod(bundle.getInt("backtoscreen"))
                        dismiss()
                    }
                }
            }
        }

}
