/*
 * Starts Google sign-in, asking for the email and a server auth code for the client id in
 * R.string.gcp_id. The sign-in intent goes to a Compose result launcher, and that launcher's
 * callback receives the outcome.
 */
package com.fenriria.tripturbo.android.utils

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.fenriria.tripturbo.android.R

object SocialLoginUtils {
    fun launchWithGoogle(
        context: Context,
        googleLoginResult: ManagedActivityResultLauncher<Intent, ActivityResult>
    ) {

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestServerAuthCode(context.getString(R.string.gcp_id))
            .build()

        val googleSignActivity = GoogleSignIn.getClient(context, gso)
        // Signing out first clears the cached account, so the account picker is shown again rather
        // than reusing the last choice.
        googleSignActivity.signOut()
        val signInIntent: Intent = googleSignActivity.signInIntent
        googleLoginResult.launch(signInIntent)
    }
}
