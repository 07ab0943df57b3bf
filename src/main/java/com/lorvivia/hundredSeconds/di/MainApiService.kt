/*
 * Qualifier pairing NetModule's ApiService binding with the repository's parameter.
 */
package com.lorvivia.hundredSeconds.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainApiService
