/*
 * Builds a PopupWindow around a vertical LinearLayout (an optional arrow line above a styled
 * TextView) and shows it below an anchor view at the builder's offsets. While it is shown,
 * optional extras can run: a pre-draw listener that moves it along with the anchor, an endless
 * up-and-down translation, and a delayed auto-dismiss on a main-looper Handler. These are undone
 * in cleanUp, which runs from both dismiss() and the window's own dismiss listener, so an outside
 * tap cleans up too. Configuration lives in Builder fields that show() reads, so show() must come
 * after the builder calls and is a no-op without an anchor.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.rides.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

// Small text bubble shown under an anchor view (the renewed-plan info on the ride screen). It
// closes on a tap outside, on dismiss() or after the show duration.
class Tooltip private constructor(private val builder: Builder) {

    /**
     * radiusDp is how far the bubble moves each way; durationMs is one sweep. FLOATING moves it
     * between −4 dp and +4 dp, taking 600 ms per direction.
     */
    enum class Animation(val radiusDp: Float, val durationMs: Long) {
        FLOATING(4f, 600L)
    }

    /**
     * Bound to the main looper, so the auto-dismiss runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var popup: PopupWindow? = null
    private var animator: ObjectAnimator? = null
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    val isShowing: Boolean
        get() = popup?.isShowing == true

    fun show() {
        val anchor = builder.anchorView ?: return
        // A second show() while the popup is up is ignored, so no second window or listener is
        // created.
        if (isShowing) return
        val context = builder.context
        // The fourth constructor argument is the style resource; the default of 0 applies no
        // style.
        val textView = TextView(context, null, 0, builder.styleId)
        textView.text = builder.text
        // Padding of 8 dp converted to pixels; at density 2.0 that is 16 px on each side.
        val pad = dp(context, 8f).toInt()
        textView.setPadding(pad, pad, pad, pad)
        // A maxWidth of 0, the default, leaves the width unlimited.
        if (builder.maxWidth > 0) textView.maxWidth = builder.maxWidth
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        if (builder.arrow) {
            val arrowView = TextView(context)
            arrowView.text = "\u25B2"
            // The arrow takes the text colour, so it matches the text under it.
            arrowView.setTextColor(textView.currentTextColor)
            arrowView.gravity = Gravity.CENTER_HORIZONTAL
            content.addView(arrowView)
        }
        content.addView(textView)
        val window = PopupWindow(
            content,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            false
        )
        window.isOutsideTouchable = true
        // Any dismissal, including an outside tap, goes through cleanUp.
        window.setOnDismissListener { cleanUp() }
        popup = window
        window.showAsDropDown(anchor, builder.offsetX, builder.offsetY)
        if (builder.follow) {
            // Runs before every draw of the anchor's tree and moves the popup to the anchor's
            // current spot. Returning true lets the frame draw.
            val listener = ViewTreeObserver.OnPreDrawListener {
                if (popup?.isShowing == true) popup?.update(anchor, builder.offsetX, builder.offsetY, -1, -1)
                true
            }
            anchor.viewTreeObserver.addOnPreDrawListener(listener)
            preDrawListener = listener
        }
        builder.animation?.let {
            val move = dp(context, it.radiusDp)
            animator = ObjectAnimator.ofFloat(content, View.TRANSLATION_Y, -move, move).apply {
                duration = it.durationMs
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                start()
            }
        }
        if (builder.showDuration > 0) {
            // Only a positive duration schedules the auto-dismiss.
            handler.postDelayed({ dismiss() }, builder.showDuration)
        }
    }

    fun dismiss() {
        popup?.dismiss()
        cleanUp()
    }

    private fun cleanUp() {
        // Passing null removes every pending callback, including a scheduled auto-dismiss.
        handler.removeCallbacksAndMessages(null)
        animator?.cancel()
        animator = null
        // The listener was added to the anchor's tree, so it is removed from that same tree.
        preDrawListener?.let { builder.anchorView?.viewTreeObserver?.removeOnPreDrawListener(it) }
        preDrawListener = null
        popup = null
    }

    /**
     * Converts dp to pixels with the context's display density.
     */
    private fun dp(context: Context, value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)

    /**
     * By default the bubble has an arrow, no anchor, no auto-dismiss, no width cap and no
     * animation.
     */
    class Builder(internal val context: Context) {
        internal var anchorView: View? = null
        internal var offsetX = 0
        internal var offsetY = 0
        internal var follow = false
        internal var text: CharSequence = ""
        internal var arrow = true
        internal var styleId = 0
        internal var showDuration = 0L
        internal var maxWidth = 0
        internal var animation: Animation? = null

        // When follow is true, show() registers the pre-draw listener that keeps the popup on a
        // moving anchor.
        fun anchor(view: View, x: Int, y: Int, follow: Boolean): Builder {
            anchorView = view
            offsetX = x
            offsetY = y
            this.follow = follow
            return this
        }

        fun text(text: CharSequence): Builder {
            this.text = text
            return this
        }

        fun arrow(show: Boolean): Builder {
            arrow = show
            return this
        }

        fun styleId(styleId: Int): Builder {
            this.styleId = styleId
            return this
        }

        fun showDuration(millis: Long): Builder {
            showDuration = millis
            return this
        }

        fun maxWidth(px: Int): Builder {
            maxWidth = px
            return this
        }

        fun floatingAnimation(animation: Animation?): Builder {
            this.animation = animation
            return this
        }

        fun build(): Tooltip = Tooltip(this)
    }
}
