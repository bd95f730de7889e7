/*
 * Shows a full-screen, non-cancelable dialog that plays a looping Lottie cycling animation, held
 * as one shared instance in the companion. Every showLoading overload ends in the three-argument
 * version. That version dismisses any visible loader, builds a fresh one, optionally shows an info
 * text on a tinted background, and shows it only for an unfinished Activity. stopLoading dismisses
 * the dialog and clears the shared reference. The synchronized show and stop methods lock on the
 * companion.
 */
package `in`.albeza.mybyk.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import `in`.albeza.mybyk.R

class LoaderAnimation : Dialog {
    constructor(context: Context?) : super(context!!)

    companion object {
        @Volatile
        private var sDialog: LoaderAnimation? = null

        fun showLoading(context: Context?, info: String) {
            showLoading(context, false, info)
        }

        fun showLoading(context: Context?) {
            showLoading(context, "")
        }

        fun startLoading(activity: Activity) {
            showLoading(activity, "")
        }

        fun isLoading(activity: Activity): Boolean {
            return sDialog != null && sDialog!!.isShowing
        }

        fun hideLoading() {
            stopLoading()
        }

        @Synchronized
        fun showLoading(context: Context?, cancelable: Boolean, info: String) {
            try {

                // The visible loader is dismissed before the reference is replaced, so at most one
                // loader is showing and a dismissed one is not leaked.
                if (sDialog != null && sDialog!!.isShowing) {
                    sDialog?.dismiss()
                }
                sDialog = LoaderAnimation(context)
                sDialog?.setContentView(R.layout.cycling_loader)
                sDialog?.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                sDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Setting cancelable to false means the back key and outside taps cannot close the
                // loader, so it must be closed through stopLoading.
                sDialog?.setCancelable(false)
                val lottieAnimationView =
                    sDialog?.findViewById<LottieAnimationView>(R.id.lottieView)
                val tvInfo =
                    sDialog?.findViewById<AppCompatTextView>(R.id.tvInfo)
                val constraintLayout =
                    sDialog?.findViewById<ConstraintLayout>(R.id.clLoader)
                lottieAnimationView?.setAnimation("cycling.json")
                lottieAnimationView?.playAnimation()
                // A repeat count of -1 makes the animation loop until the dialog is dismissed.
                lottieAnimationView?.setRepeatCount(-1)
                // With an empty info string, the text and the layout background stay as the layout
                // defines them.
                if (info.length > 0) {
                    tvInfo?.setText(info)
                    constraintLayout?.setBackgroundColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.transparent_new
                        )
                    )
                }

                // The context is cast to Activity, so a non-Activity context throws
                // ClassCastException, which the catch below does not handle.
                if (sDialog != null && !sDialog!!.isShowing && context != null && !(context as Activity).isFinishing) {
                    sDialog?.show()
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }

        @Synchronized
        fun stopLoading() {
            try {
                if (sDialog != null && sDialog!!.isShowing) {
                    sDialog?.dismiss()
                }
                sDialog = null
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }

        /**
         * Stop sDialog
         * @param activity Activity ref.
         */
        @Synchronized
        fun stopLoading(activity: Activity?) {
            // When the activity is finishing, nothing is dismissed and sDialog keeps its
            // reference.
            if (activity != null && !activity.isFinishing) {
                stopLoading()
            }
        }
    }
}
