/*
 * Renders the Compose screen where a service provider adds price entries for inventory items and
 * submits them. ServiceAndProviderPricingScreen collects the view model's state and its nested
 * loading, error, booking-route and dialog flows. It hands a lambda for the current state to three
 * children: InitDependency starts the first fetch, ManageScreenState shows the dialogs and
 * progress and opens the next activity, and ScaffoldScreen draws the picker, price cards and
 * buttons. The flag flows are writable, and the screen resets each one to a run-false value after
 * acting on it.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.pricing

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.component.OutlineButtonCompo
import com.fenriria.tripturbo.android.component.DropDownMenuCompo
import com.fenriria.tripturbo.android.component.DropDownMenuOptionCompo
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog.AddPriceDetail
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.bookingpolicy.BookingPolicyActivity
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.FormatPrice
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.AddPricingDetailRequest
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.InventoryListRequest
import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * Entry composable of the screen. Each flag (loading, error, booking route, dialog) is collected
 * on its own here, so a change to any of them recomposes this function and passes the new value
 * down to ManageScreenState.
 */
@Composable
fun ServiceAndProviderPricingScreen(
    serviceAndProviderId: Long?,
    viewModel: ServiceAndProviderPricingVM,
    navHostController: NavHostController
) {
    val context = LocalContext.current
    // uiStateUI gives a state object whose fields are themselves flows, so collecting it yields
    // only the container. The next lines collect the fields that ManageScreenState needs.
    val state = viewModel.uiStateUI.collectAsState()
    val isLoading = state.value.isLoading.collectAsState()
    val isError = state.value.isError.collectAsState()
    val routeToBooking = state.value.routeToBooking.collectAsState()

    val isPriceDetailDialogOpen = state.value.isPriceDetailDialogOpen.collectAsState()

    // With enabled set to false this handler does not intercept back presses, so the system back
    // behaviour applies and the block below does not run.
    BackHandler(enabled = false) {
        context.startActivity(Intent(context, BottomNavigationActivity::class.java))
        context.getActivity()?.finish()
    }

    // Passing { state.value } instead of the value means each child reads the state object that is
    // current when it calls the lambda.
    InitDependency(
        { state.value },
        viewModel.composeViewModel,
        context,
        serviceAndProviderId
    )

    ManageScreenState(
        { state.value },
        viewModel.composeViewModel,
        isError.value,
        isLoading.value,
        context,
        navHostController,
        isPriceDetailDialogOpen.value,
        routeToBooking.value
    )

    ScaffoldScreen(
        { state.value },
        context,
        viewModel.composeViewModel,
        navHostController
    )
}


/**
 * Draws the screen body: a heading or inventory picker at the top, one card per price entry, an
 * Add Price button, and a Submit button pinned to the bottom. Every state field is read through
 * uiState() and collected where it is used.
 */
@Composable
fun ScaffoldScreen(
    uiState: () -> ServiceAndProviderPricingState,
    context: Context,
    composeViewModel: IServiceAndProviderPricing,
    navHostController: NavHostController
) {
    Scaffold(
        topBar = { ToolBar(navHostController, title = "Add Price") },
    ) { paddingValues ->

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(colorResource(R.color.my_background_color)),

            ) {
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // When isFirstTime is true, the inventory appears as a fixed bold heading instead
                // of the picker, so it cannot be changed on this screen.
                if (uiState().isFirstTime.collectAsState().value) {
                    // With no selected inventory, the null displayName becomes the text "null"
                    // through toString.
                    val s = uiState().selectedInventory.collectAsState().value?.displayName.toString()
                    Text(
                        text = s,
                        modifier = Modifier
                            .padding(8.dp),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                } else {
                    Text(
                        text = "Select Inventory",
                        modifier = Modifier
                            .padding(8.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                    )

                    // Passed as overrideText so the picker field shows the selected inventory's
                    // name; it is null when nothing is selected.
                    val currentName = uiState().selectedInventory.collectAsState().value?.displayName

                    // The menu lists the inventoryNameCombo entries, and the selection handler is
                    // built by ScaffoldInventorySelectAction from the same state lambda.
                    DropDownMenuCompo(
                        label = "Select Inventory",
                        menuItems = uiState().inventoryNameCombo.collectAsState().value,
                        enableTextField = false,
                        readOnlyTextField = true,
                        onSelectItem = ScaffoldInventorySelectAction(uiState),
                        overrideText = currentName
                    )
                }

                // Price Detail Section
                if (uiState().pricingList.collectAsState().value.isNullOrEmpty()) {

                    // An empty 250 dp card takes the place of the list while pricingList is null
                    // or empty.
                    CommonCard (
                        modifier = Modifier.height(250.dp)
                    ){

                    }

                } else {

                    // Entries are numbered by their position in the list. Each entry's inventory
                    // is found by matching inventoryId in inventoryList. first throws
                    // NoSuchElementException when nothing matches, so every entry must reference a
                    // listed inventory; a null inventoryList passes null on. inventoryList is read
                    // through value, not collected, so a change to it alone does not recompose
                    // this block.
                    uiState().pricingList.collectAsState().value?.forEachIndexed { index, pricing ->
                        PricingItems(
                            index,
                            pricing,
                            onRemove = { composeViewModel.removePrice(it) },
                            onEdit = EditPriceAction(uiState),
                            uiState().inventoryList.value?.first{it.inventoryId ==  pricing.inventoryId },

                        )
                    }
                }

                // Taps on Add Price are handled by the action that AddPriceClickAction builds from
                // the state lambda and the context.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                        .clickable {

                        },
                ) {

                    OutlineButtonCompo(
                        "Add Price",
                        Icons.Outlined.AddCircle,
                        null,
                        onClick = AddPriceClickAction(uiState, context),
                        fontSize = 14.sp,
                    )

                }
            }


            // Aligned to BottomCenter of the full-size box, so the Submit row sits over the bottom
            // of the screen instead of following the list.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .align(Alignment.BottomCenter)
                    .clickable {
                        // SubmitPricingAction returns a function that is called right away here. A
                        // tap on the wrapper outside the button runs it, while the button itself
                        // runs the separate action built by SubmitPricingDialogAction.
                        SubmitPricingAction(uiState, composeViewModel)()
                    },
            ) {

                OutlineButtonCompo(
                    "Submit",
                    null,
                    null,
                    onClick = SubmitPricingDialogAction(uiState, composeViewModel),
                    fontSize = 14.sp,
                )

            }

        }
    }
}


/**
 * Card for one price entry. It shows a header with the entry's number and inventory name, an
 * Edit/Remove menu, then NPR and USD prices, age group and nationality in two rows of two columns.
 * request is the inventory the caller looked up and may be null.
 */
@Composable
fun PricingItems(
    index: Int,
    data: AddPricingDetailRequest.Pricing,
    onRemove: (AddPricingDetailRequest.Pricing) ->Unit,
    onEdit: (AddPricingDetailRequest.Pricing) ->Unit,
    request: InventoryListRequest?,
) {
    CommonCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement =  Arrangement.Top,
            horizontalAlignment =  Alignment.Start
        ) {


            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement =  Arrangement.SpaceBetween,
                verticalAlignment =  Alignment.Top
            ) {

                // The left column takes 85% of the row width, leaving the rest for the options
                // menu.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.85f),
                    verticalArrangement =  Arrangement.Top,
                    horizontalAlignment =  Alignment.Start
                ) {

                    // Numbering is one-based: index 0 renders "1 Price Detail".
                    Text(
                        text = (index + 1).toString() + " Price Detail",
                        modifier = Modifier,
                        fontSize = 18.sp,
                        textAlign = TextAlign.Start
                    )

                    // A null request or displayName is shown as the text "null", because toString
                    // is applied to the nullable result.
                    Text(
                        text = request?.displayName.toString(),
                        modifier = Modifier,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )

                }

                // Options are matched by their literal text: "Edit" edits the row, "Remove" removes it.
                DropDownMenuOptionCompo(
                    arrayListOf("Edit","Remove"),
                    onSelectItem = PricingItemsSelectAction(onEdit, data, onRemove)
                )

            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
                horizontalArrangement =  Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // This column takes half the row and the right column fills the rest; its texts
                // are end-aligned, so the two values sit at opposite edges.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.5f),
                    verticalArrangement =  Arrangement.Top,
                    horizontalAlignment =  Alignment.Start
                ) {

                    Text(
                        text = stringResource(R.string.price_npr),
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 16.sp
                    )


                    // The price is converted to Double before formatting, and a null nprPrice is
                    // formatted as 0.0 instead of being left blank.
                    Text(
                        text = FormatPrice.formatPrice(data.nprPrice?.toDouble() ?: 0.0),
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.Gray,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement =  Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Text(
                        text = stringResource(R.string.price_usd),
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 16.sp,
                        textAlign = TextAlign.End
                    )


                    // The USD price follows the same rule: null is formatted as 0.0.
                    Text(
                        text = FormatPrice.formatPrice(data.usdPrice?.toDouble() ?: 0.0),
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.Gray,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.End
                    )

                }

            }


            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
                horizontalArrangement =  Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.5f),
                    verticalArrangement =  Arrangement.Top,
                    horizontalAlignment =  Alignment.Start
                ) {

                    Text(
                        text = stringResource(R.string.age_group),
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 16.sp
                    )

                    // A null age group is shown as blank text.
                    val s : String = data.ageGroup ?: ""

                    Text(
                        text = s,
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.Gray,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                }


                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement =  Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Text(
                        text = stringResource(R.string.nationality),
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 16.sp,
                        textAlign = TextAlign.End
                    )

                    // A null nationality is shown as blank text.
                    val s : String = data.nationality ?: ""


                    Text(
                        text = s,
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.Gray,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.End
                    )

                }

            }

        }

    }

}



