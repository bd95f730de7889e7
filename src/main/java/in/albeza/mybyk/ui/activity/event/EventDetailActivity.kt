/*
 * Shows the details of one event, chosen by the "eventId" intent extra, by chaining two network
 * calls. First a bearer value is fetched, encrypted with UtilsClass's initVector and saltKey, and
 * passed on. Then the event is requested with the stored auth key. A successful response is parsed
 * with Gson and bound to the views. Three helper methods switch the screen between content,
 * no-internet and empty states. Each of them shows exactly one of the three root layouts and hides
 * the other two.
 */
package `in`.albeza.mybyk.ui.activity.event

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityEventDetailBinding
import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.activity.event.model.EventInfo
import `in`.albeza.mybyk.ui.activity.event.model.EventInfoData
import `in`.albeza.mybyk.util.LoaderAnimation
import `in`.albeza.mybyk.util.UtilsClass

class EventDetailActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Cleared in onDestroy, so any callback that arrives later reaches only null-safe calls and
     * leaves the views alone.
     */
    private var binding: ActivityEventDetailBinding?=null
    private var sessionManager: SessionManager?=null
    private var eventId:String?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         binding= ActivityEventDetailBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        init()

    }
    override fun onDestroy() {
        super.onDestroy()
        binding=null
    }

    private fun init(){
        binding?.include?.txtHeaderTitle?.text=getString(R.string.event_details)
        binding?.include?.imgBackArrow?.setOnClickListener(this)

        binding?.internetLayout?.btnRefreshAgain?.setOnClickListener (this)

        sessionManager = SessionManager(this)

        // Read once here and reused by getEventInfo and by every refresh.
        eventId = intent?.getStringExtra("eventId")!!
        getDynamicBearer()
    }
    private fun getDynamicBearer() {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            // This loader stays on through both requests; on success it is stopped only inside
            // getEventInfo's callbacks.
            LoaderAnimation.showLoading(this, "")
            ApiClient.getDynamicBearer(object: ApiClient.ApiRequestCallback {
                override fun onResponse(response: ApiResponse?) {
                    // The bearer is sent encrypted with the app's IV and salt key
                    getEventInfo(
                        UtilsClass(this@EventDetailActivity).encrypt(
                            response?.bearer.toString(),
                            UtilsClass(this@EventDetailActivity).initVector,
                            UtilsClass(this@EventDetailActivity).saltKey
                        )?.replace("\n", "")?.trim().toString()
                    )

                }

                override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                    LoaderAnimation.stopLoading(this@EventDetailActivity)
                   noEventInfo()

                }

            })
        } else {
            LoaderAnimation.stopLoading(this)
            noInternet()

        }

    }
    private fun getEventInfo(encryptedBearer: String) {
        if (UtilsClass(this).isNetworkStatusAvailable(this)) {
            eventId?.let { eventId->
                ApiClient.getEventInfo(eventId,sessionManager?.storedAuthKey!!,encryptedBearer,object: ApiClient.ApiRequestCallback {
                    override fun onResponse(response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@EventDetailActivity)
                        // The comparison is case-sensitive, so only exactly "false" counts as
                        // success; a null response yields null here, and null compared with
                        // "false" is false, so it falls to the else branch.
                        if(response?.is_error().equals("false",false)) {
                            // The content layout is made visible before parsing, so a response
                            // without a usable event still leaves it showing.
                            showEvent()
                            val event = Gson().fromJson(response?.data, EventInfo::class.java)

                            setEventData(event.event)
                        }else{
                            // A 404 error code clears the stored session data through
                            // SessionManager instead of showing the empty state; for a null
                            // response error_code is null, fails this check and ends in
                            // noEventInfo.
                            if(response?.error_code.equals("404",false)){
                                sessionManager?.clearAllData(this@EventDetailActivity)

                            }else {
                                noEventInfo()

                            }
                        }

                    }

                    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
                        LoaderAnimation.stopLoading(this@EventDetailActivity)
                        // A null code gives null, which is not equal to 404, so the empty state is
                        // shown.
                        if(code?.toInt()==404){
                            sessionManager?.clearAllData(this@EventDetailActivity)
                        }else{
                            noEventInfo()
                        }

                    }

                })
            }

        } else {
            LoaderAnimation.stopLoading(this)
            noInternet()

        }

    }


