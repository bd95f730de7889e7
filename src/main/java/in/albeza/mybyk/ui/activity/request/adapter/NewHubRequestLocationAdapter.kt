/*
 * Backs a list widget with plain strings: each row inflates the hub request location layout and
 * shows one string in its text view, and recycled rows are reused through a holder kept in the
 * view's tag.
 */
package `in`.albeza.mybyk.ui.activity.request.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import `in`.albeza.mybyk.R

import java.util.ArrayList

class NewHubRequestLocationAdapter(context: Activity, private val moduleList: ArrayList<String>) : BaseAdapter() {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return moduleList.size
    }

    override fun getItem(position: Int): Any {
        return moduleList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A recycled row already carries its holder in its tag, so findViewById runs only when a new
     * row is inflated.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView;
        val viewHolder: MyViewHolder
        if (view == null) {
            view = mInflater.inflate(R.layout.list_new_hub_request_location_raw, parent, false)
            viewHolder = MyViewHolder(view)
            view.tag = viewHolder
        } else {
            viewHolder = view.tag as MyViewHolder
        }
        viewHolder.titleText.text = moduleList[position]
        return view
    }

    /**
     * Looks up the row's title view once for each inflated row.
     */
    private class MyViewHolder(row: View) {
        val titleText: TextView
        init {
            titleText = row.findViewById(R.id.txt_hub_request_location)
        }
    }

}
