/*
 * Composes the service-selection step of an activity booking. ActivityBookingScreen collects the
 * view model's state, runs InitDependency once to load data, runs ManageScreenState to react to
 * one-shot flags (loading, error, routing, terms, phone and OTP dialogs), and runs ScaffoldScreen
 * for the content. Child composables receive the state as a lambda and write user input straight
 * into its mutable flows. They call the view model only for passenger recounts, validation
 * messages and OTP or phone events. A flag is cleared by writing a new state object whose run is
 * false, which removes the matching dialog or stops routing.
 */
package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.ireward.htmlcompose.HtmlText
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.common.SearchableExpandedDropDownMenu
import com.fenriria.tripturbo.android.component.CardCompo
import com.fenriria.tripturbo.android.component.CheckBoxCompo
import com.fenriria.tripturbo.android.component.EnglishDatePickerUICompo
import com.fenriria.tripturbo.android.extension.activity
import com.fenriria.tripturbo.android.features.common.PhoneVerificationDialog
import com.fenriria.tripturbo.android.features.common.VerificationDialog
import com.fenriria.tripturbo.android.features.common.ViewTAndCPage
import com.fenriria.tripturbo.android.features.customer.activity.dialogue.AdultPassenger
import com.fenriria.tripturbo.android.features.customer.activity.dialogue.ChildPassenger
import com.fenriria.tripturbo.android.features.customer.activity.reserveactivity.TTReserveActivity
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.android.features.login.LoginActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.Constant
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.android.utils.HelperUtils
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.android.common.ActivityFrom
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Holds the intent extra key for the activity id, which ActivityBookingConformation also reads,
 * and the invalid-OTP error text. ManageScreenState and restartActivity write the same literals
 * inline, so changing a value here alone leaves them out of step.
 */
object ActivityBookingScreen {
    const val TT_ACTIVITY_ID = "TT_ACTIVITY_ID"
    const val INVALID_OTP_CODE = "Invalid OTP Code"
}

@Composable
fun ActivityBookingScreen(viewModel: ActivityBookingVm, navController: NavHostController, activityId: Int) {
    val context = LocalContext.current
    // uiStateUI holds a state object whose fields are themselves flows, so each flag below is
    // collected on its own. Recomposition follows changes to those inner flows.
    val uiState by viewModel.uiStateUI.collectAsState()
    val loading by uiState.isLoading.collectAsState()
    val error by uiState.isError.collectAsState()
    val showRouteScreen by uiState.isRouteToActivityDetail.collectAsState()
    val viewTAndC by uiState.isViewTAndC.collectAsState()
    val showAddMobileNumberDialogue by uiState.showAddPhoneNumberDialogue.collectAsState()
    val showVerificationDialog by uiState.showVerificationDialog.collectAsState()
    // The result callback is empty; this launcher only starts LoginActivity from ScaffoldScreen.
    val screenResultLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }
    // Passing the state as a lambda lets children read the current state when they run, including
    // inside click handlers.
    InitDependency(viewModel, activityId, context) { uiState }
    ManageScreenState(
        context,
        { uiState },
        navController,
        loading,
        error,
        viewModel.composeViewModel,
        showRouteScreen,
        viewTAndC,
        showAddMobileNumberDialogue,
        showVerificationDialog,
        activityId,
    )
    // ScaffoldScreen receives composeViewModel, typed as IActivityBookingVm, rather than the outer
    // view model.
    ScaffoldScreen(context, viewModel.composeViewModel, { uiState }, activityId, screenResultLauncher)
}

/**
 * Lays out an optional toolbar, a horizontal inventory row, a vertical list built by
 * ActivityBookingInventoryList, and the description sheet. Without an active session it launches
 * the login screen with the activity id and finishes the current activity instead of showing
 * content.
 */
