/*
 * Stand-in for FirebaseCrashlytics (com.google.firebase:firebase-crashlytics), the crash-report service: it
 * needs an initialised FirebaseApp and Google's servers, which can't be had here. This class takes the
 * library's place (same name; the library's own `Firebase.crashlytics` reaches it through getInstance) with
 * only the members the app calls: a recorded exception is printed to the log, nothing is sent.
 */
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    fun recordException(throwable: Throwable) {
        // Prints to stderr only, where the library stores the report for upload to Firebase.
        System.err.println("crashlytics stand-in: " + throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
