package `in`.albeza.mybyk.ui.activity.newSelectBikeFlow.model

/**
 * Reply to an Aadhaar OTP request. The verify step must send back the same requestId.
 */
data class AadhaarModel(
    val requestId: String
)
