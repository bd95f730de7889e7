package `in`.albeza.mybyk.wallet

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import `in`.albeza.mybyk.AppHost
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.server.BackendServer
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WalletTest {
    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        server = AppHost.start()
        AppHost.signIn(app, server)
    }

    /** The main screen with the wallet tab chosen in its bottom bar, once the balance shows. */
    private fun walletTab(): BNMainActivity {
        val main = Robolectric.buildActivity(BNMainActivity::class.java).setup().get()
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_wallet
        AppHost.waitUntil { main.findViewById<View>(R.id.linearWallet)?.visibility == View.VISIBLE && text(main, R.id.txtMoney).isNotEmpty() }
        return main
    }

    /** A tap as a user makes it, a while after the last one (the screens drop taps within a second). */
    private fun click(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertTrue(v.performClick())
    }

    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id)?.text?.toString() ?: ""

    @Test fun walletTabShowsBalanceAndRedeemsPromo() {
        val main = walletTab()
        assertEquals("₹500", text(main, R.id.txtMoney))
        assertEquals("₹ 50", text(main, R.id.txtCredits))
        main.findViewById<TextView>(R.id.referralViewWallet).text = "welcome50"
        click(main.findViewById(R.id.btnApplyPromo))
        AppHost.waitUntil { server.state.users.first().credits == 100 }
        AppHost.waitUntil { (ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.txtMsg)?.text ?: "").contains("credits added") }
        assertEquals("", text(main, R.id.referralViewWallet))
    }
}
