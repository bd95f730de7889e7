/*
 * Shows each FAQ question and answer in a list row, with both texts rendered from HTML, and lets a
 * tap on the row's header show or hide the answer. The open or closed state lives only in the
 * views' visibility and is never stored in the item list, so the adapter's view-type override is
 * what keeps a row's state with its own position.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.expandableView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.RecyclerviewCellBinding
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.model.FaqsCategory

class ExpandableListAdapter(private val itemsCells: ArrayList<FaqsCategory>) :
    RecyclerView.Adapter<ExpandableListAdapter.ViewHolder>() {
    /**
     * Binds the cell layout to the view passed in, which onCreateViewHolder inflates from the same
     * binding class.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = RecyclerviewCellBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RecyclerviewCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding.root)
    }

    override fun getItemCount(): Int {
        return itemsCells.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The text is trimmed before parsing and the parsed result is trimmed again, which removes
        // the trailing line breaks that HTML blocks leave.
        holder.binding.questionTextview.text = HtmlCompat.fromHtml(itemsCells[position].question.trim().toString(),HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
        holder.binding.answerTextview.text = HtmlCompat.fromHtml(itemsCells[position].answer.trim().toString(),HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
        holder.binding.linearExpand.setOnClickListener {
            // The current answer visibility decides which way the row toggles, so the divider view
            // and the arrow icon always switch along with the answer.
            if (holder.binding.answerTextview.visibility == View.GONE) {
                holder.binding.answerTextview.visibility = View.VISIBLE
                holder.binding.viewText.visibility=View.VISIBLE
                holder.binding.imgDropDown.setImageResource(R.drawable.ic_arrow_up_green)
            } else {
                holder.binding.answerTextview.visibility = View.GONE
                holder.binding.viewText.visibility=View.GONE
                holder.binding.imgDropDown.setImageResource(R.drawable.ic_arrow_down_green)
            }

        }
    }

    /**
     * Returning the position gives every row its own view type, and RecyclerView only reuses
     * holders of the same type, so an expanded holder is never rebound to a different question.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
