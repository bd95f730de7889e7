/*
 * Shows a searchable list of AllCycleDetail rows in a RecyclerView, all inflated from item_child.
 * updateListWithCategory installs one list as both the full source cycleList and the displayed
 * stationListFiltered. The Filter from getFilter searches cycleList by sin and swaps the matches
 * into stationListFiltered, and both paths call notifyDataSetChanged. onBindViewHolder reads only
 * stationListFiltered and draws either an HTML message row or a clickable cycle row whose click
 * goes to newItemClick.onNewItemClick. calculateRange fills battery and range for categories 11,
 * 13 and 14.
 */
package `in`.albeza.mybyk.ui.activity.newSelectBikeFlow

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.AllCycleDetail
import java.util.Locale

/**
 * Takes the screen that receives row clicks; Filterable lets callers narrow the rows through
 * getFilter.
 */
class NewCycleListAdapter(private var newItemClick: NewSelectBikeActivity) :
    RecyclerView.Adapter<NewCycleListAdapter.MyViewHolder>(), Filterable {

    /**
     * Full, unfiltered list; the filter always searches this one, so an earlier query never
     * narrows a later one.
     */
    private var cycleList = arrayListOf<AllCycleDetail>()
    /**
     * List actually shown; getItemCount and onBindViewHolder index into it, and publishResults
     * replaces it.
     */
    private var stationListFiltered: ArrayList<AllCycleDetail> = arrayListOf()

    /**
     * Looks every row view up once when the holder is created, so binding only sets properties.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var txtLockNumber: TextView = itemView.findViewById(R.id.txtLockNumber)
        internal var imgCycleType: ImageView = itemView.findViewById(R.id.imgCycleType)
        internal var linearPlan: ConstraintLayout = itemView.findViewById(R.id.linearPlan)
        internal var imgArrow: ImageView = itemView.findViewById(R.id.imgArrow)
        internal var view6: View = itemView.findViewById(R.id.view6)
        internal var appCompatTextView2: TextView = itemView.findViewById(R.id.appCompatTextView2)
        internal var llBikeRangeDetails: LinearLayoutCompat = itemView.findViewById(R.id.llBikeRangeDetails)
        internal var imgBikeBatteryIcon: AppCompatImageView = itemView.findViewById(R.id.imgBikeBatteryIcon)
        internal var txtBikeBattery: AppCompatTextView = itemView.findViewById(R.id.txtBikeBattery)
        internal var txtBikeRange: AppCompatTextView = itemView.findViewById(R.id.txtBikeRange)
    }

    // inflating the layout
    // in the form of Views
    // and holding it in the
    // MyViewHolder object
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Every branch inflates item_child, so the view type, which getItemViewType sets to the
        // position, does not change the layout.
        val view: View = when (viewType) {
            PARENT -> {
                LayoutInflater.from(parent.context).inflate(R.layout.item_child, parent, false)
            }
            CHILD -> {
                LayoutInflater.from(parent.context).inflate(R.layout.item_child, parent, false)
            }
            else -> {
                LayoutInflater.from(parent.context).inflate(R.layout.item_child, parent, false)
            }
        }
        return MyViewHolder(view)
    }

    // This will return the list Size
    override fun getItemCount(): Int {
        // Counts the filtered list, so the row count shrinks to the matches while a query is
        // applied.
        return stationListFiltered.size
    }

    // this will populate the views to every item of RecyclerView , holder is MyViewHolder object
    // position is integer value for the number of layouts inflater
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.apply {
            // Kept in a local so the click listener below forwards the item bound at this
            // position.
            val allCycleDetail = stationListFiltered[position]
            // no_cycle is compared as the string "true"; such a row shows only goodCycleErrorMsg
            // rendered from HTML, centred, with 24 px padding, and clearing the listener makes it
            // unclickable.
            if (stationListFiltered[position].no_cycle == "true") {
                holder.imgArrow.visibility = View.GONE
                holder.appCompatTextView2.visibility = View.GONE
                holder.imgCycleType.visibility = View.GONE
                holder.linearPlan.setOnClickListener(null)
                holder.txtLockNumber.apply {
                    gravity = Gravity.CENTER
                    text =HtmlCompat.fromHtml(stationListFiltered[position].goodCycleErrorMsg, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    setPadding(24,24,24,24)
                }
            } else {
                // Restores what a no_cycle binding hid, since a holder can be rebound to a
                // different item after notifyDataSetChanged.
                holder.apply {
                    appCompatTextView2.visibility = View.VISIBLE
                    imgCycleType.visibility = View.VISIBLE
                    imgArrow.visibility = View.VISIBLE
                }

                holder.txtLockNumber.apply {
                    gravity = Gravity.START
                    text = stationListFiltered[position].QRCode
                }

                // isBlock uses the same string flag; blocked cycles show ic_block instead of the
                // swipe arrow but still keep the click listener.
                if (stationListFiltered[position].isBlock == "true") {
                    holder.imgArrow.setImageResource(R.drawable.ic_block)
                } else {
                    holder.imgArrow.setImageResource(R.drawable.ic_swipe_arrow)
                }
                holder.linearPlan.setOnClickListener {

                    newItemClick.onNewItemClick(allCycleDetail)
                }

                // Hides the view6 separator on the last row only; for example, with 5 rows only
                // position 4 has none.
                if (position == stationListFiltered.size - 1) {
                    holder.view6.visibility = View.GONE
                } else {
                    holder.view6.visibility = View.VISIBLE
                }

                // Maps categoryID strings to a type icon; an ID not listed, such as "8" or "12",
                // leaves whatever image the holder already shows.
                when (stationListFiltered[position].categoryID) {
                    "1",
                    "2",
                    "4",
                    "5",
                    "6",
                    "7",
                    -> {
                        holder.imgCycleType.setImageResource(R.drawable.ic_cycle_plus)
                    }
                    "3",
                    "9",
                    -> {
                        holder.imgCycleType.setImageResource(R.drawable.ic_cycle_pro)
                    }
                    "10",
                    -> {
                        holder.imgCycleType.setImageResource(R.drawable.ic_cycle_duet)
                    }
                    "11",
                    "13",
                    -> {
                        holder.imgCycleType.setImageResource(R.drawable.ic_cycle_electric)
                    }
                    "14",
                    -> {
                        holder.imgCycleType.setImageResource(R.drawable.ic_cargo)
                    }
                }
            }
            // Runs after both branches, so message rows in categories 11, 13 or 14 also get the
            // battery and range block.
            if(allCycleDetail.categoryID == "11" || allCycleDetail.categoryID == "13" || allCycleDetail.categoryID == "14"){
                holder.llBikeRangeDetails.visibility = View.VISIBLE
                calculateRange(holder, allCycleDetail)
            }else{
                holder.llBikeRangeDetails.visibility = View.GONE
            }

        }
    }

    /**
     * This function calculates the range of the cycle based on the battery.
     * If the battery is low range will be less
     * else if the battery is high range will be more
     * @param holder view holder instance to access the controls
     * @param allCycleDetail instance of [AllCycleDetail] for getting the data for calculation
     */
    @SuppressLint("SetTextI18n")
    private fun calculateRange(holder: MyViewHolder, allCycleDetail: AllCycleDetail)
    {
        // Any exception while computing the range writes "0 Kms" instead, and the battery part
        // below still runs.
        try
        {
            var rangeRatio = allCycleDetail.battery_dynamic_range

            // A zero battery_dynamic_range falls back to a ratio of 2.5. For example, level 77
            // with ratio 2.5 gives 30.8, shown as "30 Kms"; level 80 with ratio 4.0 gives "20
            // Kms".
            if(allCycleDetail.battery_dynamic_range != 0.0)
            {
                rangeRatio = allCycleDetail.battery_dynamic_range
            }else
            {
                rangeRatio = 2.5
            }

            // The level is converted to Int first, dropping any fraction, then divided as a Double
            // and truncated toward zero again.
            var range: Int = allCycleDetail.bikeBatteryLevel.toInt().toDouble().div(rangeRatio).toInt()

            holder.txtBikeRange.text = "$range Kms"
        }catch (e: Exception)
        {
            try
            {
                holder.txtBikeRange.text = "0 Kms"
            }catch (exceptionInside: Exception)
            {
                return
            }
        }
        // Battery text and icon are handled in their own try, and an exception here is swallowed,
        // leaving the icon as it was.
        try
        {
            // Written before the Int conversion so the raw level still shows if toInt throws;
            // levels of 100 or more are then replaced by "100%", e.g. 120 shows as "100%".
            holder.txtBikeBattery.text = "${allCycleDetail.bikeBatteryLevel} %"
            if(allCycleDetail.bikeBatteryLevel.toInt() < 100)
            {
                holder.txtBikeBattery.text = "${allCycleDetail.bikeBatteryLevel} %"
            }else
            {
                holder.txtBikeBattery.text = "100%"
            }

            val batteryLevelID: Int = allCycleDetail.bikeBatteryLevel.toInt()

            // Picks one of five icons by 20-point bands, from 1..20 up to 81..100; 0, negatives
            // and anything above 100 use ic_battery_level_0.
            when (batteryLevelID)
            {
                in 1..20 -> {
                    holder.imgBikeBatteryIcon.setImageResource(R.drawable.ic_battery_level_20)
                }
                in 21..40 -> {
                    holder.imgBikeBatteryIcon.setImageResource(R.drawable.ic_battery_level_0_21)
                }
                in 41..60 -> {
                    holder.imgBikeBatteryIcon.setImageResource(R.drawable.ic_battery_level_0_41)
                }
                in 61..80 -> {
                    holder.imgBikeBatteryIcon.setImageResource(R.drawable.ic_battery_level_0_61)
                }
                in 81..100 -> {
                    holder.imgBikeBatteryIcon.setImageResource(R.drawable.ic_battery_level_00_81)
                }
                else -> {
                    holder.imgBikeBatteryIcon.setImageResource(R.drawable.ic_battery_level_0)
                }
            }

        }catch (e: Exception)
        {
        }
    }

    /**
     * This function replaces both the full and the filtered list
     * @param list is reference to the ArrayList<AllCycleDetail>
     */
    fun updateListWithCategory(list: ArrayList<AllCycleDetail>)
    {
        // Both fields point to the caller's list object itself, not copies, so the full and shown
        // lists are the same object until a filter publishes a new one.
        cycleList = list
        stationListFiltered = list
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {

            /**
             * Runs on Filter's worker thread. A null or empty query returns cycleList itself;
             * otherwise it keeps items whose sin, as a string lowercased with Locale.ROOT,
             * contains the lowercased query. For example, query "AB1" becomes "ab1" and matches
             * sin "xAB12" through "xab12".
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val charString: String = constraint?.toString() ?: ""
                val result: ArrayList<AllCycleDetail>
                if (charString.isEmpty()) {
                    result = cycleList
                } else {
                    val filteredList: ArrayList<AllCycleDetail> = ArrayList()

                    cycleList.filter { it.sin.toString().lowercase(Locale.ROOT)
                        .contains(constraint.toString().lowercase(Locale.ROOT))|| it.sin.toString().contains(
                        constraint.toString().lowercase(Locale.ROOT)) }
                        .forEach { filteredList.add(it) }
                    result = filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            /**
             * Runs on the UI thread; a null result or null values become an empty list, so no rows
             * show.
             */
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                stationListFiltered = results?.values as ArrayList<AllCycleDetail>? ?: ArrayList()
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns the position itself as the view type, so PARENT and CHILD coincide only with
     * positions 0 and 1, and RecyclerView reuses a holder only for the same position.
     */
    override fun getItemViewType(position: Int) = position

    /**
     * Callback shape for row clicks, matching the onNewItemClick that rows call on newItemClick
     * with the bound AllCycleDetail.
     */
    interface NewItemClick {
        fun onNewItemClick(allCycleDetail: AllCycleDetail)
    }
}
