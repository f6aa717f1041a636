/*
 * Builds the body of the add/edit pricing dialog as a full-size, scrollable column holding one
 * card. The card's content, AddPriceDetailCardContent, receives every state holder and callback
 * unchanged. The MutableState parameters belong to the caller, so changes made inside the card are
 * seen wherever those states are read. Nothing is read or changed here.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp

import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.AddPricingDetailRequest
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.InventoryListRequest

@Composable
fun AddPriceDetailContent(
    nationality: MutableState<String>,
    ageGroup: MutableState<String>,
    nprPrice: MutableState<String>,
    usdPrice: MutableState<String>,
    isEdit: Boolean,
    localFocusManager: FocusManager,
    error: MutableState<String>,
    ePrice: AddPricingDetailRequest.Pricing?,
    onEdit: (AddPricingDetailRequest.Pricing, AddPricingDetailRequest.Pricing?) -> Unit,
    inventory: InventoryListRequest,
    onSubmit: (AddPricingDetailRequest.Pricing) -> Unit,
) {
    // Padding applies first. imePadding and statusBarsPadding then keep the content clear of the
    // keyboard and status bar. verticalScroll comes last so the form can still scroll when those
    // insets leave too little height. rememberScrollState keeps the scroll position across
    // recompositions.
    Column(
        modifier = Modifier.fillMaxSize()
            .padding(8.dp)
            .imePadding()
            .statusBarsPadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Card {
            // onEdit takes the new Pricing together with the nullable ePrice, while onSubmit takes
            // only the new Pricing.
            AddPriceDetailCardContent(
                nationality = nationality,
                ageGroup = ageGroup,
                nprPrice = nprPrice,
                usdPrice = usdPrice,
                isEdit = isEdit,
                localFocusManager = localFocusManager,
                error = error,
                ePrice = ePrice,
                onEdit = onEdit,
                inventory = inventory,
                onSubmit = onSubmit
            )
        }
    }
}