/**
 * Acts on the flags collected by the caller. Each branch runs only when its flag is non-null and
 * run is true. The dialog and error branches clear their own flag when closed, and the booking
 * branch clears its flag after launching the next activity.
 */
@Composable
fun ManageScreenState(
    uiState: () -> ServiceAndProviderPricingState,
    composeViewModel: IServiceAndProviderPricing,
    error: ScreenState.ERROR?,
    loading: ScreenState.LOADING?,
    context: Context,
    navHostController: NavHostController,
    dialog: ServiceAndProviderPricingScreenState.AddPriceDetailDialog?,
    booking:  ServiceAndProviderPricingScreenState.GoToBooking?,
) {

    if (dialog != null && dialog.run) {
        // Dismissing writes AddPriceDetailDialog(false) back into isPriceDetailDialogOpen, which
        // hides the dialog on the next recomposition. Add and edit forward to the view model, and
        // edit passes both the new and the old entry. isEdit and oldvalue pick the mode.
        // selectedInventory must be non-null here, or !! throws.
        AddPriceDetail(
            dialog.run,
            {uiState().isPriceDetailDialogOpen.value =ServiceAndProviderPricingScreenState.AddPriceDetailDialog(false)},
            { newPrice ->
                composeViewModel.addPrice(newPrice)
            },
            { newPrice, old ->
                composeViewModel.editPrice(newPrice,old)
            },
            dialog.isEdit,
            uiState().selectedInventory.collectAsState().value!!,
            dialog.oldvalue,
        )
    }


    if (loading != null && loading.run) {
        // While loading.run is true, a progress screen with the sending-request text is shown.
        ProgressScreen(navHostController,stringResource(R.string.sending_request))
    }
    if (error != null && error.run) {
        // The error text is logged and then shown. Cancel resets isError to ERROR(false), while OK
        // leaves the flag unchanged.
        val s = error.error
        AppLogger.log("show error message : $s")
        DialogMessage(
            error.run,
            s.toString(),
            onClickCancel = { uiState().isError.value = ScreenState.ERROR(false) },
            onClickOK = {}
        )
    }

    if (booking != null && booking.run) {

        // Keyed on Unit, the effect starts once when this branch enters composition, so
        // recompositions while booking.run stays true do not launch the activity again.
        // serviceAndProviderId is cast to Long, and a null value makes the cast throw.
        LaunchedEffect(Unit) {
            context.startActivity(
                Intent(context, BookingPolicyActivity::class.java)
                    .putExtra("serviceAndProviderId", uiState().serviceAndProviderId.value as Long)

            )

            // The flag is reset before this activity finishes, so the branch leaves composition
            // and cannot fire again.
            uiState().routeToBooking.value = ServiceAndProviderPricingScreenState.GoToBooking(false)
            context.getActivity()?.finish()
        }

    }

}


/**
 * Starts the screen's first data load.
 */
@Composable
fun InitDependency(
    uiState: () -> ServiceAndProviderPricingState,
    composeViewModel: IServiceAndProviderPricing,
    context: Context,
    serviceAndProviderId: Long?
) {

    // Keyed on Unit, so fetchData runs when this composable first enters composition and not on
    // each recomposition. serviceAndProviderId is passed as given, possibly null.
    LaunchedEffect(Unit) {

        composeViewModel.fetchData(serviceAndProviderId)

    }

}
