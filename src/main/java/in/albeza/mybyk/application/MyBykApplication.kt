package `in`.albeza.mybyk.application

import android.app.Application
import android.content.Context
import com.google.firebase.FirebaseApp
import com.mapbox.mapboxsdk.Mapbox
import com.omni.support.ble.BleModuleHelper
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.salesiqembed.ZohoSalesIQ
import `in`.albeza.mybyk.R

class MyBykApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Every SDK setup call shares this one try block, so an exception from an earlier call
        // skips all later initialisation.
        try {
            BleModuleHelper.init(this)
            Mapbox.getInstance(this, getString(R.string.mapbox_access_token))
            //initialise the firebase app
            FirebaseApp.initializeApp(this)

            //Zoho live chat
            ZohoSalesIQ.init(
                this,
                "YOUR_ZOHO_APP_KEY",
                "YOUR_ZOHO_ACCESS_KEY")

            // Runs after init so the chat SDK exists; it hides the launcher, conversations, FAQ
            // and in-app notifications.
            ZohoSalesIQ.showLauncher(false)
            ZohoLiveChat.Conversation.setVisibility(false)
            ZohoLiveChat.FAQ.setVisibility(false)
            ZohoLiveChat.Notification.disableInApp()
        } catch (e: Exception) {

        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        System.gc()
    }
}
