package `in`.albeza.mybyk.services

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * All fields are strings except data, kept as raw JSON for callers to parse.
 */
data class ApiResponse(
    @SerializedName("is_error") val is_error: String,
    @SerializedName("message") val message: String,
    @SerializedName("error_code") val error_code: String,
    @SerializedName("bearer") val bearer: String,
    @SerializedName("data") val data: JsonElement

)
