/*
 * Builds the Compose login screen and drives everything that follows a sign-in attempt. Form
 * fields, checkboxes and one-shot flags all live in a LoginState whose fields are flows, so the UI
 * and the view model talk only by writing `.value` on them. LoginScreen collects each flag and
 * starts the Google and Facebook launchers. It then runs InitDependency, which asks the session to
 * check remember-me, and ManageSessionScreenState, which copies any stored credentials into the
 * form. ManageScreenState shows dialogs or starts activities, and ScaffoldScreen renders the form.
 * Each flag object carries a `run` boolean, and a handler closes its dialog by writing a new
 * instance with `run` false.
 */
package com.fenriria.tripturbo.android.features.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.outlined.Mail
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.ActivityFrom
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.component.LogoCompo
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import com.fenriria.tripturbo.android.component.PasswordCompo
import com.fenriria.tripturbo.android.component.SocialMediaButtonCompo
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.common.AccountActivationDialogue
import com.fenriria.tripturbo.android.features.common.ForgotPassword
import com.fenriria.tripturbo.android.features.common.PhoneVerificationDialog
import com.fenriria.tripturbo.android.features.common.VerificationDialog
import com.fenriria.tripturbo.android.features.common.forgotpassword.ForgotPasswordActivity
import com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking.ActivityBookingConformation
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMActivity
import com.fenriria.tripturbo.android.features.customer.registration.CustomerRegistrationActivity
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationActivity
import com.fenriria.tripturbo.android.features.serviceprovider.registration.ServiceProviderRegistrationActivity
import com.fenriria.tripturbo.android.features.sharedvm.ISession
import com.fenriria.tripturbo.android.features.sharedvm.SessionScreenState
import com.fenriria.tripturbo.android.features.sharedvm.SessionState
import com.fenriria.tripturbo.android.features.sharedvm.SessionVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.SocialLoginUtils
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.shared.dto.customer.GoogleLoginRequest
import com.fenriria.tripturbo.shared.log.AppLogger
import java.util.Arrays

/**
 * Entry composable that wires the two view models to the UI. It collects every flag into a local
 * value so that a change to any single flow recomposes the screen. It passes those values to
 * ManageScreenState, and passes the launcher callbacks and the view model's `composeViewModel`
 * down to ScaffoldScreen.
 */
