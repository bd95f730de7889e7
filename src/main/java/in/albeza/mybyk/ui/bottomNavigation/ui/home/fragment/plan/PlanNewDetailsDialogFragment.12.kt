package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

import android.animation.Animator
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.AnimationLayoutBinding
import `in`.albeza.mybyk.databinding.UnlockViewLayoutBinding
import `in`.albeza.mybyk.iDoor.gatt.BleDevice
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.iDoor.gatt.callback.BleConnectCallback
import `in`.albeza.mybyk.iDoor.gatt.callback.BleWriteCallback
import `in`.albeza.mybyk.iDoor.gatt.utils.ByteUtils
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class PlanNewDetailsDialogFragment : DialogFragment(), View.OnClickListener, ToolTipsManager.TipListener {

    companion object {
        fun newInstance(): PlanNewDetailsDialogFragment {
            return PlanNewDetailsDialogFragment()
        }
    }

    private var sessionManager: SessionManager? = null

    var mBluetoothAdapter: BluetoothAdapter? = null
    var macAddressForIDoor = ""
    var lockExp = 0
    private var isLockBattery = 0    // to check lock info or battery info

    var allCycleDetail: AllCycleDetail? = null
    private var isBleFromSearch = false
    private var bleDevice: BleDevice? = null
    private val connectCallback: BleConnectCallback
    private val writeCallback: BleWriteCallback
    /**
     * Runs when the user returns from the enable-Bluetooth request. The search flag sends the
     * result to a scan; otherwise an iDoor lock gets a status write or a connect, and other locks
     * get a timed connect.
     */
    private val requestBluetooth =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (mBluetoothAdapter != null && mBluetoothAdapter!!.isEnabled) {
                    if (isBleFromSearch) {
                        // The flag is cleared before scanning, so the next result takes the lock
                        // path unless a search sets it again.
                        isBleFromSearch = false
                        startScanForIDoorLocks()
                    } else {
                        when {
                            allCycleDetail?.lockType.equals("iDoor") -> {
                                // The address must be non-empty, not the literal text "null", and
                                // pass checkBluetoothAddress, which accepts only uppercase
                                // colon-separated hex such as "00:11:22:AA:BB:CC".
                                if (macAddressForIDoor != "" &&
                                    macAddressForIDoor.isNotEmpty() &&
                                    macAddressForIDoor != "null" &&
                                    BluetoothAdapter.checkBluetoothAddress(macAddressForIDoor)
                                ) {
                                    LoaderAnimation.showLoading(requireActivity(), "")
                                    // An already connected device skips the connect and sends the
                                    // status command directly.
                                    if (bleDevice != null && bleDevice!!.connected) {
                                        // Resets the lock/battery flag to 0 before the
                                        // lock-and-battery status command is written.
                                        isLockBattery = 0;
                                        val handler = Handler(Looper.getMainLooper())
                                        // The write runs on the main looper 1000 ms after the
                                        // loader is shown.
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
                                        // Connecting first; any status write then depends on
                                        // connectCallback.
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
                                    // The literal text "null", an empty address or a disabled
                                    // adapter all end in the error dialog without a connect
                                    // attempt.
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
                                        // Both timers treat lockExp still at 0 as no response yet,
                                        // so it must be cleared before they are posted.
                                        lockExp = 0
                                        val handler = Handler(Looper.getMainLooper())
                                        // Timeline from here: if lockExp is still 0 at 13 s, a
                                        // reconnect is sent. If it is still 0 at 23 s (13 + 10),
                                        // the loader stops and the error dialog opens.
                                        handler.postDelayed({
                                            if (lockExp == 0) {
                                                reConnectBleLockCommand()
                                                handler.postDelayed(
                                                    {
                                                        if (lockExp == 0) {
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
                                        // The first connect starts immediately. The timers only
                                        // fire later, as fallbacks.
                                        LoaderAnimation.showLoading(requireActivity(), "")
                                        connectBleLockCommand()
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // OK came back but the adapter is still off, so the enable request is made
                    // again.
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
     * Runs only while attached. It does nothing when the auth key or sin is null, and the server
     * response is not acted on.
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

    fun initBluetooth() {
        if (isAdded) {
            // A null adapter also counts as not enabled here, so the request is launched in that
            // case too.
            if (mBluetoothAdapter?.isEnabled != true) {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                requestBluetooth.launch(enableBtIntent)
            }
        }
    }

    /**
     * Full-screen success animation that cannot be cancelled. It closes itself and this fragment
     * when the animation ends.
     */
    private fun showLottieDialog() {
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
                    // while it is paused or stopped.
                    lifecycleScope.launchWhenResumed {
                        dialog.dismiss()
                        this@PlanNewDetailsDialogFragment.dismiss()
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
     * Error popup that cannot be cancelled; only its button closes it. msg is parsed as HTML.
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
            // The default dialog background is cleared, so only the inflated layout is drawn.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // The Spanned is turned into plain text by the template, so markup is removed, not
            // styled. Example: code 5 and "<b>Lost</b>" show "Error 5" with "Lost" on the next
            // line.
            binding.txtInfo.text = "Error $errorCode\n${HtmlCompat.fromHtml(msg, FROM_HTML_MODE_LEGACY)}"

            binding.btnEndRideAgain.setOnClickListener { dialog.dismiss() }

            if (!dialog.isShowing) {
                dialog.show()
            }
        }
    }

}
