/*
 * Stand-in for FirebaseMessaging (com.google.firebase:firebase-messaging), the push service: it needs Google's
 * services and their servers, which can't be had here, and never hands out a token. This class takes the
 * library's place (same name) with only the members the app calls: the device token is made once and kept in
 * the app's SharedPreferences. Nothing is sent anywhere and no push arrives.
 */
package com.google.firebase.messaging

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    val token: Task<String>
        get() {
            val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context
            val prefs = app.getSharedPreferences("push_token", Context.MODE_PRIVATE)
            // A random UUID saved once in preferences, whereas the library's token is issued by
            // Firebase servers, so no push can reach it.
            val token = prefs.getString("token", null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString("token", it).commit() }
            return Tasks.forResult(token)
        }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