@Composable
fun LoginScreen(
    navHostController: NavHostController,
    viewModel: LoginScreenVM,
    sessionVM: SessionVM, activityFrom: ActivityFrom, activityId: Int
) {

    // The context is used for string resources, for starting activities and for launching Google
    // sign-in.
    val context = LocalContext.current

    // `uiStateUI` is itself a flow of LoginState, and each field below is a flow collected from
    // that current LoginState.
    val uiState by viewModel.uiStateUI.collectAsState()

    val isLoading by uiState.isLoading.collectAsState()

    val isError by uiState.isError.collectAsState()

    // When `run` is true, this value also carries the `userId` and `mobile` that the OTP dialog
    // uses for verify, resend and its label.
    val showVerificationDialog by uiState.showVerificationDialog.collectAsState()

    val isOTPVerificationSuccess by uiState.isOTPVerificationSuccess.collectAsState()

    // Drives navigation to BottomNavigationActivity, or to the "Cannot Login!" error when the
    // screen was opened for an activity, flight or hotel.
    val gotoDashBorad by uiState.routeToDashBorad.collectAsState()

    // Drives navigation after a customer login. The target depends on `activityFrom`: the booking
    // confirmation, a result back to the caller, or the customer dashboard.
    val gotoCustomerDashBorad by uiState.routeToCustomerDashBorad.collectAsState()

    val isOtpForgotPassword by uiState.isOtpForgotPassword.collectAsState()

    // Passed to ManageScreenState as `openDialogForFacebookAndGoogle`, where it opens the prompt
    // that collects a mobile number for social login.
    val showAddPhoneNumberDialogue by uiState.showAddPhoneNumberDialogue.collectAsState()

    val openDialogForAccountActivation by uiState.showAccountActivationDialogue.collectAsState()

    // A separate flow from the one above. Its dialog collects both a phone number and a country
    // code.
    val openDialogForAddPhoneNumber by uiState.showAddPhoneNumberAndCountryDialogue.collectAsState()

    val sessionUiState by sessionVM.uiStateUI.collectAsState()

    // Holds a nullable setGlobal flag. When its `run` is true, ManageSessionScreenState fills the
    // form from the stored remember-me values.
    val isGlobal by sessionUiState.isGlobal.collectAsState()



    // This is a plain call, not an effect, so it runs on every recomposition and the view model
    // always holds the current `activityFrom`.
    viewModel.updateActivityFromState(activityFrom)

    //region Facebook and google signIn Menu

    val googleLoginResult =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->

            if (result.resultCode == Activity.RESULT_OK) {
                // This is the Intent returned by the Google sign-in activity.
                val intent = result.data
                // A RESULT_OK with no data is dropped silently, with no message to the user.
                if (result.data != null) {
                    AppLogger.log("result data "+ Gson().toJson(result.data))
                    // This returns a Task. handleSignInResult unwraps it with getResult, which
                    // throws ApiException when sign-in failed.
                    val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(intent)
                    // The Google account is exchanged with the backend inside handleSignInResult,
                    // after a messaging token has been fetched.
                    handleSignInResult(context,uiState, task, viewModel.composeViewModel)
                }
            } else {
                // Any result other than RESULT_OK, such as a cancelled sign-in, is only logged
                // here.
                AppLogger.log("result data "+ Gson().toJson(result))
                AppLogger.log("result 111111111 "+ result.resultCode)
            }
        }

    // remember keeps one CallbackManager across recompositions, so the contract built below stays
    // bound to the same manager.
    val manager = remember { CallbackManager.Factory.create() }

    // WEB_ONLY sets the shared LoginManager to log in through the web dialog. remember keeps that
    // configured instance.
    val loginManager = remember { LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY) }

    // The contract's input is a collection of permission names. Its launch below passes `email`
    // and `public_profile`.
    val facebookSignLauncher =
        rememberLauncherForActivityResult(loginManager.createLogInActivityResultContract(manager, null)) { result ->
            AppLogger.log("result.................................")
            // Only a RESULT_OK result is forwarded to LoginManager; anything else is logged.
            if (result.resultCode == Activity.RESULT_OK) {

                // The result is passed to a callback whose three branches only log, so a Facebook
                // login sends no event to the view model here.
                LoginManager.getInstance().onActivityResult(result.resultCode, result.data, object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        AppLogger.log("facebook login success")
                    }

                    override fun onCancel() {
                        AppLogger.log("facebook login cancelled")
                    }

                    override fun onError(error: FacebookException) {
                        AppLogger.log("facebook login error " + error.message)
                    }
                })
            } else {
                AppLogger.log("inside error "+ Gson().toJson(result))
            }
        }

    //endregion Facebook and google signIn Menu


    //region Init Dependencies

    InitDependency(uiState, sessionVM.composeViewModel)

    // SessionState is passed as a lambda so that the effect reads the latest state at the moment
    // it resets `isGlobal`.
    ManageSessionScreenState(uiState , {sessionUiState}, isGlobal)

    //endregion

    //region Manage Screen state

    ManageScreenState(
        context,
        isLoading, isError,
        showVerificationDialog,
        isOTPVerificationSuccess,
        gotoDashBorad,
        gotoCustomerDashBorad,
        { uiState }, navHostController,
        isOtpForgotPassword,
        showAddPhoneNumberDialogue,
        viewModel.composeViewModel,
        activityFrom,
        activityId,
        openDialogForAccountActivation,
        openDialogForAddPhoneNumber
        )

    //endregion

    //region Scaffold Screen of Login

    ScaffoldScreen(
        context  = context,
        state = uiState,
        signInWithGoogle =  @Suppress("NAME_SHADOWING") fun() {
                // Starts Google sign-in through the `googleLoginResult` launcher above, whose
                // callback receives the outcome.
                SocialLoginUtils.launchWithGoogle(context, googleLoginResult)
            },
         signInWithFaceBook =  @Suppress("NAME_SHADOWING") fun() {
                AppLogger.log("fb login button click ")
                // Clears any current Facebook access token before launching, so each tap goes
                // through a new login instead of keeping the earlier session.
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut()
                }
                // These are the read permissions requested from Facebook on every launch.
                val permissions = Arrays.asList("email", "public_profile")

                // This method executes the login
                facebookSignLauncher.launch(permissions)
            },
            saveRememberMe = @Suppress("NAME_SHADOWING") fun() {
                // Handed to LoginClickAction together with the state and view model. It saves or
                // clears the stored credentials according to the checkbox.
                saveRememberMe(uiState,sessionVM.composeViewModel)
            },
            vm = viewModel.composeViewModel, from = activityFrom, activityId = activityId,
    )

    //endregion
}

