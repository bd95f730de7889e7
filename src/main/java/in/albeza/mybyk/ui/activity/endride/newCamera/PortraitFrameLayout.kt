package `in`.albeza.mybyk.ui.activity.endride.newCamera

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame of the end-ride video screen (R.id.wrap_view) that holds the camera preview view.
 */
class PortraitFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
