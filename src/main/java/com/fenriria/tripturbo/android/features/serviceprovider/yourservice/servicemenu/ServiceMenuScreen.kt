/*
 * Builds the service-provider menu screen: a toolbar, a list of tappable menu cards, and the
 * dialogs, progress overlay and error message driven by the menu's state holder. ServiceMenuScreen
 * collects the view model's state and the nested flag flows, then composes three parts in order: a
 * one-time loader, a state manager that shows whatever the flags request, and the scaffold with
 * the list. Cards and dialogs talk only through ServiceMenuState: a card writes a flag wrapper
 * with true, the matching dialog appears on recomposition, and its cancel callback writes false to
 * close it. The screen finishes its host activity when the no-inventory flag turns true.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.component.CustomToolBar
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.dialog.ServiceBookingPolicyDialog
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.dialog.ServiceCancellationPolicyDialog
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.dialog.ServiceInventoryDialog
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.dialog.ServicePhotosDialog
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.dialog.ServicePriceDialog
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.dialog.ServiceScheduleDialog
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.dialog.ServiceServiceQuestionDialog
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu.ServiceMenuScreenState.NoInventoryFound
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu.ServiceMenuScreenState.ShowBookingPolicyDialog
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu.ServiceMenuScreenState.ShowCancellationPolicyDialog
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu.ServiceMenuScreenState.ShowInventoryDialog
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu.ServiceMenuScreenState.ShowPhotosDialog
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu.ServiceMenuScreenState.ShowPricingDialog
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu.ServiceMenuScreenState.ShowScheduleDialog
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu.ServiceMenuScreenState.ShowServiceQuestionDialog
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.log.AppLogger

@Composable
fun ServiceMenuScreen(title : String?,navHostController: NavHostController,viewModel : ServiceMenuVM,serviceAndProviderId:Long) {
    val context = LocalContext.current
    // The outer flow gives the current ServiceMenuState, and each of its flags is a flow collected
    // below, so a changed flag recomposes this screen even when the state object stays the same.
    val uiState by viewModel.uiStateUI.collectAsState()
    val isLoading by uiState.isLoading.collectAsState()
    val isError by uiState.isError.collectAsState()
    val isInventoryDialogOpen by uiState.isInventoryDialogOpen.collectAsState()
    val isPhotosDialogOpen by uiState.isPhotosDialogOpen.collectAsState()
    val isPricingDialogOpen by uiState.isPricingDialogOpen.collectAsState()
    val isScheduleDialogOpen by uiState.isScheduleDialogOpen.collectAsState()
    val isBookingPolicyDialogOpen by uiState.isBookingPolicyDialogOpen.collectAsState()
    val isCancellationPolicyDialogOpen by uiState.isCancellationPolicyDialogOpen.collectAsState()
    val isServiceQuestionDialogOpen by uiState.isServiceQuestionDialogOpen.collectAsState()
    val noInventoryFound by uiState.noInventoryFound.collectAsState()
    // The state goes to the children as a lambda, so they read the current ServiceMenuState when
    // their callbacks run.
    InitDependency({uiState},viewModel.composeViewModel,serviceAndProviderId,title)
    ManageScreenState(context,{uiState},isLoading,isError,navHostController,isInventoryDialogOpen,
        isPhotosDialogOpen,isPricingDialogOpen,isScheduleDialogOpen,isBookingPolicyDialogOpen,
        isCancellationPolicyDialogOpen,isServiceQuestionDialogOpen,noInventoryFound)
    ScaffoldScreen(context,title,navHostController,{uiState})
}

@Composable
private fun  InitDependency(uiState: () -> ServiceMenuState, viewModel : IServiceMenuVm, serviceAndProviderId: Long, title: String?) {
    // Keyed on Unit, so the block runs once while this screen stays in composition, not on every
    // recomposition.
    LaunchedEffect(Unit){
        // A null title skips the whole block, so neither the id is stored nor the inventory
        // fetched.
        title?.let {
            uiState().title.value = it
            uiState().serviceAndProviderId.value = serviceAndProviderId
            // Runs after title and id are written, so the fetch can read both from the shared
            // state.
            viewModel.fetchInventoryList()
        }
    }
}

@Composable
private fun ManageScreenState(
    context: Context,
    uiState: () -> ServiceMenuState,
    isLoading: ScreenState.LOADING?,
    isError: ScreenState.ERROR?,
    navHostController: NavHostController,
    isInventoryDialogOpen: ShowInventoryDialog?,
    isPhotosDialogOpen: ShowPhotosDialog?,
    isPricingDialogOpen: ShowPricingDialog?,
    isScheduleDialogOpen: ShowScheduleDialog?,
    isBookingPolicyDialogOpen: ShowBookingPolicyDialog?,
    isCancellationPolicyDialogOpen: ShowCancellationPolicyDialog?,
    isServiceQuestionDialogOpen: ShowServiceQuestionDialog?,
    noInventoryFound : NoInventoryFound?
) {

    // Each flag is a nullable wrapper whose run field decides visibility; a null or false wrapper
    // composes nothing, and writing a new wrapper with false from cancel removes the dialog on the
    // next recomposition.
    isInventoryDialogOpen?.run {
        if (run){
            ServiceInventoryDialog(onClickCancel = {uiState().isInventoryDialogOpen.value = ShowInventoryDialog(false)},{uiState()})
        }
    }

    // A true flag finishes the host activity; if getActivity finds no activity, nothing happens
    // and the screen stays.
    noInventoryFound?.run {
        if (run){
            //finish activity
           context.getActivity()?.finish()
        }
    }

    isPhotosDialogOpen?.run {
        if (run){
            ServicePhotosDialog(onClickCancel = {uiState().isPhotosDialogOpen.value = ShowPhotosDialog(false)},{uiState()})
        }
    }

    isPricingDialogOpen?.run {
        if (run){
            ServicePriceDialog(onClickCancel = {uiState().isPricingDialogOpen.value = ShowPricingDialog(false)},{uiState()})
        }
    }

    isScheduleDialogOpen?.run {
        if (run){
            ServiceScheduleDialog(onClickCancel = {uiState().isScheduleDialogOpen.value = ShowScheduleDialog(false)},{uiState()})
        }
    }

    isBookingPolicyDialogOpen?.run {
        if (run){
            ServiceBookingPolicyDialog(onClickCancel = {uiState().isBookingPolicyDialogOpen.value = ShowBookingPolicyDialog(false)},{uiState()})
        }
    }

    isCancellationPolicyDialogOpen?.run {
        if (run){
            ServiceCancellationPolicyDialog(onClickCancel = {uiState().isCancellationPolicyDialogOpen.value = ShowCancellationPolicyDialog(false)},{uiState()})
        }
    }

    isServiceQuestionDialogOpen?.run {
        if (run){
            ServiceServiceQuestionDialog(onClickCancel = {uiState().isServiceQuestionDialogOpen.value = ShowServiceQuestionDialog(false)},{uiState()})
        }
    }

    // Loading and error are composed after all dialogs, so they come later in the composition than
    // any open dialog.
    isLoading?.run {
        if (run) {
            ProgressScreen(navHostController = navHostController,message = stringResource(id = R.string.sending_request))
        }
    }
    // The error text comes from the wrapper's error field; only cancel clears the flag, while OK
    // does nothing.
    isError?.run {
        if (run) {
            //show error message
            val errorMsg = error
            // Runs on every recomposition of this block while the error flag stays true.
            AppLogger.log("show error message : " + errorMsg)
            DialogMessage(
                isDialogMessageOpen = run,
                message = errorMsg.toString(),
                onClickCancel = {uiState().isError.value = ScreenState.ERROR(false)},
                onClickOK = {},
            )
        }
    }
}

/**
 * Wraps the menu list in a Scaffold whose top bar shows the title with a back arrow.
 */
