package org.cyvolor.mobile.service.common

import android.os.Handler
import android.os.Looper
import java.net.URI
import org.cyvolor.mobile.utils.objectMapper
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

object RetrofitApi {

    /**
     * JVM system property with the address of the backend to use instead of the written hosts,
     * e.g. http://127.0.0.1:8080; the path of each base URL is kept. Unset, the URLs stay as
     * written.
     */
    const val BACKEND_URL = "backend.url"

    private val mainThread = Handler(Looper.getMainLooper())

    fun <T> createClient(baseUrl: String, api: Class<T>): T = Retrofit.Builder()
        .baseUrl(backendUrl(baseUrl))
        .addConverterFactory(JacksonConverterFactory.create(objectMapper))
        .callbackExecutor { mainThread.post(it) }
        .build()
        .create(api)

    private fun backendUrl(baseUrl: String): String {
        val backend = System.getProperty(BACKEND_URL) ?: return baseUrl
        return backend.trimEnd('/') + URI(baseUrl).rawPath
    }
}
