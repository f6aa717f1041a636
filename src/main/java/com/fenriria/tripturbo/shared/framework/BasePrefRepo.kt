/*
 * Storage operations over entities of type T identified by ID.
 */
package com.fenriria.tripturbo.shared.framework

interface BasePrefRepo<T, ID> {
    fun delete(entity: T)
    fun findAll(): MutableList<T>?
    fun deleteAll()
    fun <T> findById(id: ID): T?
}
