package `in`.albeza.mybyk.util.customProgress.components

/**
 * A coloured stretch of a gauge's range. startOffset and endOffset are fractions of the range,
 * from 0 to 1: a Section(0.6f, 0.87f, color) covers 60% to 87% of the way from the gauge's minimum
 * speed to its maximum. A gauge reads its sections when it draws, so they are edited while
 * detached from it (see doOnSections) and then added back.
 */
class Section(
    var startOffset: Float,
    var endOffset: Float,
    var color: Int
)
