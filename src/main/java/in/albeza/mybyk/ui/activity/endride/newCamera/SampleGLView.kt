package `in`.albeza.mybyk.ui.activity.endride.newCamera

import android.content.Context
import android.opengl.GLSurfaceView
import android.view.MotionEvent

/**
 * The camera preview surface. The recorder draws into it; a tap is handed to the touch listener
 * with the view's size, so the caller can focus on that point.
 */
class SampleGLView(context: Context) : GLSurfaceView(context) {

    interface TouchListener {
        fun onTouch(event: MotionEvent, width: Int, height: Int)
    }

    private var touchListener: TouchListener? = null

    fun setTouchListener(touchListener: TouchListener) {
        this.touchListener = touchListener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val listener = touchListener ?: return false
        if (event.actionMasked == MotionEvent.ACTION_DOWN) listener.onTouch(event, width, height)
        return true
    }
}
