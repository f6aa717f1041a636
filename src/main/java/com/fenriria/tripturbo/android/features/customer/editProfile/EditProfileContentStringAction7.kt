/*
 * Private callback that accepts a String and ignores it entirely.
 */
package com.fenriria.tripturbo.android.features.customer.editProfile

private object EditProfileContentStringAction7: (String)->Unit{
    override fun invoke(it: String) {}
}
