/*
 * Lists the signed-in user's recorded rides in a paged RecyclerView, lets the user narrow them
 * with one of four filters (distance, dates, category, time), and opens a share dialog that draws
 * a ride's route on a map. Each fetch first gets a bearer token through getDynamicBearer, encrypts
 * it, and then runs one of four trip requests chosen by an integer flag. Filter values live in
 * fields shared by the bottom-sheet dialog, the Apply handler and the request builders.
 * clearDataFilter zeroes every filter except the one being applied. Scrolling to the end raises
 * index and fetches the next page through the filtered or unfiltered paging call, depending on
 * isFilter.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.snapshotter.MapSnapshotter
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentListRideTrackBinding
import `in`.albeza.mybyk.databinding.ShareTripDialogBinding
import `in`.albeza.mybyk.databinding.TripFilterViewBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiClient.ApiRequestCallback
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.adapter.FilterTagAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.adapter.RideTrackAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model.CategoryData
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model.TripData
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.RideTrackItem
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONArray

/**
 * Serves as the callback target for both adapters: FilterTagAdapter reports category ticks through
 * checkClick, and RideTrackAdapter reports a tapped ride through tripClick.
 */
class ListRideTrackFragment : Fragment(), FilterTagAdapter.ItemCheckClick, RideTrackAdapter.RideTripClick {
    /**
     * Assigned in onCreateView, so every method that touches views assumes the view has already
     * been created.
     */
    lateinit var binding: FragmentListRideTrackBinding
    /**
     * Record which filter kind was applied last. flagTrueFalse leaves at most one of the four
     * true, and selectableBg reads them to decide which chip to highlight.
     */
    private var isDistance = false
    private var isDate = false
    private var isCategory = false
    private var isTime = false
    /**
     * Distance slider bounds, sent to the server as strings. A value of 0 means unset, and
     * clearDataFilter resets both bounds to 0 when another filter is applied.
     */
    private var startDisRange = 0
    private var endDisRange = 0
    /**
     * Time slider bounds. They follow the same zero-means-unset rule as the distance bounds.
     */
    private var startTimeRange = 0
    private var endTimeRange = 0
    /**
     * Dates formatted yyyy-MM-dd by the date pickers. They stay empty until a date is picked and
     * are emptied again by clearDataFilter.
     */
    private var startFilterDate = ""
    private var endFilterDate = ""
    /**
     * Category ticks made in the open dialog that have not been applied yet. checkClick adds to it
     * and removes from it, and checkBtnApplyOn enables Apply only while it is non-empty.
     */
    private var tempCateFilter: ArrayList<CategoryData>? = null
    /**
     * The applied category set. getFilterTrips reads it to build the JSON array of tag names.
     */
    private var categoryFilter: ArrayList<CategoryData>? = null
    /**
     * Every category tag from the last unfiltered first-page response, each with its tick state.
     * FilterTagAdapter is built over this list, so ticking and unticking here shows in the dialog.
     */
    private var list: ArrayList<CategoryData>? = null
    /**
     * Rebound on every filterDialogView call, so checkBtnApplyOn and the slider listeners always
     * act on the most recently opened sheet.
     */
    private lateinit var dialogBinding: TripFilterViewBinding
    /**
     * Reset each time a trip dialog opens.
     */
    private var hasStartedSnapshotGeneration = false
    /**
     * Cancelled on close and in onPause whenever it is non-null.
     */
    private var mapSnapShooter: MapSnapshotter? = null
    /**
     * Set once the share map's style has loaded. The delayed snapshot task reads it.
     */
    private var mapboxMapTrip: MapboxMap? = null
    private var mapView: MapView? = null
    /**
     * Holds only the response parsed by the unfiltered calls. The filtered calls parse into a
     * local of the same name instead.
     */
    private var jsonObject: TripData? = null
    private var sessionManager: SessionManager? = null
    /**
     * 1-based page number sent with every trips request. The scroll listener raises it, and a
     * reset or an Apply sets it back to 1.
     */
    var index = 1
    /**
     * 1 while a filter is applied, 0 otherwise. The scroll listener uses it to choose paging flag
     * 3 (filtered) or 4 (unfiltered).
     */
    var isFilter = 0

    // flags for paging
    var isLoading = false

