/*
 * Wraps the given Google sign-in function and calls it unchanged when invoked.
 */
package com.fenriria.tripturbo.android.features.login

internal class SignInWithGoogleAction(private val signInWithGoogle: () -> Unit) : () -> Unit {
    override fun invoke() {
        signInWithGoogle.invoke()
    }
}
