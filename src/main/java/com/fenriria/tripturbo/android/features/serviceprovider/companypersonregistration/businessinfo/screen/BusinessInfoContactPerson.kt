/*
 * Renders the contact-person step of business registration as a scrollable form and checks it
 * before moving on. Each text field reads its value from a flow on the shared BusinessState and
 * writes every keystroke straight back to it. Two photo pickers store the chosen citizenship image
 * URIs in the same state. The submit button calls onValidScreenPersonalInfo, which reports the
 * first missing item through the view model. Only when that returns true does the screen set
 * currentPage to 3 and change the app bar title, so the page change is driven by writing state
 * that the caller observes.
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddLocation
import androidx.compose.material.icons.filled.CardMembership
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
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
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import com.fenriria.tripturbo.android.component.UploadImageCompo
import com.fenriria.tripturbo.android.component.dashedBorder
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo.BusinessState
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo.IBusinessScreenVM

/**
 * Holds no state of its own: every value lives in the passed BusinessState, so entered values last
 * exactly as long as that instance does.
 */
@Composable
fun BusinessInfoContactPerson(
    context: Context,
    state: BusinessState,
    navHostController: NavHostController,
    composeViewModel: IBusinessScreenVM
) {
    /*--------------- Start OF DECLARATION -----------------*/
    val focusManager = LocalFocusManager.current
    // rememberLauncherForActivityResult registers the picker contract and keeps the launcher
    // across recompositions. A separate launcher for each side lets each result callback know
    // which field to fill.
    val singlePhotoPickerLauncherCitizenFront = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = { photoUri ->
            photoUri?.let {
                // PickVisualMedia yields null when the user closes the picker without choosing
                // anything, so the let keeps any previously chosen front image instead of clearing
                // it.
                state.citizenshipFrontUri.value = it
            }
        }
    )
    // Same pattern as the front picker, but its result lands in citizenshipBackUri.
    val singlePhotoPickerLauncherCitizenBack = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = { photoUri ->
            photoUri?.let {
                state.citizenshipBackUri.value = it
            }
        }
    )
    /*--------------- End OF DECLARATION -----------------*/

    /*--------------- Start OF MODIFIER -----------------*/
    val bodyConstraints = Modifier
        .fillMaxWidth()
        .verticalScroll(rememberScrollState())
        .padding(start = 16.dp, end = 16.dp, top = 10.dp)
        .pointerInput(Unit) {
            // Tapping an empty area of the form clears focus from the text fields. Because the key
            // is Unit, this detector is set up once and is not restarted when the form recomposes.
            detectTapGestures(
                onTap = { focusManager.clearFocus() }
            )
        }
    /*--------------- End OF MODIFIER -----------------*/

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = bodyConstraints
    ) {
        // This notice only informs the user. The actual enforcement happens in
        // onValidScreenPersonalInfo when submit is pressed.
        Text(
            text = stringResource(R.string.user_are_required_to_fill_all_the_following_details),
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            color = colorResource(R.color.text_color_red)
        )
        Spacer(Modifier.padding(top = 8.dp))

        Text(
            text = stringResource(R.string.full_name),
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp
        )
        // Each field follows the same loop: collectAsState subscribes to the state flow so the
        // field redraws on change, and onValueChanged writes the new text back, which the flow
        // then re-emits. The Next action moves focus to the field below.
        OutlinedTextFieldCompo(
            placeholderText = stringResource(R.string.full_name),
            value = state.fullName.collectAsState().value,
            imageVector = Icons.Filled.Person,
            onValueChanged = {
                state.fullName.value = it
            },
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next,
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            maxText = 30
        )
        Text(
            text = stringResource(R.string.address),
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp
        )
        OutlinedTextFieldCompo(
            placeholderText = stringResource(R.string.address),
            value = state.address.collectAsState().value,
            imageVector = Icons.Filled.AddLocation,
            onValueChanged = {
                state.address.value = it
            },
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next,
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            maxText = 50
        )

        Text(
            text = stringResource(R.string.mobile_number),
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp
        )
        // KeyboardType.Phone only selects the on-screen keyboard layout. Validation later checks
        // only that the value is non-empty, not its format or length.
        OutlinedTextFieldCompo(
            placeholderText = stringResource(R.string.mobile_number),
            value = state.mobileNumber.collectAsState().value,
            imageVector = Icons.Filled.Phone,
            onValueChanged = {
                state.mobileNumber.value = it
            },
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Next,
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            maxText = 10
        )
        Text(
            text = stringResource(R.string.citizenship_id),
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp
        )
        // This is the last text field, so it uses Done with an empty KeyboardActions, and nothing
        // moves focus after it.
        OutlinedTextFieldCompo(
            placeholderText = stringResource(R.string.your_citizenship_number),
            value = state.citizenshipNumber.collectAsState().value,
            imageVector = Icons.Filled.CardMembership,
            onValueChanged = {
                state.citizenshipNumber.value = it
            },
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done,
            keyboardActions = KeyboardActions(),
            maxText = 25
        )
        Spacer(Modifier.padding(vertical = 8.dp))

        Text(
            text = stringResource(R.string.citizenship_photo_front),
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp
        )
        // A dashed black border, 2 dp wide with 6 dp dashes and 6 dp gaps, frames the upload area
        // for the front photo.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .dashedBorder(
                    width = 2.dp,
                    color = Color.Black,
                    dash = 6.dp, gap = 6.dp
                )
        ) {
            // Shows whatever URI is currently in citizenshipFrontUri, so a successful pick
            // recomposes this box with the new image. Tapping it launches the picker restricted to
            // images.
            UploadImageCompo(
                "",
                state.citizenshipFrontUri.collectAsState().value,
                navHostController = navHostController,
                onClick = {
                    singlePhotoPickerLauncherCitizenFront.launch(
                        PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                },
                onClickView = {}
            )
        }
        Text(
            text = stringResource(R.string.citizenship_photo_back),
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp
        )
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .dashedBorder(
                    width = 2.dp,
                    color = Color.Black,
                    dash = 6.dp, gap = 6.dp
                )
        ) {
            // Mirror of the front upload box, reading and filling citizenshipBackUri through the
            // back launcher.
            UploadImageCompo(
                "",
                state.citizenshipBackUri.collectAsState().value,
                navHostController = navHostController,
                onClick = {
                    singlePhotoPickerLauncherCitizenBack.launch(
                        PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                },
                onClickView = {}
            )
        }
        // Tells the user the expected formats. The picker request above asks for ImageOnly, which
        // by itself does not narrow the choice to JPEG or PNG.
        Text(
            text = stringResource(R.string.image_should_be_in_either_jpeg_or_png_format),
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
            modifier = Modifier.padding(bottom = 4.dp)
        )
        Spacer(Modifier
            .fillMaxSize()
            .height(2.dp))

        // Validation runs at click time through a lambda that returns the state. Each check
        // therefore reads the current flow values rather than values captured when the button was
        // composed.
        ButtonCompo(
            stringResource(R.string.submit),
            onClick = {
                val onValidation = onValidScreenPersonalInfo(
                    uiState = { state },
                    composeViewModel = composeViewModel
                )
                if (onValidation) {
                    // Reached only when every check passed. This composable makes no navigation
                    // call itself; the page switch comes from whoever reads currentPage.
                    state.currentPage.value = 3
                    // The title is a literal string, unlike the labels above, which come from
                    // string resources.
                    state.appBarTitle.value = "Review Detail"
                }
            }
        )
        Spacer(Modifier.padding(vertical = 8.dp))
    }
}

