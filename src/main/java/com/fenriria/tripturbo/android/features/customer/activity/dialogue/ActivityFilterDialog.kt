/*
 * Shows a full-screen dialog for sorting and filtering the customer activity list, and only while
 * showDialogue is true. It reads the paged activity list from the state returned by uiState to
 * show a result count in the header. A remembered flag decides whether the sort section or the
 * filter section is shown. Each button hands off to a small action object that either flips that
 * flag or forwards a sort or filter event to composeViewModel, so the dialog never changes list
 * data itself.
 */
package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.RadioButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.paging.compose.collectAsLazyPagingItems
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.customer.activity.activitiy_list.CustomerActivityState
import com.fenriria.tripturbo.android.features.customer.activity.activitiy_list.ICustomerActivity

@Composable
fun ActivityFilterDialog(
    showDialogue: Boolean, onClickCancel: () -> Unit,
    uiState: () -> CustomerActivityState,
    application: Context,
    composeViewModel: ICustomerActivity,
) {
    // This subscription runs even while the dialog is hidden, because it comes before the
    // showDialogue check; a new activitiesList value recomposes the dialog.
    val data by uiState().activitiesList.collectAsState()

    // When data is null, listItem and size stay null, and the header shows an empty string rather
    // than 0.
    val listItem = data?.collectAsLazyPagingItems()
    val size = listItem?.itemCount

    // Starts as true, so the sort section opens first. The flag sits outside the showDialogue
    // check, so it keeps its last value across hide and show while this composable stays in
    // composition.
    val isSortSelected: MutableState<Boolean> = remember {
        mutableStateOf(true)
    }

    if (showDialogue) {
        // Back press dismisses through onClickCancel, but taps outside do not. Turning off the
        // platform default width lets the Surface below fill the whole window.
        Dialog(
            onDismissRequest = onClickCancel,
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false, decorFitsSystemWindows = false

            )
        ) {

            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = colorResource(id = R.color.grey_5),
                    ),
                shape = RoundedCornerShape(5.dp),
                color = colorResource(id = R.color.grey_5),
                elevation = 4.dp
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp)
                ) {
                    // Header: close, result count and clear
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // CloseDialogAction only calls onClickCancel, so the caller must set
                        // showDialogue to false for the dialog to disappear.
                        IconButton(onClick = CloseDialogAction(onClickCancel)) {
                            Icon(imageVector = Icons.Default.Close, contentDescription = null)
                        }
                        Text(
                            text = size?.toString().orEmpty(),
                            modifier = Modifier.weight(1f)
                        )
                        // Sends eventOnClickActivitySort with false and the clear string, which is
                        // resolved through application when tapped.
                        TextButton(onClick = ClearSortAction(composeViewModel, application)) {
                            Text(text = stringResource(id = R.string.clear))
                        }
                    }

                    // Switches between the sort and the filter section
                    Row(modifier = Modifier.fillMaxWidth()) {
                        TextButton(onClick = SortSelectedAction(isSortSelected)) {
                            Text(text = "Sort")
                        }
                        TextButton(onClick = SortDeselectedAction(isSortSelected)) {
                            Text(text = "Filter")
                        }
                    }

                    if (isSortSelected.value) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Always selected, and NoOpAction ignores taps, so this row is a label
                            // only.
                            RadioButton(selected = true, onClick = NoOpAction)
                            Text(text = stringResource(id = R.string.price))
                        }
                        // The ascending action passes false and the descending action passes true,
                        // each with the same price string.
                        TextButton(onClick = PriceSortAction(composeViewModel, application)) {
                            Text(text = stringResource(id = R.string.price) + " \u2191")
                        }
                        TextButton(onClick = PriceSortDescendingAction(composeViewModel, application)) {
                            Text(text = stringResource(id = R.string.price) + " \u2193")
                        }
                    } else {
                        // Sends the literal "All" through the same filter event that the
                        // per-service buttons use.
                        TextButton(onClick = AllFilterAction(composeViewModel)) {
                            Text(text = "All")
                        }
                        // uiState() is read again at composition. An empty allServiceList leaves only
                        // the "All" button.
                        uiState().allServiceList.value.orEmpty().forEach { service ->
                            TextButton(onClick = ServiceFilterAction(composeViewModel, service)) {
                                Text(text = service)
                            }
                        }
                    }
                }

            }
        }
    }
}
