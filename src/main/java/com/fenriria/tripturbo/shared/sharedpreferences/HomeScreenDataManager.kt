/*
 * Stores one HomeScreenData value as JSON under the fixed key "HomeScreenData" in a KVault.
 * persist and update both overwrite that single entry. findOne decodes the entry back, or logs and
 * returns null when the key is absent.
 */
package com.fenriria.tripturbo.shared.sharedpreferences

import com.liftric.kvault.KVault
import com.fenriria.tripturbo.shared.domain.serviceprovider.HomeScreenData
import com.fenriria.tripturbo.shared.framework.Repository
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.serialization.json.Json

class HomeScreenDataManager(private val store: KVault) : Repository<HomeScreenData, Int> {

    override fun persist(entity: HomeScreenData) {
        store.set("HomeScreenData", Json.encodeToString(HomeScreenData.serializer(), entity))
    }

    override fun update(entity: HomeScreenData) {
        store.set("HomeScreenData", Json.encodeToString(HomeScreenData.serializer(), entity))
    }

    override fun findAll(): MutableList<HomeScreenData>? {

        return null
    }

    override fun findById(id: Int): HomeScreenData {
        TODO("Not yet implemented")
    }

    /**
     * A stored string that isn't valid HomeScreenData JSON makes decodeFromString throw rather
     * than return null.
     */
    override fun findOne(): HomeScreenData? {

        val rp = store.string(key = "HomeScreenData")
        if (rp != null) {
            return Json.decodeFromString(HomeScreenData.serializer(), rp)
        } else AppLogger.log("HomeScreenData not found in local storage")
        return null
    }

    /**
     * Removes every key in the store, not just "HomeScreenData".
     */
    override fun deleteAll() {
        store.clear()
    }
    override fun delete(entity: HomeScreenData) {

        AppLogger.log("not implemented : please use deleteAll")
    }

}
