/*
 * Shows a confirmation screen with the text passed in the "successMsg" extra, a tick animation,
 * and an OK button that opens the bottom-navigation main screen. The view binding is created in
 * onCreate and released in onDestroy.
 */
package `in`.albeza.mybyk.ui.activity.request

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import `in`.albeza.mybyk.databinding.ActivityRequestHubMsgBinding
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity

class RequestHubMsgActivity : AppCompatActivity() {

    /**
     * Nullable so that onDestroy can drop the inflated views, and every use goes through a safe
     * call.
     */
    private var binding: ActivityRequestHubMsgBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRequestHubMsgBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        if(intent != null){
            // If the extra is absent, getStringExtra returns null and the label shows no text.
            binding?.txtSuccessMsg?.text = intent?.getStringExtra("successMsg")
        }

        binding?.btnOkayRequest?.setOnClickListener {
            // Start the main screen on a fresh task, clearing this flow
            startActivity(
                Intent(
                    this,
                    BNMainActivity::class.java
                ).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
            )
        }

        binding?.requestHubLottieView?.setAnimation("confirmation_tick.json")
        binding?.requestHubLottieView?.playAnimation()
        binding?.requestHubLottieView?.addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the reference frees the view hierarchy, and any later safe call on the binding
        // does nothing.
        binding = null
    }

}
