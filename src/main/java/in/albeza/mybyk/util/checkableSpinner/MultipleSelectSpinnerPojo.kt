/*
 * Holds one refund reason and whether its spinner row is checked.
 */
package `in`.albeza.mybyk.util.checkableSpinner

import `in`.albeza.mybyk.ui.bottomNavigation.ui.wallet.model.RefundReason

data class MultipleSelectSpinnerPojo(
     var text: RefundReason,
     var isSelected: Boolean
)
