package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog.AddInventoryDialog
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.pricing.ServiceAndProviderPricingActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.Inventory
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Each screen state is checked on its own, so the progress screen, the error dialog and the
 * inventory dialog can all show at once. A null state or one with run false shows nothing.
 */
@Composable
fun ManageScreenState(
    uiState: () -> InventoryState,
    composeViewModel: IAddInventoryVM,
    isError: ScreenState.ERROR?,
    isLoading: ScreenState.LOADING?,
    context: Context,
    navHostController: NavHostController,
    routeToPhotos: InventoryScreenState.GoToPhotos?,
    isInventoryDialogOpen: InventoryScreenState.AddInventoryDialog?
) {
    if (isLoading?.run == true) {
        ProgressScreen(
            navHostController = navHostController,
            loadingText = stringResource(R.string.sending_request)
        )
    }
    if (isError?.run == true) {
        AppLogger.log("show error message : ${isError.error}")
        // Dismissing clears the error state so the dialog closes. Confirming does nothing.
        DialogMessage(
            isOpen = isError.run,
            message = isError.error.toString(),
            onDismiss = { uiState().isError.value = ScreenState.ERROR(false) },
            onConfirm = {})
    }

    if (routeToPhotos?.run == true) {
        // Keyed on Unit, so this runs once while the composable stays in composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            val intent = Intent(context, ServiceAndProviderPricingActivity::class.java)
            intent.putExtra("serviceAndProviderId", uiState().serviceAndProviderId.value)
            context.startActivity(intent)
            // Cleared before finishing, so a later composition does not start the pricing activity
            // a second time.
            uiState().routeToPhotos.value = InventoryScreenState.GoToPhotos(false)
            // Finishes only after the new activity is started. If no activity is found, the
            // current screen stays open.
            context.getActivity()?.finish()
        }
    }
    if (isInventoryDialogOpen?.run == true) {

        AddInventoryDialog(
            isOpen = isInventoryDialogOpen.run,
            onDismiss = {
                uiState().isInventoryDialogOpen.value =
                    InventoryScreenState.AddInventoryDialog(false)
            },
            onSave = { inventoryItem: Inventory ->
                AppLogger.log("Button clicked dialog ${Json.encodeToString(inventoryItem)}")
                // Handle the inventory item data here
                composeViewModel.addInventoryItem(inventoryItem)
            },
            onEdit = { newInventoryItem, oldInventoryItem ->
                composeViewModel.editInventoryItem(
                    newInventoryItem,
                    oldInventoryItem
                )
            },
            inventoryState = { uiState() },
            navHostController = navHostController,
            context = context,
            focusManager = LocalFocusManager.current,
            isEdit = isInventoryDialogOpen.isEdit,
            oldInventoryItem = isInventoryDialogOpen.item
        )
    }
}

@Composable
fun InitDependency(
    uiState: () -> InventoryState,
    composeViewModel: IAddInventoryVM,
    serviceAndProviderId: Long,
    businessServiceId: Long
) {

    // Runs once: stores the given id and loads the service's data
    LaunchedEffect(Unit) {

        // Zero means no id was given, and any stored id is kept.
        if (serviceAndProviderId != 0L)
            uiState().serviceAndProviderId.value = serviceAndProviderId
        // Data is fetched only for a nonzero id.
        if (businessServiceId != 0L) {
            composeViewModel.fetchData(businessServiceId)
        }
    }

}
