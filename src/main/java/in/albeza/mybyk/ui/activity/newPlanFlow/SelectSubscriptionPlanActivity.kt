/*
 * Loads the subscription plans for one station and cycle and shows them as tabs. onCreate reads
 * the station id, the renew flag and a JSON cycle record from the launching intent.
 * getDynamicBearer then fetches a bearer, encrypts it through UtilsClass and passes it to
 * getPlanList. getPlanList requests the plans and either fills a tabbed ViewPager through
 * setPlanList or switches to one of three fallback panels. The loader shown before the bearer call
 * stays up until one of these branches stops it, and callPlanListAPI restarts the screen with its
 * current state to reload everything.
 */
package `in`.albeza.mybyk.ui.activity.newPlanFlow

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.zoho.commons.ChatComponent
import com.zoho.livechat.android.ZohoLiveChat
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivitySelectSubsciptionPlanBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SelectSubscriptionPlanActivity : AppCompatActivity(), View.OnClickListener, PlanItemClickAadhaar {
    /**
     * Nulled in onDestroy, and every access goes through safe calls, so callbacks that arrive
     * after destruction leave the views alone.
     */
    private var binding: ActivitySelectSubsciptionPlanBinding? = null
    private var sessionManager: SessionManager? = null

    /**
     * Starts from the intent extra but is replaced by the station id returned with the plan list,
     * and callPlanListAPI forwards that returned value when it restarts the screen.
     */
    private var idStations: Int? = null
    /**
     * Sent to the plan request as addRenew; getIntExtra gives 0 when the extra is absent.
     */
    private var renew: Int? = 0
    private var qrCode: String = ""
    /**
     * Parsed from the "cycleDetails" JSON extra; its sin is sent as the cycle lock QR code and
     * forwarded again on restart.
     */
    private var allCycleDetail: AllCycleDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectSubsciptionPlanBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // init runs first because the request chain started by getIntentData reads sessionManager.
        init()
        getIntentData()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    private fun init() {
        sessionManager = SessionManager(this)
        binding?.headerLayout?.txtHeaderTitle?.text = getString(R.string.select_plan)
        binding?.headerLayout?.imgBackArrow?.setOnClickListener(this)
        binding?.internetLayoutPlan?.btnRefreshAgain?.setOnClickListener(this)
    }

    /**
     * First step of the load chain, and also the retry entry point for the refresh button and the
     * empty panel's button. The loader shown here is stopped by getPlanList or by a failure
     * branch, not when the bearer arrives.
     */
    private fun getDynamicBearer() {
        val mContext = this
        if (UtilsClass(mContext).isNetworkStatusAvailable(mContext)) {
            LoaderAnimation.showLoading(mContext, "")
            ApiClient.getDynamicBearer(object : ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // The raw bearer is encrypted with the initVector and saltKey from UtilsClass,
                    // and its line breaks and surrounding whitespace are removed before it reaches
                    // getPlanList.
                    getPlanList(
                        UtilsClass(this@SelectSubscriptionPlanActivity).encrypt(
                            (response?.bearer.toString()),
                            UtilsClass(this@SelectSubscriptionPlanActivity).initVector,
                            UtilsClass(this@SelectSubscriptionPlanActivity).saltKey
                        )?.replace("\n", "")?.trim().toString()
                    )
                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@SelectSubscriptionPlanActivity)
                    emptyVisible(message.toString())
                }

            })
        } else {
            LoaderAnimation.stopLoading(this)
            noInternet()
        }
    }

    /**
     * Hides the plan and note areas behind the offline panel, whose refresh button reruns
     * getDynamicBearer.
     */
    private fun noInternet() {
        binding?.internetLayoutPlan?.root?.visibility = View.VISIBLE
        binding?.llMainPlanView?.visibility = View.GONE
        binding?.llNoteLayout?.visibility = View.GONE
    }

    /**
     * Generic error panel: the message is rendered as HTML, and the shared button is relabelled to
     * try again and rebound to restart the load chain.
     */
    private fun emptyVisible(msg: String) {
        binding?.lyPlanEmpty?.root?.visibility = View.VISIBLE
        binding?.internetLayoutPlan?.root?.visibility = View.GONE
        binding?.llMainPlanView?.visibility = View.GONE
        binding?.llNoteLayout?.visibility = View.GONE
        binding?.lyPlanEmpty?.txtEmptyCycle?.text = HtmlCompat.fromHtml(msg, 0)
        binding?.lyPlanEmpty?.btnOtherHub?.visibility = View.VISIBLE
        binding?.lyPlanEmpty?.btnOtherHub?.text = getString(R.string.try_again)
        binding?.lyPlanEmpty?.btnOtherHub?.setOnClickListener { getDynamicBearer() }
    }

    /**
     * Shares its panel and button with emptyVisible but swaps in the tech-issue image. It rebinds
     * the button to open a live chat with the pre-chat form hidden, starting with the message
     * "Hello".
     */
    private fun techIssueVisible(msg: String) {
        binding?.lyPlanEmpty?.root?.visibility = View.VISIBLE
        binding?.internetLayoutPlan?.root?.visibility = View.GONE
        binding?.llMainPlanView?.visibility = View.GONE
        binding?.llNoteLayout?.visibility = View.GONE
        binding?.lyPlanEmpty?.imgEmptyPlace?.setImageResource(R.drawable.ic_tech_issue)
        binding?.lyPlanEmpty?.txtEmptyCycle?.text = HtmlCompat.fromHtml(msg, 0)
        binding?.lyPlanEmpty?.btnOtherHub?.text = getString(R.string.chat_with_us)
        binding?.lyPlanEmpty?.btnOtherHub?.visibility = View.VISIBLE
        binding?.lyPlanEmpty?.btnOtherHub?.setOnClickListener {
            ZohoLiveChat.Chat.setVisibility(ChatComponent.prechatForm, false)
            ZohoLiveChat.Visitor.startChat("Hello")
        }
    }

    /**
     * Runs on a successful response before the plan list is parsed, so the note row it shows may
     * be hidden again right after.
     */
    private fun visibleView() {
        binding?.internetLayoutPlan?.root?.visibility = View.GONE
        binding?.lyPlanEmpty?.root?.visibility = View.GONE
        binding?.llMainPlanView?.visibility = View.VISIBLE
        binding?.llNoteLayout?.visibility = View.VISIBLE
    }


    private fun getIntentData() {
        if (intent != null) {
            // Parsing the cycle JSON comes before getDynamicBearer because getPlanList needs its
            // sin.
            idStations = intent.getIntExtra("idStations", 0)
            renew = intent.getIntExtra("renew", 0)
            qrCode = intent.getStringExtra("qrCode").toString()
            val gson = Gson()
            allCycleDetail = gson.fromJson(
                intent?.getStringExtra("cycleDetails")!!, AllCycleDetail::class.java
            )
            getDynamicBearer()
        } else {
            emptyVisible(getString(R.string.some_error_occurred))
        }
    }


    private fun getPlanList(encryptedBearer: String) {
        val mContext = this
        // The network is checked again here, and all four required values must be present;
        // otherwise the generic error panel is shown and no request is sent.
        if (UtilsClass(mContext).isNetworkStatusAvailable(mContext)) {
            if (idStations != null && renew != null && sessionManager?.storedAuthKey != null && allCycleDetail?.sin != null) {
                ApiClient.getNewPlanList(
                    idStations = this.idStations!!,
                    addRenew = this.renew!!,
                    cycleLockQRCode = allCycleDetail?.sin!!,
                    authKey = sessionManager?.getStoredAuthKey().toString(),
                    bearer = encryptedBearer,
                    object : ApiClient.ApiRequestCallback {
                        override fun onResponse(response: ApiResponse?) {
                            LoaderAnimation.stopLoading(this@SelectSubscriptionPlanActivity)
                            // is_error arrives as a string, so only the exact text "false" counts
                            // as success.
                            if (response?.is_error == "false") {
                                visibleView()
                                val gSon = Gson()
                                val planList = gSon.fromJson(
                                    response.data, SubscriptionPlan::class.java
                                )
                                idStations = planList?.idStations
                                if (planList?.note?.isNotEmpty() == true) {
                                    binding?.llNoteLayout?.visibility = View.VISIBLE
                                    binding?.txtPlanNote?.text =
                                        planList!!.note
                                } else {
                                    // INVISIBLE rather than GONE keeps the note row's space in the
                                    // layout when there is no note.
                                    binding?.llNoteLayout?.visibility = View.INVISIBLE
                                }
                                // A successful response with no plan types is treated as a
                                // technical issue and offers chat instead of retry.
                                if (planList != null && !planList.plantypeslist.isNullOrEmpty()) {
                                    setPlanList(planList!!)
                                } else {
                                    techIssueVisible(response.message.toString())
                                }
                            } else if (response?.error_code == "404") {
                                // Error code 404, whether in the body here or as the HTTP code in
                                // onFailure, clears the stored session data through SessionManager
                                // instead of showing a panel.
                                sessionManager?.clearAllData(this@SelectSubscriptionPlanActivity)
                            } else if (response?.error_code == "407") {
                                // 407 offers the chat panel; any other error gets the retry panel.
                                techIssueVisible(response.message.toString())
                            } else {
                                emptyVisible(response?.message.toString())
                            }
                        }

                        override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                            LoaderAnimation.stopLoading(this@SelectSubscriptionPlanActivity)
                            if (code != null && code == 404) {
                                sessionManager?.clearAllData(this@SelectSubscriptionPlanActivity)
                            } else {
                                emptyVisible(message.toString())
                            }
                        }
                    },
                )
            } else {
                LoaderAnimation.stopLoading(this)
                emptyVisible(getString(R.string.some_error_occurred))
            }
        } else {
            LoaderAnimation.stopLoading(this)
            noInternet()
        }
    }

    private fun setPlanList(response: SubscriptionPlan) {
        val supportManager: FragmentManager = supportFragmentManager

        // Attach the tabs to the pager and label each tab with its plan type name
        MainScope().launch {
            // MainScope launches on the main dispatcher, which posts this block instead of running
            // it inline, so the tabs are wired only after the adapter below is set.
            // setupWithViewPager then builds one tab per adapter page, and each index of
            // plantypeslist gets its rounded custom view and name; for example, three plan types
            // label tabs 0, 1 and 2. getTabAt returns null past the last tab, and the safe calls
            // then skip that index.
            binding?.tabLayoutPlan?.setupWithViewPager(binding?.viewPager)
            val iterator: Iterator<*> = response.plantypeslist.indices.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next() as Int
                binding?.tabLayoutPlan?.getTabAt(next)?.setCustomView(R.layout.custom_rounded_tab)
                binding?.tabLayoutPlan?.getTabAt(
                    next
                )?.customView?.findViewById<TextView>(R.id.text_view)
                    .let {
                        if (it != null) {
                            it.text = response.plantypeslist[next].planTypeName
                        }
                    }
            }
        }

        // The adapter receives this activity, which implements PlanItemClickAadhaar.
        val planAdapter = PlanAdapter(response, supportManager, this)
        binding?.viewPager?.adapter = planAdapter
        // Keeps one page on each side of the current one alive.
        binding?.viewPager?.offscreenPageLimit = 1
        // Keeps the selected tab in step when pages are swiped; tab taps are routed to the pager
        // by setupWithViewPager.
        binding?.viewPager?.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding?.tabLayoutPlan
            )
        )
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

    /**
     * Nothing happens when isCalled is false. Otherwise the current intent is reused with its
     * extras replaced by the current state, including the station id returned by the server.
     */
    override fun callPlanListAPI(isCalled: Boolean) {
        if (isCalled) {
            val gson = Gson()
            val intent = intent
            intent.putExtra("idStations", idStations)
            intent.putExtra("qrCode", allCycleDetail?.sin)
            intent.putExtra("cycleDetails", gson.toJson(allCycleDetail))
            intent.putExtra("renew", renew)
            // The activity finishes and relaunches with the same intent, so the new instance goes
            // through onCreate and the whole load chain again.
            finish()
            startActivity(intent)
        }
    }
}
