/*
 * Shows a full-screen splash layout, waits 1.5 seconds, then opens one of three screens based on
 * the saved session and finishes itself. onCreate inflates the binding and hides the status and
 * action bars, then init reads an optional "browser_url" extra and posts the routing task on a
 * main-thread handler. A logged-in user goes to the ongoing-ride screen or the main screen,
 * depending on checkRide; anyone else goes to the get-started screen. onDestroy removes pending
 * callbacks so the routing task cannot run after the activity is gone.
 */
package `in`.albeza.mybyk.ui.splash

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowInsets
import androidx.appcompat.app.AppCompatActivity
import `in`.albeza.mybyk.databinding.ActivitySplashBinding
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.OnGoingActivity
import `in`.albeza.mybyk.ui.login.GetStartedActivity
import `in`.albeza.mybyk.util.UtilsClass

class SplashActivity : AppCompatActivity() {

    private var binding: ActivitySplashBinding? = null
    private var browserUrl: String? = null

    private var session: SessionManager? = null
    private val handler = Handler(Looper.getMainLooper())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding!!.getRoot())
        // API 30 and above hide the status bar through the insets controller; older versions fall
        // back to the fullscreen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            window.setFlags(
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        supportActionBar?.hide()
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, leaving the splash during the 1500 ms delay would still start the next
        // screen.
        handler.removeCallbacksAndMessages(null)
        binding = null
    }

    private fun init() {
        session = SessionManager(this)

        // The extra is kept in a field because the delayed task reads it later, when it builds the
        // main-screen intent.
        if (intent.getExtras() != null) {
            browserUrl = intent.getExtras()?.getString("browser_url")
        }
        handler.postDelayed(
            {
                if (session != null && session!!.getLoggedIn()) {
                    // The checkRide result is forced non-null and cast, so a null result throws
                    // here instead of routing.
                    val b: Boolean = session?.checkRide()!! as Boolean
                    if (b) {
                        val intent = Intent(this@SplashActivity, OnGoingActivity::class.java)
                        // The ongoing-ride screen receives the value 1 under the key supplied by
                        // UtilsClass.
                        intent.putExtra(UtilsClass(this@SplashActivity).ride, 1)
                        startActivity(intent)
                        finish()
                    } else {
                        val intent = Intent(this@SplashActivity, BNMainActivity::class.java)
                        // An empty URL string is not forwarded, only a non-empty one.
                        if (browserUrl != null && browserUrl!!.length > 0) {
                            intent.putExtra("browser_url", browserUrl)
                        }

                        startActivity(intent)
                        finish()
                    }

                } else {
                    startActivity(Intent(this@SplashActivity, GetStartedActivity::class.java))
                    finish()
                }
            },
            1500
        )
    }
}
