/*
 * Receives SMS Retriever broadcasts and passes their outcome to one optional listener. On success
 * the consent intent from the extras goes to onSuccess, on timeout onFailure is called, and other
 * status codes or actions are ignored. If no listener is set when a broadcast arrives, the result
 * is dropped.
 */
package `in`.albeza.mybyk.googleSmsService

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class MySMSBroadcastReceiver : BroadcastReceiver() {
    /**
     * The setter gets a JVM name so it does not clash with the explicit
     * setSmsBroadcastReceiverListener method.
     */
    @set:JvmName("smsBroadcastReceiverListenerValue") var smsBroadcastReceiverListener: SmsBroadcastReceiverListener? = null
    fun setSmsBroadcastReceiverListener(listener: SmsBroadcastReceiverListener?) { smsBroadcastReceiverListener = listener }
    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val extras = intent.extras
            // Extras are forced non-null and the status is cast without a check, so a matching
            // broadcast that lacks them throws.
            val smsRetriverStatus = extras!!["com.google.android.gms.auth.api.phone.EXTRA_STATUS"] as Status
            when (smsRetriverStatus.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // getParcelable can return null, and that value is passed on unchanged, which
                    // is why onSuccess takes a nullable Intent.
                    extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT).also {
                        smsBroadcastReceiverListener?.onSuccess(it)
                    }
                }
                CommonStatusCodes.TIMEOUT -> {
                    smsBroadcastReceiverListener?.onFailure()
                }
            }
        }
    }

    interface SmsBroadcastReceiverListener {
        fun onSuccess(intent: Intent?)
        fun onFailure()
    }
};
