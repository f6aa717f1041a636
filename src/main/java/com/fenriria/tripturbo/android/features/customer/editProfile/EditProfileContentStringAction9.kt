/*
 * Private String callback; invoking it has no effect on anything.
 */
package com.fenriria.tripturbo.android.features.customer.editProfile

private object EditProfileContentStringAction9: (String)->Unit{
    override fun invoke(it: String) {}
}
