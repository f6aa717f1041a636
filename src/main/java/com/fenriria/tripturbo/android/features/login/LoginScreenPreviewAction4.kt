/*
 * A function object whose invoke does nothing when called.
 */
package com.fenriria.tripturbo.android.features.login

private object LoginScreenPreviewAction4 : () -> Unit {
    override fun invoke() {

    }
}
