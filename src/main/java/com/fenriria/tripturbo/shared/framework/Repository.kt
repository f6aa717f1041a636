/*
 * Storage contract for entities of type T keyed by ID, with every lookup nullable.
 */
package com.fenriria.tripturbo.shared.framework

interface Repository<T, ID> {
    fun persist(entity: T)
    fun update(entity: T)
    fun findOne(): T?
    fun findAll(): List<T>?
    fun findById(id: ID): T?
    fun delete(entity: T)
    fun deleteAll()
}
