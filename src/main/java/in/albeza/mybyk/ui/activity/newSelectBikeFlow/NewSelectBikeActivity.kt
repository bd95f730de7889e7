/*
 * Shows the bikes available at one station and lets the user pick one, passing its details to a
 * bottom sheet. Loading is a two-step chain: getDynamicBearer fetches a bearer, encrypts it, and
 * only then calls getCycleList with the station id from the launching intent, so the loader
 * started in the first step is stopped in the second. The parsed response fills fields that
 * openBikeDetails later packs into the sheet's arguments, and it splits bikes into good and bad
 * lists, each with its own adapter. Category taps, search text and the sheet's callback all work
 * on those lists, and the sheet can trigger a full reload.
 */
package `in`.albeza.mybyk.ui.activity.newSelectBikeFlow

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityNewSelectBikeBinding
import `in`.albeza.mybyk.databinding.ReconfirmCycleDialogBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SubscriptionPlanX
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.CategoryAdapter
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.bike.BikeDetailFragment
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.bike.CallBackForBike
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.BikeData
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.CycleCategory
import `in`.albeza.mybyk.util.LoaderAnimation.Companion.showLoading
import `in`.albeza.mybyk.util.LoaderAnimation.Companion.stopLoading
import `in`.albeza.mybyk.util.UtilsClass

