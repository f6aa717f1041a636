/*
 * Singleton no-argument callback that does nothing when invoked.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.select_room

object ExtrasItemEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
