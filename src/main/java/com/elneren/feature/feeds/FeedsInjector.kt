package com.elneren.feature.feeds

import android.content.Context
import androidx.room.Room
import com.elneren.common.common.datasource.AccountNetworkDataSource
import com.elneren.common.common.datasource.FeedNetworkDataSource
import com.elneren.common.common.datasource.RetrofitAccountNetwork
import com.elneren.common.common.hbdomainevent.DomainEventMonitor
import com.elneren.common.common.hbdomainevent.IxrilinDomainEventMonitor
import com.elneren.data.database.UserCommonDatabase
import com.elneren.hbutils.core.BaseApplication
import com.elneren.xiaoheihe.datasource.FeedsRetrofitNetworkDataSource
import dagger.assisted.Assisted
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Does the injection that Hilt's generated components would do (the build runs no Hilt
 * processor): fills a page's @Inject members, and builds classes through their @Inject (or
 * @AssistedInject) constructor, with the interface bindings and the provided objects below
 * (the application's coroutine scope, context and user database). @Singleton classes are made once.
 */
object FeedsInjector {
    private val bindings = mapOf<Class<*>, Class<*>>(
        FeedNetworkDataSource::class.java to FeedsRetrofitNetworkDataSource::class.java,
        AccountNetworkDataSource::class.java to RetrofitAccountNetwork::class.java,
        DomainEventMonitor::class.java to IxrilinDomainEventMonitor::class.java,
    )
    private val singletons = HashMap<Class<*>, Any>()

    /** The @ApplicationScope scope: lives as long as the app, on the main thread. */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** What the app's modules provide: the application context and its user database. */
    private val provided = mapOf<Class<*>, () -> Any>(
        CoroutineScope::class.java to { applicationScope },
        Context::class.java to { BaseApplication.getInstance() },
        UserCommonDatabase::class.java to { userCommonDatabase },
    )

    private val userCommonDatabase by lazy {
        with(UserCommonDatabase) {
            Room.databaseBuilder(BaseApplication.getInstance(), UserCommonDatabase::class.java, DATABASE_NAME)
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_1_3, MIGRATION_3_4, MIGRATION_2_4, MIGRATION_1_4, MIGRATION_4_5)
                .addCallback(callback)
                .build()
        }
    }

    fun injectMembers(target: Any) {
        var cls: Class<*>? = target.javaClass
        while (cls != null && cls != Any::class.java) {
            for (field in cls.declaredFields) {
                if (field.isAnnotationPresent(Inject::class.java)) {
                    field.isAccessible = true
                    if (field.get(target) == null) field.set(target, get(field.genericType))
                }
            }
            cls = cls.superclass
        }
    }

    /** [assisted] goes to the constructor's @Assisted parameter. */
    @Suppress("UNCHECKED_CAST")
    fun <T> create(cls: Class<T>, assisted: Any? = null): T {
        val impl = bindings[cls] ?: cls
        synchronized(singletons) { singletons[impl]?.let { return it as T } }
        val constructor = impl.declaredConstructors.firstOrNull { c ->
            c.annotations.any { it.annotationClass.java.simpleName.endsWith("Inject") }
        } ?: impl.getDeclaredConstructor()
        constructor.isAccessible = true
        val args = constructor.genericParameterTypes.mapIndexed { i, type ->
            if (constructor.parameterAnnotations[i].any { it is Assisted }) assisted else get(type)
        }
        val instance = constructor.newInstance(*args.toTypedArray()) as T
        if (impl.isAnnotationPresent(Singleton::class.java)) synchronized(singletons) { singletons[impl] = instance as Any }
        return instance
    }

    private fun get(type: Type): Any? =
        if (provided.containsKey(type)) {
            provided.getValue(type as Class<*>)()
        } else if (type is ParameterizedType && type.rawType == Provider::class.java) {
            val target = type.actualTypeArguments[0]
            Provider { get(target) }
        } else {
            create((if (type is ParameterizedType) type.rawType else type) as Class<*>)
        }
}
