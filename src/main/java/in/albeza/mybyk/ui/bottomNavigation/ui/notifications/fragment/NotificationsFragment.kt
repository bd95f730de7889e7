/*
 * Shows the notifications screen after getting one location fix from the device. It checks the
 * network, the location permission and GPS, then takes the first non-mock location. It fetches a
 * bearer value, encrypts it and requests the notification list with the coordinates and the stored
 * auth key. The parsed NotificationData fills an auto-scrolling banner pager and a three-tab
 * pager, and userLatLong is passed to each tab fragment. Visibility switches between content, the
 * no-internet layout, a full empty layout and an inline empty message; lifecycle callbacks stop
 * and restart the shared location updates and banner timer.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentNotificationsBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.adapter.NotificationViewPagerAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.model.BannerImage
import `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.model.NotificationData
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.adapter.MyTabLayoutAdapter
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

import java.util.Timer
import java.util.TimerTask

/**
 * Control is driven by callbacks, and each result starts the next step in this order:
 * onViewCreated, validatePermissions, gotoPermission, checkLocation, the location callback,
 * getDynamicBearer, getNotifications, then setNotificationData. Most steps first check isAdded
 * because their callbacks can arrive after the fragment has left its activity.
 */
class NotificationsFragment : Fragment() {

    private lateinit var binding: FragmentNotificationsBinding
    private var sessionManager: SessionManager? = null
    private var index = 1
    /**
     * Index of the selected notification tab (0 all, 1 transaction, 2 promotion), written only by
     * changeTabView.
     */
    private var pnFilter = 1

