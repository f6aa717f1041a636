/*
 * Private no-argument callback with an empty body, doing nothing.
 */
package com.fenriria.tripturbo.android.features.customer.editProfile

private object ScaffoldScreenEmptyAction1 : () -> Unit {
    override fun invoke() {}
}
