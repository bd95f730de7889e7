/*
 * Each row shows one FaqsCategory's faqCategoryName. Through the OnFAQClickItem callback, the
 * tapped FaqsCategory object goes back to the caller, which decides what to open.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import `in`.albeza.mybyk.databinding.FaqRawItemBinding
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.model.FaqsCategory

/**
 * One row per FAQ category, showing its name. A tap on a row reports that category.
 */
class FAQsListAdapter(
    private val faqsCategoryList: ArrayList<FaqsCategory>,
    private val onFAQClickItem: OnFAQClickItem
) : RecyclerView.Adapter<FAQsListAdapter.MyViewHolder>() {

    inner class MyViewHolder(val binding: FaqRawItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            FaqRawItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val faqsCategory = faqsCategoryList[position]
        holder.binding.txtFAQs.text = faqsCategory.faqCategoryName
        // The listener is replaced on each bind and captures the category bound at that moment, so
        // a recycled row reports its current item.
        holder.binding.clFAQs.setOnClickListener {
            onFAQClickItem.onFAQsClick(faqsCategory)
        }
    }

    override fun getItemCount(): Int {
        return faqsCategoryList.size
    }

    /**
     * Implemented by the owner of the list. Its one method is called from the row's click
     * listener.
     */
    interface OnFAQClickItem {
        fun onFAQsClick(faqsCategory: FaqsCategory)
    }
}
