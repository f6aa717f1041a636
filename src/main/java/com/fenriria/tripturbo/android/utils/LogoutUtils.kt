/*
 * Clears the stored session through the SharedSessionManager returned by
 * SessionManager.createManager. logout also reopens LoginActivity and finishes the current
 * activity's task stack, while removeSession only deletes the data. Both do nothing when no
 * manager is returned or findOne finds no stored record.
 */
package com.fenriria.tripturbo.android.utils

import android.content.Context
import android.content.Intent
import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.login.LoginActivity
import com.fenriria.tripturbo.shared.sharedpreferences.SharedSessionManager

class LogoutUtils {

    companion object {

        fun logout(context: Context) {
            val sharedPrefs: SharedSessionManager? =
                SessionManager.createManager(context)
            if (sharedPrefs?.findOne() != null) {
                sharedPrefs.deleteAll()
                val intent = Intent(context, LoginActivity::class.java)
                // Combining CLEAR_TASK with NEW_TASK drops the existing back stack, so Back cannot
                // return to screens from before the logout.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                context.getActivity()?.finishAffinity()
            }
        }

        fun removeSession(context: Context) {
            val sharedPrefs: SharedSessionManager? =
                SessionManager.createManager(context)
            if (sharedPrefs?.findOne() != null) {
                sharedPrefs.deleteAll()
            }
        }
    }

    interface LogoutListener {
        fun onLogout()
    }
}
