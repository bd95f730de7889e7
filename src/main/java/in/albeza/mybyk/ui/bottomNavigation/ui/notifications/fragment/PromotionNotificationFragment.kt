/*
 * Shows a list of promotional notifications handed in at construction, and adds further pages as
 * the user scrolls. The view is set up once in onViewCreated. A non-empty starting list gets a
 * RecyclerView with an empty adapter, and the list is then added to it; otherwise an empty-state
 * panel is shown. Each page load runs from the scroll listener to getDynamicBearer, which fetches
 * and encrypts a bearer, and then to loaderMoreNotifications, which requests the page numbered by
 * index. isLoading and index are shared across these steps: a load raises both, a page with items
 * clears isLoading, and each failure path calls undoPageRequest to lower both back.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentPromotionNotificationBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.adapter.NotificationListAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.model.Notification
import `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.model.NotificationData
import `in`.albeza.mybyk.util.PaginationScrollListener
import `in`.albeza.mybyk.util.UtilsClass

import java.util.ArrayList

/**
 * Takes the first page and the user's location as constructor arguments. Every later page request
 * needs userLatLong.
 */
class PromotionNotificationFragment(
    var promotionalNotification: ArrayList<Notification>,
    var userLatLong: LatLng?
) : Fragment() {

    /**
     * No-argument constructor the framework can use when it recreates the fragment. It supplies an
     * empty list and no location, so such an instance shows the empty state and never attaches the
     * scroll listener.
     */
    constructor() : this(ArrayList(), null)

    private lateinit var binding: FragmentPromotionNotificationBinding
    private var sessionManager: SessionManager? = null

    /**
     * True from the moment a page load starts until its items arrive or undoPageRequest runs. The
     * scroll listener reads it through isLoading().
     */
    var isLoading: Boolean = false
    /**
     * Read by the scroll listener through isLastPage().
     */
    var isLastPage: Boolean = false //used for pagination
    /**
     * Page number sent with the next request. The constructor's list counts as page 1, so the
     * first scroll-triggered load asks for page 2.
     */
    var index: Int = 1


    private var notificationListAdapter: NotificationListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentPromotionNotificationBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created here rather than in a field initializer, because requireActivity() needs the
        // fragment to be attached.
        sessionManager = SessionManager(requireActivity())

        if (promotionalNotification != null && promotionalNotification.size != 0) {
            // The adapter starts empty, and the constructor's list is then added through
            // getMoreItems, the same path later pages take.
            setNotificationList(ArrayList())
            // A rebuilt view starts again from page 1, so it pages on from there.
            index = 1
            getMoreItems(promotionalNotification!!)
        } else {
            val message: String = getString(R.string.no_notification)
            hideNoData(message)
        }

    }

    private fun setNotificationList(notification: ArrayList<Notification>) {

        binding.rcNotificationPromotion.visibility = View.VISIBLE
        binding.linearEmpty.visibility = View.GONE

        val manager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        binding.rcNotificationPromotion.layoutManager = manager
        binding.rcNotificationPromotion.addOnScrollListener(object : PaginationScrollListener(manager) {
            override fun isLastPage(): Boolean
                = this@PromotionNotificationFragment.isLastPage
            override fun isLoading(): Boolean
                = this@PromotionNotificationFragment.isLoading

            // Raises index before the request goes out, so for example page 1 becomes 2 and that
            // number is sent.
            override fun loadMoreItems() {
                this@PromotionNotificationFragment.isLoading = true
                this@PromotionNotificationFragment.index+=1
                getDynamicBearer()
            }
        })

        notificationListAdapter = NotificationListAdapter(requireActivity(),notification)
        binding.rcNotificationPromotion.adapter = notificationListAdapter
    }

    /**
     * First step of a page load: checks connectivity, shows the progress bar and asks the server
     * for a bearer value before the page itself is requested.
     */
    internal fun getDynamicBearer() {
        val ut = UtilsClass(requireActivity())
        val networkStatusAvailable= ut.isNetworkStatusAvailable(requireActivity())
        if (networkStatusAvailable) {
            binding.progress.visibility = View.VISIBLE

            val callback: ApiClient.ApiRequestCallback = object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // The reply can arrive after the fragment is detached, when requireActivity()
                    // would throw, so the result is dropped in that case.
                    if (!isAdded) return
                    val uc = UtilsClass(requireActivity())
                    // The bearer is encrypted with the helper's init vector and salt key. Newlines
                    // are then stripped and surrounding whitespace trimmed before the value is
                    // passed on.
                    val encryptedBearer: String? = uc.encrypt(response?.bearer.toString(), uc.initVector, uc.saltKey)
                    loaderMoreNotifications(encryptedBearer?.replace("\n", "")?.trim()?.toString().toString())

                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    binding.progress.visibility = View.GONE
                    // Rolls back the index raised by loadMoreItems, so the next scroll asks for
                    // the same page again.
                    undoPageRequest()

                    UtilsClass(requireActivity()).popup(message.toString(), getString(R.string.ok))
                }
            }
            ApiClient.getDynamicBearer(callback)

        }else {
            binding.progress.visibility = View.GONE
            undoPageRequest()
            ut.popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    /**
     * Second step of a page load: sends index with the location, the stored auth key and the
     * encrypted bearer, then adds the returned promotional list.
     */
    private fun loaderMoreNotifications(encryptedBearer: String) {
        val ut = UtilsClass(requireActivity())
        // Connectivity is checked again here. When offline, the same rollback and popup as in
        // getDynamicBearer apply.
        if (ut.isNetworkStatusAvailable(requireActivity())) {

            // No request is sent unless the auth key and both coordinates are present. Without a
            // location the progress bar is hidden and isLoading cleared.
            if (userLatLong == null) {
                binding.progress.visibility = View.GONE
                undoPageRequest()
                return
            }
            // The request goes out only when a stored auth key is present. The nested lets also
            // guard both coordinates.
            sessionManager?.getStoredAuthKey()?.let {
                userLatLong?.latitude?.let { it1 ->
                    userLatLong?.longitude?.let { it2 ->
                        ApiClient.getNotificationList(
                            "true",index.toString(),
                            it1, it2,"Notification Screen", it,encryptedBearer,
                            object : ApiClient.ApiRequestCallback {
                                override fun onResponse(response: ApiResponse?) {
                                    binding.progress.visibility = View.GONE

                                    // is_error is compared as text, so only the exact string false
                                    // counts as success. A null response falls through to the last
                                    // branch.
                                    if (response?.is_error.equals("false")) {
                                        // Gson parses the data into NotificationData, and only its
                                        // promotionalNotification list is used here.
                                        val listNotification: NotificationData = Gson().fromJson(response?.data, NotificationData::class.java)
                                        if (listNotification.promotionalNotification!=null && listNotification.promotionalNotification!!.size != 0){
                                            getMoreItems(listNotification.promotionalNotification!!)
                                        }else{
                                            // An empty page shows the server's message, and index
                                            // stays at the page that was asked for.
                                            Toast.makeText(requireActivity(), response?.message, Toast.LENGTH_SHORT).show()
                                        }
                                    }else if (response?.error_code.equals("404")) {
                                        undoPageRequest()
                                        sessionManager?.clearAllData(requireActivity())
                                    }else{
                                        undoPageRequest()
                                        Toast.makeText(requireActivity(), response?.message, Toast.LENGTH_SHORT).show()
                                    }
                                }

                                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                                    binding.progress.visibility = View.GONE
                                    undoPageRequest()

                                    // Transport failures follow the same rule: code 404 clears the
                                    // session, while any other code shows the message.
                                    if (code != 404) {
                                        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                                    } else {
                                        sessionManager?.clearAllData(requireActivity())
                                    }
                                }
                            })
                    }

                }

            }


        }else{
            binding.progress.visibility = View.GONE
            undoPageRequest()
            ut.popup(getString(R.string.check_internet), getString(R.string.ok))
        }

    }

    /**
     * Called for the first page and for each later one. It clears isLoading, so the listener may
     * ask for the next page, and passes the list to the adapter's addData.
     */
    fun getMoreItems(notification: ArrayList<Notification>){
        isLoading = false
        notificationListAdapter?.addData(notification,true)
    }

    /**
     * Undoes loadMoreItems by clearing the loading flag and stepping index back, so for example 3
     * returns to 2 and a retry requests the same page.
     */
    private fun undoPageRequest() {
        isLoading = false
        index -= 1
    }

    /**
     * Swaps the list for the empty-state panel and renders the message as HTML. It does nothing if
     * the fragment is no longer attached.
     */
    private fun hideNoData(msg: String) {
        if (isAdded) {
            binding.rcNotificationPromotion.visibility = View.GONE
            binding.linearEmpty.visibility = View.VISIBLE
            binding.imgEmptyPlace.setImageResource(R.drawable.ic_notification_empty)
            binding.txtEmptyCycle.text = HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

}
