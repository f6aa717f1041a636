/*
 * Renders a Compose form where the user enters an OTP and a new password twice, then submits a
 * password reset. ForgotPasswordScreen collects the view model's state flows and seeds the view
 * model once with the mobile number and user id. It then passes a lambda over the same state to
 * ManageScreenState and ScaffoldScreen. The text fields write straight into the state's flows, and
 * the submit button runs onValid, which reports the first failed check through eventOnValidation
 * and calls sendPasswordRecoveryRequest only when every check passes. ManageScreenState turns the
 * loading, error and success flags into a progress overlay, an error dialog, or a toast followed
 * by a switch to LoginActivity.
 */
package com.fenriria.tripturbo.android.features.common.forgotpassword

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Numbers
import androidx.compose.material.icons.filled.Phone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.component.BrandLogoCompo
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import com.fenriria.tripturbo.android.component.PasswordCompo
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.login.LoginActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.delay

/**
 * Shows overlays for the three nullable states, each only when it is non-null and its run flag is
 * true. The checks do not depend on each other, so a loading overlay and an error dialog can both
 * be on screen at once.
 */
@Composable
private fun ManageScreenState(
    context: Context,
    uiState: () -> ForgotPasswordState,
    controller: NavHostController,
    success: ForgotPasswordScreenState.OnSuccess?,
    error: ScreenState.ERROR?,
    loading: ScreenState.LOADING?
) {
    loading?.let {
        if (it.run) {
            ProgressScreen(controller, stringResource(R.string.sending_request))
        }
    }
    // Cancel sets isError to ERROR(false), so the dialog leaves on the next recomposition. OK has
    // an empty handler, so only Cancel closes the dialog.
    error?.let {
        if (it.run) {
            DialogMessage(
                isDialogMessageOpen = it.run,
                message = it.error.toString(),
                onClickCancel = { uiState().isError.value = ScreenState.ERROR(false) },
                onClickOK = { }
            )
        }
    }
    success?.let {
        if (it.run) {
            // Keyed on Unit, this effect starts once each time the success branch enters
            // composition and is cancelled if the branch leaves first. The 2000 ms delay gives the
            // toast time to appear before the screen changes.
            LaunchedEffect(Unit) {
                Toast.makeText(context, "Password Changed Successfully", Toast.LENGTH_LONG).show()
                delay(2000)
                val goto = Intent(context, LoginActivity::class.java)
                context.startActivity(goto)

                // finishAffinity finishes this activity and the ones below it in the task that
                // share its affinity, so Back from the login screen does not come back here.
                context.getActivity()?.finishAffinity()
                // Resetting the success flag removes this branch from composition. A later
                // OnSuccess(true, …) then starts a new effect instead of being ignored.
                uiState().onChangePassword.value =
                    ForgotPasswordScreenState.OnSuccess(false, null)
            }

        }
    }
}

/**
 * Runs the checks in a fixed order: OTP, password, confirm password, then equality. The first
 * failure sends its message to eventOnValidation and returns false, so each click shows at most
 * one message. For example, otp "1234", password "abc" and confirm "" stop at the third check with
 * please_enter_confirm_password. The mobile field is not checked.
 */
private fun onValid(
    uiState: () -> ForgotPasswordState,
    context: Context,
    composeViewModel: IForgotPassword
): Boolean {

    if (uiState().otp.value.isNullOrEmpty()) {
        val errorMessage = context.getString(R.string.please_enter_otp)
        composeViewModel.eventOnValidation(errorMessage)
        return false
    }
    if (uiState().password.value.isNullOrEmpty()) {
        val errorMessage = context.getString(R.string.please_enter_password)
        composeViewModel.eventOnValidation(errorMessage)
        return false
    }
    if (uiState().conformPassword.value.isNullOrEmpty()) {
        val errorMessage = context.getString(R.string.please_enter_confirm_password)
        composeViewModel.eventOnValidation(errorMessage)
        return false
    }
    // This is reached only when both values are non-empty, and the comparison is exact and
    // case-sensitive. For example, "Abc" and "abc" fail here.
    if (uiState().password.value != uiState().conformPassword.value) {
        val errorMessage = context.getString(R.string.confirm_password_doesnot_match_password)
        composeViewModel.eventOnValidation(errorMessage)
        return false
    }
    return true
}


/**
 * Draws the form. Each field reads and writes state through the uiState lambda, and the submit
 * button forwards to onValid without checking anything itself.
 */
