package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.shared.dto.customer.BillingAddress

/**
 * Draws the contact, billing and passenger summary cards, then the pay button. uiState is a
 * function, so each call reads the current state holder. Its flows are collected here, which makes
 * this screen recompose when they change.
 */
@Composable
fun ViewPassengerDetail(uiState:()-> DomesticFlightBookState, context: Context, onEsewaPaymentClick : () -> Unit, composeViewmodel: IDomesticFlightBookVm){
    CommonCard {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {

                Text(text = "Contact Person *", modifier = Modifier.align(Alignment.Center), color = colorResource(
                    id = R.color.colorPrimary
                ),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )

                // The icon is aligned to the end of the same Box as the title, so the title stays
                // centred whether or not the icon is there.
                Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                    // contactEditAction(uiState) runs during composition and the lambda it returns
                    // is the click handler, so anything it does directly happens on every
                    // recomposition rather than on click. The same holds for billingEditAction and
                    // summaryEditAction below.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_edit),
                        contentDescription = "",
                        modifier = Modifier.clickable(onClick = contactEditAction(uiState)),
                        tint = colorResource(
                            id = R.color.colorPrimary
                        )
                    )
                }


            }

            Divider(modifier = Modifier.padding(vertical = 8.dp))

            Text(text = "Trip turbo will contact you at this mobile number or email address in case of any changes in your flight.",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                color = colorResource(
                    id = R.color.md_grey_500
                ),
                fontSize = 12.sp,
                textAlign = TextAlign.Start
            )
            Column {

                CommonCard {
                    contactPersonFirst(uiState)
                }
                CommonCard {
                    contactPersonSecond(uiState)
                }
                CommonCard {
                    contactPersonThird(uiState)
                }
            }

        }
    }

    //Billing Address block
    uiState().selectedBillingAddress.collectAsState().value?.let {
        // This card is drawn only while a billing address is selected. A null address hides the
        // whole card, including its edit icon.
        CommonCard {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {

                    Text(text = "Billing Address", modifier = Modifier.align(Alignment.Center), color = colorResource(
                        id = R.color.colorPrimary
                    ),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h6
                    )

                    Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_edit),
                            contentDescription = "",
                            modifier = Modifier.clickable(onClick = billingEditAction(uiState)),
                            tint = colorResource(
                                id = R.color.colorPrimary
                            )
                        )
                    }


                }

                Divider(modifier = Modifier.padding(vertical = 8.dp))

                Column {
                    CommonCard {
                        billingAddressFirst(it)
                    }
                    CommonCard {
                        billingAddressSecond(it)
                    }

                    // The PAN/VAT card is left out when the number is null.
                    it.panOrVatNum?.let { panOrVat ->
                        CommonCard {
                            panOrVatNumber(panOrVat)
                        }
                    }

                }

            }
        }
    }

    //Passenger Summary block
    CommonCard {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {

                Text(text = "Passenger Summary", modifier = Modifier.align(Alignment.Center), color = colorResource(
                    id = R.color.colorPrimary
                ),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )

                Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_edit),
                        contentDescription = "",
                        modifier = Modifier.clickable(onClick = summaryEditAction(uiState)),
                        tint = colorResource(
                            id = R.color.colorPrimary
                        )
                    )
                }


            }

            Divider(modifier = Modifier.padding(vertical = 8.dp))

            // The index is zero-based, so the first adult is labelled "PASSENGER  1 ADULT". Child
            // numbering starts again at 1 on its own.
            uiState().adultPassengerList.collectAsState().value.forEachIndexed(
                action = {index, adultPassenger ->
                    Text(text = "PASSENGER  ${index+1} ADULT",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.dp), fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.body2
                    )

                    Column(modifier = Modifier
                        .padding(4.dp)
                    ) {
                        CommonCard {
                            adultPassengerCard(adultPassenger)
                        }
                    }

                }
            )

            Divider(modifier = Modifier.padding(vertical = 8.dp))

            // The child list may be null. Both null and empty skip the child section, which leaves
            // the divider after the adults as the last item in the card.
            if (!uiState().childPassengerList.collectAsState().value.isNullOrEmpty()) {
                uiState().childPassengerList.collectAsState().value?.forEachIndexed(
                    action = {index, childPassenger ->
                        Text(text = "PASSENGER  ${index+1} CHILD",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 8.dp), fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.body2
                        )

                        Column(modifier = Modifier
                            .padding(4.dp)
                        ) {
                            CommonCard {
                                childPassengerCard(childPassenger)
                            }
                        }

                    }
                )
            }

        }
    }


    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 8.dp)) {

        // Pay Now is hidden once isPaymentSuccess becomes true, so a finished payment cannot be
        // started again from this button.
        if (!uiState().isPaymentSuccess.collectAsState().value) {
            // The click only calls onEsewaPaymentClick, so the caller handles the payment.
            ButtonCompo(buttonText = "Pay Now") {
                onEsewaPaymentClick()
            }
        }
    }


}
