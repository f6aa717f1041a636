/*
 * Keeps remember-me credentials in the global preferences and reports results through
 * SessionState. The UI calls the lazily built ISession object, and each call starts a coroutine in
 * viewModelScope that runs one of the private helpers. Saving and reading both decode the Global
 * JSON stored under the global manager's TAG. Saving then sets the flag and credentials and
 * re-encodes the JSON. Checking publishes the decoded value in isGlobal and pushes the state.
 * responseToState turns failed AppResult statuses into an error state.
 */
package com.fenriria.tripturbo.android.features.sharedvm

import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.fenriria.tripturbo.PrefManager
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.domain.Global
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.sharedpreferences.BasePrefManager

import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class SessionVM(val application: MainApplication, val repository: UserRepo) :
    BaseVM<SessionState>() {
    /**
     * Built on first access. Its coroutines are cancelled when viewModelScope ends.
     */
    val composeViewModel: ISession by lazy {
        object : ISession {
            override fun onSaveRememberMe(username: String, password: String) {
                AppLogger.log("clicked Login session Vm")
                viewModelScope.launch {
                    saveRememberMe(username, password)
                }

            }

            override fun onRemoveRememberMe() {
                viewModelScope.launch {
                    removeRememberMe()
                }
            }

            override fun checkRememberMe() {
                viewModelScope.launch {
                    // isGlobal is set before setState, so observers receive the new value with the
                    // pushed state.
                    state.isGlobal.value = SessionScreenState.setGlobal(true, getRememberMe())
                    setState(state)
                }
            }

        }
    }

    /**
     * Stores the remember-me credentials as JSON in the global preferences.
     */
    private fun saveRememberMe(username: String, password: String) {
        val globalManager: BasePrefManager<Global, Int>? = PrefManager.createManager(application)?.globalManager
        var global: Global? = null
        if (globalManager != null) {
            // A null result means nothing has been saved, so global stays null.
            val stored = globalManager.store.string(globalManager.TAG)
            if (stored != null) {
                // The nullable serializer decodes a stored JSON null as a null Global, and the
                // fallback below then covers it.
                global = Json.decodeFromString(Global.serializer().nullable, stored)
            } else {
                AppLogger.log("Session is inactive")
            }
        }
        // This is reached when there is no manager, no stored string, or a stored null. A decoded
        // Global keeps its other fields.
        if (global == null) {
            global = Global()
        }
        global.isRememberMe = true
        global.username = username
        global.password = password
        // Without a manager the updated Global is built but never persisted.
        if (globalManager != null) {
            AppLogger.log("persist inside bfm")
            val encoded = Json.encodeToString(Global.serializer(), global)
            globalManager.store.set(globalManager.TAG, encoded)
        }
    }

    /**
     * Uses the same read path as saveRememberMe but creates no default. It returns null when the
     * manager or the stored string is missing.
     */
    private fun getRememberMe(): Global? {
        val globalManager: BasePrefManager<Global, Int>? = PrefManager.createManager(application)?.globalManager
        var global: Global? = null
        if (globalManager != null) {
            val stored = globalManager.store.string(globalManager.TAG)
            if (stored != null) {
                global = Json.decodeFromString(Global.serializer().nullable, stored)
            } else {
                AppLogger.log("Session is inactive")
            }
        }
        return global
    }

    private fun removeRememberMe() {
        // The safe calls make this do nothing when createManager or globalManager is null.
        PrefManager.createManager(application)?.globalManager?.deleteAll()
    }
    /**
     * Serializes the session and screenState flow values with Gson, not the flows themselves.
     */
    override fun logState(state: SessionState) {
        AppLogger.log(
            "setState log " + Gson().toJson(state.session.value) + "  " +
                    Gson().toJson(state.screenState.value)
        )
    }

    override fun onCleared() {
        AppLogger.log("data cleared!")
    }

    /**
     * Handles error messages and responses
     */
    override fun <T> responseToState(it: AppResult<T>) {
        // The four failure statuses are handled the same way. Every other status leaves the state
        // untouched and pushes nothing.
        when (it.status) {
            AppResult.Status.ERROR -> {
                // The !! throws if an ERROR result arrives without an error value. The other
                // branches only concatenate it.
                AppLogger.log("error:"+ it.error!!)
                state as SessionState
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet"+ it.error)
                state as SessionState
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception "+ it.error)
                state as SessionState
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception "+ it.error)
                state as SessionState
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            else -> {
            }
        }
    }

    /**
     * Starts with a null session, a null isGlobal and an EMPTY screenState.
     */
    override fun initState(): SessionState {
        return SessionState()
    }
}
