/*
 * Validates the dialog's text fields and, if all are filled and both prices parse as integers,
 * sends an updated pricing to onEdit along with the original ePrice. An instance is a plain
 * no-argument function, so it can be used directly as a click handler.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog

import androidx.compose.runtime.MutableState

import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.AddPricingDetailRequest

internal class EditPricingAction(
    private val ageGroup: MutableState<String>,
    private val error: MutableState<String>,
    private val nationality: MutableState<String>,
    private val nprPrice: MutableState<String>,
    private val usdPrice: MutableState<String>,
    private val ePrice: AddPricingDetailRequest.Pricing?,
    private val onEdit: (AddPricingDetailRequest.Pricing, AddPricingDetailRequest.Pricing?) -> Unit
) : () -> Unit {
    override fun invoke() {
        try {
            // Fields are checked in order and only the first empty one is reported. For example,
            // ageGroup "Adult" with nationality "" sets "Please select nationality".
            if (ageGroup.value == null || ageGroup.value.isEmpty()) error.value =
                "Please Select ageGroup"
            else if (nationality.value == null || nationality.value.isEmpty()) error.value =
                "Please select nationality"
            else if (nprPrice.value == null || nprPrice.value.isEmpty()) error.value =
                "Please add nprPrice"
            else if (usdPrice.value == null || usdPrice.value.isEmpty()) error.value =
                "Please add usdPrice"
            else {

                // Builds the replacement from the edited text. inventoryId, isStudent and timeUnit
                // are copied from ePrice and become null when ePrice is null.
                val pricingReq = AddPricingDetailRequest.Pricing(
                    ageGroup = ageGroup.value,
                    nationality = nationality.value,
                    nprPrice = nprPrice.value.toInt(),
                    usdPrice = usdPrice.value.toInt(),
                    inventoryId = ePrice?.inventoryId,
                    isStudent = ePrice?.isStudent,
                    timeUnit = ePrice?.timeUnit,
                )
                onEdit(pricingReq, ePrice)
            }


        } catch (ex: Exception) {
            // Reached when a price is not a whole number, for example "12.5" or "1,200" making
            // toInt throw, and also when onEdit itself throws.
            error.value = "Please Add All detail "
        }
    }
}
