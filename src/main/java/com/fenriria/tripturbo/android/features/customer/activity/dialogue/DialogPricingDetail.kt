/*
 * Presents one price entry in an alert dialog, with a labelled line for each field and a single
 * button, only while show is true.
 */
package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.ServicePriceResponse

/**
 * The detail of one price row of the activity detail: its category, age group, nationality,
 * time unit and prices. Cancel closes it.
 */
@Composable
fun DialogPricingDetail(show: Boolean, onDialogCancel: () -> Unit, data: ServicePriceResponse?) {
    if (show) {
        // The title falls back from displayName to category to empty. The one button, in the
        // confirm slot and labelled Cancel, calls onDialogCancel just as a dismiss request does,
        // so the caller must set show false to close it.
        AlertDialog(
            onDismissRequest = onDialogCancel,
            title = { Text(text = data?.displayName ?: data?.category ?: "", fontWeight = FontWeight.Bold) },
            text = {
                Column(modifier = Modifier.padding(4.dp)) {
                    Text(text = "Category: ${data?.category ?: ""}")
                    Text(text = "Age group: ${data?.ageGroup ?: ""}")
                    Text(text = "Nationality: ${data?.nationality ?: ""}")
                    Text(text = "Time unit: ${data?.timeUnit ?: ""}")
                    // Missing prices print as zero, so a null data object shows NPR 0  USD 0.0
                    // rather than failing.
                    Text(text = "NPR ${data?.nprPrice ?: 0}  USD ${data?.usdPrice ?: 0.0}")
                }
            },
            confirmButton = { TextButton(onClick = onDialogCancel) { Text(text = "Cancel") } }
        )
    }
}
