/*
 * Extends SharedUserRepo with a client from NetworkClientFactory and adds a way to read the
 * current session from preferences. It decodes the same stored JSON that the factory reads for its
 * bearer token.
 */
package com.fenriria.tripturbo.repo

import android.app.Application
import com.fenriria.tripturbo.PrefManager
import com.fenriria.tripturbo.network.NetworkClientFactory
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.repo.SharedUserRepo
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * Contains the functionality for Network.
 */
class  UserRepo  constructor(val context: Application) :SharedUserRepo(NetworkClientFactory(context).createClient()){


    /**
     * Returns null if PrefManager or its sessionManager is missing, if nothing is stored under
     * TAG, or if the stored text is JSON null; malformed JSON throws from decodeFromString.
     */
    fun getSession(): Session? {
        var session: Session? = null
        val pref: PrefManager? = PrefManager.createManager(context)
        if (pref != null) {
            val sessionManager = pref.sessionManager
            if (sessionManager != null) {
                val sessionJson = sessionManager.store.string(sessionManager.TAG)
                session = if (sessionJson != null) {
                    Json.decodeFromString(Session.serializer().nullable, sessionJson)
                } else {
                    AppLogger.log("Session is inactive")
                    null
                }
            }
        }
        return session
    }


}
