/*
 * Builds a scrolling form for business details: a registration id, a certificate photo, a PAN/VAT
 * number with its photo, and a free-text description. Every field reads its value from a mutable
 * flow on BusinessState through collectAsState and writes each edit straight back, so the form
 * keeps no copy of its own. Two photo-picker launchers put the chosen image Uris into that same
 * state. The Continue button runs onValidScreenBusinessDocument, and only when it passes does the
 * screen set currentPage and appBarTitle to move the flow on.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo.screen

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ConfirmationNumber
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.dashedBorder
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import com.fenriria.tripturbo.android.component.UploadImageCompo
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo.BusinessState
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo.IBusinessScreenVM

/**
 * Apart from focus and the two pickers, everything shown here lives in state, so the values
 * outlast recomposition and are exactly what the validator later inspects.
 */
@Composable
fun BusinessInfoDocument(
    context: Context,
    state: BusinessState,
    navHostController: NavHostController,
    composeViewModel : IBusinessScreenVM
){
    // The tap handler on the outer column and the id field's Next key both use this one focus
    // manager: the first clears focus and the second moves it down to the next field.
    val focusManager = LocalFocusManager.current
    // Certificate picker. Its callback receives null when the user backs out without choosing, and
    // the let skips that case, so an earlier pick is kept rather than wiped.
    val businessCertificateLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { it?.let { selectedUri ->
        state.businessCertificateUri.value = selectedUri
    }
    }
    // The PAN picker follows the same pattern but writes to its own Uri, so the two uploads never
    // overwrite each other.
    val businessPanLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { it?.let { selectedUri ->
        state.businessPanUri.value = selectedUri
    }
    }
    // verticalScroll keeps long content reachable, and imePadding adds space for the soft keyboard
    // so the lower fields and the button can scroll above it.
    Column (
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth()
            .imePadding()
            .padding(start = 16.dp, top = 24.dp, end = 16.dp)
            .pointerInput(Unit) {
                // A tap on the form clears focus, which closes the soft keyboard.
                detectTapGestures(onTap = {
                    focusManager.clearFocus()
                }
                )
            },
        verticalArrangement = Arrangement.SpaceBetween
    )
    {
        Column(verticalArrangement = Arrangement.Top) {
            Text(
                text = "Business Registration ID",
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            // KeyboardType.Number only chooses which soft keyboard appears and does not filter
            // what is typed, so pasted non-digit text still reaches state.
            OutlinedTextFieldCompo(
                placeholderText = "business registration id",
                value = state.businessRegistrationId.collectAsState().value,
                imageVector = Icons.Filled.ConfirmationNumber,
                onValueChanged = { state.businessRegistrationId.value = it },
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next,
                keyboardActions = KeyboardActions(
                    onNext = {
                        focusManager.moveFocus(FocusDirection.Down)
                    })
            )
            Spacer(modifier = Modifier.padding(vertical = 8.dp))
            Text(
                text = "User are requested to upload photo of their company certificate.",
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                modifier = Modifier
                    .padding(bottom = 4.dp)
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .dashedBorder(
                        width = 2.dp, color = Color.Black, dash = 6.dp, gap = 6.dp
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A tap opens the system photo picker limited to images, and the result arrives
                // through businessCertificateLauncher rather than here.
                UploadImageCompo(
                    imageUrl = "",
                    imageUri = state.businessCertificateUri.collectAsState().value,
                    navHostController = navHostController,
                    onClick = {
                        businessCertificateLauncher.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        )
                    }
                ) {}
            }
            Text(
                text = "Images should be in either JPEG or PNG format",
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                modifier = Modifier
                    .padding(bottom = 4.dp)
            )
            Spacer(modifier = Modifier.padding(vertical = 8.dp))
            Text(
                text = "PAN/VAT Number",
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            // The last single-line field: ImeAction.Done with onDone left null hands the Done key
            // to the text field's default handling instead of moving focus on.
            OutlinedTextFieldCompo(
                placeholderText = "your business pan or vat.",
                value = state.businessPanId.collectAsState().value,
                imageVector = Icons.Filled.ConfirmationNumber,
                onValueChanged = { state.businessPanId.value = it },
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done,
                keyboardActions = KeyboardActions(
                    onDone = null
                )
            )
            Spacer(modifier = Modifier.padding(vertical = 8.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .dashedBorder(
                        width = 2.dp, color = Color.Black, dash = 6.dp, gap = 6.dp
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                UploadImageCompo(
                    imageUrl = "",
                    imageUri = state.businessPanUri.collectAsState().value,
                    navHostController = navHostController,
                    onClick = {
                        businessPanLauncher.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        )
                    }
                ) {}
            }
            Text(
                text = "Images should be in either JPEG or PNG format",
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                modifier = Modifier
                    .padding(bottom = 4.dp)
            )
            Spacer(modifier = Modifier.padding(vertical = 8.dp))
            Text(
                text = "Business Description",
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.padding(vertical = 4.dp))
            // This is a plain Material field so the description can span lines. maxLines 10 caps
            // the visible height only, not the length of the text; longer text scrolls inside the
            // field.
            OutlinedTextField(
                value = state.businessDescription.collectAsState().value,
                onValueChange = { state.businessDescription.value = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = false,
                maxLines = 10,
            )
        }

        Column(verticalArrangement = Arrangement.Top) {
            // Continue advances only on a true result; on false, state is left as it is and the
            // validator has already sent its message to the view model.
            ButtonCompo(
                label = "Continue",
                onClick = {
                    if (onValidScreenBusinessDocument({state}, composeViewModel)) {
                        // The page index and the bar title are set in the same click, so the next
                        // page and its heading change together.
                        state.currentPage.value = 2
                        state.appBarTitle.value = "CONTACT PERSON"
                    }
                }
            )
            Spacer(modifier = Modifier.padding(vertical = 16.dp))
        }
    }
}


/**
 * Checks the fields in on-screen order and stops at the first gap, so each tap yields at most one
 * message. For example, with the id filled, no certificate photo and an empty PAN, only "Please
 * add company certificate photo" is sent and the result is false. uiState is a lambda, so each
 * check reads the current state.
 */
fun onValidScreenBusinessDocument(
    uiState: () -> BusinessState,
    composeViewModel : IBusinessScreenVM
): Boolean {
    // isEmpty treats a value of only spaces as filled, so whitespace passes this check and the
    // others like it.
    if (uiState().businessRegistrationId.value.isEmpty()) {
        composeViewModel.eventOnValidation("Please add business registration id")
        return false
    }
    // The Uri stays null until a picker callback stores a selection, so this check fails until a
    // photo has been chosen.
    if (uiState().businessCertificateUri.value == null) {
        composeViewModel.eventOnValidation("Please add company certificate photo")
        return false
    }
    if (uiState().businessPanId.value.isEmpty()) {
        composeViewModel.eventOnValidation("Please add company pan number")
        return false
    }
    if (uiState().businessPanUri.value == null) {
        composeViewModel.eventOnValidation("Please add company pan photo")
        return false
    }
    if (uiState().businessDescription.value.isEmpty()) {
        composeViewModel.eventOnValidation("Please add business description")
        return false
    }
    // This is reached only after all five checks pass, and no message is sent on success.
    return true
}
