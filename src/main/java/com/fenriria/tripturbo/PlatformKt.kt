/*
 * Holds top-level helpers: getPlatform returns an AndroidPlatform, and getSession reads the stored
 * session string through PrefManager and decodes it from JSON. If MainApplication has not set its
 * instance, getSession returns null.
 */
@file:JvmName("PlatformKt")

package com.fenriria.tripturbo

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

fun getPlatform(): Platform = AndroidPlatform()

fun getSession(): Session? {
    val manager = MainApplication.instance?.let { PrefManager.createManager(it) }
    return manager?.sessionManager?.let { sessionManager ->
        val value = sessionManager.store.string(sessionManager.TAG)
        // A missing stored string means no active session; the decoded result can also be null
        // because the serializer is nullable.
        if (value != null) {
            Json.decodeFromString(Session.serializer().nullable, value)
        } else {
            AppLogger.log("Session is inactive")
            null
        }
    }
}
