/*
 * Stand-in for KVault (com.liftric:kvault), the key-value store the app keeps its session in: the library
 * is not served for Android here. Only the members the app calls, storing for real in SharedPreferences.
 */
package com.liftric.kvault

import android.content.Context

class KVault(context: Context, fileName: String) {
    /**
     * Plain SharedPreferences here; KVault itself encrypts through EncryptedSharedPreferences.
     */
    private val prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    fun set(key: String, value: String) {
        prefs.edit().putString(key, value).commit()
    }

    fun string(key: String): String? = prefs.getString(key, null)

    fun clear() {
        prefs.edit().clear().commit()
    }
}
