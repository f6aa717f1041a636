/*
 * Private no-argument callback that returns immediately without any effect.
 */
package com.fenriria.tripturbo.android.features.customer.editProfile

private object ScaffoldScreenEmptyAction2 : () -> Unit {
    override fun invoke() {}
}
