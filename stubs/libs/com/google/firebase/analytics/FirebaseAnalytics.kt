/*
 * Stand-in for FirebaseAnalytics (play-services-measurement-api), the analytics service: it needs Google's
 * services and servers, which can't be had here. This class takes the library's place (same name) with only
 * the members the app calls: a logged event is printed to the log, nothing is sent.
 */
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        // Prints to stderr only, where the library queues the event for Firebase.
        System.err.println("analytics stand-in: event " + name + " " + params)
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
