/*
 * Builds the customer's main screen: a scaffold with a five-tab bottom bar, a navigation host for
 * the tab screens, pull-to-refresh, a bumper-offer popup sheet, an all-categories sheet and a set
 * of dialogs. BottomNavigationCustomerScreen collects the view model's state object and its inner
 * flows, starts the initial data loads, then hands the state (as a lambda) and the view model's
 * event interface to the helpers below. Dialogs and sheets are driven by flags in that shared
 * state: a flag set to run = true opens one, and the UI closes it by writing a new false-valued
 * state back into the same flow. Tab taps go through the NavHostController, and the bar reads the
 * current back-stack entry to mark the selected tab.
 */
package com.fenriria.tripturbo.android.features.customer.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomAppBar
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet as ModalBottomSheet3
import androidx.compose.material3.rememberModalBottomSheetState as rememberModalBottomSheetState3
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import coil.compose.AsyncImage
import com.google.android.play.core.review.ReviewManager
import com.google.gson.Gson
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.ConformationDialog
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.LogoutDialog
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.common.CustomerSupportDialog
import com.fenriria.tripturbo.android.features.common.PermissionChecker
import com.fenriria.tripturbo.android.features.common.PhoneVerificationDialog
import com.fenriria.tripturbo.android.features.common.VerificationDialog
import com.fenriria.tripturbo.android.features.customer.home.dashboard.dialog.UserDeletionDialog
import com.fenriria.tripturbo.android.features.customer.offer.OfferDetailActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.CheckAppInstallOrNot
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.shared.domain.serviceprovider.HomeScreenData
import com.fenriria.tripturbo.shared.dto.customer.BumperOffer
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

/**
 * Entry composable for the customer home area; it wires the collected state into three pieces:
 * one-time data loading, the dialog and progress layer, and the scaffold with its tabs and sheets.
 */
@Composable
fun BottomNavigationCustomerScreen(
    viewModel: CustomerDashBoardVM,
    navController: NavHostController,
    reviewManager: ReviewManager
) {
    val context = LocalContext.current
    /* ------- collect ui state --------*/
    val uiStateFlow = viewModel.uiStateUI
    // The outer flow emits a state object whose fields are themselves flows, so the inner
    // collectors below follow whichever state object is current.
    val uiState by uiStateFlow.collectAsState()
    // The flags are collected here rather than inside ManageScreenState, so a change to any of
    // them recomposes this function and reaches the dialogs as plain parameters.
    val isLoading by uiState.isLoading.collectAsState()
    val isError by uiState.isError.collectAsState()
    val isLogOutCustomer by uiState.isLogOutCustomer.collectAsState()
    val isDeleteAccount by uiState.isDeleteAccount.collectAsState()
    val isDeleteAccountConformationDialog by uiState.isDeleteAccountConformationDialog.collectAsState()
    val isSupportDialogOpen by uiState.isSupportDialogOpen.collectAsState()
    val showAddPhoneNumberDialogue by uiState.showAddPhoneNumberDialogue.collectAsState()
    val showVerificationDialog by uiState.showVerificationDialog.collectAsState()

    // back handler that closes the app; it is not enabled
    BackHandler(enabled = false) {
        context.getActivity()?.finishAffinity()
    }
    ///----init dependency--/////////
    InitDependency(uiState, viewModel.composeViewModel, context)

    ///////**** manage UI status ****////////
    ManageScreenState(
        { uiState },
        isLoading,
        isError,
        navController,
        isLogOutCustomer,
        context,
        isDeleteAccount,
        isDeleteAccountConformationDialog,
        viewModel.composeViewModel,
        isSupportDialogOpen,
        showAddPhoneNumberDialogue,
        showVerificationDialog,
    )
    ///////*****build bottom navigation screen ****//////
    ScaffoldScreen(
        context,
        navController,
        { uiState },
        viewModel.composeViewModel,
        reviewManager
    )
}

