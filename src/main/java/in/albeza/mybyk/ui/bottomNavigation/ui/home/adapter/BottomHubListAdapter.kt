/*
 * Shows a list of hub terminals. Each row gives the station name, distance, walking time, cycle
 * counts, a restricted badge and a logo loaded by Glide. onCreateViewHolder inflates row_hub_list,
 * and MyViewHolder looks up the row's views once. onBindViewHolder fills them from hubList and
 * sends taps to TerminalClick. The selected row lives in the companion row_index: a tap reports
 * the old value to onHubClick, stores the new position and rebinds every row. Each bind then picks
 * the highlighted or plain background by comparing its own position with row_index.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.home.AllTerminal

/**
 * hubList supplies both the row count and each row's data, read by position on every bind and tap;
 * context feeds the progress spinner and Glide.
 */
class BottomHubListAdapter(
    private var hubList: ArrayList<AllTerminal>, var context: Context,
    private val terminalClick: TerminalClick
) :
    RecyclerView.Adapter<BottomHubListAdapter.MyViewHolder>() {

    companion object {
        // Position of the selected hub, shared by all adapter instances
        var row_index: Int? = 0
    }

    interface DoubleClickCallback {
        fun onHubDoubleClick(position: Int, terminal: AllTerminal, terminalIsPrivate: Int?)
    }

    /**
     * onHubClick fires on a tap anywhere on the card, and wayToPoint fires only on the way-point
     * section.
     */
    interface TerminalClick {
        /**
         * raw_index carries the previously selected position, because row_index is read before it
         * is updated.
         */
        fun onHubClick(
            position: Int,
            raw_index: Int,
            terminal: AllTerminal,
            terminalIsPrivate: Int?
        )

        fun wayToPoint(
            position: Int,
            terminal: AllTerminal
        )
    }


    /**
     * Looks up every row view once when the holder is created, so a bind only sets text,
     * visibility and listeners.
     */
    inner class MyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        internal var txtTitle: TextView = itemView.findViewById(R.id.txtTitle)
        internal var txtCycles: TextView = itemView.findViewById(R.id.txtCycles)
        internal var txtMeter: TextView = itemView.findViewById(R.id.txtMeter)
        internal var txtWalk: TextView = itemView.findViewById(R.id.txtWalk)
        internal var txtGoodCycle: TextView = itemView.findViewById(R.id.txtGoodCycle)
        internal var txtBadCycle: TextView = itemView.findViewById(R.id.txtBadCycle)
        internal var txtBlockCycle: TextView = itemView.findViewById(R.id.txtBlockCycle)
        internal var linearRestricted: LinearLayoutCompat =
            itemView.findViewById(R.id.linearRestricted)
        internal var imgRestHub: AppCompatImageView = itemView.findViewById(R.id.imgRestHub)
        internal var imgLogoHub: AppCompatImageView = itemView.findViewById(R.id.imgLogoHub)
        internal var cardHub: RelativeLayout = itemView.findViewById(R.id.cardHub)
        internal var linearWayPoint: LinearLayoutCompat =
            itemView.findViewById(R.id.linearWayPoint)
        internal var linearHub: LinearLayoutCompat = itemView.findViewById(R.id.linearHub)
        internal var linearCycleAvailable: LinearLayoutCompat =
            itemView.findViewById(R.id.linearCycleAvailable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val rowList = LayoutInflater.from(parent.context).inflate(
            R.layout.row_hub_list, parent, false
        )
        return MyViewHolder(rowList)
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // A null or zero allCycleCount takes the "No Cycles Available" branch and hides all three
        // counts. Otherwise the count picks the label: 1 gives the singular and 2 or more the
        // plural. Any other non-zero value, such as a negative one, also gets the singular.
        if (hubList[position].allCycleCount != null && hubList[position].allCycleCount != 0) {
            if (hubList[position].allCycleCount!! > 1) {
                holder.txtCycles.text =
                    "Cycles Available"
            } else {
                holder.txtCycles.text =
                    "Cycle Available"
            }
            holder.txtGoodCycle.visibility = View.VISIBLE
            holder.txtGoodCycle.text = hubList[position].goodCycleCount.toString()
            holder.txtBadCycle.visibility = View.VISIBLE
            holder.txtBadCycle.text = hubList[position].badCycleCount.toString()
            holder.txtBlockCycle.visibility = View.GONE
            holder.txtBlockCycle.text = hubList[position].blockedCycleCount.toString()

        } else {
            holder.txtCycles.text = "No Cycles Available"
            holder.txtGoodCycle.visibility = View.GONE
            holder.txtBadCycle.visibility = View.GONE
            holder.txtBlockCycle.visibility = View.GONE
        }

        holder.txtTitle.text = hubList[position].stationName
        // Joins value and unit with one space, so hubDistance 1.2 with unit km shows "1.2 km"; a
        // null value appears as the text null in the template.
        holder.txtMeter.text =
            "${hubList[position].hubDistance} ${hubList[position].distanceUnit}"
        holder.txtWalk.text =
            "${hubList[position].totalTime} ${hubList[position].timeUnit}"

        // Only terminalIsPrivate equal to 1 shows the restricted section, while null or any other
        // value hides it; imgRestHub is hidden in both cases.
        if (hubList[position].terminalIsPrivate != null && hubList[position].terminalIsPrivate == 1
        ) {
            holder.imgRestHub.visibility = View.GONE
            holder.linearRestricted.visibility = View.VISIBLE
        } else {
            holder.imgRestHub.visibility = View.GONE
            holder.linearRestricted.visibility = View.GONE
        }

        // The listener captures this bind's position. Trace: row 1 is selected and the user taps
        // row 3, so onHubClick gets position 3 and raw_index 1. row_index then becomes 3, and
        // notifyDataSetChanged rebinds all rows, so row 1 turns plain and row 3 takes the stroke.
        // The !! needs row_index to be non-null at tap time; it starts at 0.
        holder.cardHub.setOnClickListener {

            terminalClick.onHubClick(
                position,
                row_index!!,
                hubList[position],
                hubList[position].terminalIsPrivate
            )
            row_index = position
            notifyDataSetChanged()
        }

        holder.linearWayPoint.setOnClickListener {
            terminalClick.wayToPoint(position, hubList[position])

        }



        // A null row_index leaves every row plain. Both branches set a background, so a rebound
        // holder never keeps a stale highlight.
        if (row_index == null || row_index != position) {
            holder.cardHub.setBackgroundResource(R.drawable.bg_note)
        } else {
            holder.cardHub.setBackgroundResource(R.drawable.stroke_line)
        }


        // A missing, empty or literal "null" logo URL hides the image with INVISIBLE, which keeps
        // its space in the row layout.
        if (hubList[position].hubLogoMain != null && !hubList[position].hubLogoMain.isNullOrEmpty() && hubList[position].hubLogoMain != "null") {
            holder.imgLogoHub.visibility = View.VISIBLE
            holder.imgLogoHub.bringToFront()
            // A spinning progress drawable is the placeholder until Glide delivers the logo.
            val circularProgressDrawable = CircularProgressDrawable(context)
            circularProgressDrawable.strokeWidth = 5f
            circularProgressDrawable.centerRadius = 30f
            circularProgressDrawable.start()

            Glide.with(context)
                .load(hubList[position].hubLogoMain)
                .placeholder(circularProgressDrawable)
                .listener(object : RequestListener<Drawable?> {
                    // Both callbacks return false, so Glide still applies its own result to the
                    // target; they only toggle visibility, hiding the view when loading fails.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        holder.imgLogoHub.visibility = View.INVISIBLE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any,
                        target: Target<Drawable?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        holder.imgLogoHub.visibility = View.VISIBLE
                        return false
                    }


                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgLogoHub)
        } else {
            holder.imgLogoHub.visibility = View.INVISIBLE
        }

    }


    /**
     * Returning the position makes every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return hubList.size
    }
}
