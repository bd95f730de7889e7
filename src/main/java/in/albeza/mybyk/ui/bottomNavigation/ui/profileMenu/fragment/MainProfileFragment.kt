/*
 * Shows the signed-in user's profile screen and its side menu, including logout. On view creation
 * the fragment ensures a push token is stored, then requests a bearer value, encrypts it and uses
 * it to load the profile; the result switches the screen between a two-tab pager, an empty/error
 * view and a no-internet view. Once the profile is shown, the header button opens a full-screen
 * menu built from the profile's menu list. Its logout entry asks for confirmation and then repeats
 * the bearer step, this time sending a logout request that clears the session on success.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentMainProfileBinding
import `in`.albeza.mybyk.databinding.MenuDialogBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.event.EventActivity
import `in`.albeza.mybyk.ui.activity.request.RequestMyBykActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.adapter.MenuAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.HelpAndFAQActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.adapter.MyTabLayoutAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model.Menu
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model.ProfileData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class MainProfileFragment : Fragment(), MenuAdapter.MenuItemClick {

    /**
     * Set in onCreateView, so every other method that touches views must run after it;
     * onViewCreated is the first such caller.
     */
    private lateinit var binding: FragmentMainProfileBinding

    private var sessionManager: SessionManager? = null
    /**
     * Null until a profile response with is_error "false" is parsed; the menu dialog and the first
     * menu action read from it.
     */
    private var profileData: ProfileData? = null

    /**
     * Kept as a field so a menu selection or the logout confirmation can dismiss the menu that
     * launched it.
     */
    private var dialogMenu: Dialog? = null
    /**
     * Sent with the logout request. It is filled from the session, or later by the asynchronous
     * push-token fetch, so it may still be empty if logout happens before that fetch completes.
     */
    private var deviceToken: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMainProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs here rather than in onCreateView because init writes to binding views, which exist
        // only after inflation.
        init()
    }

    private fun init() {
        // Hidden until a profile loads; visibleDataView turns this same header image into the menu
        // button.
        binding.headerLayout.imgBackArrow.visibility = View.INVISIBLE

        sessionManager = SessionManager(requireActivity())
        // toString on a null stored token yields the text "null", which is why the check below
        // tests for that string as well as for empty.
        deviceToken = sessionManager?.storedDeviceToken.toString()

        if (deviceToken == "null" || deviceToken == "") {
            // The token arrives asynchronously and does not block the profile load below. It is
            // saved to the session so later visits skip this fetch; on failure only a warning is
            // logged and the field keeps its old value.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w("TAG", "Fetching FCM registration token failed", task.exception)
                    return@addOnCompleteListener
                }

                // Get new FCM registration token
                val token = task.result

                deviceToken = token
                sessionManager?.storeDeviceToken(token)
            }
        }

        binding.headerLayout.txtHeaderTitle.text = getString(R.string.title_profile)
        // Starts the profile load; see getDynamicBearer for the two-step request chain.
        getDynamicBearer(0)
    }

    // flag 0 loads the profile, any other value logs the user out
    private fun getDynamicBearer(flag: Int) {
        val utilsClass = UtilsClass(requireActivity())
        if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
            // The loader is started here but stopped only in the callbacks of getUserProfile or
            // logoutUser, or in this method's own failure and offline paths.
            LoaderAnimation.showLoading(requireActivity(), "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // Callbacks can arrive after the fragment has been detached, and
                    // requireActivity would then throw IllegalStateException, so each callback
                    // returns early in that case.
                    if (!isAdded) return
                    // The bearer from the response is encrypted with the utility's init vector and
                    // salt key. Newlines are stripped from the result and it is trimmed before
                    // being passed on, so a wrapped encoded value becomes a single header-safe
                    // string.
                    val savedBearer = UtilsClass(requireActivity()).encrypt(
                        response?.bearer.toString(),
                        UtilsClass(requireActivity()).initVector, UtilsClass(requireActivity()).saltKey
                    )

                    if (flag == 0) {
                        getUserProfile(savedBearer?.replace("\n", "")?.trim().toString())
                    } else {
                        logoutUser(savedBearer?.replace("\n", "")?.trim().toString())
                    }
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    if (!isAdded) return
                    LoaderAnimation.stopLoading(requireActivity())
                    visibleEmptyView(message.toString())
                }
            })
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            visibleNoInternetView()
        }
    }

    /**
     * Sends the "getDetails" request only when a session manager and a stored auth key both exist.
     */
    private fun getUserProfile(encryptedBearer: String) {
        val utilsClass = UtilsClass(requireActivity())
        if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
            sessionManager?.let {
                it.storedAuthKey?.let { it1 ->
                    ApiClient.getUserProfile("getDetails",
                        "", "",
                        it1, encryptedBearer, object : ApiClient.ApiRequestCallback {
                            override fun onResponse(response: ApiResponse?) {
                                if (!isAdded) return
                                LoaderAnimation.stopLoading(requireActivity())
                                // The API reports errors through string fields, so success is the
                                // literal "false" and the not-found case is the string "404".
                                if (response?.is_error == "false") {
                                    visibleDataView()
                                    profileData =
                                        Gson().fromJson(response?.data, ProfileData::class.java)

                                    // Pages are added in order: the profile tab at position 0,
                                    // then the trips tab. Tab titles come from these add calls
                                    // through setupWithViewPager.
                                    val adapter =
                                        MyTabLayoutAdapter(
                                            childFragmentManager
                                        )
                                    adapter.addFragment(
                                        ViewProfileFragment().newInstance(profileData!!)!!,
                                        getString(R.string.my_profile)
                                    )
                                    adapter.addFragment(
                                        ListRideTrackFragment(),
                                        getString(R.string.my_trips)
                                    )
                                    binding.viewPager.adapter = adapter
                                    binding.tabLayout.setupWithViewPager(binding.viewPager)

                                    // Keeps the tab indicator following swipes between pages.
                                    binding.viewPager.addOnPageChangeListener(
                                        TabLayout.TabLayoutOnPageChangeListener(
                                            binding.tabLayout
                                        )
                                    )
                                } else if (response?.error_code == "404") {
                                    // A 404 here, and the same code in onFailure, clears the whole
                                    // session instead of showing the empty view.
                                    sessionManager?.clearAllData(requireActivity())
                                } else {
                                    visibleEmptyView(response?.message.toString())
                                }
                            }

                            override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                                if (!isAdded) return
                                LoaderAnimation.stopLoading(requireActivity())
                                if (code != null && code.toInt() == 404) {
                                    sessionManager?.clearAllData(requireActivity())
                                } else {
                                    visibleEmptyView(message.toString())
                                }
                            }
                        })
                }
            }
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            visibleNoInternetView()
        }
    }

    /**
     * Builds a new full-screen dialog with a transparent window background on every open. The
     * dialog is reachable only through the header button that visibleDataView wires, so
     * profileData is already set. If menu_list is null, no adapter is set and the list shows
     * nothing.
     */
    private fun setMenuDialog() {
        val dialogBinding = MenuDialogBinding.inflate(layoutInflater)
        dialogMenu = Dialog(requireActivity())
        dialogMenu?.setContentView(dialogBinding.root)
        dialogMenu?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialogMenu?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialogBinding.txtVersion.text = "Version 11.2"
        dialogBinding.imgBackArrow.setOnClickListener { dialogMenu?.dismiss() }

        val manager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        dialogBinding.rcMenu.layoutManager = manager

        val adapter =
            profileData?.menu_list?.let { MenuAdapter(requireActivity(), it, this) }

        dialogBinding.rcMenu.adapter = adapter
        dialogMenu?.show()
    }

    override fun onMenuItemClick(menu: Menu) {
        // Ids come from the menu list in the profile response. Only id 1 dismisses the menu before
        // navigating, so after the other screens the user returns to the open menu. Ids outside 1
        // to 7 do nothing.
        when (menu.id) {
            1 -> {
                dialogMenu?.dismiss()
                startActivity(
                    Intent(
                        requireActivity(),
                        RequestMyBykActivity::class.java
                    ).putExtra("contact_no", profileData?.overview?.contact_no)
                )
            }
            2 -> {
                startActivity(Intent(requireActivity(), ChangePasswordActivity::class.java))
            }
            3 -> {
                startActivity(Intent(requireActivity(), EventActivity::class.java))
            }
            4 -> {
                startActivity(Intent(requireActivity(), HelpAndFAQActivity::class.java))
            }
            5 -> {
                startActivity(Intent(requireActivity(), ReferFriendActivity::class.java))
            }
            6 -> {
                startActivity(Intent(requireActivity(), AboutUsActivity::class.java))
            }
            // Logout goes through a confirmation dialog rather than happening at once.
            7 -> {
                closeAppDialog()
            }
        }
    }

    /**
     * setCancelable(false) means the dialog can be closed only by one of its two buttons, not by
     * back or an outside tap.
     */
    private fun closeAppDialog() {
        if (activity != null && isAdded) {
            val dialogBinding = PopupLayoutBinding.inflate(layoutInflater)
            val exitDialog = Dialog(requireActivity())
            exitDialog.setContentView(dialogBinding.root)
            exitDialog.setCancelable(false)
            exitDialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            exitDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialogBinding.imgPopup.visibility = View.GONE
            dialogBinding.txtMsg.text = HtmlCompat.fromHtml(
                getString(R.string.logout_text),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            dialogBinding.btnOk.text = getString(R.string.logout)
            dialogBinding.btnOk.setOnClickListener {
                exitDialog.dismiss()
                dialogMenu?.dismiss()
                // Flag 1 makes the bearer step call logoutUser instead of reloading the profile.
                // The menu is dismissed first so only the loader remains on screen.
                getDynamicBearer(1)
            }

            dialogBinding.btnStay.text = getString(R.string.cancel)
            dialogBinding.btnStay.setOnClickListener {
                exitDialog.dismiss()
            }
            exitDialog.show()
        }
    }

    /**
     * Sends the device token, the stored auth key and the encrypted bearer. A success or a 404
     * clears the session. Any other failure shows a popup and leaves the profile view as it was.
     */
    private fun logoutUser(encryptedBearer: String) {
        if (isAdded) {
            val utilsClass = UtilsClass(requireActivity())
            // The network is checked again because time may have passed since the bearer step's
            // own check.
            if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
                sessionManager?.let {
                    it.storedAuthKey?.let { it1 ->
                        ApiClient.logoutUser(
                            deviceToken,
                            it1, encryptedBearer,
                            object : ApiClient.ApiRequestCallback {
                                override fun onResponse(response: ApiResponse?) {
                                    if (!isAdded) return
                                    LoaderAnimation.stopLoading(requireActivity())
                                    if (response?.is_error == "false") {
                                        sessionManager?.clearAllData(requireContext())
                                    } else if (response?.error_code == "404") {
                                        sessionManager?.clearAllData(requireActivity())
                                    } else {
                                        UtilsClass(requireContext()).popup(
                                            response?.message.toString(),
                                            getString(R.string.dismiss)
                                        )
                                    }
                                }

                                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                                    if (!isAdded) return
                                    LoaderAnimation.stopLoading(requireActivity())
                                    if (code != null && code.toInt() == 404) {
                                        sessionManager?.clearAllData(requireActivity())
                                    } else {
                                        UtilsClass(requireContext()).popup(
                                            message.toString(),
                                            getString(R.string.dismiss)
                                        )
                                    }
                                }
                            })
                    }
                }
            } else {
                // Unlike the profile path, a lost connection during logout shows a popup and does
                // not switch to the no-internet view.
                LoaderAnimation.stopLoading(requireActivity())
                UtilsClass(requireContext()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.dismiss)
                )
            }
        }
    }

    /**
     * This is one of three mutually exclusive screen states, together with visibleNoInternetView
     * and visibleEmptyView; each sets the visibility of all three containers and of the header
     * button.
     */
    private fun visibleDataView() {
        binding.internetMainProfile.root.visibility = View.GONE
        binding.emptyMainProfile.root.visibility = View.GONE
        binding.constraintTab.visibility = View.VISIBLE
        binding.headerLayout.imgBackArrow.visibility = View.VISIBLE
        binding.headerLayout.imgBackArrow.setImageResource(R.drawable.ic_menu_inactive)
        binding.headerLayout.imgBackArrow.setOnClickListener { setMenuDialog() }
    }

    private fun visibleNoInternetView() {
        binding.internetMainProfile.root.visibility = View.VISIBLE
        binding.emptyMainProfile.root.visibility = View.GONE
        binding.constraintTab.visibility = View.GONE
        binding.headerLayout.imgBackArrow.visibility = View.INVISIBLE
        // Retry restarts the whole chain from the bearer request with flag 0.
        binding.internetMainProfile.btnRefreshAgain.setOnClickListener { getDynamicBearer(0) }
    }

    private fun visibleEmptyView(msg: String) {
        binding.internetMainProfile.root.visibility = View.GONE
        binding.emptyMainProfile.root.visibility = View.VISIBLE
        // The message is rendered as HTML, so server text with markup shows formatted; plain text
        // passes through unchanged.
        binding.emptyMainProfile.txtEmptyCycle.text = HtmlCompat.fromHtml(
            msg,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // Reuses this button as a retry control that reruns the profile load from the bearer step.
        binding.emptyMainProfile.btnOtherHub.text = getString(R.string.try_again)
        binding.emptyMainProfile.btnOtherHub.setOnClickListener {
            getDynamicBearer(0)
        }

        binding.constraintTab.visibility = View.GONE
        binding.headerLayout.imgBackArrow.visibility = View.INVISIBLE
    }
}
