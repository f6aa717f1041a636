/*
 * Renders a Jetpack Compose screen where a customer edits their profile and reacts to the flags
 * the view model publishes. CustomerEditProfileScreen collects the view model's UI state, then
 * reads the loading, error and two dialog flows from it. It passes those values to
 * ManageScreenState, which shows the overlays, and to ScaffoldScreen, which draws the toolbar and
 * the form. The state is handed down as a lambda returning the current state object, so each child
 * reads the latest value when it runs. Form fields write straight into the state's flows, and
 * InitDependency runs its setup once, when the screen first enters composition.
 */
package com.fenriria.tripturbo.android.features.customer.editProfile

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.CircularAvatarCompo
import com.fenriria.tripturbo.android.component.CustomToolBar
import com.fenriria.tripturbo.android.component.MediumTextFont16
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import com.fenriria.tripturbo.android.component.UploadImageCompo
import com.fenriria.tripturbo.android.features.common.PermissionChecker
import com.fenriria.tripturbo.android.features.common.PhoneVerificationDialog
import com.fenriria.tripturbo.android.features.common.VerificationDialog
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.log.AppLogger

@Composable
fun CustomerEditProfileScreen(viewModel: CustomerEditProfileVM, navController: NavHostController) {
    val context = LocalContext.current
    // uiState is a Compose State backed by the view model's flow. The lambda reads uiState.value
    // each time it is called rather than capturing one object, so children always see the state
    // object the view model emitted most recently.
    val uiState = viewModel.uiStateUI.collectAsState()
    val state = { uiState.value }
    // These nested flows are collected from whichever state object is current. If the view model
    // emits a new state object, recomposition collects from the new object's flows.
    val isLoading = state().isLoading.collectAsState()
    val isError = state().isError.collectAsState()
    val showAddPhoneNumberDialogue = state().showAddPhoneNumberDialogue.collectAsState()
    val showMobileVerificationDialog = state().showMobileVerificationDialog.collectAsState()

    // Only starts a one-time effect and draws nothing. The real work runs after the first
    // composition completes.
    InitDependency(state = state, vm = viewModel, context = context)
    // Receives already-collected values, so this part recomposes whenever loading, error or either
    // dialog flag changes. The dialog callbacks go to composeViewModel, the interface side of the
    // view model.
    ManageScreenState(
        state = state,
        loading = isLoading.value,
        error = isError.value,
        controller = navController,
        context = context,
        vm = viewModel.composeViewModel,
        number = showAddPhoneNumberDialogue.value,
        dialog = showMobileVerificationDialog.value,
    )
    // The form gets the same state lambda and the interface view model, so field edits and submit
    // act on the same state object that ManageScreenState watches.
    ScaffoldScreen(
        context = context,
        controller = navController,
        state = state,
        vm = viewModel.composeViewModel
    )
}

/**
 * Wraps the form in a Scaffold with a toolbar. The back arrow closes the hosting Activity instead
 * of popping the navigation back stack.
 */
@Composable
private fun ScaffoldScreen(
    context: Context,
    controller: NavHostController,
    state: () -> CustomerEditProfileState,
    vm: ICustomerEditProfileVm
) {
    Scaffold(
        topBar = {
            CustomToolBar(
                label = "Edit Profile",
                imageVector = Icons.Filled.ArrowBack,
                onClick = {
                    (context as Activity).finish()
                },
                onDone = {
                },
            )
        }
    ) {
        // Applying the Scaffold's inner padding keeps the form from drawing under the toolbar.
        Box(
            modifier = Modifier
                .padding(it)
                .background(Color.White)
        ) {
            // imePadding adds bottom space equal to the on-screen keyboard, so lower fields and
            // the Update button can be scrolled above it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .imePadding(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // ScaffoldScreenSubmitAction is called during composition and its result is used
                // as the submit callback. Whatever it returns runs only when Update is tapped.
                EditProfileContent(
                    state = { state() },
                    navigateToLogin = {
                    },
                    onClickSubmit = ScaffoldScreenSubmitAction(state, vm),
                    context = context,
                    navHostController = controller
                )

            }
        }
    }
}


/**
 * Builds the scrollable profile form. At the top is a picture area with an Edit chip that opens
 * the system photo picker. Below it are editable first and last name fields, then read-only mobile
 * and email fields, then the Update button. Name edits and the picked image are written directly
 * into the state object's flows.
 */
