/*
 * Declares the remember-me actions a screen can trigger on the session.
 */
package com.fenriria.tripturbo.android.features.sharedvm

interface ISession {
    fun onSaveRememberMe(username:String,password:String)
    fun onRemoveRememberMe()
    fun checkRememberMe()
}
