/*
 * Robolectric tests that drive the wallet tab of the main screen, the add-money, withdrawal and
 * transaction screens through their views, while a BackendServer from AppHost answers the app's
 * requests. Before each test, setUp starts that server and signs the app in, so the screens open
 * on the first user's account. The top-level helpers hold the shared flows: openWalletTab waits
 * until the balance is on screen, tap spaces clicks out, and addMoney200 and withdrawAll walk
 * whole forms. Tests then check both the screens and server.state, which some of them also change
 * directly to book transactions or review a refund.
 */
package `in`.albeza.mybyk.wallet

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import `in`.albeza.mybyk.AppHost
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.server.BackendServer
import `in`.albeza.mybyk.server.Wallet
import `in`.albeza.mybyk.ui.activity.payment.AddMoneyActivity
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import `in`.albeza.mybyk.services.SessionManager
import androidx.recyclerview.widget.RecyclerView
import `in`.albeza.mybyk.ui.activity.payment.TransactionDetails
import `in`.albeza.mybyk.ui.activity.payment.TransactionsActivity
import android.widget.EditText
import android.widget.Spinner
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import `in`.aabhasjindal.otptextview.OtpTextView
import `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.fragment.RefundOtpBottomSheet
import `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.fragment.WithdrawMoneyFragment

/** The main screen with the wallet tab chosen in its bottom bar, once the wallet shows. */
internal fun openWalletTab(): BNMainActivity {
    // setup() takes the activity through create, start and resume, so its views exist before the
    // tab is switched.
    val main = Robolectric.buildActivity(BNMainActivity::class.java).setup().get()
    // Setting selectedItemId acts like tapping the bottom bar item, which navigates to the wallet
    // destination.
    main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_wallet
    // Callers can read txtMoney as soon as this returns, because the wait needs both the wallet
    // block visible and the balance text filled. While a refund is shown, the block is GONE and
    // this condition is not met.
    AppHost.waitUntil { main.findViewById<View>(R.id.linearWallet)?.visibility == View.VISIBLE && textOf(main, R.id.txtMoney).isNotEmpty() }
    return main
}

/** A tap as a user makes it, a while after the last one (the screens drop taps within a second). */
internal fun tap(v: View) {
    // Moving the main looper's clock 1100 ms puts the click past the one-second window since any
    // earlier tap, and runs whatever tasks fall due in that time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
    // performClick returns true only when the view has a click listener, so this also checks that
    // the view reacts.
    assertTrue(v.performClick())
}

/**
 * A missing view or null text gives an empty string, so waits can poll before the view exists.
 */
internal fun textOf(a: Activity, id: Int) = a.findViewById<TextView>(id)?.text?.toString() ?: ""

/** From the wallet tab: Add money, 200 by its quick button, pay. Returns the add-money screen. */
internal fun addMoney200(main: BNMainActivity): AddMoneyActivity {
    tap(main.findViewById(R.id.btnAddMoney))
    // Robolectric only records the started intent without launching it, so the next line builds
    // the activity from that intent.
    val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertEquals(AddMoneyActivity::class.java.name, next.component?.className)
    val add = Robolectric.buildActivity(AddMoneyActivity::class.java, next).setup().get()
    // Waiting for ₹500, the user's starting balance in these tests, makes sure the screen's
    // balance request has come back before any amount is chosen.
    AppHost.waitUntil { textOf(add, R.id.txtBalance) == "₹500" }
    tap(add.findViewById(R.id.txt200))
    // Checking the field catches a quick-button tap that did nothing before paying.
    assertEquals("200", textOf(add, R.id.edtAmount))
    // Returns right after the pay tap; callers wait for what the server records, as
    // addMoneyUnpaidCheckoutLeavesBalance does.
    tap(add.findViewById(R.id.btnAddToMoney))
    return add
}

/**
 * From the wallet tab: Withdraw, the bank form filled and confirmed, then the OTP the server sent
 * typed into the sheet. Returns once the wallet tab is back.
 */
