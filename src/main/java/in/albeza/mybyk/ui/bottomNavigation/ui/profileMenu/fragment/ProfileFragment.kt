/*
 * Profile screen fragment that shows the signed-in user's name, avatar and a server-supplied menu,
 * and handles logout. On view creation it first shows any menu data cached in SessionManager and
 * refreshes it silently; with no cache it loads with a loader instead. Every network call first
 * goes through getDynamicBearer, which fetches a bearer, encrypts it with UtilsClass and passes it
 * by type code to getMenuSecondTime, getMenu or logoutUser. Responses update the cached menu,
 * switch between the main, empty and no-internet layouts, or clear session data when the server
 * reports 404. Menu taps are routed by numeric id to other activities or to a logout confirmation
 * dialog, whose confirm button starts the type 2 flow.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentProfileBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.event.EventActivity
import `in`.albeza.mybyk.ui.activity.request.RequestMyBykActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.adapter.MenuAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.HelpAndFAQActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model.Menu
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.model.MenuData
import `in`.albeza.mybyk.util.LoaderAnimation.Companion.showLoading
import `in`.albeza.mybyk.util.LoaderAnimation.Companion.stopLoading
import `in`.albeza.mybyk.util.UtilsClass

/**
 * Acts as its own click listener for the header and retry buttons, and as the MenuAdapter
 * callback, so menu row taps come back to onMenuItemClick.
 */
class ProfileFragment : Fragment(), View.OnClickListener, MenuAdapter.MenuItemClick {
    private var _binding: FragmentProfileBinding? = null
    /**
     * Non-null view binding, valid only between onCreateView and onDestroyView; reading it outside
     * that window throws.
     */
    private val binding get() = _binding!!
    private var sessionManager: SessionManager? = null
    /**
     * Filled in init from the stored token, or later by the asynchronous Firebase callback, and
     * sent with the logout request.
     */
    private var deviceToken: String = ""
    private var distancePlus = 0.0
    /**
     * Set only from a fresh menu response, not from the cached menu, so it stays null until a
     * refresh succeeds; it is passed to the request screen for menu id 1.
     */
    private var contact_no: String? = null