/////**** scaffold screen ****//////
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ScaffoldScreen(
    context: Context,
    navHostController: NavHostController,
    uiState: () -> CustomerDashBoardVMState,
    composeViewModel: ICustomerDashBoard,
    reviewManager: ReviewManager
) {
    // The bottom bar holds the tab row; the body hosts the current tab screen inside a
    // pull-to-refresh box, and the popup and category sheets are composed after the scaffold so
    // they sit over it.
    Scaffold(
        bottomBar = {
            BottomAppBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .clip(RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp))
                    ,
                backgroundColor = colorResource(id = R.color.white),
                cutoutShape = CircleShape,
                elevation = 16.dp,
                contentPadding = PaddingValues(0.dp)
            ) {
                /////**** scaffold bottom bar body ****//////
                CustomerBottomNavigationBar(navHostController, context) { item ->
                    navHostController.navigate(item.route) {
                        // Pops back to the start destination, so switching tabs never stacks
                        // destinations, and reselecting the current tab reuses the top entry.
                        navHostController.graph.startDestinationRoute?.let { popUpTo(it) }
                        launchSingleTop = true
                    }
                }
            }
        },
    ) {
        // The view model's onReFresh flow drives the spinner; while it is true the indicator stays
        // visible.
        val onRefresh by uiState().onReFresh.collectAsState()
        // Pulling down asks the view model for fresh home screen data; the refresh flag it reports
        // back controls when the spinner stops.
        val pullRefreshState = rememberPullRefreshState(onRefresh, {
            composeViewModel.eventOnFetchHomeScreenData()
        })
        // The scaffold's inner padding keeps the tab content clear of the 64 dp bottom bar.
        Box(
            Modifier
                .padding(it)
                .background(MaterialTheme.colors.background)
                .pullRefresh(pullRefreshState)

        ) {
            ////***** build screen body for the current destination ****//////
            CustomerNavigationGraph(
                navHostController, context,
                { uiState() },
                composeViewModel = composeViewModel,
                reviewManager = reviewManager
            )
            ////***** manage screen body refresh state ****//////
            PullRefreshIndicator(
                onRefresh, pullRefreshState, Modifier.align(Alignment.TopCenter)
            )
        }
    }
    ///********* manage pop up message ********/////
    ManagePopUpMessage(context, uiState, composeViewModel)
    ///********* manage all categories ********/////
    Box(
        modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart,
    ) {
        // This log runs on every recomposition of this scope, not only when the sheet actually
        // opens.
        AppLogger.log("OPEN BOTTOM SHEET")
        AllCategoriesBottomSheet(uiState, context)
    }
}

////////**** manage and display pop up message ****/////
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ManagePopUpMessage(
    context: Context,
    uiState: () -> CustomerDashBoardVMState,
    composeViewModel: ICustomerDashBoard
) {
    // Shows a bumper offer once per offer id: the sheet appears only when the current offer
    // differs from the one stored in the session data.
    val data = uiState().bumperOffer.collectAsState().value
    val popUpContent = data?.popUpContent
    val sessionBumperOffer = uiState().sessionBumperOffer.collectAsState().value
    // remember has no keys, so this check is evaluated on the first composition only; later
    // changes to the offer or session leave it as it was until something writes popupControl,
    // which is handed to ManagePopUpDismiss.
    val popupControl = remember {
        mutableStateOf(checkBumperSessionData(popUpContent, sessionBumperOffer))
    }

    if (popupControl.value) {
        // Logs the stored session data as JSON each time this branch recomposes.
        AppLogger.log("session data fourth check" + Gson().toJson(sessionBumperOffer))
        if (popUpContent != null) {
            var popupControlDefault by rememberSaveable { mutableStateOf(true) }
            val scope = rememberCoroutineScope()
            // The sheet starts hidden, and half-expanded is both skipped and rejected, so the
            // sheet moves only between hidden and fully expanded.
            val state = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden,
                confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
                skipHalfExpanded = true,
            )
            // Keyed on Unit, so the sheet is shown once when this block first enters composition;
            // the check is repeated inside so a session that already matches the offer keeps the
            // sheet hidden.
            LaunchedEffect(key1 = Unit) {
                scope.launch {
                    if (checkBumperSessionData(popUpContent, sessionBumperOffer)) {
                        state.show()
                    }
                }
            }
            // Saved across configuration changes; the sheet layout is composed only while this
            // stays true.
            if (popupControlDefault) {
                // content is empty, so this layout draws nothing but the sheet itself over the
                // screen.
                ModalBottomSheetLayout(
                    sheetContent = {
                        popUpContent.mainImage?.let {
                            // Without a main image the sheet has no content at all, even if it is
                            // shown.
                            PopUpItems(
                                context,
                                popUpContent,
                                onClick = ManagePopUpDismiss(scope, composeViewModel, popupControl, state)
                            )
                        }
                    },
                    modifier = Modifier.wrapContentSize(),
                    sheetState = state,
                    sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                    sheetElevation = 32.dp,
                    content = {},
                )
            }
        }

    }

}