@Composable
fun ScaffoldScreen(
    context: Context,
    uiState: () -> ForgotPasswordState,
    onValid: () -> Unit,
    navHostController: NavHostController
) {

    val focusManager = LocalFocusManager.current
    Box(modifier = Modifier.background(colorResource(R.color.white))) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    detectTapGestures(
                        onTap = {
                            // Clear focus when tapped outside of text field
                            focusManager.clearFocus(true)
                        }
                    )
                }
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 1.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {


                BrandLogoCompo(
                    navHostController = navHostController,
                    logoWidth = 75.dp,
                    logoHeight = 75.dp
                )
            }


            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 4.dp, end = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    stringResource(R.string.create_new_password),
                    fontWeight = FontWeight.Bold,
                    fontSize = MaterialTheme.typography.h6.fontSize
                )
                Text(
                    stringResource(R.string.please_enter_otp),
                    fontWeight = FontWeight.Light,
                    fontSize = MaterialTheme.typography.body1.fontSize
                )

                Spacer(Modifier.padding(vertical = 16.dp))
                Text(
                    "email Address",
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(start = 8.dp, top = 8.dp),
                    fontSize = 16.sp
                )

                // This field shows whatever the mobile flow holds. Its onValueChanged ignores
                // typed input, so its content comes only from the view model through
                // setPhoneNumber.
                OutlinedTextFieldCompo(
                    placeholderText = "Type your email address",
                    value = uiState().mobile.collectAsState().value,
                    imageVector = Icons.Filled.Phone,
                    onValueChanged = { },
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Next,
                    keyboardActions = KeyboardActions(
                        onNext = {
                            // Move focus to the next text field
                            focusManager.moveFocus(FocusDirection.Down)
                        }
                    )
                )




                Text(
                    "OTP",
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(start = 8.dp, top = 8.dp),
                    fontSize = 16.sp
                )

                // Done on the OTP keyboard clears focus instead of moving to the password field,
                // so the user has to tap the next field.
                OutlinedTextFieldCompo(
                    placeholderText = stringResource(R.string.otp),
                    value = uiState().otp.collectAsState().value,
                    imageVector = Icons.Filled.Numbers,
                    onValueChanged = { uiState().otp.value = it },
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                    keyboardActions = KeyboardActions(
                        onDone = {
                            // Hide keyboard when IME action is done
                            focusManager.clearFocus()
                        }
                    )
                )

                Text(
                    stringResource(R.string.new_password),
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(start = 8.dp, top = 8.dp),
                    fontSize = 16.sp
                )

                // This first password field passes no imeAction or keyboardActions, so it uses
                // PasswordCompo's defaults.
                PasswordCompo(
                    placeholderText = stringResource(R.string.password),
                    password = uiState().password.collectAsState().value,
                    onPasswordChanged = { uiState().password.value = it }
                )

                Text(
                    stringResource(R.string.confirm_password),
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(start = 8.dp, top = 8.dp),
                    fontSize = 16.sp
                )
                // This is the last field. Done hides the keyboard but does not submit, so the
                // button is the only way to send.
                PasswordCompo(
                    placeholderText = stringResource(R.string.confirm_password),
                    password = uiState().conformPassword.collectAsState().value,
                    onPasswordChanged = { uiState().conformPassword.value = it },
                    imeAction = ImeAction.Done,
                    keyboardActions = KeyboardActions(
                        onDone = {
                            // Hide keyboard when IME action is done
                            focusManager.clearFocus()
                        }
                    )
                )

                Spacer(Modifier.padding(vertical = 8.dp))
                // The click is logged and then passed to the onValid lambda that
                // ForgotPasswordScreen supplies.
                Button(
                    onClick = {
                        AppLogger.log("onclicked")
                        onValid()
                    },
                    colors = ButtonDefaults.buttonColors(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp, bottom = 8.dp)
                ) {
                    Text(stringResource(R.string.submit))
                }
            }
        }
    }
}

/**
 * Because the effect is keyed on Unit, setPhoneNumber runs once when this first enters
 * composition. If mobile or userId change later while it stays composed, the view model does not
 * receive the new values.
 */
@Composable
fun InitDependency(
    mobile: String,
    userId: String,
    composeViewModel: IForgotPassword
) {
    LaunchedEffect(Unit) {
        composeViewModel.setPhoneNumber(
            mobile,
            userId
        )
    }
}


/**
 * Entry composable for the screen. The mobile and userId arguments reach the view model only
 * through InitDependency.
 */
@Composable
fun ForgotPasswordScreen(
    navHostController: NavHostController,
    viewModel: ForgotPasswordVM,
    mobile: String,
    userId: String
) {
    val context = LocalContext.current
    // The outer flow supplies the state object, and each inner flow is collected on its own. A
    // change to loading, error or success then recomposes the screen even when the state object
    // itself stays the same.
    val uiState by viewModel.uiStateUI.collectAsState()
    val loadingState = uiState.isLoading.collectAsState()
    val errorState = uiState.isError.collectAsState()
    val successState = uiState.onChangePassword.collectAsState()

    InitDependency(
        mobile = mobile,
        userId = userId,
        composeViewModel = viewModel.composeViewModel
    )

    // These values are read once per recomposition and passed down, so ManageScreenState works on
    // a snapshot taken during this composition.
    val loading = loadingState.value
    val error = errorState.value
    val success = successState.value

    // The lambda reads the delegated uiState each time it is called. A dialog or effect callback
    // that runs later therefore reaches the latest state object, not the one from when it was
    // created.
    ManageScreenState(
        context = context,
        uiState = { uiState },
        controller = navHostController,
        success = success,
        error = error,
        loading = loading
    )

    ScaffoldScreen(
        context = context,
        uiState = { uiState },
        onValid = {
            if (onValid({ uiState }, context, viewModel.composeViewModel)) {
                // Send the password recovery request
                viewModel.composeViewModel.sendPasswordRecoveryRequest()
            }
        },
        navHostController
    )
}
