/*
 * Shows a list of tag strings as one text row per tag; RideTrackAdapter builds one for each ride
 * card from that ride's tags.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import `in`.albeza.mybyk.databinding.RowTagBinding

class TagAdapter(
    private var tagList: ArrayList<String>
) :
    RecyclerView.Adapter<TagAdapter.MyViewHolder>() {
    /**
     * Reassigned on every onCreateViewHolder, while binding reads each holder's own binding.
     */
    private lateinit var binding: RowTagBinding

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = RowTagBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        binding =
            RowTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.binding.txtTag.text = tagList[position]
    }

    override fun getItemCount(): Int {
        return tagList.size
    }

    /**
     * Returning the position gives each tag its own view type, so a holder is only reused for the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
