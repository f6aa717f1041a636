/*
 * Builds the service provider's booking-policy form in Compose. BookingPolicyScreen collects the
 * view model's state and its nested flows, stores the given id, and asks the view model to load
 * the policy once. ManageScreenState turns the loading, error and routing flags into a progress
 * screen, an error dialog, or a jump to CancellationActivity. BookingPolicyScreenContent shows the
 * default policy and a yes/no choice; when "no" is chosen it shows a minimum-time field and a unit
 * dropdown. Edits go back through IBookingPolicyVM or straight into the shared BookingPolicyState
 * flows.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.bookingpolicy

import android.content.Context
import android.content.Intent

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.DropDownMenuCompoFromResource
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.cancelationpolicy.CancellationActivity
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationActivity
import com.fenriria.tripturbo.android.framework.ScreenState

// Limit passed to the minimum booking time input field
private const val maxLimitDuration = 3

/**
 * The state is passed down as lambdas ({ stateUI.value }) instead of values, so each child reads
 * the latest state object at the moment it runs or recomposes. This includes the click and effect
 * callbacks, which run later.
 */
@Composable
fun BookingPolicyScreen(navHostController : NavHostController,
                        viewModel : BookingPolicyVM,
                        serviceAndProviderId : Long) {
    val mContext = LocalContext.current
    val stateUI = viewModel.uiStateUI.collectAsState()
    // The loading, error and routing flags are flows nested inside the state object. They are
    // collected from whichever state object is current during this composition.
    val isLoading = stateUI.value.isLoading.collectAsState()
    val isError = stateUI.value.isError.collectAsState()
    val routeToCancellationPolicy = stateUI.value.routeToCancellationPolicy.collectAsState()

    // With enabled = false the handler does not intercept back presses, so the system's default
    // back behaviour applies. The block runs only if this flag is turned on.
    BackHandler(enabled = false) {
        mContext.startActivity(Intent(mContext, BottomNavigationActivity::class.java))
        mContext.getActivity()?.finish()
    }

    InitDependency(mContext,{stateUI.value},viewModel, serviceAndProviderId)

    ManageScreenState(mContext,
        { stateUI.value },
        isLoading.value,
        isError.value,
        navHostController = navHostController,
        routeToCancellationPolicy = routeToCancellationPolicy.value
    )

    ScaffoldScreen(mContext,navHostController,{stateUI.value},viewModel.composeViewModel)
}

@Composable
private fun InitDependency(mContext: Context,
                           stateUI: () -> BookingPolicyState,
                           viewModel: BookingPolicyVM,
                           serviceAndProviderId: Long){
    // A LaunchedEffect keyed on Unit runs once when this enters composition. It does not run again
    // if serviceAndProviderId changes on a later recomposition. The id is written into state
    // before getBookingPolicy starts, so it is already set when the load begins.
    LaunchedEffect(Unit){
        stateUI().serviceAndProviderId.value=serviceAndProviderId
        viewModel.composeViewModel.getBookingPolicy(mContext)
    }
}
@Composable
private fun ManageScreenState(
    mContext: Context,
    stateUI : () -> BookingPolicyState,
    isLoading: ScreenState.LOADING?,
    isError: ScreenState.ERROR?,
    navHostController: NavHostController,
    routeToCancellationPolicy: BookingPolicyState.GoToCancellationActivity?,
){

    // The progress screen stays composed for as long as the loading flag's run is true. The safe
    // call treats a null flag as not loading.
    if (isLoading?.run == true) {
        ProgressScreen(navHostController, stringResource(id = R.string.sending_request))
    }
    if (isError?.run == true) {
        val error  = isError.error.toString()
        // Cancel replaces the flag with ERROR(false), which removes the dialog on the next
        // recomposition. OK does nothing, so the dialog remains after OK is pressed.
        DialogMessage(
            isError.run,
            error,
            onClickCancel = {
                stateUI().isError.value = ScreenState.ERROR(false)
            },
            onClickOK = {}
        )
    }

    // The effect sits inside the if. It launches when the flag first turns true and is cancelled
    // if the flag leaves composition first.
    if(routeToCancellationPolicy?.run == true){
        LaunchedEffect(Unit){
            val intent = Intent(mContext, CancellationActivity::class.java)
            // Intent extras are matched by key, so the receiving activity must read the id under
            // the same "serviceAndProviderId" key and as a Long.
            intent.putExtra("serviceAndProviderId",(stateUI().serviceAndProviderId.value))
            mContext.startActivity(intent)
            stateUI.invoke().routeToCancellationPolicy.value = BookingPolicyState.GoToCancellationActivity(true)
            // Finishing the host activity after the start removes this screen from the back stack.
            // Back from the cancellation screen therefore does not return here.
            mContext.getActivity()?.finish()
        }
    }

}

