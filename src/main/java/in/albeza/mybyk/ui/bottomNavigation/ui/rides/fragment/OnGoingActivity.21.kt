package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.omni.support.ble.core.IResp
import com.omni.support.ble.core.ISessionCall
import com.omni.support.ble.core.SessionCallback
import com.omni.support.ble.protocol.bike.model.BLInfoResult
import com.omni.support.ble.rover.CommandManager
import com.omni.support.ble.session.ISessionListener
import com.omni.support.ble.session.sub.Bike3In1Session
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable, TextToSpeech.OnInitListener {
    internal var unlockBT : Int = 0 //0 - false; 1 -true
    private var isBleFromSearch : Boolean = true
    internal var mBluetoothAdapter: BluetoothAdapter? = null
    internal var manager : BleManager? = null
    private var bleSession: Bike3In1Session? = null
    internal var checkBT = 0 //0 - off: 1 - on (lock) // pop up visible or not
    private var lockExp :Int = 0 //unExpected exception -> if in bike unlock anything then call this
    internal var pastRide: PastRide? = null
    private var sessionManager: SessionManager? = null

    private fun initBLE() {
        // A session is built only when lockType is non-empty and not "GPRS" and the MAC passes
        // checkBluetoothAddress (upper-case "XX:XX:XX:XX:XX:XX"). Otherwise bleSession stays null,
        // and getLockInfoData shows the connection error dialog.
        if(pastRide?.lockType != null
            && pastRide?.lockType!!.isNotEmpty()
            && pastRide?.lockType  != "GPRS"
            && pastRide?.macAddress != null
            && pastRide?.macAddress!!.isNotEmpty()
            && BluetoothAdapter.checkBluetoothAddress(pastRide?.macAddress)) {

            // If sessionManager is null, calling toString() on the null result gives the text
            // "null", so deviceKey never gets a null reference.
            val bleKey = sessionManager?.getStoredBleKey().toString()
            // init bike session
            bleSession = Bike3In1Session.Builder()
                .address(pastRide?.macAddress.toString())
                .deviceKey(bleKey)
                .deviceType("A1")
                .updateKey("Vgz6")
                .retryConnectCount(0) // connection timeout retry count
                .scanTimeout(10 * 1000L) // scan timeout
                .connectTimeout(10 * 1000L) // connect timeout
                .build()

            // listen to session state
            bleSession?.setListener(object : ISessionListener {

                override fun onConnecting() {

                }

                override fun onConnected() {

                }

                // This is the only place that reads lock status after a connection. Whether to
                // lock or unlock is decided from that reply.
                override fun onReady() {
                    getLockInfoData()

                }

                override fun onDisconnected() {
                }

                // The dialog follows the flow in progress: checkBT for the lock check, unlockBT
                // for unlock. If both flags are 1, both dialogs appear. The session is then
                // dropped, so the next attempt reconnects from scratch.
                override fun onError(device: BluetoothDevice, message: String, errorCode: Int) {
                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                    lockExp = 1
                    if(checkBT == 1){

                        errorBTDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onError)
                    }
                    if(unlockBT == 1){
                        errorBTUnLockDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onError)
                    }
                    if(bleSession!=null){
                        bleSession?.disConnect()
                    }
                }

                override fun onDeviceNoSupport() {
                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                    lockExp = 1
                    if(checkBT == 1){
                        errorBTDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onDeviceNoSupport)
                    }
                    if(unlockBT == 1){
                        errorBTUnLockDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onDeviceNoSupport)
                    }
                    if(bleSession!=null){
                        bleSession?.disConnect()
                    }
                }

                override fun onDeviceNoFound() {
                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                    lockExp = 1
                    if(checkBT == 1){
                        errorBTDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onDeviceNoFound)
                    }
                    if(unlockBT == 1){
                        errorBTUnLockDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onDeviceNoFound)
                    }
                    if(bleSession!=null){
                        bleSession?.disConnect()
                    }
                }
            })


        }
    }

    private fun initIDoorBleManager(){
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from API 31. Older
        // versions go straight to the service setup.
        if (Build.VERSION.SDK_INT >= 31) {
            Dexter.withContext(this)
                .withPermissions(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        // check if all permissions are granted
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            iDoorService()
                        }
                        // check for permanent denial of any permission
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            UtilsClass(this@OnGoingActivity).permissionNearby()

                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        list: List<PermissionRequest>,
                        permissionToken: PermissionToken
                    ) {
                        // Re-shows the system prompt without a custom rationale.
                        permissionToken.continuePermissionRequest()
                    }
                })
                .withErrorListener { Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_SHORT).show() }
                .check()
        } else {
            iDoorService()
        }
    }

    private fun iDoorService() {
        // Returns silently when the device has no BLE, so no scan or message follows.
        val isSupported = BleManager.supportBle(this)
        if (!isSupported) return
        isBleFromSearch = true
        val btManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        mBluetoothAdapter = btManager!!.adapter
        if (!BleManager.supportBle(this)) {
           return
        }
        // Scans run for 10 000 ms and connections time out after 15 000 ms. Logging goes under the
        // "iDoor" tag.
        manager = BleManager.getInstance().setScanOptions( //Configuring scanning parameters
            BleManager.ScanOptions.newInstance()
                .scanPeriod(1000 * 10).
                scanDeviceName(null)).setConnectionOptions(//Configure connection parameters
                BleManager.ConnectOptions.newInstance().connectTimeout(1000 * 15)).setLog(true, "iDoor")//Enable logging
            .init(this)
        // A null adapter only shows a toast. A disabled adapter goes to initBluetooth() instead of
        // scanning.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, "Enable bluetooth first", Toast.LENGTH_SHORT).show()
        } else {
            val enabled = mBluetoothAdapter!!.isEnabled
            if (!enabled) {
               initBluetooth()
            } else {
                startScanForIDoorLocks()
            }
        }
    }

    private fun startScanForIDoorLocks(){
        // Below API 31, BLE scans return no results without location permission, so the scan
        // starts only after both are granted.
        Dexter.withContext(this)
            .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .withListener(object: MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if(report.areAllPermissionsGranted()){
                        if(manager != null){
                            manager?.startScan(IDoorScanCallback(this@OnGoingActivity))
                        }
                    }
                    if(report.isAnyPermissionPermanentlyDenied) {
                        UtilsClass(this@OnGoingActivity).popup(getString(R.string.allow_permission),getString(R.string.ok))
                    }

                }
                override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
                    token.continuePermissionRequest()
                }})
            .withErrorListener {
                Toast.makeText(this, getString(R.string.allow_permission), Toast.LENGTH_SHORT).show()
            }.onSameThread()
            .check()
    }

