/*
 * Lazily creates and caches one SharedSessionManager backed by a KVault store named
 * PREFERENCE_SESSION, the same name PrefManager uses for its session store. The first call's
 * context builds it, and later calls return the cached instance.
 */
package com.fenriria.tripturbo

import android.content.Context
import com.liftric.kvault.KVault
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.sharedpreferences.SharedSessionManager

class SessionManager private constructor() {
    companion object {
        private const val fileName = "PREFERENCE_SESSION"

        @Volatile
        private var manager: SharedSessionManager? = null
        fun createManager(context: Context): SharedSessionManager? {
            val instance = manager ?: synchronized(this) {
                val sessionManager = SharedSessionManager(
                    KVault(context, fileName)
                )
                manager = sessionManager
                AppLogger.log("initialized")
                manager
            }
            return instance
        }
    }
}
