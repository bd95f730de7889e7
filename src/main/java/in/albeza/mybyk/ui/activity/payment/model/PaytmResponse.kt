package `in`.albeza.mybyk.ui.activity.payment.model

import com.google.gson.annotations.SerializedName

/**
 * The Paytm result handed back in the "response" extra; STATUS is "TXN_SUCCESS" for a paid order.
 */
data class PaytmResponse(
    @SerializedName("STATUS")
    val sTATUS: String
)
