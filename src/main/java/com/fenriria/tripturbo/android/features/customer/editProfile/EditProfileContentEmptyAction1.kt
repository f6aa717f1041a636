/*
 * Private no-argument callback whose invocation does nothing at all.
 */
package com.fenriria.tripturbo.android.features.customer.editProfile

private object EditProfileContentEmptyAction1: ()->Unit{
    override fun invoke() {}
}
