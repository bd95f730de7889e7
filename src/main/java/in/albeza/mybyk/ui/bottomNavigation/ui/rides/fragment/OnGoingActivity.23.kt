package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.omni.support.ble.core.IResp
import com.omni.support.ble.core.ISessionCall
import com.omni.support.ble.core.SessionCallback
import com.omni.support.ble.rover.CommandManager
import com.omni.support.ble.session.sub.Bike3In1Session
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.databinding.EndRideVideoLayoutBinding
import `in`.albeza.mybyk.databinding.ImageTextLayoutBinding
import `in`.albeza.mybyk.databinding.UnlockViewLayoutBinding
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.RideEndData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable,
    TextToSpeech.OnInitListener {

    private var binding: ActivityOnGoingBinding? = null
    internal var mBluetoothAdapter: BluetoothAdapter? = null
    private var resultLauncherBluetooth: ActivityResultLauncher<Intent>? = null
    internal var pastRide: PastRide? = null
    private var sessionManager: SessionManager? = null
    private var bleSession: Bike3In1Session? = null
    internal var manager: BleManager? = null

    private var isShowingUnlock = false
    internal var unlockBT = 0
    private var currencySymbol = "₹"

    private var dataByteArray: ByteArray? = null

    internal var checkBT = 0
    private var lockExp = 0
    private var clickFromUnLock = 0
    private var isIDoorLockUnlock = 0
    internal var macAddressForIDoor: String? = null
    private var clickFromEndRide = 0
    private var dataByteArrayBikeStatus: ByteArray? = null

    /**
     * Every path through this method resets lockExp to 1, clears unlockBT and checkBT, and stops
     * the loader, so the next unlock attempt starts from the same state whether this one
     * succeeded, failed or never reached the bike.
     */
    private fun lockUnlockViaBT() {
        if (bleSession?.isConnect == true && !pastRide?.macAddress.isNullOrEmpty()) {
            // The timestamp passed to the unlock command is in Unix seconds, for example
            // 1700000000123 ms becomes 1700000000.
            val callableUnlock =
                bleSession?.call(
                    CommandManager.blCommand.unlock(
                        0,
                        System.currentTimeMillis() / 1000,
                        0
                    )
                )
            callableUnlock?.enqueue(object : SessionCallback<Boolean>() {
                override fun onSuccess(call: ISessionCall<Boolean>, data: IResp<Boolean>) {
                    // The reply can arrive after the activity is gone; touching dialogs then would
                    // fail, so the success path does nothing once destroyed.
                    if (!isDestroyed) {
                        lockExp = 1
                        unlockBT = 0
                        checkBT = 0
                        LoaderAnimation.stopLoading(this@OnGoingActivity)
                        // The reply command is sent synchronously before either dialog appears,
                        // whatever result the lock reported.
                        bleSession?.call(CommandManager.blCommand.unlockReply())?.execute()
                        // A null result counts as a failed unlock, the same as false.
                        if (data.result == true) {
                            showLottieDialog()
                        } else {
                            unableToUnlockCycle()
                        }
                    }
                }

                override fun onFailure(call: ISessionCall<Boolean>, e: Throwable) {
                    lockExp = 1
                    unlockBT = 0
                    checkBT = 0
                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                    val dialogP = UtilsClass(this@OnGoingActivity)
                    dialogP.popup(
                        getString(R.string.bike_already_unlock),
                        getString(R.string.ok)
                    )
                }
            })
        } else {
            // With no connected session or no MAC address on the ride, no command is sent and the
            // user gets the unlock error dialog.
            lockExp = 1
            unlockBT = 0
            checkBT = 0
            LoaderAnimation.stopLoading(this@OnGoingActivity)
            val dialogP = UtilsClass(this@OnGoingActivity)
            errorBTUnLockDialog(
                getString(R.string.oops_we_are_unable_to_connect_with_the_bike),
                dialogP.onFailureUnlockCommand
            )
        }
    }

    private fun initBluetooth() {
        // A null adapter fails this check, so the enable request is still launched.
        if (mBluetoothAdapter?.isEnabled == true) {
            return
        }
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        resultLauncherBluetooth?.launch(enableBtIntent)
    }

    private fun errorBTDialog(msg: String, errorCode: Int) {
        if (!isDestroyed) {
            val binding = EndRideVideoLayoutBinding.inflate(layoutInflater)
            val mDialog = Dialog(this)
            mDialog.setContentView(binding.root)
            mDialog.setCancelable(true)
            mDialog.setCanceledOnTouchOutside(true)
            val window = mDialog.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Joining the parsed HTML onto a String keeps only its text: tags are stripped and no
            // styling survives.
            binding.txtInfo.text = "Error $errorCode" + "\n" + HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.imgClose.visibility = View.VISIBLE
            binding.btnEndRideAgain.setOnClickListener {
                checkBT = 0
                unlockBT = 0

                // Rescan for iDoor locks when no manager or no usable MAC address is known
                if (pastRide?.lockType == "iDoor"){
                    if(manager == null){
                        startScanForIDoorLocks()
                    }else{
                        if(manager != null){
                            // The literal strings "null" and "NA" are treated the same as a
                            // missing address.
                            if(macAddressForIDoor == null
                                || macAddressForIDoor == ""
                                || macAddressForIDoor == "null"
                                || macAddressForIDoor == "NA"){
                                startScanForIDoorLocks()
                            }
                        }
                    }
                }
                // This runs for every lock type, after any iDoor rescan has been started.
                returnBikeProcess()
                mDialog.dismiss()
            }

            binding.btnSubmitVideo.setOnClickListener {
                getDynamicBearerForVideo(errorCode)
                mDialog.dismiss()
            }
            binding.imgClose.setOnClickListener {
                checkBT = 0
                unlockBT = 0
                mDialog.dismiss()
            }
            if (!mDialog.isShowing) mDialog.show() else {
                mDialog.hide()
                mDialog.dismiss()
            }

            // Back press or an outside touch cancels the dialog and resets the same counters as
            // the close button.
            mDialog.setOnCancelListener {
                checkBT = 0
                unlockBT = 0
            }
        }
    }

    internal fun getDynamicBearerForVideo(errorCode: Int) {
        // When offline, no request is made and the user gets the internet popup instead.
        if (this.let { UtilsClass(it).isNetworkStatusAvailable(this) }) {
            LoaderAnimation.showLoading(this, "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // A missing bearer is encrypted as the text "null". Line breaks and outer
                    // whitespace are removed so the encrypted value is a single line.
                    val encryptedBearer =
                        UtilsClass(this@OnGoingActivity).encrypt(
                            response?.bearer.toString(),
                            UtilsClass(this@OnGoingActivity).initVector,
                            UtilsClass(this@OnGoingActivity).saltKey
                        )
                            ?.replace("\n", "")?.trim()
                    videoIDForEndRideRequest(encryptedBearer.toString(), errorCode)
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@OnGoingActivity)
                    Toast.makeText(
                        this@OnGoingActivity,
                        message.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } else {
            LoaderAnimation.stopLoading(this)
            val dialogP = UtilsClass(this)
            dialogP.popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    /**
     * This dialog cannot be cancelled, so its button is the only way out, and it clears every
     * click and unlock flag. Unlike errorBTDialog, it does not restart the return process.
     */
    private fun errorBTUnLockDialog(msg: String, errorCode: Int) {
        if (!isDestroyed) {
            val binding = UnlockViewLayoutBinding.inflate(layoutInflater)
            val mDialog = Dialog(this)
            mDialog.setContentView(binding.root)
            mDialog.setCancelable(false)
            val window = mDialog.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            binding.txtInfo.text = "Error $errorCode" + "\n" + HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)

            binding.btnEndRideAgain.setOnClickListener {
                checkBT = 0
                unlockBT = 0
                clickFromUnLock = 0
                clickFromEndRide = 0
                isIDoorLockUnlock = 0

                if (pastRide?.lockType == "iDoor"){
                    if(manager == null){
                        startScanForIDoorLocks()
                    }else{
                        if(manager != null){
                            if(macAddressForIDoor == null
                                || macAddressForIDoor == ""
                                || macAddressForIDoor == "null"
                                || macAddressForIDoor == "NA"){
                                startScanForIDoorLocks()
                            }
                        }
                    }
                }
                mDialog.dismiss()
            }

            if (!mDialog.isShowing) mDialog.show() else {
                mDialog.dismiss()
                mDialog.hide()
            }
        }
    }

    private fun goToSummary(rideEndData: RideEndData) {
        // The ride is marked as no longer active in the session before the summary opens.
        inactiveNotificationIcon()
        sessionManager?.addRide(false)
        val gson = Gson()
        val intent = Intent(
            this@OnGoingActivity, RideDetailsActivity::class.java
        )
        // The summary screen receives the ride as a JSON string under "rideEndData".
        intent.putExtra("rideEndData", gson.toJson(rideEndData))
        intent.putExtra("isRideCompleted", true)
        intent.putExtra("currency_symbol", currencySymbol)
        intent.putExtra("flag", "1")
        startActivity(intent)
        // Finishing keeps the back button from returning to a ride that has already ended.
        finish()
    }

    private fun unLockDialog() {
        if (!isFinishing) {
            val binding = ImageTextLayoutBinding.inflate(layoutInflater)
            val mDialog = Dialog(this)
            mDialog.setContentView(binding.root)
            mDialog.setCancelable(false)
            val window = mDialog.window!!
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The GIF is cached on disk, so repeated unlock prompts do not decode it from
            // resources each time.
            Glide.with(this).asGif().load(R.raw.unable_to_latch)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.imgGif)
            // this.binding is the activity's layout, because the local binding here is the
            // dialog's own layout. The lock number shown comes from the ride screen.
            binding.txtPopupInfo.text = HtmlCompat.fromHtml(
                getString(R.string.re_confirm_unlock_text) +
                        "<font color='#000000'><br><h3>" + this.binding?.ongoing?.txtLockNumber?.text + "</h3></br>" +
                        "</font>",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            binding.btnOk.text = getString(R.string.confirm)
            binding.btnOk.setOnClickListener {
                mDialog.dismiss()
                // Cached lock data is cleared so the next unlock attempt cannot reuse responses
                // from an earlier one.
                dataByteArray = null
                dataByteArrayBikeStatus = null
                checkLocationForUnlock()
            }
            binding.btnCancel.visibility = View.VISIBLE
            binding.btnCancel.text = getString(R.string.cancel)
            binding.btnCancel.setOnClickListener {
                checkBT = 0
                unlockBT = 0
                clickFromUnLock = 0
                clickFromEndRide = 0
                isIDoorLockUnlock = 0
                isShowingUnlock = false
                mDialog.dismiss()
            }
            // The prompt is only shown while isShowingUnlock is false. Cancel resets that flag
            // together with all unlock counters.
            if (!isShowingUnlock) {
                mDialog.show()
            }
        }
    }
}
