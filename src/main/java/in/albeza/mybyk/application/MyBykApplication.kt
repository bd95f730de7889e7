/*
 * Sets up the app's third-party SDKs once, when the application process starts: the BLE module
 * helper, Mapbox, Firebase and Zoho SalesIQ chat, in that order. A failure in any one setup is
 * logged under the same tag rather than stopping start-up.
 */
package `in`.albeza.mybyk.application

import android.app.Application
import android.content.Context
import android.util.Log
import com.google.firebase.FirebaseApp
import com.mapbox.mapboxsdk.Mapbox
import com.omni.support.ble.BleModuleHelper
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.salesiqembed.ZohoSalesIQ
import `in`.albeza.mybyk.R

class MyBykApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Each SDK setup call has its own try block, so an exception from an earlier call
        // is logged and does not skip later initialisation.
        try {
            BleModuleHelper.init(this)
        } catch (e: Exception) {
            Log.e("MyBykApplication", "BLE module init failed", e)
        }
        try {
            // The Mapbox access token is read from the mapbox_access_token string resource, and
            // Mapbox.getInstance has to run before any map view is created.
            Mapbox.getInstance(this, getString(R.string.mapbox_access_token))
        } catch (e: Exception) {
            Log.e("MyBykApplication", "Mapbox init failed", e)
        }
        try {
            //initialise the firebase app
            FirebaseApp.initializeApp(this)
        } catch (e: Exception) {
            Log.e("MyBykApplication", "Firebase init failed", e)
        }
        try {
            //Zoho live chat
            ZohoSalesIQ.init(
                this,
                "YOUR_ZOHO_APP_KEY",
                "YOUR_ZOHO_ACCESS_KEY")

            // Once SalesIQ is initialised, its launcher, conversation and FAQ views are hidden and
            // in-app notifications are switched off.
            ZohoSalesIQ.showLauncher(false)
            ZohoLiveChat.Conversation.setVisibility(false)
            ZohoLiveChat.FAQ.setVisibility(false)
            ZohoLiveChat.Notification.disableInApp()
        } catch (e: Exception) {
            Log.e("MyBykApplication", "Zoho chat init failed", e)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Asks the JVM to collect garbage when the system reports low memory, though the runtime
        // may ignore the request.
        System.gc()
    }
}
