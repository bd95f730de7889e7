package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.speech.tts.TextToSpeech
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityOnGoingBinding

// Sets up the ride bottom sheet: its behavior, its state callback, and the click
// handlers for the arrow and the ride track view that toggle the sheet open and closed.
class OnGoingActivity : AppCompatActivity(),
    View.OnClickListener,
    Runnable,TextToSpeech.OnInitListener {
    private var binding: ActivityOnGoingBinding? = null
    private var bsBehavior: BottomSheetBehavior<*>? = null

    private var isRideTrack = false

    private fun initBottomSheetRide() {
        // Throws if binding has not been set yet, so this must run after the layout is inflated.
        val sheet = binding!!.bottomSheetRide
        bsBehavior = BottomSheetBehavior.from(sheet)
        bsBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        // With dragging off, the sheet moves only when the click handlers below set its state.
        bsBehavior?.isDraggable = false
        bsBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheetHub: View, newState: Int) {
                // When isRideTrack is false the sheet still opens and closes, but the arrow and
                // the views are left as they are.
                if (isRideTrack) {
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            binding?.imgRideArrow?.setImageResource(R.drawable.ic_arrow_down_green)
                            binding?.linearRideTrackView?.visibility= View.GONE
                            binding?.linearMainRideView?.visibility= View.VISIBLE
                            // The expand view stays hidden in both the open and the closed layout.
                            binding?.linearRideTrackViewExpand?.visibility= View.GONE
                        }
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            binding?.imgRideArrow?.setImageResource(R.drawable.ic_arrow_up_dark)
                            binding?.linearRideTrackView?.visibility= View.VISIBLE
                            binding?.linearMainRideView?.visibility= View.GONE
                            binding?.linearRideTrackViewExpand?.visibility= View.GONE
                        }
                        else -> {}
                    }
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // React to dragging events
                if (isRideTrack) {
                    // Switches on the behavior's current state, not on slideOffset, so views
                    // change only at these states.
                    when (bsBehavior?.state) {
                        BottomSheetBehavior.STATE_DRAGGING -> {
                            binding?.linearRideTrackView?.visibility= View.GONE
                            binding?.linearMainRideView?.visibility= View.VISIBLE
                            binding?.linearRideTrackViewExpand?.visibility= View.GONE
                        }
                        BottomSheetBehavior.STATE_SETTLING -> {
                        }
                        BottomSheetBehavior.STATE_EXPANDED -> {
                        }
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            binding?.linearRideTrackView?.visibility= View.VISIBLE
                            binding?.linearMainRideView?.visibility= View.GONE
                            binding?.linearRideTrackViewExpand?.visibility= View.GONE
                        }
                        BottomSheetBehavior.STATE_HIDDEN -> {
                        }
                        else -> {}
                    }
                }
            }
        })
        binding?.imgRideArrow?.setOnClickListener {
            // 3 is BottomSheetBehavior.STATE_EXPANDED, so a tap on an open sheet collapses it and
            // any other state opens it.
            if (bsBehavior?.state==3) {
                bsBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                bsBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        // Same toggle as the arrow, so a tap on either one opens or closes the sheet.
        binding?.linearRideTrackView?.setOnClickListener {
            if (bsBehavior?.state==3) {
                bsBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                bsBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

    }

}