/**
 * Returns true when the offer should be shown: with no session data it is true; otherwise it
 * compares ids, e.g. stored id 7 and offer id 7 gives false, stored 7 and offer 8 gives true; a
 * stored offer without popup content against a null offer gives null != null, so false.
 */
fun checkBumperSessionData(offerItem: BumperOffer.OfferItem?, sessionBumperOffer: HomeScreenData?): Boolean {
    if (sessionBumperOffer != null) {
        return sessionBumperOffer.offer?.popUpContent?.id != offerItem?.id
    }
    return true
}

@Composable
fun PopUpItems(
    context: Context,
    item: BumperOffer.OfferItem?,
    onClick: () -> Unit,
) {
    // Popup body of fixed 350 dp height: a title row with a close icon, then the offer image,
    // which opens the detail screen when tapped.
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .height(350.dp)
            .padding(horizontal = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            ///********* Title area and close button  ********////
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(60.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .clickable { onClick() },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // toString on a nullable name prints the text "null" when the item or its name is
                // null, rather than leaving the title empty.
                Text(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .weight(8f),
                    text = item?.name.toString(),
                    textAlign = TextAlign.Center,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )

                // The icon and the whole title row share the same handler, so a tap on either
                // closes the popup.
                Icon(
                    modifier = Modifier.clickable { onClick() },
                    imageVector = Icons.Outlined.Close,
                    contentDescription = "icon",
                    tint = Color.Black,
                )

            }
        }

        ///********* Offer Bumper Image/Photo ********////
        AsyncImage(
            model = item?.mainImage,
            contentDescription = null,
            modifier = Modifier
                .zIndex(1f)
                .fillMaxWidth()
                .clickable {
                    val intent = Intent(context, OfferDetailActivity::class.java).apply {
                        // The detail screen reads the bumper offer itself, as JSON.
                        putExtra("BUMPER_OFFER_ITEM", Gson().toJson(item))
                    }
                    // Closing first hides the sheet and remembers the offer, so the popup is
                    // already gone when the user comes back from the detail screen.
                    onClick()
                    context.startActivity(intent)
                },
            contentScale = ContentScale.FillWidth,
        )
    }
}

