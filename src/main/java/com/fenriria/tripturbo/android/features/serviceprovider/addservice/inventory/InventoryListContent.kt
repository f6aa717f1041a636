/*
 * Renders the inventory section as one column. When the state's inventory list has entries, it
 * shows a heading and one row per inventory; otherwise it shows a no-data message. An Add
 * Inventory button always follows. Emptiness is read from the collected state flow, but the rows
 * come from the inventories list passed to the constructor, so the two are read separately. Each
 * row gets its own open-dialog and remove actions bound to that inventory, while the add button
 * opens the dialog with none bound.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.NoDataFound
import com.fenriria.tripturbo.android.component.OutlineButtonCompo
import com.fenriria.tripturbo.android.component.dashedBorder
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.Inventory

internal class InventoryListContent(
    private val uiState: () -> InventoryState,
    private val inventories: List<Inventory>?,
    private val composeViewModel: IAddInventoryVM,
    private val dirty: Int
) {

    /**
     * This must be called from composition. collectAsState subscribes to the state flows, so the
     * column recomposes whenever the inventory list or the business service changes.
     */
    @Composable
    fun Content() {

        Column(
            modifier = Modifier
                .background(colorResource(R.color.white)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Spacer(modifier = Modifier.padding(vertical = 4.dp))

            // inventories list
            val inventoryList = uiState().inventoryList.collectAsState().value
            // A null or empty list shows the placeholder in place of the heading and rows, and the
            // add button below still renders.
            if (inventoryList.isNullOrEmpty()) {
                NoDataFound(message = "No Inventory Detail")

            } else {

                Text(
                    text = "All Inventories",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )

                // If inventories is null while the state list has entries, the heading shows with
                // no rows under it.
                if (inventories != null) {
                    inventories.forEachIndexed { index, inventory ->
                        InventoryItems(
                            index, inventory,
                            uiState().businessService.collectAsState().value,
                            OpenInventoryDialogAction(uiState, inventory),
                            RemoveInventoryItemAction(composeViewModel, inventory)
                        )

                        // Dashed dividers go only between rows. With three inventories, dividers
                        // follow indexes 0 and 1 and none follows index 2, and a single inventory
                        // gets no divider.
                        if (inventories.size > 1 && index != inventories.lastIndex)
                            Divider(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .dashedBorder(
                                        width = 2.dp,
                                        color = colorResource(id = R.color.md_grey_500),
                                        dash = 6.dp,
                                        gap = 6.dp
                                    )
                            )
                    }
                }
            }

            //add inventory button
            Box(modifier = Modifier
                .fillMaxWidth(1f)
                .padding(8.dp)
                .clickable(onClick = ScaffoldNoOpAction), contentAlignment = Alignment.TopStart
            ) {
                // The button opens the add dialog using only the state accessor, with no inventory
                // bound, unlike the per-row edit action.
                OutlineButtonCompo(
                    label = "Add Inventory",
                    vector = Icons.Outlined.AddCircle,
                    painter = null,
                    onClick = OpenAddInventoryDialogAction(uiState),
                    fontSize = 14.sp
                )
            }//Button

            Spacer(modifier = Modifier.padding(vertical = 4.dp))
        } // Main Column
    }
}
