/*
 * Shows a list of user guides in two controls kept in step by index: a spinner of titles and a
 * ViewPager of pages. Loading starts each time the fragment becomes menu-visible. getDynamicBearer
 * fetches a bearer and encrypts it with UtilsClass, then passes it to getUserGuideList, which
 * parses the reply with Gson into userGuide and the spinner titles. internetView, visibleEmptyView
 * and visibleLayoutView switch between three view states. Choosing a spinner item moves the pager,
 * selecting a page moves the spinner, and the Previous and Forward buttons step the pager by one
 * page.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentUserGuideBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.notifications.model.BannerImage
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.adapter.UserguideViewPagerAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.model.UserGuideData
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.model.Userguide
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class UserGuideFragment : Fragment(),
    AdapterView.OnItemSelectedListener, View.OnClickListener {

    private var _binding: FragmentUserGuideBinding? = null
    /**
     * Throws if read while _binding is null, so use it only between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!
    private var sessionManager: SessionManager? = null
    /**
     * Spinner titles, kept at the same index as userGuide; cleared and refilled on each successful
     * load.
     */
    private var spinnerDataList: ArrayList<String>? = null
    private var imageList: ArrayList<BannerImage>? = null
    private var adapter: ArrayAdapter<String>? = null
    private var viewPagerAdapter: UserguideViewPagerAdapter? = null
    private var currentPage: Int = 0
    private var numberOfPages: Int = 0
    /**
     * Guide entries behind both the pager pages and the spinner, so position n in either control
     * refers to userGuide[n].
     */
    private var userGuide: ArrayList<Userguide>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentUserGuideBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * A new bearer fetch and guide fetch start every time menu visibility turns true, so the list
     * reloads on each such change rather than once.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
           getDynamicBearer()
        }
    }

    /**
     * First step of loading. It shows the loader and requests a bearer, and on success passes the
     * encrypted bearer on to getUserGuideList, which stops the loader. On failure or with no
     * network, the loader is stopped here instead.
     */
    private fun getDynamicBearer() {
        val utilsClass = UtilsClass(requireActivity())
        if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
            LoaderAnimation.showLoading(requireActivity(),"")
            ApiClient.getDynamicBearer(
                object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        // The callback can arrive after the fragment has been detached; checking
                        // isAdded keeps requireActivity and binding from being used in that state.
                        if (isAdded) {
                            // The bearer is encrypted with UtilsClass's init vector and salt key,
                            // then newlines are stripped and the result is trimmed. A null
                            // response still yields the string "null" to encrypt, because toString
                            // is called on the nullable value.
                            val encryptedBearer = utilsClass.encrypt(
                                response?.bearer.toString(),
                                UtilsClass(requireActivity()).initVector,
                                UtilsClass(requireActivity()).saltKey
                            )?.replace("\n", "")?.trim().toString()
                            getUserGuideList(encryptedBearer)
                        }
                    }
                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        if (isAdded) {
                            LoaderAnimation.stopLoading(requireActivity())
                            visibleEmptyView(message.toString())
                        }
                    }
                }
            )
        }
        else
        {
            LoaderAnimation.stopLoading(requireActivity())
            internetView()
        }
    }

    /**
     * Runs from onViewCreated before any data arrives: both lists start empty and all four buttons
     * send their clicks to onClick.
     */
    private fun init() {
        sessionManager = SessionManager(requireActivity())
        binding.spinnerUserGuide.onItemSelectedListener = this
        spinnerDataList = ArrayList()
        userGuide = ArrayList()
        binding.btnPrevious.setOnClickListener(this)
        binding.btnForward.setOnClickListener(this)
        binding.internetLayoutUserguide.btnRefreshAgain.setOnClickListener(this)
        binding.layoutEmpty.btnOtherHub.setOnClickListener(this)


        // A fresh pager sits at index 0, so only Forward is shown. INVISIBLE hides Previous but
        // keeps its layout space.
        if (binding.viewPagerNotification.currentItem == 0) {
            binding.btnPrevious.visibility = View.INVISIBLE
            binding.btnForward.visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing when the session has no stored auth key.
     */
    private fun getUserGuideList(encryptedBearer: String) {
        val utilsClass = UtilsClass(requireActivity())
        if (utilsClass.isNetworkStatusAvailable(requireActivity())) {
            sessionManager?.storedAuthKey?.let {
                ApiClient.getUserGuideList(
                    "1",
                    it,
                    encryptedBearer,
                    object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {

                            if (isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                // is_error is compared to the string "false"; any other value,
                                // including a null response, takes the error branch.
                                if (response?.is_error == "false") {
                                    // The data field is parsed by Gson into UserGuideData, and
                                    // only its userguide_list is kept.
                                    val guideList =
                                        Gson().fromJson(
                                            response.data,
                                            UserGuideData::class.java
                                        ).userguide_list

                                    // Titles are added in list order so that spinner index i
                                    // matches guideList[i]. Only after that does userGuide get
                                    // replaced and both adapters get built.
                                    if (!guideList.isNullOrEmpty() && guideList.isNotEmpty()) {
                                        visibleLayoutView()
                                        spinnerDataList?.clear()
                                        for (i in 0 until guideList.size) {
                                            spinnerDataList?.add(guideList[i].userGuideTitle)
                                        }
                                        userGuide = guideList
                                        setSpinnerData()
                                        setDataGuide()
                                    } else {
                                        visibleEmptyView(response?.message.toString())
                                    }

                                } else {
                                    // An error_code of "404" clears the stored session data
                                    // instead of showing a message; onFailure does the same for
                                    // the numeric code 404.
                                    if (response?.error_code == "404") {
                                        sessionManager?.clearAllData(requireContext())
                                    } else {
                                        visibleEmptyView(response?.message.toString())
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
                                LoaderAnimation.stopLoading(requireActivity())
                                if (code != null && code == 404) {
                                    sessionManager?.clearAllData(requireActivity())
                                } else {
                                    visibleEmptyView(message.toString())
                                }
                            }
                        }
                    }
                )
            }
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            internetView()
        }
    }

    /**
     * Hides the guide content and the empty layout and shows only the no-network layout, whose
     * refresh button restarts loading.
     */
    private fun internetView() {
        binding.clFindHUb.visibility = View.GONE
        binding.viewPagerNotification.visibility = View.GONE
        binding.bootomLayout.visibility = View.GONE
        binding.layoutEmpty.root.visibility = View.GONE
        binding.internetLayoutUserguide.root.visibility = View.VISIBLE
    }

    /**
     * Message is rendered as HTML in legacy mode, and the empty layout's button label is set to
     * the refresh text.
     */
    private fun visibleEmptyView(Message: String) {
        binding.clFindHUb.visibility = View.GONE
        binding.viewPagerNotification.visibility = View.GONE
        binding.bootomLayout.visibility = View.GONE
        binding.internetLayoutUserguide.root.visibility = View.GONE
        binding.layoutEmpty.root.visibility = View.VISIBLE
        binding.layoutEmpty.btnOtherHub.visibility = View.INVISIBLE
        binding.layoutEmpty.btnOtherHub.text = getString(R.string.refresh_again)
        binding.layoutEmpty.txtEmptyCycle.text = HtmlCompat.fromHtml(Message, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Shows the spinner area, the pager and the bottom buttons, and hides both the empty layout
     * and the no-network layout.
     */
    private fun visibleLayoutView() {
        binding.clFindHUb.visibility = View.VISIBLE
        binding.viewPagerNotification.visibility = View.VISIBLE
        binding.bootomLayout.visibility = View.VISIBLE
        binding.layoutEmpty.root.visibility = View.GONE
        binding.internetLayoutUserguide.root.visibility = View.GONE
    }


    /**
     * Builds a new ArrayAdapter over spinnerDataList on every load, replacing the spinner's
     * previous adapter.
     */
    private fun setSpinnerData() {

        adapter = ArrayAdapter(
            requireActivity(), R.layout.simple_spinner_item, spinnerDataList!!
        )
        adapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerUserGuide.adapter = adapter
    }


    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val selectedItem = userGuide?.get(position)
        val opUserGuideImage = selectedItem?.userGuideImage
        // Position 0 shows only Forward. Every other position shows Previous, and Forward too
        // unless it is the last guide.
        if (position == 0) {
            binding.btnPrevious.visibility = View.GONE
            binding.btnForward.visibility = View.VISIBLE
        } else {
            binding.btnPrevious.visibility = View.VISIBLE
            binding.btnForward.visibility =
                if (position < (userGuide?.size ?: 0) - 1) View.VISIBLE else View.GONE
        }

        // Moves the pager to the spinner's index with animation. For example, picking title 2 of 3
        // shows page 2, whose onPageSelected sets the spinner back to 2, which is already
        // selected.
        binding.viewPagerNotification.setCurrentItem(position, true)

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        Log.d("onNothingSelected", parent.toString())
    }

    /**
     * Builds a pager adapter over userGuide and adds a listener that mirrors page changes back to
     * the spinner.
     */
    private fun setDataGuide() {
        viewPagerAdapter = userGuide?.let { UserguideViewPagerAdapter(it, requireContext()) }
        binding.viewPagerNotification.adapter = viewPagerAdapter
        numberOfPages = userGuide?.size!!
        binding.viewPagerNotification.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {}

            // A swipe updates the spinner only for entries with a non-null userGuideImage. Swiping
            // to a page without one leaves the spinner on its old title.
            override fun onPageSelected(position: Int) {
                val selectedItem = userGuide?.get(position)
                if (selectedItem != null && selectedItem.userGuideImage != null) {
                    binding.spinnerUserGuide.setSelection(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Steps the pager back one page. The buttons are toggled here first, and then
            // onPageSelected can call setSelection, whose onItemSelected sets them again by
            // position.
            R.id.btnPrevious -> {
                binding.btnForward.visibility = View.VISIBLE
                binding.btnPrevious.visibility = View.INVISIBLE
                binding.viewPagerNotification.setCurrentItem(
                    getItemofviewpager(-1),
                    true
                )
            }
            R.id.btnForward -> {
                binding.btnPrevious.visibility = View.VISIBLE
                binding.btnForward.visibility = View.INVISIBLE
                binding.viewPagerNotification.setCurrentItem(
                    getItemofviewpager(1),
                    true
                )
            }
            // Both retry buttons restart the whole load from the bearer step.
            R.id.btnRefreshAgain -> {
                getDynamicBearer()
            }
            R.id.btnOtherHub -> {
                getDynamicBearer()
            }
        }
    }

    /**
     * Returns an offset from the current page, for example currentItem 2 with i = -1 gives 1. The
     * sum is not clamped here.
     */
    private fun getItemofviewpager(i: Int): Int {
        return binding.viewPagerNotification.currentItem + i
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so that no view references outlive the fragment's view.
        _binding = null

    }
}