@Composable
private fun ScaffoldScreen(context: Context,
                           navHostController: NavHostController,
                           stateUI : () -> BookingPolicyState,
                           viewModel: IBookingPolicyVM){
    // The Scaffold's padding values keep the content below the ToolBar. imePadding on the inner
    // column lifts the form above the soft keyboard.
    Scaffold(
        topBar = {
            ToolBar(
                navHostController,
                title = stringResource(R.string.booking_policy)
            )
        }
    ) {paddingValues ->
        Box(modifier = Modifier.padding(paddingValues).background(colorResource(R.color.white))){
            Column(modifier = Modifier.fillMaxSize().imePadding()){
                BookingPolicyScreenContent(stateUI(),navHostController,viewModel)
            }
        }
    }
}

/**
 * Displays the state's flows and sends user actions out. Radio clicks, minimum-time edits and
 * submit go to composeViewModel. The time unit is written directly into state.timeUnit.
 */
@Composable
fun BookingPolicyScreenContent(state: BookingPolicyState,
                               navHostController: NavHostController,
                               composeViewModel: IBookingPolicyVM
) {
    val focusManager = LocalFocusManager.current
    val mContext = LocalContext.current
    val minTimeState = state.minTime.collectAsState()
    val timeUnitState = state.timeUnit.collectAsState()
    val selectedValue = state.selectedRadio.collectAsState()
    val bookingPolicyState = state.bookingPolicy.collectAsState()
    // defaultPolicy can be null. It is read again each time bookingPolicy emits, so the card text
    // follows the loaded policy.
    val defaultServicePolicy =bookingPolicyState.value.defaultPolicy

    // The tap detector on the scrolling column clears focus, which dismisses the keyboard when the
    // user taps outside the text field.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(
                start = 16.dp,
                end = 16.dp,
                top = 10.dp
            )
            .pointerInput(Unit) { detectTapGestures(onTap = { focusManager.clearFocus() }) },
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column {
            Card(
                modifier = Modifier.fillMaxWidth(),
                border = BorderStroke(1.dp, Color.Black)
            ) {
                Column(
                    modifier = Modifier
                        .padding(
                            start = 10.dp, end = 8.dp,
                            top = 8.dp, bottom = 8.dp
                        )
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.default_booking_policy),
                            fontWeight = FontWeight.SemiBold,
                            color = colorResource(R.color.red),
                            fontSize = 16.sp
                        )
                        // Horizontal padding of 4.dp on an empty Spacer adds 4.dp on each side,
                        // giving an 8.dp gap between the text and the icon.
                        Spacer(modifier = Modifier.padding(horizontal = 4.dp))
                        Icon(
                            Icons.Outlined.Info,
                            stringResource(R.string.default_booking_policy),
                            modifier = Modifier.size(15.dp),
                            tint = colorResource(R.color.red)
                        )
                    }
                    Row(modifier = Modifier.fillMaxWidth().background(color = Color.White),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(Icons.Outlined.CheckCircle,null,
                            modifier = Modifier.size(15.dp),
                            tint = Color.Black
                        )

                        Spacer(modifier = Modifier.padding(horizontal = 4.dp))
                           // When defaultPolicy or detailText is null, the safe call yields null
                           // and toString() turns it into the literal text "null".
                           Text(
                               text = defaultServicePolicy?.detailText.toString(),
                               fontWeight = FontWeight.Normal,
                               color = colorResource(R.color.black),
                               fontSize = 12.sp,
                           )
                    }
                }
            }
            // Vertical padding of 8.dp on both sides makes a 16.dp gap above the question.
            Spacer(modifier = Modifier.padding(vertical=8.dp))
            Text(
                text = stringResource(R.string.do_you_wish_to_change_default_booking_policy),
                fontWeight = FontWeight.SemiBold,
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.padding(vertical = 6.dp))
            // The selection is stored as the localized label text. The checks below compare
            // selectedRadio to these strings, and the onClick handlers send the same resources
            // through getString, so the values match.
            val yesText = stringResource(R.string.yes)
            val noText = stringResource(R.string.no)
            Row(horizontalArrangement = Arrangement.SpaceBetween,verticalAlignment = Alignment.Top) {
                RadioButton(
                    selected = (selectedValue.value == yesText),
                    onClick = { composeViewModel.onRadioButtonClick(mContext.getString(R.string.yes)) },
                    modifier=Modifier.padding(end=4.dp),
                    colors = RadioButtonDefaults.colors(
                        selectedColor = Color.Red,
                        unselectedColor = Color.Black,
                        disabledColor = Color.Gray
                    )
                )
                // Each label's colour and weight follow the same comparison as its radio button.
                // The chosen option shows red and semibold, and the other shows black and normal.
                Text(text=yesText,
                    modifier=Modifier.padding(vertical=16.dp), color = if(selectedValue.value==yesText) Color.Red else Color.Black,
                    fontWeight = if(selectedValue.value == yesText) FontWeight.SemiBold else FontWeight.Normal
                )

                RadioButton(
                    selected = (selectedValue.value == noText),
                    onClick = {  composeViewModel.onRadioButtonClick(mContext.getString(R.string.no)) },
                    modifier=Modifier.padding(end=4.dp),
                    colors = RadioButtonDefaults.colors(
                        selectedColor = Color.Red,
                        unselectedColor = Color.Black,
                        disabledColor = Color.Gray
                    )
                )
                Text(text=noText,
                    modifier=Modifier.padding(vertical=16.dp), color = if(selectedValue.value==noText) Color.Red else Color.Black,
                    fontWeight = if(selectedValue.value == noText) FontWeight.SemiBold else FontWeight.Normal
                )
            }

            // The minimum-time inputs are composed only while "no" is selected. Picking "yes"
            // removes them from the screen, but minTime and timeUnit keep their values in state.
            if(selectedValue.value==noText){
                Column(){
                    Text(
                        text = stringResource(R.string.what_is_the_minimum_amount_of_time_the_user_is_eligible_for_booking_your_service),
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 16.sp
                    )

                    Spacer(modifier = Modifier.padding(vertical = 6.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Both halves use weight(1f), so the text field and the dropdown share the
                        // row width equally.
                        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.Top) {
                            // The field shows minTimeState, and every keystroke goes to
                            // eventMinTimeChanged. Text appears only after the view model updates
                            // minTime. maxLimitDuration (3) is passed as maxText, and the decimal
                            // keyboard also allows a separator.
                            OutlinedTextFieldCompo(
                                stringResource(R.string.holder_duration),
                                minTimeState.value,
                                Icons.Filled.Timer,
                                {
                                    composeViewModel.eventMinTimeChanged(it)
                                },
                                keyboardType = KeyboardType.Decimal,
                                maxText = maxLimitDuration
                            )
                        }
                        Row(modifier = Modifier.weight(1f).padding(0.dp).padding(bottom = 16.dp) ,verticalAlignment = Alignment.Top) {
                            // The options come from the dd_hour_day_only string array. Selecting
                            // one writes the chosen value into state.timeUnit without going
                            // through the view model, and the index is ignored. The same flow
                            // feeds both label and overrideText.
                            DropDownMenuCompoFromResource(
                                label = timeUnitState.value,
                                menuItems = stringArrayResource(R.array.dd_hour_day_only),
                                onSelectItem = { index, value ->
                                    state.timeUnit.value = value
                                },
                                overrideText = state.timeUnit.value
                            )
                        }

                    }
                }
            }
        }

        Column {
            // Submit passes the context to onClickContinue. The routing flag handled in
            // ManageScreenState is the only path shown here that leaves this screen.
            ButtonCompo(
                stringResource(R.string.submit),
                onClick = {
                    composeViewModel.onClickContinue(mContext)
                }
            )
            // The 16.dp vertical padding leaves a 32.dp gap below the button.
            Spacer(modifier = Modifier.padding(vertical = 16.dp))
        }
    }

}

/**
 * The preview body is empty, so it renders nothing.
 */
@Composable
@Preview
fun BookingPolicyScreenPreview() {
}
