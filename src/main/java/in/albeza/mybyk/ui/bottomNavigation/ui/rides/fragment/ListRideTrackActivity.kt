/*
 * Lists ride-track history passed in as a JSON array in the "ride_list" intent extra. onCreate
 * inflates the binding and calls init. init sets the header and parses the extra with Gson, then
 * shows either the RecyclerView with a RideTrackAdapter or the empty-state layout. onDestroy sets
 * binding to null, which is why every view access uses safe calls.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityListRideTrackBinding
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.adapter.RideTrackAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.RideTrackItem

class ListRideTrackActivity : AppCompatActivity(),
    RideTrackAdapter.RideTripClick {
    private var binding: ActivityListRideTrackBinding? = null
    private var rideTrackList: ArrayList<RideTrackItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListRideTrackBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
    private fun init() {
        binding?.include4?.txtHeaderTitle?.text =
            getString(R.string.track_ride_history)
        binding?.include4?.imgBackArrow?.visibility = View.VISIBLE
        binding?.include4?.imgBackArrow?.setOnClickListener {
            onBackPressed()
        }
        if (intent != null) {
            // Gson builds a RideTrackItem array straight from the JSON string under "ride_list".
            val objects: Array<RideTrackItem> =
                Gson().fromJson(
                    intent.getStringExtra("ride_list"),
                    Array<RideTrackItem>::class.java
                )
            // The array is copied into an ArrayList because that is the list type handed to
            // RideTrackAdapter.
            rideTrackList = ArrayList(listOf(*objects))
            // rideTrackList was just assigned, so this branch is decided only by whether the JSON
            // array had any elements.
            if (rideTrackList?.size != 0) {
                binding?.recyclerRideTrack?.visibility = View.VISIBLE
                binding?.emptyRideTrack?.root?.visibility = View.GONE
                setAdapterData()
            } else {
                binding?.recyclerRideTrack?.visibility = View.GONE
                binding?.emptyRideTrack?.root?.visibility = View.VISIBLE
                binding?.emptyRideTrack?.txtEmptyCycle?.text =
                    getString(R.string.no_ride_track_data_text)
                // INVISIBLE hides the button but keeps its space in the empty-state layout.
                binding?.emptyRideTrack?.btnOtherHub?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Called only after rideTrackList has been filled with at least one item, which the !! below
     * relies on.
     */
    private fun setAdapterData() {
        val linearLayoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding?.recyclerRideTrack?.layoutManager = linearLayoutManager
        val rideTrackAdapter =
            RideTrackAdapter(rideTrackList!!, this, this)
        binding?.recyclerRideTrack?.adapter = rideTrackAdapter
    }

    /**
     * Trip taps reach here but trigger no action.
     */
    override fun tripClick(position: RideTrackItem) {
    }
}
