/*
 * Shows a paged list of transactional notifications in a RecyclerView. The first page arrives
 * through the constructor and is appended to an adapter that starts empty. Scrolling near the end
 * calls loadMoreItems, which raises the page index and calls getDynamicBearer; that method
 * encrypts the returned bearer and passes it to loaderMoreNotifications, which requests the page
 * and appends any results through getMoreItems. The fields isLoading and index are shared across
 * these callbacks, and undoPageRequest rolls both back when a request cannot complete.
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
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentTransactionNotificationBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.adapter.NotificationListAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.model.Notification
import `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.model.NotificationData
import `in`.albeza.mybyk.util.PaginationScrollListener
import `in`.albeza.mybyk.util.UtilsClass

/**
 * When the system recreates the fragment through the no-argument constructor, the list starts
 * empty and the location null, so onViewCreated shows the empty state.
 */
class TransactionNotificationFragment: Fragment {
    private lateinit var binding: FragmentTransactionNotificationBinding
    private var sessionManager : SessionManager? = null
    private var notificationListAdapter : NotificationListAdapter? = null
    /**
     * Keeps the scroll listener from starting a second page request; loadMoreItems sets it, and
     * getMoreItems or undoPageRequest clears it.
     */
    var isLoading = false
    var isLastPage = false
    /**
     * Page number sent with the list request; the list passed to the constructor counts as page 1,
     * so the first scroll asks for page 2.
     */
    var index = 1
    var transactionalNotification: ArrayList<Notification> = ArrayList()
    var userLatLong : LatLng? = null
    constructor() : super()
    constructor(transactionalNotification: ArrayList<Notification>, userLatLong: LatLng?) : super() {
        this.transactionalNotification = transactionalNotification
        this.userLatLong = userLatLong
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentTransactionNotificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sessionManager = SessionManager(requireActivity())
        if (transactionalNotification != null && transactionalNotification.size != 0){
            // Resetting to 1 keeps the page count in step with the constructor list; the adapter
            // is built empty, and that list is then added through getMoreItems.
            index = 1
            setNotificationList(ArrayList())
            getMoreItems(transactionalNotification)
        } else {
            var message = getString(R.string.no_notification)
            // Despite its name, hideNoData hides the list and shows the empty-state view with this
            // message.
            hideNoData(message)
        }
    }

    private fun setNotificationList(notification: ArrayList<Notification>){
        binding.rcNotificationTransaction.visibility = View.VISIBLE
        binding.linearEmpty.visibility = View.GONE
        val mLinearLayoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        binding.rcNotificationTransaction.layoutManager = mLinearLayoutManager
        // The overrides read the fragment's fields on each call, so the listener always sees the
        // current isLastPage and isLoading values.
        binding.rcNotificationTransaction.addOnScrollListener(object : PaginationScrollListener(mLinearLayoutManager) {
            override fun isLastPage(): Boolean {
                return isLastPage
            }

            override fun isLoading(): Boolean {
                return isLoading
            }

            // Requests the next page of notifications
            override fun loadMoreItems() {
                isLoading = true
                // For example, after page 1 the index becomes 2; if the request then fails,
                // undoPageRequest sets it back to 1, so the next scroll asks for page 2 again.
                index += 1
                getDynamicBearer()
            }
        })
        notificationListAdapter = NotificationListAdapter(requireActivity(), notification)
        binding.rcNotificationTransaction.adapter = notificationListAdapter
    }

    /**
     * First step of every page load after the initial one; without a network connection it shows a
     * popup and rolls back the page request.
     */
    fun getDynamicBearer(){
        val uc = UtilsClass(requireActivity())
        val isNetwork = uc.isNetworkStatusAvailable(requireActivity())
        if (isNetwork) {
            binding.progress.visibility = View.VISIBLE
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    val uc = UtilsClass(requireActivity())
                    val dBearer = response?.bearer.toString()
                    // The bearer is encrypted and stripped of line breaks before it is sent with the list request
                    var encryptedBearer = uc.encrypt(dBearer, UtilsClass(requireActivity()).initVector, UtilsClass(requireActivity()).saltKey).toString()
                    encryptedBearer = encryptedBearer?.replace("\n", "")?.trim().toString()
                    loaderMoreNotifications(encryptedBearer)
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    binding.progress.visibility = View.GONE
                    // A failed bearer request rolls back the page index and clears isLoading, so a
                    // later scroll can retry the same page.
                    undoPageRequest()
                    val uc = UtilsClass(requireActivity())
                    uc.popup(message.toString(), getString(R.string.ok))
                }
            })
        } else {
            binding.progress.visibility = View.GONE
            undoPageRequest()
            val uc = UtilsClass(requireActivity())
            uc.popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    private fun loaderMoreNotifications(encryptedBearer: String) {
        val uc = UtilsClass(requireActivity())
        val isNetwork = uc.isNetworkStatusAvailable(requireActivity())
        if (isNetwork) {
            val storedAuthKey = sessionManager?.storedAuthKey
            val latLong = userLatLong
            // The request is sent only when both the stored auth key and the user location are
            // present.
            if (storedAuthKey != null && latLong != null) {
                ApiClient.getNotificationList("true", index.toString(), latLong.latitude,
                    latLong.longitude,"Notification Screen", storedAuthKey, encryptedBearer,
                    object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            binding.progress.visibility = View.GONE
                            // The server reports errors as the string "false" or another value in
                            // is_error, not as a boolean.
                            if (response?.is_error == "false"){
                                // The response data is parsed with Gson into NotificationData, and
                                // only its transactionalNotification list is used.
                                val notificationObject = Gson().fromJson(response?.data, NotificationData::class.java)
                                if (notificationObject.transactionalNotification != null && notificationObject.transactionalNotification.size != 0){
                                    getMoreItems(notificationObject.transactionalNotification)
                                } else {
                                    // A successful response with no notifications only shows the
                                    // server message as a toast.
                                    Toast.makeText(requireActivity(), response?.message, Toast.LENGTH_SHORT).show()
                                }
                            } else if (response?.error_code == "404") {
                                // An error_code of "404" in the response body clears all session
                                // data, as does an HTTP 404 in onFailure.
                                sessionManager?.clearAllData(requireActivity())
                            } else Toast.makeText(requireActivity(), response?.message, Toast.LENGTH_SHORT).show()
                        }

                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                            binding.progress.visibility = View.GONE
                            undoPageRequest()
                            if (code == 404){
                                sessionManager?.clearAllData(requireActivity())
                            } else {
                                Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
            }
        } else {
            binding.progress.visibility = View.GONE
            undoPageRequest()
            val uc = UtilsClass(requireActivity())
            uc.popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    /**
     * Handles both the first page and every later page, and clears isLoading so that further
     * scrolling can load more.
     */
    fun getMoreItems(notification: ArrayList<Notification>) {
        isLoading = false
        notificationListAdapter?.addData(notification, true)
    }

    /**
     * Reverses the increment made in loadMoreItems; it is called on each failure path.
     */
    private fun undoPageRequest() {
        isLoading = false
        index -= 1
    }

    private fun hideNoData(msg: String) {
        // Views are updated only while the fragment is attached to an activity.
        if (isAdded) {
            binding.rcNotificationTransaction.visibility = View.GONE
            binding.linearEmpty.visibility = View.VISIBLE
            binding.imgEmptyPlace.setImageResource(R.drawable.ic_notification_empty)
            // The message is parsed as HTML so that markup in the string resource is rendered.
            binding.txtEmptyCycle.text = HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }
}
