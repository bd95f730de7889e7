/*
 * Shows one onboarding page as a Lottie animation whose raw resource id arrives through the
 * fragment arguments. newInstance puts the id into a Bundle, onCreate reads it back, and
 * onCreateView inflates the layout and passes the id to the LottieAnimationView. The binding is
 * valid only between onCreateView and onDestroyView.
 */
package `in`.albeza.mybyk.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import `in`.albeza.mybyk.databinding.FragmentOnBoardinBinding

/**
 * A [Fragment] subclass.
 * Use the [OnboardingFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class OnboardingFragment : Fragment() {

    private var title: String? = null
    private var description: String? = null
    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private var imageResource: Int = 0
    private lateinit var image: LottieAnimationView

    private var _binding: FragmentOnBoardinBinding? = null
    /**
     * Throws NullPointerException if read outside the view lifecycle, such as after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        if (arguments != null) {
            imageResource = requireArguments().getInt(ARG_PARAM3)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentOnBoardinBinding.inflate(layoutInflater, container, false)

        image = binding.lottieOnboarding
        image.setAnimation(imageResource)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val ARG_PARAM3 = "param3"

        fun newInstance(
            imageResource: Int
        ) = OnboardingFragment().apply {
                // The framework restores arguments when it recreates the fragment, unlike values
                // passed to a constructor.
                arguments = Bundle().apply {
                    putInt(ARG_PARAM3, imageResource)
                }
            }
    }
}
