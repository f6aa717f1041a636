/*
 * Keeps one screen state per view model. Calling setState, or assigning state, stores the value in
 * the flow the UI collects and then passes it to logState.
 */
package com.fenriria.tripturbo.android.framework

import androidx.lifecycle.ViewModel
import com.fenriria.tripturbo.shared.framework.AppResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Base of the screens' view models: holds the screen state S and publishes it through uiStateUI.
 * The first state comes from initState(), taken on first use (after the subclass is built).
 */
abstract class BaseVM<S> : ViewModel() {

    private val uiState: MutableStateFlow<S> by lazy { MutableStateFlow(initState()) }

    val uiStateUI: StateFlow<S> get() = uiState

    var state: S
        get() = uiState.value
        /**
         * Renamed on the JVM because the setter's default name would clash with setState(S) below.
         */
        @JvmName("assignState")
        set(value) = setState(value)

    /**
     * Called with no argument, it stores the current state again. The flow emits nothing for an
     * equal value, but logState still runs.
     */
    fun setState(state: S = this.state) {
        uiState.value = state
        logState(state)
    }

    abstract fun initState(): S

    abstract fun logState(state: S)

    abstract fun <T> responseToState(it: AppResult<T>)
}
