package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnGoingActivity : AppCompatActivity(), View.OnClickListener, Runnable, TextToSpeech.OnInitListener {

    private var binding: ActivityOnGoingBinding? = null
    private var startTime = 0L
    private var timeBuff: Long = 0
    private lateinit var handlerForTimer: Handler
    private var usageTime = 0
    /**
     * Interval in milliseconds. It defaults to 60000 and is replaced from the ride's timecounter
     * in setRideData.
     */
    private var timeCounter: Long = 60000

    private var sessionManager: SessionManager? = null

    private fun setRideData(ride: PastRide) {
        // Any exception ends setup silently. Views set before the failure keep their new state and
        // later ones keep their old state.
        try {
            binding?.layoutEmpty?.root?.visibility = View.GONE
            binding?.lyInternet?.root?.visibility = View.GONE
            binding?.scrollOnGoing?.visibility = View.VISIBLE

            // The bottom sheet is only shown here, never hidden. Category 14 leaves it in its
            // current state.
            if (!ride.categoryID.equals("14"))
                binding?.bottomSheetRide?.visibility = View.VISIBLE

            binding?.layoutRequest?.root?.visibility = View.GONE

            if (ride.ble_key.isNotEmpty()) {
                sessionManager?.storeBleKey(ride.ble_key)
            } else {
                // The session always gets a key, so an empty ble_key from the ride never leaves an
                // earlier ride's key in place.
                sessionManager?.storeBleKey("BLE_KEY_PLACEHOLDER")
            }

            // iDoor locks use initIDoorBleManager and show electric range only for categories 11
            // and 14. Every other lock type uses initBLE and the calorie views.
            if (ride.lockType == "iDoor") {
                initIDoorBleManager()
                if (ride.categoryID.equals("11") || ride.categoryID.equals("14")) {
                    visibleElectricView(true, ride.categoryID)
                    setBikeRange(ride.bikeBatteryLevel, ride.bikeRange.toDouble())
                } else {
                    visibleElectricView(false, ride.categoryID)
                }

            } else {
                initBLE()
                binding?.txtBurnCalories?.visibility = View.VISIBLE
                binding?.appCompatImageView13?.visibility = View.VISIBLE
                binding?.linearLayoutCompat9?.visibility = View.VISIBLE
                binding?.txtCaloriesLabel?.visibility = View.VISIBLE
                visibleElectricView(false, ride.categoryID)
            }

            if (ride.timecounter != "") {
                // timecounter is in seconds and stored in milliseconds, e.g. "30" gives 30000.
                // Text that is not a number throws, and the catch below then skips every later
                // step.
                timeCounter = (ride.timecounter.toLong() * 1000)
            } else {
                timeCounter = 60000
            }


            if (ride.QRcode.isNotEmpty()) {
                binding?.ongoing?.linearLockNumber?.visibility = View.VISIBLE
                binding?.ongoing?.txtLockNumber?.text = ride.QRcode
            } else {
                binding?.ongoing?.linearLockNumber?.visibility = View.GONE
            }

            if (ride.rideID.isNotEmpty()) {
                binding?.ongoing?.linearRideId?.visibility = View.VISIBLE
                binding?.ongoing?.txtRideId?.text = ride.rideID
                binding?.ongoing?.txtRideIdLabelNew?.text = (HtmlCompat.fromHtml(ride.rideIDLabel, HtmlCompat.FROM_HTML_MODE_LEGACY))
            } else {
                binding?.ongoing?.linearRideId?.visibility = View.GONE
            }
            if (ride.categoryID != null && ride.categoryID.isNotEmpty()) {
                binding?.ongoing?.txtType?.text = ride.categoryName
                when (ride.categoryID) {
                    "3" -> binding?.ongoing?.imgCycleType?.setImageResource(R.drawable.ic_cycle_pro)
                    "11" -> binding?.ongoing?.imgCycleType?.setImageResource(R.drawable.ic_cycle_electric)
                    "13" -> binding?.ongoing?.imgCycleType?.setImageResource(R.drawable.ic_cycle_electric)
                    "9" -> binding?.ongoing?.imgCycleType?.setImageResource(R.drawable.ic_cycle_duet)
                    "14" -> binding?.ongoing?.imgCycleType?.setImageResource(R.drawable.ic_cargo)
                    else -> binding?.ongoing?.imgCycleType?.setImageResource(R.drawable.ic_cycle_plus)
                }
            }

            if (ride.batteryLevel != null) {
                // show battery icon
                if (!ride.categoryID.equals("11") && !ride.categoryID.equals("14")) {
                    binding?.ongoing?.linearLockBatteryLabel?.visibility = View.VISIBLE
                }

                // The label is capped at "100%" for any reported level of 100 or more.
                if(ride.batteryLevel < 100){
                    binding?.ongoing?.txtLockBattery?.text = ride.batteryLevel.toString()+"%"
                } else{
                    binding?.ongoing?.txtLockBattery?.text = "100%"
                }

                // Bands are up to 20, 21-40, 41-60, 61-80 and 81-100. Any value above 100 falls to
                // the last branch.
                if (ride.batteryLevel <= 20) {
                    binding?.ongoing?.imgLockBatteryIcon?.setImageResource(R.drawable.ic_battery_level_20)
                } else if (21 <= ride.batteryLevel && ride.batteryLevel < 41) {
                    binding?.ongoing?.imgLockBatteryIcon?.setImageResource(R.drawable.ic_battery_level_0_21)
                } else if (41 <= ride.batteryLevel && ride.batteryLevel < 61) {
                    binding?.ongoing?.imgLockBatteryIcon?.setImageResource(R.drawable.ic_battery_level_0_41)
                } else if (61 <= ride.batteryLevel && ride.batteryLevel < 81) {
                    binding?.ongoing?.imgLockBatteryIcon?.setImageResource(R.drawable.ic_battery_level_0_61)
                } else if (81 <= ride.batteryLevel && ride.batteryLevel < 101) {
                    binding?.ongoing?.imgLockBatteryIcon?.setImageResource(R.drawable.ic_battery_level_00_81)
                } else {
                    binding?.ongoing?.imgLockBatteryIcon?.setImageResource(R.drawable.ic_battery_level_0)
                }
            }
            if (ride.batteryTimestamp != null && ride.batteryTimestamp.isNotEmpty()) {
                binding?.ongoing?.txtRefDate?.text = "(${ride.batteryTimestamp})"
            }

            if (ride.subscriptionName.isNotEmpty()) {
                binding?.ongoing?.linearPlanType?.visibility = View.VISIBLE
                if (ride.currentPlanLabel.isEmpty())
                    binding?.ongoing?.txtPlanTypeLabel?.text = (HtmlCompat.fromHtml(getString(R.string.current_plan), HtmlCompat.FROM_HTML_MODE_LEGACY))
                else
                    binding?.ongoing?.txtPlanTypeLabel?.text = (HtmlCompat.fromHtml(ride.currentPlanLabel, HtmlCompat.FROM_HTML_MODE_LEGACY))

                binding?.ongoing?.txtPlanType?.text = (HtmlCompat.fromHtml(ride.subscriptionName, HtmlCompat.FROM_HTML_MODE_LEGACY))
            } else {
                binding?.ongoing?.linearPlanType?.visibility = View.GONE
            }
            if (ride.isUpdateSubscription == 1 && ride.subscriptionExpireDate.isNotEmpty()) {
                renewPlanTimeBase()
            }


            if (ride.subscriptionExpiryDays.isNotEmpty()) {
                binding?.ongoing?.linearPlanExpired?.visibility = View.VISIBLE

                if (ride.planExpiryLabel.isEmpty())
                    binding?.ongoing?.txtPlanExpiredLabel?.text = (HtmlCompat.fromHtml(getString(R.string.plan_expires_in), HtmlCompat.FROM_HTML_MODE_LEGACY))
                else
                    binding?.ongoing?.txtPlanExpiredLabel?.text = (HtmlCompat.fromHtml(ride.planExpiryLabel, HtmlCompat.FROM_HTML_MODE_LEGACY))

                binding?.ongoing?.txtPlanExpired?.text = (HtmlCompat.fromHtml(ride.subscriptionExpiryDays, HtmlCompat.FROM_HTML_MODE_LEGACY))
            } else {
                binding?.ongoing?.linearPlanExpired?.visibility = View.GONE
            }

            if(ride.renewButton == 1){
                binding?.ongoing?.txtReNewPlan?.visibility = View.VISIBLE
                binding?.ongoing?.txtReNewedPlan?.visibility = View.GONE
                binding?.ongoing?.txtPlanExpired?.setTextColor(ContextCompat.getColor(this, R.color.errorColor))
                // The popup is raised on every call while renewButton is 1.
                popupRenewOffer(ride.renewMessage,ride.renewMsgTitle,ride.isRenewOffer)
            } else{
                binding?.ongoing?.txtReNewPlan?.visibility = View.GONE
                binding?.ongoing?.txtReNewedPlan?.visibility = View.GONE
                binding?.ongoing?.txtPlanExpired?.setTextColor(ContextCompat.getColor(this, R.color.black))
            }
            // The literal text "null" is treated the same as an empty value.
            if (ride.planRenewed.isNotEmpty() && ride.planRenewed != "" && ride.planRenewed != "null") {
                binding?.ongoing?.txtReNewedPlan?.visibility = View.VISIBLE
                binding?.ongoing?.txtReNewPlan?.visibility = View.GONE
                binding?.ongoing?.imgRenewInfo?.visibility = View.VISIBLE
                binding?.ongoing?.txtReNewedPlan?.text = ride.planRenewed

                // Each call creates a new tipWindow owned by this listener. A tap while it is
                // showing dismisses it, and any other tap builds and shows a new one.
                var tipWindow: Tooltip? = null
                binding?.ongoing?.imgRenewInfo?.setOnClickListener {

                    if (tipWindow != null && tipWindow?.isShowing == true) {
                        tipWindow?.dismiss()
                        return@setOnClickListener
                    } else {
                        tipWindow = Tooltip.Builder(this)
                            .anchor(it, 0, 0, false)
                            .text(ride.planRenewed)
                            .arrow(false)
                            .styleId(R.style.ToolTipLayoutCustomStyle)
                            .showDuration(20000)
                            .maxWidth(dpToPx(this, 200f))
                            .floatingAnimation(Tooltip.Animation.FLOATING)
                            .build()
                        tipWindow?.show()
                    }
                }

            } else {
                binding?.ongoing?.txtReNewedPlan?.visibility = View.GONE
                binding?.ongoing?.imgRenewInfo?.visibility = View.GONE
            }

            // Notes are never shown for iDoor rides, even when ride_note has text.
            if (ride.ride_note.isNotEmpty() && ride.lockType != "iDoor") {
                binding?.ongoing?.txtNoteLabel?.visibility = View.VISIBLE
                binding?.ongoing?.txtNotes?.visibility = View.VISIBLE
                binding?.ongoing?.txtNotes?.text = (HtmlCompat.fromHtml(ride.ride_note, HtmlCompat.FROM_HTML_MODE_LEGACY))
            } else {
                binding?.ongoing?.txtNoteLabel?.visibility = View.GONE
                binding?.ongoing?.txtNotes?.visibility = View.GONE
            }

            // The duration row stays visible only when display is enabled and usageTime is
            // non-zero.
            if (ride.rideDurationDisplay == 1) {
                binding?.ongoing?.linearRideDurationNew?.visibility = View.VISIBLE
                binding?.ongoing?.txtRideDurationLabelNew?.text =
                    (HtmlCompat.fromHtml(ride.totalRideDurationLabel, HtmlCompat.FROM_HTML_MODE_LEGACY))

                if (ride.usageTime != 0) {
                    usageTime = ride.usageTime
                    // usageTime arrives in seconds and is stored in milliseconds as the elapsed
                    // time already used, e.g. 90 becomes 90000.
                    timeBuff = (usageTime * 1000).toLong()
                    // The handler and the startTime base must be set before
                    // timeDurationOnForRide() runs. handlerForTimer is lateinit, so it is only
                    // initialized on this branch.
                    handlerForTimer = Handler(Looper.getMainLooper())
                    startTime = SystemClock.uptimeMillis()
                    timeDurationOnForRide()  // start count ride duration time
                } else {
                    binding?.ongoing?.linearRideDurationNew?.visibility = View.GONE
                }
            } else {
                binding?.ongoing?.linearRideDurationNew?.visibility = View.GONE
            }

            if (ride.trackTitleLabel.isNotEmpty()) {
                binding?.txtRideInfoTop?.text =
                    (HtmlCompat.fromHtml(ride.trackTitleLabel, HtmlCompat.FROM_HTML_MODE_LEGACY))
            } else {
                binding?.txtRideInfoTop?.text = getString(R.string.taking_another_trip)
            }
            if (ride.trackInfoLabel.isNotEmpty()) {
                binding?.txtRideInfoBottom?.text =
                    (HtmlCompat.fromHtml(ride.trackInfoLabel, HtmlCompat.FROM_HTML_MODE_LEGACY))
            } else {
                binding?.txtRideInfoBottom?.text = getString(R.string.taking_another_bottom_text)
            }

            // A null session or an unknown mode falls back to the health option.
            if (sessionManager?.getPedalMode() == 0) {
                selectHealthOption()
            } else if (sessionManager?.getPedalMode() == 1) {
                selectCommuteOption()
            } else if (sessionManager?.getPedalMode() == 2) {
                selectTurboOption()
            } else {
                selectHealthOption()
            }

            // Each call replaces these listeners, so a repeated setRideData does not stack
            // handlers. The map and sheet controls send the same mode code.
            binding?.ongoing?.llHealth?.setOnClickListener {
                selectHealthOption()
                setPedalModePostApi("0", it)
            }
            binding?.llHealthMap?.setOnClickListener {
                selectHealthOption()
                setPedalModePostApi("0", it)
            }
            binding?.ongoing?.llCommute?.setOnClickListener {
                selectCommuteOption()
                setPedalModePostApi("1", it)
            }
            binding?.llCommuteMap?.setOnClickListener {
                selectCommuteOption()
                setPedalModePostApi("1", it)
            }
            binding?.ongoing?.llTurbo?.setOnClickListener {
                selectTurboOption()
                setPedalModePostApi("2", it)
            }
            binding?.llTurboMap?.setOnClickListener {
                selectTurboOption()
                setPedalModePostApi("2", it)
            }
            // isPressed is true only for a user touch, so calling setChecked from code does not
            // trigger toggleLightCheck().
            binding?.ongoing?.switchLight?.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed) {
                    CoroutineScope(Dispatchers.Main).launch {
                        toggleLightCheck()
                    }
                }
            }

            // This runs last, so it sees views that are already filled. It is skipped if an
            // earlier step threw.
            checkNotificationPermission(ride)
        } catch (e: Exception) {
        }
    }

}
