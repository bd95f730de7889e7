/*
 * Logs the response or failure message of a cancel request under the tag CancelOutRequestForRide
 * and changes no state either way.
 */
package `in`.albeza.mybyk.ui.bottomNavigation.ui.home.fragment.plan

import android.util.Log

import `in`.albeza.mybyk.services.ApiClient
import `in`.albeza.mybyk.services.ApiResponse

class CancelOutRequestCallback: ApiClient.ApiRequestCallback {
    override fun onResponse(response: ApiResponse?) {
        Log.d("CancelOutRequestForRide",response.toString())
    }

    override fun onFailure(code: Int?, message: String?, response: ApiResponse?) {
        message?.let { Log.d("CancelOutRequestForRide", it) }
    }
}
