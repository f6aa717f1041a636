/*
 * Lazily creates one shared HomeScreenDataManager from the sharedpreferences package, backed by a
 * KVault store named "HomeScreenDataManager", and hands it to callers. The instance is cached in a
 * volatile companion field, and the first creation happens inside a lock on the companion.
 */
package com.fenriria.tripturbo

import android.content.Context
import com.liftric.kvault.KVault
import com.fenriria.tripturbo.shared.log.AppLogger

class HomeScreenDataManager private constructor() {
    companion object {
        private const val fileName = "HomeScreenDataManager"

        @Volatile
        private var manager: com.fenriria.tripturbo.shared.sharedpreferences.HomeScreenDataManager? = null
        /**
         * The context is only used when no manager is cached yet; later calls return the cached
         * one whatever context they pass.
         */
        fun createManager(context: Context): com.fenriria.tripturbo.shared.sharedpreferences.HomeScreenDataManager? {
            val instance = manager ?: synchronized(this) {
                val sessionManager = com.fenriria.tripturbo.shared.sharedpreferences.HomeScreenDataManager(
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