private fun saveRememberMe(uiState: LoginState, sessionVM: ISession) {

    if (uiState.rememberMe.value){
         sessionVM.onSaveRememberMe(uiState.userName.value, uiState.password.value)
    }else{
        sessionVM.onRemoveRememberMe()
    }

}

/**
 * Starts the remember-me lookup. The answer comes back through the session's `isGlobal` flow,
 * which ManageSessionScreenState handles.
 */
@Composable
private fun InitDependency(state: LoginState, session: ISession) {


    // Keyed on Unit, this runs once when the screen enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit){

        session.checkRememberMe()

    }

}

/**
 * Places the toolbar and a scrollable form inside a Scaffold with a white background. The login
 * action is built here from LoginClickAction so that LoginContent only receives plain callbacks.
 */
@Composable
private fun ScaffoldScreen(
    context: Context,
    state: LoginState,
     signInWithGoogle:()-> Unit,
     signInWithFaceBook:()-> Unit,
     saveRememberMe: ()-> Unit,
     vm: ILoginVM,
    from: ActivityFrom,
    activityId: Int
) {

    Scaffold(topBar = {
        LoginScreenToolBar()
    }) { contentPadding: PaddingValues ->

        Box(
            modifier = Modifier
                .background(Color.White)
        ) {

            // verticalScroll lets the whole form scroll when it is taller than the screen, for
            // example while the keyboard is open.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {

                //region Content of Sign Screen

                LoginContent(
                    state = state,
                    onValid = LoginClickAction(context, state, vm, saveRememberMe),
                    onForgotPassword = @Suppress("NAME_SHADOWING") fun() {
                        // This only raises the flag. ManageScreenState collects `onForgotPassword`
                        // and shows the ForgotPassword dialog while it is true.
                        state.onForgotPassword.value = true
                    },
                    signInWithGoogle = { signInWithGoogle() },
                    signInWithFaceBook = { signInWithFaceBook() },

                    from = from,
                    activityId = activityId

                )

                //endregion Content of Sign Screen

            }
        }
    }
}

/**
 * Checks the username first and the password second. It stops at the first blank field, sends that
 * field's localized message through `eventValidation` and returns false. For example, userName "
 * " trims to empty, so please_enter_username is sent and the password is never checked. Trimming
 * applies only to this check; the stored values keep their spaces.
 */
fun onValidField(context: Context, state: LoginState, composeViewModel: ILoginVM): Boolean {

    AppLogger.log("on valid ${"Login"}")

    if (state.userName.value.trim().isEmpty()) {

        composeViewModel.eventValidation(context.getString(R.string.please_enter_username))

        return false

    }

    if (state.password.value.trim().isEmpty()) {

        composeViewModel.eventValidation(context.getString(R.string.please_enter_password))

        return false

    }
    return true
}

/**
 * Copies stored remember-me credentials into the form once each time the session raises
 * `isGlobal`.
 */
