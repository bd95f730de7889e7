/*
 * Edits a gauge's sections in place with a redraw, and turns an arc length into degrees.
 */
package `in`.albeza.mybyk.util.customProgress

import `in`.albeza.mybyk.util.customProgress.components.Section
import kotlin.math.PI

fun Gauge.doOnSections(action: Section.() -> Unit) {
    val sections = ArrayList(this.sections)
    this.clearSections()
    sections.forEach {
        action.invoke(it)
    }
    this.addSections(sections)
}

/**
 * Returns sweepAngle·180/(π·radius) degrees. For example, 10 at radius 100 gives about 5.73.
 */
fun getRoundAngle(sweepAngle: Float, radius: Float): Float {
    return (sweepAngle * 0.5f * 360 / (radius * PI)).toFloat()
}
