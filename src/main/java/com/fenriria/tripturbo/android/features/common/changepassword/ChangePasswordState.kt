/*
 * Concrete view state holding the current, new and repeated password text, each as a flow that
 * starts as an empty string.
 */
package com.fenriria.tripturbo.android.features.common.changepassword

import com.fenriria.tripturbo.android.framework.ViewState

import kotlinx.coroutines.flow.MutableStateFlow

class ChangePasswordState: ChangePasswordScreenState(), ViewState<ChangePasswordState> {

    val currentPassword: MutableStateFlow<String> = MutableStateFlow("")
    val newPassword: MutableStateFlow<String> = MutableStateFlow("")
    val rePassword: MutableStateFlow<String> = MutableStateFlow("")


}
