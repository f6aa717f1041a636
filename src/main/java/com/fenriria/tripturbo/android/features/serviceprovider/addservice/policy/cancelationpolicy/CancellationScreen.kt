/*
 * Builds the Compose screen for a service's cancellation policy. CancellationScreen collects the
 * view model's UI state and the nested loading, error and navigation flows. On first composition
 * it stores the service id and asks the view model to load the policy. ManageScreenState shows a
 * progress screen or an error dialog, or launches the service question activity, depending on
 * those flows. ScaffoldScreen places a toolbar over a lazy list of policy sections, and
 * PolicyDetailText draws one check-marked line of text.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.cancelationpolicy

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.cancelationpolicy.CancellationState
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.question.servicequestion.ServiceQuestionActivity
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.log.AppLogger

private const val maxLimitDeduction = 3
private const val maxLimitDuration = 3

@Composable
fun CancellationScreen(
    navHostController: NavHostController,
    viewModel: CancellationVM,
    serviceAndProviderId: Long,
) {
    val context = LocalContext.current
    // Each nested flow is collected on its own, so any change to loading, error or routing
    // recomposes this screen.
    val uiState by viewModel.uiStateUI.collectAsState()
    val loading = uiState.isLoading.collectAsState().value
    val error = uiState.isError.collectAsState().value
    val routeToServiceQuestion = uiState.routeToServiceQuestion.collectAsState().value

    // System back leaves this flow entirely: it opens the dashboard activity instead of popping
    // the navigation back stack.
    BackHandler {
        context.startActivity(
            Intent(context, BottomNavigationActivity::class.java)
        )
        // The safe call means nothing is finished if no activity is found; the new dashboard
        // activity is still started.
        context.getActivity()?.finish()
    }

    // The lambdas read the current collected uiState each time they are invoked, not a copy taken
    // at this point.
    InitDependency(
        context,
        { uiState },
        viewModel,
        serviceAndProviderId
    )

    ManageScreenState(
        context,
        { uiState },
        loading,
        error,
        navHostController,
        routeToServiceQuestion
    )

    ScaffoldScreen(
        context,
        navHostController,
        { uiState },
        viewModel.composeViewModel
    )
}

@Composable
private fun InitDependency(
    context: Context,
    stateUI: () -> CancellationState,
    viewModel: CancellationVM,
    serviceAndProviderId: Long,
) {
    // The Unit key runs this block once, when the composable enters composition; a later change of
    // serviceAndProviderId does not trigger another fetch.
    LaunchedEffect(Unit) {
        // The id is written into the shared state before the fetch because ManageScreenState later
        // reads it from there for the intent extra.
        stateUI.invoke().serviceAndProviderId.value = serviceAndProviderId
        viewModel.composeViewModel.getCancellationPolicy(
            serviceAndProviderId,
        )
    }
}

@Composable
private fun ManageScreenState(
    context: Context,
    stateUI: () -> CancellationState,
    isLoading: ScreenState.LOADING?,
    isError: ScreenState.ERROR?,
    navHostController: NavHostController,
    routeToServiceQuestion: CancellationState.GoToServiceQuestion?,
) {
    // A null flag or run == false hides the progress screen; only an explicit true shows it.
    if (isLoading?.run == true) {
        ProgressScreen(
            navHostController,
            stringResource(R.string.sending_request)
        )
    }

    // The dialog stays up while run is true; cancelling writes ERROR(false) back into the state,
    // which hides it on the next recomposition.
    if (isError?.run == true) {
        val error = isError.error
        AppLogger.log("show error message : $error")
        DialogMessage(
            isError.run,
            error.toString(),
            onClickCancel = {
                stateUI.invoke().isError.value = ScreenState.ERROR(false)
            },
            onClickOK = {}
        )
    }

    // The extra key "serviceAndProviderId" is passed to ServiceQuestionActivity along with the id
    // that InitDependency stored.
    if (routeToServiceQuestion?.run == true) {
        val intent = Intent(context, ServiceQuestionActivity::class.java)
        intent.putExtra(
            "serviceAndProviderId",
            stateUI.invoke().serviceAndProviderId.value
        )
        context.startActivity(intent)
        // Consume the navigation event so it is not triggered again on recomposition
        stateUI.invoke().routeToServiceQuestion.value =
            CancellationState.GoToServiceQuestion(false)
    }
}

@Composable
private fun ScaffoldScreen(
    context: Context,
    navHostController: NavHostController,
    stateUI: () -> CancellationState,
    composeViewModel: ICancellationVM,
) {
    Scaffold(topBar = {
        ToolBar(
            navHostController,
            title = stringResource(R.string.main_cancellation_policy)
        )
    }) {
        // padding(it) applies the Scaffold's inner padding so the content starts below the
        // toolbar.
        Box(
            modifier = Modifier
                .padding(it)
                .background(color = colorResource(R.color.white))
        ) {
            Column(
                modifier = Modifier.fillMaxSize().imePadding()
            ) {
                CancellationScreenContent(
                    stateUI(),
                    composeViewModel
                )
            }
        }
    }
}

@Composable
fun CancellationScreenContent(
    state: CancellationState,
    composeViewModel: ICancellationVM,
) {
    // The focus manager is captured here so the tap handler below can clear focus from whichever
    // field holds it.
    val localFocusManager = LocalFocusManager.current
    val context = LocalContext.current
    val cancellationPolicy = state.cancellationPolicy.collectAsState().value
    val cancellationPolicyList = state.cancellationPolicyList.collectAsState().value
    val cancellationPolicyDetailTexts =
        state.cancellationPolicyDetailTexts.collectAsState().value

    // A lazy list of six items, with a 4 dp gap between them and 16 dp side padding.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = 16.dp,
                end = 16.dp,
                top = 10.dp
            )
            .pointerInput(Unit) {
                // A tap on any empty area of the list clears focus, which closes the keyboard. The
                // Unit key keeps one gesture detector alive across recompositions.
                detectTapGestures(
                    onTap = {
                        localFocusManager.clearFocus()
                    }
                )
            },
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Sections render top to bottom in this order: header, description, list, footer, actions,
        // submit.
        item {
            policyHeader(cancellationPolicy)
        }

        item {
            policyDescription(
                state
            )
        }

        item {
            policyList(
                state,
                cancellationPolicyList
            )
        }

        item {
            policyFooter(
                state
            )
        }

        // The actions section gets the same collected list as policyList, so both update together
        // when the list flow emits.
        item {
            policyActions(
                state,
                cancellationPolicyList,
                composeViewModel
            )
        }

        item {
            policySubmit(
                composeViewModel,
                context
            )
        }
    }
}

@Composable
fun PolicyDetailText(
    textPolicy: String,
) {

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            imageVector = Icons.Outlined.CheckCircle,
            contentDescription = textPolicy,
            modifier = Modifier
                .size(15.dp),
            tint = colorResource(R.color.black)
        )

        // An empty spacer with 4 dp horizontal padding on each side creates an 8 dp gap between
        // the icon and the text.
        Spacer(
            modifier = Modifier
                .padding(
                    horizontal = 4.dp
                )
        )

        Text(
            text = textPolicy,
            color = colorResource(R.color.black),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal
        )
    }
}


@PreviewWithBackground
@Composable
fun CancellationScreenPreview() {
}
