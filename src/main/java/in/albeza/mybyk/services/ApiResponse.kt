/*
 * Gson maps each API reply onto this envelope: error flag, message, error code, bearer value and a
 * raw JSON data payload.
 */
package `in`.albeza.mybyk.services

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class ApiResponse(
    @SerializedName("is_error") @get:JvmName("isErrorValue") val is_error: String,
    @SerializedName("message") @get:JvmName("messageValue") val message: String,
    @SerializedName("error_code") @get:JvmName("errorCodeValue") val error_code: String,
    @SerializedName("bearer") @get:JvmName("bearerValue") val bearer: String,
    @SerializedName("data") @get:JvmName("dataValue") val data: JsonElement

) {
    /**
     * The renamed getters free these hand-written Java-style accessor names.
     */
    fun is_error() = is_error
    fun getMessage() = message
    fun getError_code() = error_code
    fun getBearer() = bearer
    fun getData() = data
}
