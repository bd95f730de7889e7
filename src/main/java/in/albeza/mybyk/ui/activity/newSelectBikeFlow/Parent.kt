package `in`.albeza.mybyk.ui.activity.newSelectBikeFlow

/**
 * A category heading row that its Child rows belong to; its itemType is always PARENT.
 */
data class Parent(val id: Int, val cycleType: String) : Item {
    override val itemType: Int
        get() = PARENT
}