internal fun withdrawAll(main: BNMainActivity, server: BackendServer) {
    tap(main.findViewById(R.id.btnWithdraw))
    // The withdraw button navigates inside the host fragment's graph instead of starting an
    // activity, so progress is read from the NavController.
    val nav = main.findNavController(R.id.nav_host_fragment_activity_bnmain)
    AppHost.waitUntil { nav.currentDestination?.id == R.id.navigation_withdraw_money }
    // Running the pending fragment work gives the new fragment its view before it is looked up.
    shadowOf(Looper.getMainLooper()).idle()
    val form = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_bnmain) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment as WithdrawMoneyFragment
    val v = form.requireView()
    v.findViewById<EditText>(R.id.editAccNumber).setText("123456789012")
    v.findViewById<EditText>(R.id.editReEnterAccNum).setText("123456789012")
    // The IFSC is typed in lower case; the confirm dialog checked below must show it upper-cased,
    // HDFC0001234.
    v.findViewById<EditText>(R.id.editIFSCCode).setText("hdfc0001234")
    v.findViewById<EditText>(R.id.editBeneficiaryName).setText("Asha Rao")
    val reasons = v.findViewById<Spinner>(R.id.spinnerReason)
    // Drop-down rows are not on screen, so the row for position 1 is built from the adapter and
    // clicked. withdrawToBankThenRefundStatus expects the server to store this pick as reason "2".
    reasons.adapter.getDropDownView(1, null, reasons).findViewById<View>(R.id.rlItem).performClick()
    tap(v.findViewById(R.id.btnWithdraw))
    // The latest dialog is the confirmation that the withdraw tap opened.
    val confirm = ShadowDialog.getLatestDialog()
    assertEquals("HDFC0001234", (confirm.findViewById<TextView>(R.id.txtConfirmIFSC)).text.toString())
    tap(confirm.findViewById(R.id.btnConfirm))
    // The OTP sheet only appears once the confirm has been answered, so the wait polls until it is
    // attached with a view.
    AppHost.waitUntil { (main.supportFragmentManager.findFragmentByTag("refundOtpBottomSheet") as? RefundOtpBottomSheet)?.view != null }
    val sheet = main.supportFragmentManager.findFragmentByTag("refundOtpBottomSheet") as RefundOtpBottomSheet
    // lastOtp gives the code the server issued for this phone number; typing it is the only input,
    // and the sheet must submit it and close on its own.
    sheet.requireView().findViewById<OtpTextView>(R.id.otpViewRefund).setOTP(server.lastOtp("+919876543210")!!)
    // Returns only once the wallet destination is back and the sheet is removed, so callers start
    // from a settled screen.
    AppHost.waitUntil { nav.currentDestination?.id == R.id.navigation_wallet && !sheet.isAdded }
}

@RunWith(RobolectricTestRunner::class)
class WalletTest {
    /**
     * Set fresh by setUp before every test, so no server state carries from one test to the next.
     */
    private lateinit var server: BackendServer

    @Before fun setUp() {
        server = AppHost.start()
        AppHost.signIn(RuntimeEnvironment.getApplication(), server)
    }

