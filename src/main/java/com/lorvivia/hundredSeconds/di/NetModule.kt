/*
 * Hilt module in the singleton component that builds the network chain once per app. It provides
 * an OkHttp client with the request-logging interceptor and a Retrofit on BASE_URL with Gson
 * conversion. From that Retrofit come the ApiService and an ApiRepository over it.
 */
package com.lorvivia.hundredSeconds.di

import com.lorvivia.hundredSeconds.data.api.ApiRepository
import com.lorvivia.hundredSeconds.data.api.ApiService
import com.lorvivia.hundredSeconds.data.api.interceptors.ApiRequestLoggingInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetModule {

	/**
	 * The redirection service; on this machine its stand-in (stubs/) listens on this port.
	 */
	const val BASE_URL = "http://localhost:8765/"

	@Provides
	@Singleton
	fun provideOkHttpClient(): OkHttpClient =
		OkHttpClient.Builder()
			.addInterceptor(ApiRequestLoggingInterceptor())
			.build()

	/**
	 * Calls provideOkHttpClient directly instead of taking the client as a parameter, so the
	 * client Retrofit uses is built here, with the logging interceptor.
	 */
	@Provides
	@Singleton
	fun provideRetrofitInstance(): Retrofit =
		Retrofit.Builder()
			.baseUrl(BASE_URL)
			.client(provideOkHttpClient())
			.addConverterFactory(GsonConverterFactory.create())
			.build()

	@Provides
	@Singleton
	@MainApiService
	fun providesMainApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

	@Provides
	@Singleton
	fun providesApiRepository(@MainApiService apiService: ApiService): ApiRepository = ApiRepository(apiService)
}