@Composable
private fun ScaffoldScreen(
    context: Context,
    title: String?,
    navHostController: NavHostController,
    uiState: () -> ServiceMenuState
) {
    // The back arrow finishes the host activity rather than popping the navigation back stack.
    Scaffold(topBar = {
        CustomToolBar(label = title!!, imageVector = Icons.Filled.ArrowBack, onClick = {
            context.getActivity()?.finish()}, onDone = {})
    }) { padding->
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .background(colorResource(id = R.color.GhostWhite)),){
            // uiState() is read once per composition and the same object is handed to every card
            // callback.
            ServiceMenuScreenContent(context,uiState())
        }
    }
}

@Composable
private fun ServiceMenuScreenContent(context: Context, uiState: ServiceMenuState) {
    // The top padding adds up as 0 dp, then the keyboard inset, then 8 dp, so with no keyboard the
    // list starts 8 dp below the toolbar.
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 8.dp)
        .imePadding()
        .padding(top = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start) {
        // Each card only writes its dialog flag with true; ManageScreenState sees the change and
        // shows the dialog.
        ServiceItem("Inventory",R.drawable.ic_menu_inventory){
            uiState.isInventoryDialogOpen.value = ShowInventoryDialog(true)
        }

        ServiceItem("Photos", R.drawable.ic_menu_setting_photo){
            uiState.isPhotosDialogOpen.value = ShowPhotosDialog(true)
        }
        ServiceItem("Pricing", R.drawable.ic_menu_setting_pricing){
            uiState.isPricingDialogOpen.value = ShowPricingDialog(true)
        }
        ServiceItem("Schedule", R.drawable.ic_menu_setting_schedule){
            uiState.isScheduleDialogOpen.value = ShowScheduleDialog(true)
        }
        // The Policies card sets the booking policy flag; no card in this list writes the
        // cancellation policy flag.
        ServiceItem("Policies ", R.drawable.ic_menu_setting_policy){
            uiState.isBookingPolicyDialogOpen.value = ShowBookingPolicyDialog(true)
        }
        ServiceItem("Service Question", R.drawable.ic_menu_setting_question){
            uiState.isServiceQuestionDialogOpen.value = ShowServiceQuestionDialog(true)
        }
    }
}

