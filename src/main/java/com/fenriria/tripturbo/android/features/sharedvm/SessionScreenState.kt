/*
 * Models the session screen's state. Every instance, including each nested data-class subclass,
 * carries its own isGlobal flow, which holds the latest remember-me lookup, and a screenState flow
 * that starts at EMPTY.
 */
package com.fenriria.tripturbo.android.features.sharedvm

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.domain.Global
import com.fenriria.tripturbo.shared.domain.Session

import java.io.Serializable

import kotlinx.coroutines.flow.MutableStateFlow

sealed class SessionScreenState : ScreenState(), Serializable {
    var isGlobal = MutableStateFlow<setGlobal?>(null)
    var screenState = MutableStateFlow<ScreenState>(EMPTY)


    /**
     * run marks that a lookup finished, even when global is null because nothing was stored.
     */
    data class setGlobal(var run: Boolean = false, val global: Global?=null) :
        SessionScreenState()

    data class setSession(
        val session: Session?,
    ) : SessionScreenState()


}
