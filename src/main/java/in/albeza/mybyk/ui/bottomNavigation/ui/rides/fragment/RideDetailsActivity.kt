/*
 * Two paths fill the same summary view. With flag "1" the RideEndData is parsed from the extra and
 * drawn at once. Otherwise the PastRide is parsed and two requests run in a chain.
 * getDynamicBearer fetches a bearer and encrypts it through UtilsClass. getRideDetails then sends
 * that bearer with the past ride's transaction ids and the stored auth key. setRideData,
 * visibleEmpty and visibleInternet each show one of three panels and hide the other two.
 * rideDetails is shared state: openRideIssue reads it, so the issue screen opens only after a
 * summary has been drawn.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.google.gson.Gson
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityRideDetailsBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.Data
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.RideEndData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

/**
 * The summary of one ride. flag "1" comes from OnGoingActivity right after the ride ended and
 * brings the whole summary as "rideEndData"; flag "0" comes from the rides list with a "pastRide",
 * and the summary is then loaded with getRideDetails. "isRideCompleted" is true only for the ride
 * just ended: back then leads to the home screen, since the ride screen is already finished.
 */
class RideDetailsActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Set to null in onDestroy. Every use goes through a safe call, so API callbacks that arrive
     * after destruction change nothing.
     */
    private var binding: ActivityRideDetailsBinding? = null
    private var sessionManager: SessionManager? = null
    private var pastRide: PastRide? = null
    /**
     * Set from the intent on flag "1", or from the API reply on the other path. Until then,
     * tapping dislike or the issue row opens nothing.
     */
    private var rideDetails: RideEndData? = null
    private var isRideCompleted = false
    /**
     * The default symbol. A non-empty currency_symbol extra replaces it, and a non-empty
     * currency_symbol in the API data replaces it again.
     */
    private var currencySymbol = "₹"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRideDetailsBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    private fun init() {
        binding?.headerTitle?.txtHeaderTitle?.text = getString(R.string.ride_summary)
        binding?.headerTitle?.imgBackArrow?.setOnClickListener(this)
        binding?.imgLike?.setOnClickListener(this)
        binding?.imgDisLike?.setOnClickListener(this)
        binding?.clIssuedBike?.setOnClickListener(this)
        binding?.internetLayout?.btnRefreshAgain?.setOnClickListener(this)
        binding?.txtFeedBack?.text = getString(R.string.ride_feedback_question)
        // Both feedback replies start hidden. A like or dislike tap reveals one of them and hides
        // the two buttons.
        binding?.clGoodBike?.visibility = View.GONE
        binding?.clIssuedBike?.visibility = View.GONE

        sessionManager = SessionManager(this)
        isRideCompleted = intent.getBooleanExtra("isRideCompleted", false)
        // An empty extra keeps the default, so the symbol never becomes blank.
        intent.getStringExtra("currency_symbol")?.let { if (it.isNotEmpty()) currencySymbol = it }

        // Any flag other than "1", including a missing one, takes the past-ride path.
        if (intent.getStringExtra("flag") == "1") {
            // Gson returns null for a missing or empty extra, and in that case nothing is drawn.
            rideDetails = Gson().fromJson(intent.getStringExtra("rideEndData"), RideEndData::class.java)
            rideDetails?.let { setRideData(it) }
        } else {
            pastRide = Gson().fromJson(intent.getStringExtra("pastRide"), PastRide::class.java)
            getDynamicBearer()
        }
    }

    private fun getDynamicBearer() {
        // Without a network, the internet panel is shown and no loader starts. Its refresh button
        // calls this method again.
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            // The loader stays up across both requests. It is stopped in getRideDetails's
            // callbacks, or in onFailure below.
            LoaderAnimation.showLoading(this, "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // The bearer is encrypted, then newlines and outer spaces are removed so the
                    // value is a single line.
                    val encryptedBearer = UtilsClass(this@RideDetailsActivity).encrypt(
                        response?.bearer.toString(), UtilsClass(this@RideDetailsActivity).initVector,
                        UtilsClass(this@RideDetailsActivity).saltKey)?.replace("\n", "")?.trim()
                    getRideDetails(encryptedBearer.toString())
                }

                // A failed bearer request ends the chain here: the loader stops and the failure
                // message fills the error panel.
                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@RideDetailsActivity)
                    visibleEmpty(message.toString())
                }
            })
        } else {
            visibleInternet()
        }
    }

    private fun getRideDetails(encryptedBearer: String) {
        val ride = pastRide ?: return
        val authKey = sessionManager?.getStoredAuthKey() ?: return
        ApiClient.getRideDetails(ride.cycleTxnStartID, ride.cycleTxnEndID, ride.rideID,
            ride.rideCharges, authKey, encryptedBearer, object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@RideDetailsActivity)
                    // is_error is compared with the string "false". Any other value, including
                    // null, falls through to the error branches.
                    if (response?.is_error == "false") {
                        // response.data is parsed into Data. Its rideDetails becomes the shared
                        // rideDetails that openRideIssue reads.
                        val data = Gson().fromJson(response.data, Data::class.java)
                        if (!data.currency_symbol.isNullOrEmpty()) currencySymbol = data.currency_symbol
                        rideDetails = data.rideDetails
                        setRideData(data.rideDetails)
                    } else if (response?.error_code == "404") {
                        sessionManager?.clearAllData(this@RideDetailsActivity)
                    } else {
                        visibleEmpty(response?.message.toString())
                    }
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@RideDetailsActivity)
                    // HTTP code 404 is handled the same way as an error_code "404" reply. Every
                    // other failure shows its message in the error panel.
                    if (code == 404) sessionManager?.clearAllData(this@RideDetailsActivity)
                    else visibleEmpty(message.toString())
                }
            })
    }

    /**
     * Shows the summary panel, hides the other two and fills each field from the RideEndData. The
     * charge labels come from the server. Amounts are prefixed with currencySymbol and a space;
     * for example, a ride_charges of 25 shows as "₹ 25".
     */
    private fun setRideData(ride: RideEndData) {
        binding?.nestedScrollView3?.visibility = View.VISIBLE
        binding?.emptyLayout?.root?.visibility = View.GONE
        binding?.internetLayout?.root?.visibility = View.GONE

        binding?.txtRideId?.text = ride.rideID.toString()
        binding?.txtStatus?.text = ride.ride_status
        // idCycle picks the bike icon. Ids 3 and 9 share one icon, while 10, 11 and 14 each have
        // their own. Any other id falls back to the plus icon.
        when (ride.idCycle) {
            3, 9 -> binding?.imgCycleType?.setImageResource(R.drawable.ic_cycle_pro)
            10 -> binding?.imgCycleType?.setImageResource(R.drawable.ic_cycle_duet)
            11 -> binding?.imgCycleType?.setImageResource(R.drawable.ic_cycle_electric)
            14 -> binding?.imgCycleType?.setImageResource(R.drawable.ic_cargo)
            else -> binding?.imgCycleType?.setImageResource(R.drawable.ic_cycle_plus)
        }
        binding?.txtPickUpLocation?.text = ride.terminal_pickup
        binding?.txtPickUpDate?.text = ride.cycleTxnStartDate
        binding?.txtPickUpTime?.text = ride.cycleTxnStartTime
        binding?.txtDropLocation?.text = ride.terminal_drop
        binding?.txtDropDate?.text = ride.cycleTxnEndDate
        binding?.txtDropTime?.text = ride.cycleTxnEndTime
        binding?.txtDuration?.text = ride.rideDuration
        binding?.txtLockNumber?.text = ride.lock_number
        binding?.txtCharge?.text = ride.rideCharges

        binding?.txtRideSummaryLabel?.text = ride.charge_summary_label
        binding?.txtRideChargeSummaryLabel?.text = ride.ride_charges_label
        binding?.txtRideChargesSummary?.text = "$currencySymbol ${ride.ride_charges}"
        binding?.txtLateChargesSummaryLabel?.text = ride.late_charges_return_label
        binding?.txtLateChargesSummary?.text = "$currencySymbol ${ride.late_charges}"
        // The late-return line shows only when there is a late fee.
        binding?.linearLateChargesSummary?.visibility =
            if (ride.late_charges > 0) View.VISIBLE else View.GONE
        // The total is shown whatever the late fee, with the same currency prefix.
        binding?.txtTotalRideChargesSummaryLabel?.text = ride.total_label
        binding?.txtTotalRideChargesSummary?.text = "$currencySymbol ${ride.total_charges}"
    }

    /**
     * The message may contain HTML, so it is parsed before display. btnOtherHub is made INVISIBLE
     * rather than GONE, so it still takes up its space.
     */
    private fun visibleEmpty(message: String) {
        binding?.nestedScrollView3?.visibility = View.GONE
        binding?.internetLayout?.root?.visibility = View.GONE
        binding?.emptyLayout?.root?.visibility = View.VISIBLE
        binding?.emptyLayout?.imgEmptyPlace?.setImageResource(R.drawable.ic_timeout)
        binding?.emptyLayout?.txtEmptyCycle?.text =
            HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding?.emptyLayout?.btnOtherHub?.visibility = View.INVISIBLE
    }

    /**
     * Shown only when no network is found before the bearer request.
     */
    private fun visibleInternet() {
        binding?.nestedScrollView3?.visibility = View.GONE
        binding?.emptyLayout?.root?.visibility = View.GONE
        binding?.internetLayout?.root?.visibility = View.VISIBLE
    }

    /**
     * The issue screen gets the bike of this ride. After a ride that just ended it leads home by
     * itself once the report is sent or skipped.
     */
    private fun openRideIssue() {
        val ride = rideDetails ?: return
        // stationID comes only from a past ride, so after a ride that just ended 0 is sent.
        // backtoscreen is always 1 from this screen.
        val intent = Intent(this, RideIssueActivity::class.java)
            .putExtra("rideID", ride.rideID.toString())
            .putExtra("QRCode", ride.SIN)
            .putExtra("categoryID", ride.categoryID)
            .putExtra("idStations", pastRide?.stationID ?: 0)
            .putExtra("isRideCompleted", isRideCompleted)
            .putExtra("backtoscreen", 1)
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Routed through onBackPressed so a ride that just ended also leads home.
            R.id.imgBackArrow -> onBackPressed()
            // A like only changes the view; nothing is sent from here.
            R.id.imgLike -> {
                binding?.linearLikeDisLikeLayout?.visibility = View.GONE
                binding?.clGoodBike?.visibility = View.VISIBLE
                binding?.txtBikeGood?.text = getString(R.string.ride_feedback_thanks)
            }
            // A dislike reveals the issue row and opens the issue screen at once. The row stays
            // tappable, so the screen can be opened again.
            R.id.imgDisLike -> {
                binding?.linearLikeDisLikeLayout?.visibility = View.GONE
                binding?.clIssuedBike?.visibility = View.VISIBLE
                binding?.txtBikeIssue?.text = getString(R.string.report_an_issue)
                openRideIssue()
            }
            R.id.clIssuedBike -> openRideIssue()
            // Retries the whole chain, starting from the bearer request.
            R.id.btnRefreshAgain -> getDynamicBearer()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // If a home screen is already in the task, CLEAR_TOP removes the activities above it. This
        // activity is then finished in either case.
        if (isRideCompleted) {
            val intent = Intent(this, BNMainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
