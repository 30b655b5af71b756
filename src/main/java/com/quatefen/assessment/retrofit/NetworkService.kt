/*
 * Declares the server's four calls, which Retrofit builds from ApiClient's base URL. Each returns
 * an unstarted Call; the tests run them with execute(). The form posts send URL-encoded fields,
 * and theoryStatus sends query parameters. exportAssessment sends its JsonObject as the request
 * body through Gson.
 */
package com.quatefen.assessment.retrofit

import com.google.gson.JsonObject
import com.quatefen.assessment.model.ExportAssessmentResponse
import com.quatefen.assessment.model.ImportAssessmentResponse
import com.quatefen.assessment.model.LoginRes
import com.quatefen.assessment.model.StatusResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The assessment server's calls. login and importAssessment take their values Base64-encoded
 * (app_type and login_type of login excepted); the rest go as they are.
 */
interface NetworkService {
    /**
     * A rejected login still returns a body, with status "failed" and a message.
     */
    @FormUrlEncoded
    @POST("login")
    fun login(
        @Field("device_id") deviceId: String,
        @Field("password") password: String,
        @Field("userid") userId: String,
        @Field("appVersion") appVersion: String,
        @Field("app_type") appType: String,
        @Field("login_type") loginType: String
    ): Call<LoginRes>

    @FormUrlEncoded
    @POST("importAssessment")
    fun importAssessment(
        @Field("user_id") userId: String,
        @Field("device_id") deviceId: String,
        @Field("login_type") loginType: String,
        @Field("appVersion") appVersion: String
    ): Call<ImportAssessmentResponse>

    /**
     * Read after an accepted theory export with type "theory_status", it gives status "Completed".
     */
    @GET("theoryStatus")
    fun theoryStatus(
        @Query("batch_id") batchId: String,
        @Query("user_id") userId: String,
        @Query("type") type: String
    ): Call<StatusResponse>

    /**
     * The answer carries message and export_status; the body parameter is nullable.
     */
    @POST("exportAssessment")
    fun exportAssessment(@Body body: JsonObject?): Call<ExportAssessmentResponse>
}