@Composable
fun ScaffoldScreen(
    context: Context,
    viewModel: IActivityBookingVm,
    uiState: () -> ActivityBookingState,
    activityId: Int,
    loginScreenLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    Scaffold(topBar = {
        if (HelperUtils().isSessionActive(context)) {
            // The toolbar gets its own freshly remembered nav controller, not the one passed to
            // ActivityBookingScreen.
            ToolBar(navController =  rememberNavController(), stringResource(R.string.select_your_service_type))
        }
    }) { paddingVal ->
        val inventoryList = uiState().inventoryList.collectAsState().value
        // The session is checked once and remembered. A later login or logout does not change
        // isLoggedIn while this composition lives.
        val isLoggedIn = remember { mutableStateOf(HelperUtils().isSessionActive(context)) }
        if (!isLoggedIn.value) {
            val intent = Intent(context, LoginActivity::class.java)
            // These extras tell LoginActivity which feature started it and which activity id to
            // carry back.
            intent.putExtra("activityFrom", ActivityFrom.ACTIVITY)
            intent.putExtra("TT_ACTIVITY_ID", activityId)
            loginScreenLauncher.launch(intent)
            // The current screen is finished right after the launch, and return@Scaffold skips
            // composing the content below.
            context.activity?.finish()
            return@Scaffold
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()

        ) {
            LazyRow(
                modifier = Modifier.wrapContentSize()
            ) {
                ScaffoldInventoryList(inventoryList, uiState, viewModel)
            }

            LazyColumn(
                modifier = Modifier
                    .background(Color.White)
            ) {
                // ActivityBookingInventoryList returns a function, which is applied here to this
                // LazyColumn's scope to add its items.
                ActivityBookingInventoryList(inventoryList, uiState, context, viewModel)(this)
            }

            // The sheet draws nothing until showDescriptionBottomSheet becomes true.
            AllDescriptionBottomSheet(uiState, context)
        }

    }
}


/**
 * A clickable "know more" label with an info icon. Its only behaviour is onClick; uiState is not
 * read.
 */
@Composable
fun Description(uiState: () -> ActivityBookingState, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .wrapContentSize()
            .padding(horizontal = 8.dp)
            .clickable { onClick.invoke() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.know_more_about_this),
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.poppins_regular)),
            color = colorResource(id = R.color.black),
            textDecoration = TextDecoration.Underline
        )

        Icon(
            imageVector = Icons.Filled.Info,
            contentDescription = "package_info",
            modifier = Modifier
                .size(36.dp)
                .padding(
                    horizontal = 8.dp,
                    vertical = 2.dp
                ),
            tint = colorResource(id = R.color.status_pending)
        )
    }
}

/**
 * Shows a searchable country picker. The choice is stored as the localized country name.
 * PassengerItem and ExtraPrice compare that name with R.string.nepal to choose NPR or USD pricing.
 */
@Composable
fun SelectNationality(uiState: () -> ActivityBookingState, context: Context, viewModel: IActivityBookingVm) {
    // The country list is loaded once and kept across recompositions.
    val countries = remember { mutableStateOf(Constant.getAllCountries()) }
    Text(
        text = stringResource(R.string.select_nationality),
        modifier = Modifier.padding(start = 8.dp, top = 8.dp),
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp
    )

    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
            imageVector = Icons.Filled.Info,
            contentDescription = "logSo",
            modifier = Modifier
                .size(24.dp)
                .padding(start = 4.dp)
        )

        Text(
            text = stringResource(R.string.select_your_legal_nationality),
            modifier = Modifier.padding(start = 4.dp),
            fontSize = 12.sp
        )
    }

    Spacer(modifier = Modifier.height(2.dp))

    SearchableExpandedDropDownMenu(
        listOfItems = countries.value,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.dp, top = 4.dp, end = 4.dp),
        selectedItem = uiState().country.collectAsState().value,
        onDropDownItemSelected = {
            uiState().country.value = context.getString(it.countryNameResId)
            uiState().noOfAdultPassenger.value = 0
            uiState().noOfChildPassenger.value = 0
            uiState().noOfAdultPassengerForeigner.value = 0
            uiState().noOfChildPassengerForeigner.value = 0
        },
        dropdownItem = { country -> Text(text = stringResource(id = country.countryNameResId)) }
    )
}

