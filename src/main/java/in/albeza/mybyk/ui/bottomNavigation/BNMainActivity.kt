/*
 * Hosts the bottom-navigation screen. onCreate inflates the binding, opens any valid "browser_url"
 * extra in an external viewer, stores the bar in the companion's navView and wires it to the nav
 * controller. A destination listener records the current destination and shows the bar only on the
 * five top-level tabs, while the item listener maps each tab to its destination. If SessionManager
 * reports a refund request, the screen jumps to the wallet. Back on a top-level tab asks before
 * ending the task, and onDestroy clears navView only if it still holds this activity's bar.
 */
package `in`.albeza.mybyk.ui.bottomNavigation

import android.content.Intent
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.bottomnavigation.BottomNavigationView

import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.ActivityBnmainBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.services.SessionManager
import `in`.albeza.mybyk.util.UtilsClass

class BNMainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityBnmainBinding
    private var sessionManager: SessionManager? = null
    private var navDestination: NavDestination? = null

    /**
     * Shared across the class and reassigned on every onCreate, so it holds the most recently
     * created activity's bar until that activity is destroyed.
     */
    companion object{
        var navView: BottomNavigationView? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBnmainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sessionManager = SessionManager(this)

        val intent: Intent? = intent
        if(intent != null && intent.extras != null) {
            val bundle: Bundle? = intent.extras
            val browserURL :String? = if(bundle != null) bundle.getString("browser_url") else null
            if(browserURL != null && UtilsClass(this).isValidUrl(browserURL)) {
                // The external viewer opens on top, but this activity still finishes setting up
                // underneath it.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(browserURL)))
            }
        }

        BNMainActivity.navView = binding.navView

        // This lookup needs the layout from setContentView to be in place already.
        val navController = findNavController(R.id.nav_host_fragment_activity_bnmain)
        BNMainActivity.navView?.setupWithNavController(navController)

        navController.addOnDestinationChangedListener { _, destination, _ ->
            navDestination = destination
            // The menu id navigation_ride is absent here because its tab leads to
            // navigation_myrides, and this check tests destination ids.
            if(destination.id == R.id.navigation_home || destination.id == R.id.navigation_myrides || destination.id == R.id.navigation_wallet || destination.id == R.id.navigation_notifications || destination.id == R.id.navigation_profile) {
                BNMainActivity.navView?.visibility = View.VISIBLE
            } else {
                BNMainActivity.navView?.visibility = View.GONE
            }

            // Clearing the tint lets the drawable icons show their own colours, and it is
            // reapplied on every destination change.
            BNMainActivity.navView?.itemIconTintList = null
            BNMainActivity.navView?.menu?.findItem(R.id.navigation_home)?.setIcon(R.drawable.homebutton)

        }

        // Setting this listener replaces the one installed by setupWithNavController, so tab
        // clicks are handled only here.
        BNMainActivity.navView?.setOnItemSelectedListener { item ->

            when (item.itemId)
            {
                R.id.navigation_home -> {
                    item.setIcon(R.drawable.homebutton)
                    navController.navigate(R.id.navigation_home)
                }

                R.id.navigation_ride -> {
                    item.setIcon(R.drawable.ridebutton)
                    navController.navigate(R.id.navigation_myrides)
                }

                R.id.navigation_wallet -> {
                    item.setIcon(R.drawable.walletbutton)
                    navController.navigate(R.id.navigation_wallet)
                }

                R.id.navigation_notifications -> {
                    // getOrCreateBadge creates the badge if it is missing, then colours it and
                    // hides it. Opening the tab therefore dismisses any unread badge.
                    BNMainActivity.navView?.getOrCreateBadge(R.id.navigation_notifications)?.backgroundColor = ContextCompat.getColor(this, R.color.errorColor)
                    BNMainActivity.navView?.getOrCreateBadge(R.id.navigation_notifications)?.isVisible = false
                    item.setIcon(R.drawable.notificationbutton)
                    navController.navigate(R.id.navigation_notifications)
                }

                R.id.navigation_profile -> {
                    item.setIcon(R.drawable.profilebutton)
                    navController.navigate(R.id.navigation_profile)
                }
            }
            // Returning true marks the tapped item as selected.
            true
        }

        // This runs after both listeners are attached, so navigating to the wallet also updates
        // the bar's visibility and the stored destination.
        if(sessionManager?.checkRefundRequest() == true) {
            BNMainActivity.navView?.itemIconTintList = null
            BNMainActivity.navView?.menu?.findItem(R.id.navigation_wallet)?.setIcon(R.drawable.walletbutton)
            navController.navigate(R.id.navigation_wallet)
        }

    }

    override fun onDestroy() {
        // The identity check stops this activity from clearing a bar that a newer instance has
        // already stored.
        if (BNMainActivity.navView === binding.navView) {
            BNMainActivity.navView = null
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // These are the same five destinations that make the bar visible, so back only asks to
        // close the app from a top-level tab.
        if(navDestination != null && (navDestination!!.id == R.id.navigation_home || navDestination!!.id == R.id.navigation_myrides || navDestination!!.id == R.id.navigation_wallet || navDestination!!.id == R.id.navigation_notifications || navDestination!!.id == R.id.navigation_profile)) {
            closeAppDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Builds a full-width dialog on a transparent background whose buttons either end the task or
     * just dismiss it.
     */
    private fun closeAppDialog() {
        var popupLayoutBinding: PopupLayoutBinding = PopupLayoutBinding.inflate(layoutInflater)
        var dialog: Dialog = Dialog(this);
        dialog.setContentView(popupLayoutBinding.root)
        // With cancel turned off, back and outside taps do nothing, so only the two buttons close
        // the dialog.
        dialog.setCancelable(false);
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

        popupLayoutBinding.txtMsg.text = HtmlCompat.fromHtml(getString(R.string.close_text), HtmlCompat.FROM_HTML_MODE_LEGACY)
        popupLayoutBinding.btnOk.text = getString(R.string.yes)
        popupLayoutBinding.btnOk.setOnClickListener {
            dialog.dismiss()
            // finishAndRemoveTask ends the activity and also removes its task from the recent-apps
            // list.
            this.finishAndRemoveTask();
        }
        popupLayoutBinding.btnStay.text = getString(R.string.no)
        popupLayoutBinding.btnStay.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show();
    }
}
