/*
 * A callback with no effect, usable where a no-argument action is required.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.pricing

private object ManageScreenStateAction5 : () -> Unit {
    override fun invoke() {}
}
