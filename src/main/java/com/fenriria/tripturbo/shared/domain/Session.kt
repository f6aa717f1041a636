/*
 * Serializable session state holding the current user, a list of users and an active flag.
 */
package com.fenriria.tripturbo.shared.domain

import kotlinx.serialization.Serializable

@Serializable
class Session {
    var user: User? = null
    var userList: ArrayList<User> = arrayListOf()
    var isSessionActive: Boolean = false

    companion object {
        /**
         * Falls back to "session" when simpleName is null.
         */
        val TAG = Session::class.simpleName ?: "session"
        val USER = "USER"
    }
}