/**
 * Binds the booking date and the terms checkbox directly to state flows. Tapping the terms link
 * sets isViewTAndC, which makes ManageScreenState open the terms page.
 */
@Composable
fun DateTermsAndCondition(
    uiState: () -> ActivityBookingState,
    context: Context,
    vm: IActivityBookingVm
) {

    Spacer(modifier = Modifier.padding(vertical = 8.dp))
    // updatedDate writes the picked date straight to bookingDate; onValid later requires it to be
    // non-empty. showFromTomorrow asks the picker for dates from tomorrow on.
    EnglishDatePickerUICompo(
        datePicked = uiState().bookingDate.collectAsState().value,
        updatedDate = { uiState().bookingDate.value = it },
        imageVector = Icons.Filled.DateRange,
        text = "Select Date",
        showFromTomorrow = true,
    )
    Spacer(modifier = Modifier.padding(vertical = 8.dp))
    CheckBoxCompo(
        isChecked = uiState().isAcceptTermsAndCondition.collectAsState().value,
        label = "Accept our",
        " terms & conditions.",
        onCheck = {
            uiState().isAcceptTermsAndCondition.value = it
        },
        viewTAndC = { uiState().isViewTAndC.value = ActivityBookingScreenState.ViewTAndC(true) }
    )
    Spacer(modifier = Modifier.padding(vertical = 8.dp))
}

/**
 * Shows the ticket info text and the selected inventory's maxAllowed.
 */
@Composable
fun TicketInfo(
    uiState: () -> ActivityBookingState,
    context: Context,
    vm: IActivityBookingVm
) {
    // This block is hidden while selectedPriceList is null.
    if (uiState().selectedPriceList.collectAsState().value != null) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.no_of_ticket),
                modifier = Modifier.padding(start = 8.dp, top = 8.dp),
                fontWeight = FontWeight.Medium,
                fontSize = 16.sp,
                textAlign = TextAlign.Start
            )

            Text(
                text = "(${uiState().ticketInfo.collectAsState().value})",
                modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp),
                fontWeight = FontWeight.Normal,
                fontSize = 12.sp,
                color = colorResource(R.color.md_grey_700),
                textAlign = TextAlign.Start,
            )
        }
        // With no selected inventory, the safe call gives null and the text reads "null".
        Text(
            text = "Maximum ticket allowed: ${uiState().selectedInventory.value?.maxAllowed}",
            modifier = Modifier.padding(start = 8.dp),
            fontWeight = FontWeight.Medium,
            fontSize = 12.sp,
            textAlign = TextAlign.Start,
        )
    }
}

/**
 * Shows adult and child counters for the chosen nationality. Nepal uses the local counters with
 * NPR prices and the price list discount; any other value uses the foreigner counters with USD
 * prices and zero discount. An add is allowed only while maxAllowed exceeds totalPasenger, and a
 * remove stops at zero. Adds that pass the check and every remove call updatePassengerNumber.
 */
