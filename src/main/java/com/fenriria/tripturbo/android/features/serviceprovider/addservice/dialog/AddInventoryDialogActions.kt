/*
 * Supplies the inventory dialog's change handlers as lambdas bound to its MutableState fields,
 * plus the Yes/No and list sections that read and write those same fields. Each handler replaces
 * one state value, which makes the dialog recompose. serviceTypeSelected reads uiState() at
 * selection time and takes the first service type whose name equals the chosen text; first throws
 * NoSuchElementException when none matches, and a null list gives null. bookingTypeSelected treats
 * any key other than exactly "Bulk Booking" as individual: "Individual Booking" sets isBulkAllowed
 * false and isIndividualAllowed true.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory.InventoryState
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen.PhotoPickerAction
import com.fenriria.tripturbo.shared.dto.serviceprovider.PagingBusinessService.Result.ServiceType
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.Inventory.ExtraPricingFactor
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.Inventory.InventoryCustomSchedule

/** The handlers and sections of AddInventoryDialogContent's form. */

internal fun serviceTypeSelected(
    selectedService: MutableState<ServiceType?>,
    uiState: () -> InventoryState
): (Int, String) -> Unit = { _, value ->
    selectedService.value = uiState().serviceTypeList.value?.first { it.name == value }
}

/**
 * Each keystroke replaces the whole text with the field's new value.
 */
internal fun categoryNameChanged(categoryName: MutableState<String>): (String) -> Unit = { categoryName.value = it }

internal fun totalNumberChanged(inventoryTotalNumber: MutableState<String>): (String) -> Unit =
    { inventoryTotalNumber.value = it }

/**
 * Unlike its neighbours, this handler leaves the write to SetInventoryGivenNumber.
 */
internal fun givenNumberChanged(inventoryGivenNumber: MutableState<String>): (String) -> Unit =
    SetInventoryGivenNumber(inventoryGivenNumber)

internal fun seatCapacityChanged(inventorySeatCapacity: MutableState<String>): (String) -> Unit =
    { inventorySeatCapacity.value = it }

/**
 * The action is bound to this FocusManager through MoveFocusDownFirst, the same helper the price
 * card's NPR field uses.
 */
internal fun FocusManager.focusNextAction(): KeyboardActionScope.() -> Unit = MoveFocusDownFirst(this)

/**
 * PhotoPickerAction wraps the launcher, so the returned lambda can be passed where a plain click
 * handler is expected.
 */
internal fun uploadImageLaunch(
    uploadImageLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
): () -> Unit = PhotoPickerAction(uploadImageLauncher)

/** The menu hands over the key ("Bulk Booking" or "Individual Booking") first. */
internal fun bookingTypeSelected(
    isBulkAllowed: MutableState<Boolean>,
    isIndividualAllowed: MutableState<Boolean>
): (String, String) -> Unit = { key, _ ->
    isBulkAllowed.value = key == "Bulk Booking"
    isIndividualAllowed.value = key != "Bulk Booking"
}

/**
 * Shared by the time-slot and extra-pricing questions: one radio row for true and one for false,
 * each with its hint.
 */
@Composable
private fun YesNoChoice(choice: MutableState<Boolean>, yesHint: String, noHint: String) {
    Column(modifier = Modifier.padding(4.dp)) {
        listOf(true to yesHint, false to noHint).forEach { (value, hint) ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The button is on when the state equals this row's value; clicking writes that
                // value, which turns the other row off.
                RadioButton(selected = choice.value == value, onClick = { choice.value = value })
                Text(
                    text = stringResource(if (value) R.string.yes else R.string.no),
                    modifier = Modifier.padding(horizontal = 4.dp),
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp
                )
                Text(text = hint, fontSize = 14.sp)
            }
        }
    }
}

/** Yes/No for time slots; No drops the slots already added. */
@Composable
internal fun timeSlotContent(
    isTimeSlotNeeded: MutableState<Boolean>,
    customScheduleList: MutableState<List<InventoryCustomSchedule>?>
) {
    YesNoChoice(
        isTimeSlotNeeded,
        "(You need to add time slots for your inventory)",
        "( Your inventory is available at any time within open hours )"
    )
    // Runs on every composition while No is chosen, so choosing Yes again starts with no slots.
    if (!isTimeSlotNeeded.value) customScheduleList.value = null
}

@Composable
internal fun customScheduleContent(
    customScheduleList: MutableState<List<InventoryCustomSchedule>?>,
    showCustomSchedule: MutableState<Boolean>,
    context: Context
) {
    Column {
        // Removal drops the entry at that index from the list captured in this composition: [A, B,
        // C] with index 1 becomes [A, C].
        customScheduleList.value?.let { list ->
            ShowSchedule(list) { index -> customScheduleList.value = list.filterIndexed { i, _ -> i != index } }
        }
        if (showCustomSchedule.value) {
            // A new schedule is appended, a null list becomes a one-entry list, and the form then
            // closes.
            AddCustomSchedule(context) { schedule ->
                customScheduleList.value = customScheduleList.value.orEmpty() + schedule
                showCustomSchedule.value = false
            }
        } else {
            // AddMore reopens the form; the form and AddMore are never shown at the same time.
            AddMore { showCustomSchedule.value = true }
        }
    }
}

/** Yes/No for extra charges; No drops the charges already added. */
@Composable
internal fun extraPricingContent(
    isExtraPricingFactor: MutableState<Boolean>,
    extraPricingList: MutableState<List<ExtraPricingFactor>?>
) {
    YesNoChoice(isExtraPricingFactor, "(Extras are charged on top of the price)", "(No extra charges)")
    // As with the time slots, the list is cleared on each composition while No is chosen.
    if (!isExtraPricingFactor.value) extraPricingList.value = null
}

@Composable
internal fun extraScheduleContent(
    extraPricingList: MutableState<List<ExtraPricingFactor>?>,
    showExtraSchedule: MutableState<Boolean>,
    context: Context
) {
    Column {
        // Unlike the schedules, removal reads the current list at click time and filters whatever
        // it holds then.
        extraPricingList.value?.forEachIndexed { index, price ->
            ExtraPricingItem(price, { position ->
                extraPricingList.value = extraPricingList.value?.filterIndexed { i, _ -> i != position }
            }, index)
        }
        if (showExtraSchedule.value) {
            // Same append-then-close flow as the schedules; a null list becomes a one-entry list.
            AddExtraPriceFactor(context) { price ->
                extraPricingList.value = extraPricingList.value.orEmpty() + price
                showExtraSchedule.value = false
            }
        } else {
            AddMore { showExtraSchedule.value = true }
        }
    }
}
