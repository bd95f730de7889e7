/*
 * Clips everything the image view draws to a circle centred in the area inside the padding.
 */
package `in`.albeza.mybyk.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min

/**
 * An image view that shows its picture cut to the largest circle that fits the view.
 */
class CircleImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * Reused and reset on every draw, so onDraw allocates no new path.
     */
    private val circlePath = Path()

    override fun onDraw(canvas: Canvas) {
        // A 100 by 60 view with 10 padding on each side leaves 80 by 40, giving a circle of radius
        // 20 centred at (50, 30).
        val width = (width - paddingLeft - paddingRight).toFloat()
        val height = (height - paddingTop - paddingBottom).toFloat()
        circlePath.reset()
        circlePath.addCircle(
            paddingLeft + width / 2f,
            paddingTop + height / 2f,
            min(width, height) / 2f,
            Path.Direction.CW
        )
        // The save and restore pair keeps the clip from reaching later drawing on the same canvas.
        canvas.save()
        canvas.clipPath(circlePath)
        super.onDraw(canvas)
        canvas.restore()
    }
}