@Composable
fun PassengerItem(
    uiState: () -> ActivityBookingState,
    context: Context,
    vm: IActivityBookingVm
) {
    val nationality = uiState().country.collectAsState().value
    AppLogger.log("NATIONALITY = $nationality")
    // The comparison is with a localized string, so the branch depends on the stored name matching
    // the current resource text.
    if (nationality == stringResource(R.string.nepal)) {
        val nepalesePriceList = uiState().adultPriceList.collectAsState().value
        AppLogger.log("NEPALI ADULT PRICE = $nepalesePriceList")
        nepalesePriceList?.let {
            AdultPassenger(
                addPassenger = {
                    if (uiState().selectedInventory.value?.maxAllowed!! > uiState().totalPasenger.value) {
                        uiState().noOfAdultPassenger.value = uiState().noOfAdultPassenger.value + 1
                        vm.updatePassengerNumber()
                    }
                },
                removePassenger = {
                    if (uiState().noOfAdultPassenger.value >= 1) uiState().noOfAdultPassenger.value =
                        uiState().noOfAdultPassenger.value - 1
                    vm.updatePassengerNumber()
                },
                price = it.nprPrice?.toDouble(),
                noOfAdultPassenger = uiState().noOfAdultPassenger,
                discount = it.discount,
                currency = "NPR",
                label = "Nepali",
            )
        }
        val nepalesePriceListChild = uiState().childPriceList.collectAsState().value
        nepalesePriceListChild?.let {
            ChildPassenger(
                noOfChildPassenger = uiState().noOfChildPassenger,
                addPassenger = {
                    if (uiState().selectedInventory.value?.maxAllowed!! > uiState().totalPasenger.value) {
                        uiState().noOfChildPassenger.value = uiState().noOfChildPassenger.value + 1
                        vm.updatePassengerNumber()
                    }
                },
                removePassenger = {
                    if (uiState().noOfChildPassenger.value > 0) {
                        uiState().noOfChildPassenger.value = uiState().noOfChildPassenger.value - 1
                    }
                    vm.updatePassengerNumber()
                },
                label = "Nepali",
                discount = it.discount,
                currency = "NPR",
                price = it.nprPrice?.toDouble()
            )
        }
    } else {
        // Any nationality other than Nepal, including an empty selection, falls into this foreign
        // branch.
        AppLogger.log("I AM INSIDE ELSE")
        val foreignPrice = uiState().adultPriceListForeigner.collectAsState().value
        val foreignPriceChild = uiState().childPriceListForeigner.collectAsState().value
        AppLogger.log("FOREIGN ADULT = ${GsonUtils.toString(foreignPrice)}")
        AppLogger.log("FOREIGN Child = ${GsonUtils.toString(foreignPriceChild)}")
        foreignPrice?.let {
            AdultPassenger(
                addPassenger = {
                    if (uiState().selectedInventory.value?.maxAllowed!! > uiState().totalPasenger.value) {
                        uiState().noOfAdultPassengerForeigner.value =
                            uiState().noOfAdultPassengerForeigner.value + 1
                        vm.updatePassengerNumber()
                    }
                },
                removePassenger = {
                    if (uiState().noOfAdultPassengerForeigner.value >= 1) uiState().noOfAdultPassengerForeigner.value =
                        uiState().noOfAdultPassengerForeigner.value - 1
                    vm.updatePassengerNumber()
                },
                price = it.usdPrice,
                noOfAdultPassenger = uiState().noOfAdultPassengerForeigner,
                discount = 0,
                currency = "USD",
                label = "Foreigners"
            )
        }
        foreignPriceChild?.let {
            ChildPassenger(
                noOfChildPassenger = uiState().noOfChildPassengerForeigner,
                addPassenger = {
                    if (uiState().selectedInventory.value?.maxAllowed!! > uiState().totalPasenger.value) {
                        uiState().noOfChildPassengerForeigner.value =
                            uiState().noOfChildPassengerForeigner.value + 1
                        vm.updatePassengerNumber()
                    }
                },
                removePassenger = {
                    if (uiState().noOfChildPassengerForeigner.value > 0) {
                        uiState().noOfChildPassengerForeigner.value =
                            uiState().noOfChildPassengerForeigner.value - 1
                    }
                    vm.updatePassengerNumber()
                },
                label = "Foreigners",
                currency = "USD",
                price = it.usdPrice,
                discount = 0
            )
        }
    }
}

/**
 * Shows the selected inventory's validity range in a card. Each bound reads "null" when no
 * inventory is selected.
 */
