/*
 * Lists request images in a RecyclerView, showing each entry's image string and passing clear taps
 * to the OnImageItemClick given at construction; the adapter itself never edits the list.
 */
package `in`.albeza.mybyk.ui.activity.request.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.ui.activity.request.model.RequestImages

import java.util.ArrayList

class RequestImageAdapter(private var imageList: ArrayList<RequestImages>, private var onImageClick: OnImageItemClick) : RecyclerView.Adapter<RequestImageAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestImageAdapter.MyViewHolder {
        var itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_images, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RequestImageAdapter.MyViewHolder, position: Int) {
        holder.txtFile.text = imageList[position].image
        // The listener reports the position passed to this bind call, not a position looked up at
        // click time.
        holder.imgClear.setOnClickListener {
            onImageClick.onItemClear(position)
        }
    }

    /**
     * Each position reports its own view type, so a holder is only reused for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var txtFile: AppCompatTextView = itemView.findViewById(R.id.txtFile)
        internal var imgClear:AppCompatImageView = itemView.findViewById(R.id.imgClear)
    }

    /**
     * Called with the row's bound position when that row's clear icon is tapped.
     */
    interface OnImageItemClick {
        fun onItemClear(position: Int);
    }
}
