/*
 * Renders the service-provider registration form in Compose and turns the view model's state flows
 * into a progress overlay and dialogs. ServiceProviderRegistrationScreen collects uiStateUI and
 * each nested flow, hands those snapshots to ManageScreenState, then draws the toolbar and form
 * through ScaffoldScreen and RegistrationContent. Form fields write every edit straight into the
 * state's mutable flows, and the button runs the submit action built from the view model. Each
 * dialog is shown while its flag's run is true and closed by writing a new flag with false. After
 * OTP success, OK opens LoginActivity and finishes the current activity.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.registration

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.common.ActivityFrom
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.common.SearchableExpandedDropDownMenu
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.CustomToolBar
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import com.fenriria.tripturbo.android.component.PasswordCompo
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.common.VerificationDialog
import com.fenriria.tripturbo.android.features.login.LoginActivity
import com.fenriria.tripturbo.android.features.serviceprovider.registration.ServiceProviderRegistrationScreenState.onOTPVerificationSuccess
import com.fenriria.tripturbo.android.features.serviceprovider.registration.ServiceProviderRegistrationScreenState.onShowVerificationDialog
import com.fenriria.tripturbo.android.framework.ScreenState.ERROR
import com.fenriria.tripturbo.android.framework.ScreenState.LOADING
import com.fenriria.tripturbo.android.framework.ScreenState.SHOWCONFIRMDIALOG
import com.fenriria.tripturbo.android.utils.Constant
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.domain.User
import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * Passed as maxText to the mobile number field only; the other text fields are given no limit
 * here.
 */
private const val maxLimitMobile = 10

@Composable
fun ServiceProviderRegistrationScreen(
    navHostController : NavHostController,
    viewModel : ServiceProviderRegistrationScreenVM
) {

    val context                         =   LocalContext.current
    // The delegate recomposes this function whenever the view model emits a new state object. The
    // nested flows read on the next lines are collected separately, so a change in any one of them
    // also recomposes it.
    val uiState by viewModel.uiStateUI.collectAsState()
    val isLoading                       =   uiState.isLoading.collectAsState().value
    val isServerError                   =   uiState.isError.collectAsState().value
    val showVerificationDialog          =   uiState.showVerificationDialog.collectAsState().value
    val showConfirmDialog               =   uiState.showConfirmDialog.collectAsState().value
    val isOTPVerificationSuccess        =   uiState.isOTPVerificationSuccess.collectAsState().value

    // The effect is keyed on Unit, so it starts once when this screen enters composition and
    // recomposition does not restart it.
    InitDependency(uiState,viewModel)

    // uiState goes in as a lambda so the dialog callbacks read the current state object at click
    // time, not the one captured during composition. The flag values, by contrast, are the
    // snapshots collected above.
    ManageScreenState(
        context         = context,
        uiState         = { uiState },
        loading         = isLoading,
        error           = isServerError,
        dialog          = showVerificationDialog,
        showConfirmDialog = showConfirmDialog,
        success         = isOTPVerificationSuccess,controller = navHostController,
        composeViewModel = viewModel.composeViewModel)

    // Called after ManageScreenState in the same parent, so the form is emitted after any overlay
    // or dialog composed above it.
    ScaffoldScreen(context,viewModel,{uiState},viewModel.composeViewModel)

}


@Composable
private fun InitDependency(state : ServiceProviderRegistrationState, vm : ServiceProviderRegistrationScreenVM)
{
    LaunchedEffect(key1 = Unit) {
    }
}



@Composable
private fun ScaffoldScreen(context: Context, viewModel: ServiceProviderRegistrationScreenVM,
                           uiState       :  () -> ServiceProviderRegistrationState,
                           composeViewModel: IServiceProviderRegistrationVM) {

    // The inner padding `it` from Scaffold is applied to the Box so the form starts below the top
    // bar. imePadding on the Column lifts the content above the on-screen keyboard.
    Scaffold(
        topBar = {
            CustomToolBar(
                label         = "Service Provider Form",
                imageVector   = Icons.Filled.ArrowBack,
                onClick       = FinishActivityAction(context),
                onDone        = ScaffoldScreen12)
        },
        content = {
            Box(modifier = Modifier
                .padding(it)
                .background(Color.White)) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .imePadding(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // uiState() is evaluated at this recomposition and the result is passed down,
                    // while the submit action gets the lambda itself along with the view model and
                    // composeViewModel.
                    RegistrationContent(uiState(), SubmitVendorRegistration(viewModel,uiState, composeViewModel),context)
                }
            }
        }
    )
}


/**
 * Each check below is independent, so if several flags have run set to true, several overlays are
 * composed together. A null flag means no value has been posted and nothing is shown for it.
 */
