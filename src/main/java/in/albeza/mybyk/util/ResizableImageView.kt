/*
 * Makes an image view that takes its full width from the measure spec and sets its height to keep
 * the drawable's aspect ratio.
 */
package `in`.albeza.mybyk.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.ceil

class ResizableImageView : AppCompatImageView {
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val pdrawable = drawable
        if (pdrawable != null) {
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            // For example, a 1080 width with a 400×300 drawable gives ceil(1080 × 300 / 400) =
            // 810.
            setMeasuredDimension(width, ceil((width.toFloat() * pdrawable.intrinsicHeight / pdrawable.intrinsicWidth).toDouble()).toInt())
        } else {
            // With no drawable, the default image-view measuring is used.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
