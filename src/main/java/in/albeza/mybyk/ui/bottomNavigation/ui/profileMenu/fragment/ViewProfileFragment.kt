/*
 * Shows a rider's profile: name, photo, location, verification badge, lifetime totals, current
 * subscription plan, and a line chart of ride distance per day for a chosen week. The fragment
 * first draws from the ProfileData JSON passed in its arguments. It reloads from the server after
 * the edit screen returns a success flag, or after the user picks a date range. Each reload goes
 * through getDynamicBearer, which fetches and encrypts a bearer token, then getUserProfile, which
 * replaces the shared profile and calls setUserProfileData again. The chart axis labels are read
 * from scoreList, which setDataToLineChart rebuilds on every redraw.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.gson.Gson
import com.zoho.livechat.android.modules.common.DataModule
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentViewProfileBinding
import `in`.albeza.mybyk.graph.GraphScoreData
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model.AllRidesData
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model.ProfileData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

class ViewProfileFragment : Fragment(), View.OnClickListener {

    private var sessionManager: SessionManager? = null
    private var dateFormat: SimpleDateFormat? = null

    /**
     * Stores the profile as JSON under the "profileData" key, which init later reads back with
     * Gson. A fragment built any other way has no such argument and fails in init.
     */
    fun newInstance(profileData: ProfileData): ViewProfileFragment {
        val bundle = Bundle()
        bundle.putString("profileData", DataModule.getGson().toJson(profileData))
        val fragment = ViewProfileFragment()
        fragment.arguments = bundle
        return fragment
    }

    private lateinit var binding: FragmentViewProfileBinding

    /**
     * Keeps the inflated binding in a lateinit field, so every view access in this class assumes
     * onCreateView has already run.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = FragmentViewProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Holds the profile currently on screen. It is set in init from the arguments and replaced
     * after each successful server reload; setDataGraph reads it directly.
     */
    private lateinit var profile: ProfileData

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        init()
    }

    /**
     * First step of every reload. It checks the network, shows the loader, fetches a bearer,
     * encrypts it with the init vector and salt key from UtilsClass, strips newlines and
     * surrounding spaces, and hands the result to getUserProfile. The loader stays up until
     * getUserProfile's callbacks stop it.
     */
    private fun getDynamicBearer(mode: Int, startDate: String, endDate: String) {
        if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
            LoaderAnimation.showLoading(requireActivity(), "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(result: ApiResponse?) {

                    val encryption = UtilsClass(requireActivity()).encrypt(
                        result?.bearer.toString(),
                        UtilsClass(requireActivity()).getInitVector(),
                        UtilsClass(requireActivity()).getSaltKey()
                    )

                    // Mode 1 sends the picked range. Any other mode sends empty start and end
                    // dates, so the server chooses the default period.
                    if (mode == 1) {
                        getUserProfile(startDate, endDate, encryption?.replace("\n", "")?.trim().toString())
                    } else {
                        getUserProfile("", "", encryption?.replace("\n", "")?.trim().toString())
                    }

                }

                // A failed token fetch never reaches getUserProfile, so the loader is stopped here
                // and the error text replaces the profile content.
                override fun onFailure(code: Int?, errorResponse: String?, data: ApiResponse?) {
                    LoaderAnimation.stopLoading(requireActivity())
                    visibleEmptyView(errorResponse.toString())
                }

            })
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            visibleNoInternetView()
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts,
     * which registerForActivityResult requires.
     */
    private val resultEditScreen: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data != null) {
                    // The profile is reloaded without a date range only when the edit screen
                    // returns RESULT_OK and the extra "backcall" equals 1. Any other result leaves
                    // the shown data as it is.
                    if (result.data?.getIntExtra("backcall", 0) == 1) {
                        getDynamicBearer(0, "", "")
                    }
                }
            }
        }

    /**
     * Runs on every onViewCreated. It creates the session manager, wires click listeners, and
     * draws the profile passed in the arguments before any network call is made.
     */
    private fun init() {

        sessionManager = SessionManager(requireActivity())

        binding.imgEdit.setOnClickListener(this)
        binding.imgPreviousNav.setOnClickListener(this)
        binding.imgNextNav.setOnClickListener(this)

        var gson = Gson()
        // The non-null assertion throws if the "profileData" argument is absent, so this fragment
        // must be created through newInstance.
        profile = gson.fromJson(arguments?.getString("profileData")!!, ProfileData::class.java)
        setUserProfileData(profile)
        binding.linearWeekLine.setOnClickListener(this)

        // The date picker callback later formats the server's yyyy-MM-dd request dates with this
        // formatter.
        dateFormat = SimpleDateFormat("yyyy-MM-dd")
    }

    /**
     * Only the edit icon and the week line have branches here. Clicks on any other view registered
     * with this listener do nothing.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.imgEdit -> {
                resultEditScreen.launch(Intent(requireActivity(), EditProfileActivity::class.java))
            }
            R.id.linearWeekLine -> {
                openDatePicker()
            }
        }
    }

    /**
     * Second step of a reload. It needs both a stored auth key and the encrypted bearer. When
     * getStoredAuthKey yields null, the let block is skipped and no request is sent.
     */
    private fun getUserProfile(startData: String, endData: String, encryptedBearer: String) {
        if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
            sessionManager?.getStoredAuthKey()?.let { authKey ->
                ApiClient.getUserProfile(
                    "getDetails", startData, endData,
                    authKey, encryptedBearer,
                    object : ApiClient.ApiRequestCallback {
                        override fun onResponse(data: ApiResponse?) {
                            LoaderAnimation.stopLoading(requireActivity())
                            // The error flag is compared as the string "false". Any other value,
                            // including a missing response, is treated as an error and shows the
                            // server message as a toast.
                            if (data?.is_error() == "false") {
                                visibleDataView()
                                // The whole profile is replaced before redrawing, because
                                // setDataGraph reads the profile field rather than its parameter.
                                profile = Gson().fromJson(data?.data, ProfileData::class.java)
                                setUserProfileData(profile)
                            } else {
                                Toast.makeText(requireActivity(), data?.message, Toast.LENGTH_SHORT).show()
                            }
                        }

                        override fun onFailure(code: Int?, errorResponse: String?, data: ApiResponse?) {
                            LoaderAnimation.stopLoading(requireActivity())
                            // A 404 clears all stored session data instead of showing the error.
                            // Every other failure code shows the error text in the empty view.
                            if (code != 404) {
                                visibleEmptyView(errorResponse.toString())
                            } else {
                                sessionManager?.clearAllData(requireActivity())
                            }
                        }

                    })
            }
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            visibleNoInternetView()
        }
    }

    /**
     * Redraws every section from profileData and forces the content view visible. The graph is
     * drawn first and the overview fields after it.
     */
    private fun setUserProfileData(profileData: ProfileData) {
        visibleDataView()

        // setDataGraph reads the profile field for the chart. Both callers assign that field
        // before calling here, so the two refer to the same object.
        setDataGraph(profileData.allRidesData)

        // A photo is loaded only when overview and photograph are present and the URL is
        // non-empty. Otherwise the image view keeps whatever it already shows. Glide caches all
        // variants on disk and shows ic_user if loading fails.
        if (profileData.overview != null) {
            if (profileData.overview.photograph != null) {
                if (profileData.overview.photograph.isNotEmpty()) {
                    Glide.with(requireActivity())
                        .load(profileData.overview.photograph)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.ic_user)
                        .into(binding.imgProfileView)
                }
            }
        }

        // The name is written only when the first name is non-empty. The last name is appended
        // after a space even if it is blank.
        if (profileData.overview.firstName.isNotEmpty()) {
            binding.txtProfileName.setText(profileData.overview.firstName + " " + profileData.overview.lastName)
        }

        if (profileData.overview.isKycVerify) {
            binding.badge.visibility = View.VISIBLE
        } else {
            binding.badge.visibility = View.GONE
        }

        // The location row is shown only when city1 has text, and is hidden otherwise.
        if (profileData.overview.city1.isNotEmpty()) {
            binding.linearLocation.visibility = View.VISIBLE
            binding.txtProfileCity.setText(profileData.overview.city1)
        } else {
            binding.linearLocation.visibility = View.GONE
        }

        when {
            // When the total has text, the value and its unit are joined with a space, for example
            // "250" and "kcal" give "250 kcal". A null or empty total falls back to the
            // zero-calories string resource.
            profileData.totalCalories != null && profileData.totalCalories?.length!! > 0 -> {
                binding.txtTotalCalories.setText(profileData.totalCalories.toString() + " " + profileData.caloriesUnit.toString())
            }
            else -> {
                binding.txtTotalCalories.setText(getString(R.string._0_kcal))
            }
        }

        when {
            // Follows the same rule as calories: the value plus its unit, or the zero-kilometres
            // string resource when the value is null or empty.
            profileData.total_ride_distance != null && profileData.total_ride_distance?.length!! > 0 -> {
                binding.txtPRideDistance.setText(profileData.total_ride_distance.toString() + " " + profileData.total_ride_unint.toString())
            }
            else -> {
                binding.txtPRideDistance.setText(getString(R.string._0kms))
            }
        }

        binding.txtTrips.setText(profileData.totalTrips.toString())

        // The plan card is shown only when subscriptionName is non-empty. Each field inside it is
        // set only when its value is non-null, so a null field keeps its previous text.
        if (profileData.singleUserSubscriptionDetails.subscriptionName != null && profileData.singleUserSubscriptionDetails.subscriptionName?.length!! > 0) {
            binding.constraintLayoutPlan.visibility = View.VISIBLE
            if (profileData.singleUserSubscriptionDetails.currentPlanLabel != null) {
                binding.txtRunningPlanLabel.setText(
                    HtmlCompat.fromHtml(
                        profileData.singleUserSubscriptionDetails.currentPlanLabel.toString(),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                )
            }
            if (profileData.singleUserSubscriptionDetails.subscriptionName != null) {
                binding.txtRunningPlanName.setText(
                    HtmlCompat.fromHtml(
                        profileData.singleUserSubscriptionDetails.subscriptionName.toString(),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                )
            }
            if (profileData.singleUserSubscriptionDetails.subscriptionAmount != null) {
                // The currency symbol is placed directly before the amount, with no space, for
                // example "₹" and "499" give "₹499".
                binding.txtRunningPlanAmount.setText(profileData.currency_symbol + profileData.singleUserSubscriptionDetails.subscriptionAmount.toString())
            }

            // When renewButton is 1, the status shows the expiry label and the day count on a red
            // background. The second text view is styled as a green renew button and then hidden.
            // Any other renewButton value shows the status on green, with the day count visible in
            // plain dark text.
            if (profileData.singleUserSubscriptionDetails.renewButton == 1) {
                if (profileData.singleUserSubscriptionDetails.subscriptionExpiryDays != null) {
                    binding.txtRunningPlanStatus.setText(
                        HtmlCompat.fromHtml(
                            profileData.singleUserSubscriptionDetails.planExpiryLabel.toString() + " " + profileData.singleUserSubscriptionDetails.subscriptionExpiryDays.toString(),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    )
                }
                binding.txtRunningPlanStatus.setBackgroundResource(R.drawable.bg_status_red)
                binding.txtRunningPlanStatus.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.white
                    )
                )
                binding.txtRunningPlanExpiredDay.setText(getString(R.string.renew))
                binding.txtRunningPlanExpiredDay.setBackgroundResource(R.drawable.rectangle_button_green)
                binding.txtRunningPlanExpiredDay.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.white
                    )
                )
                binding.txtRunningPlanExpiredDay.visibility = View.GONE
            } else {
                if (profileData.singleUserSubscriptionDetails.subscritptionStatus != null) {
                    binding.txtRunningPlanStatus.setText(
                        HtmlCompat.fromHtml(
                            profileData.singleUserSubscriptionDetails.subscritptionStatus.toString(),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    )
                }
                binding.txtRunningPlanStatus.setBackgroundResource(R.drawable.bg_status_green)
                binding.txtRunningPlanStatus.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.black
                    )
                )

                if (profileData.singleUserSubscriptionDetails.subscriptionExpiryDays != null) {
                    binding.txtRunningPlanExpiredDay.setText(
                        HtmlCompat.fromHtml(
                            profileData.singleUserSubscriptionDetails.subscriptionExpiryDays.toString(),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    )
                }

                binding.txtRunningPlanExpiredDay.setBackgroundResource(R.color.transparent)
                binding.txtRunningPlanExpiredDay.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.natural_dark_500
                    )
                )
                binding.txtRunningPlanExpiredDay.visibility = View.VISIBLE
            }
        } else {
            binding.constraintLayoutPlan.visibility = View.GONE
        }
    }

    /**
     * Fills the weekly summary and the chart. A null rides object shows the no-data text instead
     * of the chart. A non-null rides object with an empty per-day list also hides the chart, but
     * still fills the week labels and totals.
     */
    private fun setDataGraph(rideWiseProfileData: AllRidesData?) {

        if (rideWiseProfileData != null) {

            binding.txtNoData.visibility = View.GONE

            binding.viewPagerGraph.visibility = View.VISIBLE

            // The chart is configured and filled only when there is at least one day of data.
            if (profile.allRidesData.allDaysDistanceData.size != 0) {

                initLineChart()
                setDataToLineChart()

            } else {
                binding.txtNoData.bringToFront()
                binding.txtNoData.visibility = View.VISIBLE
                binding.viewPagerGraph.visibility = View.GONE
            }

            val rideStartDate: String = profile.allRidesData.weekStartDate
            val rideEndDate: String = profile.allRidesData.weekEndDate

            // The server sends week bounds as yyyy-MM-dd. They are shown as a two-digit day and a
            // short month name joined by " - ". An unparseable value makes parse throw.
            val dtStart = SimpleDateFormat("yyyy-MM-dd").parse(rideStartDate)
            val startDate = SimpleDateFormat("dd MMM").format(dtStart)

            val dtEnd = SimpleDateFormat("yyyy-MM-dd").parse(rideEndDate)
            val endDate = SimpleDateFormat("dd MMM").format(dtEnd)

            binding.txtDateDuration.setText("$startDate - $endDate")

            binding.txtTotalTimes.setText(profile.allRidesData.totalRideDurationDateWise)
            binding.txtRides.setText(profile.allRidesData.totalRidesDateWise)

            binding.txtDistanceCover.setText(
                if (profile.allRidesData.totalRideDistanceDateWise != "0")
                    profile.allRidesData.totalRideDistanceDateWise
                else "${profile.allRidesData.totalRideDistanceDateWise} ${profile.total_ride_unint}"
            )

            // The best-ride line reuses the distance text and appends the best ride time in
            // parentheses.
            binding.txtMyBest.setText(
                "${if (profile.allRidesData.totalRideDistanceDateWise != "0")
                    profile.allRidesData.totalRideDistanceDateWise
                else "${profile.allRidesData.totalRideDistanceDateWise} ${profile.total_ride_unint}"}" +
                        " (${profile.allRidesData.bestRideTimeDateWise})"
            )

            // Calories for the selected week are shown with the same unit as the lifetime total.
            binding.txtDateWiseCalories.setText("${profile.allRidesData.totalCaloriesDateWise} ${profile.caloriesUnit}")
        } else {
            binding.txtNoData.bringToFront()
            binding.txtNoData.visibility = View.VISIBLE
            binding.viewPagerGraph.visibility = View.GONE
        }
    }


    /**
     * Rebuilds scoreList and the chart entries together, so the index of each entry matches its
     * label. For example, a second day entry named "Tue" with distance 3.5 becomes the point (1,
     * 3.5), and the x value 1 is labelled "Tue" by MyAxisFormatter.
     */
    private fun setDataToLineChart() {
        scoreList = arrayListOf()
        val entries: ArrayList<Entry> = ArrayList()
        for (index in 0..(profile.allRidesData.allDaysDistanceData.size) - 1) {
            val name: String = profile.allRidesData.allDaysDistanceData.get(index).day
            val score: Float = profile.allRidesData.allDaysDistanceData.get(index).totalRideDistance.toFloat()
            scoreList.add(GraphScoreData(name, score))
            entries.add(Entry(index.toFloat(), scoreList.get(index).score))
        }
        val lineDataSet = LineDataSet(entries, "")
        // Point labels above each dot use MyAxisFormatter's two-decimal format.
        lineDataSet.setValueFormatter(MyAxisFormatter())

        val color: Int = ContextCompat.getColor(requireActivity(), R.color.colorPrimary)
        val drawable: Drawable? = ContextCompat.getDrawable(requireActivity(), R.drawable.fade_green)

        binding.viewPagerGraph.data = LineData(lineDataSet)
        (binding.viewPagerGraph.data as LineData).isHighlightEnabled = false
        lineDataSet.setDrawFilled(true)
        lineDataSet.color = color
        lineDataSet.setCircleColor(color)
        lineDataSet.fillColor = color
        lineDataSet.setDrawCircleHole(true)
        // The gradient drawable fills the area under the line.
        lineDataSet.fillDrawable = drawable
    }

    /**
     * Strips the chart down to the line and the bottom day labels. Grid lines, both y-axes, the
     * legend and the description are turned off, and touch and pinch zoom are disabled.
     */
    private fun initLineChart() {
        binding.viewPagerGraph.axisLeft.setDrawGridLines(false)

        val xAxis: XAxis = binding.viewPagerGraph.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)

        binding.viewPagerGraph.axisRight.isEnabled = false
        binding.viewPagerGraph.axisLeft.isEnabled = false

        binding.viewPagerGraph.legend.isEnabled = false
        binding.viewPagerGraph.description.isEnabled = false
        // The line is drawn left to right over 1000 ms with an ease-in curve each time the chart
        // is configured.
        binding.viewPagerGraph.animateX(1000, Easing.EaseInSine)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.valueFormatter = MyAxisFormatter()

        xAxis.setDrawLabels(true)
        // A granularity of 1 keeps x labels on whole indices, so each label maps to exactly one
        // day in scoreList.
        xAxis.granularity = 1f
        binding.viewPagerGraph.setPinchZoom(false)
        binding.viewPagerGraph.setTouchEnabled(false)

        binding.viewPagerGraph.setNoDataText("")
        binding.viewPagerGraph.setNoDataTextColor(R.color.black)
    }


    /**
     * An inner class, so it can read the fragment's current scoreList when labels are requested.
     */
    inner class MyAxisFormatter : IndexAxisValueFormatter() {

        override fun getPointLabel(value: Entry?): String {
            // Formats values with grouping and two decimals, for example 1234.5 becomes
            // "1,234.50".
            return DecimalFormat("###,###,##0.00").format(value?.y)
        }

        override fun getAxisLabel(value: Float, axis: AxisBase?): String? {
            val index = value.toInt()
            // Truncates the axis value to an index. Indices at or past the list size get an empty
            // label instead of throwing.
            return if (index < scoreList.size) {
                scoreList[index].name
            } else {
                ""
            }
        }

    }

    /**
     * A parcelable picker validator carrying only numberOfDays. The picker reference is not
     * written to the parcel, so after unparceling it is null until setDatePicker is called again.
     */
    class RangeDateValidator(val numberOfDays: Int) : CalendarConstraints.DateValidator {

        private var rangePicker: MaterialDatePicker<*>? = null

        constructor(parcel: Parcel) : this(parcel.readInt()) {
        }


        fun setDatePicker(rangePicker: MaterialDatePicker<*>?) {
            this.rangePicker = rangePicker
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(numberOfDays)
        }

        override fun describeContents(): Int {
            throw kotlin.NotImplementedError("An operation is not implemented: Not yet implemented")
        }

        // Only dates within numberOfDays from the selected start date are allowed
        override fun isValid(date: Long): Boolean {
            // The range picker's selection is a Pair whose first element is the start in
            // milliseconds. With no picker or no start chosen yet, the let block is skipped and
            // every date passes.
            val selection = rangePicker?.selection as Pair<*, *>?
            val start = selection?.first as Long?
            start?.let {
                val days = numberOfDays - 1
                // With numberOfDays 7, days is 6, so valid dates run from the start to the start
                // plus six days of milliseconds, both ends included.
                val dayInterval = days * TimeUnit.DAYS.toMillis(1)
                return date <= start + dayInterval && date >= start
            }
            return true
        }


        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
         * requires for rebuilding the validator.
         */
        companion object CREATOR : Parcelable.Creator<RangeDateValidator> {
            override fun createFromParcel(parcel: Parcel): RangeDateValidator {
                return RangeDateValidator(parcel)
            }

            override fun newArray(size: Int): Array<RangeDateValidator?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Opens a Material range picker limited by limitRange. Any earlier selection is preselected.
     * Confirming updates the header and triggers a dated reload.
     */
    private fun openDatePicker() {

        val builder = MaterialDatePicker.Builder.dateRangePicker()
        builder.setTitleText("SELECT YOUR DATE")
        builder.setTheme(R.style.Widget_AppTheme_MaterialDatePicker)
        selectionDates?.let { builder.setSelection(it) }
        builder.setCalendarConstraints(limitRange().build())

        val picker = builder.build()

        picker.addOnPositiveButtonClickListener { selection ->

            selectionDates = selection

            // The day count is the millisecond difference divided by one day. For example, a start
            // and an end ten days apart give 10, which takes the trimming branch.
            val diff = selection.second!!.minus(selection.first!!)
            val diffDays = diff / (24 * 60 * 60 * 1000)
            // Ranges of seven or more days are cut to the start plus six days. The reload then
            // covers a week, and the user is told to select a date range.
            if (diffDays >= 7) {

                val formatter = SimpleDateFormat("dd-MM-yyyy hh:mm a")
                // Formatting the start to minute precision and parsing it back gives a Date that
                // the Calendar can add six days to.
                val day: Date = formatter.parse(formatter.format(selection.first!!.toLong()))

                val calendar: Calendar = Calendar.getInstance()
                calendar.time = day
                calendar.add(Calendar.DAY_OF_MONTH, 6)

                val simpleFormat = SimpleDateFormat("dd MMM")

                weekStartDay = simpleFormat.format(selection.first!!.toLong())
                weekEndDay = simpleFormat.format(calendar.time)

                // dateFormat is created in init, so this check only guards against the picker
                // firing before init has run.
                if (dateFormat?.format(selection.first!!.toLong()) != null) {
                    getDynamicBearer(
                        1,
                        dateFormat!!.format(selection.first!!.toLong()),
                        dateFormat!!.format(calendar.time)
                    )
                }

                Toast.makeText(requireActivity(), getString(R.string.select_date_range), Toast.LENGTH_SHORT).show()
            } else {
                // A range shorter than seven days is sent to the server as picked.
                weekStartDay = SimpleDateFormat("dd MMM").format(selection.first!!.toLong())
                weekEndDay = SimpleDateFormat("dd MMM").format(selection.second!!.toLong())

                if (dateFormat?.format(selection.first!!.toLong()) != null) {
                    getDynamicBearer(
                        1,
                        dateFormat!!.format(selection.first!!.toLong()),
                        dateFormat!!.format(selection.second!!.toLong())
                    )
                }
            }

            // The header shows the new range right away, before the reload finishes.
            binding.txtDateDuration.setText("$weekStartDay - $weekEndDay")

        }

        picker.show(requireActivity().supportFragmentManager, "MATERIAL_DATE_PICKER")

    }

    /**
     * The picker can show dates from a fixed early start up to the current moment. The seven-day
     * validator is attached without a picker reference.
     */
    private fun limitRange(): CalendarConstraints.Builder {
        val constraintsBuilderRange = CalendarConstraints.Builder()

        val calendarStart = GregorianCalendar.getInstance()
        val calendarEnd = GregorianCalendar.getInstance()

        calendarStart.set(2014, Calendar.FEBRUARY, 1)

        val minStartDate = calendarStart.timeInMillis
        val maxEndDate = calendarEnd.timeInMillis

        constraintsBuilderRange.setStart(minStartDate)
        constraintsBuilderRange.setEnd(maxEndDate)
        constraintsBuilderRange.setValidator(RangeDateValidator(7))
        return constraintsBuilderRange

    }

    /**
     * Shared between setDataToLineChart, which fills it, and MyAxisFormatter, which reads day
     * names from it by index.
     */
    private var scoreList: ArrayList<GraphScoreData> = ArrayList()
    /**
     * Kept between openings so the picker reopens on the last confirmed range.
     */
    private var selectionDates: androidx.core.util.Pair<Long, Long>? = null
    private var weekStartDay: String? = null
    private var weekEndDay: String? = null
    var distance: String? = null


    /**
     * Three states are used: content, no internet, and empty or error. Each visible* method shows
     * one of them and hides the other two.
     */
    private fun visibleDataView() {
        binding.internetLayoutProfile.root.visibility = View.GONE
        binding.emtpyLayoutProfile.root.visibility = View.GONE
        binding.nestedScrollView.visibility = View.VISIBLE
    }

    private fun visibleNoInternetView() {
        binding.internetLayoutProfile.root.visibility = View.VISIBLE
        binding.emtpyLayoutProfile.root.visibility = View.GONE
        binding.nestedScrollView.visibility = View.GONE
        binding.internetLayoutProfile.btnRefreshAgain.setOnClickListener {
        }
    }

    /**
     * The message is rendered as HTML, so markup in server error text is shown formatted.
     */
    private fun visibleEmptyView(msg: String) {
        binding.internetLayoutProfile.root.visibility = View.GONE
        binding.emtpyLayoutProfile.root.visibility = View.VISIBLE
        binding.emtpyLayoutProfile.txtEmptyCycle.text =
            HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.emtpyLayoutProfile.btnOtherHub.text = getString(R.string.try_again)
        binding.emtpyLayoutProfile.btnOtherHub.setOnClickListener {
        }
        binding.nestedScrollView.visibility = View.GONE
    }
}
