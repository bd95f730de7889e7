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
import `in`.albeza.mybyk.ui.activity.payment.AddMoneyActivity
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
import android.Manifest
import android.os.Message
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import `in`.albeza.mybyk.rides.followDexter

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

/** Home → the nearest hub's row → its bikes, once the good ones are listed. */
fun openBikes(server: BackendServer): NewSelectBikeActivity {
    val (_, home) = openHome(server)
    AppHost.waitUntil { home.googleMap().markers.size >= 4 }
    home.requireView().findViewById<RecyclerView>(R.id.rcHub).row(0).findViewById<View>(R.id.cardHub).performClick()
    val bikes = follow(NewSelectBikeActivity::class.java)
    AppHost.waitUntil { (bikes.findViewById<RecyclerView>(R.id.rcBikeGood).adapter?.itemCount ?: 0) > 0 }
    return bikes
}

/** Home → the nearest hub's row → its bikes → the sheet of the bike with lock [qr]. */
fun openBike(server: BackendServer, qr: String): Pair<NewSelectBikeActivity, BikeDetailFragment> {
    val bikes = openBikes(server)
    val good = bikes.findViewById<RecyclerView>(R.id.rcBikeGood)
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

    /** A hub's bikes list opens the sheet of the chosen bike, asking for a plan when the rider has none. */
    @Test fun aBikeOfTheNearestHubShowsItsSheet() {
        val (_, sheet) = openBike(server, "L1001")
        assertEquals("L1001", sheet.text(R.id.txtLockNumber))
        assertEquals(sheet.getString(R.string.select_a_plan), sheet.text(R.id.btnSelectPlan))
        // Without a plan, none of the plan's rows show.
        assertEquals(emptyList<Int>(), listOf(R.id.txtSubscribePlanName, R.id.txtRideChargesLabel, R.id.txtRideChargesLabelNew,
            R.id.txtSecurityDepositInsufficientLabel, R.id.txtDepositeLabel, R.id.txtDepositePaidLabel, R.id.txtRechargeAmountLabel)
            .filter { sheet.requireView().findViewById<View>(it).isShown })
    }

    /** A bike without a plan → the plan screen → the day pass's details → subscribed from the wallet. */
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
        // The day pass's list price is struck above the price that it sells at.
        val struck = details.requireView().findViewById<TextView>(R.id.txtSubscriptionPriceUnlimited)
        assertEquals(listOf(true, "₹60", "₹49"), listOf(struck.isShown, struck.text.toString(),
            details.requireView().findViewById<TextView>(R.id.txtChargeAmt).text.toString()))
        // The ride charge is listed once, and the summary's discount takes the plan fee to the total.
        assertEquals(false, details.requireView().findViewById<View>(R.id.txtChargeLateReturn).isShown)
        assertEquals(listOf("₹60", "-₹11", "₹49"), listOf(R.id.txtSubChargesNew, R.id.txtRenewDiscount, R.id.txtNetCharges)
            .map { details.requireView().findViewById<TextView>(it).text.toString() })
        details.requireView().findViewById<View>(R.id.btnProceedToUnlock).performClick() // the one shown when the wallet covers the fee
        AppHost.waitUntil { true }
        AppHost.fixAt(12.9757, 77.6060)
        AppHost.waitUntil(40) { synchronized(server) { server.state.subscriptions.isNotEmpty() } }
        assertEquals(2, server.state.subscriptions.single().plan)
        assertEquals(451, server.state.users.first().balance)
    }

    /** The bikes list starts on the all-bikes chip; a category narrows the list and the all-bikes chip brings every bike back. */
    @Test fun theAllBikesChipListsEveryBike() {
        val bikes = openBikes(server)
        val good = bikes.findViewById<RecyclerView>(R.id.rcBikeGood)
        val chips = bikes.findViewById<RecyclerView>(R.id.rvCategoryCategory)
        val chip = { i: Int -> chips.row(i).findViewById<TextView>(R.id.txtCategory) }
        assertEquals(listOf("All", "Pedal", "Pro", "Electric"), (0 until chips.adapter!!.itemCount).map { chip(it).text.toString() })
        chip(3).performClick()
        assertEquals(listOf("L2001"), (0 until good.adapter!!.itemCount).map { allText(good.row(it)).first { t -> t.startsWith("L") } })
        // The list loaded again, as after an issue is reported from a bike's sheet, keeps the chosen chip lit.
        val shown = chips.adapter
        bikes.callbackMethod(1)
        AppHost.waitUntil { chips.adapter !== shown }
        val white = bikes.getColor(R.color.white)
        assertEquals(listOf(false, false, false, true), (0 until 4).map { chip(it).currentTextColor == white })
        chip(0).performClick()
        assertEquals(3, good.adapter!!.itemCount)
    }

    /** A pay-as-you-go rider below the minimum balance: the sheet's recharge goes to Add money for the shortfall, no ride starts. */
    @Test fun rechargeFromTheSheetOpensAddMoney() {
        synchronized(server) {
            val st = server.state
            st.users.first().apply { balance = 20; credits = 0 }
            st.subscriptions.add(Subscription(900, 1, 1, st.now(), st.now() + 86_400_000L, 0, ""))
        }
        val (_, sheet) = openBike(server, "L1001")
        assertEquals(sheet.getString(R.string.recharge_now), sheet.text(R.id.btnSelectPlan))
        sheet.requireView().findViewById<View>(R.id.btnSelectPlan).performClick()
        AppHost.waitUntil { true }
        AppHost.fixAt(12.9757, 77.6060)
        val next = AppHost.nextStarted()
        assertEquals(AddMoneyActivity::class.java.name, next.component?.className)
        assertEquals("30", next.getStringExtra("amount"))
        assertEquals(null, server.state.currentRide(1))
    }

    /** With a day pass (paid, ₹10 left in the wallet), a GPRS bike is buzzed, confirmed and unlocked by the server; the ride screen opens. */
    @Test fun aGprsBikeUnlocksOverTheServerAndTheRideStarts() {
        synchronized(server) {
            val st = server.state
            st.users.first().balance = 10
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
        assertEquals(101 to 10, server.state.currentRide(1)!!.bike to server.state.users.first().balance)
        playShownAnimations(sheet.getString(R.string.bike_unlock))
        AppHost.waitUntil(30) { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val ride = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(OnGoingActivity::class.java.name, ride.component?.className)
        assertEquals(1, ride.getIntExtra("newRide", 0))
    }

    /** A rider beyond the buzz distance scans the bike's code; the server unlocks it and the ride screen opens. */
    @Test fun aScannedCodeUnlocksTheBikeAndTheRideStarts() {
        synchronized(server) {
            val st = server.state
            st.subscriptions.add(Subscription(900, 1, 2, st.now(), st.now() + 86_400_000L, 49, ""))
            st.settings.unlockDistance = 10
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val (_, sheet) = openBike(server, "L1001")
        sheet.requireView().findViewById<View>(R.id.btnSelectPlan).performClick()
        AppHost.waitUntil { true }
        AppHost.fixAt(12.9757, 77.6060)
        AppHost.waitUntil(40) { followDexter() || dialogWith(R.id.QRScannerView) != null }
        AppHost.waitUntil { dialogWith(R.id.QRScannerView) != null }
        assertEquals(null, synchronized(server) { server.state.currentRide(1) })
        // The decoder thread hands a decoded frame to the view's result handler, which calls the app's callback.
        val scanner = dialogWith(R.id.QRScannerView)!!.findViewById<DecoratedBarcodeView>(R.id.QRScannerView).barcodeView
        val handler = BarcodeView::class.java.getDeclaredField("resultHandler").apply { isAccessible = true }.get(scanner) as android.os.Handler
        val code = Result(server.state.bike(101)!!.sin, null, null, BarcodeFormat.QR_CODE)
        Message.obtain(handler, com.google.zxing.client.android.R.id.zxing_decode_succeeded, BarcodeResult(code, null)).sendToTarget()
        AppHost.waitUntil { synchronized(server) { server.state.currentRide(1) } != null }
        assertEquals(101, server.state.currentRide(1)!!.bike)
        playShownAnimations(sheet.getString(R.string.bike_unlock))
        assertEquals(OnGoingActivity::class.java.name, AppHost.nextStarted().component?.className)
    }

    /** An e-bike plan asks for Aadhaar KYC; a wrong OTP is refused, the right one verifies the rider on the server. */
    @Test fun anEbikePlanVerifiesTheRiderByAadhaarOtp() {
        val (_, sheet) = openBike(server, "L2001")
        sheet.requireView().findViewById<View>(R.id.btnSelectPlan).performClick()
        val plans = follow(SelectSubscriptionPlanActivity::class.java)
        AppHost.waitUntil { plans.supportFragmentManager.fragments.filterIsInstance<DynamicPlanFragment>().any { it.view != null } }
        val list = plans.supportFragmentManager.fragments.filterIsInstance<DynamicPlanFragment>().first { it.view != null }
            .requireView().findViewById<RecyclerView>(R.id.rcDynamicPlan)
        AppHost.waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        (0 until list.adapter!!.itemCount).map { list.row(it) }.first { r -> allText(r).any { it.contains("hourly", true) } }
            .findViewById<View>(R.id.linearPlan).performClick()
        val kyc = dialogWith(R.id.edtAadhaarCard)!!
        kyc.findViewById<View>(R.id.linearEnterAadhaarClick).performClick()
        kyc.findViewById<TextView>(R.id.edtAadhaarCard).text = "234567890123"
        kyc.findViewById<View>(R.id.btnGetOTP).performClick()
        AppHost.waitUntil { kyc.findViewById<View>(R.id.linearAadhaarEnterView).visibility == View.GONE } // the OTP sent
        val otp = synchronized(server) { server.state.kycs.single().otp }
        kyc.findViewById<TextView>(R.id.edtOTP).text = if (otp == "000000") "111111" else "000000"
        kyc.findViewById<View>(R.id.btnVerifyOTP).performClick()
        AppHost.waitUntil { kyc.findViewById<TextView>(R.id.txtError).text.toString() == "The OTP is wrong. Please try again." }
        assertEquals(false, server.state.users.first().kycVerified)
        kyc.findViewById<TextView>(R.id.edtOTP).text = otp
        kyc.findViewById<View>(R.id.btnVerifyOTP).performClick()
        AppHost.waitUntil { kyc.findViewById<View>(R.id.linearVerifyingView).visibility == View.GONE }
        assertEquals(View.VISIBLE, kyc.findViewById<View>(R.id.linearVerifiedView).visibility)
        assertEquals(true, synchronized(server) { server.state.users.first().kycVerified })
    }
}
