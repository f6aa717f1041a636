/*
 * Builds the customer sign-up screen in Compose and links the form's input with the view model's
 * results. CustomerRegistrationScreen reads the view model's state object and the flows nested
 * inside it. It hands them to ManageScreenState, which draws the loading, error, confirm, OTP,
 * success and terms overlays, and to ScaffoldScreen, which lays out the toolbar and the form. Form
 * fields write straight into the flows of that shared CustomerRegistrationState, and overlays
 * close by writing a new state with run set to false back into the same flows. onValidField checks
 * the fields in a fixed order and reports the first failure through eventValidation; a confirmed
 * OTP ends on LoginActivity.
 */
package com.fenriria.tripturbo.android.features.customer.registration

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import com.fenriria.tripturbo.android.common.ActivityFrom
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.common.SearchableExpandedDropDownMenu
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.CheckBoxCompo
import com.fenriria.tripturbo.android.component.CustomToolBar
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import com.fenriria.tripturbo.android.component.PasswordCompo
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.common.VerificationDialog
import com.fenriria.tripturbo.android.features.common.ViewTAndCPage
import com.fenriria.tripturbo.android.features.login.LoginActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.Constant
import com.fenriria.tripturbo.android.utils.CountryData
import com.fenriria.tripturbo.android.vm.CommonState
import com.fenriria.tripturbo.android.vm.CommonVM
import com.fenriria.tripturbo.shared.domain.User
import com.fenriria.tripturbo.shared.log.AppLogger
import java.io.Serializable

/**
 * Entry composable for the screen. It first collects uiStateUI, then collects each status or
 * dialog flow held inside that state object, so a change to any one of them recomposes this
 * function and passes the new value down. The state reaches the children as the lambda {
 * uiState.value }, so callbacks that run later read the state object current at that moment rather
 * than one captured during an earlier composition.
 */
@Composable
fun CustomerRegistrationScreen(
    navHostController: NavHostController,
    viewModel: CustomerRegistrationScreenVM,
    commonVM: CommonVM,
    activityFrom: ActivityFrom,
    activityId: Int
) {

    //Context
    val context = LocalContext.current
    //Collect states from viewmodel
    val uiState = viewModel.uiStateUI.collectAsState()
    // These nested flows are taken from uiState.value at this composition; if uiStateUI emits a
    // different state object, the next recomposition collects from the new object's flows instead.
    val isLoading = uiState.value.isLoading.collectAsState()
    val isError = uiState.value.isError.collectAsState()
    val showDialog = uiState.value.showVerificationDialog.collectAsState()
    val showConfirmDialog = uiState.value.showConfirmDialog.collectAsState()
    val isViewTAndC = uiState.value.isViewTAndC.collectAsState()
    val showAddPhoneNumberDialogue = uiState.value.showAddPhoneNumberDialogue.collectAsState()
    val showMobileVerificationDialog = uiState.value.showMobileVerificationDialog.collectAsState()
    val showOTPDialog = uiState.value.isOTPVerificationSuccess.collectAsState()
    // Only passed to InitDependency and ScaffoldScreen; the form fields read and write uiState,
    // not this common state.
    val commonUIState = commonVM.uiStateUI.collectAsState()
    // The same object is passed below as viewModel.composeViewModel; this local is used only for
    // InitDependency.
    val composeVM = viewModel.composeViewModel

    //Initiate dependencies
    InitDependency(
        uiState.value,
        commonUIState.value,
        commonVM,
        viewModel,
        composeVM
    )

    //Observe state.
    ManageScreenState(
        { uiState.value },
        isLoading.value,
        isError.value,
        showDialog.value,
        showConfirmDialog.value,
        showOTPDialog.value,
        navHostController,
        context,
        isViewTAndC.value,
        viewModel.composeViewModel,
        showMobileVerificationDialog.value,
        showAddPhoneNumberDialogue.value,
        activityFrom = activityFrom,
        activityId = activityId
    )

    // Show scaffold screen
    ScaffoldScreen(
        context,
        navHostController,
        { uiState.value },
        commonUIState.value,
        viewModel.composeViewModel,
        activityFrom = activityFrom
    )
}

/**
 * Hook for one-time setup that receives both states and both view model views of this screen.
 */