@Composable
private fun ManageScreenState(
                              context           : Context,
                              uiState           : () -> ServiceProviderRegistrationState,
                              loading           : LOADING?,
                              error             : ERROR?,
                              dialog            : onShowVerificationDialog?,
                              showConfirmDialog : SHOWCONFIRMDIALOG<User>?,
                              success           : onOTPVerificationSuccess?,
                              controller        : NavHostController,
                              composeViewModel: IServiceProviderRegistrationVM) {
    if (loading!=null && loading.run) {
        AppLogger.log("inside loading...")
        ProgressScreen(navHostController = controller, message = stringResource(R.string.sending_request))
    }
    if (error!=null && error.run) {
        // error.error goes through toString(), so a null error shows the text "null" rather than
        // being skipped.
        AppLogger.log("show error message : "+error.error)
        // OK replaces the flag with ERROR(false), and the next recomposition skips this block,
        // which closes the dialog.
        DialogMessage(error.run, error.error.toString() , onClickOK = {
            uiState().isError.value = ERROR(false)
        }, onClickCancel = ManageScreenState2)
    }
    if (showConfirmDialog!=null && showConfirmDialog.run){
        // The message is the user's accessToken converted with toString(), so it reads "null" when
        // either data or the token is null. OK resets the flag with SHOWCONFIRMDIALOG(false).
        DialogMessage(showConfirmDialog.run, showConfirmDialog.data?.accessToken.toString() , onClickOK = {
            uiState().showConfirmDialog.value = SHOWCONFIRMDIALOG(false)
        }, onClickCancel = ManageScreenState4)
    }

    if (dialog!=null && dialog.run) {
        AppLogger.log("showVerificationDialog " + dialog.message)
        // onVerify asserts dialog.userId with !!, so a verification dialog posted without a userId
        // throws as soon as an OTP is submitted. Dismissing and pressing back both hide the dialog
        // the same way, by posting onShowVerificationDialog(false).
        VerificationDialog(
            isDialogOpen      = dialog.run,
            onVerify          = { otp -> composeViewModel.eventSendOTPVerification(dialog.userId!!,otp)},
            label             = "Please enter 6 digit OTP sent to your mobile \n"+dialog.mobile,
            onResendOTP       = { composeViewModel.eventResendOTP() },
            onCorrectMobileNumber = ManageScreenState7,
            onDialogDismiss   = {uiState().showVerificationDialog.value = onShowVerificationDialog(false)},
            onBackPressed     = {uiState().showVerificationDialog.value = onShowVerificationDialog(false)}
        )
    }


    if (success!=null && success.run) {
        // On OK, LoginActivity starts with activityFrom set to ActivityFrom.NOTHING, the host
        // activity is finished, and the success flag is reset to false. getActivity() is null-safe
        // here, so finish is skipped when the context is not inside an activity.
        DialogMessage(success.run,
            "OTP Verified Success",
            success.response?.message.toString(),
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            onClickOK = {
                context.startActivity(
                    Intent(context, LoginActivity::class.java)
                        .putExtra("activityFrom", ActivityFrom.NOTHING),
                )
                context.getActivity()?.finish()
                uiState().isOTPVerificationSuccess.value =
                    onOTPVerificationSuccess(false)
                context.getActivity()?.finish()
            },
            onClickCancel = ManageScreenState11
        )
    }
}



/**
 * state is the snapshot passed in by ScaffoldScreen, and each field both reads and writes its own
 * flow on it. Nothing in this function validates or reads the values together; that happens only
 * through onClickRegistration.
 */
