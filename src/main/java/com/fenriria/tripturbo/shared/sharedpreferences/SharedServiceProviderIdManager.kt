/*
 * Keeps one CreateServiceProviderServiceId value as JSON in a KVault, under the key
 * CreateServiceProviderServiceId.TAG. persist logs the encoded JSON and then writes it. update
 * writes without logging, so a later call of either replaces the earlier value. findOne logs the
 * raw string it reads and decodes it, or returns null when nothing is stored.
 */
package com.fenriria.tripturbo.shared.sharedpreferences

import com.liftric.kvault.KVault
import com.fenriria.tripturbo.shared.domain.serviceprovider.CreateServiceProviderServiceId
import com.fenriria.tripturbo.shared.framework.Repository
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.serialization.json.Json

class SharedServiceProviderIdManager(private val store: KVault) : Repository<CreateServiceProviderServiceId, Int> {

    override fun persist(entity: CreateServiceProviderServiceId) {
        AppLogger.log("persist inside csps -> ${Json.encodeToString(CreateServiceProviderServiceId.serializer(), entity)}")
        store.set(CreateServiceProviderServiceId.TAG, Json.encodeToString(CreateServiceProviderServiceId.serializer(), entity))
    }
    override fun update(entity: CreateServiceProviderServiceId) {
        store.set(CreateServiceProviderServiceId.TAG, Json.encodeToString(CreateServiceProviderServiceId.serializer(), entity))
    }

    override fun findAll(): MutableList<CreateServiceProviderServiceId>? {
        return null
    }

    override fun findById(id: Int): CreateServiceProviderServiceId? {
        return null
    }

    override fun findOne(): CreateServiceProviderServiceId? {
        val res =  store.string(key = CreateServiceProviderServiceId.TAG)
        AppLogger.log("createServiceProviderData ${res}")
        if (res != null) {
            // Decoding uses the default Json settings, so a string with unknown keys or missing
            // required fields throws instead of returning null.
            return Json.decodeFromString(CreateServiceProviderServiceId.serializer(), res)
        } else AppLogger.log("Session is inactive")
        return null
    }

   /**
    * Removes every key in the store, not only CreateServiceProviderServiceId.TAG, so any other
    * entries kept in this KVault are lost too.
    */
   override fun deleteAll() {
        store.clear()
    }

    override fun delete(entity: CreateServiceProviderServiceId) {
        AppLogger.log("not implemented : please ")
    }

}
