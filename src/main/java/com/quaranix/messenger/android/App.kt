package com.quaranix.messenger.android

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import app.ads.AdvertisingIds
import concurrent.TaskExecutor
import sdk.SdkCore
import timber.log.Timber

/**
 * The application: creates the app's core when Android starts the app, and configures WorkManager,
 * which the uploads run on.
 */
class App : Application(), Configuration.Provider {

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setExecutor(TaskExecutor()).build()

    lateinit var component: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        component = AppComponent(this)
        SdkCore.initialize(this)
        AdvertisingIds.fetch(this)
    }

    companion object {
        fun component(context: Context) = (context.applicationContext as App).component
    }
}
