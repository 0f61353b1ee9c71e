package com.elneren.common.common.di.coroutine

import javax.inject.Qualifier

/** Marks the CoroutineScope that lives as long as the application. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationScope

/** Marks a CoroutineDispatcher by its kind. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Dispatcher(val dispatcher: IxrilinDispatchers)

enum class IxrilinDispatchers { IO }