    @Test fun walletTabShowsBalanceAndRedeemsPromo() {
        val main = openWalletTab()
        assertEquals("₹500", textOf(main, R.id.txtMoney))
        // The two amounts are formatted differently: the balance has no space after the rupee
        // sign, the credits do.
        assertEquals("₹ 50", textOf(main, R.id.txtCredits))
        main.findViewById<TextView>(R.id.referralViewWallet).text = "welcome50"
        tap(main.findViewById(R.id.btnApplyPromo))
        // Redeeming this code adds 50 credits on the server, taking them from 50 to 100.
        AppHost.waitUntil { server.state.users.first().credits == 100 }
        // The success popup is waited for separately, after the server's change.
        AppHost.waitUntil { (ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.txtMsg)?.text ?: "").contains("credits added") }
        // A successful redeem clears the promo field.
        assertEquals("", textOf(main, R.id.referralViewWallet))
        // Help starts a support chat (the Zoho stand-in logs what it was asked).
        assertTrue(main.findViewById<View>(R.id.btnHelp).isShown)
        tap(main.findViewById(R.id.btnHelp))
        assertTrue(ShadowLog.getLogsForTag("ZohoLiveChat").any { it.msg.contains("\"Hello\"") })
    }

    /** Withdraw: the whole balance goes to the bank; the wallet tab then shows the refund's status. */
    @Test fun withdrawToBankThenRefundStatus() {
        val main = openWalletTab()
        withdrawAll(main, server)
        val refund = server.state.refunds.single()
        // Reason "2" is what the spinner's position-1 pick in withdrawAll was stored as.
        assertEquals("123456789012" to "2", refund.account to refund.reasons)
        assertTrue(refund.verified > 0)
        // The whole balance of 500 has left the account.
        assertEquals(0, server.state.users.first().balance)
        AppHost.waitUntil { textOf(main, R.id.txtRefundStatus).isNotEmpty() }
        assertEquals(View.GONE, main.findViewById<View>(R.id.linearWallet).visibility)
        assertEquals("Pending", textOf(main, R.id.txtRefundStatus))
        assertEquals("₹500", textOf(main, R.id.txtRefundAmount))
        // The account number 123456789012 is masked to its last four digits, 9012.
        assertEquals("**** **** **** 9012", textOf(main, R.id.txtRefundAccountNumber))
    }

    /** A blank promo code is refused on the screen; an unknown one gets the server's word in a popup. */
    @Test fun promoCodeErrors() {
        val main = openWalletTab()
        tap(main.findViewById(R.id.btnApplyPromo))
        // With the field empty, the error line shows at once, without any wait.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.txtPromoError).visibility)
        main.findViewById<TextView>(R.id.referralViewWallet).text = "NOSUCH"
        tap(main.findViewById(R.id.btnApplyPromo))
        AppHost.waitUntil { (ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.txtMsg)?.text ?: "").contains("not valid") }
        // After the refusal, credits stay at the starting 50.
        assertEquals(50, server.state.users.first().credits)
    }

    /** The refund-status screen's cancel: confirmed, the money returns and the wallet shows again. */
    @Test fun cancelPendingRefundRestoresWallet() {
        val main = openWalletTab()
        withdrawAll(main, server)
        AppHost.waitUntil { textOf(main, R.id.txtRefundStatus) == "Pending" }
        tap(main.findViewById(R.id.btnCancelRequest))
        // Tapping btnStay in the cancel dialog confirms the cancel, as the server's cancelled flag
        // checked below shows.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnStay))
        // The cancelled refund returns the 500 to the balance, and the wallet block comes back.
        AppHost.waitUntil { main.findViewById<View>(R.id.linearWallet).visibility == View.VISIBLE && textOf(main, R.id.txtMoney) == "₹500" }
        assertTrue(server.state.refunds.single().cancelled)
        assertEquals(View.GONE, main.findViewById<View>(R.id.constraintRefundView).visibility)
    }

    /** A refund the bank has completed: "go to wallet" leaves the status screen for good. */
    @Test fun completedRefundGoesBackToWallet() {
        // Set before the withdrawal, so the refund reaches Successful within the wait, while the
        // other refund tests see Pending.
        server.state.backOfficeMillis = 1
        val main = openWalletTab()
        withdrawAll(main, server)
        AppHost.waitUntil { textOf(main, R.id.txtRefundStatus) == "Successful" }
        assertTrue(SessionManager(main).checkRefundRequest())
        assertEquals(main.getString(R.string.go_to_wallet), textOf(main, R.id.txtCancelRequest))
        tap(main.findViewById(R.id.btnCancelRequest))
        // The completed refund took the whole balance, so the wallet now reads ₹0.
        AppHost.waitUntil { main.findViewById<View>(R.id.linearWallet).visibility == View.VISIBLE && textOf(main, R.id.txtMoney) == "₹0" }
        assertTrue(server.state.refunds.single().visited)
        assertFalse(SessionManager(main).checkRefundRequest())
    }

    /** A withdrawal the bank returned (the back office marks it Failed): the money is back and 'Request again' opens the withdraw form. */
    @Test fun failedRefundIsRequestedAgain() {
        withdrawAll(openWalletTab(), server)
        // The state is changed while holding the server's monitor, so the review does not
        // interleave with code that locks the same object.
        synchronized(server) { Wallet.review(server.state, server.state.refunds.single(), "Failed") }
        // openWalletTab is not reused here because its wait needs the wallet block, which stays
        // hidden while a refund is shown.
        val main = Robolectric.buildActivity(BNMainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_wallet
        AppHost.waitUntil { textOf(main, R.id.txtRefundStatus) == "Failed" }
        assertEquals(main.getString(R.string.request_again), textOf(main, R.id.txtCancelRequest))
        tap(main.findViewById(R.id.btnCancelRequest))
        val nav = main.findNavController(R.id.nav_host_fragment_activity_bnmain)
        AppHost.waitUntil { nav.currentDestination?.id == R.id.navigation_withdraw_money }
        assertTrue(server.state.refunds.single().visited)
        // The Failed review put the 500 back in the balance.
        assertEquals(500, server.state.users.first().balance)
    }

    /** Add money refuses an amount of 5000 or more before any order is made. */
    @Test fun addMoneyRefusesTooLargeAmount() {
        val main = openWalletTab()
        tap(main.findViewById(R.id.btnAddMoney))
        val add = Robolectric.buildActivity(AddMoneyActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        AppHost.waitUntil { textOf(add, R.id.txtBalance) == "₹500" }
        add.findViewById<EditText>(R.id.edtAmount).setText("4000")
        tap(add.findViewById(R.id.txt1000))
        // The quick button adds to the typed amount: 4000 plus 1000 gives 5000, the smallest
        // amount that is refused.
        assertEquals("5000", textOf(add, R.id.edtAmount))
        tap(add.findViewById(R.id.btnAddToMoney))
        assertEquals(View.VISIBLE, add.findViewById<View>(R.id.amountErrorLayout).visibility)
        assertEquals(add.getString(R.string.balance_error_msg), textOf(add, R.id.txtError))
        AppHost.waitUntil(2) { true }
        // An empty payments list shows that no order reached the server.
        assertTrue(server.state.payments.isEmpty())
    }

    /** Transactions: pages of ten as the list scrolls; a cancelled withdrawal's row opens the sheet of money added. */
    @Test fun transactionsPageAndShowDetails() {
        val u = server.state.users.first()
        // Eleven top-ups plus one refund make 12 transactions: one page of 10, then a second page
        // of 2.
        for (n in 1..11) server.state.book(u, "topup", n, 0, "Money added $n", method = server.media("paytm.png"))
        server.state.book(u, "refund", 12, 0, "Withdrawal cancelled")
        val main = openWalletTab()
        tap(main.findViewById(R.id.clTransaction))
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val list = Robolectric.buildActivity(TransactionsActivity::class.java, next).setup().get()
        val rc = list.findViewById<RecyclerView>(R.id.rcTransaction)
        AppHost.waitUntil { rc.adapter?.itemCount == 10 }
        // Scrolling to the last row of the first page makes the list ask for the next page, taking
        // the count from 10 to 12.
        rc.scrollToPosition(9)
        AppHost.waitUntil { rc.adapter?.itemCount == 12 }
        rc.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        val first = rc.findViewHolderForAdapterPosition(0)!!.itemView
        // The newest entry comes first, so the refund booked last sits at position 0.
        assertEquals("Withdrawal cancelled", first.findViewById<TextView>(R.id.txtTransLabel).text.toString())
        tap(first.findViewById(R.id.clTransaction))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = (list.supportFragmentManager.findFragmentByTag("TransactionDetails") as TransactionDetails).requireView()
        // The sheet shows "T" followed by the id of the last booked transaction.
        assertEquals("T" + server.state.txns.last().id, sheet.findViewById<TextView>(R.id.txtTransactionId).text.toString())
        assertEquals("₹ 12", sheet.findViewById<TextView>(R.id.txtAddedAmountValue).text.toString())
        // No payment logo loads for it, so its Method row, label and all, is hidden.
        AppHost.waitUntil { !sheet.findViewById<View>(R.id.txtMethodLabel).isShown }
    }

    /** The checkout stand-in answers unpaid: the order stays open, no money moves, the screen stays. */
    @Test fun addMoneyUnpaidCheckoutLeavesBalance() {
        val add = addMoney200(openWalletTab())
        // A row with amount 200, this gateway and a token shows the order was made.
        AppHost.waitUntil { server.state.payments.any { it.amount == 200 && it.gateway == "PAYTM" && it.token.isNotEmpty() } }
        // Two seconds of looper time let any handling of the checkout's answer run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("PENDING", server.state.payments.single().status)
        assertEquals(500, server.state.users.first().balance)
        assertFalse(add.isFinishing)
        // No processing dialog was shown.
        assertEquals(null, ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.txtProcessName))
    }
}
