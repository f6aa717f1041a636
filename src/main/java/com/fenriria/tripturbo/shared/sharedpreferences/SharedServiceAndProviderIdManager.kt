/*
 * Keeps one CreateServiceAndProviderId value as JSON in a KVault, under the key
 * CreateServiceAndProviderId.TAG. persist logs the encoded JSON before writing it. update writes
 * the same way without logging, so either call replaces the stored entry. findOne logs the raw
 * string it reads, then decodes it, or returns null when the key is missing.
 */
package com.fenriria.tripturbo.shared.sharedpreferences

import com.liftric.kvault.KVault
import com.fenriria.tripturbo.shared.domain.serviceprovider.CreateServiceAndProviderId
import com.fenriria.tripturbo.shared.framework.Repository
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.serialization.json.Json

class SharedServiceAndProviderIdManager(private val store: KVault) : Repository<CreateServiceAndProviderId, Int> {

    override fun persist(entity: CreateServiceAndProviderId) {
        AppLogger.log("persist inside csps -> ${Json.encodeToString(CreateServiceAndProviderId.serializer(), entity)}")
        store.set(CreateServiceAndProviderId.TAG, Json.encodeToString(CreateServiceAndProviderId.serializer(), entity))
    }
    override fun update(entity: CreateServiceAndProviderId) {
        store.set(CreateServiceAndProviderId.TAG, Json.encodeToString(CreateServiceAndProviderId.serializer(), entity))
    }

    override fun findAll(): MutableList<CreateServiceAndProviderId>? {
        return null
    }

    override fun findById(id: Int): CreateServiceAndProviderId? {
        return null
    }

    override fun findOne(): CreateServiceAndProviderId? {
        val res =  store.string(key = CreateServiceAndProviderId.TAG)
        AppLogger.log("createServiceProviderData ${res}")
        if (res != null) {
            return Json.decodeFromString(CreateServiceAndProviderId.serializer(), res)
        } else AppLogger.log("Session is inactive")
        return null
    }

   /**
    * Removes every key in the store, not only CreateServiceAndProviderId.TAG, so any other entries
    * kept in this KVault are lost too.
    */
   override fun deleteAll() {
        store.clear()
    }

    override fun delete(entity: CreateServiceAndProviderId) {
        AppLogger.log("not implemented : please ")
    }

}
