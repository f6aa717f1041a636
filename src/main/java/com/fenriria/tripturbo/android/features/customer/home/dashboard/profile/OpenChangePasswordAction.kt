/*
 * Starts the change-password screen each time it is invoked; as a plain () -> Unit, it can be
 * passed wherever a click callback is expected.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.profile

import android.content.Context
import android.content.Intent

import com.fenriria.tripturbo.android.features.common.changepassword.ChangePasswordActivity

internal class OpenChangePasswordAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        Intent(context, ChangePasswordActivity::class.java).apply {
            context.startActivity(
                this,
            )
        }
    }
}
