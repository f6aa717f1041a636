/*
 * Shared screen state for progress and messages, each held in a nullable flow that the screen
 * observes.
 */
package com.fenriria.tripturbo.android.framework

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Base of the states of the screen models: a progress and a message that the screen shows while
 * their run is true.
 */
open class BaseState {
    data class Progress(val run: Boolean = false)
    data class Message(val message: String? = null, val run: Boolean = false)

    /**
     * Null until progress is first reported.
     */
    val showProgress: MutableStateFlow<Progress?> = MutableStateFlow(null)
    val showMessage: MutableStateFlow<Message?> = MutableStateFlow(null)
}
