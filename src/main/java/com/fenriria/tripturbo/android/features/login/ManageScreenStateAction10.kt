/*
 * A function object whose invoke does nothing when called.
 */
package com.fenriria.tripturbo.android.features.login

private object ManageScreenStateAction10 : () -> Unit {
    override fun invoke() {

    }
}
