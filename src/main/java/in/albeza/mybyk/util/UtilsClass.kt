/*
 * Gathers what the app's screens share: numeric and string constants, a network check, URL and hex
 * parsing, AES string encryption, several modal dialogs, and hex command strings for a Bluetooth
 * LE device. The only state is the constructor's context and two mutable key fields, and no method
 * reads those key fields. Every dialog method follows one pattern: inflate a view binding, put it
 * in a Dialog, stretch the window to full width with wrap-content height, clear its background,
 * wire the button, then show. popup and permissionNearby cast the stored context to Activity, so
 * it must be one.
 */
package `in`.albeza.mybyk.util

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import `in`.albeza.mybyk.R
import `in`.albeza.mybyk.databinding.BetaFeatureDialogBinding
import `in`.albeza.mybyk.databinding.PopupLayoutBinding
import `in`.albeza.mybyk.databinding.ReplaceBikeDialogBinding
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The stored context is used only by popup and permissionNearby; the other dialog methods take
 * their own Activity, and isNetworkStatusAvailable takes its own Context.
 */
class UtilsClass( val context: Context) {

    @get:JvmName("mapZoomSizeValue") val mapZoomSize = 15f
    /**
     * These codes are distinct integers that nothing in this class reads, so their meaning lives
     * with the callers that compare against them.
     */
    @get:JvmName("onDeviceNoSupportValue") val onDeviceNoSupport = 101
    @get:JvmName("onDeviceNoFoundValue") val onDeviceNoFound = 202
    @get:JvmName("onErrorValue") val onError = 303
    @get:JvmName("onFailureLockInfoValue") val onFailureLockInfo  = 660
    @get:JvmName("bleExceptionValue") val bleException  = 550
    @get:JvmName("onFailureUnlockCommandValue") val onFailureUnlockCommand  = 770
    @get:JvmName("onFailureConnetCommandValue") val onFailureConnetCommand  = 440
    @get:JvmName("inValidMacAddressValue") val inValidMacAddress = 900

    @get:JvmName("rideValue") val ride = "ride"
    @get:JvmName("newRideValue") val newRide = "newRide"

    // Encryption
    private val CIPHER_NAME = "AES/CBC/PKCS5PADDING"
    /**
     * encrypt pads or cuts the key to this many characters; since the key is encoded as
     * ISO-8859-1, one byte per character, that gives a 16-byte AES-128 key.
     */
    private val CIPHER_KEY_LEN = 16

    // Encryption key and IV
    @get:JvmName("saltKeyValue") var saltKey = "YOUR_SALT_KEY"
    /**
     * These are mutable and exposed through getSaltKey and getInitVector, but encrypt takes key
     * and IV as parameters and never reads them, so callers must pass them in.
     */
    @get:JvmName("initVectorValue") var initVector = "YOUR_INIT_VECTOR"

    fun getMapZoomSize() = mapZoomSize
    fun getOnDeviceNoSupport() = onDeviceNoSupport
    fun getOnDeviceNoFound() = onDeviceNoFound
    fun getOnError() = onError
    fun getOnFailureLockInfo() = onFailureLockInfo
    fun getBleException() = bleException
    fun getOnFailureUnlockCommand() = onFailureUnlockCommand
    fun getOnFailureConnetCommand() = onFailureConnetCommand
    fun getInValidMacAddress() = inValidMacAddress
    fun getRide() = ride
    fun getNewRide() = newRide
    fun getSaltKey() = saltKey
    fun getInitVector() = initVector

    /**
     * Returns true only when the active network's capabilities include cellular, Wi-Fi or Ethernet
     * transport. With no active network, getNetworkCapabilities returns null and the result is
     * false. Only transport type is tested, no other capability.
     */
    fun isNetworkStatusAvailable(context: Context): Boolean {

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)

