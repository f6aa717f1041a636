/*
 * Small pieces of the ticket confirmation screen, built around ActivityTicketConformationState.
 * The edit helpers set one boolean flag of that state back to false and leave every other field as
 * it is. The card composables read their fields with collectAsState, so each line recomposes when
 * its field changes, and the three ContactCardContent wrappers only delegate to the matching
 * ViewContactCard functions. CostItemContent turns one price entry of the availability response
 * into a labelled line.
 */
package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.HorizontalText
import com.fenriria.tripturbo.android.utils.FormatPrice
import com.fenriria.tripturbo.shared.dto.customer.CheckAvailabilityResponse

// The contact and passenger cards of the ticket confirmation screen, and their edit actions.

/** Editing the contact reopens the contact form. */
internal fun ActivityTicketConformationState.EditContactClick() {
    isContactPersonAdded.value = false
}

/**
 * Takes a provider rather than the state itself, so the state is fetched at the moment of the
 * click and then passed to EditContactClick.
 */
internal fun ContactEditClick(uiState: () -> ActivityTicketConformationState) = uiState().EditContactClick()

/** Editing the passengers reopens the participants form. */
internal fun PassengerSummaryEditClick(uiState: () -> ActivityTicketConformationState) {
    // Only the participants flag is reset; the passenger entries are not cleared here.
    uiState().participantsAddedComplete.value = false
}

/**
 * Forwards straight to selectPaymentMethod and returns its result; no flag of the state is checked
 * first.
 */
internal fun ActivityTicketConformationState.PayNowClick(composeViewModel: IActivityTicketConformationVm) =
    composeViewModel.selectPaymentMethod()

@Composable
private fun CardLine(label: String, value: String) {
    HorizontalText(title = label, subTitle = value)
}

@Composable
internal fun ViewContactCardFirst(uiState: () -> ActivityTicketConformationState) =
    CardLine("Full Name", uiState().contactName.collectAsState().value)

@Composable
internal fun ViewContactCardSecond(uiState: () -> ActivityTicketConformationState) =
    CardLine("Mobile no", uiState().contactMobile.collectAsState().value)

@Composable
internal fun ViewContactCardThird(uiState: () -> ActivityTicketConformationState) =
    CardLine("Email", uiState().contactEmail.collectAsState().value)

@Composable
internal fun ContactCardContent1(uiState: () -> ActivityTicketConformationState) = ViewContactCardFirst(uiState)

@Composable
internal fun ContactCardContent2(uiState: () -> ActivityTicketConformationState) = ViewContactCardSecond(uiState)

@Composable
internal fun ContactCardContent3(uiState: () -> ActivityTicketConformationState) = ViewContactCardThird(uiState)

@Composable
internal fun AdultPassengerCardContent(adultPassengerSummary: AdultPassengerStateActivity) = Column(Modifier.padding(8.dp)) {
    // Title, first and last name joined by single spaces, so an empty title with names A and B
    // gives " A B" with a leading space.
    Text(
        "${adultPassengerSummary.passengerTitle.collectAsState().value} ${adultPassengerSummary.firstName.collectAsState().value} " +
                adultPassengerSummary.lastName.collectAsState().value,
        style = MaterialTheme.typography.body2
    )
    Text(adultPassengerSummary.nationality.collectAsState().value, style = MaterialTheme.typography.caption)
}

@Composable
internal fun ChildPassengerCardContent(childPassengerSummary: ChildPassengerStateActivity) = Column(Modifier.padding(8.dp)) {
    Text(
        "${childPassengerSummary.firstName.collectAsState().value} ${childPassengerSummary.lastName.collectAsState().value}",
        style = MaterialTheme.typography.body2
    )
    Text(childPassengerSummary.nationality.collectAsState().value, style = MaterialTheme.typography.caption)
}

/** One cost line: the category with its people, and its total in the country's currency. */
@Composable
internal fun CostItemContent(cost: CheckAvailabilityResponse.PriceInfo.DetailCost, selectedCountry: String?) =
    Column(Modifier.fillMaxWidth().padding(8.dp)) {
        // With name Entry, ageGroup Adult and noOfPeople 2 the label reads "Entry (Adult) x 2",
        // and missing parts become empty text or 0. NPR is used only when selectedCountry equals
        // the localized nepal string exactly; a null or any other country gives USD, and a missing
        // total is formatted as 0.0.
        CardLine(
            "${cost.name.orEmpty()} (${cost.ageGroup.orEmpty()}) x ${cost.noOfPeople ?: 0}",
            if (selectedCountry == stringResource(R.string.nepal)) "NPR " + FormatPrice.formatPrice(cost.totalNprPrice ?: 0.0)
            else "USD " + FormatPrice.formatPrice(cost.totalUsdPrice ?: 0.0)
        )
    }
