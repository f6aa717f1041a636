/*
 * Stateless () -> Unit whose invoke returns without doing anything.
 */
package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

internal object ExtraPriceAction : () -> Unit {
    override fun invoke() {}
}
