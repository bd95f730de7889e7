package `in`.albeza.mybyk.home

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import androidx.recyclerview.widget.RecyclerView
import `in`.albeza.mybyk.AppHost
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.server.BackendServer
import `in`.albeza.mybyk.server.Subscription
import `in`.albeza.mybyk.ui.activity.newSelectBikeFlow.NewSelectBikeActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.bike.BikeDetailFragment
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.OnGoingActivity
import androidx.viewpager.widget.ViewPager
import `in`.albeza.mybyk.ui.activity.newPlanFlow.DynamicPlanFragment
import `in`.albeza.mybyk.ui.activity.newPlanFlow.SelectSubscriptionPlanActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The next screen the app started, brought up as the system would. */
fun <T : Activity> follow(type: Class<T>): T {
    val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertEquals(type.name, next?.component?.className)
    return Robolectric.buildActivity(type, next).setup().get()
}

/** Row [position] as the list binds it (the sheet may keep the list off screen). */
fun RecyclerView.row(position: Int): View {
    val a = adapter!!
    return a.createViewHolder(this, a.getItemViewType(position)).also { a.bindViewHolder(it, position) }.itemView
}

/** Home → the nearest hub's row → its bikes → the sheet of the bike with lock [qr]. */
fun openBike(server: BackendServer, qr: String): Pair<NewSelectBikeActivity, BikeDetailFragment> {
    val (_, home) = openHome(server)
    AppHost.waitUntil { home.googleMap().markers.size >= 4 }
    home.requireView().findViewById<RecyclerView>(R.id.rcHub).row(0).findViewById<View>(R.id.cardHub).performClick()
    val bikes = follow(NewSelectBikeActivity::class.java)
    val good = bikes.findViewById<RecyclerView>(R.id.rcBikeGood)
    AppHost.waitUntil { (good.adapter?.itemCount ?: 0) > 0 }
    val row = (0 until good.adapter!!.itemCount).map { good.row(it) }.first { qr in allText(it) }
    row.findViewById<View>(R.id.linearPlan).performClick()
    AppHost.waitUntil { bikes.supportFragmentManager.findFragmentByTag("BikeDetailFragment")?.view != null }
    return bikes to bikes.supportFragmentManager.findFragmentByTag("BikeDetailFragment") as BikeDetailFragment
}

fun allText(v: View): List<String> = when (v) {
    is TextView -> listOf(v.text.toString())
    is android.view.ViewGroup -> (0 until v.childCount).flatMap { allText(v.getChildAt(it)) }
    else -> emptyList()
}

fun BikeDetailFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

/** The shown dialog that holds view [id]. */
fun dialogWith(id: Int): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

/**
 * The window shows a dialog's animations as it becomes visible; Robolectric never tells the
 * drawables, so the host does (the animation then plays to its end on the looper's clock).
 */
fun playShownAnimations(title: String) {
    AppHost.waitUntil { ShadowDialog.getShownDialogs().any { it.isShowing && title in allText(it.window!!.decorView) } }
    for (d in ShadowDialog.getShownDialogs()) if (d.isShowing)
        d.findViewById<LottieAnimationView>(R.id.lottieView)?.drawable?.setVisible(true, false)
}

@RunWith(RobolectricTestRunner::class)
class BikeTest {
    private lateinit var server: BackendServer

    @Before fun setUp() { server = AppHost.start() }

    /** J16: a hub's bikes list opens the sheet of the chosen bike, asking for a plan when the rider has none. */
    @Test fun aBikeOfTheNearestHubShowsItsSheet() {
        val (_, sheet) = openBike(server, "L1001")
        assertEquals("L1001", sheet.text(R.id.txtLockNumber))
        assertEquals(sheet.getString(R.string.select_a_plan), sheet.text(R.id.btnSelectPlan))
        // Without a plan, none of the plan's rows show.
        assertEquals(emptyList<Int>(), listOf(R.id.txtSubscribePlanName, R.id.txtRideChargesLabel, R.id.txtRideChargesLabelNew,
            R.id.txtSecurityDepositInsufficientLabel, R.id.txtDepositeLabel, R.id.txtDepositePaidLabel, R.id.txtRechargeAmountLabel)
            .filter { sheet.requireView().findViewById<View>(it).isShown })
    }

    /** J17, J18: a bike without a plan → the plan screen → the day pass's details → subscribed from the wallet. */
    @Test fun aDayPassIsChosenAndPaidFromTheWallet() {
        val (_, sheet) = openBike(server, "L1001")
        sheet.requireView().findViewById<View>(R.id.btnSelectPlan).performClick()
        val plans = follow(SelectSubscriptionPlanActivity::class.java)
        val pager = plans.findViewById<ViewPager>(R.id.view_pager)
        AppHost.waitUntil { (pager.adapter?.count ?: 0) == 2 }
        pager.currentItem = 1
        AppHost.waitUntil { plans.supportFragmentManager.fragments.filterIsInstance<DynamicPlanFragment>().count { it.view != null } == 2 }
        val lists = plans.supportFragmentManager.fragments.filterIsInstance<DynamicPlanFragment>()
            .map { it.requireView().findViewById<RecyclerView>(R.id.rcDynamicPlan) }
        lists.flatMap { l -> (0 until (l.adapter?.itemCount ?: 0)).map { l.row(it) } }.first { "DAY PASS" in allText(it) }
            .findViewById<View>(R.id.linearPlan).performClick()
        AppHost.waitUntil { plans.supportFragmentManager.findFragmentByTag("PlanDetailsFragment")?.view != null }
        val details = plans.supportFragmentManager.findFragmentByTag("PlanDetailsFragment")!!
        details.requireView().findViewById<View>(R.id.btnSelectSubscription).performClick()
        AppHost.waitUntil { true }
        AppHost.fixAt(12.9757, 77.6060)
        AppHost.waitUntil(40) { synchronized(server) { server.state.subscriptions.isNotEmpty() } }
        assertEquals(2, server.state.subscriptions.single().plan)
        assertEquals(451, server.state.users.first().balance)
    }

    /** J19: with a day pass, a GPRS bike is buzzed, confirmed and unlocked by the server; the ride screen opens. */
    @Test fun aGprsBikeUnlocksOverTheServerAndTheRideStarts() {
        synchronized(server) {
            val st = server.state
            st.subscriptions.add(Subscription(900, 1, 2, st.now(), st.now() + 86_400_000L, 49, ""))
        }
        val (_, sheet) = openBike(server, "L1001")
        assertEquals(sheet.getString(R.string.proceed_to_unlock), sheet.text(R.id.btnSelectPlan))
        sheet.requireView().findViewById<View>(R.id.btnSelectPlan).performClick()
        AppHost.waitUntil { true }
        AppHost.fixAt(12.9757, 77.6060)
        AppHost.waitUntil(40) { dialogWith(R.id.btnOk) != null }
        dialogWith(R.id.btnOk)!!.findViewById<View>(R.id.btnOk).performClick()
        AppHost.waitUntil { synchronized(server) { server.state.currentRide(1) } != null }
        assertEquals(101, server.state.currentRide(1)!!.bike)
        playShownAnimations(sheet.getString(R.string.bike_unlock))
        AppHost.waitUntil(30) { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val ride = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(OnGoingActivity::class.java.name, ride.component?.className)
        assertEquals(1, ride.getIntExtra("newRide", 0))
    }
}
