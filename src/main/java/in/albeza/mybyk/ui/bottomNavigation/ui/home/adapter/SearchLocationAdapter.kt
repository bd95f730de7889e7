package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import `in`.albeza.mybyk.databinding.RowPlaceAutoBinding

/**
 * Place suggestions for an AutoCompleteTextView. Each filtered text is sent to placesClient; the
 * predictions arrive later on the main looper, replace the list and notify the view, which then
 * shows, updates or hides its drop-down. One session token covers every query of this adapter.
 */
class SearchLocationAdapter(context: Context, private val placesClient: PlacesClient) :
    BaseAdapter(), Filterable {

    private val inflater = LayoutInflater.from(context)
    private val sessionToken = AutocompleteSessionToken.newInstance()
    private var resultList = ArrayList<AutocompletePrediction>()
    private var latestQuery = 0

    override fun getCount(): Int {
        return resultList.size
    }

    override fun getItem(position: Int): AutocompletePrediction? {
        return resultList.getOrNull(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = if (convertView != null) RowPlaceAutoBinding.bind(convertView)
        else RowPlaceAutoBinding.inflate(inflater, parent, false)
        // The part of the text that matches the query is shown in bold.
        binding.txtLocation.text = getItem(position)?.getFullText(StyleSpan(Typeface.BOLD))
        return binding.root
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            // Runs on the filter's worker thread. The rows shown so far stay until the answer for
            // this text arrives.
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                results.values = constraint
                results.count = resultList.size
                return results
            }

            // Runs on the main thread: the request starts here and its answer, also on the main
            // looper, replaces the rows and notifies the view.
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                val query = ++latestQuery
                if (constraint == null) return
                val request = FindAutocompletePredictionsRequest.builder()
                    .setQuery(constraint.toString())
                    .setSessionToken(sessionToken)
                    .build()
                placesClient.findAutocompletePredictions(request)
                    .addOnSuccessListener {
                        if (query != latestQuery) return@addOnSuccessListener
                        resultList = ArrayList(it.autocompletePredictions)
                        notifyDataSetChanged()
                    }
                    .addOnFailureListener {
                        Log.e("SearchLocationAdapter", it.message.toString())
                    }
            }

            // A picked suggestion is written into the text field as its full text.
            override fun convertResultToString(resultValue: Any?): CharSequence {
                return if (resultValue is AutocompletePrediction) resultValue.getFullText(null)
                else super.convertResultToString(resultValue)
            }
        }
    }
}