@Composable
private fun InitDependency(
    state: CustomerRegistrationState,
    commonState: CommonState,
    vm: CommonVM,
    viewModel: CustomerRegistrationScreenVM,
    composedVM: ICustomerRegistrationVM
) {
    // Keyed on Unit, so the block runs once when this composable enters composition and not again
    // on recomposition.
    LaunchedEffect(key1 = Unit) {
        //Nothing to initialise yet
    }
}

/**
 * Hosts the toolbar and the form, and builds the submit callback from the context, the view model
 * and the state lambda.
 */
@Composable
private fun ScaffoldScreen(
    context: Context,
    navController: NavHostController,
    uiState: () -> CustomerRegistrationState,
    state: CommonState,
    composeViewModel: ICustomerRegistrationVM,
    activityFrom: ActivityFrom
) {
    // The back arrow finishes the activity found through getActivity rather than popping
    // navController; when no activity is found, the ?. call skips finish and nothing happens.
    Scaffold(
        topBar = {
            CustomToolBar(
                label = "Customer Registration Form",
                imageVector = Icons.Filled.ArrowBack,
                onClick = {
                    context.getActivity()?.finish()
                },
                onDone = {}
            )
        },
    ) {
        // padding(it) applies the Scaffold's content padding so the form starts below the top bar;
        // imePadding on the inner Column lifts the content above the keyboard.
        Box(
            modifier = Modifier
                .padding(it)
                .background(color = Color.White),
            contentAlignment = Alignment.TopStart
        ) {

            //Keyboard appear from bottom below
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                //Content
                RegistrationContent(
                    state = uiState(),
                    onClickRegistration = RegistrationSubmitAction(context, composeViewModel, uiState),
                    composeViewModel = composeViewModel
                )
            }

        }
    }
}

/**
 * Draws the overlays driven by the collected states. Each block renders only while its state's run
 * flag is true, and a null state shows nothing. The checks are separate ifs, not an else chain, so
 * more than one overlay can render in the same pass. Closing an overlay writes a fresh state with
 * run false into the matching flow of the current uiState(), which recomposes the screen without
 * it.
 */
