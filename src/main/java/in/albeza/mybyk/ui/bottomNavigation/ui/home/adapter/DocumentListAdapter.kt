/*
 * Feeds an adapter view a list of strings, showing each one in the TextView of
 * list_new_hub_request_location_raw.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import `in`.albeza.mybyk.R

class DocumentListAdapter(
    private val context: Activity,
    private val documentList: ArrayList<String>
) : ArrayAdapter<String>(context, R.layout.list_new_hub_request_location_raw, documentList) {
    /**
     * Inflates a fresh row on every call instead of reusing view. With a null root, the attach
     * flag has no effect.
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val layoutInflater = context.layoutInflater
        val rowDoc = layoutInflater.inflate(R.layout.list_new_hub_request_location_raw, null, true)
        val strTitle = rowDoc.findViewById<View>(R.id.txt_hub_request_location) as TextView
        strTitle.text = documentList[position]

        return rowDoc
    }
}
