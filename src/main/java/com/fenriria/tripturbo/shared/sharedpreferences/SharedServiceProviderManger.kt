/*
 * Keeps a single CreateServiceProviderStatus in a KVault as a JSON string under the type's TAG
 * key. persist and update write the same key, so the latest write replaces the earlier one.
 * findOne decodes that string back, or logs and returns null when nothing is stored. The id lookup
 * and the list lookup return null, and deleteAll empties the whole store.
 */
package com.fenriria.tripturbo.shared.sharedpreferences

import com.liftric.kvault.KVault
import com.fenriria.tripturbo.shared.domain.serviceprovider.CreateServiceProviderStatus
import com.fenriria.tripturbo.shared.framework.Repository
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.serialization.json.Json

class SharedServiceProviderManger(private val store: KVault) :
    Repository<CreateServiceProviderStatus, Int> {

    override fun persist(entity: CreateServiceProviderStatus) {
        // The entity is encoded twice, once for the log line and once for storage.
        AppLogger.log(
            "persist inside csps -> " +
                    Json.encodeToString(
                        CreateServiceProviderStatus.serializer(),
                        entity
                    )
        )
        val entityMap =
            Json.encodeToString(CreateServiceProviderStatus.serializer(), entity)
        this.store.set(CreateServiceProviderStatus.TAG, entityMap)
    }

    override fun update(entity: CreateServiceProviderStatus) {
        val entityMap =
            Json.encodeToString(CreateServiceProviderStatus.serializer(), entity)
        this.store.set(CreateServiceProviderStatus.TAG, entityMap)
    }

    override fun findOne(): CreateServiceProviderStatus? {
        val createServiceProviderData = this.store.string(CreateServiceProviderStatus.TAG)
        AppLogger.log("createServiceProviderData $createServiceProviderData")
        // A missing key yields null after logging. A stored string that does not decode makes Json
        // throw, and that exception is not caught here.
        return createServiceProviderData?.let {
            Json.decodeFromString<CreateServiceProviderStatus>(
                CreateServiceProviderStatus.serializer(),
                it
            )
        } ?: run {
            AppLogger.log("Session is inactive")
            null
        }
    }

    override fun findAll(): List<CreateServiceProviderStatus>? {
        return null
    }

    override fun findById(id: Int): CreateServiceProviderStatus? {
        return null
    }

    override fun delete(entity: CreateServiceProviderStatus) {
        AppLogger.log("not implemented : please ")
    }

    override fun deleteAll() {
        // clear() removes every key in this KVault, not just the CreateServiceProviderStatus
        // entry.
        this.store.clear()
    }
}
