/*
 * Holds the login screen's fields as separate MutableStateFlows so each can be observed on its
 * own. Text fields start empty, flags start false and both user objects start null.
 */
package com.fenriria.tripturbo.android.features.login

import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.domain.User
import com.fenriria.tripturbo.shared.domain.UserDetail
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.Serializable

class LoginState : LoginScreenState(), ViewState<LoginState>, Serializable {
    val userName = MutableStateFlow("")
    val password = MutableStateFlow("")
    val rememberMe = MutableStateFlow(false)
    val onForgotPassword = MutableStateFlow(false)
    val userDetail = MutableStateFlow<UserDetail?>(null)
    val user = MutableStateFlow<User?>(null)
    val isEmailVerified = MutableStateFlow(false)
}