///// build customer bottom navigation bar///////////
@Composable
fun CustomerBottomNavigationBar(
    navController: NavController,
    context: Context,
    onClick: (CustomerBottomNavigationItem) -> Unit,
) {
    // The order of this list is the left-to-right order of the tabs.
    val items = listOf(
        CustomerBottomNavigationItem.CustomerHome,
        CustomerBottomNavigationItem.CustomerOffer,
        CustomerBottomNavigationItem.CustomerMYTrip,
        CustomerBottomNavigationItem.CustomerReview,
        CustomerBottomNavigationItem.CustomerAccount
    )
    BottomNavigation(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = colorResource(id = R.color.white),
        contentColor = Color.Red
    ) {
        // Read as state, so each navigation change recomposes the bar and moves the selection to
        // the tab whose route equals the current destination route.
        val backStackEntry by navController.currentBackStackEntryAsState()
        val currentRoute = backStackEntry?.destination?.route

        items.forEach { item ->
            BottomNavigationItem(
                selected = currentRoute == item.route,
                // Hoisted 'navigate' call
                onClick = { onClick(item) },
                icon = {
                    /////***** item icon ****//////
                    Icon(
                        painterResource(
                            id = when (currentRoute == item.route) {
                                // Each item carries two drawables; the selected one is used only
                                // while its route is the current one.
                                true -> item.checked
                                false -> item.unChecked
                            }
                        ),
                        contentDescription = item.title,
                        tint = when (currentRoute == item.route) {
                            // Color.Unspecified applies no tint, so unselected icons are drawn in
                            // the drawable's own colours.
                            true -> colorResource(id = R.color.colorPrimary)
                            else -> Color.Unspecified
                        }
                    )
                },
                alwaysShowLabel = true,
                label = {
                    /////***** item label ****//////
                    Text(text = item.title.let {
                        // Titles containing any of these four strings are shown unchanged; every
                        // other title gets one word per line so it fits the narrow tab.
                        when {
                            it.contains(stringResource(id = R.string.my_boost)) -> {
                                item.title

                            }

                            it.contains(stringResource(id = R.string.my_trip_detail)) -> {
                                item.title

                            }

                            it.contains(stringResource(id = R.string.smart_tourist)) -> {
                                item.title
                            }
                            it.contains(stringResource(id = R.string.subscriptions_plan)) -> {
                                item.title
                            }
                            else -> {
                                // Every space becomes a line break, so a two-word title such as "A
                                // B" is shown as "A" over "B".
                                item.title
                                    .replace(" ", "\n")
                            }
                        }
                    }, textAlign = TextAlign.Center, fontSize = 10.sp,
                        color = when (currentRoute == item.route) {
                            true -> colorResource(id = R.color.colorPrimary)
                            else -> Color.Unspecified
                        }
                    )
                },
                selectedContentColor = colorResource(id = R.color.colorPrimary),
                unselectedContentColor = Color.Black

            )
        }
    }
}


////***build customer navigation graph to build every destination screen  ***////
@Composable
fun CustomerNavigationGraph(
    navController: NavHostController,
    context: Context,
    uiState: () -> CustomerDashBoardVMState,
    startDestination: String = CustomerBottomNavigationItem.CustomerHome.route,
    composeViewModel: ICustomerDashBoard,
    reviewManager: ReviewManager
) {
    // One destination per tab route; the graph starts at the home tab unless a different start
    // route is passed.
    NavHost(
        navController,
        startDestination = startDestination
    ) {
        ////////******build customer destination home screen********////////
        composable(CustomerBottomNavigationItem.CustomerHome.route) {
            // The home entry is built as a function and then invoked with this destination's scope
            // and back-stack entry.
            CustomerHomeNavigationEntry(navController, context, uiState, composeViewModel)(this, it)
        }
        ////////******build customer destination offer screen********////////
        composable(CustomerBottomNavigationItem.CustomerOffer.route) {
            CustomerOfferRoute(navController, context, uiState, composeViewModel)
        }
        ////////******build customer destination mytrip screen********////////
        composable(CustomerBottomNavigationItem.CustomerMYTrip.route) {
            CustomerMyTripRoute(navController, context, uiState, composeViewModel)
        }
        ////////******build customer destination review screen********////////
        composable(CustomerBottomNavigationItem.CustomerReview.route) {
            CustomerSupportRoute(navController, context, uiState, composeViewModel)
        }
        ////////******build customer destination account screen********////////
        composable(CustomerBottomNavigationItem.CustomerAccount.route) {
            CustomerAccountRoute(navController, context, uiState, composeViewModel, reviewManager)
        }

    }
}

/////**** manage screen state Dialog box and Progress Bar and Error Handler ****////