    /**
     * While true, the scroll listener starts no more page loads.
     */
    var isLastPage = false
    /**
     * Holds the latest page received; getMoreItems appends it to the adapter.
     */
    private var rideTrackList: ArrayList<RideTrackItem>? = null
    /**
     * Replaced by each setAdapterData call. getMoreItems appends through it.
     */
    private var mAdapter: RideTrackAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container, because the fragment system adds the
        // returned root itself.
        binding = FragmentListRideTrackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        init()

    }


    /**
     * Runs when this page's menu visibility changes. On becoming visible it repeats the same full
     * reset as the Clear Filter button, then reloads page 1 without filters.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            binding.txtClearFilter.visibility = View.GONE
            isFilter = 0
            index = 1
            isDistance = false
            isDate = false
            isCategory = false
            isTime = false
            categoryFilter = ArrayList()
            tempCateFilter = ArrayList()
            list = ArrayList()
            rideTrackList = ArrayList()
            binding.chipFilterCategory.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            binding.chipFilterDistance.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            binding.chipFilterDates.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            binding.chipFilterTime.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            // Attaches a fresh, empty adapter so rows from before the reset are not kept.
            setAdapterData(rideTrackList as ArrayList<RideTrackItem>)
            // Flag 0 falls to the final else branch of clearDataFilter, which clears every filter
            // value, including the applied categories.
            clearDataFilter(0)
            // Flag 0 makes getDynamicBearer call getTrips, the unfiltered first-page request.
            getDynamicBearer(0)
        }

    }

    private fun init() {

        categoryFilter = ArrayList()
        tempCateFilter = ArrayList()
        list = ArrayList()
        rideTrackList = ArrayList()

        // Supplies the stored auth key used by every trips request.
        sessionManager = SessionManager(requireActivity())

        binding.chipFilterDistance.setOnClickListener {
            // launchWhenResumed defers building the sheet until the fragment is resumed, so a tap
            // made while it is paused opens the sheet on return. Chip codes: 1 distance, 2 dates,
            // 3 category, 4 time.
            lifecycleScope.launchWhenResumed {
                filterDialogView(1)
            }
        }
        binding.chipFilterDates.setOnClickListener {
            lifecycleScope.launchWhenResumed {
                filterDialogView(2)
            }
        }
        binding.chipFilterCategory.setOnClickListener {
            lifecycleScope.launchWhenResumed {
                filterDialogView(3)
            }
        }
        binding.chipFilterTime.setOnClickListener {
            lifecycleScope.launchWhenResumed {
                filterDialogView(4)
            }
        }


        // Drops every filter, restores the grey chip outlines and refetches page 1 unfiltered, the
        // same steps as setMenuVisibility.
        binding.txtClearFilter.setOnClickListener {
            binding.txtClearFilter.visibility = View.GONE
            isFilter = 0
            index = 1
            isDistance = false
            isDate = false
            isCategory = false
            isTime = false
            categoryFilter = ArrayList()
            tempCateFilter = ArrayList()
            list = ArrayList()
            rideTrackList = ArrayList()
            binding.chipFilterCategory.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            binding.chipFilterDistance.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            binding.chipFilterDates.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            binding.chipFilterTime.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            setAdapterData(rideTrackList as ArrayList<RideTrackItem>)
            clearDataFilter(0)
            getDynamicBearer(0)
        }

    }

    /**
     * Builds a non-cancelable bottom sheet for one filter kind. flagView picks which of the
     * slider, date and category sections are shown. Apply stores the chosen values, clears the
     * other kinds and starts a filtered page-1 fetch.
     */
    fun filterDialogView(flagView: Int) {
        // Skipped when the fragment is detached, because requireActivity would throw.
        if (isAdded) {
            dialogBinding = TripFilterViewBinding.inflate(layoutInflater)
            val mBottomSheetDialog = BottomSheetDialog(
                requireActivity(), R.style.DialogStyle
            )
            mBottomSheetDialog.setContentView(dialogBinding.root)
            // Back and outside taps do not close the sheet. Only the close icon or a successful
            // Apply dismisses it.
            mBottomSheetDialog.setCancelable(false)
            when (flagView) {

                1 -> {
                    // The distance and time sliders share constraintSlider, so each mode shows one
                    // slider and hides the other.
                    dialogBinding.rangeSliderDistance.visibility = View.VISIBLE
                    dialogBinding.rangeSliderTime.visibility = View.GONE
                    dialogBinding.txtFilterDialogHeader.text = getString(R.string.distance)
                    dialogBinding.constraintSlider.visibility = View.VISIBLE
                    dialogBinding.linearDate.visibility = View.GONE
                    dialogBinding.recyclerViewFilter.visibility = View.GONE
                }

                2 -> {

                    // These calendars belong to this sheet alone. Whatever date the start calendar
                    // holds becomes the minimum for the end picker.
                    val calendarStartDate = Calendar.getInstance()
                    val calendarEndDate = Calendar.getInstance()

                    // Stores the picked start date, shows it, and only then enables the end-date
                    // field, so an end date cannot be picked first.
                    val startDateChck =
                        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                            calendarStartDate[Calendar.YEAR] = year
                            calendarStartDate[Calendar.MONTH] = monthOfYear
                            calendarStartDate[Calendar.DAY_OF_MONTH] = dayOfMonth
                            // Locale.US keeps the formatted digits ASCII on any device locale.
                            val myFormat = "yyyy-MM-dd" // mention the format you need
                            val sdf = SimpleDateFormat(myFormat, Locale.US)
                            startFilterDate = sdf.format(calendarStartDate.time)
                            dialogBinding.txtStartDateFilter.text = sdf.format(calendarStartDate.time)
                            dialogBinding.txtEndDateFilter.isEnabled = true
                        }

                    // Picking an end date is the only path that enables Apply in date mode, and
                    // only when the end date is not before the start date.
                    val endDateChck =
                        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                            calendarEndDate[Calendar.YEAR] = year
                            calendarEndDate[Calendar.MONTH] = monthOfYear
                            calendarEndDate[Calendar.DAY_OF_MONTH] = dayOfMonth
                            val myFormat = "yyyy-MM-dd" // mention the format you need
                            val sdf = SimpleDateFormat(myFormat, Locale.US)

                            // Only accept an end date on or after the start date.
                            if (calendarEndDate.timeInMillis >=
                                calendarStartDate.timeInMillis
                            ) {
                                endFilterDate = sdf.format(calendarEndDate.time)
                                dialogBinding.txtEndDateFilter.text = sdf.format(calendarEndDate.time)
                                // A valid end date enables Apply and turns it green. Picking only
                                // a start date never enables it.
                                dialogBinding.btnApply.isEnabled = true
                                dialogBinding.btnApply.setBackgroundResource(R.drawable.rectangle_button_green)
                            } else {
                                dialogBinding.btnApply.isEnabled = false
                                dialogBinding.btnApply.setBackgroundResource(R.drawable.rectangle_button_dark)
                                // An end date before the start date disables Apply and leaves
                                // endFilterDate at its earlier value.
                                Toast.makeText(requireActivity(), "Wrong date select", Toast.LENGTH_SHORT).show()
                            }
                        }

                    dialogBinding.txtStartDateFilter.setOnClickListener{
                        Log.d("Clicked", "Interview Date Clicked")
                        val datePickerDialog = DatePickerDialog(requireActivity(), startDateChck,
                            calendarStartDate[Calendar.YEAR], calendarStartDate[Calendar.MONTH],
                            calendarStartDate[Calendar.DAY_OF_MONTH])
                        // Stops a start date in the future.
                        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
                        datePickerDialog.show()
                    }

                    dialogBinding.txtEndDateFilter.setOnClickListener{
                        Log.d("Clicked", "Interview Date Clicked")
                        val datePickerDialog = DatePickerDialog(requireActivity(), endDateChck,
                            calendarEndDate[Calendar.YEAR], calendarEndDate[Calendar.MONTH],
                            calendarEndDate[Calendar.DAY_OF_MONTH])
                        // Keeps the end picker from offering days before the chosen start. The
                        // timestamp comparison in endDateChck still runs after any pick.
                        datePickerDialog.datePicker.minDate = calendarStartDate.timeInMillis
                        datePickerDialog.show()
                    }

                    dialogBinding.txtFilterDialogHeader.text = getString(R.string.dates)
                    dialogBinding.linearDate.visibility = View.VISIBLE
                    dialogBinding.constraintSlider.visibility = View.GONE
                    dialogBinding.recyclerViewFilter.visibility = View.GONE
                }

                3 -> {
                    dialogBinding.txtFilterDialogHeader.text = getString(R.string.category)
                    dialogBinding.linearDate.visibility = View.GONE
                    dialogBinding.constraintSlider.visibility = View.GONE
                    // The category list is filled further down, and only when tags are known.
                    dialogBinding.recyclerViewFilter.visibility = View.VISIBLE
                }

                4 -> {
                    dialogBinding.txtFilterDialogHeader.text = getString(R.string.time_hour)
                    // The time slider's upper label is a fixed string resource until the slider
                    // first moves.
                    dialogBinding.txtRangeEnd.text = getString(R.string.greter_10)
                    dialogBinding.rangeSliderDistance.visibility = View.GONE
                    dialogBinding.rangeSliderTime.visibility = View.VISIBLE
                    dialogBinding.linearDate.visibility = View.GONE
                    dialogBinding.constraintSlider.visibility = View.VISIBLE
                    dialogBinding.recyclerViewFilter.visibility = View.GONE
                }
            }
            // Closing without Apply changes no filter values, but the dismiss listener still runs
            // selectableBg.
            dialogBinding.imgCloseFilter.setOnClickListener { mBottomSheetDialog.dismiss() }

            // Reads both thumbs on every move. For values [5, 40] the labels become "5" and "> 40"
            // and the bounds become 5 and 40.
            dialogBinding.rangeSliderDistance.addOnChangeListener { slider, value, fromUser ->
                dialogBinding.txtRangStart.text = slider.values[0].toInt().toString()
                dialogBinding.txtRangeEnd.text = "> " + slider.values[1].toInt()
                startDisRange = slider.values[0].toInt()
                endDisRange = slider.values[1].toInt()

                // Apply is enabled only when both thumbs are above zero. For example, [0, 40]
                // disables it and [1, 40] enables it.
                if (startDisRange > 0 && endDisRange > 0) {
                    dialogBinding.btnApply.isEnabled = true
                    dialogBinding.btnApply.setBackgroundResource(R.drawable.rectangle_button_green)
                } else {
                    dialogBinding.btnApply.isEnabled = false
                    dialogBinding.btnApply.setBackgroundResource(R.drawable.rectangle_button_dark)
                }

            }

            // Works like the distance slider, but writes the time bounds. Both slider listeners
            // write into the same txtRangStart and txtRangeEnd labels.
            dialogBinding.rangeSliderTime.addOnChangeListener { slider, value, fromUser ->
                dialogBinding.txtRangStart.text = slider.values[0].toInt().toString()
                dialogBinding.txtRangeEnd.text = "> " + slider.values[1].toInt()
                startTimeRange = slider.values[0].toInt()
                endTimeRange = slider.values[1].toInt()

                if (startTimeRange > 0 && endTimeRange > 0) {
                    dialogBinding.btnApply.isEnabled = true
                    dialogBinding.btnApply.setBackgroundResource(R.drawable.rectangle_button_green)
                } else {
                    dialogBinding.btnApply.isEnabled = false
                    dialogBinding.btnApply.setBackgroundResource(R.drawable.rectangle_button_dark)
                }
            }

            // With no known tags the category chip is hidden. Otherwise the chip is shown and the
            // recycler is bound to list in every mode, though it is visible only in category mode.
            if (list == null || list!!.size == 0) {
                binding.chipFilterCategory.visibility = View.GONE
            } else {
                // Runs for every filter kind, so Apply starts enabled only if category ticks are
                // pending. A slider move or date pick then sets it.
                checkBtnApplyOn()
                binding.chipFilterCategory.visibility = View.VISIBLE
                val mLayoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                dialogBinding.recyclerViewFilter.layoutManager = mLayoutManager
                // Ticks in this adapter come back through checkClick into tempCateFilter.
                val mAdapter = FilterTagAdapter(list!!, this)
                dialogBinding.recyclerViewFilter.adapter = mAdapter
            }

            // Checks the network first. When offline it shows a popup and leaves the sheet open
            // with the values already chosen.
            dialogBinding.btnApply.setOnClickListener {
                val uc = UtilsClass(requireActivity())
                if (uc.isNetworkStatusAvailable(requireActivity())) {
                    // Marks only this kind as active, which selectableBg reads when the sheet is
                    // dismissed.
                    flagTrueFalse(flagView)
                    if (flagView == 1) {
                        // Any non-category filter drops category selections. It unticks the list,
                        // empties both category sets, then clearDataFilter zeroes the other kinds
                        // while keeping this one's values.
                        deSelectCategory()
                        categoryFilter = ArrayList()
                        tempCateFilter = ArrayList()
                        clearDataFilter(flagView)

                    }
                    // Date mode: clears categories the same way and keeps only startFilterDate and
                    // endFilterDate.
                    if (flagView == 2) {
                        deSelectCategory()
                        categoryFilter = ArrayList()
                        tempCateFilter = ArrayList()
                        clearDataFilter(flagView)
                    }
                    if (flagView == 3) {
                        // clearDataFilter(3) leaves tempCateFilter intact. The pending ticks then
                        // become the applied set, held as a separate copy of the list.
                        clearDataFilter(flagView)
                        categoryFilter =
                            ArrayList(tempCateFilter as ArrayList<CategoryData>)
                        updateListCategory(categoryFilter as ArrayList<CategoryData>)
                    }
                    // Time mode: clears categories and keeps only the time bounds.
                    if (flagView == 4) {
                        deSelectCategory()
                        categoryFilter = ArrayList()
                        tempCateFilter = ArrayList()
                        clearDataFilter(flagView)

                    }
                    // Every Apply switches to filtered paging from page 1 on an empty adapter,
                    // shows Clear Filter, and fetches through flag 1, which leads to
                    // getFilterTrips.
                    isFilter = 1
                    index = 1
                    rideTrackList = ArrayList()
                    setAdapterData(rideTrackList as ArrayList<RideTrackItem>)
                    binding.txtClearFilter.visibility = View.VISIBLE
                    getDynamicBearer(1)
                    // Dismissing fires selectableBg, which now sees the flags set by
                    // flagTrueFalse.
                    mBottomSheetDialog.dismiss()
                } else {
                    UtilsClass(requireActivity()).popup(
                        getString(R.string.check_internet),
                        getString(R.string.ok)
                    )
                }
            }

            // Runs on every dismiss, whether through Apply or the close icon.
            mBottomSheetDialog.setOnDismissListener { selectableBg() }
            mBottomSheetDialog.show()
        }
    }

    /**
     * Unticks every tag in place. It needs list to be non-null, which init and every reset make
     * sure of.
     */
    private fun deSelectCategory() {
        for (i in list!!.indices) {
            list!![i]?.isSelect = false
        }
    }

    /**
     * Reticks tags whose name matches an entry of keySetId, after unticking all of them. For
     * example, with list [A, B, C] and keys [B], only B ends up ticked.
     */
    private fun updateListCategory(keySetId: ArrayList<CategoryData>) {
        deSelectCategory()
        for (k in list!!.indices) {
            for (j in keySetId.indices) {
                if (list!![k]?.name == keySetId[j].name) {
                    list!![k]?.isSelect = true
                }
            }
        }
    }

    /**
     * Called by FilterTagAdapter on each tick change. Removal looks for an element equal to a new
     * CategoryData(name, true), so it depends on CategoryData's equals. Apply's state is rechecked
     * after each change.
     */
    override fun checkClick(name: String, isChecking: Boolean) {
        if (isChecking) {
            tempCateFilter?.add(CategoryData(name, isChecking))
            checkBtnApplyOn()

        } else {
            tempCateFilter?.remove(CategoryData(name, true))
            checkBtnApplyOn()
        }
    }

    /**
     * Needs a non-null tempCateFilter and an inflated dialogBinding.
     */
    private fun checkBtnApplyOn() {
        if (tempCateFilter!!.size > 0) {
            dialogBinding.btnApply.isEnabled = true
            dialogBinding.btnApply.setBackgroundResource(R.drawable.rectangle_button_green)
        } else {
            dialogBinding.btnApply.isEnabled = false
            dialogBinding.btnApply.setBackgroundResource(R.drawable.rectangle_button_dark)
        }
    }

    /**
     * Highlights the chip of the active filter kind. Branches are checked in order, with category
     * first. Every branch except the category one also throws away pending ticks and unticks the
     * list, so ticks left unapplied survive only while category is the active filter.
     */
    private fun selectableBg() {
        if (isCategory) {
            binding.chipFilterCategory.setBackgroundResource(R.drawable.stroke_line_dp_4)
            binding.chipFilterDistance.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            binding.chipFilterDates.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            binding.chipFilterTime.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
        } else if (isDistance) {
            tempCateFilter = ArrayList()
            deSelectCategory()
            binding.chipFilterCategory.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            binding.chipFilterDistance.setBackgroundResource(R.drawable.stroke_line_dp_4)
            binding.chipFilterDates.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            binding.chipFilterTime.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
        } else if (isDate) {
            tempCateFilter = ArrayList()
            deSelectCategory()
            binding.chipFilterCategory.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            binding.chipFilterDistance.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            binding.chipFilterDates.setBackgroundResource(R.drawable.stroke_line_dp_4)
            binding.chipFilterTime.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
        } else if (isTime) {
            tempCateFilter = ArrayList()
            deSelectCategory()
            binding.chipFilterCategory.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            binding.chipFilterDistance.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            binding.chipFilterDates.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            binding.chipFilterTime.setBackgroundResource(R.drawable.stroke_line_dp_4)
        } else {
            tempCateFilter = ArrayList()
            deSelectCategory()
            binding.chipFilterCategory.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            binding.chipFilterDistance.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            binding.chipFilterDates.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            binding.chipFilterTime.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
        }
    }

    /**
     * Any flagView outside 1 to 4 leaves all four flags unchanged.
     */
    private fun flagTrueFalse(flagView: Int) {
        if (flagView == 1) {
            isDistance = true
            isDate = false
            isCategory = false
            isTime = false
        } else if (flagView == 2) {
            isDistance = false
            isDate = true
            isCategory = false
            isTime = false
        } else if (flagView == 3) {
            isDistance = false
            isDate = false
            isCategory = true
            isTime = false
        } else if (flagView == 4) {
            isDistance = false
            isDate = false
            isCategory = false
            isTime = true
        }
    }


    /**
     * Zeroes every filter value except those of the kind in flag. For example, flag 2 keeps both
     * dates and resets the distance and time bounds. Flag 3 leaves tempCateFilter alone, and any
     * other value, such as 0, clears everything, including the applied categoryFilter.
     */
    private fun clearDataFilter(flag: Int) {
        if (flag == 1) {
            startTimeRange = 0
            endTimeRange = 0
            startFilterDate = ""
            endFilterDate = ""
            tempCateFilter = ArrayList()
        } else if (flag == 2) {
            startDisRange = 0
            endDisRange = 0
            startTimeRange = 0
            endTimeRange = 0
            tempCateFilter = ArrayList()
        } else if (flag == 3) {
            startDisRange = 0
            endDisRange = 0
            startTimeRange = 0
            endTimeRange = 0
            startFilterDate = ""
            endFilterDate = ""
        } else if (flag == 4) {
            startDisRange = 0
            endDisRange = 0
            startFilterDate = ""
            endFilterDate = ""
            tempCateFilter = ArrayList()
        } else {
            startDisRange = 0
            endDisRange = 0
            startTimeRange = 0
            endTimeRange = 0
            startFilterDate = ""
            endFilterDate = ""
            categoryFilter = ArrayList()
            tempCateFilter = ArrayList()
        }
    }


    /**
     * Shows the loader, fetches a bearer token, encrypts it and passes it to the request chosen by
     * flag: 1 getFilterTrips, 3 getFilterTripsPagination, 4 getTripsPagination, anything else
     * getTrips. The chosen request stops the loader.
     */
    fun getDynamicBearer(flag: Int) {
        val uc = UtilsClass(requireActivity())
        if (uc.isNetworkStatusAvailable(requireActivity())) {
            LoaderAnimation.showLoading(requireActivity(), "")
            ApiClient.getDynamicBearer(object : ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // The response can arrive after the fragment is detached, and requireActivity
                    // would then throw.
                    if (!isAdded) return

                    val utilsClass = UtilsClass(requireActivity())
                    // A new UtilsClass supplies the init vector and the salt key. The bearer from
                    // the response is encrypted with them.
                    var encryptedToken = utilsClass.encrypt(
                        response?.bearer.toString(),
                        UtilsClass(requireActivity()).initVector,
                        UtilsClass(requireActivity()).saltKey
                    )
                    // Removes line breaks and outer spaces so the encrypted token is passed on as
                    // a single line.
                    encryptedToken = encryptedToken?.replace("\n", "")?.trim()
                    val mbearer = encryptedToken.toString()
                    if (flag == 1) {
                        getFilterTrips(mbearer)
                    } else if (flag == 3) {
                        getFilterTripsPagination(mbearer)
                    } else if (flag == 4) {
                        getTripsPagination(mbearer)
                    } else {
                        getTrips(mbearer)
                    }
                }

                override fun onFailure(
                    code: Int?,
                    message: String?,
                    response: ApiResponse?
                ) {
                    // Cleared before the isAdded check, so the flag is reset even when the
                    // fragment is gone.
                    isLoading = false
                    if (!isAdded) return
                    LoaderAnimation.stopLoading(requireActivity())
                    // A failed unfiltered first load shows the full empty screen with retry. Any
                    // other flag, including both paging flags, shows the empty view that keeps the
                    // filter bar.
                    if (flag == 0) {
                        visibleEmpty(message.toString())
                    } else {
                        visibleFilterEmpty(message.toString())
                    }
                }

            })
        } else {
            // Offline on the first load shows the retry screen. Offline for filters or paging
            // shows a popup and keeps the current list.
            isLoading = false
            LoaderAnimation.stopLoading(requireActivity())
            if (flag == 0) {
                visibleInternet()
            } else {
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }
    }


    /**
     * Loads an unfiltered page at the current index and also rebuilds the category tags. It passes
     * 0 where the filtered calls pass 1. A null auth key skips the request.
     */
    private fun getTrips(encryptedBearer: String) {
        val handleInternet = UtilsClass(requireActivity())
        if (handleInternet.isNetworkStatusAvailable(requireActivity())) {
            val authToken = sessionManager?.storedAuthKey
            if (authToken != null) {
                ApiClient.getTrips(
                    "myTrips", index, 0, authToken, encryptedBearer, object : ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                // The response reports errors as the string "false", not a
                                // boolean.
                                if (response?.is_error == "false") {
                                    jsonObject = Gson().fromJson(
                                        response?.data,
                                        TripData::class.java
                                    )
                                    // Each successful load replaces list with fresh, unticked
                                    // tags. Missing or empty tags hide the category chip.
                                    val filter = jsonObject?.filter_tag
                                    if (filter != null && filter.isNotEmpty()) {
                                        binding.chipFilterCategory.visibility = View.VISIBLE
                                        list = ArrayList()
                                        for (i in filter.indices) {
                                            list?.add(CategoryData(filter[i], false))
                                        }
                                    } else {
                                        binding.chipFilterCategory.visibility = View.GONE
                                    }
                                    if (jsonObject?.ride_track == null || jsonObject?.ride_track?.size == 0) {
                                        visibleNoRideData(response?.message.toString())
                                    } else {
                                        visibleTrips()
                                        // Keeps the page and appends it to the adapter through
                                        // getMoreItems, which also clears isLoading.
                                        rideTrackList = jsonObject?.ride_track
                                        rideTrackList?.let { getMoreItems(it) }
                                    }
                                } else {
                                    // Error code "404" clears all session data, "104" shows the
                                    // message as a toast, and any other code shows the no-rides
                                    // screen.
                                    if (response?.error_code == "404") {
                                        sessionManager?.clearAllData(requireActivity())
                                    } else if (response?.error_code == "104") {
                                        Toast.makeText(
                                            requireActivity(),
                                            response?.message.toString(),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        visibleNoRideData(response?.message.toString())
                                    }
                                }
                            }
                        }

                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                // A transport failure with HTTP code 404 clears the session.
                                // Otherwise the full empty screen with retry shows the response's
                                // message.
                                if (code != null && code == 404) {
                                    sessionManager?.clearAllData(requireActivity())
                                } else {
                                    visibleEmpty(response?.message.toString())
                                }
                            }
                        }
                    })
            }
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            visibleInternet()
        }
    }

    /**
     * Fetches the next unfiltered page, with index already raised by the scroll listener. An empty
     * page shows a toast and leaves the list as it was.
     */
    private fun getTripsPagination(encryptedBearer: String) {
        val handleInternet = UtilsClass(requireActivity())
        if (handleInternet.isNetworkStatusAvailable(requireActivity())) {
            val authToken = sessionManager?.storedAuthKey
            if (authToken != null) {
                ApiClient.getTrips(
                    "myTrips", index, 0, authToken, encryptedBearer, object : ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                if (response?.is_error == "false") {
                                    jsonObject = Gson().fromJson(
                                        response?.data,
                                        TripData::class.java
                                    )

                                    if (jsonObject?.ride_track == null || jsonObject?.ride_track?.size == 0) {
                                       Toast.makeText(
                                            requireActivity(),
                                            response?.message.toString(),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        visibleTrips()
                                        rideTrackList = jsonObject?.ride_track
                                        rideTrackList?.let {
                                            getMoreItems(it)
                                        }
                                    }
                                } else {
                                    // Cleared on an error so that the next scroll can retry the
                                    // page.
                                    isLoading = false
                                    if (response?.error_code == "404") {
                                        sessionManager?.clearAllData(requireActivity())
                                    } else {
                                        Toast.makeText(
                                            requireActivity(),
                                            response?.message.toString(),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }
                        }

                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                if (code != null && code == 404) {
                                    sessionManager?.clearAllData(requireActivity())
                                } else {
                                    isLoading = false
                                    Toast.makeText(requireActivity(), message.toString(), Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    })
            }
        } else {
            isLoading = false
            LoaderAnimation.stopLoading(requireActivity())
            UtilsClass(requireActivity()).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }


    /**
     * Fetches filtered page index. It sends every range and date field, even those zeroed or
     * emptied by clearDataFilter, plus the applied category names as a JSON array.
     */
    private fun getFilterTrips(encryptedBearer: String) {
        val handleInternet = UtilsClass(requireActivity())
        if (handleInternet.isNetworkStatusAvailable(requireActivity())) {
            val keyUpdate = JSONArray()
            // Only ticked entries are sent. For example, categoryFilter [A ticked, B ticked] sends
            // ["A","B"], and an empty set sends [].
            if (categoryFilter == null || categoryFilter!!.size != 0) {
                categoryFilter?.let {
                    for (box in it) {
                        if (box.isSelect) {
                            keyUpdate.put(box.name)
                        }
                    }
                }
            }
            val authToken = sessionManager?.storedAuthKey
            if (authToken != null) {
                ApiClient.getFilterTrips(
                    "myTrips", index, 1,
                    startDisRange.toString(), endDisRange.toString(), startTimeRange.toString(),
                    endTimeRange.toString(), startFilterDate, endFilterDate, keyUpdate, authToken, encryptedBearer, object : ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                if (response?.is_error == "false") {
                                    // This local shadows the field, so filtered responses do not
                                    // update jsonObject or the category list.
                                    val jsonObject = Gson().fromJson(
                                        response?.data,
                                        TripData::class.java
                                    )
                                    // No matching rides shows the empty view but keeps the filter
                                    // bar, so the user can change or clear the filter.
                                    if (jsonObject?.ride_track == null || jsonObject.ride_track.size == 0) {
                                        visibleFilterEmpty(response?.message.toString())
                                    } else {
                                        visibleTrips()
                                        rideTrackList = jsonObject.ride_track
                                        rideTrackList?.let {
                                            getMoreItems(it)
                                        }
                                    }
                                } else {
                                    if (response?.error_code == "404") {
                                        sessionManager?.clearAllData(requireActivity())
                                    } else if (response?.error_code == "104") {

                                        Toast.makeText(
                                            requireActivity(),
                                            response?.message.toString(),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        visibleFilterEmpty(response?.message.toString())
                                    }
                                }
                            }
                        }

                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                if (code != null && code == 404) {
                                    sessionManager?.clearAllData(requireActivity())
                                } else {
                                    // A transport failure here uses the full empty screen with
                                    // retry, whose button reloads unfiltered.
                                    visibleEmpty(message.toString())
                                }
                            }
                        }
                    })
            }
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            UtilsClass(requireActivity()).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }

    /**
     * Same request as getFilterTrips, but for later pages. An empty page shows a toast instead of
     * replacing the list.
     */
    private fun getFilterTripsPagination(encryptedBearer: String) {
        val handleInternet = UtilsClass(requireActivity())
        if (handleInternet.isNetworkStatusAvailable(requireActivity())) {
            val keyUpdate = JSONArray()
            if (categoryFilter == null || categoryFilter!!.size != 0) {
                categoryFilter?.let {
                    for (box in it) {
                        if (box.isSelect) {
                            keyUpdate.put(box.name)
                        }
                    }
                }
            }
            val authToken = sessionManager?.storedAuthKey
            if (authToken != null) {
                ApiClient.getFilterTrips(
                    "myTrips", index, 1,
                    startDisRange.toString(), endDisRange.toString(), startTimeRange.toString(),
                    endTimeRange.toString(), startFilterDate, endFilterDate, keyUpdate, authToken, encryptedBearer, object : ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                if (response?.is_error == "false") {
                                    val jsonObject = Gson().fromJson(
                                        response?.data,
                                        TripData::class.java
                                    )
                                    if (jsonObject?.ride_track == null || jsonObject.ride_track.size == 0) {
                                        Toast.makeText(
                                            requireActivity(),
                                            response?.message.toString(),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        visibleTrips()
                                        rideTrackList = jsonObject.ride_track
                                        rideTrackList?.let {
                                            getMoreItems(it)
                                        }
                                    }
                                } else {
                                    // Cleared on a server error so the next scroll can retry.
                                    isLoading = false
                                    if (response?.error_code == "404") {
                                        sessionManager?.clearAllData(requireActivity())
                                    } else {
                                        Toast.makeText(
                                            requireActivity(),
                                            response?.message.toString(),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }
                        }

                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                if (code != null && code == 404) {
                                    sessionManager?.clearAllData(requireActivity())
                                } else {
                                    isLoading = false
                                    Toast.makeText(
                                        requireActivity(),
                                        response?.message.toString(),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    })
            }
        } else {
            isLoading = false
            LoaderAnimation.stopLoading(requireActivity())
            UtilsClass(requireActivity()).popup(
                getString(R.string.check_internet),
                getString(R.string.ok)
            )
        }
    }

    /**
     * Shows the list and the filter bar and hides both placeholder screens.
     */
    private fun visibleTrips() {
        binding.internetTrips.root.visibility = View.GONE
        binding.emptyTrips.root.visibility = View.GONE
        binding.linearFilterTrip.visibility = View.VISIBLE
        binding.recyclerTrips.visibility = View.VISIBLE
    }

    private fun visibleInternet() {
        binding.internetTrips.root.visibility = View.VISIBLE
        binding.emptyTrips.root.visibility = View.GONE
        binding.linearFilterTrip.visibility = View.GONE
        binding.recyclerTrips.visibility = View.GONE
        // Retry reloads the unfiltered first page through flag 0.
        binding.internetTrips.btnRefreshAgain.setOnClickListener { getDynamicBearer(0) }
    }

    /**
     * Hides the filter bar and shows msg, parsed as legacy HTML, with a visible Try Again that
     * reloads unfiltered.
     */
    private fun visibleEmpty(msg: String) {
        binding.internetTrips.root.visibility = View.GONE
        binding.emptyTrips.root.visibility = View.VISIBLE
        binding.linearFilterTrip.visibility = View.GONE
        binding.recyclerTrips.visibility = View.GONE
        binding.emptyTrips.txtEmptyCycle.text = HtmlCompat.fromHtml(
            msg,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        binding.emptyTrips.btnOtherHub.visibility = View.VISIBLE
        binding.emptyTrips.btnOtherHub.text = getString(R.string.try_again)
        binding.emptyTrips.btnOtherHub.setOnClickListener {
            getDynamicBearer(
                0
            )
        }
        binding.emptyTrips.imgEmptyPlace.setImageResource(R.drawable.ic_empty_cycle)
    }

    /**
     * Same screen as visibleEmpty, but the button is INVISIBLE: it keeps its layout space and
     * cannot be tapped.
     */
    private fun visibleNoRideData(msg: String) {
        binding.internetTrips.root.visibility = View.GONE
        binding.emptyTrips.root.visibility = View.VISIBLE
        binding.linearFilterTrip.visibility = View.GONE
        binding.recyclerTrips.visibility = View.GONE
        binding.emptyTrips.txtEmptyCycle.text = HtmlCompat.fromHtml(
            msg,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        binding.emptyTrips.btnOtherHub.visibility = View.INVISIBLE
        binding.emptyTrips.btnOtherHub.text = getString(R.string.try_again)
        binding.emptyTrips.btnOtherHub.setOnClickListener {
            getDynamicBearer(
                0
            )
        }
        binding.emptyTrips.imgEmptyPlace.setImageResource(R.drawable.ic_empty_cycle)
    }

    /**
     * Keeps the filter bar visible and hides the button. No click listener is set here.
     */
    private fun visibleFilterEmpty(msg: String) {
        binding.internetTrips.root.visibility = View.GONE
        binding.emptyTrips.root.visibility = View.VISIBLE
        binding.linearFilterTrip.visibility = View.VISIBLE
        binding.recyclerTrips.visibility = View.GONE
        binding.emptyTrips.txtEmptyCycle.text = HtmlCompat.fromHtml(
            msg,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        binding.emptyTrips.btnOtherHub.visibility = View.INVISIBLE
        binding.emptyTrips.imgEmptyPlace.setImageResource(R.drawable.ic_empty_cycle)
    }

    /*
       set adapter data on recyclerView
    */
    fun getMoreItems(event: ArrayList<RideTrackItem>) {
        // Clears isLoading before appending. If no adapter has been set, nothing is added.
        isLoading = false
        mAdapter?.addData(event)
    }

    /**
     * Replaces the layout manager and the adapter and adds a paging scroll listener. Callers pass
     * an empty list.
     */
    private fun setAdapterData(rideTrack: ArrayList<RideTrackItem>) {
        val mLayoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        binding.recyclerTrips.layoutManager = mLayoutManager
        // Loads the next page once the list is scrolled to its end
        binding.recyclerTrips.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Paging starts when the last visible row reaches the end. For example, 5 visible
                // rows from position 15 with 20 items gives 5 + 15 >= 20, so page index + 1 is
                // requested.
                val visibleItemCount = mLayoutManager.childCount
                val totalItemCount = mLayoutManager.itemCount
                val firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition()
                if (!isLoading && !isLastPage) {
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount
                        && firstVisibleItemPosition >= 0
                    ) {
                        // Set before the request so further scroll events are ignored until a
                        // callback clears it.
                        isLoading = true
                        index++
                        if (isFilter == 1) {
                            getDynamicBearer(3)
                        } else {
                            getDynamicBearer(4)
                        }
                    }
                }
            }
        })
        mAdapter = RideTrackAdapter(rideTrack, requireActivity(), this)
        binding.recyclerTrips.adapter = mAdapter
        // clearData runs right after the adapter is attached, before any page arrives.
        mAdapter?.clearData()
    }

    /*
           Show and set data of selected ride on dialog
        */
    override fun tripClick(rideTrack: RideTrackItem) {
        lifecycleScope.launchWhenResumed {
            val sharingBinding = ShareTripDialogBinding.inflate(layoutInflater)
            val builder = Dialog(requireActivity())
            builder.setContentView(sharingBinding.root)
            val window = builder.window
            // Full size with a transparent window background, so only the layout's own content
            // shows.
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


            hasStartedSnapshotGeneration = false

            // The distance string is shown with "Km" appended directly; calories get " Kcal".
            sharingBinding.txtDistanceLive.text = rideTrack.rideDistance + "Km"
            sharingBinding.txtCalories.text = "${rideTrack.calories} Kcal"
            sharingBinding.txtTimeLive.text = rideTrack.rideDuration

            mapView = sharingBinding.mapbox
            // The MapView is in a dialog, not in the fragment's layout, so its lifecycle is driven
            // by hand here and undone in the dismiss listener.
            mapView?.onCreate(null)
            mapView?.onStart()
            mapView?.onResume()
            // Looked up in the dialog's view tree. The snapshot is shown in imageView, and
            // cardView is the area captured for sharing.
            val imageView = builder.findViewById<AppCompatImageView>(R.id.imgScreenshot)
            val cardView = builder.findViewById<CardView>(R.id.cardView2)

            // Everything that draws needs the loaded style, so camera, route and snapshot setup
            // all run inside the setStyle callback.
            mapView?.getMapAsync { mapboxMap ->
                mapboxMap.setStyle("mapbox://styles/mapbox/outdoors-v11") { style ->
                    mapboxMapTrip = mapboxMap
                    mapboxMap.uiSettings.isAttributionEnabled = false
                    mapboxMap.uiSettings.isScaleVelocityAnimationEnabled = false
                    mapboxMap.uiSettings.isLogoEnabled = false
                    // Turns off attribution, logo and all gestures, so the map serves only as a
                    // static picture for the snapshot.
                    mapboxMap.uiSettings.setAllGesturesEnabled(false)
                    // A ride with a single recorded point is centred on originLatLong at zoom 16
                    // instead of drawing a line.
                    if (rideTrack.latlongArray.size == 1) {
                        if (!rideTrack.originLatLong.isNullOrEmpty()) {
                            // originLatLong is parsed as "longitude,latitude": the first field
                            // becomes lng. A value without a comma, or with non-numeric parts,
                            // throws here.
                            val split = rideTrack.originLatLong.split(",")
                            val lng = split[0].toDouble()
                            val lat = split[1].toDouble()
                            mapboxMap.animateCamera(
                                CameraUpdateFactory
                                    .newLatLngZoom(LatLng(lat, lng),16.0)
                            )
                        }
                    } else {
                        // Points with a missing latitude or longitude are skipped. LatLng takes
                        // latitude first, while Point.fromLngLat takes longitude first.
                        val points: ArrayList<Point> = ArrayList()
                        val latLngBoundsBuilder = LatLngBounds.Builder()
                        for (i in 0 until rideTrack.latlongArray.size) {
                            val mLat = rideTrack.latlongArray[i].lat
                            val mlong = rideTrack.latlongArray[i].long
                            if (!mLat.isNullOrEmpty() && !mlong.isNullOrEmpty()) {
                                val lat_double = mLat.toDouble()
                                val long_double = mlong.toDouble()
                                latLngBoundsBuilder.include(
                                    LatLng(
                                        lat_double,
                                        long_double
                                    )
                                )
                                points.add(Point.fromLngLat(long_double, lat_double))
                            }
                        }
                        // The camera is fitted only when at least two valid points remain. With
                        // fewer, the camera stays where it was.
                        if (points.size > 1) {
                            val latLngBounds = latLngBoundsBuilder.build()

                            // Padding is 7% of the map's pixel height. For example, a 900 px map
                            // gives 63 px on each side.
                            val value = (sharingBinding.mapbox.height * 0.07f).toInt()
                            mapboxMap.animateCamera(
                                CameraUpdateFactory
                                    .newLatLngBounds(latLngBounds, value)
                            )
                        }
                        // The source and layer ids are fixed strings. Each dialog creates a new
                        // MapView and style, so they are added once per style.
                        val routeSource = GeoJsonSource("ROUTE_SOURCE_ID")
                        style.addSource(routeSource)
                        val routeLayer = LineLayer("ROUTE_LAYER_ID", "ROUTE_SOURCE_ID")
                            .withProperties(
                                PropertyFactory.lineCap("round"),
                                PropertyFactory.lineJoin("round"),
                                PropertyFactory.lineWidth(3f),
                                PropertyFactory.lineColor(Color.parseColor("#41CD0A"))
                            )
                        style.addLayer(routeLayer)
                        val source = style.getSourceAs<GeoJsonSource>("ROUTE_SOURCE_ID")
                        // The line is drawn from the collected points, with the layer's round caps
                        // and 3-pixel width.
                        source?.setGeoJson(LineString.fromLngLats(points))
                    }

                    // Waits 1000 ms so the camera animation and tiles can settle. Then the
                    // snapshot is shown in imageView and the live map is hidden, so captures of
                    // cardView contain a static bitmap.
                    Handler(Looper.getMainLooper()) // UI Handler
                        .postDelayed(
                            {
                            mapboxMapTrip?.snapshot { snapshot ->
                                imageView.setImageBitmap(snapshot)
                                imageView.visibility = View.VISIBLE
                                mapView?.visibility = View.GONE
                            }
                        }, 1000
                        )

                    // Each share button captures cardView, saves it through
                    // MediaStore.Images.Media.insertImage, and sends the returned content URI
                    // string to another app. A missing app shows a toast; any other error is
                    // logged and also shows a toast.
                    sharingBinding.linearStories.setOnClickListener(View.OnClickListener {
                        try {
                            val bitmap = getScreenShotFromView(cardView)
                            val stream = ByteArrayOutputStream()
                            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                            val path =
                                MediaStore.Images.Media.insertImage(requireActivity().contentResolver, bitmap, "share_image" + System.currentTimeMillis(), null)
                            val uri = Uri.parse(path)
                            // Sends a story intent to one fixed package, with read permission
                            // granted on the image URI.
                            val storiesIntent = Intent("com.instagram.share.ADD_TO_STORY")
                            storiesIntent.setDataAndType(uri, "image/*")
                            storiesIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            storiesIntent.setPackage("com.instagram.android")
                            try {
                                requireActivity().startActivity(storiesIntent)
                            } catch (e: ActivityNotFoundException) {
                                Toast.makeText(requireActivity(), "App not Installed", Toast.LENGTH_SHORT).show()
                            }
                        } catch (e: Exception) {
                            Log.e("Error on sharing", "$e ")
                            Toast.makeText(context, "App not Installed", Toast.LENGTH_SHORT).show()
                        }
                    })
                    // ACTION_SEND to a fixed package with the image as EXTRA_STREAM. This button
                    // starts the activity through the fragment, while the others call
                    // requireActivity().
                    sharingBinding.linearWhatsApp.setOnClickListener(View.OnClickListener {
                        try {
                            val bitmap = getScreenShotFromView(cardView)
                            val stream = ByteArrayOutputStream()
                            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                            val path =
                                MediaStore.Images.Media.insertImage(requireActivity().contentResolver, bitmap, "share_image" + System.currentTimeMillis(), null)
                            val uri = Uri.parse(path)
                            val whatsappIntent = Intent()
                            whatsappIntent.action = Intent.ACTION_SEND
                            whatsappIntent.setPackage("com.whatsapp")
                            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri)
                            whatsappIntent.type = "image/*"
                            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            try {
                                startActivity(whatsappIntent)
                            } catch (e: ActivityNotFoundException) {
                                Toast.makeText(requireActivity(), "App not Installed", Toast.LENGTH_SHORT).show()
                            }
                        } catch (e: Exception) {
                            Log.e("Error on sharing", "$e ")
                            Toast.makeText(context, "App not Installed", Toast.LENGTH_SHORT).show()
                        }
                    })
                    // Same send pattern with another fixed package; this intent adds no
                    // read-permission flag.
                    sharingBinding.linearTwitter.setOnClickListener(View.OnClickListener {
                        try {
                            val bitmap = getScreenShotFromView(cardView)
                            val stream = ByteArrayOutputStream()
                            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                            val path =
                                MediaStore.Images.Media.insertImage(requireActivity().contentResolver, bitmap, "share_image" + System.currentTimeMillis(), null)
                            val uri = Uri.parse(path)
                            val twitterIntent = Intent()
                            twitterIntent.action = Intent.ACTION_SEND
                            twitterIntent.putExtra(Intent.EXTRA_STREAM, uri)
                            twitterIntent.type = "image/*"
                            twitterIntent.setPackage("com.twitter.android")
                            try {
                                requireActivity().startActivity(twitterIntent)
                            } catch (e: ActivityNotFoundException) {
                                Toast.makeText(requireActivity(), "App not Installed", Toast.LENGTH_SHORT).show()
                            }
                        } catch (e: Exception) {
                            Log.e("Error on sharing", "$e ")
                            Toast.makeText(context, "App not Installed", Toast.LENGTH_SHORT).show()
                        }
                    })

                    // No package is set, so the system chooser lists every app that accepts the
                    // image.
                    sharingBinding.linearMore.setOnClickListener(View.OnClickListener {
                        try {
                            val bitmap = getScreenShotFromView(cardView)
                            val stream = ByteArrayOutputStream()
                            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                            val path =
                                MediaStore.Images.Media.insertImage(requireActivity().contentResolver, bitmap, "share_image" + System.currentTimeMillis(), null)
                            val uri = Uri.parse(path)
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                            shareIntent.type = "image/*"
                            try {
                                startActivity(Intent.createChooser(shareIntent, "Share Using"))
                            } catch (e: ActivityNotFoundException) {
                                Toast.makeText(requireActivity(), "App not Installed", Toast.LENGTH_SHORT).show()
                            }
                        } catch (e: Exception) {
                            Log.e("Error on sharing", "$e ")
                            Toast.makeText(context, "App not Installed", Toast.LENGTH_SHORT).show()
                        }
                    })
                }
            }


            val imgClose = sharingBinding.imgClose
            // Cancels any pending snapshotter before dismissing. The dismiss listener then tears
            // down the map.
            imgClose.setOnClickListener {
                if (mapSnapShooter != null) {
                    mapSnapShooter?.cancel()
                }
                builder.dismiss()
            }
            // Ends the MapView lifecycle started in tripClick, in reverse order. It runs on every
            // dismissal.
            builder.setOnDismissListener {
                sharingBinding.mapbox.onPause()
                sharingBinding.mapbox.onStop()
                sharingBinding.mapbox.onDestroy()
            }
            builder.show()
        }
    }

    /**
     * Draws v into a new ARGB_8888 bitmap of its measured size. If the view has not been measured,
     * its size is zero, createBitmap throws, and null is returned after logging.
     */
    private fun getScreenShotFromView(v: View): Bitmap? {
        var screenshot: Bitmap? = null
        try {
            screenshot = Bitmap.createBitmap(v.measuredWidth, v.measuredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(screenshot)
            v.draw(canvas)
        } catch (e: Exception) {
            Log.e("GFG", "Failed to capture screenshot because:" + e.message)
        }
        return screenshot
    }

    /**
     * Cancels any pending snapshotter whenever the fragment pauses.
     */
    override fun onPause() {
        super.onPause()
        if (mapSnapShooter != null) {
            mapSnapShooter?.cancel()
        }
    }
}
