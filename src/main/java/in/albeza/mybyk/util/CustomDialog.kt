package `in`.albeza.mybyk.util

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Confirmation dialogs with a title, a message and two buttons.
 */
object CustomDialog {

    /**
     * Each button closes the dialog and then reports the text it carries to the listener.
     * cancelable decides whether Back or a tap outside may close the dialog without an answer.
     */
    fun showDialogSpeedBike(
        activity: Activity,
        title: String,
        msg: String,
        negativeText: String,
        positiveText: String,
        cancelable: Boolean,
        listener: onItemClickListener
    ) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(msg)
            .setCancelable(cancelable)
            .setPositiveButton(positiveText) { dialog, _ ->
                dialog.dismiss()
                listener.onPositiveButtonClick(positiveText)
            }
            .setNegativeButton(negativeText) { dialog, _ ->
                dialog.dismiss()
                listener.onNegativeButtonClick(negativeText)
            }
            .show()
    }

    interface onItemClickListener {
        fun onPositiveButtonClick(callBackPositiveBtn: String)
        fun onNegativeButtonClick(callBackPositiveBtn: String?)
    }
}
