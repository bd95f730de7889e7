/*
 * Holds a payment checksum reply with its hash, order ID, status and transaction token, which Gson
 * reads from the JSON keys named in @SerializedName.
 */
package `in`.albeza.mybyk.ui.activity.payment.model.balance

import com.google.gson.annotations.SerializedName

class Checksum(
    @SerializedName("CHECKSUMHASH")
    val checksumHash: String,
    @SerializedName("ORDER_ID")
    val orderId: String,
    @SerializedName("payt_STATUS")
    val paytStatus: String,
    @SerializedName("txnToken")
    val txnToken: String
)