/**
 * One menu row, with a leading icon and label on the left and a forward chevron on the right; the
 * whole card is the click target, which needs the experimental Material opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ServiceItem(label : String, iconName : Int, onClick: () -> Unit){
    // RoundedCornerShape(10) with an Int is a percentage of the shape's smaller side, so a card 50
    // dp tall gets 5 dp corners.
    Card(onClick = { onClick() },shape = RoundedCornerShape(10), elevation = 5.dp) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),horizontalArrangement = Arrangement.SpaceBetween,verticalAlignment = Alignment.CenterVertically) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon comes from the drawable id in iconName and has no content description,
                // so accessibility services read only the label.
                Icon(painter = painterResource(id = iconName), contentDescription = null, modifier = Modifier.padding(start = 8.dp))
                Text(text = label, modifier = Modifier.padding(14.dp), color = Color.Black, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
            }
            // size(18.dp) comes before padding(end = 8.dp), so the 8 dp is taken from inside the
            // 18 dp box and the chevron is drawn in a 10 by 18 dp area.
            Icon(imageVector = Icons.Filled.ArrowForwardIos, contentDescription = null, modifier = Modifier
                .size(18.dp)
                .padding(end = 8.dp),tint= colorResource(id = R.color.black))
        }
    }
}

/**
 * Renders only the scaffold and list, skipping the loader and state manager, so the preview has no
 * fetch and no dialogs.
 */
@Preview("serviceMenu", showBackground = true, widthDp = 350, backgroundColor = 0xffffff)
@Composable
fun ServiceMenuPreview(){

    val context = LocalContext.current
    // The lambda builds a new ServiceMenuState on each call, so taps in interactive preview change
    // a throwaway object that nothing observes.
    ScaffoldScreen(context, "Service menu", NavHostController(LocalContext.current)) { ServiceMenuState() }
}
