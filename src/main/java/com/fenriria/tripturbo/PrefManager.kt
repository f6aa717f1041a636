/*
 * Holds two KVault-backed preference stores, one for Session and one for Global, inside a single
 * lazily created PrefManager. createManager must be called before the instance exists, because the
 * property initializers read the companion's context when the constructor runs.
 */
package com.fenriria.tripturbo

import android.content.Context
import com.liftric.kvault.KVault
import com.fenriria.tripturbo.shared.domain.Global
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.sharedpreferences.BasePrefManager

class PrefManager private constructor() {
    companion object {
        private val prefName = "PREFERENCE_SESSION"
        private val prefGlobalManager = "PREFERENCE_GLOBAL"


        @Volatile
        private var manager: PrefManager? = null

        private lateinit var context: Context
        fun createManager(context: Context): PrefManager? {
            // The context is overwritten on every call, but only the first call's context reaches
            // the stores, since later calls return the cached manager.
            this.context = context
            return manager ?: synchronized(this) {
                val sessionManager = PrefManager()
                manager = sessionManager
                AppLogger.log("initialized")
                manager
            }
        }


    }

    /**
     * Session values are keyed by Session.TAG in the session preference file.
     */
    val sessionManager = BasePrefManager<Session, Int>(
        KVault(context, prefName),
        Session.TAG
    )

    val globalManager = BasePrefManager<Global, Int>(
        KVault(context, prefGlobalManager),
        Global.TAG
    )
}
