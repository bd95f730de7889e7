/*
 * Supplies input filters for text fields: the first rejects any insertion that contains emoji-like
 * characters, and the second upper-cases whatever is accepted.
 */
package `in`.albeza.mybyk.util

import android.text.InputFilter

object EmojiFilter {
    /**
     * The getter is exposed to Java as filterArray, and each access builds a new array.
     */
    @get:JvmName("filterArray") val filter get() = getFilter()
    fun getFilter(): Array<InputFilter> {
        return arrayOf(
            InputFilter { source, start, end, dest, dstart, dend ->
                for (index in start until end) {
                    val type = Character.getType(source[index])
                    // One matching character among the inserted chars makes the whole insertion
                    // become "", while returning null keeps the source unchanged.
                    if (type == Character.NON_SPACING_MARK.toInt() || type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                        return@InputFilter ""
                    }
                }
                null
            },
            InputFilter.AllCaps()
        )
    }
}