@Composable
private fun ManageSessionScreenState(
    state: LoginState,
    sessionUiState: ()-> SessionState,
    global: SessionScreenState.setGlobal?
) {

    // This check runs during composition. The effect inside runs once each time this branch enters
    // composition.
    if (global?.run ==true){
        LaunchedEffect(Unit){

            // `global.global` may be null. The fields are then left untouched, but the flag below
            // is still reset.
            global.global?.let {
                state.rememberMe.value=it.isRememberMe
                state.userName.value=it.username
                state.password.value=it.password

            }

            // Resetting the flag to false takes this branch out of composition on the next pass.
            // Without the reset, a later recomposition could write the stored values over what the
            // user has typed.
            sessionUiState().isGlobal.value=SessionScreenState.setGlobal(false)

        }
    }

}

/**
 * Turns each one-shot flag into UI. A flag whose `run` is true shows a dialog or runs a navigation
 * effect, and each handler clears it by writing a new instance with false. The state is read
 * through a lambda, so every handler writes to the current LoginState.
 */
@Composable
private fun ManageScreenState(
    context: Context,
    isLoading: ScreenState.LOADING?,
    isError: ScreenState.ERROR?,
    showVerificationDialog: LoginScreenState.onShowVerificationDialog? ,
    isOTPVerificationSuccess: LoginScreenState.onOTPVerificationSuccess?,
    gotoDashBorad: LoginScreenState.gotoDashBorad?,
    gotoCustomerDashBorad: LoginScreenState.gotoCustomerDashBorad?,
    uiState: ()-> LoginState,
    navHostController: NavHostController,
    isOtpForgotPassword: LoginScreenState.onOTPForgotPasswordSuccess?,
    openDialogForFacebookAndGoogle: LoginScreenState.OpenDialogForFacebookAndGoogle?,
    vm: ILoginVM,
    from: ActivityFrom,
    activityId: Int,
    openDialogForAccountActivation: LoginScreenState.AccountActivationDialogue?,
    openDialogForAddPhoneNumber: LoginScreenState.OpenDialogForAddPhoneNumber?

) {

    // The progress screen stays up for as long as the loading flag's `run` is true. Nothing in
    // this function clears that flag.
    if (isLoading?.run == true) {
        ProgressScreen(
            navHostController,
            stringResource(id = R.string.sending_request)
        )
    }

    // Only OK clears the error flag. Cancel is an empty lambda, so it leaves the flag set.
    if (isError?.run==true){

        DialogMessage(isDialogMessageOpen = isError.run, message =isError.error.toString(),
            onClickOK = { uiState().isError.value=ScreenState.ERROR(false) } , onClickCancel = {}
        )

    }

    // The resend and verify-email actions do not clear the flag. The dialog closes only through
    // onDialogDismiss or when the view model changes the flag.
    if (openDialogForAccountActivation?.run==true){

        AccountActivationDialogue(
            isDialogOpen = openDialogForAccountActivation.run,
            onClick = {vm.eventOnReSendActivationLink()},
            onClickVerifyEmail = {vm.eventOnSendEmailVerifiedRequest()},
            onDialogDismiss = {
                uiState().showAccountActivationDialogue.value= LoginScreenState.AccountActivationDialogue(false)
            })

    }

    // Submitting sends the number and country code to the view model and then closes the dialog.
    // Dismissing only closes it.
    if (openDialogForAddPhoneNumber?.run==true){


        PhoneVerificationDialog(
            isDialogOpen = openDialogForAddPhoneNumber.run,
            onSubmit = { phoneNumber: String, countryCode: String ->
                vm.eventOnAddMobileNumber(phoneNumber,countryCode)
                uiState().showAddPhoneNumberAndCountryDialogue.value= LoginScreenState.OpenDialogForAddPhoneNumber(false)
            },
            onDismiss  = { uiState().showAddPhoneNumberAndCountryDialogue.value= LoginScreenState.OpenDialogForAddPhoneNumber(false)}
        )
    }

    // The message is logged before the dialog is built, so it is logged on every recomposition
    // while the flag is set.
    if (showVerificationDialog?.run ==true){
        AppLogger.log("showVerificationDialog ${showVerificationDialog.message}")
        VerificationDialog(
            isDialogOpen = showVerificationDialog.run,
            onVerify = fun(otp: String) {
                // An empty code is ignored here, and only emptiness is checked. Both the verify
                // and resend actions require `userId` to be non-null, because `!!` throws
                // otherwise.
                if (otp.isNotEmpty()) {
                    vm.eventSendOTPVerification(showVerificationDialog.userId!!, otp)
                }
            },
            label = "Please enter 6 digit OTP sent to your mobile \n${showVerificationDialog.mobile}",
            onResendOTP = { vm.eventOnReSendOTPVerification(showVerificationDialog.userId!!) },
            onCorrectMobileNumber = { },
            onBackPressed = { uiState().showVerificationDialog.value= LoginScreenState.onShowVerificationDialog(false) },
            onDialogDismiss = { uiState().showVerificationDialog.value= LoginScreenState.onShowVerificationDialog(false) }
        )
    }

    //region OTP Verification Success

    if (isOTPVerificationSuccess?.run ==true) {

        // On OK, the outcome depends on where login was opened from. After either branch, both the
        // verification flag and the success flag are cleared, so both dialogs close.
        DialogMessage(
            isDialogMessageOpen = isOTPVerificationSuccess.run,
            message =isOTPVerificationSuccess.response?.message.toString(), onClickOK = {

                when (from) {

                    // When opened for an activity, flight or hotel, the screen stays where it is
                    // and only clears its flags, leaving the user on the login form.
                    ActivityFrom.ACTIVITY, ActivityFrom.FLIGHT, ActivityFrom.HOTEL -> {

                        uiState().routeToDashBorad.value= LoginScreenState.gotoDashBorad(false)

                        uiState().isOTPVerificationSuccess.value = LoginScreenState.onOTPVerificationSuccess(false)


                    } else -> {

                        AppLogger.log("INSIDE ROUTE TO BOTTOM NAV")

                        // In every other case, LoginActivity is started again with the same
                        // `activityFrom`, and the current activity is finished.
                        val intent = Intent(context, LoginActivity::class.java).apply {

                            putExtra("activityFrom", from)


                        }
                        context.startActivity(intent)
                        context.getActivity()?.finish()

                        uiState().routeToDashBorad.value= LoginScreenState.gotoDashBorad(false)
                    }
                }

                uiState().showVerificationDialog.value= LoginScreenState.onShowVerificationDialog(false)

                uiState().isOTPVerificationSuccess.value = LoginScreenState.onOTPVerificationSuccess(false)
            },
            onClickCancel = {},
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
        )
    }

    //endregion OTP Verification Success

    //region Goto Dash Board

    if (gotoDashBorad?.run ==true) {

        // Keyed on Unit, this effect runs once while the flag stays true. In the first branch the
        // flag is not reset, but the effect does not repeat while the branch remains composed.
        LaunchedEffect(key1 = Unit, block = {
            AppLogger.log("INSIDE ROUTE TO DASHBOARD")

            when (from) {

                // Sign-ins for an activity, flight or hotel are refused here: the screen shows a
                // "Cannot Login!" error dialog instead of opening the dashboard.
                ActivityFrom.ACTIVITY, ActivityFrom.FLIGHT, ActivityFrom.HOTEL -> {

                    AppLogger.log("INSIDE ROUTE TO ACTIVITY OR FLIGHT")


                    uiState().isError.value =
                        ScreenState.ERROR(true, "Cannot Login!")
                } else -> {

                    AppLogger.log("INSIDE ROUTE TO BOTTOM NAV")

                    // For every other origin, the flow is to open BottomNavigationActivity, finish
                    // the login activity and then clear the flag.
                    val intent = Intent(context, BottomNavigationActivity::class.java)

                    context.startActivity(intent)

                    context.getActivity()?.finish()

                    uiState().routeToDashBorad.value = LoginScreenState.gotoDashBorad(false)
                }
            }
        })

    }

    //endregion

    //region Goto Customer Dash Board

    if (gotoCustomerDashBorad?.run ==true) {

        // Chooses the destination after a customer login from `from`. The flag is cleared after
        // the when block, whichever branch ran.
        LaunchedEffect(key1 = Unit, block = {

            when (from) {

                // For flights and hotels, RESULT_OK is set and the activity finishes, which
                // returns control to the screen that opened login.
                ActivityFrom.FLIGHT, ActivityFrom.HOTEL -> {

                    uiState().routeToDashBorad.value= LoginScreenState.gotoDashBorad(false)

                    AppLogger.log("INSIDE ROUTE TO ACTIVITY OR FLIGHT")

                    context.getActivity()?.setResult(Activity.RESULT_OK)
                    context.getActivity()?.finish()
                }

                // For an activity, the booking confirmation is opened with the same `activityId`
                // under the key `TT_ACTIVITY_ID`.
                ActivityFrom.ACTIVITY -> {

                    val intent = Intent(context, ActivityBookingConformation::class.java).apply {
                        putExtra("TT_ACTIVITY_ID", activityId)
                    }
                    context.startActivity(intent)

                    context.getActivity()?.finish()
                } else -> {

                    AppLogger.log("INSIDE ROUTE TO BOTTOM NAV")

                    // Any other origin goes to CustomerDashBoardVMActivity, and the login activity
                    // is finished.
                    val intent = Intent(context, CustomerDashBoardVMActivity::class.java)

                    context.startActivity(intent)

                    context.getActivity()?.finish()

                    uiState().routeToDashBorad.value= LoginScreenState.gotoDashBorad(false)
                }
            }


            uiState().routeToCustomerDashBorad.value= LoginScreenState.gotoCustomerDashBorad(false)
        })
    }

    //endregion

    //region onForgotPassword success

    if (isOtpForgotPassword?.run ==true) {

        // Starts ForgotPasswordActivity with the userId as a string and the mobile number. Login
        // is not finished, so Back returns here.
        LaunchedEffect(Unit, block = {
            val intent = Intent(context, ForgotPasswordActivity::class.java).apply {
                // `!!` requires the response to contain a userId; when it is missing, this throws
                // before the activity starts.
                putExtra("userId", isOtpForgotPassword.response?.data?.userId!!.toString())
                putExtra("mobile", isOtpForgotPassword.mobile)
            }

            context.startActivity(intent)


            uiState().isOtpForgotPassword.value = LoginScreenState.onOTPForgotPasswordSuccess(false)
        })

    }

    //endregion

    //region on For got Password Event

    if (uiState().onForgotPassword.collectAsState().value){

        // Submitting passes the entered value to `eventOnForgotPassword` and then closes the
        // dialog by setting the flag to false.
        ForgotPassword(
            isDialogOpen=uiState().onForgotPassword.collectAsState().value,

            onSubmit ={

                vm.eventOnForgotPassword(it)

                uiState().onForgotPassword.value=false
            },

            onDismiss={

                uiState().onForgotPassword.value=false

            },
            text = stringResource(R.string.verify_with_exclamation),

            label = stringResource(R.string.forgot_slogan))

    }

    //endregion

    //region on Add Phone Number Event

    if (openDialogForFacebookAndGoogle?.run ==true){

        // The same ForgotPassword dialog is reused, with an empty title, to collect a mobile
        // number for social login. Both submit and dismiss clear the flag.
        ForgotPassword(
            isDialogOpen=openDialogForFacebookAndGoogle.run,

            onSubmit ={

                vm.eventOnAddPhoneNumberForSocialLogin(it)

                uiState().showAddPhoneNumberDialogue.value=LoginScreenState.OpenDialogForFacebookAndGoogle(false)
            },

            onDismiss={

                uiState().showAddPhoneNumberDialogue.value=LoginScreenState.OpenDialogForFacebookAndGoogle(false)

            },
            text = "",

            label = stringResource(R.string.add_mobile_number_slogan))
    }

    //endregion

}

