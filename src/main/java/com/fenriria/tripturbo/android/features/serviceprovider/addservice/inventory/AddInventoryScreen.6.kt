package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Numbers
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.component.DropDownMenuCompoMultilineText
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo

// Dropdown that switches the inventory between bulk and individual booking.
@Composable
fun SelectBookingType(
    uiState: () -> InventoryState
){
    Text(
        text = "Inventory Booking Type ",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    )
    // Keys are the option labels and values are their descriptions. The label is what the
    // selection callback compares, so it must match the string checked there.
    var menu = java.util.HashMap<String,String>().also {
        it["Bulk Booking"] = "(Allows booking of entire Inventory)"
        it["Individual Booking"] = "(Only allows booking of one capacity/seat of Inventory)"
    }
    // Shows "Bulk" when bulk is on, else "Individual" when individual is on, else an empty string
    // when neither flag is set. Bulk wins if both flags are true.
    var selected = (uiState().isBulkAllowed.collectAsState().value).let { isBulk ->
        if (isBulk)
            "Bulk"
        else
            (uiState().isIndividualAllowed.collectAsState().value).let { isIndividual ->
                if(isIndividual)
                    "Individual"
                else
                    ""
            }
    }
    DropDownMenuCompoMultilineText(
        "Select Booking Type", menu, false, true,
            remember(uiState) {
                { index: String, label: String ->
                    if(label == "Bulk Booking"){
                        // The two flags are always written as a pair, so any choice from this menu
                        // leaves exactly one of them true.
                        uiState().isBulkAllowed.value = true
                        uiState().isIndividualAllowed.value = false
                    }else{
                        uiState().isBulkAllowed.value = false
                        uiState().isIndividualAllowed.value = true
                    }
                }
            }, selected
            )
}

// Numeric fields for the total, given and per-inventory capacity counts, each with its heading.
@Composable
fun InventoryTotalGivenAndSeat(
    uiState: () -> InventoryState,
    localFocusManger:FocusManager
){
    Text(
        text = "Total Inventory At a time (eg: 50 inventory at 9:00-10:00)",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    )
    // The Next action moves focus down to the following field.
    OutlinedTextFieldCompo(
        label = "Total No",
        value = uiState().inventoryTotalNumber.collectAsState().value,
        leadingIcon = Icons.Filled.Numbers,
        onValueChange= remember(uiState) {
            {
                // The value is stored as raw text and is not checked to be numeric here.
                // KeyboardType.Number only picks the keyboard, so an empty or non-digit string can
                // still arrive. The cast throws if the callback is ever given a non-String.
                uiState().inventoryTotalNumber.value = it as String
            }
        },
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Next,
        mKeyboardActions = KeyboardActions(onNext = { localFocusManger.moveFocus(FocusDirection.Down)}),
        maxLines = 3
    )
    Text(
        text = "Inventory given to trip turbo at a time ( eg: 10 out of 50 inventory at 9:00-10:00)",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    )
    OutlinedTextFieldCompo(
        label = "Given No",
        value = uiState().inventoryGivenNumber.collectAsState().value,
        leadingIcon = Icons.Filled.Numbers,
        onValueChange= remember(uiState) {
            {
                uiState().inventoryGivenNumber.value = it as String
            }
        },
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Next,
        mKeyboardActions = KeyboardActions(onNext = { localFocusManger.moveFocus(FocusDirection.Down)}),
        maxLines = 3
    )
    Text(
        text = "Inventory Capacity at a time (eg: 1 inventory at 9:00-10:00 has 4 capacity)",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    )
    OutlinedTextFieldCompo(
        label = "inventory capacity",
        value = uiState().inventorySeatCapacity.collectAsState().value,
        leadingIcon = Icons.Filled.Numbers,
        onValueChange= remember(uiState) {
            {
                uiState().inventorySeatCapacity.value = it as String
            }
        },
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Next,
        mKeyboardActions = KeyboardActions(onNext = { localFocusManger.moveFocus(FocusDirection.Down)}),
        maxLines = 3
    )
}
