/*
 * Shows the service's inventory list in ServiceDetailDialog under the title "Inventory List", one
 * card per inventory entry. The list is collected from the screen state's flow, so each new value
 * redraws the dialog. Nothing here changes the list, and the dialog closes only through
 * onClickCancel.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu.ServiceMenuState

/**
 * The service's inventories: each category with its numbers and booking kinds.
 */
@Composable
fun ServiceInventoryDialog(
    onClickCancel: () -> Unit,
    uiState: () -> ServiceMenuState
) {
    // uiState is a lambda that is read during composition; collectAsState keeps the latest list
    // and recomposes this dialog on each new value.
    val inventoryList = uiState().inventoryList.collectAsState().value
    ServiceDetailDialog("Inventory List", onClickCancel) {
        // A null list gives an empty dialog with no cards.
        inventoryList?.forEach { inventory ->
            item {
                CommonCard {
                    Column(modifier = Modifier.padding(8.dp)) {
                        // A null category shows an empty title rather than the text null.
                        Text(text = inventory.category ?: "", fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = colorResource(R.color.colorPrimary))
                        Text(text = "Total: ${inventory.totalNumber}, given: ${inventory.givenNumber}, capacity: ${inventory.capacity}", fontSize = 12.sp, modifier = Modifier.fillMaxWidth())
                        // Only true counts as Yes, so false and null both show No.
                        Text(text = "Bulk booking: ${if (inventory.bulkAllowed == true) "Yes" else "No"}, individual booking: ${if (inventory.individualAllowed == true) "Yes" else "No"}", fontSize = 12.sp, color = Color.Black)
                    }
                }
            }
        }
    }
}