@Composable
private fun ManageScreenState(
    uiState: () -> CustomerDashBoardVMState,
    isLoading: ScreenState.LOADING?,
    isError: ScreenState.ERROR?,
    navHostController: NavHostController,
    isLogOutCustomer: CustomerDashBoardVMScreenState.ShowLogOutDialog?,
    context: Context,
    isDeleteAccount: CustomerDashBoardVMScreenState.ShowUserDeletionDialog?,
    isDeleteAccountConformationDialog: CustomerDashBoardVMScreenState.ShowUserDeletionConformationDialog?,
    composeViewModel: ICustomerDashBoard,
    isSupportDialogOpen: CustomerDashBoardVMScreenState.ShowCustomerSupportDialog?,
    showAddPhoneNumberDialogue: CustomerDashBoardVMScreenState.OpenDialogForAddPhoneNumber?,
    showVerificationDialog: CustomerDashBoardVMScreenState.onShowVerificationDialog?,
) {

    // The verification dialog is composed only while its flag is true; each callback closes it by
    // writing a new state with run = false into the flow.
    if (showVerificationDialog?.run == true) {
        AppLogger.log("showVerificationDialog " + showVerificationDialog.message)
        // An empty OTP skips verification but still closes the dialog, so the user can dismiss it
        // without sending anything.
        VerificationDialog(showVerificationDialog.run, { input ->
            if (input.length > 0) {
                composeViewModel.eventOnVerifyOTP(input)
            }
            uiState().showVerificationDialog.value =
                CustomerDashBoardVMScreenState.onShowVerificationDialog(false)

        }, label = "Please enter 6 digit OTP sent to your mobile \n${showVerificationDialog.mobile}", {
            // Resending the code leaves this dialog open.
            composeViewModel.eventOnReSendOtp()
        }, {
            // Choosing to change the number closes verification and opens the phone entry dialog
            // in its place; the correct-number callback below does the same.
            uiState().showVerificationDialog.value =
                CustomerDashBoardVMScreenState.onShowVerificationDialog(false)

            uiState().showAddPhoneNumberDialogue.value =
                CustomerDashBoardVMScreenState.OpenDialogForAddPhoneNumber(true)
        }, onCorrectMobileNumber = {
            uiState().showVerificationDialog.value =
                CustomerDashBoardVMScreenState.onShowVerificationDialog(false)

            uiState().showAddPhoneNumberDialogue.value =
                CustomerDashBoardVMScreenState.OpenDialogForAddPhoneNumber(true)
        }, onDialogDismiss = {})
    }


    // Submitting a phone number hands it and the chosen country to the view model; only the
    // dismiss callback closes this dialog here.
    if (showAddPhoneNumberDialogue?.run == true) {
        PhoneVerificationDialog(showAddPhoneNumberDialogue.run, { phone, country ->
            composeViewModel.eventOnAddMobileNumber(phone, country)
        }, {
            uiState().showAddPhoneNumberDialogue.value =
                CustomerDashBoardVMScreenState.OpenDialogForAddPhoneNumber(false)
        })
    }

    // Confirming logout goes through LogoutUtils with the current context; cancelling only resets
    // the flag.
    if (isLogOutCustomer?.run == true) {
        LogoutDialog(isDialogMessageOpen = isLogOutCustomer.run, onClickOk = {
            LogoutUtils.logout(context)
        }, onClickCancel = {
            uiState().isLogOutCustomer.value =
                CustomerDashBoardVMScreenState.ShowLogOutDialog(false)
        })
    }

    // Second step of account deletion: the password captured by the first dialog travels in this
    // state, an absent one becomes an empty string, and both buttons clear the state together with
    // that password.
    if (isDeleteAccountConformationDialog?.run == true) {
        ConformationDialog(isDialogMessageOpen = isDeleteAccountConformationDialog.run, onClickOk = {
            composeViewModel.eventOnDeleteAccount(isDeleteAccountConformationDialog.password ?: "")
            uiState().isDeleteAccountConformationDialog.value =
                CustomerDashBoardVMScreenState.ShowUserDeletionConformationDialog(false, null)
        }, onClickCancel = {
            uiState().isDeleteAccountConformationDialog.value =
                CustomerDashBoardVMScreenState.ShowUserDeletionConformationDialog(false, null)
        }, message = "Delete Account")
    }

    // First step of account deletion: submitting closes this dialog and opens the confirmation
    // with the entered value; the last argument compares the session's account provider with a
    // fixed provider string.
    if (isDeleteAccount?.run == true) {
        UserDeletionDialog(isDialogOpen = isDeleteAccount.run, onSubmit = {
            uiState().isDeleteAccountConformationDialog.value =
                CustomerDashBoardVMScreenState.ShowUserDeletionConformationDialog(true, it)
            uiState().isDeleteAccount.value =
                CustomerDashBoardVMScreenState.ShowUserDeletionDialog(false)

        }, onDismiss = {
            uiState().isDeleteAccount.value =
                CustomerDashBoardVMScreenState.ShowUserDeletionDialog(false)
        }, text = "Delete Your Account",
            uiState().session.collectAsState().value?.user?.userDetail?.accountProvider == "Tripturbo"
        )
    }
    // Each contact option closes the support dialog, raises the loading flag, starts an external
    // app if possible, then lowers the flag again.
    if (isSupportDialogOpen?.run == true) {
        // Read from the session each time this branch composes; it may be null when the session or
        // user details are not loaded yet.
        val messengerUrl = uiState().session.collectAsState().value?.user?.userDetail?.messengerUrl
        CustomerSupportDialog(context, onClickCancel = {
            uiState().isSupportDialogOpen.value =
                CustomerDashBoardVMScreenState.ShowCustomerSupportDialog(false)
        }, showDialogue = isSupportDialogOpen.run, onClickMessenger = {
            uiState().isSupportDialogOpen.value =
                CustomerDashBoardVMScreenState.ShowCustomerSupportDialog(false)
            uiState().isLoading.value = ScreenState.LOADING(true)
            if (CheckAppInstallOrNot.checkAppInstallOrNotInDevice(context, "com.facebook.orca")) {
                // Parsing or starting the chat link can fail, for example with no handler for the
                // URI; the failure is only logged and loading is still cleared below.
                try {
                    val uri = Uri.parse(messengerUrl)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    AppLogger.log(e.message.toString())
                }
                uiState().isLoading.value = ScreenState.LOADING(false)
            } else {
                // When the chat app's package is not installed, a toast is shown and nothing is
                // launched.
                ToastUtils.showToastMessage(context, "Please Install Messenger First")
                uiState().isLoading.value = ScreenState.LOADING(false)
            }

        }, onClickViber = {
            uiState().isSupportDialogOpen.value =
                CustomerDashBoardVMScreenState.ShowCustomerSupportDialog(false)
            uiState().isLoading.value = ScreenState.LOADING(true)
            if (CheckAppInstallOrNot.checkAppInstallOrNotInDevice(context, "com.viber.voip")) {
                // Unlike the first option, this launch has no try block, so a failed start is not
                // caught here.
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("viber://chat?number=%2B10000000000&draft=")
                    )
                )
                uiState().isLoading.value = ScreenState.LOADING(false)
            } else {
                ToastUtils.showToastMessage(context, "Please Install Viber First")
                uiState().isLoading.value = ScreenState.LOADING(false)
            }

        }, onClickWhatsApp = {
            uiState().isSupportDialogOpen.value =
                CustomerDashBoardVMScreenState.ShowCustomerSupportDialog(false)
            uiState().isLoading.value = ScreenState.LOADING(true)
            if (CheckAppInstallOrNot.checkAppInstallOrNotInDevice(context, "com.whatsapp")) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://wa.me/10000000000")
                context.startActivity(intent)
                uiState().isLoading.value = ScreenState.LOADING(false)
            } else {
                ToastUtils.showToastMessage(context, "Please Install WhatsApp First")
                uiState().isLoading.value = ScreenState.LOADING(false)
            }

        }, onClickPhone = {
            uiState().isSupportDialogOpen.value =
                CustomerDashBoardVMScreenState.ShowCustomerSupportDialog(false)
            uiState().isLoading.value = ScreenState.LOADING(true)
            try {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:0100000000"))
                context.startActivity(intent)
            } catch (e: Exception) {
                AppLogger.log(e.message.toString())
            }
            uiState().isLoading.value = ScreenState.LOADING(false)

        }, onClickEmail = {
            uiState().isLoading.value = ScreenState.LOADING(true)
            try {
                // The subject is URI-encoded before it is joined into the mailto link; this option
                // does not close the support dialog.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(
                    "mailto:support@app.example?subject=" +
                            Uri.encode("Customer Support") + "&body=" + Uri.encode("")
                )
                context.startActivity(intent)
            } catch (e: Exception) {
                AppLogger.log(e.message.toString())
            }
            uiState().isLoading.value = ScreenState.LOADING(false)

        })
    }
    // The progress screen is shown whenever any caller sets the loading flag to true.
    if (isLoading?.run == true) {
        AppLogger.log("inside loading...")
        ProgressScreen(
            navHostController, stringResource(id = R.string.sending_request)
        )
    }
    // Cancel clears the error flag; the OK handler is empty, so only cancel closes the dialog
    // through state.
    if (isError?.run == true) {
        AppLogger.log("show error message : " + isError.error)
        DialogMessage(isDialogMessageOpen = isError.run,
            isError.error.toString(),
            onClickCancel = {
                uiState().isError.value = ScreenState.ERROR(false)
            },
            onClickOK = {
            })
    }

}

