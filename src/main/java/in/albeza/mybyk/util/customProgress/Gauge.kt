package `in`.albeza.mybyk.util.customProgress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import `in`.albeza.mybyk.util.customProgress.components.Section

/**
 * Base of the speed gauges: holds the speed shown, moves it toward the last speed asked for, keeps
 * the coloured sections of the range and draws the speed figure with its unit. A subclass draws
 * the dial itself.
 */
abstract class Gauge(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val minSpeed = 0f
    private val maxSpeed = 50f
    private val unit = "km/h"

    /**
     * The speed last asked for with speedTo, kept within minSpeed..maxSpeed.
     */
    private var speed = minSpeed

    /**
     * The speed drawn now. It equals speed once a move has finished.
     */
    private var currentSpeed = minSpeed

    private var speedAnimator: ValueAnimator? = null

    private val sectionList = ArrayList<Section>()

    /**
     * The sections in the order they were added.
     */
    val sections: List<Section>
        get() = sectionList

    protected val speedTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textAlign = Paint.Align.CENTER
    }
    protected val unitTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
    }

    init {
        // Green up to 60% of the range, amber up to 87%, red beyond.
        sectionList.add(Section(0f, .6f, Color.rgb(0x2E, 0xB8, 0x5C)))
        sectionList.add(Section(.6f, .87f, Color.rgb(0xF5, 0xA6, 0x23)))
        sectionList.add(Section(.87f, 1f, Color.rgb(0xE5, 0x39, 0x35)))
    }

    /**
     * Moves to the given speed over 2 s.
     */
    fun speedTo(speed: Float) {
        speedTo(speed, 2000)
    }

    /**
     * Moves to the given speed over moveDuration ms; 0 jumps there at once. Speeds outside the
     * range stop at its ends, and a new call replaces a move still running.
     */
    fun speedTo(speed: Float, moveDuration: Long) {
        this.speed = speed.coerceIn(minSpeed, maxSpeed)
        speedAnimator?.cancel()
        if (moveDuration <= 0) {
            currentSpeed = this.speed
            invalidate()
            return
        }
        speedAnimator = ValueAnimator.ofFloat(currentSpeed, this.speed).apply {
            duration = moveDuration
            addUpdateListener {
                currentSpeed = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun clearSections() {
        sectionList.clear()
        invalidate()
    }

    fun addSections(sections: List<Section>) {
        sectionList.addAll(sections)
        invalidate()
    }

    /**
     * How far currentSpeed is along the range, from 0 to 1.
     */
    protected fun getOffsetSpeed(): Float {
        return (currentSpeed - minSpeed) / (maxSpeed - minSpeed)
    }

    /**
     * The colour of the section holding currentSpeed, or the fallback when no section holds it.
     */
    protected fun getCurrentSectionColor(fallback: Int): Int {
        val offset = getOffsetSpeed()
        return sectionList.firstOrNull { offset >= it.startOffset && offset <= it.endOffset }?.color
            ?: fallback
    }

    /**
     * Draws the whole-number speed centred on centerX with its baseline at baseline, and the unit
     * in the line below it.
     */
    protected fun drawSpeedUnitText(canvas: Canvas, centerX: Float, baseline: Float) {
        canvas.drawText(currentSpeed.toInt().toString(), centerX, baseline, speedTextPaint)
        canvas.drawText(unit, centerX, baseline + unitTextPaint.textSize * 1.4f, unitTextPaint)
    }

    override fun onDetachedFromWindow() {
        speedAnimator?.cancel()
        super.onDetachedFromWindow()
    }
}
