/*
 * Shows a conversation-threads screen: a header with a title and a back arrow, and a vertical
 * RecyclerView that lists two fixed labels through ConThreadsAdapter. onCreate inflates the view
 * binding and sets it as the content view before init, because init reads views from that binding;
 * onDestroy then clears it.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityConThreadsBinding
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.adapter.ConThreadsAdapter

class ConThreadsActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Nullable so onDestroy can release the views; every read uses safe calls, so a read after
     * release does nothing.
     */
    private var binding: ActivityConThreadsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConThreadsBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        init()
    }

    private fun init() {
        binding?.headerLayout?.txtHeaderTitle?.text = getString(R.string.conversation_threads)
        binding?.headerLayout?.imgBackArrow?.setOnClickListener(this)

        binding?.rvThread?.layoutManager =
            LinearLayoutManager(this)
        // The entries are built in code each time init runs; nothing is loaded from resources or
        // the network.
        val list: ArrayList<String> = ArrayList()
        list.add("Customer care number")
        list.add("Return the bike")

        val adapter = ConThreadsAdapter(list)
        binding?.rvThread?.adapter = adapter

    }

    override fun onClick(v: View?) {
        // In this class only the header back arrow is registered with this listener, so other ids
        // fall through with no action.
        if (v?.id == R.id.imgBackArrow) onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
