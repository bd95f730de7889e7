/*
 * Shows cycle issue types as rows, each with a name and an image loaded from the item's URI string
 * through GlideToVectorYou. A tap on a row passes that row's CycleIssueTypes to the RideIssueClick
 * callback. The adapter reads the list it was given directly, so the owner must notify it after
 * changing that list.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.CycleIssueTypes

class MyRideIssueAdapter(
    private val rideIssueList: ArrayList<CycleIssueTypes>,
    var context: Context,
    private var rideIssueClick: RideIssueClick
) : RecyclerView.Adapter<MyRideIssueAdapter.MyViewHolder>() {

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var txtRideIssueTitle: AppCompatTextView = itemView.findViewById(R.id.txtRideIssueTitle)
        internal var imgRideIssue: AppCompatImageView = itemView.findViewById(R.id.imgRideIssue)
        internal var clReportIssue: ConstraintLayout = itemView.findViewById(R.id.clReportIssue)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ride_issue_row_layout, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The click listener below captures this item, so a recycled holder gets a fresh listener
        // for its new item on each bind.
        val rideIssue: CycleIssueTypes = rideIssueList[position]

        holder.txtRideIssueTitle.text = rideIssue.cycleIssueTypeName
        val requestBuilder = GlideToVectorYou
            .init()
            .with(context)
            .requestBuilder

        // With DiskCacheStrategy.NONE, Glide neither reads from nor writes to its disk cache, so
        // any bind that misses the memory cache loads the image again.
        requestBuilder
            .load(Uri.parse(rideIssue.cycleIssueTypeImage))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(holder.imgRideIssue)

        holder.clReportIssue.setOnClickListener {
            rideIssueClick.onRideIssueClick(rideIssue)
        }

    }

    override fun getItemCount(): Int {
        return rideIssueList.size
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView never reuses a
     * holder across positions; onCreateViewHolder ignores viewType, so the layout is the same for
     * all of them.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    interface RideIssueClick {
        fun onRideIssueClick(cycleIssueTypes: CycleIssueTypes)
    }

}
