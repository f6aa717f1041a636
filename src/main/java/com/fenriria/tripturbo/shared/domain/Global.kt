/*
 * Serializable holder of a remember-me flag, username and password, plus two companion string
 * constants.
 */
package com.fenriria.tripturbo.shared.domain

import kotlinx.serialization.Serializable

@Serializable
class Global {
    var isRememberMe = false
    var username = ""
    var password = ""

    companion object {
        val TAG = Global::class.simpleName ?: "global"
        val GLOBAL = "GLOBAL"
    }
}
