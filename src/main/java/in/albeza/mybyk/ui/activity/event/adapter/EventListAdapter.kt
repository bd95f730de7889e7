/*
 * Shows Event items in a RecyclerView, inflating one row_event layout per row, rendering the name
 * and short description as HTML and passing row taps to the OnEvent callback given at
 * construction. The adapter keeps the caller's events list by reference, so any outside change to
 * that list must be followed by a notify call. addData appends to it and announces only the new
 * range, while clearData empties it and forces a full rebind.
 */
package `in`.albeza.mybyk.ui.activity.event.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.activity.event.model.Event

class EventListAdapter(
    var context: Context,
    var events: ArrayList<Event>,
    private val onEvent: OnEvent
) :
    RecyclerView.Adapter<EventListAdapter.MyViewHolder>() {

    interface OnEvent {
        fun onEventItemClick(event: Event)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.row_event, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val event = events[position]
        holder.txtEventTitle.text =
            HtmlCompat.fromHtml(event.eventName, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // A blank description makes the view INVISIBLE, not GONE, so it still takes its layout
        // space; the else branch also resets visibility on a recycled holder that last showed
        // text.
        if (event.eventShortDescription != null && event.eventShortDescription.isNotEmpty() && event.eventShortDescription != "") {
            holder.txtEventDesc.visibility = View.VISIBLE
            holder.txtEventDesc.text = HtmlCompat.fromHtml(
                event.eventShortDescription,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        } else {
            holder.txtEventDesc.visibility = View.INVISIBLE
        }
        // The listener is replaced on every bind, so a recycled row reports the event it currently
        // shows, not one bound earlier.
        holder.clEvent.setOnClickListener {
            onEvent.onEventItemClick(event)
        }
    }

    override fun getItemCount(): Int {
        return events.size
    }

    /**
     * Looks up the three row views once per inflated row, so binding does no repeated findViewById
     * calls.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var txtEventTitle: AppCompatTextView = itemView.findViewById(R.id.txtEventTitle)
        internal var txtEventDesc: AppCompatTextView = itemView.findViewById(R.id.txtEventDesc)
        internal var clEvent: ConstraintLayout = itemView.findViewById(R.id.clEvent)
    }

    /**
     * With 10 items and 5 appended, this notifies an insert at position 10 with count 5; an empty
     * listItems gives a count of 0.
     */
    fun addData(listItems: ArrayList<Event>) {
        val size = events.size
        events.addAll(listItems)
        val sizeNew = events.size
        notifyItemRangeInserted(size, sizeNew - size)
    }

    fun clearData() {
        events.clear()
        notifyDataSetChanged()
    }

    /**
     * Returning the position makes every row its own view type, so a holder is only reused for the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
