/*
 * Handles the result of a terms-of-service version check for an activity. Failures are logged, and
 * on an API error the error message is parsed as JSON to open the terms-of-service screen with the
 * returned action code.
 */
package ag.app.android.View.Base

import ag.app.android.Integration.api.ApiCallback
import ag.app.android.Integration.api.ApiError
import ag.app.android.Model.Response.ServerErrorResponse
import ag.app.android.Model.User.TermsOfService.VersionCheckResponse
import ag.app.android.View.TermsOfService.TermsOfServiceActivity

import android.content.Intent

import com.google.gson.Gson

class BaseActivityTosCallback(private val activity: BaseActivity): ApiCallback<Any>() {

    override fun onError(agError: ApiError) {
        activity.agLogger.kibanaApiLogger.postLog(null, "Failed getting latest signed TOS version", "Error")
        try {
            // Any exception from parsing or starting the activity is caught and dropped, so the
            // screen simply stays closed.
            val response = Gson().fromJson(agError.message, VersionCheckResponse::class.java)
            val mainIntent = Intent(activity, TermsOfServiceActivity::class.java)
            mainIntent.putExtra("ActionCode", response.action)
            activity.startActivity(mainIntent)
        } catch (e: Exception) {
        }
    }

    /**
     * Custom server errors are only logged, and no screen opens.
     */
    override fun onCustomServerError(serverErrorResponse: ServerErrorResponse?) {
        activity.agLogger.kibanaApiLogger.postLog(null, "Failed getting latest signed TOS version", "Error")
    }

    override fun onSuccess(data: Any?) {
        val response = data as VersionCheckResponse?
    }
}
