package com.quaranix.messenger.android

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.channellist.ChannelsAdapter
import com.quaranix.messenger.android.feature.home.channellist.ChannelListViewModel
import com.quaranix.messenger.android.io.network.ChannelsApi
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import fg.TranslationsRepositoryImpl
import io.noties.markwon.Markwon
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Provider
import kg.ViewModelErrorHandler
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import pc.FeatureManager
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import vf.ChannelsRepository
import xf.SharedPrefsStorage

/**
 * The app's core, one per process: storage, database, network, and what the screens are given.
 * Screens get their @Inject members through [inject] and their view models through
 * [viewModelFactory].
 */
class AppComponent(private val app: Application) {

    val sharedPrefsStorage = SharedPrefsStorage(app)
    val featureManager = FeatureManager(app)
    val translationsRepository = TranslationsRepositoryImpl(app)
    val database by lazy { CoyoDatabase.create(app) }

    /**
     * Reads and writes the JSON layer: the generated adapters in io/, found by name, and the
     * other models through Kotlin reflection.
     */
    val moshi: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    /**
     * Built on first use, against the backend host that the settings hold then.
     */
    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(sharedPrefsStorage.host)
            .client(OkHttpClient())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    val channelsRepository by lazy {
        ChannelsRepository(retrofit.create(ChannelsApi::class.java), database.channelDao, sharedPrefsStorage)
    }

    private val mainScheduler = Schedulers.from(ContextCompat.getMainExecutor(app))
    private val dbExecutor = Executors.newSingleThreadExecutor()
    private val markwon by lazy { Markwon.create(app) }

    val viewModelFactory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            ChannelListViewModel::class.java -> ChannelListViewModel(
                mainScheduler, channelsRepository, database.contactDao, sharedPrefsStorage, ViewModelErrorHandler(),
                database.channelDao, database, featureManager, Schedulers.from(dbExecutor), dbExecutor, Dispatchers.IO,
                translationsRepository
            )
            else -> throw IllegalArgumentException("No view model $modelClass")
        } as T
    }

    private val providers: Map<String, () -> Any> = mapOf(
        type<Provider<ChannelsAdapter>>() to { Provider { ChannelsAdapter() } },
        type<ViewModelProvider.Factory>() to { viewModelFactory },
        type<Markwon>() to { markwon },
    )

    /**
     * Fills the @Inject fields of [target] and its superclasses, by their declared types.
     */
    fun inject(target: Any) {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            for (field in type.declaredFields.filter { it.isAnnotationPresent(Inject::class.java) }) {
                val provider = providers[field.genericType.typeName] ?: error("Nothing provides ${field.genericType}")
                field.isAccessible = true
                field.set(target, provider())
            }
            type = type.superclass
        }
    }

    private inline fun <reified T> type(): String = object : TypeToken<T>() {}.type.typeName

    private abstract class TypeToken<T> {
        val type: Type get() = (javaClass.genericSuperclass as java.lang.reflect.ParameterizedType).actualTypeArguments[0]
    }
}