////// fetch session and initial screen data ///////
@Composable
private fun InitDependency(
    uiState: CustomerDashBoardVMState,
    composeViewModel: ICustomerDashBoard,
    context: Context
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on Unit, so the permission prompt and session fetch run once each time this screen
    // enters composition, in a coroutine.
    LaunchedEffect(key1 = Unit) {
        PermissionChecker.askForWriteExternalNotificationPermissions(context)
        composeViewModel.eventOnFetchSession()
    }
    // The body runs once when the effect is first applied, starting three loads without a
    // coroutine; onDispose has nothing to undo.
    DisposableEffect(Unit) {
        composeViewModel.eventOnFetchHomeScreenData()
        composeViewModel.eventOnFetchPopularDestination()
        composeViewModel.eventOnGetServicesGroupList()

        onDispose { }
    }

}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AllCategoriesBottomSheet(
    uiState: () -> CustomerDashBoardVMState,
    context: Context
) {

    // Sheet visibility is a Boolean flow in the shared state; writing false is how both the sheet
    // and its content close it.
    val showBottomSheet = uiState().showCategoryBottomSheet.collectAsState().value

    // Bottom Sheet State
    val sheetState = rememberModalBottomSheetState3()

    // The sheet is composed only while the flag is true; dismissing it by swipe or outside tap
    // writes false through onDismissRequest.
    if (showBottomSheet) {
        ModalBottomSheet3(
            onDismissRequest = {
                uiState().showCategoryBottomSheet.value = false
                               },
            sheetState = sheetState
        ) {
            // The content gets its own dismiss callback that writes the same false flag as
            // onDismissRequest.
            AllCategoriesContent(uiState, onDismissSheet = { uiState().showCategoryBottomSheet.value = false }, context)
        }
    }
}

/**
 * Category list for the sheet: a fixed heading followed by one row per service group from the
 * shared state.
 */
@Composable
fun AllCategoriesContent(
    uiState: () -> CustomerDashBoardVMState,
    onDismissSheet: () -> Unit,
    context: Context
) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        val services = uiState().servicesGroupList.collectAsState()
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top

        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 12.dp, end = 8.dp)
                    .weight(0.8f),
                text = stringResource(R.string.all_categories),
                color = Color.Black,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.poppins_semibold)),
                textAlign = TextAlign.Start
            )

        }

        // While the service group list is null only the heading is shown; an empty list produces
        // an empty LazyColumn.
        services.value?.let { itemList ->
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Items are addressed by index, and each row gets the context for whatever it
                // launches.
                items(itemList.size) { index ->
                    ServicesGroupItem(item = itemList[index], context)
                }
            }
        }
    }
}