/**
 * Each text field is rendered as HTML. A blank field becomes INVISIBLE, which keeps its layout
 * space, while a missing banner becomes GONE and collapses.
 */
private  fun setEventData(event:EventInfoData){
    if(event.eventBanner!=null && event.eventBanner!="") {
        // A spinning circle (stroke 5, radius 30) is shown in the banner view until Glide finishes
        // loading.
        val progressBar=CircularProgressDrawable(this).apply {
        strokeWidth = 5f
        centerRadius = 30f
        start()
    }
        binding?.viewImage?.visibility= View.VISIBLE
        binding?.viewImage?.let {
            Glide.with(this)
                .load(event.eventBanner)
                .placeholder(progressBar)
                .diskCacheStrategy(
                    DiskCacheStrategy.ALL
                ).into(it)
        }

    }else{
        binding?.viewImage?.visibility= View.GONE

    }
    // Both dates must be non-empty to show. Otherwise only the start-date view is hidden, and the
    // end-date view keeps whatever it had.
    if(event.event_start_date!="" && event.event_end_date!="") {
           binding?.txtEventStartDate?.visibility=View.VISIBLE
          binding?.txtEventStartDate?.text=HtmlCompat.fromHtml(event.event_start_date,HtmlCompat.FROM_HTML_MODE_LEGACY)
          binding?.txtEventEndDate?.text=HtmlCompat.fromHtml(event.event_end_date,HtmlCompat.FROM_HTML_MODE_LEGACY)

       }else{
          binding?.txtEventStartDate?.visibility= View.INVISIBLE

      }
    if(event.event_venue!="") {
        binding?.txtEventVenue?.visibility=View.VISIBLE
        binding?.txtEventVenue?.text=HtmlCompat.fromHtml(event.event_venue,HtmlCompat.FROM_HTML_MODE_LEGACY)

    }else{
        binding?.txtEventVenue?.visibility=View.INVISIBLE

    }
    if(event.event_description!="") {
        binding?.txtEventAbout?.visibility=View.VISIBLE
        binding?.txtEventAbout?.text=HtmlCompat.fromHtml(event.event_description,HtmlCompat.FROM_HTML_MODE_LEGACY)

    }else{
        binding?.txtEventAbout?.visibility=View.INVISIBLE

    }
    if(event.event_link!="") {
        binding?.txtEventRegister?.visibility=View.VISIBLE
        binding?.txtEventRegister?.text=HtmlCompat.fromHtml(event.event_link,HtmlCompat.FROM_HTML_MODE_LEGACY)

    }else{
        binding?.txtEventRegister?.visibility=View.INVISIBLE

    }
}
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBackArrow -> onBackPressed()
            // Refresh restarts from a fresh bearer fetch rather than reusing the earlier one.
            R.id.btnRefreshAgain -> getDynamicBearer()

        }
    }
    private fun noInternet() {
        binding?.emptyLayout?.root?.visibility = View.GONE
        binding?.internetLayout?.root?.visibility = View.VISIBLE
        binding?.nestedEventInfo?.visibility=View.GONE
    }
    private fun showEvent() {
        binding?.emptyLayout?.root?.visibility = View.GONE
        binding?.internetLayout?.root?.visibility = View.GONE
        binding?.nestedEventInfo?.visibility=View.VISIBLE

    }
    private fun noEventInfo(){
        binding?.emptyLayout?.root?.visibility=View.VISIBLE
        binding?.internetLayout?.root?.visibility=View.GONE
        binding?.nestedEventInfo?.visibility=View.GONE
        // Swaps the generic empty placeholder for the event-specific image and message, and hides
        // the button that is otherwise offered in this layout.
        binding?.emptyLayout?.imgEmptyPlace?.setImageResource(R.drawable.ic_no_event)
        binding?.emptyLayout?.txtEmptyCycle?.text = HtmlCompat.fromHtml(getString(R.string.no_event),HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding?.emptyLayout?.btnOtherHub?.visibility=View.INVISIBLE




    }
}
