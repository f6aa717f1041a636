/*
 * Opens the service's cancellation policy in the shared ServiceDetailDialog, which supplies the
 * title, the divider, back handling and the list.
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
 * The service's cancellation policy, drawn as in the booking policy dialog.
 */
@Composable
fun ServiceCancellationPolicyDialog(
    onClickCancel: () -> Unit,
    uiState: () -> ServiceMenuState
) {
    // Collected as state, so the dialog refills when the policy flow emits.
    val cancellationPolicy = uiState().cancellationPolicy.collectAsState().value
    ServiceDetailDialog("Cancellation Policy", onClickCancel) {
        // Until a policy is loaded the value is null and the list stays empty under the title;
        // once it arrives it is drawn as a single item.
        cancellationPolicy?.let {
            item {
                CancellationPolicyItem(it)
            }
        }
    }
}
