/*
 * Serves as the application entry point: it records itself in a companion instance for code
 * without a Context, such as getSession, then sets up logging, forces light mode, sets osmdroid's
 * user agent and initializes the Facebook SDK with event logging and debug output.
 */
package com.fenriria.tripturbo.android.application

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import io.github.aakira.napier.DebugAntilog
import io.github.aakira.napier.Napier
import org.osmdroid.config.Configuration

class MainApplication : Application() {

    companion object {
        var instance: MainApplication? = null
    }

    var TAG = "test"


    override fun onCreate() {
        super.onCreate()
        // This is set first so that anything later in startup that reads instance finds it.
        instance = this


        initLogger()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // osmdroid sends this value as its HTTP user agent, so the package name identifies the
        // app.
        Configuration.getInstance().setUserAgentValue(packageName)


        // Any exception from SDK setup is printed and swallowed, so app startup continues.
        try {
            FacebookSdk.fullyInitialize()
            FacebookSdk.setAutoInitEnabled(true)
            AppEventsLogger.activateApp(this)
            FacebookSdk.setAutoLogAppEventsEnabled(true)
            FacebookSdk.setIsDebugEnabled(true)
            FacebookSdk.setAdvertiserIDCollectionEnabled(true)
            FacebookSdk.setAutoLogAppEventsEnabled(true)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_RAW_RESPONSES)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        restriction()

    }

    private fun initLogger() {
        // DebugAntilog sends Napier output to Logcat.
        Napier.base(DebugAntilog())
    }


    override fun onTerminate() {
        super.onTerminate()
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    private fun restriction() {
    }

}