/////////////BLE /////////Start

    private fun getLockInfoData(){
        // Queries only over a live connection. Otherwise the error dialog is shown, and neither
        // the flags nor lockMonitor() are touched.
        if(bleSession != null && bleSession!!.isConnect){
            bleSession?.call(CommandManager.blCommand.lockInfo)
                ?.enqueue(object : SessionCallback<BLInfoResult?>() {
                    override fun onSuccess(
                        call: ISessionCall<BLInfoResult?>,
                        data: IResp<BLInfoResult?>
                    ) {
                        lockExp = 1
                        val result = data.result
                        if(result != null){

                            // unlockBT is checked before checkBT, so an unlock in progress wins if
                            // both flags are set. If neither is set, the reply is read but nothing
                            // follows except lockMonitor().
                            if(unlockBT == 1){
                                if(result.isUnlock){
                                    lockExp = 1
                                    unlockBT = 0
                                    checkBT = 0
                                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                                    UtilsClass(this@OnGoingActivity).popup(getString(R.string.bike_already_unlock),getString(R.string.ok))
                                }else{
                                    //GETDYANMIC
                                    getDynamicBearerForBT(0,"false", result.voltage.toString(),result.timestamp.toString(),"","")
                                }

                            }else if(checkBT == 1){
                                if(result.isUnlock){
                                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                                    checkBT = 0
                                    unlockBT = 0
                                    lockAlreadyOpenDialog("")
                                }else{
                                    //GETDYANMIC
                                    getDynamicBearerForBT(1,"false", result.voltage.toString(),result.timestamp.toString(),"","")
                                }
                            }
                        } else {
                            // A reply with no result shows an error but leaves checkBT and
                            // unlockBT unchanged, unlike onFailure, which clears both.
                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                            if(unlockBT == 1){
                                errorBTUnLockDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onFailureLockInfo)
                            }else{
                                errorBTDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onFailureLockInfo)
                            }
                        }
                        // Runs after every successful reply, whether or not a result came back.
                        lockMonitor()
                    }

                    // After a failed query both flags are cleared, so a later reply cannot
                    // continue the old flow.
                    override fun onFailure(call: ISessionCall<BLInfoResult?>, error: Throwable) {
                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                        if(unlockBT == 1){
                            errorBTUnLockDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onFailureLockInfo)
                        }else{
                            errorBTDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onFailureLockInfo)
                        }
                        lockExp = 1

                        checkBT = 0
                        unlockBT = 0
                        lockMonitor()
                    }
                })
        } else {
            LoaderAnimation.stopLoading(this@OnGoingActivity)

            if(unlockBT == 1){
                errorBTUnLockDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onFailureLockInfo)
            }else{
                errorBTDialog(getString(R.string.oops_we_are_unable_to_connect_with_the_bike), UtilsClass(this@OnGoingActivity).onFailureLockInfo)
            }
        }
    }


///////////end
}