@Composable
fun ValidDate(
    uiState: () -> ActivityBookingState,
) {
    CardCompo(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, top = 12.dp, end = 8.dp),
        icon = Icons.Filled.Info,
        text =
        "This is event is only available for " +
                "${uiState().selectedInventory.collectAsState().value?.validFrom} - to " +
                "${uiState().selectedInventory.collectAsState().value?.validUntil}"
    )
}

/**
 * Draws one checkbox per extra pricing factor of the selected inventory and keeps the checked ids
 * in extraPricingList. Checking or unchecking edits a mutable copy of that list, and the copy is
 * written back so the flow holds a new list.
 */
@Composable
fun ExtraPrice(
    uiState: () -> ActivityBookingState,
    context: Context,
    vm: IActivityBookingVm
) {
    // Logs the factors as JSON on every recomposition.
    AppLogger.log(
        " uiState().selectedInventory.collectAsState().value?.extraPricingFactor? ${
            Json.encodeToString(
                uiState().selectedInventory.collectAsState().value?.extraPricingFactor
            )
        }"
    )
    val extraPricingFactor = uiState().selectedInventory.collectAsState().value?.extraPricingFactor
    extraPricingFactor?.let { it ->

        it.forEach {
            Spacer(modifier = Modifier.padding(vertical = 8.dp))
            CheckBoxCompo(
                isChecked = uiState().extraPricingList.collectAsState().value?.contains(
                    it.id
                ) == true,
                label = if (uiState().country.collectAsState().value == stringResource(R.string.nepal)) {
                    "${it.name} per ticket NPR. ${it.nprPrice}"
                } else {
                    "${it.name} per ticket USD. ${it.usdPrice}"
                },
                "",
                onCheck = { isChecked ->
                    val mynpr = uiState().extraPricingList.value?.toMutableList()
                    if (isChecked) {
                        // A null or empty list is replaced by a single-item list. Example: [] and
                        // checking id 7 gives [7]; [7] and checking 9 gives [7, 9].
                        if (mynpr.isNullOrEmpty()) {
                            uiState().extraPricingList.value = listOf(it.id!!)
                        } else {
                            mynpr.add(it.id!!)
                            uiState().extraPricingList.value = mynpr
                        }

                    } else {
                        if (!mynpr.isNullOrEmpty()) {
                            // remove deletes one occurrence per call, so the two calls drop up to
                            // two copies of the id. Example: unchecking 7 on [7, 9, 7] gives [9].
                            mynpr.remove(it.id!!)
                            mynpr.remove(it.id!!)
                            uiState().extraPricingList.value = mynpr
                        }
                    }
                },
                viewTAndC = { },
                false
            )
        }
    }
}

/**
 * While showDescriptionBottomSheet is true, shows the selected inventory's HTML description in a
 * scrollable modal sheet. Dismissing the sheet clears that flag.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AllDescriptionBottomSheet(uiState: () -> ActivityBookingState, context: Context) {
    val openBottomSheet = uiState().showDescriptionBottomSheet.collectAsState().value
    val bottomSheetState = rememberModalBottomSheetState()
    if (openBottomSheet) {

        ModalBottomSheet(
            onDismissRequest = {
                uiState().showDescriptionBottomSheet.value = false
            },
            sheetState = bottomSheetState
        ) {

            val description =
                uiState().selectedInventory.collectAsState().value?.description.toString()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                AppLogger.log("HTML TEXT DESCRIPTION = $description")
                HtmlText(
                    text = description
                )
            }
        }
    }
}

/**
 * Checks the form in a fixed order: price unit, category, passengers, date, then terms. Only the
 * first failure is reported through onValidation, and the function then returns false. It returns
 * true only when all five checks pass.
 */
