/*
 * Keeps the current Session in a KVault as a JSON string under Session.TAG. persist and update are
 * identical, so each write overwrites the last. findOne decodes the stored string, or logs and
 * returns null when no session is saved. deleteAll clears the entire store.
 */
package com.fenriria.tripturbo.shared.sharedpreferences

import com.liftric.kvault.KVault
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.framework.Repository
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.serialization.json.Json

class SharedSessionManager(private val store:KVault) : Repository<Session, Int> {

    override fun persist(entity: Session) {
        val entityMap = Json.encodeToString(Session.serializer(), entity)
        this.store.set(
            Session.TAG,
            entityMap
        )
    }

    override fun update(entity: Session) {
        val entityMap = Json.encodeToString(Session.serializer(), entity)
        this.store.set(
            Session.TAG,
            entityMap
        )
    }

    override fun findOne(): Session? {
        // A missing key gives null. A string that fails to decode throws from Json rather than
        // returning null.
        return this.store.string(
            Session.TAG
        )?.let {
            Json.decodeFromString<Session>(Session.serializer(), it)
        } ?: run {
            AppLogger.log("Session is inactive")
            null
        }
    }

    override fun findAll(): List<Session>? {
        return null
    }

    override fun findById(id: Int): Session? {
        return null
    }

    override fun delete(entity: Session) {
        AppLogger.log("not implemented : please use deleteAll")
    }

    override fun deleteAll() {
        // Removes every key in the store, not only Session.TAG.
        this.store.clear()
    }
}
