package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.omni.support.ble.session.sub.Bike3In1Session
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.iDoor.gatt.callback.BleWriteCallback
import `in`.albeza.mybyk.iDoor.gatt.utils.ByteUtils
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.RideEndData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.util.ArrayList

class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable,
    TextToSpeech.OnInitListener {

    private var sessionManager: SessionManager? = null
    lateinit var macAddressList: ArrayList<String>
    var pastRide: PastRide?= null
    private var userLatLong: LatLng?= null
    private var dataByteArrayBikeStatus: ByteArray?= null
    private var dataByteArray: ByteArray?= null
    /**
     * Set to 1 just before an iDoor unlock is written.
     */
    private var isIDoorLockUnlock: Int = 0
    private var bleDeviceIDoor: BleDevice?= null
    private var bleSession: Bike3In1Session? = null
    private lateinit var writeCallback: BleWriteCallback
    private var isVideoSubmit: Int = 0

    /**
     * Set to 1 whenever the server rejects a lock command or the request fails.
     */
    private var lockExp: Int = 0
    /**
     * Both flags are reset to 0 whenever a ride-end or lock request completes.
     */
    var checkBT: Int = 0
    var unlockBT : Int = 0
    /**
     * Replaced by the server's symbol when a ride ends successfully.
     */
    private var currencySymbol: String = "₹"
    // bluetoot connection
    var manager: BleManager?= null

    /**
     * Fetches a fresh bearer, encrypts it, then either ends the ride or sends a lock command,
     * depending on the flag.
     */
    private fun getDynamicBearerForBT(
        flag: Int,
        isUnlock: String,
        voltage: String,
        timestamp: String,
        bikeBattery:String, eRange:String
    ) {
        if (UtilsClass(this).isNetworkStatusAvailable(this))
        {
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback{
                override fun onResponse(response: ApiResponse?) {
                    // The encrypted bearer may contain line breaks; they and outer whitespace are
                    // stripped below before it is passed on.
                    val encryptedBearer = UtilsClass(this@OnGoingActivity).encrypt(response?.getBearer().toString(), UtilsClass(this@OnGoingActivity).initVector, UtilsClass(this@OnGoingActivity).saltKey)
                    // A flag of 1 ends the ride; every other value sends the lock command instead.
                    if (flag ==1){
                        wsRideEndBT(isUnlock,voltage,timestamp,encryptedBearer?.replace("\n", "")?.trim().toString(),bikeBattery,eRange)

                    }else {
                        sendBleDataToServer(isUnlock, voltage, timestamp, encryptedBearer?.replace("\n", "")?.trim().toString(),bikeBattery,eRange)
                    }
                }

                // When the bearer fetch fails, the loader is stopped and the message shown;
                // neither call is made.
                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                    Toast.makeText(this@OnGoingActivity, message.toString(),Toast.LENGTH_SHORT).show()
                }

            })
        }else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    private fun wsRideEndBT(
        isUnlock: String,
        voltage: String,
        timestamp: String,
        encryptedBearer:String,
        bikeBattery:String,
        eRange:String
    ) {
        if (UtilsClass(this).isNetworkStatusAvailable(this))
        {
                val storedAuthKey = sessionManager?.storedAuthKey
                // Without a stored auth key, no request is sent.
                if (storedAuthKey != null)
                {
                        // No ride-end request is sent unless latitude, longitude and lock type are
                        // all set. The MAC list is sent without its brackets, for example "[A, B]"
                        // becomes "A, B".
                        userLatLong?.latitude?.let {
                        userLatLong?.longitude?.let { it1 ->
                        pastRide?.lockType?.let { lockType ->
                            ApiClient.endRideBT(
                                it, it1,lockType, "1","",isUnlock,voltage, timestamp,
                                macAddressList.toString().replace("[","").replace("]",""),bikeBattery,eRange,
                                "Cycle In - Bluetooth", storedAuthKey,
                                encryptedBearer,
                                object : ApiClient.ApiRequestCallback {
                                override fun onResponse(response: ApiResponse?) {
                                    try {
                                        // Both Bluetooth flags are cleared on every outcome:
                                        // success, error, exception and failure.
                                        checkBT = 0
                                        unlockBT = 0
                                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                                        // Parsing happens before the error check, so any response
                                        // whose data does not map to RideEndData, error or not,
                                        // ends in the catch block with the generic error toast.
                                        val rideEndData: RideEndData = Gson().fromJson(
                                            response?.getData(),
                                            RideEndData::class.java
                                        )
                                        // The flag is compared as text: any value other than
                                        // "false", including a null response, is handled as an
                                        // error.
                                        if (!response?.is_error().equals("false")){
                                            checkBT = 0
                                            unlockBT = 0
                                            // Error code 404 clears all stored session data; 104
                                            // only shows the message.
                                            if (response?.getError_code().equals("404")) {
                                                sessionManager?.clearAllData(this@OnGoingActivity)
                                            }
                                            else if (response?.getError_code().equals("104")) {
                                                Toast.makeText(
                                                    this@OnGoingActivity,
                                                    response?.getMessage().toString(),
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                            else if (rideEndData.videosubmit == "true"){
                                                // Counts how many times the server has asked for a
                                                // video on ride end.
                                                isVideoSubmit++
                                                serverApiCallErrorDialog(
                                                    response?.getMessage().toString(), rideEndData.idendridereq.toInt(),
                                                )
                                            }
                                            else {
                                                errorDialogApi(response?.getMessage().toString(),0)
                                            }
                                        }
                                        else {
                                            // After a successful ride end, Bluetooth is torn down
                                            // in order: the 3-in-1 session, then the iDoor
                                            // connection, then the scanner, before the summary
                                            // opens.
                                            if (bleSession != null) {
                                                bleSession?.disConnect()
                                                bleSession = null
                                            }

                                            if (bleDeviceIDoor != null) {
                                                if (bleDeviceIDoor?.connected == true) {
                                                    // Only a connected device is disconnected and
                                                    // dropped here; the manager teardown below also
                                                    // drops it.
                                                    BleManager.getInstance().disconnect(bleDeviceIDoor?.address.toString().trim()) // Will disconnect the device if connected
                                                    bleDeviceIDoor = null
                                                }
                                            }
                                            if (manager != null){
                                                manager?.stopScan()
                                                manager?.destroy()
                                                manager = null
                                                bleDeviceIDoor = null
                                                dataByteArray = null
                                                dataByteArrayBikeStatus = null
                                            }

                                            // An empty symbol from the server falls back to the
                                            // rupee sign.
                                            currencySymbol = if (rideEndData.currency_symbol.isEmpty()) "₹" else rideEndData.currency_symbol
                                            goToSummary(rideEndData)
                                            closeHandlerBikeBattery()
                                        }
                                    } catch (e:Exception){
                                        checkBT = 0
                                        unlockBT = 0
                                        e.printStackTrace()
                                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                                        Toast.makeText(
                                            this@OnGoingActivity,
                                            getString(R.string.some_error_occurred),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }

                                override fun onFailure(
                                    code: Int?,
                                    message: String?,
                                    response: ApiResponse?
                                ) {
                                    checkBT = 0
                                    unlockBT = 0
                                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                                    // Here the codes are compared as integers, while onResponse
                                    // compares them as strings.
                                    if (code == 404) {
                                        sessionManager?.clearAllData(this@OnGoingActivity)
                                    }
                                    else if (code == 104) {
                                        Toast.makeText(
                                            this@OnGoingActivity,
                                            message.toString(),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                    else {
                                        UtilsClass(this@OnGoingActivity).popup(
                                            message.toString(),
                                            getString(R.string.ok)
                                        )
                                    }
                                }
                            })
                        }
                        }
                    }
                }

        }else {
            // With no network, the flags are cleared before the offline popup.
            checkBT = 0
            unlockBT = 0
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }



    /**
     * The server must accept the lock command before any Bluetooth command is sent to the lock.
     */
    private fun sendBleDataToServer(
        isUnlock: String,
        voltage: String,
        timestamp: String,
        encryptedBearer:String,
        bikeBattery:String,
        eRange:String
    ) {
        if (UtilsClass(this).isNetworkStatusAvailable(this))
        {
                val storedAuthKey = sessionManager?.storedAuthKey
                if (storedAuthKey != null)
                {
                        // No lock command is sent unless both coordinates are known.
                        userLatLong?.latitude?.let {
                        userLatLong?.longitude?.let { it1 ->
                            ApiClient.wsBTLockCommands(
                                it, it1,"1", isUnlock, voltage, timestamp,bikeBattery,eRange, "Ongoing Unlock Bike", storedAuthKey,
                                encryptedBearer,
                                object : ApiClient.ApiRequestCallback {
                                    override fun onResponse(response: ApiResponse?) {
                                        if (!response?.is_error().equals("false")){
                                            // Any rejected lock command sets lockExp and clears
                                            // both Bluetooth flags.
                                            lockExp = 1
                                            unlockBT = 0
                                            checkBT = 0
                                            LoaderAnimation.stopLoading(this@OnGoingActivity)
                                            if (response?.getError_code().equals("404")) {
                                                sessionManager?.clearAllData(this@OnGoingActivity)
                                            }
                                            else if (response?.getError_code().equals("104")) {
                                                Toast.makeText(
                                                    this@OnGoingActivity,
                                                    response?.getMessage().toString(),
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                            else {
                                                UtilsClass(this@OnGoingActivity).popup(
                                                    response?.getMessage().toString(),
                                                    getString(R.string.ok)
                                                )
                                            }
                                        }
                                        else {
                                            if (pastRide?.lockType == "iDoor") {
                                                // The unlock is written only when the iDoor device
                                                // is connected and a non-empty lock key is present.
                                                if (bleDeviceIDoor != null && bleDeviceIDoor?.connected == true && pastRide?.iDoorLockKey?.isNotEmpty() == true) {
                                                    // Set before the write is issued.
                                                    isIDoorLockUnlock = 1
                                                    val unlockCMD = UtilsClass(this@OnGoingActivity).unlockCMD
                                                    val crcUnlock = UtilsClass(this@OnGoingActivity).crcUnlock
                                                    // The lock key is joined as hex text between the
                                                    // command prefix and the CRC suffix, then converted
                                                    // to bytes for the write.
                                                    val hex = unlockCMD + pastRide?.iDoorLockKey + crcUnlock
                                                    //Write Device Command
                                                    BleManager.getInstance().write(bleDeviceIDoor, UtilsClass(this@OnGoingActivity).serviceUuid, UtilsClass(this@OnGoingActivity).writeUuid, ByteUtils.hexStringToBytes(hex), writeCallback)
                                                }else {
                                                    // Only the failed-connection branch stops the loader
                                                    // here; on the write path the loader is left
                                                    // running.
                                                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                                                    Toast.makeText(this@OnGoingActivity, "Device not connected", Toast.LENGTH_LONG).show()
                                                }
                                            }else {
                                                // Lock types other than iDoor use the other
                                                // Bluetooth path.
                                                lockUnlockViaBT()
                                            }
                                        }
                                    }

                                    override fun onFailure(
                                        code: Int?,
                                        message: String?,
                                        response: ApiResponse?
                                    ) {
                                        lockExp = 1
                                        unlockBT = 0
                                        checkBT = 0
                                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                                        if (code == 404) {
                                            sessionManager?.clearAllData(this@OnGoingActivity)
                                        }
                                        else {
                                            Toast.makeText(
                                                this@OnGoingActivity,
                                                message.toString(),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                })
                        }
                    }
                }
         }else {
            LoaderAnimation.stopLoading(this)
            UtilsClass(this).popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

}
