package com.landenia.joynow2023.network.client

import com.landenia.joynow2023.network.server.HttpService
import com.landenia.joynow2023.tools.preference.ShareHelper

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The API client; every request carries the saved token. baseUrl is read on first use.
 */
object RetrofitClient {
    var baseUrl = "http://127.0.0.1:8765/"

    private val service: HttpService by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "Bearer ${ShareHelper.token}")
                    .build())
            }
            .build()
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(HttpService::class.java)
    }

    fun getServiceApi(): HttpService = service
}
