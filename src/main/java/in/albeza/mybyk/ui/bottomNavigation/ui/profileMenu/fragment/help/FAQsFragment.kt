/*
 * Loads FAQ categories from the server in two chained calls and shows them as a tappable list,
 * with an empty layout and an offline layout as fallbacks. getDynamicBearer fetches a bearer,
 * encrypts it with the UtilsClass vector and salt key, and hands the result to getFAQList, which
 * also needs the auth key stored by SessionManager. The response data is parsed into HelpData, and
 * its categories go to FAQsListAdapter; tapping one opens FAQsListActivity with that category as
 * JSON. Three helpers switch between the list, empty and offline layouts, and both retry buttons
 * restart the chain from the bearer step.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.zoho.commons.ChatComponent
import com.zoho.livechat.android.ZohoLiveChat
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentFAQsBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.adapter.FAQsListAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.expandableView.FAQsListActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.model.FaqsCategory
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.model.HelpData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class FAQsFragment : Fragment(), FAQsListAdapter.OnFAQClickItem,
    View.OnClickListener {

    /**
     * Set only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, so the network callbacks check isAdded, and some also check _binding, before
     * touching views.
     */
    private var _binding: FragmentFAQsBinding? = null
    private val binding get() = _binding!!
    /**
     * Created in init, so it stays null until onViewCreated runs; getFAQList reads the stored auth
     * key from it.
     */
    private var sessionManager: SessionManager? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
       _binding = FragmentFAQsBinding.inflate(inflater,container,false)
       return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // init must run first: it creates sessionManager, which getFAQList needs once the bearer
        // arrives.
        init()
        getDynamicBearer()
    }

    @SuppressLint("SetTextI18n")
    private fun getDynamicBearer() {
        val uc = UtilsClass(requireActivity())
        val statuses = uc.isNetworkStatusAvailable(requireActivity())
        if (statuses) {
            // On the success path the loader stays up and is stopped later by getFAQList or its
            // callbacks; onFailure stops it here.
            LoaderAnimation.showLoading(requireActivity(),"")
            ApiClient.getDynamicBearer(object :
                ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // The callback can arrive after the fragment is detached, when requireActivity
                    // would throw, so the work is skipped then.
                    if(isAdded) {
                        // The template turns a null bearer into the text "null", so encrypt always
                        // receives a string.
                        val d = "${response?.bearer}"
                        val vector = UtilsClass(requireActivity()).initVector
                        val salt = UtilsClass(requireActivity()).saltKey
                        val encryptKey = UtilsClass(requireActivity()).encrypt(d, vector, salt)
                        // Removes line breaks from the encrypted text so the bearer is a single
                        // line; if encrypt returns null, the template below passes the text
                        // "null".
                        val bearer = encryptKey?.replace("\n", "")?.trim()
                        getFAQList("$bearer")
                    }
                }
                override fun onFailure(code: Int?, message: String?,response: ApiResponse?) {
                    if (isAdded) {
                        LoaderAnimation.stopLoading(requireActivity())
                        visibleEmptyView("$message")
                    }
                }
            })
        } else {
            // No loader was started on this path, but stopLoading is called anyway before the
            // offline layout is shown.
            LoaderAnimation.stopLoading(requireActivity())
            internetLayout()
        }
    }

    private fun init() {
        sessionManager = SessionManager(requireActivity())

        // The offline and empty layouts each have one button, and onClick sends both to a fresh
        // retry.
        binding.imgChatWithUs.setOnClickListener(this)
        binding.internetLayoutFAQ.btnRefreshAgain.setOnClickListener(this)
        binding.layoutEmptyFAQ.btnOtherHub.setOnClickListener(this)
    }

    private fun setFAQ(faqsCategory: ArrayList<FaqsCategory>) {
        val layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        binding.rvFAQsList.layoutManager = layoutManager

        // The fragment itself is the click callback, so taps on a category arrive in onFAQsClick.
        val adapter = FAQsListAdapter(faqsCategory, this)
        binding.rvFAQsList.adapter = adapter
    }

    override fun onFAQsClick(faqsCategory: FaqsCategory) {
        val gson = Gson()
        val subMenuIntent = Intent(requireActivity(), FAQsListActivity::class.java)
        // The category travels as a Gson JSON string under the key "FaqsCategory", so the
        // receiving side needs that key and a matching parse.
        subMenuIntent.putExtra("FaqsCategory", gson.toJson(faqsCategory))
        startActivity(subMenuIntent)
    }

    private fun getFAQList(bearer: String) {
        val uc = UtilsClass(requireActivity())
        val statuses = uc.isNetworkStatusAvailable(requireActivity())
        if (statuses) {
            // With no stored auth key, no request is sent: the loader is stopped here and the let
            // block below is skipped, so the layouts keep their current state.
            if (sessionManager?.storedAuthKey == null) {
                LoaderAnimation.stopLoading(requireActivity())
            }
            sessionManager?.storedAuthKey?.let { authKey ->
                ApiClient.getFAQList(
                    "true",authKey,bearer, object :
                        ApiClient.ApiRequestCallback {
                        @SuppressLint("SetTextI18n")
                        override fun onResponse(response: ApiResponse?) {
                            if(isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                // is_error is compared as a string, and a null response also fails
                                // this check; for example, a null response ends up showing "null"
                                // in the empty view.
                                if (response?.is_error == "false") {
                                    // isAdded can still be true after onDestroyView, so the view
                                    // binding is checked separately before views are used.
                                    if (_binding == null) return
                                    val cityModel: HelpData =
                                        Gson().fromJson(response?.data, HelpData::class.java)

                                    // A non-empty category list switches to the list layout and
                                    // binds the adapter; an empty list shows the server message
                                    // instead.
                                    if (cityModel.faqs_categories.isNotEmpty() && cityModel.faqs_categories.size > 0) {
                                        visibleLayoutView()
                                        setFAQ(cityModel.faqs_categories)
                                    } else {
                                        visibleEmptyView("${response?.message}")
                                    }
                                } else {
                                    // An error code of "404" in the body clears all session data
                                    // instead of showing a message; onFailure does the same for an
                                    // HTTP-level code of 404.
                                    if (response?.error_code == "404") {
                                        sessionManager?.clearAllData(requireContext())
                                    } else {
                                        visibleEmptyView("${response?.message}")
                                    }
                                }
                            }
                        }

                        override fun onFailure(code:Int?, message: String?,response:ApiResponse?) {
                            if(isAdded) {
                                LoaderAnimation.stopLoading(requireActivity())
                                if (code == 404) {
                                    sessionManager?.clearAllData(requireActivity())
                                } else {
                                    visibleEmptyView("${message}")
                                }
                            }
                        }
                    })
            }
        } else {
            LoaderAnimation.stopLoading(requireActivity())
            internetLayout()
        }
    }

    /**
     * Besides showing the message, this relabels the empty layout's button as refresh again; a
     * click on it restarts the chain from getDynamicBearer.
     */
    private fun visibleEmptyView(error: String) {
        if (isAdded && _binding != null) {
            binding.internetLayoutFAQ.root.visibility = View.GONE
            binding.imgChatWithUs.visibility = View.GONE
            binding.txtChatWithUs.visibility = View.GONE
            binding.rvFAQsList.visibility = View.GONE
            binding.layoutEmptyFAQ.root.visibility = View.VISIBLE
            binding.layoutEmptyFAQ.btnOtherHub.visibility = View.VISIBLE
            binding.layoutEmptyFAQ.btnOtherHub.text = getString(R.string.refresh_again)
            // The message is parsed as HTML in legacy mode, so markup in server messages is
            // formatted rather than shown as raw tags.
            binding.layoutEmptyFAQ.txtEmptyCycle.text =
                HtmlCompat.fromHtml(error, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }


    /**
     * Unlike visibleEmptyView, this checks only isAdded, so it relies on callers that run while
     * the view still exists.
     */
    private fun visibleLayoutView() {
        if (isAdded) {
            binding.imgChatWithUs.visibility = View.VISIBLE
            binding.txtChatWithUs.visibility = View.VISIBLE
            binding.rvFAQsList.visibility = View.VISIBLE
            binding.internetLayoutFAQ.root.visibility = View.GONE
            binding.layoutEmptyFAQ.root.visibility = View.GONE
        }
    }

    /**
     * Hides the list and the chat entry points so that only the offline layout with its refresh
     * button stays visible.
     */
    private fun internetLayout() {
        if (isAdded) {
            binding.imgChatWithUs.visibility = View.GONE
            binding.txtChatWithUs.visibility = View.GONE
            binding.rvFAQsList.visibility = View.GONE
            binding.internetLayoutFAQ.root.visibility = View.VISIBLE
            binding.layoutEmptyFAQ.root.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgChatWithUs -> {
                // Hides the pre-chat form before the chat starts, so the visitor goes straight
                // into a chat that opens with "Hello".
                ZohoLiveChat.Chat.setVisibility(ChatComponent.prechatForm, false)
                ZohoLiveChat.Visitor.startChat("Hello")
            }
            // The bearer from an earlier attempt is not kept, so each retry fetches a new one
            // before reloading the list.
            R.id.btnRefreshAgain -> {
                getDynamicBearer()
            }
            R.id.btnOtherHub -> {
                getDynamicBearer()
            }
        }
    }


}
