/*
 * Draws one inventory's price form and sends its values through one of two actions chosen by
 * isEdit. Every field is bound to a MutableState owned by the caller, so the card keeps no state
 * of its own, and the dropdowns and text fields write through small setter objects. The same
 * states go to the chosen action together with error: with ePrice and onEdit when editing, or with
 * the inventory and onSubmit when adding.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Numbers
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.DropDownMenuCompo
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.AddPricingDetailRequest
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.InventoryListRequest

/**
 * The pricing card of the dialog: age group, nationality, NPR and USD price, the error line and
 * the button, which edits ePrice when isEdit and otherwise adds a price for the inventory.
 */
@Composable
fun AddPriceDetailCardContent(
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
    Column(modifier = Modifier.padding(8.dp)) {
        // The heading is the inventory's category, or empty text when there is none.
        Text(text = inventory.category ?: "", modifier = Modifier.padding(8.dp))
        // overrideText shows the state's current value rather than the menu's own pick.
        DropDownMenuCompo(
            label = "Age Group",
            menuItems = arrayListOf("Adult", "Child"),
            onSelectItem = SetAgeGroup(ageGroup),
            overrideText = ageGroup.value
        )
        DropDownMenuCompo(
            label = "Nationality",
            menuItems = arrayListOf("Nepali", "SAARC", "Foreigner"),
            onSelectItem = SetNationality(nationality),
            overrideText = nationality.value
        )
        // Both prices open a number keyboard; Next moves focus on through MoveFocusDownFirst here
        // and through MoveFocusDownSecond on the USD field.
        OutlinedTextFieldCompo(
            placeholderText = "NPR Price",
            value = nprPrice.value,
            imageVector = Icons.Filled.Numbers,
            onValueChanged = SetNprPrice(nprPrice),
            keyboardType = KeyboardType.Number,
            keyboardActions = KeyboardActions(onNext = MoveFocusDownFirst(localFocusManager))
        )
        OutlinedTextFieldCompo(
            placeholderText = "USD Price",
            value = usdPrice.value,
            imageVector = Icons.Filled.Numbers,
            onValueChanged = SetUsdPrice(usdPrice),
            keyboardType = KeyboardType.Number,
            keyboardActions = KeyboardActions(onNext = MoveFocusDownSecond(localFocusManager))
        )
        // The error line takes space only when the message is non-empty.
        if (error.value.isNotEmpty()) {
            Text(text = error.value, color = Color.Red, modifier = Modifier.padding(8.dp))
        }
        // Label and action switch together: Update goes with EditPricingAction, Add with
        // SubmitPricingAction.
        ButtonCompo(
            label = if (isEdit) "Update" else "Add",
            onClick = if (isEdit) EditPricingAction(ageGroup, error, nationality, nprPrice, usdPrice, ePrice, onEdit)
            else SubmitPricingAction(ageGroup, error, nationality, nprPrice, usdPrice, inventory, onSubmit)
        )
    }
}
