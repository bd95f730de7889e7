/*
 * Shows cycle categories as tappable labels and highlights one of them. rowIndex holds the
 * highlighted position. A tap updates it, reports the category to CategoryClick and rebinds every
 * row. The old label then turns white with black text, and the new one turns green with white
 * text.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.model.bike.CycleCategory

class CategoryAdapter(
    var context: Context,
    private val categoryList: ArrayList<CycleCategory>,
    private val categoryClick: CategoryClick,
    private val selectedCategoryId: String?
) :
    RecyclerView.Adapter<CategoryAdapter.MyViewHolder>() {

    interface CategoryClick {
        fun onCategoryClick(
            category: CycleCategory
        )
    }

    /**
     * Starts at the chip whose id is selectedCategoryId, so the chosen category stays highlighted
     * when the list is built again. With no such chip it starts at 0, the first category.
     */
    private var rowIndex =
        categoryList.indexOfFirst { it.id.toString() == selectedCategoryId }.coerceAtLeast(0)

    inner class MyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        internal var txtCategory: TextView = itemView.findViewById(R.id.txtCategory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context).inflate(
            R.layout.row_category_cycle, parent, false
        )
        return MyViewHolder(layoutInflater)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.txtCategory.text = categoryList[position].cycleType


        // rowIndex is set first, so the rebind that notifyDataSetChanged triggers moves the
        // highlight; the callback runs before the list is told to rebind.
        holder.txtCategory.setOnClickListener {
            rowIndex = position
            categoryClick.onCategoryClick(
                categoryList[position]
            )
            notifyDataSetChanged()
        }

        // Both branches set both the text color and the background, so a rebound holder never
        // keeps another row's highlight.
        if (rowIndex == position) {
            holder.txtCategory.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.txtCategory.setBackgroundResource(R.drawable.bg_round_green)
        } else {
            holder.txtCategory.setTextColor(ContextCompat.getColor(context, R.color.black))
            holder.txtCategory.setBackgroundResource(R.drawable.bg_round_white)
        }
    }


    /**
     * Each position gets its own view type, so a holder is reused only for the same category
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }
}
