/*
 * Drives the sign-in screens end to end against the test backend: the intro pager, the
 * mobile-number screen, the OTP and password sheets, password reset, profile sign-up and the
 * referral screen. Each test starts a fresh server through AppHost, steps through screens by
 * reading the next started intent and building that activity, then checks both the views and the
 * server's state. The helpers chain in order: enterMobile opens the number screen, type decides
 * between the OTP sheet and the password button, and newNumber and register carry a new number on
 * to the profile and beyond.
 */
package `in`.albeza.mybyk.login

import android.app.Activity
import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import `in`.aabhasjindal.otptextview.OtpTextView
import `in`.albeza.mybyk.AppHost
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.server.BackendServer
import `in`.albeza.mybyk.server.Ride
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.ui.bottomNavigation.BNMainActivity
import `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment.OnGoingActivity
import `in`.albeza.mybyk.ui.login.EnterMobileActivity
import `in`.albeza.mybyk.ui.login.ForgotPassword
import `in`.albeza.mybyk.ui.login.ReferralCodeActivity
import `in`.albeza.mybyk.ui.login.GetStartedActivity
import `in`.albeza.mybyk.ui.login.SetProfileActivity
import `in`.albeza.mybyk.ui.login.bottomSheet.OtpBottomSheet
import `in`.albeza.mybyk.ui.login.bottomSheet.PasswordBottomSheet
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

/** The intro, the mobile-number screen, the OTP and password sheets, reset, sign-up, referral. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer
    /**
     * The tests treat this number as registered: typing it reveals the password button,
     * "Rider@123" signs it in, and its session maps to user 1. Server keys carry it with the "+91"
     * prefix.
     */
    private val rider = "9876543210"

    /**
     * Every test builds a new server here, so state changed in one test, such as a password or
     * credits, is not seen by the next.
     */
    @Before fun setUp() { server = AppHost.start() }

    /** Waits for the next screen the app starts and returns its intent. */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        // The intent must name cls, so a test that reaches the wrong screen fails here rather than
        // building the wrong activity. setup() then takes the activity through create, start and
        // resume.
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The intro skipped, the mobile-number screen once its country codes and banners loaded. */
    private fun enterMobile(): EnterMobileActivity {
        val intro = Robolectric.buildActivity(GetStartedActivity::class.java).setup().get()
        intro.findViewById<View>(R.id.text_skip).performClick()
        val screen = open(EnterMobileActivity::class.java, AppHost.nextStarted())
        // The pager's adapter is set only once the banners have loaded. The hint-picker intent
        // that follows is then taken off the started queue, so later nextStarted() calls return
        // the screens opened after it.
        AppHost.waitUntil { screen.findViewById<ViewPager>(R.id.viewPagerLogin).adapter != null }
        // Then the phone-number hint picker is offered.
        assertEquals("com.google.android.gms.auth.api.credentials.HINT_PICKER", AppHost.nextStarted().action)
        return screen
    }

    /**
     * Waits until a fragment with this tag exists and has a view, because sheets are shown
     * asynchronously, so requireView() on the result does not throw. If the tag belongs to another
     * fragment type, the reified cast fails with ClassCastException.
     */
    private inline fun <reified T : DialogFragment> sheet(screen: AppCompatActivity, tag: String): T {
        AppHost.waitUntil { screen.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return screen.supportFragmentManager.findFragmentByTag(tag) as T
    }

    /** Types the number; a registered one reveals the password button. */
    private fun type(screen: EnterMobileActivity, number: String) =
        screen.findViewById<EditText>(R.id.edtNumber).setText(number)

    /**
     * Reads the session's logged-in flag and stored auth key, then looks the key up in the
     * server's session map. It returns the user id the server holds for that session, or null if
     * the server does not know the key.
     */
    private fun signedIn(): Int? {
        val session = SessionManager(app)
        assertTrue(session.getLoggedIn())
        return synchronized(server) { server.state.sessions[session.getStoredAuthKey()] }
    }

    @Test fun introPagesLeadToMobileNumber() {
        val intro = Robolectric.buildActivity(GetStartedActivity::class.java).setup().get()
        val pager = intro.findViewById<ViewPager2>(R.id.viewPagerGetStarted)
        // The intro has three pages, so two Next taps reach index 2, the last page, where the Get
        // Started button appears.
        assertEquals(3, pager.adapter!!.itemCount)
        intro.findViewById<View>(R.id.btn_next_step).performClick()
        intro.findViewById<View>(R.id.btn_next_step).performClick()
        assertEquals(2, pager.currentItem)
        assertEquals(View.VISIBLE, intro.findViewById<View>(R.id.btnStarted).visibility)
        // On the last page the skip label turns into replay. Tapping it returns to page 0 and
        // starts no screen.
        assertEquals(intro.getString(R.string.replay), intro.findViewById<TextView>(R.id.text_skip).text.toString())
        intro.findViewById<View>(R.id.text_skip).performClick()          // replay
        assertEquals(0, pager.currentItem)
        assertNull(shadowOf(app).nextStartedActivity)
        intro.findViewById<View>(R.id.btn_next_step).performClick()
        intro.findViewById<View>(R.id.btn_next_step).performClick()
        intro.findViewById<View>(R.id.btnStarted).performClick()
        assertEquals(EnterMobileActivity::class.java.name, AppHost.nextStarted().component!!.className)
        // Finishing the intro records in the session that it has been shown.
        assertTrue(SessionManager(app).isIntroShow())
    }

    @Test fun mobileNumberLoadsCodesAndBannersAndPicksTheSheet() {
        val screen = enterMobile()
        val codes = screen.findViewById<Spinner>(R.id.spinnerCode).adapter
        // The codes are compared in order, each spinner item through toString(), so a reordered or
        // renamed code fails the check.
        assertEquals(server.state.seed.countryCodes, (0 until codes.count).map { codes.getItem(it).toString() })
        // Only banners placed at "LOGIN" count toward the pager's pages.
        assertEquals(server.state.seed.banners.count { it.place == "LOGIN" },
            screen.findViewById<ViewPager>(R.id.viewPagerLogin).adapter!!.count)
        // A registered number only reveals the password button; no OTP goes out.
        type(screen, rider)
        AppHost.waitUntil { screen.findViewById<View>(R.id.btnPassword).visibility == View.VISIBLE }
        assertNull(screen.supportFragmentManager.findFragmentByTag(OtpBottomSheet.TAG))
        // Typing alone sends no code to a registered number; the server holds no OTP for it.
        assertNull(server.lastOtp("+91$rider"))
        // A new number opens the OTP sheet, the server having sent the code.
        type(screen, "9000000001")
        val otp = sheet<OtpBottomSheet>(screen, OtpBottomSheet.TAG)
        // The new-number sheet gets the argument "isRegister" as the string "false", not as a
        // boolean.
        assertEquals("false", otp.requireArguments().getString("isRegister"))
        assertTrue(server.lastOtp("+919000000001") != null)
    }

    @Test fun otpSignsInTheRiderToTheMainScreen() {
        val screen = enterMobile()
        type(screen, rider)
        AppHost.waitUntil { screen.findViewById<View>(R.id.btnPassword).visibility == View.VISIBLE }
        screen.findViewById<View>(R.id.btnGetOTP).performClick()
        val otp = sheet<OtpBottomSheet>(screen, OtpBottomSheet.TAG)
        // A wrong code is refused under the boxes.
        otp.requireView().findViewById<OtpTextView>(R.id.otp_view).setOTP("000000")
        // The wrong code "000000" leaves the sheet open with its error row shown. The server's
        // real code, entered next, goes straight to the main screen.
        AppHost.waitUntil { otp.requireView().findViewById<View>(R.id.llOTPErrorLayout).visibility == View.VISIBLE }
        otp.requireView().findViewById<OtpTextView>(R.id.otp_view).setOTP(server.lastOtp("+91$rider")!!)
        val main = AppHost.nextStarted()
        assertEquals(BNMainActivity::class.java.name, main.component!!.className)
        assertEquals(1, signedIn())
    }

    @Test fun otpResentByWhatsAppAfterTheTimer() {
        val screen = enterMobile()
        type(screen, rider)
        AppHost.waitUntil { screen.findViewById<View>(R.id.btnPassword).visibility == View.VISIBLE }
        screen.findViewById<View>(R.id.btnGetOTP).performClick()
        val v = sheet<OtpBottomSheet>(screen, OtpBottomSheet.TAG).requireView()
        val first = server.lastOtp("+91$rider")!!
        assertTrue(v.findViewById<View>(R.id.otpOption).visibility != View.VISIBLE)
        // Advancing the main looper's clock by 31 seconds runs out the resend timer. Before that
        // the resend options stay hidden.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31))
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.otpOption).visibility)
        v.findViewById<View>(R.id.btnWhatsapp).performClick()
        AppHost.waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "OTP sent again by WhatsApp to +91$rider" }
        // After one WhatsApp resend the button is disabled. The server has issued a code different
        // from the first, and only that newer code is entered.
        assertTrue(!v.findViewById<View>(R.id.btnWhatsapp).isEnabled)
        assertTrue(server.lastOtp("+91$rider") != first)
        v.findViewById<OtpTextView>(R.id.otp_view).setOTP(server.lastOtp("+91$rider")!!)
        assertEquals(BNMainActivity::class.java.name, AppHost.nextStarted().component!!.className)
        assertEquals(1, signedIn())
    }

    @Test fun otpTakesANewNumberToSetProfile() {
        val screen = enterMobile()
        type(screen, "9000000002")
        val otp = sheet<OtpBottomSheet>(screen, OtpBottomSheet.TAG)
        otp.requireView().findViewById<OtpTextView>(R.id.otp_view).setOTP(server.lastOtp("+919000000002")!!)
        val profile = AppHost.nextStarted()
        assertEquals(SetProfileActivity::class.java.name, profile.component!!.className)
        // The verified number, with its prefix, reaches the profile screen as the extra
        // "contactNumber".
        assertEquals("+919000000002", profile.getStringExtra("contactNumber"))
        assertTrue(synchronized(server) { server.state.verifiedNumbers.containsKey("+919000000002") })
    }

    /** The rider's number typed and the password button pressed: the password sheet's view. */
    private fun passwordSheet(): View {
        val screen = enterMobile()
        type(screen, rider)
        AppHost.waitUntil { screen.findViewById<View>(R.id.btnPassword).visibility == View.VISIBLE }
        screen.findViewById<View>(R.id.btnPassword).performClick()
        return sheet<PasswordBottomSheet>(screen, PasswordBottomSheet.TAG).requireView()
    }

    @Test fun passwordSignInResumesTheRideInProgress() {
        // An unfinished ride is added to the server's state before sign-in. Password sign-in then
        // opens the ongoing-ride screen, with the extra "ride" equal to 1 and the session's ride
        // flag set, instead of the main screen.
        synchronized(server) { server.state.rides.add(Ride(server.state.id(), 1, 101, 0, 1, System.currentTimeMillis())) }
        val v = passwordSheet()
        v.findViewById<EditText>(R.id.editPassword).setText("Rider@123")
        v.findViewById<View>(R.id.btnSignIn).performClick()
        val ride = AppHost.nextStarted()
        assertEquals(OnGoingActivity::class.java.name, ride.component!!.className)
        assertEquals(1, ride.getIntExtra("ride", 0))
        assertTrue(SessionManager(app).checkRide())
    }

    @Test fun passwordSignsInTheRider() {
        val v = passwordSheet()
        v.findViewById<EditText>(R.id.editPassword).setText("Wrong@123")
        v.findViewById<View>(R.id.btnSignIn).performClick()
        // A wrong password shows the error row and leaves the session signed out. The right
        // password then opens the main screen.
        AppHost.waitUntil { v.findViewById<View>(R.id.llErrorLayout).visibility == View.VISIBLE }
        assertTrue(!SessionManager(app).getLoggedIn())
        v.findViewById<EditText>(R.id.editPassword).setText("Rider@123")
        v.findViewById<View>(R.id.btnSignIn).performClick()
        assertEquals(BNMainActivity::class.java.name, AppHost.nextStarted().component!!.className)
        assertEquals(1, signedIn())
    }

    /** A new number checked by OTP: the intent that opens the profile screen. */
    private fun newNumber(number: String): Intent {
        val screen = enterMobile()
        type(screen, number)
        val otp = sheet<OtpBottomSheet>(screen, OtpBottomSheet.TAG)
        otp.requireView().findViewById<OtpTextView>(R.id.otp_view).setOTP(server.lastOtp("+91$number")!!)
        return AppHost.nextStarted()
    }

    /**
     * Fills the profile screen and proceeds, location granted and fixed: the next screen's intent,
     * or null once [refused] holds on the profile screen.
     */
    private fun register(number: String, email: String = "ravi@example.com",
                         refused: (SetProfileActivity) -> Boolean = { false }): Intent? {
        // Opening the profile screen also checks that OTP verification led to it. Its mobile field
        // shows the number with "+91".
        val profile = open(SetProfileActivity::class.java, newNumber(number))
        assertEquals("+91$number", profile.findViewById<EditText>(R.id.editMobileNumber).text.toString())
        profile.findViewById<EditText>(R.id.editFName).setText("Ravi")
        profile.findViewById<EditText>(R.id.editLName).setText("Kumar")
        profile.findViewById<EditText>(R.id.editEmailId).setText(email)
        profile.findViewById<EditText>(R.id.editPassword).setText("Ravi@1234")
        profile.findViewById<EditText>(R.id.editPasswordConfirm).setText("Ravi@1234")
        // Gender index 1 is stored on the server as "M", as the registration test checks. Language
        // index 3 is chosen without a check.
        profile.findViewById<Spinner>(R.id.spnGender).setSelection(1)
        profile.findViewById<Spinner>(R.id.spnLanguage).setSelection(3)
        AppHost.waitUntil { true }
        // Location is granted and GPS enabled before Proceed, because registration waits on a
        // location fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val gps = shadowOf(app.getSystemService(LocationManager::class.java))
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        profile.findViewById<View>(R.id.btnProceed).performClick()
        var next: Intent? = null
        // Each poll takes the next started intent off the queue. A permission screen from Dexter
        // is built so it can answer, then discarded, and a fresh GPS fix is pushed each time so a
        // location request made at any point receives one. The wait ends on any other started
        // screen, or once refused holds.
        AppHost.waitUntil {
            next = shadowOf(app).nextStartedActivity
            // Dexter asks for the permissions from its own screen.
            next?.takeIf { it.component?.className?.contains("dexter") == true }?.let {
                Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it).setup()
                next = null
            }
            gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                // The fix carries the current time and 5 m accuracy, so code that checks a fix's
                // age or accuracy accepts it. Its latitude appears on the new user as the string
                // "12.9716".
                latitude = 12.9716; longitude = 77.5946; accuracy = 5f; time = System.currentTimeMillis()
            })
            next != null || refused(profile)
        }
        // The result is null only when the wait ended through refused without another screen
        // having started.
        return next
    }

    @Test fun forgotPasswordResetsItByOtp() {
        val screen = enterMobile()
        type(screen, rider)
        AppHost.waitUntil { screen.findViewById<View>(R.id.btnPassword).visibility == View.VISIBLE }
        screen.findViewById<View>(R.id.btnPassword).performClick()
        sheet<PasswordBottomSheet>(screen, PasswordBottomSheet.TAG).requireView().findViewById<View>(R.id.txtForgot).performClick()
        val forgot = open(ForgotPassword::class.java, AppHost.nextStarted())
        // The reset screen opens with the rider's number already filled in, prefixed with "+91".
        assertEquals("+91$rider", forgot.findViewById<EditText>(R.id.edtForgotNumber).text.toString())
        forgot.findViewById<View>(R.id.btnGetOTP).performClick()
        AppHost.waitUntil { forgot.findViewById<View>(R.id.linearOtpViewReset).visibility == View.VISIBLE }
        forgot.findViewById<OtpTextView>(R.id.otpViewReset).setOTP(server.lastOtp("+91$rider")!!)
        AppHost.waitUntil { forgot.findViewById<View>(R.id.llPassword).visibility == View.VISIBLE }
        forgot.findViewById<EditText>(R.id.editPassword).setText("Asha@2024")
        forgot.findViewById<EditText>(R.id.editPasswordConfirm).setText("Asha@2024")
        forgot.findViewById<View>(R.id.btnVerify).performClick()
        // Verify closes the reset screen once the server has taken the new password, which then
        // replaces the old one in the server's state.
        AppHost.waitUntil { forgot.isFinishing }
        assertEquals("Asha@2024", synchronized(server) { server.state.users.first().password })
    }

    @Test fun registerTakesANewRiderToTheReferralScreen() {
        val next = register("9000000003")!!
        assertEquals(ReferralCodeActivity::class.java.name, next.component!!.className)
        val user = synchronized(server) { server.state.users.single { it.phone == "+919000000003" } }
        assertEquals(user.id, next.getIntExtra("idUser", 0))
        // The first and last names are stored joined and in capitals.
        assertEquals("RAVI KUMAR", user.name)          // the name fields write in capitals
        assertEquals("M", user.gender)
        assertEquals("12.9716", user.lat)
        assertEquals(user.id, signedIn())
    }

    @Test fun referralCodeCreditsBothRiders() {
        val referral = open(ReferralCodeActivity::class.java, register("9000000004")!!)
        // The title text appearing marks the referral screen as ready for a code.
        AppHost.waitUntil { referral.findViewById<TextView>(R.id.txtReferTitle).text.toString() == "Have a referral code?" }
        referral.findViewById<EditText>(R.id.referral_view).setText("ASHA1")
        referral.findViewById<View>(R.id.btnDone).performClick()
        assertEquals(BNMainActivity::class.java.name, AppHost.nextStarted().component!!.className)
        synchronized(server) {
            // After the new rider enters "ASHA1", the first user holds 75 credits and the new
            // rider holds 25.
            assertEquals(75, server.state.users.first().credits)
            assertEquals(25, server.state.users.single { it.phone == "+919000000004" }.credits)
        }
    }

    @Test fun registerShowsTheServersRefusalAtItsField() {
        // The email given here is one the server already holds, so it refuses the sign-up. The
        // predicate waits until the profile screen shows that refusal under the email field.
        val refused = register("9000000005", email = "asha@example.com") {
            it.findViewById<View>(R.id.linearEmailError).visibility == View.VISIBLE &&
                it.findViewById<TextView>(R.id.txtEmailError).text.toString() == "This email is already in use."
        }
        assertNull(refused)
        // A refused sign-up leaves no user on the server for that number.
        assertTrue(synchronized(server) { server.state.users.none { it.phone == "+919000000005" } })
    }
}
