/*
 * Function object whose invoke does nothing, usable wherever a () -> Unit is required.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail

private object NoOpAction : () -> Unit {
    override fun invoke() {}
}
