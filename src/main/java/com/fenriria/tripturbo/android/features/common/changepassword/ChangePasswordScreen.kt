/*
 * Builds a Jetpack Compose change-password form that reads its fields and status flags from a
 * ChangePasswordVM state and sends a ChangePasswordRequest when the form passes its checks.
 * ChangePasswordScreen collects the state flows and passes the current values to two places.
 * ManageScreenState shows the progress, error or success feedback, and ScaffoldScreen lays out the
 * form. The password fields write straight into the state's mutable flows, and the save button
 * runs onValidField before any request is built. On success the screen opens the customer
 * dashboard activity and then clears the success flag.
 */
package com.fenriria.tripturbo.android.features.common.changepassword

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.PasswordCompo
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.ChangePasswordRequest
import kotlinx.coroutines.delay

@Composable
fun ChangePasswordScreen(
    navHostController: NavHostController,
    viewModel: ChangePasswordVM
) {
    val context = LocalContext.current
    // The inner flows are read from whatever state object uiStateUI currently holds, so each flag
    // is collected separately and recomposes this screen when it changes.
    val uiState = viewModel.uiStateUI.collectAsState()
    val isLoading = uiState.value.isLoading.collectAsState()
    val isError = uiState.value.isError.collectAsState()
    val onChangePassword = uiState.value.onChangePassword.collectAsState()
    // The state is passed as a lambda so the dialog's OK handler and the success effect read the
    // latest state object when they run, not the one seen at composition.
    ManageScreenState(
        context,
        { uiState.value },
        isLoading.value,
        isError.value,
        navHostController,
        onChangePassword.value
    )
    ScaffoldScreen({ uiState.value }, context, viewModel.composeViewModel)
}

@Composable
fun ScaffoldScreen(
    uiState: () -> ChangePasswordState,
    context: Context,
    composeViewModel: IChangePassword
) {
    Scaffold(
        topBar = {},
        content = { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .background(Color.White)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            )
            {
                ChangePasswordContent({ uiState() }, {
                    // The request is built only after validation passes, from the flow values at
                    // the moment of the click. For example, with old password "a" and an empty new
                    // password, onValidField reports invalid_new_password and returns false, so
                    // nothing is sent.
                    if (onValidField(context, uiState, composeViewModel)) {
                        val request = ChangePasswordRequest()
                        request.oldPassword = uiState().currentPassword.value
                        request.newPassword = uiState().newPassword.value
                        request.confirmPassword = uiState().rePassword.value
                        composeViewModel.eventOnSendRequest(request)
                    }

                })
            }

        })

}

/**
 * Checks the fields in a fixed order (current, new, confirm) and reports only the first empty one
 * through eventOnValidation, returning true only when all three are non-empty. Only emptiness is
 * tested, so a single space counts as filled.
 */
fun onValidField(
    context: Context,
    state: () -> ChangePasswordState,
    composeViewModel: IChangePassword
): Boolean {
    if (state().currentPassword.value.isEmpty()) {
        composeViewModel.eventOnValidation(context.getString(R.string.invalid_old_password))
        return false
    }
    if (state().newPassword.value.isEmpty()) {
        composeViewModel.eventOnValidation(context.getString(R.string.invalid_new_password))
        return false
    }
    if (state().rePassword.value.isEmpty()) {
        composeViewModel.eventOnValidation(context.getString(R.string.invalid_re_password))
        return false
    }
    return true
}

@Composable
private fun ChangePasswordContent(
    uiState: () -> ChangePasswordState,
    onValid: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    // A tap anywhere on the column clears focus with force=true, which drops focus from whichever
    // password field holds it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                detectTapGestures(onTap = {
                    focusManager.clearFocus(true)
                })
            }
            .verticalScroll(rememberScrollState())
            .padding(start = 8.dp, top = 1.dp, end = 8.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {
        Spacer(modifier = Modifier.padding(vertical = 1.dp))
        Text(
            text = stringResource(R.string.old_password),
            modifier = Modifier.padding(start = 8.dp, top = 8.dp),
            fontSize = 16.sp, fontWeight = FontWeight.Bold
        )
        // Each PasswordCompo shows the collected flow value and writes every edit back into the
        // same MutableStateFlow. The state object therefore owns the field contents, and they
        // persist as long as that object does.
        PasswordCompo(
            stringResource(R.string.old_password),
            stringResource(id = R.string.password),
            uiState().currentPassword.collectAsState().value,
            { uiState().currentPassword.value = it })
        Spacer(modifier = Modifier.padding(vertical = 4.dp))
        Text(
            text = stringResource(R.string.new_password),
            modifier = Modifier.padding(start = 8.dp, top = 8.dp),
            fontSize = 16.sp, fontWeight = FontWeight.Bold
        )
        PasswordCompo(
            stringResource(R.string.new_password),
            stringResource(id = R.string.password),
            uiState().newPassword.collectAsState().value,
            { uiState().newPassword.value = it })
        Spacer(modifier = Modifier.padding(vertical = 4.dp))
        Text(
            text = stringResource(R.string.confirm_password),
            modifier = Modifier.padding(start = 8.dp, top = 8.dp),
            fontSize = 16.sp, fontWeight = FontWeight.Bold
        )
        PasswordCompo(
            stringResource(R.string.confirm_password),
            stringResource(id = R.string.password),
            uiState().rePassword.collectAsState().value,
            { uiState().rePassword.value = it })
        Spacer(modifier = Modifier.padding(vertical = 8.dp))
        // The click only calls the onValid lambda supplied by ScaffoldScreen, which holds the
        // validation and sending logic.
        ButtonCompo(
            stringResource(R.string.save),
            onClick = { onValid() },
        )
    }
}

@Composable
fun ManageScreenState(
    context: Context,
    uiState: () -> ChangePasswordState,
    loading: ScreenState.LOADING?,
    error: ScreenState.ERROR?,
    navHostController: NavHostController,
    success: ChangePasswordScreenState.OnChangePasswordSuccess?,
) {
    // The three checks are independent, so if several flags are set at once, the progress screen,
    // the dialog and the success effect can all be active together.
    if (loading != null && loading.run) {
        ProgressScreen(navHostController, stringResource(R.string.sending_request))
    }
    if (error != null && error.run) {
        // OK writes ERROR(false) back to the state, which removes the dialog on the next
        // composition; dismissing by back does nothing.
        DialogMessage(
            isDialogMessageOpen = error.run,
            message = error.error.toString(),
            onClickOK = {
                uiState().isError.value = ScreenState.ERROR(false)
            },
            onClickCancel = {})
    }
    if (success != null && success.run) {
        // Keyed on Unit, the effect starts once when the success branch enters composition. It
        // shows the toast, waits 2000 ms, starts the dashboard activity, and only then writes
        // OnChangePasswordSuccess(false, null). That write removes the branch and cancels the
        // effect if it is still running.
        LaunchedEffect(Unit) {
            Toast.makeText(context, "Password Changed Successfully", Toast.LENGTH_LONG).show()
            delay(2000)
            // The Intent carries no flags, so the dashboard is started on top of the current
            // activity stack.
            context.startActivity(
                Intent(
                    context,
                    CustomerDashBoardVMActivity::class.java
                )
            )
            uiState().onChangePassword.value =
                ChangePasswordScreenState.OnChangePasswordSuccess(false, null)
        }
    }
}

/**
 * This preview has an empty body and renders nothing.
 */
@Composable
@Preview
fun InitDependency() {

}
