/*
 * Binds a list of subscription plans into selectable rows, choosing for each row between a
 * per-unit price layout and a full-price layout with an optional struck-through original price.
 * onBindViewHolder picks the path from the original amount and the ride charges. Plans that show a
 * ride charge go straight to setDataWithoutDuration, and all others go through setData. setData
 * shows per-duration prices only when the total duration is non-zero and isTimeBased is 0, and
 * otherwise falls back to setDataWithoutDuration. Row taps hand the plan to the PlanClick callback
 * through a SingleClickListener that drops repeated taps within a second, and the adapter only
 * reads planList, never changing it.
 */
package `in`.albeza.mybyk.ui.activity.newPlanFlow

import android.content.Context
import android.graphics.Paint
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.util.ResizableImageView
import kotlin.math.roundToInt

/**
 * context is used only to build the loading spinner and to start Glide in setData; row inflation
 * takes its context from the parent instead.
 */
class PlanListAdapter(
    var context: Context, var planId: String, private val planList: ArrayList<SubscriptionPlanX>,
    private val planClick: PlanClick
) :
    RecyclerView.Adapter<PlanListAdapter.MyViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params from the XML apply.
        val itemView =
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_select_subscription_plan,
                parent,
                false
            )
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // position indexes planList directly and getItemCount reports its size, so the list must
        // not change without the adapter being notified.
        val subscriptionPlnDetail = planList[position]
        holder.txtPlanName.text = HtmlCompat.fromHtml(
            subscriptionPlnDetail.subscriptionNameCapital,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // A fresh debouncing listener is created on every bind, so the one-second window is
        // tracked per binding rather than across the whole list.
        holder.linearPlan.setOnClickListener(object : SingleClickListener() {
            public override fun performClick(v: View) {
                planClick.onPlanClick(subscriptionPlnDetail)
            }
        })

        // A blank tag line hides the info text instead of rendering empty HTML.
        if (!subscriptionPlnDetail.planTagLine.isBlank()) {
            holder.txtPlanInfo.text = HtmlCompat.fromHtml(
                subscriptionPlnDetail.planTagLine, HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        } else {
            holder.txtPlanInfo.visibility = View.GONE
        }

        // A null original amount skips the ride-charge strip and goes to setData, as do the first
        // two cases below.
        if (subscriptionPlnDetail.subscriptionOriginalAmount != null) {
            when {
                // An original amount of empty, "0" or "Free" hides the ride-charge strip even if
                // ride_charges has entries; for example "0" with one ride charge still goes to
                // setData.
                subscriptionPlnDetail.subscriptionOriginalAmount == "" || subscriptionPlnDetail.subscriptionOriginalAmount == "0" || subscriptionPlnDetail.subscriptionOriginalAmount == "Free" -> {
                    holder.linearRideChargesPlan.visibility = View.GONE
                    setData(holder, subscriptionPlnDetail)
                }
                // With no ride charges there is nothing to show in the strip, so the plan is
                // priced through setData.
                subscriptionPlnDetail.ride_charges == null || subscriptionPlnDetail.ride_charges.isEmpty() -> {
                    holder.linearRideChargesPlan.visibility = View.GONE
                    setData(holder, subscriptionPlnDetail)
                }
                else -> {
                    // Only the first ride charge is shown, with amount and time used as given.
                    // Prices then use full amounts through setDataWithoutDuration, so these rows
                    // never get the per-unit layout.
                    holder.linearRideChargesPlan.visibility = View.VISIBLE
                    holder.txtRideCharge.text = subscriptionPlnDetail.ride_charges[0].amount
                    holder.txtRideChargeInfo.text = subscriptionPlnDetail.ride_charges[0].time
                    setDataWithoutDuration(holder, subscriptionPlnDetail)
                }
            }
        } else {
            holder.linearRideChargesPlan.visibility = View.GONE
            setData(holder, subscriptionPlnDetail)
        }

    }

    /**
     * Lays out the per-unit view for plans with a non-zero total duration that are not time based,
     * dividing prices by that duration; every other plan is handed to setDataWithoutDuration.
     */
    private fun setData(
        holder: MyViewHolder,
        subscriptionPlnDetail: SubscriptionPlanX
    ) {
        when {
            subscriptionPlnDetail.subscriptionTotalDuration != 0 && subscriptionPlnDetail.isTimeBased == 0 -> {
                // Turns off the full-price widgets that setDataWithoutDuration turns on, so this
                // branch and that one show opposite halves of the row.
                holder.imgDashLine.visibility = View.GONE
                holder.old.visibility = View.GONE
                holder.hLine.visibility = View.VISIBLE
                holder.llUnlimitedView.visibility = View.VISIBLE

                holder.txtChargeInfoUnlimited.text =
                    subscriptionPlnDetail.subscriptionDuration

                if (subscriptionPlnDetail.discountedPlanCharges != null && subscriptionPlnDetail.subscriptionTotalDuration != 0 && subscriptionPlnDetail.discountedPlanCharges.isNotEmpty()) {
                    holder.txtDiscountPriceUnlimited.visibility = View.VISIBLE
                    if (subscriptionPlnDetail.discountedPlanCharges == "Free") {
                        holder.txtDiscountPriceUnlimited.text =
                            subscriptionPlnDetail.discountedPlanCharges
                    } else {
                        val discountedAmount =
                            subscriptionPlnDetail.discountedPlanCharges.toDouble() / subscriptionPlnDetail.subscriptionTotalDuration
                        holder.txtDiscountPriceUnlimited.text = "₹${discountedAmount.roundToInt()}"
                    }
                } else {
                    holder.txtDiscountPriceUnlimited.visibility = View.GONE
                }

                // The regular amount is divided the same way, so "600" over 30 shows "₹20" in the
                // original-price slot next to the discounted one.
                if (subscriptionPlnDetail.subscriptionTotalDuration != 0 && subscriptionPlnDetail.subscriptionAmount.isNotBlank()) {
                    holder.conSubscriptionPriceUnlimited.visibility = View.VISIBLE

                    if (subscriptionPlnDetail.subscriptionAmount == "Free") {
                        holder.txtSubscriptionPriceUnlimited.text =
                            subscriptionPlnDetail.subscriptionAmount
                    } else {
                        val actualAmount =
                            subscriptionPlnDetail.subscriptionAmount.toDouble() / subscriptionPlnDetail.subscriptionTotalDuration
                        holder.txtSubscriptionPriceUnlimited.text = "₹${actualAmount.roundToInt()}"
                    }
                } else {
                    holder.conSubscriptionPriceUnlimited.visibility = View.GONE
                }

                // This overrides the visibility set just above. With no discount data and an empty
                // discounted charge, the per-unit subscription amount moves into the
                // discount-price slot and the strike-through container is hidden.
                // A null discountedPlanCharges is treated like an empty one.
                if (subscriptionPlnDetail.subscriptionDiscountData.isNullOrEmpty() || subscriptionPlnDetail.subscriptionDiscountData.isBlank()) {
                    if (subscriptionPlnDetail.discountedPlanCharges.isNullOrBlank()) {

                        holder.conSubscriptionPriceUnlimited.visibility = View.GONE



                        holder.txtDiscountPriceUnlimited.visibility = View.VISIBLE

                        if (subscriptionPlnDetail.subscriptionAmount == "Free") {
                            holder.txtDiscountPriceUnlimited.text =
                                subscriptionPlnDetail.subscriptionAmount
                        } else if (subscriptionPlnDetail.subscriptionAmount.isBlank()) {
                            holder.txtDiscountPriceUnlimited.visibility = View.GONE
                        } else {
                            // Same rounding as above, but based on the regular amount, because no
                            // discounted charge exists.
                            val discountedAmount =
                                subscriptionPlnDetail.subscriptionAmount.toDouble() / subscriptionPlnDetail.subscriptionTotalDuration
                            holder.txtDiscountPriceUnlimited.text =
                                "₹${discountedAmount.roundToInt()}"
                        }
                    }
                }
                // A plan with an image swaps the text block for an image card that carries its own
                // copy of the plan name. The divider is hidden in that case too.
                if (subscriptionPlnDetail.subscriptionImage != null &&
                    subscriptionPlnDetail.subscriptionImage.isNotEmpty() &&
                    !subscriptionPlnDetail.subscriptionImage.isBlank()
                ) {
                    holder.offerImage.visibility = View.VISIBLE
                    holder.txtPlanNameImage.visibility = View.VISIBLE
                    holder.linearPlanView.visibility = View.GONE
                    holder.hLine.visibility = View.GONE
                    holder.txtPlanNameImage.text = HtmlCompat.fromHtml(
                        subscriptionPlnDetail.subscriptionNameCapital, HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    // Spinner stroke width and radius are in pixels. The drawable has to be
                    // started or it stays still while Glide loads.
                    val circularProgressDrawable = CircularProgressDrawable(context)
                    circularProgressDrawable.strokeWidth = 5f
                    circularProgressDrawable.centerRadius = 30f
                    circularProgressDrawable.start()
                    // DiskCacheStrategy.ALL keeps both the downloaded image and the resized result
                    // on disk, so rebinding the row usually avoids another download.
                    Glide.with(context)
                        .load(subscriptionPlnDetail.subscriptionImage)
                        .placeholder(circularProgressDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imgOffer)
                } else {
                    // Without an image the card and its name are hidden and the normal text block
                    // is shown.
                    holder.offerImage.visibility = View.GONE
                    holder.txtPlanNameImage.visibility = View.GONE
                    holder.linearPlanView.visibility = View.VISIBLE
                }
            }
            else -> {
                // Time-based plans and plans with a zero total duration show whole amounts, which
                // also keeps the division above from running with a zero divisor.
                setDataWithoutDuration(holder, subscriptionPlnDetail)
            }
        }

    }

    /**
     * Lays out the full-price view: amounts are shown as given with a "₹" prefix and no division.
     * Both prices appear only when discount text exists; otherwise a single price is shown.
     */
    private fun setDataWithoutDuration(
        holder: MyViewHolder,
        subscriptionPlnDetail: SubscriptionPlanX
    ) {
        holder.imgDashLine.visibility = View.VISIBLE
        holder.old.visibility = View.VISIBLE
        holder.hLine.visibility = View.GONE
        holder.llUnlimitedView.visibility = View.GONE
        holder.txtChargeInfo.text = subscriptionPlnDetail.subscriptionDuration

        // Discount text present: the discount banner is shown with the discounted price and the
        // original price side by side.
        if (!subscriptionPlnDetail.subscriptionDiscountData.isBlank()) {
            holder.linearDiscountView.visibility = View.VISIBLE
            holder.txtSubscriptionPrice.visibility = View.VISIBLE
            holder.txtDiscountPrice.visibility = View.VISIBLE
            holder.txtDiscountPlan.text =
                HtmlCompat.fromHtml(
                    subscriptionPlnDetail.subscriptionDiscountData,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            // Unlike setData, the discounted charge is shown whole, so "300" shows "₹300".
            if (!subscriptionPlnDetail.discountedPlanCharges.isNullOrBlank()) {
                holder.txtDiscountPrice.visibility = View.VISIBLE
                if (subscriptionPlnDetail.discountedPlanCharges == "Free") {
                    holder.txtDiscountPrice.text = subscriptionPlnDetail.discountedPlanCharges
                } else {
                    holder.txtDiscountPrice.text =
                        "₹" + subscriptionPlnDetail.discountedPlanCharges
                }
            } else {
                holder.txtDiscountPrice.visibility = View.GONE
            }
            if (!subscriptionPlnDetail.subscriptionAmount.isBlank()) {
                holder.txtSubscriptionPrice.visibility = View.VISIBLE
                if (subscriptionPlnDetail.subscriptionAmount == "Free") {
                    holder.txtSubscriptionPrice.text = subscriptionPlnDetail.subscriptionAmount
                } else {
                    holder.txtSubscriptionPrice.text =
                        "₹" + subscriptionPlnDetail.subscriptionAmount
                    // The strike-through flag is OR'ed into the existing paint flags so that other
                    // flags on the view are kept; "Free" is never struck through.
                    holder.txtSubscriptionPrice.paintFlags =
                        holder.txtSubscriptionPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
            } else {
                holder.txtSubscriptionPrice.visibility = View.GONE
            }
        } else {
            // Without discount text there is nothing to compare, so the regular amount moves into
            // the discount-price slot and the original-price view is hidden.
            holder.linearDiscountView.visibility = View.GONE
            holder.txtSubscriptionPrice.visibility = View.GONE
            if (!subscriptionPlnDetail.subscriptionAmount.isBlank()) {
                holder.txtDiscountPrice.visibility = View.VISIBLE
                if (subscriptionPlnDetail.subscriptionAmount == "Free") {
                    holder.txtDiscountPrice.text = subscriptionPlnDetail.subscriptionAmount
                } else {
                    holder.txtDiscountPrice.text =
                        "₹" + subscriptionPlnDetail.subscriptionAmount
                }
            } else {
                holder.txtDiscountPrice.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return planList.size
    }

    // Every row gets its own view type, so a bound row is never reused for another plan
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Implemented by the screen that owns the list; it receives the exact SubscriptionPlanX from
     * planList for the tapped row.
     */
    interface PlanClick {
        fun onPlanClick(subscriptionDetail: SubscriptionPlanX)
    }

    /**
     * Looks up every row view once when the holder is created, so binding only sets text and
     * visibility. Each ID must exist in row_select_subscription_plan, or the non-null property
     * receives null and fails at runtime.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var txtPlanName: TextView
        internal var txtPlanInfo: TextView
        internal var txtDiscountPrice: TextView
        internal var txtSubscriptionPrice: TextView
        internal var txtDiscountPlan: TextView
        internal var txtChargeInfo: TextView
        var linearPlan: LinearLayoutCompat
        var linearDiscountView: LinearLayoutCompat
        var linearRideChargesPlan: LinearLayoutCompat
        internal var txtRideCharge: TextView
        internal var txtRideChargeInfo: TextView
        internal var imgDashLine: AppCompatImageView
        internal var old: LinearLayoutCompat
        internal var imgOffer: ResizableImageView
        internal var offerImage: CardView
        internal var txtSubscriptionPriceUnlimited: AppCompatTextView
        internal var txtDiscountPriceUnlimited: AppCompatTextView
        internal var txtChargeInfoUnlimited: AppCompatTextView
        internal var hLine: View
        internal var llUnlimitedView: LinearLayoutCompat
        internal var conSubscriptionPriceUnlimited: ConstraintLayout
        internal var linearPlanView: LinearLayoutCompat
        internal var txtPlanNameImage: AppCompatTextView

        init {
            txtPlanName = itemView.findViewById(R.id.txtPlanName)
            txtPlanInfo = itemView.findViewById(R.id.txtPlanInfo)
            txtDiscountPrice = itemView.findViewById(R.id.txtDiscountPrice)
            txtSubscriptionPrice = itemView.findViewById(R.id.txtSubscriptionPrice)
            txtDiscountPlan = itemView.findViewById(R.id.txtDiscountPlan)
            txtChargeInfo = itemView.findViewById(R.id.txtChargeInfo)
            linearPlan = itemView.findViewById(R.id.linearPlan)
            linearDiscountView = itemView.findViewById(R.id.linearDiscountView)
            linearRideChargesPlan = itemView.findViewById(R.id.linearRideChargesPlan)
            txtRideCharge = itemView.findViewById(R.id.txtRideCharge)
            txtRideChargeInfo = itemView.findViewById(R.id.txtRideChargeInfo)
            imgDashLine = itemView.findViewById(R.id.imgDashLine)
            old = itemView.findViewById(R.id.old)
            imgOffer = itemView.findViewById(R.id.imgOffer)
            offerImage = itemView.findViewById(R.id.offerImage)
            txtSubscriptionPriceUnlimited =
                itemView.findViewById(R.id.txtSubscriptionPriceUnlimited)
            txtDiscountPriceUnlimited = itemView.findViewById(R.id.txtDiscountPriceUnlimited)
            txtChargeInfoUnlimited = itemView.findViewById(R.id.txtChargeInfoUnlimited)
            hLine = itemView.findViewById(R.id.hLine)
            llUnlimitedView = itemView.findViewById(R.id.llUnlimitedView)
            conSubscriptionPriceUnlimited = itemView.findViewById(R.id.conSubscriptionPriceUnlimited)
            linearPlanView = itemView.findViewById(R.id.linearPlanView)
            txtPlanNameImage = itemView.findViewById(R.id.txtPlanNameImage)
        }
    }


    // Ignores clicks that come within defaultInterval milliseconds of the last accepted one
    abstract class SingleClickListener @JvmOverloads constructor(defaultInterval: Int = 1000) :
        View.OnClickListener {
        /**
         * Holds the window in milliseconds, 1000 unless another value is passed. Being protected
         * and mutable, a subclass can read it or change it later.
         */
        protected var defaultInterval: Int = 0
        /**
         * Starts at 0, so the first tap is accepted as long as elapsedRealtime is already past the
         * interval, which normally holds once the device has been up for more than a second.
         */
        private var lastTimeClicked: Long = 0

        init {
            this.defaultInterval = defaultInterval
        }

        override fun onClick(v: View) {
            // elapsedRealtime counts from boot and ignores wall-clock changes. For example, with
            // the last accepted tap at 5000 ms, a tap at 5600 ms is ignored (600 < 1000), and a
            // tap at 6100 ms is accepted and becomes the new reference point.
            if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
                return
            }
            // The time is recorded before performClick runs, so a tap arriving while the handler
            // is still working is already inside the window.
            lastTimeClicked = SystemClock.elapsedRealtime()
            performClick(v)
        }

        abstract fun performClick(v: View)
    }
}
