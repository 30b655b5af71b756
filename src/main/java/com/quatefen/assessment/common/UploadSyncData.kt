/*
 * Posts the batch sync JSON to the export endpoint asynchronously and reports the result through
 * OnFinishListener while closing the progress dialog. A successful response with a body passes on
 * the server's message and export_status. A non-2xx response or a network failure passes
 * Constants.something_went_wrong and Constants.failure instead. The function returns once the call
 * is enqueued, so the dialog is closed from the Retrofit callbacks.
 */
package com.quatefen.assessment.common

import android.app.ProgressDialog
import android.util.Log
import com.quatefen.assessment.listner.OnFinishListener
import com.quatefen.assessment.model.ExportAssessmentResponse
import com.quatefen.assessment.retrofit.ApiClient
import com.quatefen.assessment.retrofit.NetworkService
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun uploadSyncData(
    saveBatchArrayData: JsonObject?,
    progressDialog: ProgressDialog,
    onFinishListener: OnFinishListener?
) {
    try {
        val apiInterface: NetworkService = ApiClient.getApiClient()
        val call: Call<ExportAssessmentResponse> = apiInterface.exportAssessment(saveBatchArrayData)
        try {
            call.enqueue(object : Callback<ExportAssessmentResponse> {
                override fun onResponse(
                    call: Call<ExportAssessmentResponse>,
                    response: Response<ExportAssessmentResponse>
                ) {
                    // The dialog is closed before branching, so the later check in the error
                    // branch finds it already closed.
                    if (progressDialog.isShowing) progressDialog.cancel()
                    if (response.isSuccessful) {
                        val exportAssessmentResponse = response.body()
                        // A successful response with a null body closes the dialog but never calls
                        // onFinish.
                        if (exportAssessmentResponse != null) {
                            if (onFinishListener != null) {
                                onFinishListener.onFinish(
                                    exportAssessmentResponse.message,
                                    exportAssessmentResponse.export_status
                                )
                            }
                        }
                    } else {
                        if (onFinishListener != null) {
                            onFinishListener.onFinish(Constants.something_went_wrong, Constants.failure)
                        }
                        if (progressDialog.isShowing) progressDialog.cancel()
                        Log.d("TAG", "onResponse: " + response.message())
                    }
                }

                // Unlike an unsuccessful HTTP response, this path logs nothing.
                override fun onFailure(call: Call<ExportAssessmentResponse>, t: Throwable) {
                    if (onFinishListener != null) {
                        onFinishListener.onFinish(Constants.something_went_wrong, Constants.failure)
                    }
                    if (progressDialog.isShowing) progressDialog.cancel()
                    call.cancel()
                }
            })
        } catch (exp: Exception) {
            // An exception thrown by enqueue is swallowed here without closing the dialog or
            // notifying the listener.
            exp.message
        }
    } catch (exe: Exception) {
        // If creating the client or the call throws, the dialog is closed but the listener is not
        // told.
        progressDialog.cancel()
    }
}
