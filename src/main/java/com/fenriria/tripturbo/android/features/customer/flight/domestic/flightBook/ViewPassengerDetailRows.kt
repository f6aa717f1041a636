/*
 * Every row formats a label and a value through DetailRow. Contact and passenger rows collect
 * their fields, so they recompose when a value changes, while the billing and PAN/VAT rows take
 * plain values.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.shared.dto.customer.BillingAddress

/**
 * The read-only rows of ViewPassengerDetail: one labelled line per contact, billing or passenger
 * field.
 */
@Composable
private fun DetailRow(label: String, value: String) {
    // The text is always "label: value", so a null billing name arrives as "" and shows "Name: ".
    Text(text = "$label: $value", modifier = Modifier.fillMaxWidth().padding(8.dp), fontSize = 14.sp)
}

@Composable
internal fun contactPersonFirst(uiState: () -> DomesticFlightBookState) =
    DetailRow("Name", uiState().contactName.collectAsState().value)

@Composable
internal fun contactPersonSecond(uiState: () -> DomesticFlightBookState) =
    DetailRow("Email", uiState().contactEmail.collectAsState().value)

@Composable
internal fun contactPersonThird(uiState: () -> DomesticFlightBookState) =
    DetailRow("Mobile", uiState().contactMobile.collectAsState().value)

@Composable
internal fun billingAddressFirst(address: BillingAddress) = DetailRow("Name", address.name ?: "")

@Composable
internal fun billingAddressSecond(address: BillingAddress) = DetailRow("Address", address.address ?: "")

/**
 * Printed with Long.toString, so there is no digit grouping and no leading zero.
 */
@Composable
internal fun panOrVatNumber(panOrVat: Long) = DetailRow("PAN/VAT", panOrVat.toString())

/**
 * The passenger title serves as the label, so title Mr with names A and B reads "Mr: A B", and an
 * empty title gives ": A B".
 */
@Composable
internal fun adultPassengerCard(passenger: AdultPassengerState) = DetailRow(
    passenger.passengerTitle.collectAsState().value,
    "${passenger.firstName.collectAsState().value} ${passenger.lastName.collectAsState().value}"
)

@Composable
internal fun childPassengerCard(passenger: ChildPassengerState) = DetailRow(
    passenger.passengerTitle.collectAsState().value,
    "${passenger.firstName.collectAsState().value} ${passenger.lastName.collectAsState().value}"
)
