/*
 * splashOpens builds a new splash and advances the main looper 1.4 s, checking that nothing has
 * started yet. It then advances 0.2 s more and expects the splash to be finishing and one activity
 * started. The test calls it three times as the session changes: signed out, then signed in, then
 * signed in with a ride marked. nextStartedActivity removes the intent it returns, so each call
 * sees only its own start.
 */
package `in`.albeza.mybyk

import android.os.Looper
import `in`.albeza.mybyk.application.MyBykApplication
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.OnGoingActivity
import `in`.albeza.mybyk.ui.login.GetStartedActivity
import `in`.albeza.mybyk.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The application starts and the splash opens the screen the session calls for. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * A getter, so every use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var server: `in`.albeza.mybyk.server.BackendServer

    /**
     * start resets the shared server, so every test begins from its seeded state.
     */
    @Before fun setUp() { server = AppHost.start() }

    /** Launches the splash, checks nothing opens before 1.5 s, and returns the screen opened after. */
    private fun splashOpens(): String {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400))
        assertNull(shadowOf(app).nextStartedActivity)
        // Together with the 1400 ms step, this places the start after 1.4 s and no later than 1.6
        // s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(splash.isFinishing)
        return shadowOf(app).nextStartedActivity.component!!.className
    }

    @Test fun splashOpensGetStartedMainOrRide() {
        assertTrue(app is MyBykApplication)
        assertEquals(GetStartedActivity::class.java.name, splashOpens())
        AppHost.signIn(app, server)
        assertEquals(BNMainActivity::class.java.name, splashOpens())
        // Added on top of the signed-in session, so this case sees both a login and a ride.
        SessionManager(app).addRide(true)
        assertEquals(OnGoingActivity::class.java.name, splashOpens())
    }
}
