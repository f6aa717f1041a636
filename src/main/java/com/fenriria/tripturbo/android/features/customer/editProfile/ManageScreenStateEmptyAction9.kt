/*
 * Private no-argument callback; calling it performs no work or side effect.
 */
package com.fenriria.tripturbo.android.features.customer.editProfile

private object ManageScreenStateEmptyAction9: ()->Unit{
    override fun invoke() {}
}
