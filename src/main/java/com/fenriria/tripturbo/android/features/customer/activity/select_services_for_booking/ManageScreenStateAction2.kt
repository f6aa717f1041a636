/*
 * Singleton () -> Unit whose invoke has an empty body.
 */
package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

internal object ManageScreenStateAction2 : () -> Unit {
    override fun invoke() {}
}
