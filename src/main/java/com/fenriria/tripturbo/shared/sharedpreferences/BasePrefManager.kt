/*
 * Keeps a single JSON string in a KVault under the key passed in as TAG. The string can be written
 * as raw JSON, through an explicit serializer, or through reified generic helpers that look up a
 * serializer for the requested type at the call site. Each write replaces whatever is held under
 * TAG, so persist and update have the same effect. Reads return null and log when nothing is
 * stored under TAG. Decoding uses the default Json configuration, so a stored string that doesn't
 * match the requested type makes decodeFromString throw.
 */
package com.fenriria.tripturbo.shared.sharedpreferences

import com.liftric.kvault.KVault
import com.fenriria.tripturbo.shared.framework.BasePrefRepo
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class BasePrefManager<T : Any, ID>(val store: KVault, val TAG : String) : BasePrefRepo<T, ID> {
    init {
        AppLogger.log("inside basePrefManager init")
    }

    @Throws(Exception::class)
    fun iosPersist(jsonData: String) {
        AppLogger.log("persist inside base pref manager -> ${jsonData}")
        store.set(TAG, jsonData)

    }

    @Throws(Exception::class)
    fun iosPersist(serializer: KSerializer<Any> ,entity: T) {
        AppLogger.log("persist inside base pref manager -> ${Json.encodeToString(serializer, entity)}")
        store.set(TAG, Json.encodeToString(serializer, entity))

    }

    /**
     * Returns the stored JSON undecoded, leaving parsing to the caller.
     */
    @Throws(Exception::class)
    fun iosFindOne(): String? {
        val rp = store.string(key = TAG)
        if (rp != null) {
            return rp
        } else AppLogger.log("Session is inactive")
        return null
    }

    @Throws(Exception::class)
    inline fun <reified M : Any> persist(entity: M) {
        AppLogger.log("persist inside bfm -> ${Json.encodeToString(Json.serializersModule.serializer<M>(), entity)}")
        return store.set(TAG, Json.encodeToString(Json.serializersModule.serializer<M>(), entity))
    }
    inline fun <reified M : Any>  update(entity: M) {
        return store.set(TAG, Json.encodeToString(Json.serializersModule.serializer<M>(), entity))
    }
    /**
     * This method's own T shadows the class type parameter, so a caller can ask for any
     * serializable type whatever T the manager was built with.
     */
    inline fun <reified T> findById(): T? {
        val rp = store.string(key = TAG)
        if (rp != null) {
            return Json.decodeFromString(Json.serializersModule.serializer<T>(), rp)
        } else AppLogger.log("Session is inactive")
        return null
    }

    inline fun <reified T> findOne(): T? {
        val rp = store.string(key = TAG)
        if (rp != null) {
                    return Json.decodeFromString<T?>(Json.serializersModule.serializer<T?>(), rp)
        } else AppLogger.log("Session is inactive")
        return null
    }



    override fun  delete(entity: T) {

        AppLogger.log("not implemented : please use deleteAll")
    }

    override fun findAll(): MutableList<T>? {

        return null
    }

   /**
    * Removes every key in the store, not only TAG.
    */
   override fun deleteAll() {
        store.clear()
    }

    override fun <T> findById(id: ID): T? {
      return null
    }


}