internal fun onValid(
    uiState: () -> ActivityBookingState,
    context: Context,
    onHandleEvent: IActivityBookingVm,
): Boolean {

    if (uiState().timeUnitOption.value.isNullOrEmpty()) {
        val mess = context.getString(R.string.please_select_price_unit)
        onHandleEvent.onValidation(mess)
        return false
    }
    if (uiState().selectedCategory.value.isNullOrEmpty()) {
        val mess = context.getString(R.string.please_select_category)
        onHandleEvent.onValidation(mess)
        return false
    }
    // This check fails only when all four counters are zero; one passenger of any kind is enough.
    if (uiState().noOfAdultPassenger.value == 0 && uiState().noOfAdultPassengerForeigner.value == 0 && uiState().noOfChildPassenger.value == 0 && uiState().noOfChildPassengerForeigner.value == 0) {
        val mess = context.getString(R.string.please_select_passenger)
        onHandleEvent.onValidation(mess)
        return false
    }
    if (uiState().bookingDate.value.isNullOrEmpty()) {
        val mess = context.getString(R.string.please_select_booking_date)
        onHandleEvent.onValidation(mess)
        return false
    }
    if (!uiState().isAcceptTermsAndCondition.value) {
        val mess = context.getString(R.string.please_accept_terms_condition)
        onHandleEvent.onValidation(mess)
        return false
    }
    return true
}

/**
 * Turns each one-shot state flag into UI: a progress screen, an error dialog, navigation to the
 * reserve activity, the terms page, the OTP dialog and the phone dialog. Each block runs only when
 * its flag object is non-null and its run field is true.
 */