@Composable
private fun ManageScreenState(
    uiState: () -> CustomerRegistrationState,
    loading: ScreenState.LOADING?,
    error: ScreenState.ERROR?,
    verificationDialog: CustomerRegistrationScreenState.onShowVerificationDialog?,
    showConfirmDialog: ScreenState.SHOWCONFIRMDIALOG<User>?,
    otpVerificationSuccess: CustomerRegistrationScreenState.onOTPVerificationSuccess?,
    navHostController: NavHostController,
    context: Context,
    viewTAndC: CustomerRegistrationScreenState.ViewTAndC?,
    composeViewModel: ICustomerRegistrationVM,
    mobileVerificationDialog: CustomerRegistrationScreenState.OnShowMobileVerificationDialog?,
    showAddPhoneNumberDialogue: CustomerRegistrationScreenState.OpenDialogForAddPhoneNumber?,
    activityFrom: ActivityFrom,
    activityId : Int
) {
    // loading is nullable, so comparing run with true treats null the same as false.
    if (loading?.run == true) {
        // Runs on every recomposition while loading is shown, so this can log more than once per
        // request.
        AppLogger.log("inside loading...")
        ProgressScreen(navHostController = navHostController, message = stringResource(id = R.string.sending_request))
    }
//OTP verification Dialog
    if (mobileVerificationDialog?.run == true)
        // onVerify sends the code only when it is non-empty but hides the dialog in both cases, so
        // an empty entry just closes it. Resend keeps the dialog open; dismiss and back both close
        // it without verifying.
        VerificationDialog(
            isDialogOpen = mobileVerificationDialog.run,
            onVerify = {
                if (it.isNotEmpty()) composeViewModel.eventOnVerifyOTP(it)
                uiState().showMobileVerificationDialog.value =
                    CustomerRegistrationScreenState.OnShowMobileVerificationDialog(false)
            },
            onResendOTP = {
                //resend OTP
                composeViewModel.eventResendOTPToMobile()
            },
            onDialogDismiss = {
                uiState().showMobileVerificationDialog.value =
                    CustomerRegistrationScreenState.OnShowMobileVerificationDialog(false)
            },
            label = "Please enter 6 digit OTP sent to your mobile \n${mobileVerificationDialog.mobile}",
            onBackPressed = {
                uiState().showMobileVerificationDialog.value =
                    CustomerRegistrationScreenState.OnShowMobileVerificationDialog(false)
            },
            onCorrectMobileNumber = {}
        )

    //Show error dialog
    if (error?.run == true) {
        AppLogger.log("show error message : ${error.error}")
        // The message is error.error turned into text with toString; if error.error is null,
        // Kotlin's toString gives the text "null". OK replaces the state with ERROR(run = false).
        DialogMessage(isDialogMessageOpen = error.run,
            message = error.error.toString(),
            onClickOK = {
                uiState().isError.value = ScreenState.ERROR(run = false)
            },
            onClickCancel = {})
    }


    //Show confirm dialog
    if (showConfirmDialog?.run == true) {
        // Shows the accessToken of the User carried by the state; OK resets the flag with a new
        // SHOWCONFIRMDIALOG whose run is false.
        DialogMessage(isDialogMessageOpen = showConfirmDialog.run,
            message = showConfirmDialog.data?.accessToken.toString(),
            onClickOK = {
                uiState().showConfirmDialog.value = ScreenState.SHOWCONFIRMDIALOG(run = false)
            },
            onClickCancel = {})
    }

//OTP Verification
    if (otpVerificationSuccess?.run == true) {
        // OK clears the success flag first, then opens LoginActivity and finishes this activity,
        // so the completed form is not left in the back stack. onClickCancel has an empty body.
        DialogMessage(isDialogMessageOpen = otpVerificationSuccess.run,
            label = "OTP Verified Success",
            message = otpVerificationSuccess.response?.message.toString(),
            onClickCancel = {
            },
            onClickOK = {
                uiState().isOTPVerificationSuccess.value =
                    CustomerRegistrationScreenState.onOTPVerificationSuccess(false)
                context.run {
                    val intent = Intent(this, LoginActivity::class.java)
                    // The cast requires ActivityFrom to implement Serializable; otherwise it
                    // throws ClassCastException when OK is pressed.
                    intent.putExtra(
                        "activityFrom",
                       activityFrom as Serializable
                    )
                    // Forwards the activityId this screen received to the login screen under the
                    // key TT_ACTIVITY_ID.
                    intent.putExtra(
                        "TT_ACTIVITY_ID",
                        activityId
                    )
                    startActivity(intent)
                    //on finish current activity
                    context.getActivity()?.finish()
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
        )
    }

    //show term n condition page
    if (viewTAndC?.run == true)
        // Terms page opened through the checkbox link in the form; dismissing it writes run false
        // back into isViewTAndC.
        ViewTAndCPage(openDialog = viewTAndC.run, onDismiss = {
            uiState().isViewTAndC.value = CustomerRegistrationScreenState.ViewTAndC(run = false)
        })

}

/**
 * Draws the scrolling form. Each field shows the value collected from its flow in
 * CustomerRegistrationState and writes every edit straight back into that flow. The state object
 * is therefore the single store of the form's values, and onValidField reads them from there.
 * composeViewModel is nullable so the preview can pass null.
 */
@Composable
private fun RegistrationContent(
    state: CustomerRegistrationState,
    onClickRegistration: () -> Unit
    , composeViewModel: ICustomerRegistrationVM?
) {
    //Handle focus of field
    val focusMgr = LocalFocusManager.current
    // Fetched again on each recomposition of this function and given to the country dropdown as
    // its items.
    val countryList = Constant.getAllCountries()
    // Used to turn the chosen country's resource id into the display name stored in state.country.
    val context = LocalContext.current
    //Layout
    Column(
        modifier = Modifier
            .pointerInput(Unit) {
                // A tap on empty form space clears focus, which also closes the keyboard.
                detectTapGestures(
                    onTap = {
                        focusMgr.clearFocus()
                    }
                )
            }
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(start = 24.dp, top = 24.dp, end = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        //First name Text
        Text(
            modifier = Modifier.padding(horizontal = 8.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            text = "First name",
        )
        // Next moves focus down to the following field; the same pattern chains the fields below
        // until a field uses Done.
        OutlinedTextFieldCompo(
            placeholderText = "Type your first name",
            value = state.firstName.collectAsState().value,
            imageVector = Icons.Filled.Person,
            onValueChanged = {
                state.firstName.value = it
            },
            imeAction = ImeAction.Next,
            keyboardActions = KeyboardActions(onNext = {
                focusMgr.moveFocus(
                    FocusDirection.Down
                )
            }),
            keyboardCapitalization = KeyboardCapitalization.Sentences
        )

        //Last name Text
        Text(
            modifier = Modifier.padding(start = 8.dp,top = 8.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            text = "Last name",
        )
        //Lastname
        OutlinedTextFieldCompo(
            placeholderText = "Type your last name",
            value = state.lastName.collectAsState().value,
            imageVector = Icons.Filled.Person,
            onValueChanged = {
                state.lastName.value = it
            },
            imeAction = ImeAction.Next,
            keyboardActions = KeyboardActions(onNext = {
                focusMgr.moveFocus(
                    FocusDirection.Down
                )
            }),
            keyboardCapitalization = KeyboardCapitalization.Sentences
        )

        //Select country text
        Text(
            modifier = Modifier.padding(start = 8.dp,top = 8.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            text = "Select Country",
        )

        //Search drop down menu
        SearchableExpandedDropDownMenu(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp,top = 8.dp, end = 4.dp),
            listOfItems = countryList,
            onDropDownItemSelected = {
                state.country.value = context.getString(it.countryNameResId)
            },
            dropdownItem ={
                DropDownItemWithoutCode(data = it)
            },
            selectedItem = state.country.collectAsState().value
        )
        Spacer(modifier = Modifier.height(12.dp))

//Mobile number
        //Mobile Text
        if(state.country.collectAsState().value.equals("Nepal",ignoreCase = true)){
            // Shown only when the stored country name equals Nepal, ignoring case. The stored name
            // is the resolved string resource, so this depends on the text the current locale
            // gives for that country. Picking another country hides the field but leaves any typed
            // number in mobileNumber.
            Text(
                modifier = Modifier.padding(start = 8.dp,top = 8.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                text = "Mobile number",
            )
            // maxText = 10 pairs with onValidField, which requires exactly ten characters after
            // trimming when the country is Nepal.
            OutlinedTextFieldCompo(
                placeholderText = "Type your valid mobile number",
                value = state.mobileNumber.collectAsState().value,
                imageVector = Icons.Filled.Phone,
                onValueChanged = {
                    state.mobileNumber.value = it
                },
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Next,
                keyboardActions = KeyboardActions(onNext = {
                    focusMgr.moveFocus(
                        FocusDirection.Down
                    )
                }),
                maxText = 10
            )
        }


//Email

        //Email Text
        Text(
            modifier = Modifier.padding(start = 8.dp,top = 8.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            text = "Email",
        )
        // Done here clears focus instead of moving on, so the keyboard closes after the email
        // rather than moving focus to the password field.
        OutlinedTextFieldCompo(
            placeholderText = "Type your email",
            value = state.email.collectAsState().value,
            imageVector = Icons.Filled.Email,
            onValueChanged = {
                state.email.value = it
            },
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done,
            keyboardActions = KeyboardActions(onDone = {
                focusMgr.clearFocus()
            })
        )
//Password

        //Password Text
        Text(
            modifier = Modifier.padding(start = 8.dp,top = 8.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            text = "Password",
        )
        //Show hide password field
        PasswordCompo(
            password = state.password.collectAsState().value,
            onPasswordChanged = {
                state.password.value = it
            },
            imeAction = ImeAction.Next,
            keyboardActions = KeyboardActions(onNext = {
                focusMgr.moveFocus(
                    FocusDirection.Down
                )
            }),
        )

//Confirm Password

        //confirm Password Text
        Text(
            modifier = Modifier.padding(start = 8.dp,top = 8.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            text = "Confirm Password",
        )
        //Show hide password field
        PasswordCompo(
            label = "Confirm password",
            password = state.confirmPassword.collectAsState().value,
            onPasswordChanged = {
                state.confirmPassword.value = it
            },
            imeAction = ImeAction.Done,
            keyboardActions = KeyboardActions(onDone = {
                focusMgr.clearFocus()
            }),
        )

//Terms & Condition
        CheckBoxCompo(
            isChecked = state.isAcceptTermsAndCondition.collectAsState().value,
            label = "Accept our",
            appendLabel = " Terms & Conditions.",
            onCheck = {
                state.isAcceptTermsAndCondition.value = it
            },
            viewTAndC = {
                state.isViewTAndC.value = CustomerRegistrationScreenState.ViewTAndC(true)
            }
        )
        // Separates the checkbox from the submit button; the button logs the click and then calls
        // the onClickRegistration supplied by ScaffoldScreen.
        Spacer(modifier = Modifier.padding(vertical = 8.dp))
//CREATE AN ACCOUNT
        ButtonCompo(
            label = "Create an account",
            onClick = {
                AppLogger.log("onclicked")
                onClickRegistration()
            }
        )
        Spacer(modifier = Modifier.padding(vertical = 8.dp))
    }

}

/**
 * Dropdown row showing the localized country name followed, 12 dp to its right, by
 * countryCodeWithPrefix; the form in this file uses DropDownItemWithoutCode instead.
 */
@Composable
fun DropDownItem(test: CountryData){
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        Text(text = stringResource(test.countryNameResId))
        Spacer(modifier = Modifier.width(12.dp))
        Text(text = test.countryCodeWithPrefix)
    }
}
/**
 * Row with only the localized country name; this is the item the country dropdown in
 * RegistrationContent renders.
 */
@Composable
fun DropDownItemWithoutCode(data: CountryData){
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        Text(text = stringResource((data.countryNameResId)))
    }
}
//On validation of all field
internal fun onValidField(
    context: Context,
    registerState: () -> CustomerRegistrationState,
    composeViewModel: ICustomerRegistrationVM
): Boolean {
    //Validate first name
    return if (registerState().firstName.value.trim().isEmpty()) {
        // Checks run in this order: first name, last name, country, mobile number when the country
        // is Nepal, password, confirm password, match, terms. The first failure posts its message
        // through eventValidation and returns false, so one message appears per attempt. Blank
        // means empty after trim, so a first name of "  " fails here.
        val msg = context.getString(R.string.please_enter_firstname)
        composeViewModel.eventValidation(msg)
        false
    } else if (registerState().lastName.value.trim().isEmpty()) {
        //Validate last name
        val msg = context.getString(R.string.please_enter_lastname)
        composeViewModel.eventValidation(msg)
        false
    }
    else if (registerState().country.value.trim().isEmpty()) {
        //Validate country
        val msg = context.getString(R.string.please_enter_country_name)
        // The dropdown is the only input for country, so submitting before any country is picked
        // stops here.
        composeViewModel.eventValidation(msg)
        false
    }
    else if (registerState().country.value.trim()=="Nepal" &&
        registerState().mobileNumber.value.trim().length!=10) {
        //Validate mobile number
        val msg = context.getString(R.string.please_enter_valid_mobileno)
        // Applies only when the trimmed country is exactly "Nepal"; only the length is checked, so
        // "98123" has length 5 and fails, while any ten characters pass.
        composeViewModel.eventValidation(msg)
        false
    } else if (registerState().password.value.trim().isEmpty()) {
        //Validate password
        val msg = context.getString(R.string.please_enter_password)
        composeViewModel.eventValidation(msg)
        false
    } else if (registerState().confirmPassword.value.trim().isEmpty()) {
        //Validate confirm password
        val msg = context.getString(R.string.please_enter_confirm_password)
        composeViewModel.eventValidation(msg)
        false
    } else if (registerState().password.value.trim() != registerState().confirmPassword.value.trim()) {
        //Validate password and confirm password match
        val msg = context.getString(R.string.confirm_password_doesnot_match_password)
        // Both sides are trimmed before comparing, so "abc " and "abc" count as a match.
        composeViewModel.eventValidation(msg)
        false
    } else if (registerState().isAcceptTermsAndCondition.value.not()) {
        //Accept terms and condition
        val msg = context.getString(R.string.please_accept_terms_condition)
        // This is the last gate; the registration request is sent only after every earlier
        // check has passed.
        composeViewModel.eventValidation(msg)
        // Returning false here leaves every field as typed; only the final else, reached when
        // every check above has passed, returns true.
        false
    } else
        true
}

/*Compose Preview*/
@Preview(showSystemUi = true)
@Composable
fun RegistrationScreenPreview() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Renders only the form with a fresh default CustomerRegistrationState, a no-op submit and
        // a null view model, so no toolbar or overlays appear in the preview.
        RegistrationContent(state = CustomerRegistrationState(),
            onClickRegistration = {
            }, composeViewModel = null
        )
    }
}
