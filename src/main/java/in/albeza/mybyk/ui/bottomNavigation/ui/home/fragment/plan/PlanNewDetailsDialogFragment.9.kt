package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.tomergoldst.tooltips.ToolTipsManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.iDoor.gatt.BleManager
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SubscriptionPlanX
import `in`.albeza.mybyk.ui.activity.payment.AddMoneyActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.plan.AddSubscriptionData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.net.HttpURLConnection

/**
 * Dialog that adds or renews a subscription for a station, then starts validation of the cycle's
 * lock over GPRS or BLE, and sends the user to add money when the server asks for more balance.
 */
class PlanNewDetailsDialogFragment : DialogFragment(), View.OnClickListener,
    ToolTipsManager.TipListener {
    /**
     * Carries no arguments bundle, so state set through the public properties is not restored if
     * the system recreates the fragment.
     */
    companion object {
        fun newInstance(): PlanNewDetailsDialogFragment {
            val fragment = PlanNewDetailsDialogFragment()
            return fragment
        }
    }

    private var sessionManager: SessionManager? = null
    /**
     * Sent unchanged with a renewal, so 0.0 goes to the server while no location has been set.
     */
    private var userLatitude: Double = 0.0
    private var userLongitude: Double = 0.0
    private var idStations: Int? = null
    private var promocode: String? = ""
    private var subscriptionDetails: SubscriptionPlanX? = null
    private var renewProcessDialog: Dialog? = null
    private var previousDueAmount: Int = 0
    private var previousDueNote: String = ""
    var allCycleDetail: AllCycleDetail? = null
    var manager: BleManager? = null


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgArrowDown -> {
                dismiss()
            }


        }
    }

    /**
     * mode only decides whether the "Insufficient Balance" toast is shown; the add-money screen
     * opens either way.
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

                        // The reply can arrive after the dialog is closed, and requireActivity()
                        // would then throw, so late replies are dropped.
                        if (!isAdded)
                            return
                        val dataSubscription: AddSubscriptionData =
                            Gson().fromJson(response?.data, AddSubscriptionData::class.java)
                        /**
                         * Checking if the response is success and validating the cycle
                         */
                        if (response?.is_error()
                                .equals("false")
                        ) {
                            // A null allCycleDetail or lockType compares unequal to "GPRS", so
                            // those cases go to BLE validation.
                            if (allCycleDetail?.lockType.equals("GPRS"))
                                buzzRequestForCycleGPRS(bearer)
                            else
                                cycleValidateBLE(bearer)
                        } else {
                            // The loader is stopped only on error; on success it stays up while
                            // the cycle validation runs.
                            LoaderAnimation.stopLoading(requireActivity() as Activity)

                            /**
                             * If the user does not have the session, clearing the session
                             */
                            if (response?.error_code
                                    .equals("404")
                            ) {
                                sessionManager?. //checking if session is not present
                                clearAllData(requireActivity())
                            } else if (dataSubscription.add_balance == "true") {
                                val intent =
                                    Intent(requireActivity(), AddMoneyActivity::class.java)
                                intent.putExtra("amount", rechargeAmount)
                                intent.putExtra("idSub", subscriptionDetails?.idUserSubscriptions)
                                intent.putExtra("wallet", 0)
                                // renew is 0 here and 1 in the renewal flow, so AddMoneyActivity
                                // can tell the two apart.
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
                        LoaderAnimation.stopLoading(requireActivity() as Activity)
                        // A null code gives null from code?.equals, and "== true" turns that into
                        // the toast branch.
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
            LoaderAnimation.stopLoading(requireActivity() as Activity)
            Toast.makeText(
                requireActivity(), getString(R.string.check_internet),
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * Same flow as addSubscription, but it sends the renewal start date and location and closes
     * renewProcessDialog instead of the loader.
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
                        // Closed before any branch runs, so the progress dialog never stays up
                        // behind the completion dialog or the error popup.
                        renewProcessDialog?.dismiss()
                        val dataSubscription: AddSubscriptionData =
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
                            } else if (dataSubscription.add_balance == "true") {
                                val intent =
                                    Intent(requireActivity(), AddMoneyActivity::class.java)
                                intent.putExtra("amount", rechargeAmount)
                                intent.putExtra("idSub", subscriptionDetails?.idUserSubscriptions)
                                // The previous due amount and note travel only with renewals; the
                                // plain add flow does not send them.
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
     * Gets a fresh bearer from the server and encrypts it before validating; mode 0 goes to GPRS,
     * any other value to BLE.
     */
    private fun getDynamicBearerForCycleValidate(mode: Int) {

        if (!isAdded)
            return
        if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    if (!isAdded)
                        return
                    // The server bearer is encrypted with the shared initVector and saltKey before
                    // it is used in the validation requests.
                    val encryptedBearer = UtilsClass(requireActivity()).encrypt(
                        response?.bearer.toString(),
                        UtilsClass(requireActivity()).initVector,
                        UtilsClass(requireActivity()).saltKey
                    )
                    if (mode == 0)
                        // Line breaks are removed and surrounding whitespace trimmed, so the
                        // encrypted bearer is sent as one token.
                        buzzRequestForCycleGPRS(encryptedBearer?.replace("\n", "")?.trim().toString())
                    else
                        cycleValidateBLE(encryptedBearer?.replace("\n", "")?.trim().toString())
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    if (!isAdded)
                        return
                    LoaderAnimation.stopLoading(requireActivity() as Activity)
                    UtilsClass(requireActivity()).popup(message!!, getString(R.string.ok))
                }
            })
        } else {
            LoaderAnimation.stopLoading(requireActivity() as Activity)
            UtilsClass(requireActivity())
                .popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    /**
     * Registered as a property initializer because the Activity Result API needs launchers
     * registered before the fragment is started; registering later throws.
     */
    private val resultLauncherAddMoney =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                if (result?.data != null) {
                    val data: Bundle? = result.data?.extras
                    // The payment screen reports success as 1 in the "success" extra; any other
                    // value, or a missing extra, leaves the charges unchanged.
                    if (data!!.getInt("success", 0) == 1) {


                        updateChargesAfterPayment(data.getString("data_sub_update")!!)
                    }
                }
            }
        }
}
