/*
 * Shows a modal dialog that asks for a nationality and, when that is Nepal, also a mobile number,
 * then passes both to the caller through onSubmit. Three remembered states drive what the dialog
 * shows across recompositions: the error text, the selected country and the typed number. The
 * dropdown writes the country, the text field writes the number, and the verify button reads both
 * and either sets the error text or calls onSubmit. The caller controls showing and hiding through
 * isDialogOpen.
 */
package com.fenriria.tripturbo.android.features.common

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.SearchableExpandedDropDownMenu
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import com.fenriria.tripturbo.android.utils.Constant

/**
 * With the default onDismissRequest of false, the back button does not close the dialog. Tapping
 * outside never closes it, so onDismiss can only be reached by back press when the caller passes
 * true.
 */
@Composable
fun PhoneVerificationDialog(
    isDialogOpen: Boolean,
    onSubmit: (mobileNumber: String, country: String) -> Unit,
    onDismiss: () -> Unit,
    onDismissRequest:Boolean = false
) {
    val context = LocalContext.current
    // Read again on every recomposition rather than remembered. The resulting list feeds the
    // dropdown items.
    val allCountries = Constant.getAllCountries()
    // These states are remembered outside the isDialogOpen check. Their values therefore survive
    // while the dialog is hidden and come back when it reopens, as long as this function stays in
    // the composition.
    var error = remember { mutableStateOf("") }
    // The country is kept as resolved name text, not as an item. The checks below compare it with
    // the literal Nepal, so only an exact text match shows the number field and requires a number.
    var country = remember { mutableStateOf("Nepal") }
    var mobileNumber = remember { mutableStateOf("") }
    if (isDialogOpen) {
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                dismissOnBackPress = onDismissRequest,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            val focusManager = LocalFocusManager.current
            Surface(
                modifier = Modifier
                    .wrapContentSize()
                    .pointerInput(Unit) {
                        // A tap anywhere on the surface forces focus off the number field, which
                        // dismisses the soft keyboard.
                        detectTapGestures(onTap = {
                            focusManager.clearFocus(force = true)
                        })
                    }
                    .padding(5.dp),
                shape = RoundedCornerShape(5.dp),
                color = Color.White
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.padding(5.dp))
                    Text(
                        text = "Please select your nationality",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.poppins_semibold))
                    )

                    Text(
                        text = stringResource(R.string.phone_verification_note),
                        color = colorResource(id = R.color.gray),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.roboto)),
                        textAlign = TextAlign.Justify
                    )
                    // The text shown is the last error set by the verify button. The dropdown and
                    // typing handlers do not change it.
                    if (error.value.isNotEmpty()) {
                        Text(text = error.value, color = Color.Red)
                    }
                    Spacer(modifier = Modifier.padding(vertical = 8.dp))
                    Text(
                        text = stringResource(R.string.nationality),
                        modifier = Modifier.padding(start = 8.dp, top = 4.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.poppins_semibold))
                    )
                    // On selection, the item's countryNameResId is resolved through the context
                    // and the resulting text is stored. selectedItem echoes the stored text, so
                    // the menu first displays Nepal.
                    SearchableExpandedDropDownMenu(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 4.dp, top = 4.dp, end = 4.dp),
                        listOfItems = allCountries,
                        onDropDownItemSelected = {
                            country.value = context.getString(it.countryNameResId)
                        },
                        placeholder = {
                            Text(text = "Search your nationality")
                        },
                        dropdownItem = ComposableSingletons.PhoneVerificationDialogLambdas.lambda_1,
                        selectedItem = country.value
                    )

                    Spacer(modifier = Modifier.padding(vertical = 8.dp))
                    // A mobile number is only asked for Nepal
                    if (country.value == "Nepal") {
                        Text(
                            text = stringResource(R.string.mobile_number),
                            modifier = Modifier.padding(start = 8.dp, top = 4.dp),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.poppins_semibold))
                        )
                        // Typed text is stored exactly as entered. KeyboardType.Number only
                        // selects the keyboard layout, and Done clears focus to hide the keyboard.
                        OutlinedTextFieldCompo(
                            placeholderText = "Type your mobile number",
                            value = mobileNumber.value,
                            imageVector = Icons.Filled.Person,
                            onValueChanged = {
                                mobileNumber.value = it
                            },
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done,
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    focusManager.clearFocus()
                                }
                            )
                        )
                        Spacer(modifier = Modifier.padding(vertical = 8.dp))
                    }


                    // The checks run in order. An empty country sets an error and stops, and for
                    // Nepal an empty number sets an error and stops. Otherwise onSubmit runs, with
                    // the number state passed for any country. For example, with India selected
                    // and nothing typed, onSubmit receives "" and "India". Nothing here closes the
                    // dialog after submitting; the caller must set isDialogOpen to false.
                    ButtonCompo(
                        label = stringResource(R.string.verify),
                        onClick = {
                            if (country.value.isEmpty()) {
                                error.value = "Please select country"
                                return@ButtonCompo
                            }
                            if (country.value == "Nepal") {
                                if (mobileNumber.value.isEmpty()) {
                                    error.value = "Please enter mobile number"
                                    return@ButtonCompo
                                }
                                onSubmit(mobileNumber.value, country.value)
                            } else {
                                onSubmit(mobileNumber.value, country.value)
                            }

                        }
                    )
                    Spacer(modifier = Modifier.padding(vertical = 8.dp))
                }
            }
        }
    }
}

/**
 * Renders the dialog open in the IDE preview with empty callbacks, so verifying does nothing
 * there. With the default onDismissRequest, back press cannot close it either.
 */
@Preview(showSystemUi = true, showBackground = true, device = Devices.PIXEL_4)
@Composable
fun ShowPhoneVerificationDialog() {
    PhoneVerificationDialog(
        isDialogOpen = true,
        onSubmit = { phone, country ->
        },
        onDismiss = {
        }

    )
}
