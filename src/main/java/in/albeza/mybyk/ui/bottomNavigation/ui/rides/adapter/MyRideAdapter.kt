/*
 * Shows past rides in a RecyclerView, one card per ride, and opens a details screen when a card is
 * tapped. onCreateViewHolder inflates a row layout, and onBindViewHolder fills its texts and picks
 * an icon from the ride's cycle id. A tap sends the ride as Gson JSON to RideDetailsActivity.
 * rideList is mutable shared state: addData appends to it, clearData empties it and filterList
 * swaps it for another list, and each one notifies the RecyclerView.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.RideDetailsActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.model.PastRide

/**
 * rideList keeps the reference it is given, so addData and clearData change that same list object.
 */
class MyRideAdapter(
    val context: Context,
    var rideList: ArrayList<PastRide>,
    var currencySymbol: String
) :
    RecyclerView.Adapter<MyRideAdapter.MyViewHolder>() {

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var txtRideId: AppCompatTextView = itemView.findViewById(R.id.txtRideId)
        internal var txtStatus: AppCompatTextView = itemView.findViewById(R.id.txtStatus)

        internal var txtDate: AppCompatTextView = itemView.findViewById(R.id.txtDate)
        internal var txtDuration: AppCompatTextView = itemView.findViewById(R.id.txtDuration)
        internal var txtCharge: AppCompatTextView = itemView.findViewById(R.id.txtCharge)
        internal var imgCycleType: AppCompatImageView = itemView.findViewById(R.id.imgCycleType)
        internal var cvRideItem: CardView = itemView.findViewById(R.id.cvRideItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_rides, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // position always lies below getItemCount, which is rideList.size.
        val ride = rideList[position]

        holder.txtRideId.text = ride.rideID
        holder.txtStatus.text = ride.ride_status
        holder.txtDate.text = ride.ride_end_date
        holder.txtDuration.text = ride.duration
        // The symbol and charge are joined with one space, for example "Rs" and 40 give "Rs 40".
        holder.txtCharge.text = currencySymbol + " " + ride.charges

        // Ids 3 and 9 show the pro icon, 10 duet, 11 electric, 14 cargo, and 1, 2 and 4 to 7 plus;
        // any other id, such as 8, sets no image and leaves whatever the row already shows.
        when (ride.idCycle) {
            1 -> {
                holder.imgCycleType.setImageResource(R.drawable.ic_cycle_plus)
            }
            2 -> {
                holder.imgCycleType.setImageResource(R.drawable.ic_cycle_plus)
            }
            3 -> {
                holder.imgCycleType.setImageResource(R.drawable.ic_cycle_pro)
            }
            4 -> {
                holder.imgCycleType.setImageResource(R.drawable.ic_cycle_plus)
            }
            5 -> {
                holder.imgCycleType.setImageResource(R.drawable.ic_cycle_plus)
            }
            6 -> {
                holder.imgCycleType.setImageResource(R.drawable.ic_cycle_plus)
            }
            7 -> {
                holder.imgCycleType.setImageResource(R.drawable.ic_cycle_plus)
            }
            9 -> {
                holder.imgCycleType.setImageResource(R.drawable.ic_cycle_pro)
            }
            10 -> {
                holder.imgCycleType.setImageResource(R.drawable.ic_cycle_duet)
            }
            11 -> {
                holder.imgCycleType.setImageResource(R.drawable.ic_cycle_electric)
            }
            14 -> {
                holder.imgCycleType.setImageResource(R.drawable.ic_cargo)
            }
            else -> {
            }
        }

        // The listener captures this ride at bind time and passes it as JSON together with the
        // symbol, isRideCompleted set to false and flag set to "0".
        holder.cvRideItem.setOnClickListener {
            val gson = Gson()
            val intent = Intent(context, RideDetailsActivity::class.java)
            intent.putExtra("pastRide", gson.toJson(ride))
            intent.putExtra("isRideCompleted", false)
            intent.putExtra("currency_symbol", currencySymbol)
            intent.putExtra("flag", "0")

            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return rideList.size
    }

    /**
     * Returning the position makes every row its own view type, so a holder is only reused for the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The old size is read before addAll, so the insert starts at the old end: 10 rides plus 5 new
     * ones notifies 5 items inserted at index 10.
     */
    fun addData(listItems: ArrayList<PastRide>) {
        val size = rideList.size
        rideList.addAll(listItems)
        notifyItemRangeInserted(size, listItems.size)
    }

    /**
     * The list is emptied in place, so any caller holding the same list also sees it empty.
     */
    fun clearData(){
        rideList.clear()
        notifyDataSetChanged()
    }

    /**
     * Swaps the reference instead of copying, so later addData and clearData calls act on
     * filteredNames.
     */
    fun filterList(filteredNames: ArrayList<PastRide>) {
        rideList=filteredNames
        notifyDataSetChanged()
    }
}
