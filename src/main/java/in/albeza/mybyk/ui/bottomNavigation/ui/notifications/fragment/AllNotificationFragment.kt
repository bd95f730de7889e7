/*
 * Shows a paged list of notifications in a RecyclerView, starting from a list handed in through
 * the constructor and fetching further pages as the user scrolls. Each further page takes two
 * requests in turn: getDynamicBearer fetches a bearer and encrypts it, then
 * loaderMoreNotifications sends it with the stored auth key, page index and user location to fetch
 * the list. The fields index and isLoading are shared between the scroll listener and these
 * callbacks: loadMoreItems raises both, getMoreItems clears isLoading on success, and
 * undoPageRequest rolls both back on a failed request.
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
import `in`.albeza.mybyk.databinding.FragmentAllNotificationBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.adapter.NotificationListAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.model.Notification
import `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.model.NotificationData
import `in`.albeza.mybyk.util.PaginationScrollListener
import `in`.albeza.mybyk.util.UtilsClass

/**
 * allNotification is the first page, shown as it is when the view is created; userLatLong must be
 * non-null for any later page to be fetched.
 */
class AllNotificationFragment(
    var allNotification: ArrayList<Notification> = ArrayList(),
    var userLatLong: LatLng? = null
) : Fragment() {

    private lateinit var binding: FragmentAllNotificationBinding
    private var notificationListAdapter: NotificationListAdapter? = null
    private var sessionManager: SessionManager? = null
    /**
     * Number of the page last requested; the list given to the constructor counts as page 1, so
     * the first scroll asks for page 2.
     */
    var index = 1
    var isLastPage = false
    /**
     * True from the moment a page is requested until it is appended or rolled back; the scroll
     * listener is given it through isLoading().
     */
    var isLoading = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAllNotificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sessionManager = SessionManager(requireActivity())

        // An empty starting list shows the empty-state view and sets up no adapter or scroll
        // listener, so no further page is requested for this view.
        if (allNotification.size == 0) {
            hideNoData(getString(R.string.no_notification))
        } else {
            // The adapter starts empty and the first page is appended through getMoreItems, the
            // same path later pages take.
            setNotificationList(ArrayList())
            // A rebuilt view starts again from page 1, so it pages on from there.
            index = 1
            getMoreItems(allNotification)
        }
    }

    /**
     * Makes the list visible, attaches a vertical layout manager and the paging listener, then
     * creates a new adapter over the given list; getMoreItems only adds rows once this adapter
     * exists.
     */
    private fun setNotificationList(notification: ArrayList<Notification>) {
        binding.rcNotificationAll.visibility = View.VISIBLE
        binding.linearEmpty.visibility = View.GONE

        val mLayoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        binding.rcNotificationAll.layoutManager = mLayoutManager
        // Loads the next page when the list is scrolled to its end
        binding.rcNotificationAll.addOnScrollListener(object : PaginationScrollListener(mLayoutManager) {
            override fun isLastPage(): Boolean {
                return this@AllNotificationFragment.isLastPage
            }

            override fun isLoading(): Boolean {
                return this@AllNotificationFragment.isLoading
            }

            override fun loadMoreItems() {
                this@AllNotificationFragment.isLoading = true
                // index is raised before the request so the request carries the next page number;
                // after page 1, for example, it asks for page 2.
                index += 1
                getDynamicBearer()
            }
        })

        notificationListAdapter = NotificationListAdapter(requireActivity(), notification)
        binding.rcNotificationAll.adapter = notificationListAdapter
    }

    /**
     * Runs the first of the two requests per page. On success the progress bar stays visible,
     * because loaderMoreNotifications hides it once the list request ends.
     */
    internal fun getDynamicBearer() {
        val uc = UtilsClass(requireActivity())
        if (uc.isNetworkStatusAvailable(requireActivity())) {
            binding.progress.visibility = View.VISIBLE
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // Callbacks can arrive after the fragment is detached, where requireActivity
                    // and getString would throw, so the page request is rolled back instead.
                    if (!isAdded) {
                        undoPageRequest()
                        return
                    }
                    // The bearer is encrypted before being sent with the list request
                    val dynamicBearer =
                        uc.encrypt(
                            response?.bearer.toString(),
                            UtilsClass(requireActivity()).initVector,
                            UtilsClass(requireActivity()).saltKey
                        )?.replace("\n", "")?.trim()

                    loaderMoreNotifications(dynamicBearer.toString())
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    // The rollback comes before the isAdded check so index and isLoading are
                    // restored even when the fragment is gone.
                    undoPageRequest()
                    if (!isAdded) return
                    binding.progress.visibility = View.GONE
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

    /**
     * Runs the second request for the page in index. A successful response with an empty list
     * keeps index at that page's number as well.
     */
    private fun loaderMoreNotifications(encryptedBearer: String) {
        val uc = UtilsClass(requireActivity())
        if (uc.isNetworkStatusAvailable(requireActivity())) {
            val storedAuthKey = sessionManager?.getStoredAuthKey()
            val latLong = userLatLong
            // Without a stored auth key or a location no request is sent and the page is rolled
            // back with no message shown.
            if (storedAuthKey != null && latLong != null) {
                ApiClient.getNotificationList(
                    "true",
                    index.toString(),
                    latLong.latitude,
                    latLong.longitude, "Notification Screen", storedAuthKey,
                    encryptedBearer,
                    object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            if (!isAdded) {
                                undoPageRequest()
                                return
                            }
                            binding.progress.visibility = View.GONE

                            // String?.equals yields false for a null response, so a missing
                            // response takes the error branch and is rolled back.
                            if (response?.is_error.equals("false")) {
                                val mydbNotification = Gson().fromJson(
                                    response?.data,
                                    NotificationData::class.java
                                )

                                val notifications = mydbNotification.allNotification
                                if (notifications != null && notifications.size != 0) {
                                    getMoreItems(notifications)
                                } else {
                                    Toast.makeText(
                                        requireActivity(),
                                        response?.message,
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }
                            } else {
                                undoPageRequest()
                                // An error code of 404 clears all stored session data instead of
                                // showing the server's message.
                                if (response?.error_code.equals("404")) {
                                    sessionManager?.clearAllData(requireActivity())
                                } else {
                                    Toast.makeText(
                                        requireActivity(),
                                        response?.message,
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }
                            }
                        }

                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                            undoPageRequest()
                            if (!isAdded) return
                            binding.progress.visibility = View.GONE

                            // An HTTP failure code of 404 is handled the same way as a 404 error
                            // code in a response: the session data is cleared.
                            if (code == 404) {
                                sessionManager?.clearAllData(requireActivity())
                            } else {
                                Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
            } else {
                binding.progress.visibility = View.GONE
                undoPageRequest()
            }
        } else {
            binding.progress.visibility = View.GONE
            undoPageRequest()
            val uc = UtilsClass(requireActivity())
            uc.popup(getString(R.string.check_internet), getString(R.string.ok))
        }
    }

    /**
     * Appends a page to the adapter; when no adapter has been created, the page is dropped and
     * only isLoading is cleared.
     */
    fun getMoreItems(notification: ArrayList<Notification>) {
        // Clearing isLoading lets the scroll listener request another page. A failed request
        // clears it through undoPageRequest; an empty page leaves it set, so paging ends there.
        isLoading = false
        if (notificationListAdapter != null) {
            notificationListAdapter?.addData(notification, true)
        }
    }

    /**
     * Reverses loadMoreItems: a failed request for page 4 sets index back to 3, so the next scroll
     * asks for page 4 again.
     */
    private fun undoPageRequest() {
        isLoading = false
        index -= 1
    }

    /**
     * Shows the empty-state view in place of the list, with the message rendered from HTML;
     * nothing changes when the fragment is detached.
     */
    private fun hideNoData(msg: String) {
        if (isAdded) {
            binding.rcNotificationAll.visibility = View.GONE
            binding.linearEmpty.visibility = View.VISIBLE
            binding.imgEmptyPlace.setImageResource(R.drawable.ic_notification_empty)
            binding.txtEmptyCycle.text = HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }
}
