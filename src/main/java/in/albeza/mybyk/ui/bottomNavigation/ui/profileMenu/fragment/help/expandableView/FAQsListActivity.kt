/*
 * Shows the FAQs of one category, which arrives in the intent as JSON. onCreate runs init, which
 * parses the category and wires the clicks, and then getDynamicBearer. That call fetches a bearer,
 * encrypts it and passes it to getFAQList, which requests the list using the stored auth key and
 * the category id. The reply leads to the list, an empty-state message, or a session clear on a
 * 404. Three helper methods switch between the list, empty and no-internet layouts, and the loader
 * started in getDynamicBearer is stopped on every branch except a 404 response that is not an
 * error.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.expandableView

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityFAQsListBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiClient.ApiRequestCallback
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.model.FaqsCategory
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.model.HelpData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class FAQsListActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var adapter: ExpandableListAdapter
    private var faqsCategory: FaqsCategory? = null
    private var sessionManager: SessionManager? = null
    private val itemsData = ArrayList<FaqsCategory>()
    private val expandedSize = ArrayList<Int>()
    /**
     * The binding is set to null in onDestroy, and every access goes through ?., so API callbacks
     * that arrive after destruction change no views.
     */
    private var binding: ActivityFAQsListBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFAQsListBinding.inflate(layoutInflater)
        setContentView(binding?.root)


        // init must run first, because getFAQList reads sessionManager and faqsCategory, which
        // init sets.
        init()
        getDynamicBearer()

    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    private fun getDynamicBearer() {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            // The loader stays up through both network calls and is stopped only when getFAQList
            // finishes.
            LoaderAnimation.showLoading(this, "")
            ApiClient.getDynamicBearer(object : ApiRequestCallback {
                @SuppressLint("SetTextI18n")
                override fun onResponse(response: ApiResponse?) {
                    // The bearer is encrypted with the init vector and salt key, stripped of
                    // newlines and trimmed. Because toString is called on a nullable value, a null
                    // result reaches getFAQList as the text "null".
                    getFAQList(
                        UtilsClass(this@FAQsListActivity).encrypt(
                            response?.bearer.toString(),
                            UtilsClass(this@FAQsListActivity).getInitVector(),
                            UtilsClass(this@FAQsListActivity).getSaltKey()
                        )?.replace("\n", "")?.trim().toString()
                    )

                }

                @SuppressLint("SetTextI18n")
                override fun onFailure(
                    errorCode: Int?,
                    errorBody: String?,
                    apiResponse: ApiResponse?
                ) {
                    LoaderAnimation.stopLoading(this@FAQsListActivity)
                    UtilsClass(this@FAQsListActivity).popup(
                        errorBody.toString(),
                        getString(R.string.ok)
                    )
                }
            })
        } else {
            // This branch never shows the loader, so stopping it here only ensures none is left on
            // screen.
            LoaderAnimation.stopLoading(this)
            internetLayout()
        }
    }

    private fun init() {
        binding?.headerLayout?.let {
            it.txtHeaderTitle.text = getString(R.string.faqs)
            it.imgBackArrow.setOnClickListener(this)
        }
        // The refresh button on the no-internet layout reruns the whole flow from
        // getDynamicBearer.
        binding?.internetLayoutSubFAQ?.btnRefreshAgain?.setOnClickListener(this)
        sessionManager = SessionManager(this)
        // Gson returns null when the extra is missing. In that case the title stays empty and
        // getFAQList stops the loader without sending a request.
        faqsCategory = Gson().fromJson(
            intent.getStringExtra("FaqsCategory"),
            FaqsCategory::class.java
        )
        binding?.txtTitle?.text = faqsCategory?.faqCategoryName
    }

    private fun getFAQList(encryptedBearer: String) {
        if (UtilsClass(this@FAQsListActivity).isNetworkStatusAvailable(this@FAQsListActivity)) {
            val token = sessionManager?.storedAuthKey
            val faqCategoryId = faqsCategory?.idFAQCategories
            // If either the auth key or the category id is missing, only the loader is stopped and
            // the layout stays as it was.
            if (token != null && faqCategoryId != null) {
                ApiClient.getFAQCategoriesList(
                    faqCategoryId,
                    token,
                    encryptedBearer,
                    object : ApiRequestCallback {
                        @SuppressLint("SetTextI18n")
                        override fun onResponse(response: ApiResponse?) {
                            LoaderAnimation.stopLoading(this@FAQsListActivity)
                            // The error flag arrives as a string, so only the exact text "false"
                            // counts as success.
                            if (response?.is_error == "false") {
                                val helpData = Gson().fromJson(
                                    response?.data,
                                    HelpData::class.java
                                )
                                // Any non-empty list shows the list layout, and an empty list
                                // shows the server message instead.
                                if (helpData.faqs_list.isNotEmpty()&&helpData.faqs_list.size>0){
                                    visibleLayoutView()
                                    setFAQ(helpData.faqs_list)
                                }
                                else{
                                    visibleEmptyView(response?.message.toString())
                                }
                            }else{
                                // A 404 in the body clears the stored session data and changes no
                                // view.
                                if (response?.error_code=="404"){
                                sessionManager?.clearAllData(this@FAQsListActivity)
                            }else {
                                visibleEmptyView(response?.message.toString()) }
                            }
                        }

                        @SuppressLint("SetTextI18n")
                        override fun onFailure(
                            errorCode: Int?,
                            errorBody: String?,
                            apiResponse: ApiResponse?
                        ) {
                            LoaderAnimation.stopLoading(this@FAQsListActivity)
                            // A failed call with HTTP 404 also clears the session, and any other
                            // code shows the error body in the empty view.
                            if (errorCode == 404) {
                               sessionManager?.clearAllData(this@FAQsListActivity)
                            } else {
                                visibleEmptyView(errorBody.toString())
                            }
                        }

                    })
            } else {
                LoaderAnimation.stopLoading(this@FAQsListActivity)
            }
        } else {
            LoaderAnimation.stopLoading(this@FAQsListActivity)
            internetLayout()
        }
    }

    private fun setFAQ(list: ArrayList<FaqsCategory>) {
        // Each successful load creates a new adapter over the list that came back, replacing
        // whatever was shown before.
        adapter = ExpandableListAdapter(
            list)
        val layoutManager = LinearLayoutManager(this)
        // setHasFixedSize tells RecyclerView that item changes do not resize the list view itself.
        binding?.expandableListView?.setHasFixedSize(true)
        binding?.expandableListView?.layoutManager = layoutManager
        binding?.expandableListView?.adapter = adapter
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBackArrow -> {
                onBackPressed()
            }
            R.id.btnRefreshAgain -> {
                getDynamicBearer()
            }

        }
    }
    @SuppressLint("SetTextI18n")
    private fun visibleEmptyView(message: String) {
        binding?.internetLayoutSubFAQ?.root?.visibility = View.GONE
        binding?.txtTitle?.visibility = View.GONE
        binding?.expandableListView?.visibility = View.GONE
        binding?.layoutEmptySubFAQ?.root?.visibility = View.VISIBLE
        binding?.layoutEmptySubFAQ?.btnOtherHub?.visibility = View.INVISIBLE
        binding?.layoutEmptySubFAQ?.txtEmptyCycle?.text = HtmlCompat.fromHtml(message,HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
    /**
     * Shows the title and list and hides the no-internet and empty layouts.
     */
    private fun visibleLayoutView() {
        binding?.txtTitle?.visibility = View.VISIBLE
        binding?.expandableListView?.visibility = View.VISIBLE
        binding?.internetLayoutSubFAQ?.root?.visibility = View.GONE
        binding?.layoutEmptySubFAQ?.root?.visibility = View.GONE
    }
    /**
     * Hides the title, list and empty layout and shows the no-internet layout with its refresh
     * button.
     */
    private fun internetLayout() {
        binding?.txtTitle?.visibility = View.GONE
        binding?.expandableListView?.visibility = View.GONE
        binding?.internetLayoutSubFAQ?.root?.visibility = View.VISIBLE
        binding?.layoutEmptySubFAQ?.root?.visibility = View.GONE
    }
}