    var distance: String? = null

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires, so it is
     * ready before the edit screen is launched from onClick.
     */
    private val resultEditScreen =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                if (intent != null) {
                    // The edit screen is expected to return the new image as a Base64 string under
                    // the "bitmap" extra; it is decoded back to bytes and then to a Bitmap.
                    val string = intent.getStringExtra("bitmap")
                    val byteArray = Base64.decode(string, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                    // BitmapFactory returns null for bytes that are not a decodable image, in
                    // which case the current avatar is left unchanged.
                    if (bitmap != null) {
                        Glide.with(requireActivity()).load(bitmap)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).dontTransform()
                            .into(binding.imgProfileMenu)
                    }
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // instance lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (isAdded) {
            // init must run first: it creates sessionManager, which the next line reads.
            init()
            // With a cached menu the screen is shown at once and refreshed by type 0 without a
            // loader; without one, type 1 shows the loader and falls back to the empty layout on
            // failure.
            val currentProfileMenu = sessionManager?.getCurrentProfileMenu()
            if (currentProfileMenu != null) {
                setProfileData(currentProfileMenu)
                getDynamicBearer(0)
            } else
                getDynamicBearer(1)
        }
    }


    // type 0: silent menu refresh, 1: menu load with loader, 2: logout
    private fun getDynamicBearer(type: Int) {
        val utilsClass = UtilsClass(requireActivity())
        if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
            // Type 0 runs without the loader so the already shown cached profile stays usable
            // during the refresh.
            if (type == 1 || type == 2) {
                showLoading(requireActivity(), "")
            }
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {


                override fun onResponse(response: ApiResponse?) {
                    if (isAdded) {
                        // The raw bearer is encrypted with the init vector and salt key from
                        // UtilsClass, then newlines and outer whitespace are removed so a
                        // single-line string is passed on; if encrypt returns null, the toString
                        // call yields the text "null".
                        val bearer = UtilsClass(requireActivity()).encrypt(
                            response?.getBearer().toString(),
                            UtilsClass(requireActivity()).getInitVector(),
                            UtilsClass(requireActivity()).getSaltKey()
                        )?.replace("\n", "")
                            ?.trim().toString()
                        // Any type other than 0, 1 or 2 fetches the bearer and then does nothing
                        // with it.
                        when (type) {
                            0 -> getMenuSecondTime(bearer)
                            1 -> getMenu(bearer)
                            2 -> logoutUser(bearer)
                        }
                    }
                }

                override fun onFailure(
                    code: Int?,
                    message: String?,
                    response: ApiResponse?
                ) {
                    if (isAdded) {
                        // stopLoading is called for every type, including type 0 where no loader
                        // was shown.
                        stopLoading(requireActivity())
                        // Only the initial load (type 1) replaces the screen with the empty layout
                        // and its refresh button; the silent refresh and logout report the failure
                        // in a toast.
                        if (type == 1) {
                            emptyLayout(message.toString())
                        } else {
                            Toast.makeText(requireActivity(), message.toString(), Toast.LENGTH_SHORT)
                                .show()
                        }
                    }

                }

            })
        } else {
            // Offline: type 1 shows the no-internet layout, type 2 shows a popup, and type 0 shows
            // nothing, so the cached profile stays on screen.
            stopLoading(requireActivity())
            if (type == 1) {
                goneLayout()
            } else if (type == 2) {
                UtilsClass(requireActivity()).popup(
                    getString(R.string.check_internet),
                    getString(R.string.ok)
                )
            }
        }

    }


    private fun init() {
        if (isAdded) {
            binding.headerLayout.txtHeaderTitle.text = getString(R.string.title_profile)
            binding.headerLayout.imgBackArrow.visibility = View.INVISIBLE
            sessionManager = SessionManager(requireActivity())
            deviceToken = sessionManager!!.getStoredDeviceToken()!!
            // The stored token is checked against the literal text "null" as well as empty before
            // a new one is requested from Firebase.
            if (deviceToken == "null" || deviceToken == "") {
                // The Firebase token arrives asynchronously, so a logout started before this
                // callback completes sends the empty or "null" token read above.
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener(OnCompleteListener { task ->
                        if (!task.isSuccessful) {
                            Log.w("TAG", "Fetching FCM registration token failed", task.exception)
                            return@OnCompleteListener
                        }
                        val token = task.result
                        deviceToken = token
                        sessionManager?.storeDeviceToken(token)
                    })
            }
            // These three buttons route to onClick: the edit icon opens the edit screen, and both
            // retry buttons restart the type 1 load.
            binding.icEdit.setOnClickListener(this)
            binding.internetLayout.btnRefreshAgain.setOnClickListener(this)
            binding.emtpyLayoutProfile.btnOtherHub.setOnClickListener(this)

        }
    }


    private fun getMenu(bearer: String) {
        if (isAdded) {
            val utilsClass = UtilsClass(requireActivity())
            if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
                val authorization = sessionManager?.getStoredAuthKey()
                // The menu request is sent only when an auth key is stored.
                if (authorization != null) {
                    ApiClient.getAppMenu("getMenuList",authorization,bearer, object : ApiClient.ApiRequestCallback {
                            override fun onResponse(response: ApiResponse?) {
                                if (isAdded) {
                                    stopLoading(requireActivity())
                                    // is_error is compared as text without ignoring case; a null
                                    // response makes the comparison false, so it falls into the
                                    // error branch and shows "null" as its message.
                                    if (response?.is_error().equals("false", false)) {
                                        val data = Gson().fromJson(response?.getData(), MenuData::class.java)
                                        sessionManager?.saveCurrentProfileMenu(data)
                                        contact_no = data.contact_no
                                        setProfileData(data)
                                    } else {
                                        // Error code "404" in the body, like HTTP 404 in
                                        // onFailure, is treated as an ended session and clears all
                                        // stored data.
                                        if (response?.getError_code().equals("404", false)) {
                                            sessionManager?.clearAllData(requireActivity())
                                        } else {
                                            emptyLayout(response?.getMessage().toString())
                                        }
                                    }
                                }
                            }

                            override fun onFailure(
                                code: Int?,
                                message: String?,
                                response: ApiResponse?
                            ) {
                                if (isAdded) {
                                    stopLoading(requireActivity())
                                    if (code != null && code == 404) {
                                        sessionManager?.clearAllData(requireActivity())
                                    } else {
                                        emptyLayout( message.toString())
                                    }
                                }
                            }
                        })
                }
            } else {
                stopLoading(requireActivity())
                goneLayout()
            }
        }
    }


    /**
     * Same request as getMenu but without loader handling: non-404 error bodies are ignored and
     * transport failures only show a toast, so the cached profile stays visible.
     */
    private fun getMenuSecondTime(bearer: String) {
        if (isAdded) {
            val utilsClass = UtilsClass(requireActivity())
            if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
                val authorization = sessionManager?.getStoredAuthKey()
                if (authorization != null) {
                    ApiClient.getAppMenu("getMenuList",authorization,bearer, object : ApiClient.ApiRequestCallback {
                            override fun onResponse(response: ApiResponse?) {
                                if (isAdded) {
                                    if (response?.is_error().equals("false", false)) {
                                        val data = Gson().fromJson(response?.getData(),MenuData::class.java)
                                        // A successful refresh overwrites the cached menu, so the
                                        // next onViewCreated shows this data immediately.
                                        sessionManager?.saveCurrentProfileMenu(data)
                                        contact_no = data.contact_no
                                        setProfileData(data)
                                    } else {
                                        if (response?.getError_code().equals("404", false)) {
                                            sessionManager?.clearAllData(requireActivity())
                                        }
                                    }
                                }
                            }

                            override fun onFailure(
                                code: Int?,
                                message: String?,
                                response: ApiResponse?
                            ) {
                                if (isAdded) {
                                    if (code != null && code == 404) {
                                        sessionManager?.clearAllData(requireActivity())
                                    } else {
                                        Toast.makeText(
                                            requireActivity(),
                                            message.toString(),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }
                        })
                }
            }
        }
    }


    /**
     * goneLayout, visibleLayout and emptyLayout each make exactly one of the no-internet, main and
     * empty containers visible and hide the other two.
     */
    private fun goneLayout() {
        if (isAdded) {
            binding.emtpyLayoutProfile.root.visibility = View.GONE
            binding.internetLayout.root.visibility = View.VISIBLE
            binding.mainLayout.visibility = View.GONE
        }
    }

    private fun visibleLayout() {
        if (isAdded) {
            binding.emtpyLayoutProfile.root.visibility = View.GONE
            binding.internetLayout.root.visibility = View.GONE
            binding.mainLayout.visibility = View.VISIBLE
        }
    }

    private fun emptyLayout(msg: String) {
        if (isAdded) {
            binding.emtpyLayoutProfile.root.visibility = View.VISIBLE
            binding.internetLayout.root.visibility = View.GONE
            binding.mainLayout.visibility = View.GONE
            binding.emtpyLayoutProfile.btnOtherHub.visibility = View.VISIBLE
            binding.emtpyLayoutProfile.imgEmptyPlace.setImageResource(R.drawable.ic_timeout)
            // The message is parsed as HTML, so server text containing tags is shown formatted
            // rather than raw.
            binding.emtpyLayoutProfile.txtEmptyCycle.text =
                HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
            // In this state btnOtherHub acts as a retry button, which onClick maps to
            // getDynamicBearer(1).
            binding.emtpyLayoutProfile.btnOtherHub.text = getString(R.string.refresh_again)
        }
    }

    /**
     * Always shows the main layout, even for null data; each field is applied only when present,
     * so missing values leave the previous text, image or list in place.
     */
    private fun setProfileData(menuData: MenuData?) {
        if (isAdded) {
            visibleLayout()
            val first_name = menuData?.first_name
            if (menuData != null && first_name != null) {
                // The name is set only when both parts are non-empty; for example, first name
                // "Asha" with an empty last name leaves the old text unchanged.
                if (first_name.isNotEmpty() && menuData.last_name.isNotEmpty()) {
                    binding.txtUserName.text =
                        first_name + " " + menuData.last_name
                }
            }
            val profile_image = menuData?.profile_image
            if (profile_image != null&& profile_image.isNotEmpty()) {
                // Glide caches the image on disk and shows the ic_user drawable if the URL fails
                // to load.
                Glide.with(requireActivity()).load(profile_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_user)
                    .into(binding.imgProfileMenu)
            }
            val menu_list = menuData?.menu_list
            if (menu_list != null) {
                setMenu(menu_list)
            }
            binding.txtVersion.text = "Version 11.2"
        }
    }

    /**
     * A new layout manager and adapter are created on every call, so each refresh rebuilds the
     * whole list from the given data.
     */
    private fun setMenu(menuList: java.util.ArrayList<Menu>) {
        if (isAdded) {
            binding.rcMenu.layoutManager =
                LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            val menuAdapter = MenuAdapter(requireActivity(), menuList, this)
            binding.rcMenu.adapter = menuAdapter
        }

    }



    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.icEdit -> {
                val intent = Intent(requireActivity(), EditProfileActivity::class.java)
                resultEditScreen.launch(intent)
            }
            // Matches clicks from the clProfileData view, which init does not register, and takes
            // no action.
            R.id.clProfileData -> {

            }
            R.id.btnRefreshAgain -> {
                getDynamicBearer(1)
            }
            R.id.btnOtherHub -> {
                getDynamicBearer(1)
            }
        }
    }

    /**
     * Sends the stored device token with the auth key and bearer; success and a 404 both clear
     * session data, while other errors show the server message in a popup.
     */
    private fun logoutUser(bearer: String) {
        if (isAdded) {
            val utilsClass = UtilsClass(requireActivity())
            if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
                val authKey = sessionManager?.getStoredAuthKey()
                // The auth key is asserted non-null here, unlike getMenu, which skips the request
                // when it is missing.
                ApiClient.logoutUser(deviceToken,authKey!!,bearer, object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        if (isAdded) {
                        stopLoading(requireActivity())
                        if (response?.is_error().equals("false", false)) {
                            sessionManager?.clearAllData(requireContext())
                        } else {
                            if (response?.getError_code().equals("404", false)) {
                                sessionManager?.clearAllData(requireActivity())
                            } else {
                                UtilsClass(requireContext()).popup(response?.getMessage().toString(),getString(R.string.dismiss))
                            }
                        }
                        }
                    }

                    override fun onFailure(
                        code: Int?,
                        message: String?,
                        response: ApiResponse?
                    ) {
                        if (isAdded) {
                        stopLoading(requireActivity())
                        if (code != null && code == 404) {
                            sessionManager?.clearAllData(requireActivity())
                        } else {
                            UtilsClass(requireContext()).popup(message.toString(),getString(R.string.dismiss))
                        }
                        }
                    }
                })
            } else {
                // The network is checked again because connectivity can drop between the check in
                // getDynamicBearer and the bearer response arriving.
                stopLoading(requireActivity())
                UtilsClass(requireContext()).popup(getString(R.string.check_internet),getString(R.string.dismiss))
            }
        }
    }

    override fun onMenuItemClick(menu: Menu) {

        // Menu ids come from the server's menu list; ids outside 1 to 7 are ignored.
        when (menu.id) {
            1->{
                // contact_no may still be null here if only cached menu data has been shown so
                // far.
                startActivity(Intent(requireActivity(), RequestMyBykActivity::class.java).putExtra("contact_no", contact_no))
            }
            2->{
                startActivity(Intent(requireActivity(), ChangePasswordActivity::class.java))
            }
            3->{
                startActivity(Intent(requireActivity(), EventActivity::class.java))
            }
            4->{
                startActivity(Intent(requireActivity(),HelpAndFAQActivity::class.java))
            }
            5->{
                startActivity(Intent(requireActivity(), ReferFriendActivity::class.java))
            }
            6->{
                startActivity(Intent(requireActivity(),AboutUsActivity::class.java))
            }
            7->{
                // Id 7 does not log out directly but first asks for confirmation.
                closeAppDialog()
            }
        }
    }

    private fun closeAppDialog() {

        // Checks activity as well as isAdded before inflating and building the dialog on the host
        // activity.
        if (activity != null && isAdded) {
            val popBinding = PopupLayoutBinding.inflate(layoutInflater)
            val dialog = Dialog(requireActivity())
            dialog.setContentView(popBinding.root)
            // Not cancelable, so back presses and outside taps are ignored and only the two
            // buttons close the dialog.
            dialog.setCancelable(false)
            // Full-width window with a transparent background, so the popup layout's own shape is
            // what the user sees.
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The shared popup layout is reused without its image for this text-only prompt.
            popBinding.imgPopup.visibility = View.GONE
            popBinding.txtMsg.text = HtmlCompat.fromHtml(
                getString(R.string.logout_text), HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            popBinding.btnOk.text = getString(R.string.logout)
            // The dialog is dismissed before the logout starts, so only the loader shown by
            // getDynamicBearer(2) remains visible.
            popBinding.btnOk.setOnClickListener {
                dialog.dismiss()
                getDynamicBearer(2)
            }
            popBinding.btnStay.text = getString(R.string.cancel)
            popBinding.btnStay.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()

        }
    }
}