// FUNCTION TO VALIDATE ALL THE FORM DATA ENTERED BY THE USER
fun onValidScreenPersonalInfo(
    uiState: () -> BusinessState,
    composeViewModel: IBusinessScreenVM)
: Boolean {

    // Checks run in a fixed order and stop at the first failure, so the user sees one message at a
    // time. For example, a filled full name with an empty address sends only "Please add address"
    // and returns false, without checking the mobile number or the photos. Because isEmpty is
    // used, a single space counts as filled.
    if (uiState().fullName.value.isEmpty()) {
        composeViewModel.eventOnValidation("Please add full name")
        return false
    }
    if (uiState().address.value.isEmpty()) {
        composeViewModel.eventOnValidation("Please add address")
        return false
    }
    if (uiState().mobileNumber.value.isEmpty()) {
        composeViewModel.eventOnValidation("Please add mobile number")
        return false
    }
    if (uiState().citizenshipNumber.value.isEmpty()) {
        composeViewModel.eventOnValidation("Please add citizenship number")
        return false
    }
    // Images are checked after all four text fields, and only against null: a URI counts as
    // present once picked, whatever it points to.
    if (uiState().citizenshipFrontUri.value==null) {
        composeViewModel.eventOnValidation("Please add citizen front image")
        return false
    }
    if (uiState().citizenshipBackUri.value==null) {
        composeViewModel.eventOnValidation("Please add citizen back image")
        return false
    }

    // Returns true only when all six checks passed; the submit handler then changes the page and
    // the title.
    return true
}
