/*
 * Shows the help request screen: it inflates a view binding and sets up a vertical list backed by
 * a PreviousRequestListAdapter. It also makes this fragment the click handler for two views, and a
 * tap on either opens CreateRequestActivity or ConThreadsActivity.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.FragmentRequestBinding
import `in`.albeza.mybyk.ui.bottomNavigation.ui.profileMenu.fragment.help.adapter.PreviousRequestListAdapter

/**
 * Class is used for Request fragment
 */

class RequestFragment : Fragment(),View.OnClickListener  {

    /**
     * The binding exists only between onCreateView and onDestroyView, and is set back to null on
     * destroy so the fragment stops holding the view tree.
     */
    private var _binding: FragmentRequestBinding? = null
    /**
     * Throws if read while _binding is null, so use it only while the view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRequestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // Both views send their clicks to onClick, which picks the activity to open by view id.
        _binding?.btnCreateRequest?.setOnClickListener(this)
        _binding?.clConThread?.setOnClickListener(this)
        _binding?.rvRequest?.layoutManager = LinearLayoutManager(requireActivity())
        // The adapter is built with no arguments, and nothing in this fragment passes it data.
        val adapter = PreviousRequestListAdapter()
        _binding?.rvRequest?.adapter = adapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnCreateRequest ->
                startActivity(Intent(requireActivity(), CreateRequestActivity::class.java))
            R.id.clConThread ->
                startActivity(Intent(requireActivity(), ConThreadsActivity::class.java))

        }
    }
}
