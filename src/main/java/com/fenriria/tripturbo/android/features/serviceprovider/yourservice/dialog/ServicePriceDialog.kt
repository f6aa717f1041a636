/*
 * Shows the service's price list in ServiceDetailDialog under "Pricing List", one card per price.
 * The list is collected from the screen state's flow, so a new list recomposes the dialog, and the
 * dialog closes only through onClickCancel.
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
 * The service's prices: one card per price, with its inventory, age group and nationality.
 */
@Composable
fun ServicePriceDialog(
    onClickCancel: () -> Unit,
    uiState: () -> ServiceMenuState
) {
    // Read on each composition through the uiState lambda.
    val pricingList = uiState().pricingList.collectAsState().value
    ServiceDetailDialog("Pricing List", onClickCancel) {
        // A null list shows no cards.
        pricingList?.forEach { price ->
            item {
                CommonCard {
                    Column(modifier = Modifier.padding(8.dp)) {
                        // The title falls back from displayName to category to an empty string;
                        // for example, a null displayName with category "Adult" shows Adult.
                        Text(text = price.displayName ?: price.category ?: "", fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = colorResource(R.color.colorPrimary))
                        Text(text = "${price.ageGroup} (${price.nationality})", fontSize = 12.sp, color = Color.Black)
                        // Both amounts are printed as they are, with no formatting, and a null
                        // amount would read as null.
                        Text(text = "NPR ${price.nprPrice}, USD ${price.usdPrice}", fontSize = 12.sp, modifier = Modifier.fillMaxWidth())
                    }
                }
            }
        }
    }
}
