/*
 * Adds the booking form for a selected activity inventory to a lazy list as a single item. The
 * class is a function object taking a LazyListScope, so it can be passed wherever list content is
 * expected. Each section reads state through the shared uiState provider with collectAsState, so
 * it recomposes when the matching flow emits. The sections share the same provider, context and
 * viewModel, and they are laid out top to bottom in the order they are called.
 */
package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.DropDownMenuCompo
import com.fenriria.tripturbo.shared.dto.customer.ActivityInventory

/**
 * uiState is a provider rather than a stored value, so every read calls it again and gets whatever
 * state it returns during that composition.
 */
class ActivityBookingInventoryList(
    private val inventoryList: List<ActivityInventory>?,
    private val uiState: () -> ActivityBookingState,
    private val context: Context,
    private val viewModel: IActivityBookingVm,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // A null inventoryList adds no item at all. Past this null check the list's contents are
        // not read, so an empty list still adds the whole form.
        inventoryList?.let {
            lazyColumn.item {
                val paddingStart = 8.dp
                val paddingEnd = 8.dp
                val paddingVertical = 8.dp

                // The heading follows selectedInventoryName and updates each time that flow emits.
                Text(
                    text = uiState().selectedInventoryName.collectAsState().value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = paddingVertical, start = paddingStart, end = paddingEnd),
                    color = colorResource(id = R.color.black),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.poppins_semibold))
                )

                // Time unit controls need both a selected inventory and a non-null option list.
                // With one option or none, nothing is drawn.
                if (uiState().selectedInventory.collectAsState().value != null) {
                    val timeUnitOptions = uiState().timeUnitOptionList.collectAsState().value
                    if (timeUnitOptions != null) {
                        // The time unit picker is only offered when there is a real choice
                        if (timeUnitOptions.size > 1) {
                            Text(
                                text = stringResource(id = R.string.select_time_unit),
                                modifier = Modifier
                                    .padding(start = paddingStart, top = paddingVertical),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium
                            )
                            // Picking an item runs TimeUnitSelected, built from the same provider
                            // and viewModel. overrideText shows the currently chosen option, not
                            // the label.
                            DropDownMenuCompo(
                                label = "",
                                menuItems = uiState().timeUnitOptionList.collectAsState().value?.toList() as ArrayList<String>?,
                                onSelectItem = TimeUnitSelected(uiState, viewModel),
                                overrideText = uiState().timeUnitOption.collectAsState().value,
                            )
                        }
                    }
                }

                // If there is no selected inventory, or it has no description, the description
                // section is skipped.
                val description = uiState().selectedInventory.collectAsState().value?.description
                if (description != null) {
                    // remember keyed on uiState keeps the action object across recompositions and
                    // builds a new one only when a different uiState provider is passed.
                    Description(uiState, remember(uiState) { ToggleDescriptionBottomSheet(uiState) })
                }

                SelectNationality(uiState, context, viewModel)
                Spacer(modifier = Modifier.height(6.dp))

                TicketInfo(uiState, context, viewModel)

                PassengerItem(uiState, context, viewModel)

                ExtraPrice(uiState, context, viewModel)

                val validDate = uiState().selectedInventory.collectAsState().value?.validFrom
                // ValidDate is drawn only when validFrom is neither null nor empty. For example,
                // an inventory with validFrom equal to "" shows no date row.
                if (!validDate.isNullOrEmpty() &&
                    !uiState().selectedInventory.collectAsState().value?.validFrom.isNullOrEmpty()
                ) {
                    ValidDate(uiState)
                }

                DateTermsAndCondition(uiState, context, viewModel)

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = paddingStart)
                ) {
                    // CheckAvailabilityAction is created anew on each recomposition of this item,
                    // whereas the description action above is kept with remember.
                    ButtonCompo(
                        label = "Proceed",
                        onClick = CheckAvailabilityAction(
                            context,
                            viewModel,
                            uiState,
                        ),
                    )
                }
            }
        }
    }
}
