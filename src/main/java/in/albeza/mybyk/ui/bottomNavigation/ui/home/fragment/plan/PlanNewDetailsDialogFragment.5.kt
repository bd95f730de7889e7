package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.omni.support.ble.core.IResp
import com.omni.support.ble.core.ISessionCall
import com.omni.support.ble.core.SessionCallback
import com.omni.support.ble.protocol.bike.model.BLInfoResult
import com.omni.support.ble.rover.CommandManager
import com.omni.support.ble.session.sub.Bike3In1Session
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SubscriptionPlanX
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

/**
 * Dialog that shows a subscription plan's charges, lets the user apply or remove a promo code
 * against the server, and reads lock info from the bike over a BLE session.
 */
class PlanNewDetailsDialogFragment : DialogFragment(), View.OnClickListener,
    ToolTipsManager.TipListener {
    private var sessionManager: SessionManager? = null
    /**
     * Holds the trimmed code the server last accepted. It is set only after a successful apply and
     * reset to empty after a successful remove.
     */
    private var promocode: String = ""
    internal var manager: BleManager? = null
    internal var bleSession: Bike3In1Session? = null
    /**
     * Set to 1 when a lock-info call ends, whether it succeeds or fails, so it marks that an
     * attempt has finished, not that it worked.
     */
    internal var lockExp: Int = 0
    private var subscriptionDetails: SubscriptionPlanX? = null
    /**
     * Sent unchanged with every promo request. Nothing shown here changes it from 0.
     */
    private var renew = 0
    companion object {
        fun newInstance(): PlanNewDetailsDialogFragment {
            return PlanNewDetailsDialogFragment()
        }
    }

    // promocodeapply is either "planpromocodeapply" or "planpromocoderemove"
    private fun appliedAndRemovePromoCode(bearer: String, promocodeapply: String) {
        // Any exception in the setup stops the loader so the screen is not left blocked.
        try {
            if (isAdded) {
                val utilsClass = UtilsClass(requireActivity())
                if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
                    // Both the subscription id and the stored auth key are required. When either
                    // is null, no request is sent.
                    val id_user_subscriptions = subscriptionDetails?.idUserSubscriptions
                    val auth_key = sessionManager?.storedAuthKey
                    if (id_user_subscriptions != null && auth_key != null) {
                        ApiClient.WsSubscriptionPlanPromo(
                            promocodeapply,
                            binding.edtPromoCode.text.toString().trim(),
                            id_user_subscriptions, renew, auth_key, bearer,
                            object :
                                ApiClient.ApiRequestCallback {
                                override fun onResponse(response: ApiResponse?) {
                                    // The callback can arrive after the dialog is dismissed. Every
                                    // UI and requireActivity() use is guarded by isAdded.
                                    if (isAdded) {
                                        // is_error() is compared as a string, so only the exact
                                        // text "false" counts as success. A null response gives
                                        // null here, which does not equal "false", so it takes the
                                        // error branch.
                                        if (response?.is_error().equals("false")) {
                                            if (promocodeapply == "planpromocodeapply") {
                                                promocodeapply?.let {
                                                    promocode = binding.edtPromoCode.text.toString()
                                                        .trim()
                                                }
                                            } else if (promocodeapply == "planpromocoderemove") {
                                                promocode = ""
                                            }
                                            // The server's data field is parsed into Promocode.
                                            // Gson returns null for null input, so a missing data
                                            // field leads to the "Please try again" toast instead
                                            // of an update.
                                            val datas = Gson().fromJson(
                                                response?.data,
                                                Promocode::class.java
                                            )
                                            if (datas != null) {
                                                // Every charge field is copied from the server's
                                                // recalculated totals into subscriptionDetails.
                                                // setData(false) below reads these fields, so all
                                                // copies must finish before it runs.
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
                                                // The server value is stored as a string here,
                                                // unlike the other fields, which are assigned as
                                                // they arrive.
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
                                                    // Clearing the field after a removal means the next
                                                    // apply starts from an empty input.
                                                    binding.edtPromoCode.setText("")
                                                    binding.rlAppliedView.visibility = View.GONE
                                                    binding.rlAddPromocode.visibility = View.VISIBLE

                                                }
                                                // Runs only after the fields above are updated and
                                                // the promo views are switched, so the redrawn plan
                                                // shows the new totals.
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
                                            // Error code 404 clears all stored session data, 104
                                            // shows the server message as a toast, and any other
                                            // code shows a popup only when a message is present.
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
                    // With no network the loader is stopped and a popup is shown. No request is
                    // made.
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
     * Uses the view's window token, so the view must be attached for the keyboard to close. Any
     * failure is only logged.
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
     * When bleSession is null, nothing happens and the loader stays as it is. Only a thrown
     * exception stops it.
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
     * Disconnects before connecting so a fresh connection replaces any stale one. When bleSession
     * is null, both calls do nothing.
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

    private fun disconnectBleCommand() {
        try {
            bleSession?.disConnect()
        } catch (e: Exception) {

            LoaderAnimation.stopLoading(requireActivity())
            e.printStackTrace()
        }

    }


    /**
     * Reads lock info only while the fragment is attached and the session reports it is connected.
     * Otherwise the loader is stopped, the session is dropped and a connection error dialog is
     * shown.
     */
    private fun getLockInfoData() {
        if (getActivity() != null && isAdded) {
            if (bleSession != null && bleSession!!.isConnect) {
                val call: ISessionCall<BLInfoResult>? =
                    bleSession?.call(CommandManager.blCommand.lockInfo)

                // When the session returns no call, nothing further happens here.
                if (call != null) {
                    call.enqueue(object : SessionCallback<BLInfoResult>() {
                        override fun onSuccess(
                            call: ISessionCall<BLInfoResult>,
                            data: IResp<BLInfoResult>
                        ) {
                            // Set before the result is checked, so a success with an empty result
                            // still counts as a finished attempt.
                            lockExp = 1
                            val blInfoResult = data.result
                            if (blInfoResult != null) {
                                // Forwards the lock state, voltage and timestamp as strings. The
                                // last two arguments are passed empty.
                                getBearerForSendBleData(
                                    blInfoResult.isUnlock.toString(),
                                    blInfoResult.voltage.toString(),
                                    blInfoResult.timestamp.toString(),
                                    "",
                                    ""
                                )
                            } else {
                                // The session is dropped before the error dialog so the lock is
                                // not left connected while the user reads it.
                                disconnectBleCommand()
                                LoaderAnimation.stopLoading(requireActivity())
                                val code = getString(R.string.unable_to_get_lock_data)
                                errorBTDialog(
                                    code,
                                    UtilsClass(requireActivity()).onFailureLockInfo
                                )
                            }
                        }

                        // In this callback the UI is touched only while the fragment is attached.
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
}
