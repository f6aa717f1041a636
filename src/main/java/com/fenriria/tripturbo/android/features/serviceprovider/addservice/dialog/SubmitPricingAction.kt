/*
 * Validates the same four text fields as the edit action and, on success, passes a new pricing for
 * the given inventory to onSubmit. It is a no-argument function object, so it can be passed
 * wherever a () -> Unit callback is expected.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog

import androidx.compose.runtime.MutableState

import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.AddPricingDetailRequest
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.InventoryListRequest

internal class SubmitPricingAction(
    private val ageGroup: MutableState<String>,
    private val error: MutableState<String>,
    private val nationality: MutableState<String>,
    private val nprPrice: MutableState<String>,
    private val usdPrice: MutableState<String>,
    private val inventory: InventoryListRequest,
    private val onSubmit: (AddPricingDetailRequest.Pricing) -> Unit
) : () -> Unit {
    override fun invoke() {
        try {
            // Checks stop at the first empty field. A blank but non-empty value such as " " passes
            // here; for the prices it then fails in toInt.
            if (ageGroup.value == null || ageGroup.value.isEmpty()) error.value =
                "Please Select ageGroup"
            else if (nationality.value == null || nationality.value.isEmpty()) error.value =
                "Please select nationality"
            else if (nprPrice.value == null || nprPrice.value.isEmpty()) error.value =
                "Please add nprPrice"
            else if (usdPrice.value == null || usdPrice.value.isEmpty()) error.value =
                "Please add usdPrice"
            else {
                // A new entry always gets timeUnit "Per Ticket" and isStudent false; only
                // inventoryId comes from the inventory passed in.
                onSubmit(
                    AddPricingDetailRequest.Pricing(
                        ageGroup = ageGroup.value,
                        nationality = nationality.value,
                        nprPrice = nprPrice.value.toInt(),
                        usdPrice = usdPrice.value.toInt(),
                        timeUnit = "Per Ticket",
                        inventoryId = inventory.inventoryId,
                        isStudent = false
                    )
                )
            }

        } catch (ex: Exception) {
            // Covers toInt failures, for example nprPrice "abc", and exceptions thrown by
            // onSubmit, all shown with one generic message.
            error.value = "Please Add All detail "
        }
    }
}
