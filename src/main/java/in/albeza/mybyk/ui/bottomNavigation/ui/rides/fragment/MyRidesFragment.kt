/*
 * Shows the signed-in user's rides: a card for the current ride, a paged list of past rides, a
 * case-sensitive search by ride ID and a date-range filter in a bottom sheet. Every server call
 * first fetches a bearer with ApiClient.getDynamicBearer, encrypts it with UtilsClass, and only
 * then requests ride data. The page argument decides the next step: 0 calls getRideList for the
 * first load, and any other value calls loadMoreRideData for the next page. The fields index,
 * isLoading, isLastPage and isFilterEnable are shared by the scroll listener and all response
 * handlers to control paging. The empty layout is reused for the no-rides, bearer-error and
 * timeout views, and the text on its button decides what a tap does.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentMyridesBinding
import `in`.albeza.mybyk.databinding.MyRideFilterViewBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.adapter.MyRideAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.RideData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import `in`.albeza.mybyk.util.notification.NotificationGenerator

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * The fragment is its own click listener for the current-ride card and the empty-layout button,
 * and its own query listener for the search view.
 */
class MyRidesFragment : Fragment(), View.OnClickListener, androidx.appcompat.widget.SearchView.OnQueryTextListener {
    private lateinit var binding: FragmentMyridesBinding
    private var sessionManager: SessionManager? = null
    /**
     * Created empty in init and given to MyRideAdapter, and filter searches it by ride ID. In this
     * class it is assigned only in init, and pages are added through mAdapter.addData.
     */
    private var rideList: ArrayList<PastRide>? = null
    private var mAdapter: MyRideAdapter? = null
    /**
     * Set true by the scroll listener when it requests a page. It is cleared by getMoreItems after
     * rows are added and by the failure paths, so that only one page request runs at a time.
     */
    private var isLoading = false
    /**
     * Set true when a next-page or filtered response has no past rides, which stops the scroll
     * listener. It is reset to false when a filter is applied, cleared or closed while active.
     */
    private var isLastPage = false
    /**
     * 1-based page number, sent as text. The scroll listener increments it before requesting a
     * page, and failures decrement it. For example, if page 3 fails, index goes from 3 back to 2,
     * so the next scroll to the bottom asks for page 3 again.
     */
    private var index = 1
    private var dialogBinding: MyRideFilterViewBinding? = null
    /**
     * Null until the filter dialog is used. It is compared with == true, so null counts as off and
     * scroll paging uses the unfiltered request.
     */
    private var isFilterEnable: Boolean? = null
    /**
     * Epoch milliseconds from the two date pickers. They are used only to check that the end date
     * is not before the start date.
     */
    private var startTimeStamp: Long? = null
    private var endTimeStamp: Long? = null
    private var currencySymbol:String = "₹"
    /**
     * The dd/MM/yyyy text taken from the dialog when the filter is applied. It is reused for every
     * filtered page, so later edits to the dialog have no effect until the filter is applied
     * again.
     */
    private var filterFromDate: String = ""
    private var filterToDate: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so this inflate must run before any other method touches a view.
        binding = FragmentMyridesBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init must run first because the response handlers started by getDynamicBearer add rows
        // through mAdapter, which init creates.
        init()
        getDynamicBearer(true, 0)
    }

    /**
     * page 0 means a first load, whose failures switch to full-screen views. Any other value means
     * a next page, whose failures undo the index step and show a toast. showLoader is true only
     * for first loads. On success the loader is not stopped here: getRideList or loadMoreRideData
     * stops it when their response arrives.
     */
    private fun getDynamicBearer(showLoader: Boolean, page: Int) {
        val util = UtilsClass(requireActivity())
        if (util.isNetworkStatusAvailable(requireActivity())) {
            if (showLoader) { LoaderAnimation.showLoading(requireActivity(), "") }
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // The callback can arrive after the fragment is detached, and requireActivity
                    // would then throw. Every callback in this class has the same guard.
                    if (isAdded) {

                        // The server's bearer is encrypted with UtilsClass's initVector and
                        // saltKey, then newlines are removed and the result is trimmed before it
                        // is used as the token.
                        val encryptedBearer = UtilsClass(requireActivity()).encrypt(response?.bearer.toString(),
                            UtilsClass(requireActivity()).initVector, UtilsClass(requireActivity()).saltKey)?.replace("\n", "")?.trim()
                        if (page == 0) {
                            getRideList(encryptedBearer.toString())
                        }else{
                            loadMoreRideData(encryptedBearer.toString())
                        }

                    }

                }

                override fun onFailure(
                    code: Int?,
                    message: String?,
                    response: ApiResponse?
                ) {
                    if (isAdded) {
                        LoaderAnimation.stopLoading(requireActivity())
                        // A first-load failure shows the timeout view, whose refresh_again button
                        // reloads page 0. A next-page failure undoes the index step taken by the
                        // scroll listener and clears isLoading so scrolling can retry.
                        if (page == 0) {
                            visible408(message.toString())
                        }else{
                            isLoading = false
                            index -= 1
                            Toast.makeText(requireActivity(), message.toString(), LENGTH_SHORT).show()
                        }
                    }
                }
            }
            )
        } else { LoaderAnimation.stopLoading(requireActivity())
            // Without a network, showLoader picks the outcome: on a first load the no-internet
            // screen replaces the list, and on a next page the index step is undone and a popup is
            // shown instead.
            if (showLoader) {
                noInternet()
            }else{
                isLoading = false
                index -= 1
                UtilsClass(requireActivity()).popup(getString(R.string.check_internet), getString(R.string.ok)) }
        }
    }

    /**
     * Matches with a case-sensitive substring test on rideID. For example, "R12" matches "AR123"
     * but not "r123". An empty text matches every item, because contains("") is true.
     */
    private fun filter(text: String) {
        if (isAdded) {
            val filteredList = ArrayList<PastRide>()
            rideList?.let { list ->
                for (item in list) {
                    if (item.rideID.contains(text, ignoreCase = false)) {
                        filteredList.add(item)
                    }
                }
            }
            // The adapter receives a new list on each keystroke, built from rideList.
            mAdapter?.filterList(filteredList)
        }
    }

    private fun init() {
        if (isAdded) {
            //header view
            binding.headerLayout.txtHeaderTitle.text = getString(R.string.my_ride)
            binding.headerLayout.imgBackArrow.visibility = View.INVISIBLE
            // The card root and btnOtherHub both send taps to onClick, which tells them apart by
            // view id.
            binding.currentRideView.root.setOnClickListener(this)

            binding.emptyLayout.btnOtherHub.setOnClickListener(this)

            binding.editSearchBike.setOnQueryTextListener(this)
            // Retries a full first-page load with the loader shown.
            binding.internetLayout.btnRefreshAgain.setOnClickListener { getDynamicBearer(true, 0) }

            binding.linearFilter.setOnClickListener { filterDialogView() }

            sessionManager = SessionManager(requireActivity())


            rideList = ArrayList()
            // rideList was assigned on the line above, so the !! cannot fail here.
            setRideList(rideList!!)

        }
    }

    /**
     * Loads the first page using the current index. The JSON in response.data is parsed by Gson
     * into RideData. A success with rides goes to setRideData, and a success with no past and no
     * current rides shows the empty view. Error code 404 clears the stored session, 101 shows the
     * server message as a bearer error, and any other error shows the empty view.
     */
    private fun getRideList(bearToken:String) {
        if (isAdded) {
            val util = UtilsClass(requireActivity())
            if (util.isNetworkStatusAvailable(requireActivity())) {
                val key = sessionManager?.storedAuthKey
                if (key != null) {
                    ApiClient.getRideList("allRides",index.toString(),key,bearToken,object :  ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                // is_error is compared as the text "false", not as a Boolean.
                                if (response?.is_error == "false") {
                                    val rideJson = Gson().fromJson(response?.data, RideData::class.java)
                                    // The empty view appears only when both lists are empty. A
                                    // response with only a current ride still goes to setRideData.
                                    if (rideJson.pastrides.size == 0 && rideJson.currentrides.size == 0) {
                                        hideList()
                                    } else {
                                        setRideData(rideJson)
                                    }
                                } else if (response?.error_code == "404") {
                                    // A 404 only clears the session data. No view is changed here,
                                    // and the loader was already stopped above.
                                    sessionManager?.clearAllData(requireActivity())
                                }
                                else if (response?.error_code == "101") {
                                    beareErrorView(java.lang.String.valueOf(response?.message))
                                }
                                else {
                                    hideList()
                                }
                            }
                        }

                        override fun onFailure(
                            code: Int?,
                            message: String?,
                            response: ApiResponse?
                        ) {
                            if (isAdded) {
                                binding.progressBar.visibility = View.GONE
                                LoaderAnimation.stopLoading(requireActivity())
                                // Only a 408 HTTP failure leads to the timeout view with its
                                // refresh button. A 404 clears the session, and any other code
                                // shows the empty view.
                                if (code != null && code == 404) {
                                    sessionManager?.clearAllData(requireActivity())
                                } else if (code != null && code == 408) {
                                    visible408(message.toString())
                                } else { hideList() }
                            }
                        }
                    }
                    )
                }
            } else { noInternet() }
        }
    }

    /**
     * Shows the list containers, applies the currency symbol, stores the BLE key, fills the
     * current-ride card from the first current ride, updates the nav badge and then adds the past
     * rides. The !! assumes the caller passes a parsed object.
     */
    private fun setRideData(jsonObject: RideData?) {
        if (isAdded) {
            showList()

            // An empty symbol from the server falls back to ₹.
            currencySymbol = if (jsonObject!!.currency_symbol.isNotEmpty()) {
                jsonObject.currency_symbol
            }else{
                "₹"
            }
            // The adapter was built with the default symbol in setRideList, so the server's symbol
            // is pushed to it here.
            mAdapter?.currencySymbol = currencySymbol

            // An empty ble_key stores the fixed text below instead, so the session always receives
            // a value from this response.
            if (jsonObject.ble_key.isNotEmpty()) {
                sessionManager?.storeBleKey(jsonObject.ble_key)
            }else{
                sessionManager?.storeBleKey("BLE_KEY_PLACEHOLDER")
            }

            val currentRides = jsonObject.currentrides
            val isAvailable = currentRides.isNotEmpty()
            if (isAvailable && currentRides.size > 0) {
                // Only the first current ride is shown on the card.
                val currentRide: PastRide = currentRides[0]
                binding.currentRideView.root.visibility = View.VISIBLE
                binding.currentRideView.txtRideId.text = currentRide.rideID
                binding.currentRideView.txtDate.text = currentRide.ride_start_date

                // INVISIBLE, unlike GONE, hides the duration and charge but keeps their space in
                // the card layout.
                binding.currentRideView.txtDurationLabel.visibility = View.INVISIBLE
                binding.currentRideView.txtDuration.visibility = View.INVISIBLE
                binding.currentRideView.txtCharge.visibility = View.INVISIBLE

                binding.currentRideView.txtStatus.text = currentRide.ride_status
                setRideCount(true)
                // Only the exact text "Ongoing" gets the green background. Any other status keeps
                // the layout's default background.
                if (currentRide.ride_status.equals("Ongoing")) {
                    binding.currentRideView.txtStatus.setBackgroundResource(R.drawable.bg_status_green)
                }

            } else {


                // With no current-ride card, the list gets a top margin of 64 and a bottom margin
                // of 10. setMargins takes pixels, so the space varies with screen density.
                val params: ViewGroup.MarginLayoutParams = binding.rvRideList.getLayoutParams() as ViewGroup.MarginLayoutParams
                params.setMargins(0, 64, 0, 10)
                binding.rvRideList.setLayoutParams(params)

                binding.currentRideView.root.visibility = View.GONE
                // With no current ride, the ride notification from NotificationGenerator is
                // removed.
                NotificationGenerator.destroyNotification(requireActivity())
                setRideCount(false)
            }
            if (jsonObject.pastrides.isNotEmpty()) {
                // getMoreItems also clears isLoading, so scroll paging can start after this first
                // page.
                getMoreItems(jsonObject.pastrides)
                binding.rvRideList.visibility = View.VISIBLE
            } else {
                // With no past rides the list is hidden, but the current-ride card can still show.
                binding.rvRideList.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * All three loaders add rows through this method: the first page, next pages and filtered
     * pages.
     */
    private fun getMoreItems(newItems: ArrayList<PastRide>) {
        if (isAdded) {
            isLoading = false
            mAdapter?.addData(newItems)
        }
    }

    /**
     * Shows or hides a badge with the number 1 on the navigation_ride item. The bottom navigation
     * comes from BNMainActivity's companion, and the !! throws if it is not set.
     */
    private fun setRideCount(isCountAvailable: Boolean) {
        if (isAdded) {
            // navView must be set by BNMainActivity before this runs.
            val navView: BottomNavigationView = BNMainActivity.Companion.navView!!
            val badgeDrawable: BadgeDrawable = navView.getOrCreateBadge(R.id.navigation_ride)
            badgeDrawable.setBackgroundColor(
                    ContextCompat.getColor(requireActivity(),R.color.errorColor))
            badgeDrawable.isVisible = isCountAvailable
            badgeDrawable.number = 1
        }
    }

    /**
     * Attaches a vertical LinearLayoutManager and puts the paging listener on the NestedScrollView
     * that wraps the list, not on the RecyclerView itself.
     */
    private fun setRideList(pastList: ArrayList<PastRide>) {
        if (isAdded) {
            val linearLayoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            binding.rvRideList.layoutManager = linearLayoutManager

            // Load the next page once the scroll view reaches its bottom
            binding.nestedRides.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                val view: View? = binding.nestedRides.getChildAt(binding.nestedRides.childCount - 1)
                // bottomDetector is the distance between the bottom of the last child and the
                // bottom of the visible area. For example, a child bottom of 2400, a height of
                // 1800 and a scrollY of 600 give 0. A scroll event that lands exactly on 0
                // advances index and requests one page, unless a page is still loading or an
                // empty page has ended the list.
                val bottomDetector: Int = view!!.bottom - (binding.nestedRides.height + binding.nestedRides.getScrollY())
                if (bottomDetector == 0 && !isLoading && !isLastPage) {
                    isLoading = true

                    index += 1
                    // Filtered paging goes through getDynamicBearerForFilter, which always shows
                    // the full-screen loader. Unfiltered paging passes showLoader false and uses
                    // only the progress bar.
                    if (isFilterEnable == true){
                        getDynamicBearerForFilter()
                    }else {
                        getDynamicBearer(false, 1)
                    }
                }
            })

            // The adapter takes the value currencySymbol has at this moment. init runs before any
            // response, so that value is the default until setRideData passes on the server's.
            mAdapter = MyRideAdapter(requireActivity(), pastList, currencySymbol)
            binding.rvRideList.adapter = mAdapter
        }
    }

    //load more data recyclerview
    private fun loadMoreRideData(bearToken: String) {
        if (isAdded) {
            val util = UtilsClass(requireActivity())
            if (util.isNetworkStatusAvailable(requireActivity())) {
                binding.progressBar.visibility = View.VISIBLE
                val key = sessionManager?.storedAuthKey
                if (key != null) {
                    ApiClient.getRideList("allRides",index.toString(),key,bearToken,object :  ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                if(isAdded){ binding.progressBar.visibility = View.GONE }
                                if (response?.is_error == "false") {
                                    val rideJson = Gson().fromJson(response?.data, RideData::class.java)
                                    if (rideJson.pastrides.isNotEmpty() && rideJson.pastrides.size != 0) {
                                        getMoreItems(rideJson.pastrides)
                                    }else{
                                        isLastPage = true
                                        Toast.makeText(requireActivity(), response?.message.toString(), LENGTH_SHORT).show()
                                    }
                                }else{
                                    // Only a 404 error skips the rollback. In that case isLoading
                                    // stays true and the session is cleared.
                                    if (response?.error_code.equals("404")) {
                                        sessionManager?.clearAllData(requireActivity())
                                    } else {
                                        isLoading = false
                                        index -= 1
                                        Toast.makeText(requireActivity(), response?.message.toString(), LENGTH_SHORT).show() }
                                }
                            }
                        }

                        override fun onFailure(
                            code: Int?,
                            message: String?,
                            response: ApiResponse?
                        ) {
                            if (isAdded) {
                                isLoading = false
                                index -= 1
                                binding.progressBar.visibility = View.GONE
                                LoaderAnimation.stopLoading(requireActivity())
                                if (code != null && code == 404) {
                                    sessionManager?.clearAllData(requireActivity())
                                }else{
                                    Toast.makeText(requireActivity(), message.toString(), LENGTH_SHORT).show() }
                            }
                        }
                    }
                    )
                }
            } else { noInternet() }
        }
    }


    /**
     * Replaces every other view with the no-internet layout. Its refresh button, set in init,
     * reloads the first page.
     */
    private fun noInternet() {
        if (isAdded) {
            binding.internetLayout.root.visibility = View.VISIBLE
            binding.cvSearchBike.visibility = View.GONE
            binding.nestedRides.visibility = View.GONE
            binding.currentRideView.root.visibility = View.GONE
            binding.emptyLayout.root.visibility = View.GONE
        }
    }

    /**
     * Leaves the current-ride card alone, because setRideData sets its visibility right after this
     * call.
     */
    private fun showList() {
        if (isAdded) {
            binding.cvSearchBike.visibility = View.VISIBLE
            binding.nestedRides.visibility = View.VISIBLE
            binding.internetLayout.root.visibility = View.GONE
            binding.emptyLayout.root.visibility = View.GONE
        }
    }

    /**
     * Shows the empty layout with the no_rides text parsed as HTML. The button text lets_find_ride
     * makes onClick navigate home.
     */
    private fun hideList() {
        if (isAdded) {
            binding.cvSearchBike.visibility = View.GONE
            binding.nestedRides.visibility = View.GONE
            binding.internetLayout.root.visibility = View.GONE
            binding.currentRideView.root.visibility = View.GONE
            binding.emptyLayout.root.visibility = View.VISIBLE

            binding.emptyLayout.imgEmptyPlace.setImageResource(R.drawable.ic_no_rides)
            binding.emptyLayout.txtEmptyCycle.text = HtmlCompat.fromHtml(getString(R.string.no_rides),0)
            binding.emptyLayout.btnOtherHub.text = getString(R.string.lets_find_ride)
            binding.emptyLayout.btnOtherHub.visibility = View.VISIBLE
        }
    }

    /**
     * Same layout as hideList, but the server's message is parsed as HTML and shown in place of
     * the fixed no_rides text.
     */
    private fun beareErrorView(message: String) {
        if (isAdded) {
            binding.cvSearchBike.visibility = View.GONE
            binding.nestedRides.visibility = View.GONE
            binding.internetLayout.root.visibility = View.GONE
            binding.currentRideView.root.visibility = View.GONE
            binding.emptyLayout.root.visibility = View.VISIBLE

            binding.emptyLayout.imgEmptyPlace.setImageResource(R.drawable.ic_no_rides)
            binding.emptyLayout.txtEmptyCycle.text = HtmlCompat.fromHtml(message,0)
            binding.emptyLayout.btnOtherHub.text = getString(R.string.lets_find_ride)
            binding.emptyLayout.btnOtherHub.visibility = View.VISIBLE
        }
    }

    /**
     * The refresh_again button text set here is the only text onClick treats as a reload request.
     */
    private fun visible408(msg: String) {
        if (isAdded) {
            binding.cvSearchBike.visibility = View.GONE
            binding.nestedRides.visibility = View.GONE
            binding.internetLayout.root.visibility = View.GONE
            binding.currentRideView.root.visibility = View.GONE
            binding.emptyLayout.root.visibility = View.VISIBLE

            binding.emptyLayout.imgEmptyPlace.setImageResource(R.drawable.ic_timeout)
            binding.emptyLayout.txtEmptyCycle.text = HtmlCompat.fromHtml(msg,0)
            binding.emptyLayout.btnOtherHub.text = getString(R.string.refresh_again)
            binding.emptyLayout.btnOtherHub.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the dialog binding is dropped. The main binding is lateinit and is kept.
        dialogBinding = null
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when(v.id) {
                R.id.currentRideView -> {
                    // Opens OnGoingActivity with the extra keyed by UtilsClass.ride set to 0.
                    val intent = Intent(requireActivity(), OnGoingActivity::class.java)
                    intent.putExtra(UtilsClass(requireActivity()).ride, 0)
                    startActivity(intent)
                }

                R.id.btnOtherHub -> {
                    // The action is chosen by the button's current text. Only refresh_again, set
                    // by visible408, reloads page 0. Any other text navigates to navigation_home.
                    if (binding.emptyLayout.btnOtherHub.text == getString(R.string.refresh_again)) {
                        getDynamicBearer(true, 0)
                    }else{
                        findNavController().navigate(R.id.navigation_home)
                    }
                }
            }
        }
    }

    /**
     * The query is only logged. Returning true marks the submit as handled, so SearchView does not
     * run its default action.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        if (query != null) {
            Log.d("onQueryTextSubmit", query)
        }
        return true

    }

    /**
     * Every change, including an empty one, runs filter. An empty text matches all rows and brings
     * back the search icon.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        if (newText != null){
            binding.imgSearch.visibility = View.GONE
            filter(newText)
        }else{
            binding.imgSearch.visibility = View.VISIBLE
        }

        if (newText?.length == 0) {
            binding.imgSearch.visibility = View.VISIBLE
        }
        return true
    }


    /**
     * Builds a new bottom sheet and a new binding on each open. The to-date field is disabled
     * until a from-date is picked. The from picker is capped at today, and the to picker cannot go
     * before the from date. Apply needs both fields filled, then resets paging, clears the rows
     * and loads filtered page 1.
     */
    private fun filterDialogView() {
        if (isAdded) {
            dialogBinding = MyRideFilterViewBinding.inflate(layoutInflater)
            val builder = BottomSheetDialog(requireActivity(), R.style.DialogStyle)
            builder.setContentView(dialogBinding!!.root)

            dialogBinding?.txtToDate?.isEnabled = false
            // Starts at now and keeps the last date picked, so the picker reopens on it. It also
            // serves as the lower bound for the to picker.
            val myCalendarFrom = Calendar.getInstance()
            val dateStart = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                myCalendarFrom[Calendar.YEAR] = year
                myCalendarFrom[Calendar.MONTH] = month
                myCalendarFrom[Calendar.DAY_OF_MONTH] = dayOfMonth
                val myFormat = "dd/MM/yyyy"
                val sdf = SimpleDateFormat(myFormat, Locale.US)
                dialogBinding?.txtFromDate?.setText(sdf.format(myCalendarFrom.getTime()))
                // The from timestamp includes the current time of day, because only year, month
                // and day are overwritten.
                startTimeStamp = myCalendarFrom.getTimeInMillis()
                dialogBinding?.txtToDate?.isEnabled = true
            }

            dialogBinding?.txtFromDate?.setOnClickListener {
                Log.d("Clicked", "Interview Date Clicked")
                val datePickerDialog = DatePickerDialog(
                    requireActivity(), dateStart, myCalendarFrom[Calendar.YEAR],
                    myCalendarFrom[Calendar.MONTH], myCalendarFrom[Calendar.DAY_OF_MONTH]
                )
                // Future dates are not selectable for the start of the range.
                datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
                datePickerDialog.show()
            }

            val myCalendarTo = Calendar.getInstance()
            val dateEnd = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                myCalendarTo.set(Calendar.YEAR, year)
                myCalendarTo.set(Calendar.MONTH, month)
                myCalendarTo.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                val myFormat = "dd/MM/yyyy"
                val sdf = SimpleDateFormat(myFormat, Locale.US)
                endTimeStamp = myCalendarTo.timeInMillis
                // startTimeStamp is set before the to field becomes enabled in this dialog. An end
                // date before the start shows a toast and leaves the to text unchanged, but
                // endTimeStamp still keeps the rejected value.
                if (endTimeStamp!! >= startTimeStamp!!) {
                    dialogBinding?.txtToDate?.setText(sdf.format(myCalendarTo.time))
                }else {
                    Toast.makeText(requireActivity(), "Wrong date select", Toast.LENGTH_SHORT).show()
                }
            }

            dialogBinding?.txtToDate?.setOnClickListener {
                Log.d("Clicked", "Interview Date Clicked")
                val datePickerDialog = DatePickerDialog(requireActivity(), dateEnd, myCalendarTo[Calendar.YEAR],
                    myCalendarTo[Calendar.MONTH], myCalendarTo[Calendar.DAY_OF_MONTH])

                // The to picker cannot go before the chosen from date.
                datePickerDialog.datePicker.minDate = myCalendarFrom.timeInMillis
                datePickerDialog.show()
            }


            // Clear always reloads unfiltered page 1 with the loader shown, even when no filter
            // was active.
            dialogBinding?.btnClear?.setOnClickListener {
                builder.dismiss()
                dialogBinding?.txtToDate?.setText("")
                dialogBinding?.txtFromDate?.setText("")
                dialogBinding?.txtToDate?.isEnabled = false
                startTimeStamp = null
                endTimeStamp = null
                isFilterEnable = false
                index = 1
                isLastPage = false
                // Old rows are removed before the reload, so filtered and unfiltered rows are
                // never mixed.
                mAdapter?.clearData()
                getDynamicBearer(true, 0)
            }

            // Closing turns the filter flag off. If a filter was active, the list restarts from
            // the unfiltered first page.
            dialogBinding?.icClose?.setOnClickListener {
                if (isFilterEnable == true) {
                    index = 1
                    isLastPage = false
                    mAdapter?.clearData()
                    getDynamicBearer(true, 0)
                }
                isFilterEnable = false
                builder.dismiss() }

            dialogBinding?.btnFilter?.setOnClickListener{
                // The to text is set only for a valid range, so both fields having text means a
                // start and a valid end were picked.
                if (dialogBinding?.txtFromDate?.text.toString().isNotEmpty() &&
                    dialogBinding?.txtToDate?.text.toString().isNotEmpty()) {
                    builder.dismiss()
                    isFilterEnable = true
                    index = 1
                    isLastPage = false
                    mAdapter?.clearData()
                    filterFromDate = dialogBinding?.txtFromDate?.text.toString().trim()
                    filterToDate = dialogBinding?.txtToDate?.text.toString().trim()
                    // The filtered request starts at page 1 because index was reset above.
                    getDynamicBearerForFilter()

                }else {
                    Toast.makeText(requireActivity(), "Select From and To date to apply filter", Toast.LENGTH_SHORT).show() }
            }
            builder.show()
        }
    }

    /**
     * Works like getDynamicBearer, but it always shows the loader and always continues to
     * applyFilterForRideData. On failure, index is lowered only while it is above 1, so it never
     * drops below 1. For example, a failed apply at index 1 leaves it at 1, while a failed page 2
     * returns it to 1.
     */
    private fun getDynamicBearerForFilter() {
        if (isAdded) {
            val util = UtilsClass(requireActivity())
            if (util.isNetworkStatusAvailable(requireActivity())) {
                LoaderAnimation.showLoading(requireActivity(), "")
                ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        if (isAdded) {
                            val encryptedBearer = UtilsClass(requireActivity()).encrypt(response?.bearer.toString(),
                                UtilsClass(requireActivity()).initVector, UtilsClass(requireActivity()).saltKey)?.replace("\n", "")?.trim()
                            applyFilterForRideData(encryptedBearer.toString())
                        }
                    }
                    override fun onFailure(
                        code: Int?,
                        message: String?,
                        response: ApiResponse?
                    ) {
                        if (isAdded) {
                            isLoading = false
                            if (index > 1) index -= 1
                            LoaderAnimation.stopLoading(requireActivity())
                            Toast.makeText(requireActivity(), message.toString(), LENGTH_SHORT).show()
                        }
                    }
                }
                )
            }else{
                // Without a network, a popup is shown instead of the no-internet screen, and the
                // current rows stay in place.
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireActivity()).popup(getString(R.string.check_internet), getString(R.string.ok))
            }
        }
    }

    /**
     * Sends the stored date texts and the page in index to the filter endpoint. Success with rows
     * appends them. An empty page sets isLastPage and toasts the server message; this also happens
     * for the first filtered page, which leaves the list empty. A 404 clears the session, and
     * other failures step index back but not below 1.
     */
    private fun applyFilterForRideData(bearToken: String) {
        if (isAdded) {
            val util = UtilsClass(requireActivity())
            if (util.isNetworkStatusAvailable(requireActivity())) {
                val key = sessionManager?.storedAuthKey
                if (key != null) {
                    // The dates are sent as the dd/MM/yyyy text taken from the dialog fields when
                    // the filter was applied, not as the stored timestamps.
                    ApiClient.applyFilterForRideData("allRides",
                        index.toString(),
                        filterFromDate,
                        filterToDate,
                        key,
                        bearToken, object :  ApiClient.ApiRequestCallback {
                            override fun onResponse(response: ApiResponse?) {
                                if (isAdded) {
                                    LoaderAnimation.stopLoading(requireActivity())
                                    if (response?.is_error == "false") {
                                        val rideJson = Gson().fromJson(response?.data, RideData::class.java)
                                        if (rideJson.pastrides.isNotEmpty() && rideJson.pastrides.size != 0) {
                                            getMoreItems(rideJson.pastrides)
                                        }else{
                                            isLastPage = true
                                            Toast.makeText(requireActivity(), response?.message, LENGTH_SHORT).show()
                                        }
                                    }else{
                                        // As in loadMoreRideData, a 404 clears the session without
                                        // resetting isLoading or index.
                                        if (response?.error_code.equals("404")) {
                                            sessionManager?.clearAllData(requireActivity())
                                        } else {
                                            isLoading = false
                                            if (index > 1) index -= 1
                                            Toast.makeText(requireActivity(), response?.message, LENGTH_SHORT).show() }
                                    }
                                }
                            }

                            override fun onFailure(
                                code: Int?,
                                message: String?,
                                response: ApiResponse?
                            ) {
                                if (isAdded) {
                                    isLoading = false
                                    if (index > 1) index -= 1
                                    binding.progressBar.visibility = View.GONE
                                    LoaderAnimation.stopLoading(requireActivity())
                                    if (code != null && code == 404) {
                                        sessionManager?.clearAllData(requireActivity())
                                    }else{ Toast.makeText(requireActivity(), message.toString(), LENGTH_SHORT).show() }
                                }
                            }
                        })
                }
            }else { noInternet()
            }
        }
    }

}
