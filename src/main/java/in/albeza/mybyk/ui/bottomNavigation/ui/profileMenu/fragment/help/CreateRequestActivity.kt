/*
 * Shows a create-request screen: the header gets the create-request title and a back arrow, and a
 * vertical RecyclerView lists five fixed request types through RequestListAdapter. onCreate
 * inflates the binding and sets it as the content view before init, because init reads views from
 * it, and onDestroy clears the binding.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityCreateRequestBinding
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.adapter.RequestListAdapter

class CreateRequestActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Nullable so onDestroy can drop the views; all reads use safe calls, so any read after that
     * does nothing.
     */
    private var binding: ActivityCreateRequestBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateRequestBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        init()
    }

    private fun init() {
        binding?.headerLayout?.txtHeaderTitle?.text = getString(R.string.create_request)
        binding?.headerLayout?.imgBackArrow?.setOnClickListener(this)

        binding?.rvRequestList?.layoutManager =
            LinearLayoutManager(this)
        // The five entries are written in code each time init runs, with "Other" added last; none
        // of them comes from string resources.
        val list: ArrayList<String> = ArrayList()
        list.add("Request a pickup from your place")
        list.add("Request exchange of bike")
        list.add("Request maintenance for your bike")
        list.add("Request a new hub at your place")
        list.add("Other")

        val adapter = RequestListAdapter(list)
        binding?.rvRequestList?.adapter = adapter
    }

    override fun onClick(v: View?) {
        // The back arrow is the only view registered with this listener, so clicks from any other
        // id are ignored.
        if (v?.id == R.id.imgBackArrow) onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }


}
