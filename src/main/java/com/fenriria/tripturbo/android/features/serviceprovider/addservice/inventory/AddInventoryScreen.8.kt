package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.component.DropDownMenuCompo

@Composable
fun SelectServiceType(uiState: () -> InventoryState) {
    // Renders nothing until the service type names are non-null.
    uiState().serviceTypeNameCompos.collectAsState().value?.let {
        Text(
            text = "Select  ${uiState().businessService.collectAsState().value?.name} Type",
            modifier = Modifier.padding(horizontal = 8.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        DropDownMenuCompo(
            title = "Select  ${uiState().businessService.collectAsState().value?.name} Type",
            contentList = uiState().serviceTypeNameCompos.collectAsState().value!!,
            false,
            true,
            updateFun = remember(uiState) {
                { index: Int, value: String ->
                    // Throws when no service type carries the picked label
                    uiState().selectedService.value =
                        uiState().serviceTypeList.value?.first {
                            // Matches by display name; with duplicate names the first entry wins.
                            it.name == value
                        }
                }
            },
            selectedItem = uiState().selectedService.collectAsState().value?.name
        )
    }
}

/**
 * Checks run in this fixed order and stop at the first failure, so onValidate reports one message
 * per call.
 */
fun validateInventory(uiState: () -> InventoryState, composeViewModel: IAddInventoryVM): Boolean {
    when {
        uiState().categoryName.value.isEmpty() -> {
            composeViewModel.onValidate("Please add inventory name")
            return false
        }

        uiState().inventoryTotalNumber.value.isEmpty() -> {
            composeViewModel.onValidate("Please add total no Of inventory")
            return false
        }

        uiState().inventoryGivenNumber.value.isEmpty() -> {
            composeViewModel.onValidate("Please add given no of inventory")
            return false
        }

        // The empty checks above run first, so toInt never sees an empty string here; equal given
        // and total counts pass.
        uiState().inventoryGivenNumber.value.toInt() > uiState().inventoryTotalNumber.value.toInt() -> {
            composeViewModel.onValidate("total no Of inventoryMust be greater than given no of inventory")
            return false
        }

        uiState().inventorySeatCapacity.value.isEmpty() -> {
            composeViewModel.onValidate("Please add inventory capacity")
            return false
        }

        uiState().categoryImage.value == null -> {
            composeViewModel.onValidate("Please add inventory thumbnail")
            return false
        }

        // Rejects both flags on or both off, so exactly one booking type must be chosen.
        uiState().isBulkAllowed.value == uiState().isIndividualAllowed.value -> {
            composeViewModel.onValidate("Please select booking type")
            return false
        }

        // Schedules are required only when time slots are on; a null list counts as empty.
        uiState().isTimeSlotNeeded.value && uiState().customScheduleList.value.isNullOrEmpty() -> {
            composeViewModel.onValidate("Please add custom schedule...")
            return false
        }


        else -> {
            return true
        }

    }
}