/**
 * Draws the form. Each input reads its LoginState flow through collectAsState and writes every
 * change straight back into that flow, so the flows are the only copy of the form's values.
 */
@Composable
private fun LoginContent(
    state: LoginState,
    onValid: () -> Unit, onForgotPassword: () -> Unit,
    signInWithGoogle: () -> Unit,
    signInWithFaceBook: () -> Unit,
    from: ActivityFrom,
    activityId: Int
) {

    // The focus manager is cleared by the tap handler below.
    val focusManager = LocalFocusManager.current

    val context = LocalContext.current

    Column(
        modifier = Modifier
            .pointerInput(Unit) {
                // A tap anywhere on the form's empty area clears focus, which hides the keyboard.
                detectTapGestures(onTap = {
                    focusManager.clearFocus()
                })
            }
            .fillMaxWidth()

            .padding(24.dp, 24.dp, 24.dp, 0.dp),

        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {

        //region Logo Of TripTurbo

        val navController = rememberNavController()

        // The logo gets its own controller from rememberNavController, not the NavHostController
        // that was passed into LoginScreen.
        LogoCompo(navHostController = navController, logoWidth = 120.dp, logoHeight = 120.dp)

        Spacer(modifier = Modifier.padding(vertical = 8.dp))

        //endregion Logo Of TripTurbo

        //region login screen Content

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Center
        ) {

            Text(
                text = "Email", modifier = Modifier.padding(top = 8.dp), fontWeight = FontWeight.Bold,
                fontSize = 16.sp
            )

            // Every keystroke is written into `state.userName`, and the field shows whatever that
            // flow holds.
            OutlinedTextFieldCompo(

                placeholderText = "Email",

                value =  state.userName.collectAsState().value , imageVector = Icons.Outlined.Mail,

                onValueChanged = {

                    state.userName.value=it

                },

                paddingStart = 0.dp,

                paddingEnd = 0.dp,

                )

            Text(
                text = "Password", modifier = Modifier.padding(top = 8.dp), fontWeight = FontWeight.Bold,
                fontSize = 16.sp
            )

            // Password edits follow the same path into `state.password`.
            PasswordCompo(

                password =  state.password.collectAsState().value,

                onPasswordChanged = {

                    state.password.value=it

                },

                paddingStart = 0.dp,

                paddingEnd = 0.dp

            )

            Spacer(modifier = Modifier.padding(vertical = 8.dp))

            Row(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                // The checkbox row takes the left half of the line and is shifted 12dp left of the
                // column's start.
                Row(
                    modifier = Modifier.fillMaxWidth(0.5f).offset((-12).dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The checkbox only changes `state.rememberMe`. Credentials are saved or
                    // removed later, when saveRememberMe runs.
                    Checkbox(
                        checked = state.rememberMe.collectAsState().value,
                        onCheckedChange = {
                            state.rememberMe.value=it
                        },
                        modifier = Modifier.padding(0.dp),

                        )

                    Text(
                        text = stringResource(R.string.remember_me),

                        fontWeight = FontWeight.Normal,

                        fontSize = 14.sp,
                    )
                }

                // The forgot-password link fills the remaining half of the row and is aligned to
                // its end edge.
                Text(
                    text = stringResource(R.string.forgot_password),

                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(start = 4.dp)
                        .clickable {
                            onForgotPassword()
                        },
                    color = colorResource(id = R.color.royal_blue),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.End
                )


            }

        }

        // onValid is the action built by LoginClickAction in ScaffoldScreen.
        Button(
            onClick = { onValid() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp,),
        ) {
            Text(text = "SignIn", color = Color.White)
        }

        Text(text = "OR", modifier = Modifier.padding(vertical = 12.dp).align(Alignment.CenterHorizontally), color = Color.Gray,
            fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)

        // These buttons call the launcher callbacks that LoginScreen passed down.
        SocialMediaButtonCompo(label = "Continue with Google", image = R.drawable.ic_google, onClick = {
            signInWithGoogle()
        })

        Spacer(Modifier.padding(vertical = 8.dp))

        SocialMediaButtonCompo(label = "Continue with Facebook", image = R.drawable.ic_facebook, onClick = {
            signInWithFaceBook()
        })

        Spacer(Modifier.padding(vertical = 10.dp))

        // Tapping the sign-up row opens customer registration with the same origin and activity
        // id, so registration keeps the booking context. Login is then finished.
        Row(
            modifier = Modifier
                .clickable {

                    AppLogger.log("ACTIVITY FROM = ${from.name}")
                    val intent = Intent(context, CustomerRegistrationActivity::class.java).apply {
                        putExtra("activityFrom", from)
                        putExtra("TT_ACTIVITY_ID", activityId)
                    }
                    context.startActivity(intent)

                    context.getActivity()?.finish()

                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {

            Text(
                text = stringResource(R.string.dont_have_account),

                fontWeight = FontWeight.Normal,

                fontSize = 14.sp,
            )

            Spacer(modifier = Modifier.padding(horizontal = 1.dp))

            Text(
                text = stringResource(R.string.sign_up),

                fontWeight = FontWeight.Bold,

                fontSize = 15.sp,
                color = colorResource(R.color.red)
            )

        }

        Spacer(modifier = Modifier.padding(vertical = 12.dp))

        Text(
            text = stringResource(R.string.register_as_serviceprovider),
            color = colorResource(R.color.light_orange),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .clickable {
                    // Service-provider registration is started without finishing login, so Back
                    // returns to this screen.
                    val intent = Intent(context, ServiceProviderRegistrationActivity::class.java)
                    context.startActivity(intent)
                },
            textDecoration = TextDecoration.Underline
        )

        Spacer(modifier = Modifier.padding(vertical = 8.dp))

        //endregion login screen Content

    }

}

/**
 * Renders only the form, with a default LoginState, no-op callbacks, ActivityFrom.ACTIVITY and an
 * activity id of -1.
 */
@Preview(showBackground = true)
@Composable
fun LoginScreenPreview() {

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {

        LoginContent(
            LoginState(), {}, {}, {}, {},
            ActivityFrom.ACTIVITY,
            -1
        )
    }

}

/**
 * Unwraps the Google account; getResult throws ApiException when sign-in failed. On success, it
 * fetches the messaging token asynchronously and only then sends a GoogleLoginRequest. That
 * request carries the account's serverAuthCode as `accessToken`, the token as `registrationId` and
 * the type "android". If the token fetch fails, the user gets the try_again validation message and
 * no login request is sent.
 */
fun handleSignInResult(context: Context,uiState: LoginState, completedTask: Task<GoogleSignInAccount>, composeViewModel: ILoginVM) {
    try {

        val account: GoogleSignInAccount = completedTask.getResult(ApiException::class.java)

        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            // Success: Token retrieved successfully
            composeViewModel.eventGoogleLogin(GoogleLoginRequest(accessToken = account.serverAuthCode, registrationId = token, type = "android"))

        }.addOnFailureListener { exception ->
            // Fail: Handle any errors
            composeViewModel.eventValidation(context.getString(R.string.try_again))
        }

    } catch (e: ApiException) {

        // The ApiException status code indicates the detailed failure reason.
        // Please refer to the GoogleSignInStatusCodes class reference for more information.
        AppLogger.log("signInResult:failed code=" + e.statusCode + e.status+" "+e.message)
        // The toast shows the numeric status code from the ApiException.
        ToastUtils.showToastMessage(context, "Sign In failed." + e.statusCode.toString()+" ")
    }
}


/**
 * Toolbar with only a back arrow.
 */
@Composable
fun LoginScreenToolBar() {

    // This is null when no back-dispatcher owner is in the composition.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    TopAppBar(
        title = {
        },

        navigationIcon = {

            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "icon",
                modifier = Modifier.clickable {

                    // Sends the tap to the dispatcher as a system back press; when the dispatcher
                    // is null, the tap does nothing.
                    dispatcher?.onBackPressed()

                },
                tint = Color.White
            )},
        contentColor = Color.White,
    )
}