    /**
     * Banner position the auto-scroll moves to next. The page listeners overwrite it with the page
     * actually shown, and the timer wraps it to 0 once it equals numberOfPages.
     */
    private var currentPage = 0
    private var numberOfPages = 0
    /**
     * Set in onDestroyView and cleared in onViewCreated. The banner TimerTask reads it on the
     * timer thread so it can cancel itself once the view is gone.
     */
    private var isDestroy = false
    private var swipeTimer: Timer? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Assigned together with fusedLocationClient and locationRequest in getLocationUpdates.
     * onResume uses its presence to tell that updates were already prepared.
     */
    private var locationCallback: LocationCallback? = null
    private var locationRequest: LocationRequest? = null
    /**
     * Stays null until the first non-mock fix arrives. getNotifications sends nothing while it is
     * null, and onResume restarts updates only while it is still null.
     */
    private var userLatLong: LatLng? = null
    private var notificationObject: NotificationData? = null
    private var isMockLocation = false //identify if mock location is on

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentNotificationsBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset because this fragment instance can get a new view after onDestroyView set the
        // flag; otherwise a new banner timer would cancel itself on its first tick.
        isDestroy = false
        init()
        // Without a network, the no-internet layout is shown and no location work starts; that
        // layout's refresh button calls validatePermissions to retry.
        if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
            validatePermissions()
        } else {
            noInternet()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isDestroy = true
        // Cancelling here stops further ticks after the views are gone; the isDestroy flag covers
        // a tick that is already queued.
        swipeTimer?.cancel()
        stopLocationUpdates()
    }

    private fun validatePermissions() {
        if (isAdded) {
            // The explanatory dialog appears only when both fine and coarse are denied. Holding
            // either one goes straight to the Dexter request, which asks for both again.
            if (ActivityCompat.checkSelfPermission(
                    requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (isAdded && activity != null) {
                    showAlertLocation(1)
                }
            } else {
                gotoPermission()
            }
        }
    }

    private fun gotoPermission() {

        // Dexter requests both permissions together. Location work starts only when the report
        // says all were granted, and a permanent denial of either shows a popup asking the user to
        // allow it.
        Dexter.withContext(requireActivity()).withPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        ).withListener(object : MultiplePermissionsListener {
            override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    // launchWhenCreated delays checkLocation until the lifecycle is at least
                    // CREATED. isAdded is checked again because the report can arrive after the
                    // fragment was detached.
                    this@NotificationsFragment.lifecycleScope.launchWhenCreated {
                        if (isAdded) {checkLocation()}
                    }
                }
                // check for permanent denial of any permission
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                    UtilsClass(requireActivity()).popup(
                        getString(R.string.allow_permission), getString(R.string.ok)
                    )
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                list: MutableList<PermissionRequest>,
                permissionToken: PermissionToken
            ) {
                // Continuing the token lets the system permission dialog appear again without an
                // extra rationale screen.
                permissionToken.continuePermissionRequest()
            }
        }).withErrorListener {
            // If Dexter itself reports an error, only a short toast is shown and the flow stops
            // here.
            Toast.makeText(
                requireActivity(),
                getString(R.string.allow_permission),
                Toast.LENGTH_SHORT
            ).show()
        }.check()
    }

    /**
     * With GPS off, the settings dialog is shown instead of the loader, but updates are still
     * requested, so a fix that arrives after the user turns GPS on continues the flow.
     * getLocationUpdates must run first because startLocationUpdates force-unwraps the request and
     * callback it creates.
     */
    @SuppressLint("MissingPermission")
    internal fun checkLocation() {
        if (isAdded) {
            val lm = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                LoaderAnimation.showLoading(requireContext(), "")
            } else {
                showAlertLocation(0)
            }
            getLocationUpdates()
            startLocationUpdates()
        }
    }

    /**
     * Builds the fused client, a high-accuracy request that waits for an accurate fix, and the
     * callback that handles results. Both interval and fastest interval are 5 * 1000 = 5000 ms. It
     * only prepares these objects; startLocationUpdates registers them.
     */
    private fun getLocationUpdates() {
        if (isAdded) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
            locationRequest = LocationRequest.create().also {
                it.interval = (1000 * 5).toLong()
                it.fastestInterval = (1000 * 5).toLong()
                it.isWaitForAccurateLocation = true
                it.priority = Priority.PRIORITY_HIGH_ACCURACY
            }
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    // Every branch removes the updates, so one result ends the search. A mock fix
                    // stops the loader and shows the fake-location dialog; a real fix is stored
                    // and starts the bearer request; a result without a location stops the loader
                    // with no retry.
                    if (locationResult.lastLocation != null) {
                        if (isAdded) {
                            if (isMockLocation(locationResult.lastLocation)) {
                                LoaderAnimation.stopLoading(requireActivity())
                                showFakeGPSDialog()
                                stopLocationUpdates()
                            } else {
                                userLatLong = LatLng(
                                    locationResult.lastLocation!!.latitude,
                                    locationResult.lastLocation!!.longitude
                                )
                                // The loader stays up here; it is stopped only when the bearer or
                                // notification request finishes.
                                getDynamicBearer()
                                stopLocationUpdates()
                            }
                        }
                    } else {
                        LoaderAnimation.stopLoading(requireActivity())
                        stopLocationUpdates()
                    }
                }
            }
        }
    }

    /**
     * flag 1 explains the missing permission with Allow and Deny buttons; any other value reports
     * that GPS is off, with Settings and Dismiss. The dialog cannot be cancelled, so the user must
     * pick a button, and in both variants the second button finishes the whole activity.
     */
    private fun showAlertLocation(flag: Int) {
        if (isAdded) {
            val popupBinding = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(popupBinding.root)
            dialog.setCancelable(false)
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            if (flag == 1) {
                popupBinding.imgPopup.setImageResource(R.drawable.ic_location)
                popupBinding.txtMsg.text = HtmlCompat.fromHtml(
                    getString(R.string.location_permission_msg), HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                popupBinding.btnOk.text = getString(R.string.allow)
                popupBinding.btnStay.text = getString(R.string.deny)
            } else {
                popupBinding.imgPopup.setImageResource(R.drawable.ic_error_location)
                popupBinding.txtMsg.text = HtmlCompat.fromHtml(
                    getString(R.string.location_msg), HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                popupBinding.btnOk.text = getString(R.string.settings)
                popupBinding.btnStay.text = getString(R.string.dismiss)
            }

            popupBinding.btnOk.setOnClickListener {
                dialog.dismiss()
                // Allow re-enters the Dexter request; Settings opens the system location screen,
                // while the updates already registered by checkLocation stay active.
                if (flag == 1) {
                    gotoPermission()
                } else {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            }

            popupBinding.btnStay.setOnClickListener {
                dialog.dismiss()
                requireActivity().finish()
            }
            dialog.show()
        }
    }

    /**
     * Shown when the first fix comes from a mock provider. Only the Close button remains, and it
     * finishes the activity; the dialog is shown only while the isMockLocation field is false.
     */
    private fun showFakeGPSDialog() {
        if (isAdded) {
            val popupBinding = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(popupBinding.root)
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(false)
            popupBinding.imgPopup.setImageResource(R.drawable.ic_error_location)
            popupBinding.txtMsg.text = HtmlCompat.fromHtml(
                getString(R.string.fake_location_msg), HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            popupBinding.btnOk.text = getString(R.string.close)
            popupBinding.btnStay.text = getString(R.string.dismiss)

            popupBinding.btnOk.setOnClickListener {
                dialog.dismiss()
                requireActivity().finish()
            }
            popupBinding.btnStay.visibility = View.GONE
            if (!dialog.isShowing && !isMockLocation) {
                dialog.show()
            }
        }
    }

    /**
     * API 31 and newer read Location.isMock, and older versions read isFromMockProvider; a null
     * location counts as not mocked.
     */
    fun isMockLocation(location: Location?): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            location != null && location.isMock
        } else {
            location != null && location.isFromMockProvider
        }
    }

    /**
     * starting the location updates
     * */
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // A missing client makes this a no-op. The permission check returns only when both
        // permissions are denied, so either one is enough. A null looper delivers callbacks on the
        // calling thread's looper, here the main thread.
        if (isAdded && fusedLocationClient != null) {
            if (ActivityCompat.checkSelfPermission(
                    requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            fusedLocationClient?.requestLocationUpdates(locationRequest!!, locationCallback!!, null)
        }
    }

    /**
     * this function used for stop location update
     */
    private fun stopLocationUpdates() {
        if (isAdded) {
            // getLocationUpdates assigns the client and the callback together, so a non-null
            // client means the callback's force unwrap holds.
            if (fusedLocationClient != null) {
                if (fusedLocationClient != null) fusedLocationClient!!.removeLocationUpdates(
                    locationCallback!!
                )
            }
        }
    }

    /**
     * Sends the list request with the fixed arguments "true" and "1", the current coordinates, a
     * screen label, the stored auth key and the encrypted bearer. If the auth key or userLatLong
     * is null, no request is sent and the loader is not stopped here.
     */
    private fun getNotifications(encryptedBearer: String) {
        if (isAdded) {
            if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
                val authKey = sessionManager?.storedAuthKey
                if (authKey != null) userLatLong?.let {

                    ApiClient.getNotificationList("true", "1",it.latitude ,it.longitude,"Notification Screen",
                        authKey,encryptedBearer, object : ApiClient.ApiRequestCallback {
                            override fun onResponse(response: ApiResponse?) {
                                if (isAdded) {
                                    stopLocationUpdates()
                                    LoaderAnimation.stopLoading(requireActivity())
                                    // A response whose is_error is "false" has its data parsed
                                    // into NotificationData and shows the content. An error_code
                                    // of "404" clears the session data, and any other response
                                    // shows the no-notification empty state.
                                    if (response?.is_error == "false") {
                                        notificationObject = Gson().fromJson(
                                            response?.data,
                                            NotificationData::class.java
                                        )
                                        binding.scrollNotification.visibility = View.VISIBLE
                                        setNotificationData(notificationObject!!)
                                    } else if (response?.error_code == "404"){
                                        sessionManager?.clearAllData(requireActivity())
                                    } else {
                                        hideNoData(getString(R.string.no_notification))
                                    }
                                }
                            }

                            override fun onFailure(
                                code: Int?,
                                message: String?,
                                response: ApiResponse?
                            ) {
                                if (isAdded) {
                                    stopLocationUpdates()
                                    LoaderAnimation.stopLoading(requireActivity())
                                    // A failure code of 404 also clears the session. Other
                                    // failures show the timeout layout with the message, and its
                                    // button restarts the flow.
                                    if (code == 404) {
                                        sessionManager?.clearAllData(requireActivity())
                                    } else {
                                        visibleEmpty404(message.toString())
                                    }
                                }
                            }
                        })
                }
            } else {
                noInternet()
            }
        }
    }

    /**
     * Both lists null and both lists empty lead to the same full empty state. Otherwise banners
     * and tabs are decided separately: banners appear when banner_images has items. The tab pager
     * appears only when allNotification has items; if it has none, hidePnList shows an inline
     * empty message and the banners stay.
     */
    private fun setNotificationData(jsonObject: NotificationData) {
        if (isAdded) {
            if (jsonObject.banner_images == null && jsonObject.allNotification == null) {
                hideNoData(getString(R.string.no_notification))
            } else if (jsonObject.banner_images.isNullOrEmpty() && jsonObject.allNotification.isNullOrEmpty()) {
                hideNoData(getString(R.string.no_notification))
            } else {
                if (jsonObject.banner_images != null && jsonObject.banner_images.size != 0) {
                    binding.appBarBanner.visibility = View.VISIBLE
                    binding.viewPagerNotification.visibility = View.VISIBLE
                    setViewPager(jsonObject.banner_images)
                } else {
                    binding.appBarBanner.visibility = View.GONE
                }
                if (jsonObject.allNotification != null && jsonObject.allNotification.size != 0) {
                    showList()
                    // Tab order sets the indices used by the header buttons in init and by
                    // changeTabView: 0 all, 1 transaction, 2 promotion. The transactional and
                    // promotional lists are passed unchanged, so they may be null or empty while
                    // the all list is not.
                    val adapter: MyTabLayoutAdapter? =
                        MyTabLayoutAdapter(childFragmentManager)
                    adapter?.addFragment(
                        AllNotificationFragment(jsonObject.allNotification, userLatLong),
                        getString(R.string.all)
                    )
                    adapter?.addFragment(
                        TransactionNotificationFragment(
                            jsonObject.transactionalNotification, userLatLong
                        ), getString(R.string.transaction)
                    )
                    adapter?.addFragment(
                        PromotionNotificationFragment(
                            jsonObject.promotionalNotification, userLatLong
                        ), getString(R.string.promotions)
                    )
                    binding.pagerNotification.adapter = adapter

                    binding.pagerNotification.addOnPageChangeListener(object :
                        ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(
                            position: Int, positionOffset: Float, positionOffsetPixels: Int
                        ) {
                        }

                        // Keeps the header highlight in step when the user swipes instead of
                        // tapping a header.
                        override fun onPageSelected(view: Int) {
                            changeTabView(view)
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                        }
                    })
                } else {
                    hidePnList()
                }
            }
        }
    }

    /**
     * Sets the header text, hides the back arrow and wires the three tab headers to move the pager
     * and update the highlight. Both retry buttons restart the whole flow at validatePermissions.
     * SessionManager is created here, so init must run before getNotifications reads the auth key.
     */
    private fun init() {
        if (isAdded) {
            binding.headerLayout.txtHeaderTitle.text = getString(R.string.notification)
            binding.headerLayout.imgBackArrow.visibility = View.INVISIBLE
            binding.txtAllPn.setOnClickListener {
                binding.pagerNotification.setCurrentItem(0, true)
                changeTabView(0)
            }
            binding.txtTransactionPn.setOnClickListener {
                binding.pagerNotification.setCurrentItem(1, true)
                changeTabView(1)
            }
            binding.txtPromotionPn.setOnClickListener {
                binding.pagerNotification.setCurrentItem(2, true)
                changeTabView(2)
            }
            binding.internetLayout.btnRefreshAgain.setOnClickListener {
                validatePermissions()
            }
            binding.emptyLayout.btnOtherHub.setOnClickListener {
                validatePermissions()
            }
            sessionManager = SessionManager(requireActivity())
        }
    }

    /**
     * Called from the location callback. The bearer from the response is encrypted with the
     * UtilsClass init vector and salt key, then line breaks are removed and the result is trimmed.
     * A missing bearer or a null encrypt result reaches getNotifications as the text "null",
     * because toString is called on a nullable value.
     */
    private fun getDynamicBearer() {
        if (UtilsClass(requireActivity()).isNetworkStatusAvailable(requireActivity())) {
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    if (isAdded) {
                        getNotifications(
                            UtilsClass(requireActivity()).encrypt(
                                (response?.bearer.toString()),
                                UtilsClass(requireActivity()).initVector,
                                UtilsClass(requireActivity()).saltKey
                            )?.replace("\n", "")?.trim().toString()
                        )
                    }
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    if (isAdded) {
                        LoaderAnimation.stopLoading(requireActivity())
                        visibleEmpty404(message.toString())
                    }
                }
            })
        } else {
            if (isAdded) {
                LoaderAnimation.stopLoading(requireActivity())
                noInternet()
            }
        }
    }

    /**
     * Attaches the banner adapter and dot indicator, and tracks the visible page in currentPage.
     * For more than one banner, it starts a timer that advances the pager; any previous timer is
     * cancelled first, so only one runs.
     */
    private fun setViewPager(bannerImage: ArrayList<BannerImage>) {
        if (isAdded) {
            binding.viewPagerNotification.adapter =
                NotificationViewPagerAdapter(bannerImage, requireContext())
            binding.tabDots.setupWithViewPager(binding.viewPagerNotification, true)
            binding.viewPagerNotification.offscreenPageLimit = 1
            binding.viewPagerNotification.addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) {
                    currentPage = position
                }

                override fun onPageSelected(position: Int) {
                    currentPage = position
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
            // The caller passes only non-empty lists, so this branch means two or more banners,
            // and a single image gets no timer.
            if (bannerImage.size != 1) {
                numberOfPages = bannerImage.size
                val handler = Handler(Looper.getMainLooper())
                // The update is posted to the main looper because the Timer thread must not touch
                // views. With three banners, once currentPage reaches 3 it wraps to 0 before use,
                // so setCurrentItem never gets an index past the last page.
                val update = Runnable {
                    if (currentPage == numberOfPages) {
                        currentPage = 0
                    }
                    binding.viewPagerNotification.setCurrentItem(currentPage++, true)
                }

                swipeTimer?.cancel()
                val swipeTimer = Timer().also { this@NotificationsFragment.swipeTimer = it }
                // The first tick comes after 5000 ms, then every 1000 ms. Once isDestroy is set,
                // the task removes any pending update and cancels its own timer instead of
                // posting.
                swipeTimer.schedule(object : TimerTask() {
                    override fun run() {
                        if (isDestroy) {
                            handler.removeCallbacks(update)
                            swipeTimer.cancel()
                        } else {
                            handler.post(update)
                        }

                    }
                }, 5000, 1000)
            }
        }
    }

    /**
     * Shows only the no-internet layout, hiding the content and the empty layout.
     */
    private fun noInternet() {
        if (isAdded) {
            binding.scrollNotification.visibility = View.GONE
            binding.emptyLayout.root.visibility = View.GONE
            binding.internetLayout.root.visibility = View.VISIBLE
        }
    }

    /**
     * Full-screen error state: hides the content, tabs and banners, and shows a timeout image with
     * the message rendered as HTML. The button is made visible so the user can restart the flow.
     */
    private fun visibleEmpty404(msg: String) {
        if (isAdded) {
            binding.scrollNotification.visibility = View.GONE
            binding.viewPagerNotification.visibility = View.GONE
            binding.pagerNotification.visibility = View.GONE
            binding.llTabView.visibility = View.GONE
            binding.internetLayout.root.visibility = View.GONE
            binding.viewNotificationLine.visibility = View.GONE
            binding.emptyLayout.root.visibility = View.VISIBLE
            binding.emptyLayout.imgEmptyPlace.setImageResource(R.drawable.ic_timeout)
            binding.emptyLayout.txtEmptyCycle.text =
                HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.emptyLayout.btnOtherHub.visibility = View.VISIBLE
            binding.emptyLayout.btnOtherHub.text = getString(R.string.refresh_again)
        }
    }

    /**
     * Same layout as visibleEmpty404 but with the empty-notification image, and the button is kept
     * invisible, so there is no retry from this state. INVISIBLE keeps the button's space in the
     * layout.
     */
    private fun hideNoData(msg: String) {
        if (isAdded) {
            binding.scrollNotification.visibility = View.GONE
            binding.viewPagerNotification.visibility = View.GONE
            binding.pagerNotification.visibility = View.GONE
            binding.llTabView.visibility = View.GONE
            binding.internetLayout.root.visibility = View.GONE
            binding.viewNotificationLine.visibility = View.GONE
            binding.emptyLayout.root.visibility = View.VISIBLE
            binding.emptyLayout.imgEmptyPlace.setImageResource(R.drawable.ic_notification_empty)
            binding.emptyLayout.txtEmptyCycle.text =
                HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.emptyLayout.btnOtherHub.visibility = View.INVISIBLE
            binding.emptyLayout.btnOtherHub.text = getString(R.string.refresh_again)
        }
    }

    /**
     * Inline empty state inside the content: hides the list and tabs but keeps scrollNotification
     * and the banners, unlike hideNoData, which hides the whole content.
     */
    private fun hidePnList() {
        binding.constraintList.visibility = View.GONE
        binding.pagerNotification.visibility = View.GONE
        binding.llTabView.visibility = View.GONE
        binding.internetLayout.root.visibility = View.GONE
        binding.linearEmpty.visibility = View.VISIBLE
        binding.viewNotificationLine.visibility = View.VISIBLE
        binding.imgEmptyPlace.setImageResource(R.drawable.ic_notification_empty)
        binding.txtEmptyCycle.text =
            HtmlCompat.fromHtml(getString(R.string.no_notification), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Undoes every empty and no-internet state, so a successful retry after visibleEmpty404 or
     * noInternet shows the list again.
     */
    private fun showList() {
        if (isAdded) {
            binding.scrollNotification.visibility = View.VISIBLE
            binding.constraintList.visibility = View.VISIBLE
            binding.pagerNotification.visibility = View.VISIBLE
            binding.viewNotificationLine.visibility = View.GONE
            binding.llTabView.visibility = View.VISIBLE
            binding.internetLayout.root.visibility = View.GONE
            binding.emptyLayout.root.visibility = View.GONE
            binding.linearEmpty.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        // Updates stop whenever the fragment pauses; onResume requests them again while no fix
        // has arrived.
        stopLocationUpdates()
    }

    override fun onResume() {
        super.onResume()
        // A non-null locationCallback shows that getLocationUpdates already ran, which
        // startLocationUpdates needs.
        if (userLatLong == null && locationCallback != null) {
            startLocationUpdates()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopLocationUpdates()
    }

    /**
     * Records the tab index and draws the grey outline behind the matching header only; any index
     * outside 0 to 2 falls back to the all tab's highlight.
     */
    private fun changeTabView(view: Int) {
        pnFilter = view
        if (view == 0) {
            binding.txtAllPn.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            binding.txtTransactionPn.background = null
            binding.txtPromotionPn.background = null
        } else if (view == 1) {
            binding.txtAllPn.background = null
            binding.txtTransactionPn.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            binding.txtPromotionPn.background = null
        } else if (view == 2) {
            binding.txtAllPn.background = null
            binding.txtTransactionPn.background = null
            binding.txtPromotionPn.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
        } else {
            binding.txtAllPn.setBackgroundResource(R.drawable.stroke_line_grey_dp_4)
            binding.txtTransactionPn.background = null
            binding.txtPromotionPn.background = null
        }
    }
}