class NewSelectBikeActivity : AppCompatActivity(), NewCycleListAdapter.NewItemClick, View.OnClickListener,
    SearchView.OnQueryTextListener, CategoryAdapter.CategoryClick, CallBackForBike {
    /**
     * Cleared in onDestroy, which is why every view access goes through a safe call; network
     * callbacks that arrive after that point update nothing.
     */
    private var binding: ActivityNewSelectBikeBinding? = null
    private var idStations: Int? = null
    private var securityDeposit: String? = null
    private var subscriptionDetail: SubscriptionPlanX? = null
    private var terminalLatitude = 0.0
    private var terminalLongitude = 0.0
    /**
     * "0" means no category filter; any other value is a category id. It survives reloads, so
     * getCycleList reapplies the filter after fresh data arrives.
     */
    private var categoryId: String = "0"
    /**
     * Fallback sent to the bike sheet when the response's distance string is empty.
     */
    private var distance = 200
    private var balance = 0
    private var balanceNote: String? = null
    /**
     * Both lists are assigned only in getCycleList, and only when the response has cycle details.
     * setCycleFilterData reads them, so it must not run before that.
     */
    private lateinit var goodBikeList: ArrayList<AllCycleDetail>
    private lateinit var badBikeList: ArrayList<AllCycleDetail>
    private var goodBikeAdapter: NewCycleListAdapter? = null
    private var badBikeAdapter: NewCycleListAdapter? = null
    /**
     * Set to this activity in init and handed to BikeDetailFragment, which reports back through
     * callbackMethod.
     */
    private var callback: CallBackForBike? = null
    private lateinit var bikeData: BikeData
    private var sessionManager: SessionManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewSelectBikeBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Must run before loading starts, because the request callbacks read sessionManager, which
        // init creates.
        init()
        getDynamicBearer()
    }


    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    private fun getDynamicBearer() {
        // The network check is repeated in getCycleList, so losing the connection between the two
        // calls also shows the no-internet layout.
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            showLoading(this, "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // The raw bearer goes through UtilsClass.encrypt with its init vector and salt
                    // key, and line breaks are stripped before it is sent. A null result becomes
                    // the text "null" through toString.
                    getCycleList(
                        UtilsClass(this@NewSelectBikeActivity).encrypt(
                            response?.bearer.toString(),
                            UtilsClass(this@NewSelectBikeActivity).initVector,
                            UtilsClass(this@NewSelectBikeActivity).getSaltKey()
                        )?.replace("\n", "")?.trim().toString()
                    )
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    stopLoading(this@NewSelectBikeActivity)
                    visibleEmpty(message!!)
                }
            })
        } else {
            // With no network, only the internet layout is shown. Its refresh button calls this
            // method again.
            stopLoading(this)
            binding?.layoutInternet?.root?.visibility = View.VISIBLE
            binding?.lLinearState?.visibility = View.GONE
            binding?.emptyLayoutCycle?.root?.visibility = View.GONE
        }
    }

    private fun init() {
        callback = this
        sessionManager = SessionManager(this)
        binding?.headerLayout?.txtHeaderTitle?.text = getString(R.string.select_bike)
        binding?.headerLayout?.imgBackArrow?.setOnClickListener(this)
        binding?.emptyLayoutCycle?.btnOtherHub?.setOnClickListener(this)
        binding?.imgSearchSelectBike?.setOnClickListener(this)
        binding?.editSearchBike?.setOnQueryTextListener(this)
        binding?.layoutInternet?.btnRefreshAgain?.setOnClickListener(this)
        binding?.linearGoodClick?.setOnClickListener(this)
        binding?.linearBadClick?.setOnClickListener(this)
    }

    /**
     * The "idStations" intent extra and the stored auth key are both required here. A missing
     * value throws at the !! instead of sending a request.
     */
    private fun getCycleList(encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            ApiClient.getCycleList(
                intent?.getStringExtra("idStations")!!,
                sessionManager?.storedAuthKey!!,
                encryptedBearer,
                object : ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        stopLoading(this@NewSelectBikeActivity)
                        // is_error is compared as a string, so only the exact text "false" counts
                        // as success.
                        if (response?.is_error().equals("false")) {
                            bikeData = Gson().fromJson(response?.data, BikeData::class.java)
                            binding?.lLinearState?.visibility = View.VISIBLE
                            binding?.layoutInternet?.root?.visibility = View.GONE
                            binding?.emptyLayoutCycle?.root?.visibility = View.GONE
                            binding?.constraintNoCycle?.visibility = View.GONE
                            idStations = bikeData.idStations
                            binding?.txtHubName?.text = bikeData.stationName
                            // The distance arrives as a string and is parsed only when non-empty;
                            // otherwise the previous value, 200 at first, is kept.
                            if (bikeData.distance.isNotEmpty()) distance = bikeData.distance.toInt()
                            balance = bikeData.balance
                            balanceNote = bikeData.balanceNote
                            securityDeposit = bikeData.securityDeposit
                            setAdsView(bikeData)

                            // Coordinates are replaced only when both parts are present, so one
                            // missing value leaves both at their earlier values.
                            if (bikeData.terminalLat.isNotEmpty() && bikeData.terminalLong.isNotEmpty()) {
                                terminalLatitude = bikeData.terminalLat.toDouble()
                                terminalLongitude = bikeData.terminalLong.toDouble()
                            }

                            // Only the first subscription entry is kept for the bike sheet.
                            if (bikeData.subscriptionDetails.isNotEmpty())
                                if (bikeData.subscriptionDetails.size != 0) subscriptionDetail =
                                    bikeData.subscriptionDetails[0] as SubscriptionPlanX?

                            if (bikeData.cycleCategory.isNotEmpty() && bikeData.cycleCategory.size != 0) setCategoryList(
                                bikeData.cycleCategory
                            ) else binding?.rvCategoryCategory?.visibility = View.GONE

                            // Index 0 holds the good cycles, index 1 the bad ones
                            if (bikeData.allcycleDetails.isNotEmpty() && bikeData.allcycleDetails.size != 0) {
                                // Fresh empty lists are created first, so a section whose index is
                                // null or empty still leaves its list empty for
                                // setCycleFilterData.
                                goodBikeList = ArrayList()
                                badBikeList = ArrayList()
                                if (bikeData.allcycleDetails[0] != null && bikeData.allcycleDetails[0].size != 0) {
                                    goodBikeList = bikeData.allcycleDetails[0] as ArrayList<AllCycleDetail>
                                    setGoodBikeList(goodBikeList)
                                } else binding?.linearGoodBikeView?.visibility = View.GONE

                                if (bikeData.allcycleDetails[1] != null && bikeData.allcycleDetails[1].size != 0) {
                                    badBikeList = bikeData.allcycleDetails[1] as ArrayList<AllCycleDetail>
                                    setBadBikeList(badBikeList)
                                } else binding?.linearBadBikeView?.visibility = View.GONE
                                // If a category was chosen before a reload, the new lists are
                                // filtered right away. For example, with categoryId "3", only
                                // bikes whose categoryID is "3" stay visible.
                                if (categoryId != "0") setCycleFilterData()
                            } else visibleEmptyCycle(response?.message.toString())

                        } else if (response?.error_code.equals("404")) {
                            // A 404 error code, whether in the body or as the HTTP code in
                            // onFailure, clears the session through SessionManager rather than
                            // showing a message.
                            sessionManager?.clearAllData(this@NewSelectBikeActivity)
                        } else visibleEmptyCycle(response?.message.toString())
                    }

                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        stopLoading(this@NewSelectBikeActivity)
                        if (code == 404) sessionManager?.clearAllData(this@NewSelectBikeActivity) else visibleEmpty(
                            message.toString()
                        )
                    }
                })
        } else {
            stopLoading(this)
            binding?.layoutInternet?.root?.visibility = View.VISIBLE
            binding?.lLinearState?.visibility = View.GONE
            binding?.emptyLayoutCycle?.root?.visibility = View.GONE
        }

    }

    /**
     * The banner is shown only when hubLogoList is non-empty and is not the literal text "null". A
     * failed image load hides it again.
     */
    private fun setAdsView(jsonObject: BikeData) {
        val imgHubUrl = jsonObject.hubLogoList
        if (imgHubUrl != null && imgHubUrl.isNotEmpty() && imgHubUrl != "null") {
            binding?.linearAds?.visibility = View.VISIBLE
            binding?.linearAds?.setOnClickListener {
                val url = jsonObject.hubLogoURL
                // The tap opens the link URL, which is separate from the image URL, in whatever
                // app handles ACTION_VIEW, but only after UtilsClass confirms the trimmed URL is
                // valid.
                if (url != null && url != "") if (UtilsClass(this).isValidUrl(url.trim().toString())) {
                    val intent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(url.trim().toString()))
                    startActivity(intent)
                }
            }

            // A spinning drawable serves as the placeholder while Glide loads the logo.
            val progressBar = CircularProgressDrawable(this)
            progressBar.strokeWidth = 5f
            progressBar.centerRadius = 30f
            progressBar.start()

            // The image is loaded at its original size and skips the disk cache, so a changed logo
            // at the same URL is fetched again.
            Glide.with(this).load(imgHubUrl).placeholder(progressBar)
                .override(Target.SIZE_ORIGINAL)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding?.linearAds?.visibility = View.GONE
                        // Returning false lets Glide go on to handle the failure on the target in
                        // its usual way; this listener only changes the banner's visibility.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding?.linearAds?.visibility = View.VISIBLE
                        return false
                    }
                }).diskCacheStrategy(DiskCacheStrategy.NONE).into(binding?.imgLogoHub!!)
        } else {
            binding?.linearAds?.visibility = View.GONE
        }
    }

    /**
     * Used for request failures. The button label is set to try_again, which onClick reads to
     * decide that this button should retry loading.
     */
    private fun visibleEmpty(message: String) {
        binding?.layoutInternet?.root?.visibility = View.GONE
        binding?.lLinearState?.visibility = View.GONE
        binding?.emptyLayoutCycle?.root?.visibility = View.VISIBLE
        binding?.emptyLayoutCycle?.txtEmptyCycle?.text = HtmlCompat.fromHtml(message, 0)
        binding?.emptyLayoutCycle?.btnOtherHub?.text = getString(R.string.try_again)
        binding?.emptyLayoutCycle?.imgEmptyPlace?.setImageResource(R.drawable.ic_empty_cycle)
    }

    /**
     * Used when the station has no cycles or the server reports an error. The select_other_hub
     * label makes the same button go back instead of retrying.
     */
    private fun visibleEmptyCycle(message: String) {
        binding?.layoutInternet?.root?.visibility = View.GONE
        binding?.lLinearState?.visibility = View.GONE
        binding?.emptyLayoutCycle?.root?.visibility = View.VISIBLE
        binding?.emptyLayoutCycle?.txtEmptyCycle?.text = HtmlCompat.fromHtml(message, 0)
        binding?.emptyLayoutCycle?.btnOtherHub?.text = getString(R.string.select_other_hub)
        binding?.emptyLayoutCycle?.imgEmptyPlace?.setImageResource(R.drawable.ic_empty_cycle)
    }

    private fun setCategoryList(cycleCategory: ArrayList<CycleCategory>) {
        binding?.rvCategoryCategory?.visibility = View.VISIBLE
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding?.rvCategoryCategory?.layoutManager = layoutManager
        // The current categoryId is passed to the adapter, and taps come back through
        // onCategoryClick.
        val adapter = CategoryAdapter(this, cycleCategory, this, categoryId)
        binding?.rvCategoryCategory?.adapter = adapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBackArrow -> onBackPressed()

            // The button's action depends only on its current label. Changing either string
            // resource or the label set in visibleEmpty would change which action runs.
            R.id.btnOtherHub -> if (binding?.emptyLayoutCycle?.btnOtherHub?.text == getString(
                    R.string.try_again
                )
            ) getDynamicBearer() else onBackPressed()

            R.id.btnRefreshAgain -> getDynamicBearer()

            // Each section header folds or unfolds its list and swaps the arrow icon to match.
            R.id.linearGoodClick -> if (binding?.rcBikeGood?.visibility == View.VISIBLE) {
                binding?.rcBikeGood?.visibility = View.GONE
                binding?.imgArrowGood?.setImageResource(R.drawable.ic_arrow_down_green)
            } else {
                binding?.rcBikeGood?.visibility = View.VISIBLE
                binding?.imgArrowGood?.setImageResource(R.drawable.ic_arrow_up_green)
            }

            R.id.linearBadClick -> if (binding?.rcBikeBad?.visibility == View.VISIBLE) {
                binding?.rcBikeBad?.visibility = View.GONE
                binding?.imgArrowBad?.setImageResource(R.drawable.ic_arrow_down_green)
            } else {
                binding?.rcBikeBad?.visibility = View.VISIBLE
                binding?.imgArrowBad?.setImageResource(R.drawable.ic_arrow_up_green)
            }

        }
    }


    /**
     * Both adapters get the same query. An adapter that was never created, because its list was
     * empty, is skipped by the safe call.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        goodBikeAdapter?.filter?.filter(query)
        badBikeAdapter?.filter?.filter(query)
        return true
    }

    /**
     * Filtering runs on every keystroke, not only on submit. Returning true marks the event as
     * handled.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        goodBikeAdapter?.filter?.filter(newText)
        badBikeAdapter?.filter?.filter(newText)
        return true
    }

    /**
     * The category id is stored as a string so it can be compared with each bike's categoryID in
     * setCycleFilterData.
     */
    override fun onCategoryClick(category: CycleCategory) {
        categoryId = category.id.toString()
        setCycleFilterData()
    }

    /**
     * Each list is filtered by exact string match on categoryID, and a section with no matches is
     * hidden. For example, with categoryId "2" and good bikes in categories "1", "2" and "2", the
     * good adapter gets two bikes, and the bad section hides if none of its bikes match. With "0",
     * the full lists are restored.
     */
    private fun setCycleFilterData() {
        if (categoryId != "0") {
            val filteredGoodBikeList: ArrayList<AllCycleDetail> = ArrayList()
            for (i in goodBikeList.indices) {
                if (goodBikeList[i].categoryID == categoryId) filteredGoodBikeList.add(goodBikeList[i])
            }
            // Showing the list here also reopens a section the user had folded, but the arrow icon
            // is left unchanged.
            if (filteredGoodBikeList.size != 0) {
                goodBikeAdapter?.updateListWithCategory(filteredGoodBikeList)
                binding?.linearGoodBikeView?.visibility = View.VISIBLE
                binding?.rcBikeGood?.visibility = View.VISIBLE
            } else binding?.linearGoodBikeView?.visibility = View.GONE


            val filteredBadBikeList: ArrayList<AllCycleDetail> = ArrayList()
            for (i in badBikeList.indices) {
                if (badBikeList[i].categoryID == categoryId) filteredBadBikeList.add(badBikeList[i])
            }

            if (filteredBadBikeList.size != 0) {
                badBikeAdapter?.updateListWithCategory(filteredBadBikeList)
                binding?.linearBadBikeView?.visibility = View.VISIBLE
                binding?.rcBikeBad?.visibility = View.VISIBLE
            } else binding?.linearBadBikeView?.visibility = View.GONE

        } else {
            if (goodBikeList.size != 0) {
                binding?.linearGoodBikeView?.visibility = View.VISIBLE
                binding?.rcBikeGood?.visibility = View.VISIBLE
                goodBikeAdapter?.updateListWithCategory(goodBikeList)
            } else binding?.linearGoodBikeView?.visibility = View.GONE

            if (badBikeList.size != 0) {
                binding?.linearBadBikeView?.visibility = View.VISIBLE
                badBikeAdapter?.updateListWithCategory(badBikeList)
            } else binding?.linearBadBikeView?.visibility = View.GONE
        }
    }

    private fun setGoodBikeList(allCycleDetails: ArrayList<AllCycleDetail>?) {
        if (allCycleDetails != null && allCycleDetails.size != 0) {
            // A new adapter is made on every load, so search text typed earlier is not reapplied
            // to it.
            goodBikeAdapter = NewCycleListAdapter(this)
            allCycleDetails.let { goodBikeAdapter?.updateListWithCategory(it) }
            binding?.rcBikeGood?.adapter = goodBikeAdapter
            binding?.linearGoodBikeView?.visibility = View.VISIBLE
        } else binding?.linearGoodBikeView?.visibility = View.GONE
    }

    private fun setBadBikeList(allCycleDetails: ArrayList<AllCycleDetail>?) {
        if (allCycleDetails != null && allCycleDetails.size != 0) {
            // The let block only returns the new adapter; the list is given to it on the next
            // line.
            badBikeAdapter = allCycleDetails.let { NewCycleListAdapter(this) }
            badBikeAdapter?.updateListWithCategory(allCycleDetails)
            binding?.rcBikeBad?.adapter = badBikeAdapter
            binding?.linearBadBikeView?.visibility = View.VISIBLE
        } else binding?.linearBadBikeView?.visibility = View.GONE
    }

    /**
     * The keyboard is hidden first so that it does not cover the popup, dialog or sheet.
     */
    override fun onNewItemClick(allCycleDetail: AllCycleDetail) {
        binding?.root?.let { hideKeyboard(it, this) }
        // Block and malfunction flags are compared as strings. Any isMalfunction value other than
        // the exact text "false" leads to the reported-cycle dialog.
        if (allCycleDetail.isBlock() == "true") {
            UtilsClass(this).popup(
                if (allCycleDetail.blockCycleMessage.isEmpty()) "" else allCycleDetail.blockCycleMessage,
                getString(R.string.ok)
            )
        } else if (allCycleDetail.isMalfunction() == "false") {
            openBikeDetails(allCycleDetail, balance)
        } else {
            showReportedCycleDialog(allCycleDetail)
        }

    }

    /**
     * The balance argument is used for the "balance" key, while the other values come from fields
     * filled by the last successful getCycleList.
     */
    private fun openBikeDetails(allCycleDetail: AllCycleDetail, balance: Int) {
        // If the activity is already destroyed, the sheet is not shown.
        if (!isDestroyed) {
            // The empty Bundle given to newInstance is replaced by the arguments assigned below.
            val editBottomSheet = BikeDetailFragment.newInstance(Bundle(), callback)
            val gson = Gson()
            val bundle = Bundle()
            bundle.putString("balanceNote", balanceNote)
            bundle.putString("securityDeposit", securityDeposit)
            bundle.putString("cycleDetails", gson.toJson(allCycleDetail))
            if (subscriptionDetail != null) {
                bundle.putString("subscriptionDetail", gson.toJson(subscriptionDetail))
            } else {
                // An empty string, not a missing key, is used when the station has no
                // subscription.
                bundle.putString("subscriptionDetail", "")
            }
            // The "idStations" key is left out when the response had no station id, so the sheet
            // must cope with it being absent.
            if (idStations != null) bundle.putInt("idStations", idStations!!)
            bundle.putDouble("terminalLat", terminalLatitude)
            bundle.putDouble("terminalLong", terminalLongitude)
            bundle.putInt("distance", distance)
            bundle.putInt("balance", balance)
            editBottomSheet.arguments = bundle
            editBottomSheet.show(supportFragmentManager, "BikeDetailFragment")
        }
    }

    /**
     * Any failure to reach the input method service is only logged, so a tap on a bike is never
     * interrupted by it.
     */
    private fun hideKeyboard(view: View, activity: Activity) {
        try {
            (activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The dialog is skipped while the activity is finishing.
     */
    private fun showReportedCycleDialog(allCycleDetail: AllCycleDetail) {
        if (!isFinishing) {
            val dialogBinding = ReconfirmCycleDialogBinding.inflate(layoutInflater)
            val reportedCycle = Dialog(this)
            reportedCycle.setContentView(dialogBinding.root)
            // The dialog cannot be cancelled, so the user must choose one of its two buttons.
            reportedCycle.setCancelable(false)
            val size = reportedCycle.window
            size!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The window fills the screen width, and its transparent background lets the layout's
            // own shape show.
            size.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The issue label keeps its layout text unless the cycle carries a malfunction
            // description, which is rendered as HTML.
            if (!TextUtils.isEmpty(allCycleDetail.malfunctionIssue)) dialogBinding.txtIssueLabel.text =
                HtmlCompat.fromHtml(allCycleDetail.malfunctionIssue, 0)


            dialogBinding.btnSelectOther.setOnClickListener {
                reportedCycle.dismiss()
            }

            // Proceeding closes the dialog and opens the same bike sheet a working cycle would
            // get.
            dialogBinding.btnProceedAnyway.setOnClickListener {
                reportedCycle.dismiss()
                openBikeDetails(allCycleDetail, balance)
            }
            reportedCycle.show()
        }
    }

    /**
     * Only the value 1 triggers a full reload, starting from a new bearer fetch. Other values are
     * ignored.
     */
    override fun callbackMethod(data: Int) {
        if (data == 1) getDynamicBearer()
    }
}
