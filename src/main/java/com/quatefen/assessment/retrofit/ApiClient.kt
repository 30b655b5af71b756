package com.quatefen.assessment.retrofit

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One cached client for the assessment server. The base URL is a setting: the system property
 * quatefen.server, else this machine's stand-in; setting baseUrl drops the cached client.
 */
object ApiClient {
    var baseUrl: String = System.getProperty("quatefen.server") ?: "http://127.0.0.1:8080/"
        set(value) {
            field = value
            networkService = null
        }
    private var networkService: NetworkService? = null

    @Synchronized
    fun getApiClient(): NetworkService {
        return networkService ?: Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            // Callbacks run on the main thread, as Retrofit does on a device.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(NetworkService::class.java)
            .also { networkService = it }
    }
}
