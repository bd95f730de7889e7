/*
 * Hosts the onboarding walkthrough: a ViewPager2 filled by OnboardingViewPagerAdapter, with its
 * tab indicator linked by TabLayoutMediator. The page-change callback and the next and previous
 * buttons switch the same controls by index, treating page 0 as first and page 2 as last. On page
 * 2 the bottom navigation hides, btnStarted appears and the skip text shows the replay label.
 * Leaving through skip or btnStarted calls introShowFirst(true) on SessionManager, then starts
 * EnterMobileActivity.
 */
package `in`.albeza.mybyk.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayoutMediator
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityGetStartedBinding
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.login.adapter.OnboardingViewPagerAdapter
import androidx.viewpager2.widget.ViewPager2

class GetStartedActivity : AppCompatActivity() {

    /**
     * Nullable so onDestroy can drop the view hierarchy; ?. accesses then do nothing, but the !!
     * in the step buttons would throw.
     */
    private var binding: ActivityGetStartedBinding? = null
    private var sessionManager: SessionManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivityGetStartedBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        init()

    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    private fun init() {

        sessionManager = SessionManager(this)

        setLottieView()

    }

    private fun setLottieView() {

        val animMoveToTop: Animation =
            AnimationUtils.loadAnimation(applicationContext, R.anim.slide_out_bottom)

        val adapter = OnboardingViewPagerAdapter(this, this)

        binding?.viewPagerGetStarted?.adapter = adapter

        binding?.pageIndicator?.let { pageIndicator ->
            binding?.viewPagerGetStarted?.let { viewPager ->
                TabLayoutMediator(pageIndicator, viewPager) { _, _ -> }.attach()
            }
        }

        binding?.viewPagerGetStarted?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Fires for swipes and for programmatic setCurrentItem calls, so button clicks also
            // end up here.
            override fun onPageSelected(position: Int) {

                if ( position == 0){
                    binding?.btnPreviousStep?.visibility = View.INVISIBLE
                } else {
                    binding?.btnPreviousStep?.visibility = View.VISIBLE
                }

                // For example, selecting index 2 hides bottomNavigation, shows btnStarted and
                // plays animMoveToTop on it, while selecting index 1 restores the skip label.
                if ( position == 2){
                    binding?.bottomNavigation?.visibility = View.GONE
                    binding?.btnStarted?.visibility = View.VISIBLE
                    binding?.textSkip?.text = getString(R.string.replay)

                    binding?.btnStarted?.startAnimation(animMoveToTop)
                } else {
                    binding?.bottomNavigation?.visibility = View.VISIBLE
                    binding?.btnStarted?.visibility = View.GONE
                    binding?.textSkip?.text = getString(R.string.skip)
                }

            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        // --- CLICK LISTENERS ---

        binding?.textSkip?.setOnClickListener {
            // On the last page this view reads as replay, so a tap rewinds to page 0 instead of
            // leaving.
            if(binding?.viewPagerGetStarted?.currentItem == 2) {
                binding?.viewPagerGetStarted?.setCurrentItem( 0, true )
            } else {
                sessionManager?.introShowFirst(true)
                startActivity(Intent(this, EnterMobileActivity::class.java))
            }
        }

        binding?.btnPreviousStep?.setOnClickListener {
            // ViewPager2 clamps the target to the valid range, so 0 - 1 stays on page 0.
            binding?.viewPagerGetStarted?.setCurrentItem( (binding?.viewPagerGetStarted?.currentItem)!! - 1, true )
            // currentItem already holds the new index right after setCurrentItem, even while the
            // smooth scroll is still running.
            if(binding?.viewPagerGetStarted?.currentItem == 0) {
                binding?.btnPreviousStep?.visibility = View.INVISIBLE
            }
        }

        binding?.btnNextStep?.setOnClickListener {
            binding?.btnPreviousStep?.visibility = View.VISIBLE
            // Clamped at the last page, so a further tap on page 2 stays on 2.
            binding?.viewPagerGetStarted?.setCurrentItem( (binding?.viewPagerGetStarted?.currentItem)!! + 1, true )
            if(binding?.viewPagerGetStarted?.currentItem == 2) {
                binding?.bottomNavigation?.visibility = View.GONE
                binding?.btnStarted?.visibility = View.VISIBLE
                binding?.textSkip?.text = getString(R.string.replay)
            } else {
                binding?.bottomNavigation?.visibility = View.VISIBLE
                binding?.btnStarted?.visibility = View.GONE
                binding?.textSkip?.text = getString(R.string.skip)
            }
        }

        binding?.btnStarted?.setOnClickListener {
            sessionManager?.introShowFirst(true)
            startActivity(Intent(this, EnterMobileActivity::class.java))
        }

    }

}