@Composable
private fun RegistrationContent(state: ServiceProviderRegistrationState,
                                onClickRegistration : () -> Unit,
                            context : Context) {
    val focusManager = LocalFocusManager.current
    val allCountries = Constant.getAllCountries()
    // The two top paddings stack, giving 24 + 10 = 34dp above the first label. A tap anywhere on
    // the column that a child does not consume clears focus.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(top = 24.dp,start = 16.dp, end = 16.dp)
            .padding(top = 10.dp)
            .pointerInput(Unit) {
                detectTapGestures(onTap = { focusManager.clearFocus() })
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Text(text = "First name",modifier = Modifier.padding(start = 8.dp), fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
        // Every keystroke is written straight into firstName.value, which recomposes this field
        // with the new text. ImeAction.Next moves focus down to the following field.
        OutlinedTextFieldCompo(placeholderText =  "Type your first name",
            value         =  state.firstName.collectAsState().value,
            imageVector   =  Icons.Outlined.Person,
            onValueChanged = { state.firstName.value = it },
            imeAction     = ImeAction.Next,
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) },
            ),keyboardCapitalization = KeyboardCapitalization.Sentences)

        Text(text = "Last name",modifier = Modifier.padding(start = 8.dp,top = 8.dp), fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)

        OutlinedTextFieldCompo(placeholderText =  "Type your last name",
            value         =  state.lastName.collectAsState().value,
            imageVector   =  Icons.Outlined.Person,
            onValueChanged = { state.lastName.value = it },
            imeAction     = ImeAction.Next,
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) },
            ),keyboardCapitalization = KeyboardCapitalization.Sentences)

        Text(text = stringResource(R.string.select_nationality),modifier = Modifier.padding(start = 8.dp,top = 8.dp), fontSize = 16.sp, fontWeight = FontWeight.Bold)

        // The dropdown shows each country through its countryNameResId. On selection it stores the
        // localized name string, not the resource id, so the saved country text depends on the
        // device language.
        SearchableExpandedDropDownMenu(
            modifier     = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp, end = 4.dp, top = 8.dp),
            listOfItems  = allCountries,
            dropdownItem = { item -> Text(text = stringResource(item.countryNameResId)) },
            selectedItem = state.country.collectAsState().value,
            onDropDownItemSelected = { item ->  state.country.value = context.getString(item.countryNameResId)})

        Text(text = "Mobile number",modifier = Modifier.padding(start = 8.dp,top = 8.dp), fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)

        // maxLimitMobile (10) is handed to the field as maxText, and the phone keyboard type
        // applies only to this field.
        OutlinedTextFieldCompo(placeholderText =  "Type your valid mobile number",
            value         =  state.mobileNumber.collectAsState().value,
            imageVector   =  Icons.Outlined.Phone,
            onValueChanged = { state.mobileNumber.value = it },
            keyboardType  = KeyboardType.Phone,
            imeAction     = ImeAction.Next,
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) },
            ),
            maxText       = maxLimitMobile)

        Text(text = "Email",modifier = Modifier.padding(start = 8.dp,top = 8.dp), fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)

        // The email field ends the keyboard chain with Done, which clears focus. The password
        // fields below it have to be tapped to get focus, since no Next action leads into them.
        OutlinedTextFieldCompo(placeholderText =  "Type your email",
            value         =  state.email.collectAsState().value,
            imageVector   =  Icons.Outlined.Email,
            onValueChanged = { state.email.value = it },
            keyboardType = KeyboardType.Text,
            imeAction     = ImeAction.Done,
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() },
            ))

        Spacer(modifier = Modifier.padding(vertical = 8.dp))


        Text(text = "Password",modifier = Modifier.padding(start = 8.dp,top = 8.dp), fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)

        // Next moves focus from the password to the confirm field, and Done on the confirm field
        // clears focus. This function never compares password and confirmPassword.
        PasswordCompo(password = state.password.collectAsState().value,
            onPasswordChanged = { state.password.value = it },
            imeAction = ImeAction.Next,
            keyboardActions = KeyboardActions(
                onNext = {  focusManager.moveFocus(FocusDirection.Down)},
            ))

        Text(text = "Confirm Password",modifier = Modifier.padding(start = 8.dp,top = 8.dp), fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)

        PasswordCompo(placeholderText = "Confirm password",
            password          =  state.confirmPassword.collectAsState().value,
            onPasswordChanged =  { state.confirmPassword.value = it },
            imeAction = ImeAction.Done,
            keyboardActions = KeyboardActions(
                onDone = {  focusManager.clearFocus()},
            ))
        Spacer(modifier = Modifier.padding(vertical = 8.dp))
        // The button only logs the click and calls the submit action passed in, which reads the
        // values these fields have already written into state.
        ButtonCompo(label = "Create an account",onClick = {
            AppLogger.log("onclicked")
            onClickRegistration()
        })
        Spacer(modifier = Modifier.padding(vertical = 8.dp))
    }
}



/**
 * The preview builds two view models. The first is passed as viewModel, using fresh
 * MainApplication instances. The second is built from the context cast to MainApplication, and
 * only its composeViewModel is used. PreviewRegistrationState supplies the state lambda.
 */
@Composable
@Preview(showSystemUi = true)
fun RegistrationScreenPreview() {
    val application = LocalContext.current as MainApplication
    val repo = UserRepo(application)
    ScaffoldScreen(LocalContext.current,
        ServiceProviderRegistrationScreenVM(
        MainApplication(),
        UserRepo(MainApplication())
    ),
        uiState = PreviewRegistrationState,
 ServiceProviderRegistrationScreenVM(
            application,
            repo)
            .composeViewModel
    )
}