        if (capabilities != null) {
            // The order only decides what is logged: a network that has both cellular and Wi-Fi
            // logs cellular.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                return true
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                return true
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                return true
            }
        }

        return false
    }

    fun popup(msg: String, okText: String) {
        // The cast throws ClassCastException if context is not an Activity; a destroyed activity
        // gets no dialog at all.
        if (!(context as Activity).isDestroyed) {
            val dialogBinding = PopupLayoutBinding.inflate((context as Activity).layoutInflater)

            val dialog = Dialog(context)
            dialog.setContentView(dialogBinding.root)
            // Not cancelable, so back and outside taps are ignored and only OK closes it.
            dialog.setCancelable(false)

            val window = dialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // msg is parsed as HTML, so tags such as <b> render and a literal '<' or '&' in plain
            // text must be escaped by the caller.
            dialogBinding.txtMsg.text = HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
            dialogBinding.btnOk.text = okText
            dialogBinding.btnStay.visibility = View.GONE


            dialogBinding.btnOk.setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
        }
    }

    fun permissionNearby() {
        // Checks isFinishing rather than isDestroyed and leaves the dialog cancelable, so back or
        // an outside tap closes it without opening settings.
        if (!(context as Activity).isFinishing) {
            val dialogBinding = PopupLayoutBinding.inflate((context as Activity).layoutInflater)

            val dialog = Dialog(context)
            dialog.setContentView(dialogBinding.root)

            val window = dialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialogBinding.imgPopup.setImageResource(R.drawable.ic_error_bluetooth)
            dialogBinding.txtMsg.gravity = Gravity.START
            dialogBinding.txtMsg.text = HtmlCompat.fromHtml(context.getString(R.string.allow_permission_nearby), HtmlCompat.FROM_HTML_MODE_LEGACY)
            dialogBinding.btnOk.text = context.getString(R.string.settings)
            dialogBinding.btnStay.visibility = View.GONE

            dialogBinding.btnOk.setOnClickListener {
                dialog.dismiss()
                // Opens this app's own details page in system settings, addressed by a package URI
                // built from the activity's package name, where the user can grant the permission.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", (context as Activity).packageName, null)
                intent.data = uri
                context.startActivity(intent)
            }
            dialog.show()
        }
    }

    /**
     * matches() requires the whole string to fit Patterns.WEB_URL, so a URL with surrounding text
     * returns false; only the form is checked, nothing is fetched.
     */
    fun isValidUrl(url: String): Boolean {
        val urlPattern = Patterns.WEB_URL
        val matcher = urlPattern.matcher(url)
        return matcher.matches()
    }


    // encryption
    fun encrypt(data: String, iv: String, saltKey: String): String? {
        // Returns "ciphertext:iv", each part Base64, or null when any step throws.
        var key = saltKey

        try {
            // Example: key "abc" (3 chars) gets 13 '0' characters appended to reach 16; a 20-char
            // key keeps its first 16.
            if (key.length < CIPHER_KEY_LEN) {
                val numPad = CIPHER_KEY_LEN - key.length

                for (i in 0 until numPad) {
                    key += "0"
                }
            } else if (key.length > CIPHER_KEY_LEN) {
                key = key.substring(0, CIPHER_KEY_LEN)
            }

            val charset = Charset.forName("ISO-8859-1")
            // The IV is not padded like the key; unless it encodes to exactly 16 bytes,
            // cipher.init throws and the catch returns null.
            val ivSpec = IvParameterSpec(iv.toByteArray(charset))
            val skeySpec = SecretKeySpec(key.toByteArray(charset), "AES")

            val cipher = Cipher.getInstance(CIPHER_NAME)
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec)

            // The plaintext is encoded with the platform default charset (UTF-8 on Android), not
            // ISO-8859-1 like the key and IV.
            val encryptedData = cipher.doFinal(data.toByteArray())
            // Base64.DEFAULT wraps lines and ends with a newline, so each part of the result ends
            // with '\n', which a decoder splitting on ':' must tolerate.
            val base64EncryptedData = Base64.encodeToString(encryptedData, Base64.DEFAULT)

            // Holds the raw IV bytes; Base64 is applied in the return line. With a fixed IV, the
            // same data and key always give the same output.
            val base64IV = iv.toByteArray(charset)

            return "$base64EncryptedData:${Base64.encodeToString(base64IV, Base64.DEFAULT)}"
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Example: "1a" gives 26 and "FF" gives 255; empty or non-hex input, or a value above
     * Int.MAX_VALUE such as "80000000", throws NumberFormatException.
     */
    fun hexToDecimal(hex: String): Int = hex.toInt(16)



    /**
     * Not cancelable, so Update is the only way out. The outer try covers only setup and show;
     * anything thrown there is dropped and no dialog appears.
     */
    fun showAlertForceUpdate(activity: Activity, msg: String) {
        try {

            val dialogBinding = PopupLayoutBinding.inflate(activity.layoutInflater)

            val dialog = Dialog(activity)
            dialog.setContentView(dialogBinding.root)
            dialog.setCancelable(false)

            val window = dialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialogBinding.txtMsg.text = HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
            dialogBinding.btnOk.text = activity.getString(R.string.update)
            dialogBinding.btnStay.visibility = View.GONE


            dialogBinding.btnOk.setOnClickListener {
                dialog.dismiss()
                try {
                    // The market: URI opens the store app; if no activity handles it,
                    // ActivityNotFoundException sends the user to the Google Play web page
                    // instead.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=in.albeza.mybyk")))
                } catch (anfe: ActivityNotFoundException) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=in.albeza.mybyk")))
                }
                // finish runs after either launch, so the current screen closes behind the store.
                activity.finish()
            }

            dialog.show()
        } catch (e: java.lang.Exception) {

        }

    }

    /**
     * The message comes from the ReplaceBikeDialogBinding layout itself; the dialog is not
     * cancelable, OK only dismisses, and any exception during setup is swallowed.
     */
    fun replaceBikeDialog(activity: Activity) {
        try {
            if (!activity.isDestroyed) {
                val dialogBinding = ReplaceBikeDialogBinding.inflate(activity.layoutInflater)

                val dialog = Dialog(activity)
                dialog.setContentView(dialogBinding.root)
                dialog.setCancelable(false)

                val window = dialog.window!!
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                dialogBinding.btnOk.setOnClickListener {
                    dialog.dismiss()
                }
                dialog.show()
            }
        } catch (e: java.lang.Exception) {
        }
    }


    /**
     * Not cancelable, and Close both dismisses and finishes the activity, so leaving the dialog
     * always ends the screen.
     */
    fun showFakeGPSDialog(activity: Activity) {
        if (!activity.isDestroyed) {
            val dialogBinding = PopupLayoutBinding.inflate(activity.layoutInflater)

            val dialog = Dialog(activity)
            dialog.setContentView(dialogBinding.root)
            dialog.setCancelable(false)

            val window = dialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialogBinding.imgPopup.setImageResource(R.drawable.ic_error_location)
            dialogBinding.txtMsg.text = HtmlCompat.fromHtml(activity.getString(R.string.fake_location_msg), HtmlCompat.FROM_HTML_MODE_LEGACY)
            dialogBinding.btnOk.text = activity.getString(R.string.close)
            // btnStay gets a label, but it is hidden before show, so it never appears.
            dialogBinding.btnStay.text = activity.getString(R.string.dismiss)

            dialogBinding.btnOk.setOnClickListener {
                dialog.dismiss()
                activity.finish()
            }
            dialogBinding.btnStay.visibility = View.GONE
            dialog.show()
        }

    }


    /**
     * Left cancelable, so back, an outside tap or btnOkBeta closes it.
     */
    fun showBetaPopup(activity: Activity) {
        if (!activity.isDestroyed) {
            val dialogBinding = BetaFeatureDialogBinding.inflate(activity.layoutInflater)

            val dialog = Dialog(activity)
            dialog.setContentView(dialogBinding.root)

            val window = dialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialogBinding.btnOkBeta.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
    }


    // Bluetooth LE service and characteristic UUIDs
    @get:JvmName("serviceUuidValue") val serviceUuid = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"
    /**
     * The service, write and read identifiers are held as strings; nothing here converts them to
     * UUID objects.
     */
    @get:JvmName("writeUuidValue") val writeUuid = "6e400002-b5a3-f393-e0a9-e50e24dcca9e"
    @get:JvmName("readUuidValue") val readUuid = "6e400003-b5a3-f393-e0a9-e50e24dcca9e"
    /**
     * Every command below starts with cmdFrame through a string template evaluated at
     * construction, so changing it changes all of them.
     */
    val cmdFrame = "2a"
    fun getServiceUuid() = serviceUuid
    fun getWriteUuid() = writeUuid
    fun getReadUuid() = readUuid

    /**
     * Commands are hex text, not byte arrays.
     */
    @get:JvmName("getLockAndBatteryStatusCMDValue") val getLockAndBatteryStatusCMD = "${cmdFrame}810000212b"
    fun getGetLockAndBatteryStatusCMD() = getLockAndBatteryStatusCMD
    /**
     * unlockCMD has no checksum suffix; crcUnlock is a separate value and is not appended here,
     * unlike the frames that end with crcOther.
     */
    val unlockCMD = "${cmdFrame}800080"
    val crcUnlock = "cc2b"
    val crcOther = "ccaa"

    // For Led
    @get:JvmName("lightOnValue") val lightOn = "${cmdFrame}8f000301${crcOther}"
    fun getLightOn() = lightOn
    val lightOff = "${cmdFrame}8f000300${crcOther}"

    // For Speed
    val lowSpeed = "${cmdFrame}8e000300${crcOther}"
    val mediumSpeed = "${cmdFrame}8e000301${crcOther}"
    val highSpeed = "${cmdFrame}8e000302${crcOther}"

    // eBikestatus
    val eBykStatus = "${cmdFrame}8a0000cccc"
    val eBykBatteryStatus = "${cmdFrame}8b0000cccc"

    // Battery lock and unlock
    val unlockBikeBattery = "${cmdFrame}90000301${crcOther}"
    val lockBikeBattery = "${cmdFrame}90000300${crcOther}"

}