@Composable
fun EditProfileContent(
    state: () -> CustomerEditProfileState,
    navigateToLogin: () -> Unit,
    onClickSubmit: () -> Unit,
    context: Context,
    navHostController: NavHostController
) {
    val manager: FocusManager = LocalFocusManager.current
    // PickVisualMedia returns null when the user backs out of the picker. Only a real URI is
    // stored, so cancelling keeps any earlier selection.
    val ppChangeLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri: Uri? ->
        if (uri != null) {
            state().selectedPPImageUri.value = uri
        }
    }


    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                manager.clearFocus(true)
            }
            .verticalScroll(
                rememberScrollState(),
            )
            .padding(
                start = 24.dp,
                top = 16.dp,
                end = 24.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A fixed 135dp header holds the 100dp picture, pushed 16dp down, and the 20dp Edit chip
        // beneath it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(135.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The existing picture (or placeholder) and the newly picked image share this
                // 100dp box. The picked image is drawn second, so it covers the stored picture as
                // soon as one is chosen.
                Box(
                    modifier = Modifier
                        .offset(y = 16.dp)
                        .size(100.dp)
                ) {
                    val pp = state().pp.collectAsState()
                    // A null or empty picture value falls through to the placeholder avatar, so a
                    // blank string never reaches the image loader.
                    if (!pp.value.isNullOrEmpty()) {
                        // Coil loads the stored picture asynchronously. The image is clipped to a
                        // circle with a 1dp border and cropped to fill the 100dp square.
                        AsyncImage(
                            model = pp.value,
                            modifier = Modifier
                                .clip(CircleShape)
                                .size(100.dp)
                                .border(1.dp, colorResource(R.color.border), CircleShape)
                                .align(Alignment.Center),
                            contentDescription = null,
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        Box(modifier = Modifier.size(100.dp)) {
                            CircularAvatarCompo(
                                null,
                                null,
                                logoWidth = 100.dp,
                                logoHeight = 100.dp,
                                onClick = {

                                }
                            )
                        }
                    }

                    // Non-null only after the user picks an image through the launcher above.
                    val selectedPPImageUri = state().selectedPPImageUri.collectAsState()
                    if (selectedPPImageUri.value != null) {
                        Box(modifier = Modifier.size(100.dp)) {
                            UploadImageCompo(
                                imageUri = selectedPPImageUri.value,
                                logoWidth = 100.dp,
                                logoHeight = 100.dp
                            )

                        }
                    }

                }
                // A 60x20dp rounded chip. Tapping it launches the picker limited to images, so
                // videos cannot be selected.
                Column(
                    modifier = Modifier
                        .width(60.dp)
                        .height(20.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .border(
                            1.dp,
                            colorResource(id = R.color.border),
                            RoundedCornerShape(16.dp)
                        )
                        .background(Color.White)
                        .clickable {
                            ppChangeLauncher.launch(
                                PickVisualMediaRequest(
                                    mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
                                )
                            )
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Icon(
                            Icons.Filled.Edit,
                            "icon",
                            Modifier.size(18.dp),
                            Color.Blue
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = "Edit",
                            color = Color.Blue,
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }

        Text(
            text = "General Detail",
            fontSize = 16.sp, fontWeight = FontWeight.ExtraBold
        )

        MediumTextFont16(text = "First name *")

        // Every keystroke replaces state().firstName, and the field shows the collected value
        // back. The typed text therefore lives in the state object and survives recomposition.
        // Next moves focus to the last name field.
        OutlinedTextFieldCompo(
            placeholderText = " First name",
            value = state().firstName.collectAsState().value,
            imageVector = Icons.Filled.Person,
            onValueChanged = {
                state().firstName.value = it
            },
            imeAction = ImeAction.Next,
            keyboardActions = KeyboardActions(
                onNext = {
                    manager.moveFocus(FocusDirection.Down)
                }
            ),
            keyboardCapitalization = KeyboardCapitalization.Sentences,

            )

        MediumTextFont16(text = "Last name *")

        // Same pattern as first name, writing into lastName.
        OutlinedTextFieldCompo(
            placeholderText = "Last name ",
            value = state().lastName.collectAsState().value,
            imageVector = Icons.Filled.Person,
            onValueChanged = {
                state().lastName.value = it
            },
            imeAction = ImeAction.Next,
            keyboardActions = KeyboardActions(
                onNext = {
                    manager.moveFocus(FocusDirection.Down)
                }
            ),
            keyboardCapitalization = KeyboardCapitalization.Sentences,
        )

        Text(
            text = "Contact Detail",
            modifier = Modifier.padding(top = 8.dp),
            fontSize = 16.sp, fontWeight = FontWeight.ExtraBold
        )


        // The mobile section appears only once a number is stored. Adding a number goes through
        // the phone dialog in ManageScreenState instead.
        if (state().mobileNumber.collectAsState().value.isNotEmpty()) {
            MediumTextFont16(text = "Mobile number")
            OutlinedTextFieldCompo(
                placeholderText = "mobile number",
                value = state().mobileNumber.collectAsState().value,
                imageVector = Icons.Filled.Phone,
                onValueChanged = {
                },
                imeAction = ImeAction.Next,
                keyboardActions = KeyboardActions(
                    onNext = {
                        manager.moveFocus(FocusDirection.Down)
                    }
                ),
                keyboardType = KeyboardType.Phone
            )
        }

        MediumTextFont16(text = "Email")

        // The email field also ignores input. Done is its only IME action and removes focus from
        // the form.
        OutlinedTextFieldCompo(
            placeholderText = "email",
            value = state().email.collectAsState().value,
            imageVector = Icons.Filled.Email,
            onValueChanged = {
            },
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done,
            keyboardActions = KeyboardActions(
                onDone = {
                    manager.clearFocus()
                }
            )
        )


        Spacer(modifier = Modifier.padding(vertical = 8.dp))

        // Logs the tap, then runs the submit callback built in ScaffoldScreen.
        ButtonCompo(
            label = "Update",
            onClick = {
                AppLogger.log("onclicked")
                onClickSubmit()
            }
        )

        Spacer(modifier = Modifier.padding(vertical = 8.dp))
    }
}


/**
 * Shows up to four overlays, each driven by its own flag: the OTP dialog, the add-phone dialog, a
 * progress screen and an error dialog. Each dialog closes by writing a new object with run set to
 * false back into the matching state flow, which makes its flag false on the next recomposition.
 */
@Composable
private fun ManageScreenState(
    state: () -> CustomerEditProfileState,
    loading: ScreenState.LOADING?,
    error: ScreenState.ERROR?,
    controller: NavHostController,
    context: Context,
    vm: ICustomerEditProfileVm,
    number: CustomerEditProfileScreenState.OpenDialogForAddPhoneNumber?,
    dialog: CustomerEditProfileScreenState.onShowMobileVerificationDialog?
) {
    // The verification dialog is shown only while the dialog object exists and its run is true. A
    // null value, meaning nothing was emitted yet, shows nothing.
    if (dialog?.run == true)
        VerificationDialog(isDialogOpen = dialog.run,
            onVerify = { otp ->
                if (otp.isNotEmpty()) {
                    vm.eventOnVerifyOTP(otp)
                }
                state().showMobileVerificationDialog.value =
                    CustomerEditProfileScreenState.onShowMobileVerificationDialog(false)
            },
            label = "Please enter 6 digit OTP sent to your mobile \n${dialog.mobile}",
            onResendOTP = { vm.eventOnReSendOtp() },
            onBackPressed = {
                state().showMobileVerificationDialog.value =
                    CustomerEditProfileScreenState.onShowMobileVerificationDialog(false)
            },
            onDialogDismiss = {
                state().showMobileVerificationDialog.value =
                    CustomerEditProfileScreenState.onShowMobileVerificationDialog(false)
            },
            onCorrectMobileNumber = {
            }
        )
    // Submitting passes the entered number and country code to the view model, then hides the
    // dialog. Dismissing hides it without any call.
    if (number?.run == true) {
        PhoneVerificationDialog(
            isDialogOpen = number.run,
            onSubmit = { mobileNumbr, countryCodeValue ->
                vm.eventOnAddMobileNumber(
                    phone = mobileNumbr,
                    country = countryCodeValue
                )
                state().showAddPhoneNumberDialogue.value =
                    CustomerEditProfileScreenState.OpenDialogForAddPhoneNumber(false)
            },
            onDismiss = {
                state().showAddPhoneNumberDialogue.value =
                    CustomerEditProfileScreenState.OpenDialogForAddPhoneNumber(false)
            },
            onDismissRequest = true
        )
    }
    // While loading.run is true the progress screen shows the sending-request message. It
    // disappears once the view model publishes a state with run false or null.
    if (loading?.run == true) {
        AppLogger.log("inside loading...")
        ProgressScreen(
            navHostController = controller,
            message = stringResource(R.string.sending_request)
        )
    }
    // The error dialog shows the error's text. Cancel clears it by setting isError to
    // ERROR(false), which fails the run check on the next recomposition.
    if (error != null) {
        if (error.run) {
            error.error.let {
                AppLogger.log("show error message : $it")
                DialogMessage(
                    isDialogMessageOpen = error.run,
                    message = it.toString(),
                    onClickCancel = {
                        state().isError.value = ScreenState.ERROR(false)
                    },
                    onClickOK = {
                    }
                )
            }
        }
    }
}

/**
 * The Unit key makes LaunchedEffect run its block once when the screen enters composition, never
 * on recomposition. The storage permission request and setSession therefore happen once per visit
 * to the screen.
 */
@Composable
private fun InitDependency(
    state: () -> CustomerEditProfileState,
    vm: CustomerEditProfileVM,
    context: Context
) {

    LaunchedEffect(Unit) {
        // Asked for before the user can open the picker, since the request starts right after the
        // first composition.
        PermissionChecker.askForReadExternalStoragePermissions(context)
        vm.composeViewModel.setSession()
    }

}