@Composable
fun ManageScreenState(
    context: Context,
    uiState: () -> ActivityBookingState,
    navHostController: NavHostController,
    loading: ScreenState.LOADING?,
    error: ScreenState.ERROR?,
    viewModel: IActivityBookingVm,
    showRouteToActivityDetail: ActivityBookingScreenState.RouteToBookingScreen?,
    viewTAndC: ActivityBookingScreenState.ViewTAndC?,
    showAddPhoneNumberDialogue: ActivityBookingScreenState.OpenDialogForAddPhoneNumber?,
    showVerificationDialog: ActivityBookingScreenState.OnShowVerificationDialog?,
    activityId: Int,
) {
    loading?.also {
        if (it.run) {
            AppLogger.log("inside loading...")
            ProgressScreen(navHostController = navHostController, message = stringResource(R.string.sending_request))
        }
    }
    error?.also {
        if (it.run) {
            val message = error.error
            AppLogger.log("show error message : $message")
            DialogMessage(
                it.run,
                "$message",
                onClickCancel = {
                    if ("Invalid OTP Code" == message) {
                        restartActivity(context, activityId)
                    } else uiState().isError.value = ScreenState.ERROR(false)
                },
                onClickOK = {

                }
            )
        }
    }

    showRouteToActivityDetail?.also {
        if (it.run) {

            // Keyed on Unit, the effect starts once each time this block enters composition.
            // Clearing the flag removes the block, so the next route request starts a new effect.
            LaunchedEffect(key1 = Unit) {
                it.data?.let { bodyData ->
                    AppLogger.log("ROUTE TO ACTIVITY DETAIL = ${GsonUtils.toString(bodyData)}")
                    context.startActivity(Intent(context, TTReserveActivity::class.java).apply {
                        // TTReserveActivity receives the request body as JSON, the ticket info,
                        // the country and the passenger totals.
                        putExtra(
                            "TT_SERVICE_TYPE_REQUEST",
                            Json.encodeToString(bodyData)
                        )
                        putExtra("TT_TICKETINFO", uiState().ticketInfo.value)
                        putExtra("SELECTED_COUNTRY", uiState().country.value)

                        // The totals merge local and foreign counters. Example: 2 Nepali adults
                        // and 1 foreign adult give 3 adults; 1 child of each kind gives 2
                        // children.
                        val totalNumberOfAdult =
                            uiState().noOfAdultPassenger.value + uiState().noOfAdultPassengerForeigner.value
                        val totalNumberOfChild =
                            uiState().noOfChildPassenger.value + uiState().noOfChildPassengerForeigner.value
                        val passengerData = PassengerData(
                            noOfAdultPassenger = totalNumberOfAdult,
                            noOfChildPassenger = totalNumberOfChild,
                            nationality = uiState().country.value,
                        )
                        this.putExtra(
                            "PASSENGER_DATA",
                            Json.encodeToString(passengerData)
                        )
                    })
                        // The reset sits inside the let, so when data is null nothing starts and
                        // the route flag stays set.
                        uiState().isRouteToActivityDetail.value =
                            ActivityBookingScreenState.RouteToBookingScreen(false, null)
                }
            }

        }
    }

    viewTAndC?.run {
        if (this.run) {
            ViewTAndCPage(
                openDialog = this.run,
                onDismiss = {
                    uiState().isViewTAndC.value = ActivityBookingScreenState.ViewTAndC(false)
                },
            )
        }
    }
    showVerificationDialog?.also {
        if (it.run) {
            AppLogger.log("showVerificationDialog ${it.message}")
            VerificationDialog(
                isDialogOpen = it.run,
                onVerify = {
                    if (it.length > 0) {
                        viewModel.eventOnVerifyOTP(it)
                    }
                    uiState().showVerificationDialog.value =
                        ActivityBookingScreenState.OnShowVerificationDialog(false)
                },
                label = "Please enter 6 digit OTP sent to your mobile \n${it.mobile}",
                onResendOTP = {
                    viewModel.eventOnReSendOtp()
                },
                onDialogDismiss = {
                    uiState().showVerificationDialog.value =
                        ActivityBookingScreenState.OnShowVerificationDialog(
                            false
                        )
                    uiState().showAddPhoneNumberDialogue.value =
                        ActivityBookingScreenState.OpenDialogForAddPhoneNumber(
                            true
                        )
                },
                onCorrectMobileNumber = {
                    uiState().showVerificationDialog.value =
                        ActivityBookingScreenState.OnShowVerificationDialog(
                            false
                        )
                    uiState().showAddPhoneNumberDialogue.value =
                        ActivityBookingScreenState.OpenDialogForAddPhoneNumber(
                            true
                        )
                },
                onBackPressed = { }
            )
        }
    }
    showAddPhoneNumberDialogue?.run {
        if (this.run) {
            PhoneVerificationDialog(
                isDialogOpen = this.run,
                onSubmit = { phoneNumber, countryCode ->
                    viewModel.eventOnAddMobileNumber(phoneNumber, countryCode)
                },
                onDismiss = {
                    uiState().showAddPhoneNumberDialogue.value =
                        ActivityBookingScreenState.OpenDialogForAddPhoneNumber(
                            false
                        )
                }
            )
        }
    }

}

/**
 * Runs once when the screen is first composed. For a non-zero activity id with an active session
 * it fetches the data, then it calls onSetSession whether or not a fetch happened.
 */
@Composable
fun InitDependency(viewModel: ActivityBookingVm, activityId: Int, context: Context, uiState: () -> ActivityBookingState) {
    LaunchedEffect(key1 = Unit) {
        // you can now assign action which should be occur before actual screen launch
        if (activityId != 0) {
            if (HelperUtils().isSessionActive(context)) viewModel.composeViewModel.fetchData(activityId = activityId)
        }
        viewModel.composeViewModel.onSetSession()
    }


}

/**
 * Starts a fresh ActivityBookingConformation with the same activity id, then finishes the current
 * one if the context resolves to an activity.
 */
private fun restartActivity(context: Context, activityId: Int) {
    context.startActivity(Intent(context , ActivityBookingConformation::class.java).apply {
        putExtra("TT_ACTIVITY_ID" , activityId)
    })
    context.activity?.finish()
}

@Composable
fun ShowDescription() {
}
