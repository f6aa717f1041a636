package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Numbers
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.OutlineButtonCompo
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo

// Billing address card: either a form for a new address or a picker for the saved ones.
@Composable
fun BillingAddress(
    uiState: () -> DomesticFlightBookState,
    composeViewmodel: IDomesticFlightBookVm
) {
    // Each field's Next action moves focus down to the following field.
    val manager = LocalFocusManager.current
    // Passed to submitBillingAddress together with the current state.
    val context = LocalContext.current
    CommonCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        ) {
            Text(
                text = "Billing Address (Optional)",
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.h6,
                color = colorResource(R.color.colorPrimary),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Divider(modifier = Modifier.padding(vertical = 8.dp))
            // The flag decides which mode the card shows. collectAsState subscribes to it, so any
            // write to wantToAddedNewBillingAddress (from the buttons below) swaps between the
            // form and the picker on the next recomposition.
            if (uiState().wantToAddedNewBillingAddress.collectAsState().value) {
                Column {
                    OutlinedTextFieldCompo(
                        label = "Name",
                        value = uiState().billingName.collectAsState().value,
                        icon = Icons.Filled.Person,
                        onValueChange = { uiState().billingName.value = it },
                        imeAction = ImeAction.Next,
                        onImeAction = KeyboardActions(onNext = { manager.moveFocus(FocusDirection.Down) }),
                        capitalization = KeyboardCapitalization.Sentences
                    )
                    OutlinedTextFieldCompo(
                        label = "Address",
                        value = uiState().billingAddress.collectAsState().value,
                        icon = Icons.Filled.LocationOn,
                        onValueChange = { uiState().billingAddress.value = it },
                        imeAction = ImeAction.Next,
                        onImeAction = KeyboardActions(onNext = { manager.moveFocus(FocusDirection.Down) }),
                        capitalization = KeyboardCapitalization.Sentences
                    )
                    // The value is stored in panVat and entered with a number keyboard.
                    OutlinedTextFieldCompo(
                        label = "PAN",
                        value = uiState().panVat.collectAsState().value,
                        icon = Icons.Filled.Numbers,
                        onValueChange = { uiState().panVat.value = it },
                        imeAction = ImeAction.Next,
                        onImeAction = KeyboardActions(onNext = { manager.moveFocus(FocusDirection.Down) }),
                        capitalization = KeyboardCapitalization.Sentences,
                        keyboardType = KeyboardType.Number
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Submit is wired on both the wrapping Box and the button itself. Either
                        // one calls submitBillingAddress with the state read at click time. The
                        // Box takes half of the row's width.
                        Box(modifier = Modifier
                            .fillMaxWidth(0.5f)
                            .clickable {
                                composeViewmodel.submitBillingAddress(uiState(), context)
                            }
                        ) {
                            OutlineButtonCompo(
                                "Submit",
                                null,
                                null,
                                onClick = { composeViewmodel.submitBillingAddress(uiState(), context) }
                            )
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        // "Choose Existing" appears only when the list is non-null and non-empty,
                        // so the form offers no way back to the picker when there is nothing to
                        // pick.
                        if (!uiState().billingAddressList.collectAsState().value.isNullOrEmpty()) {
                            // 1.0f fills whatever width is left after the half-width Submit box
                            // and the 8.dp spacer.
                            Box(modifier = Modifier
                                .fillMaxWidth(1.0f)
                                .clickable(onClick = { uiState().wantToAddedNewBillingAddress.value = false })
                            ) {
                                OutlineButtonCompo(
                                    "Choose Existing",
                                    null,
                                    null,
                                    onClick = { uiState().wantToAddedNewBillingAddress.value = false }
                                )
                            }
                        }
                    }
                }
            } else {
                // A null list renders nothing in this branch, so only the title and divider show.
                // An empty but non-null list still shows the picker with no items, along with the
                // add button.
                uiState().billingAddressList.collectAsState().value?.let { list ->
                    Text(
                        text = "Users are required to provide their billing address to continue " +
                                "their transaction process. If the user has no billing address in the list, " +
                                "then they are required to add a new billing address.",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp),
                        color = colorResource(R.color.md_grey_500),
                        textAlign = TextAlign.Start
                    )
                    // Choosing an item only writes selectedBillingAddress. The label shows that
                    // item's name, or the placeholder while nothing is selected or the name is
                    // null.
                    BillingAddressSelectDropDown(
                        menuItems = list,
                        onSelectItem = { uiState().selectedBillingAddress.value = it },
                        label = uiState().selectedBillingAddress.collectAsState().value?.name
                            ?: "Select Billing Address"
                    )
                    Text(
                        text = "OR",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp),
                        textAlign = TextAlign.Center
                    )
                    // Setting the flag to true switches the card back to the new-address form.
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = { uiState().wantToAddedNewBillingAddress.value = true })
                    ) {
                        OutlineButtonCompo(
                            "Add New Billing Address",
                            Icons.Filled.AddCircle,
                            null,
                            onClick = { uiState().wantToAddedNewBillingAddress.value = true }
                        )
                    }
                }
            }
        }
    }
}
