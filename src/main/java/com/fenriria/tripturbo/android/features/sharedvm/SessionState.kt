/*
 * Concrete view state used by SessionVM. It adds a nullable session flow to the inherited isGlobal
 * and screenState flows.
 */
package com.fenriria.tripturbo.android.features.sharedvm

import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.domain.Session

import java.io.Serializable

import kotlinx.coroutines.flow.MutableStateFlow

class SessionState : SessionScreenState(), ViewState<SessionState>, Serializable {
    var session = MutableStateFlow<Session?>(null)

}
