package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding
import `in`.albeza.mybyk.databinding.DiscardTripLayoutBinding
import `in`.albeza.mybyk.databinding.RideTagViewBinding
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.util.LoaderAnimation
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class OnGoingActivity : AppCompatActivity(), View.OnClickListener,
    TextToSpeech.OnInitListener, Runnable {

    private var binding : ActivityOnGoingBinding? = null
    private var dialogRideTagBinding : RideTagViewBinding? = null
    private var sessionManager: SessionManager? = null
    private lateinit var locationPermissionRequestForRideTrack: ActivityResultLauncher<Array<String>>
    private var isAutoRideTracking = false

    private fun handleManualClickEventLambda12(activity: OnGoingActivity, view: View) {
        // A null adapter means the device has no Bluetooth at all. The loader is stopped first so
        // the spinner does not stay up after the toast.
        activity.mBluetoothAdapter =
            (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        if (activity.mBluetoothAdapter == null) {
            LoaderAnimation.stopLoading(activity)
            Toast.makeText(activity,"Enable bluetooth first", Toast.LENGTH_SHORT).show()
            return
        }
        if (activity.mBluetoothAdapter?.isEnabled == false) {
            LoaderAnimation.stopLoading(activity)
            activity.initBluetooth()
        } else {
            // The range view is swapped for the fetching view only when Bluetooth is already on.
            // Otherwise control passes to initBluetooth() with the loader stopped.
            activity.binding?.ongoing?.llRangeView?.visibility = View.GONE
            activity.binding?.ongoing?.llFetchingData?.visibility = View.VISIBLE
            activity.refreshBatteryData()
        }
    }


    private var mBluetoothAdapter: BluetoothAdapter? = null

    private fun initBatteryPer(){
        try {
        // A non-numeric "batterPer" makes toInt() throw; the catch below swallows it, leaving both
        // icons and range texts unchanged.
        if (intent?.getStringExtra("batterPer") != null && intent?.getStringExtra("batterPer")!!.isNotEmpty()) {
            val dis = intent?.getStringExtra("batterPer")!!.toInt()

            // Negative values also take the lowest-level icon, while values above 100 fall through
            // to the level-0 icon in the final else.
            if (dis <= 20) {
                binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_20)
                binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_20)
            } else if (dis in 21..40) { //21-40%
                binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_0_21)
                binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_0_21)
            } else if (dis in 41..60) { //41-60%
                binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_0_41)
                binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_0_41)
            } else if (dis in 61..80) { //61-80%
                binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_0_61)
                binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_0_61)
            } else if (dis in 81..100) { //81-100%
                binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_00_81)
                binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_00_81)
            } else {
                binding?.imgBikeBatteryIconMap?.setImageResource(R.drawable.ic_battery_level_0)
                binding?.ongoing?.imgBikeBatteryIconRange?.setImageResource(R.drawable.ic_battery_level_0)
            }



            val batteryCapacity = intent?.getDoubleExtra("battery_dynamic_range", 0.0)!!
            // A missing "battery_dynamic_range" extra defaults to 0.0, so the division gives
            // Infinity and toInt() yields Int.MAX_VALUE, or NaN and 0 when dis is 0. For example,
            // dis 60 with capacity 2.0 shows "30 Kms".
            val currentBatterPoint = (dis / batteryCapacity).toInt()
            binding?.ongoing?.txtEstimatedRangeNew?.text = "$currentBatterPoint Kms"
            binding?.txtBikeRange?.text ="$currentBatterPoint Kms"

        }
    }catch (_: Exception){

        }
    }


    private fun getCurrentDateTime(): String {
        try {
            // LocalDateTime needs API 26 (O). Below that, and on any formatting error, the result
            // is an empty string rather than a parenthesised date.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val currentDateTime = LocalDateTime.now()
                val formatter = DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm a")
                val strDate = currentDateTime.format(formatter)
                "($strDate)"
            } else {
                ""
            }
        } catch (e: Exception) {
            return ""
        }
    }

    private fun setDisableAutoRideTracking() {
        isAutoRideTracking = false
        // Clears both the in-memory flag and the value kept in SessionManager, so the two stay in
        // agreement.
        sessionManager?.autoTracking(false)
    }

    private fun discardTripDialog() {
        // A dialog cannot be attached to the window of a destroyed activity, so nothing is shown
        // in that state.
        if(!isDestroyed) {
            val discardRideBinding = DiscardTripLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.setContentView(discardRideBinding.root)
            // Back and outside taps are ignored, so only the two buttons can close this dialog.
            dialog.setCancelable(false)
            val window = dialog.window!!
            window.setLayout(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


            discardRideBinding.btnYesSure.setOnClickListener {
                dialog.dismiss()
                // Auto tracking is turned off before the trip data is discarded.
                setDisableAutoRideTracking()
                discardTripDataAfterSuccess(true)
            }

            discardRideBinding.btnCancel.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
    }



    private fun checkTrackUserLocationPermission() {
        try {
            // The rationale alert is shown only when both fine and coarse location are denied. If
            // either is granted, the request goes out directly.
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

                showAlertLocation(1)

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // ACCESS_BACKGROUND_LOCATION exists only from API 29 (Q), so older versions
                // request just fine and coarse.
                locationPermissionRequestForRideTrack.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    )
                )

            } else {
                locationPermissionRequestForRideTrack.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
        } catch (e: Exception) {

        }
    }

    private fun finishRide(){
        if (!this.isDestroyed) {

            // A fresh binding replaces the field on every call, so the tag listeners act on the
            // dialog built here.
            dialogRideTagBinding = RideTagViewBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.setContentView(dialogRideTagBinding!!.root)
            dialog.setCancelable(false)
            val window = dialog.window!!
            window.setLayout(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )

            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Rejects input containing emoji, surrogates or combining marks
            dialogRideTagBinding?.edtOtherTag?.filters = arrayOf(
                InputFilter { source, start, end, dest, dstart, dend ->
                    for (i in start until end) {
                        // Each char of the inserted chunk is checked separately. Emoji arrive as
                        // UTF-16 surrogate pairs, so each half reports SURROGATE.
                        val type = Character.getType(source[i])
                        if (type == Character.SURROGATE.toInt()
                            || type == Character.NON_SPACING_MARK.toInt()
                            || type == Character.OTHER_SYMBOL.toInt()
                        ) {
                            // One rejected char discards the whole inserted chunk, not just that
                            // char. Returning null keeps the input unchanged.
                            return@InputFilter ""
                        }
                    }
                    null
                }, InputFilter.LengthFilter(24)
            )

            dialogRideTagBinding?.txtCommute?.setOnClickListener { view ->
                finishRideLambda16(this,dialog, view)
            }

            dialogRideTagBinding?.txtGrocery?.setOnClickListener { view ->
                finishRideLambda17(this, dialog, view)
            }
            dialogRideTagBinding?.txtLeisure?.setOnClickListener { view ->
                finishRideLambda18(this,dialog, view)
            }

            dialogRideTagBinding?.txtHealth?.setOnClickListener { view ->
                finishRideLambda19(this,dialog, view)
            }

            dialogRideTagBinding?.edtOtherTag?.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Any edit hides a shown tag error, so it reappears only on a later check.
                    dialogRideTagBinding?.txtErrorTag?.visibility = View.GONE
                    // The "/24" must stay in step with LengthFilter(24) above. The length is read
                    // from the field after the edit has been applied.
                    dialogRideTagBinding?.txtCounter?.text = "${dialogRideTagBinding?.edtOtherTag?.text?.length}/24"
                }

                override fun afterTextChanged(s: Editable) {
                }
            })

            val submitRideDataButton = dialog.findViewById<AppCompatButton>(R.id.btnSendRideData)
            val closePopUpButton = dialog.findViewById<AppCompatImageView>(R.id.icClose)

            submitRideDataButton.setOnClickListener { view ->
                finishRideLambda20(this,dialog, view)
            }



            closePopUpButton.setOnClickListener { view ->
               finishRideLambda21(dialog, view)
            }

            dialog.show()
        }

    }
}
