/*
 * Wraps the given Facebook sign-in function and calls it unchanged when invoked.
 */
package com.fenriria.tripturbo.android.features.login

internal class SignInWithFacebookAction(private val signInWithFaceBook: () -> Unit) : () -> Unit {
    override fun invoke() {
        signInWithFaceBook.invoke()
    }
}
