/*
 * Shows a list of general questions to a service provider, fetches them once on entry and, when
 * the state asks for it, moves on to service setup. GeneralQuestionScreen collects flows from the
 * view model's state and passes lambdas that read that state to three composables. InitDependency
 * starts the fetch. ManageScreenState reacts to the loading, error and routing flags.
 * ScaffoldScreen draws the toolbar and the form. Each typed answer is written straight into the
 * mutable flows held by GeneralQuestionState, so answers live in that shared state and not in
 * composable locals.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.generalquestion

import android.content.Context
import android.content.Intent

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.QuestionAnswer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.AddServiceActivity
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.generalquestion.GeneralQuestionVM
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.generalquestion.IGeneralQuestionVM
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.log.AppLogger

@Composable
fun GeneralQuestionScreen(navHostController: NavHostController, viewModel: GeneralQuestionVM) {
    val context = LocalContext.current
    // uiStateUI is collected too, so if it emits a new state object, the nested flows below are
    // collected from that new object.
    val uiState by viewModel.uiStateUI.collectAsState()
    val isLoading by uiState.isLoading.collectAsState()
    val isError by uiState.isError.collectAsState()
    val routeToServiceAndInventory by
        uiState.routeToServiceAndInventory.collectAsState()
    // Back does not pop the navigation graph here. It starts BottomNavigationActivity and then
    // finishes the host activity, if the context resolves to one, so this screen leaves the back
    // stack.
    BackHandler {
        context.startActivity(
            Intent(
                context,
                BottomNavigationActivity::class.java
            )
        )
        context.getActivity()?.finish()
    }
    InitDependency({ uiState }, viewModel)
    ManageScreenState(
        context,
        { uiState },
        isLoading,
        isError,
        navHostController,
        routeToServiceAndInventory
    )
    ScaffoldScreen(context, navHostController, { uiState }, viewModel.composeViewModel)
}

@Composable
private fun InitDependency(
    uiState: () -> GeneralQuestionState,
    viewModel: GeneralQuestionVM
) {
    // The Unit key runs this effect once when the composable enters composition, not on every
    // recomposition. The uiState lambda is not read here.
    LaunchedEffect(Unit) {
        viewModel.composeViewModel.getGeneralQuestionList()
        AppLogger.log("gS get")
    }
}

@Composable
private fun ManageScreenState(
    context: Context,
    uiState: () -> GeneralQuestionState,
    loading: ScreenState.LOADING?,
    error: ScreenState.ERROR?,
    navHostController: NavHostController,
    routeToServiceAndInventory: GeneralQuestionState.GoToServiceAndInventory?
) {
    // The progress screen and the error dialog are checked separately, so both can show at once if
    // both flags are set.
    if (loading?.run == true) {
        ProgressScreen(navHostController, stringResource(R.string.sending_request))
    }

    if (error?.run == true) {
        val errorString = error.error
        AppLogger.log("show error message : $errorString")
        // OK sets isError to ERROR(false), which removes the dialog on the next recomposition.
        // Cancel leaves the error flag unchanged.
        DialogMessage(
            isDialogMessageOpen = error.run,
            message = errorString.toString(),
            onClickOK = {
                uiState().isError.value = ScreenState.ERROR(false)
            },
            onClickCancel = {})
    }
    routeToServiceAndInventory?.let {
        if (it.run) {
            // The effect sits inside the run check, so it starts when run becomes true. If run
            // goes false and then true again, the effect leaves and re-enters composition and
            // launches the activity a second time.
            LaunchedEffect(Unit) {
                val intent = Intent(context, AddServiceActivity::class.java)
                context.startActivity(intent)
                context.getActivity()?.finish()
            }
        }
    }
}

@Composable
private fun ScaffoldScreen(
    context: Context,
    navHostController: NavHostController,
    uiState: () -> GeneralQuestionState,
    composeViewModel: IGeneralQuestionVM
) {
    // The toolbar title is a literal string, not a string resource like the progress message.
    Scaffold(topBar = {
        ToolBar(navHostController, "General Question")
    }) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .background(colorResource(id = R.color.my_background_color))
        ) {
            Column(
                Modifier
                    .fillMaxSize()
                    .imePadding()
            ) {
                GeneralQuestionScreenContent(
                    uiState(),
                    navHostController,
                    composeViewModel
                )
            }
        }
    }

}

@Composable
fun GeneralQuestionScreenContent(
    state: GeneralQuestionState,
    navHostController: NavHostController,
    composeViewModel: IGeneralQuestionVM
) {
    val localFocusManager = LocalFocusManager.current
    val mContext = LocalContext.current
    // Each list item holds its own flows, which are collected one by one below. An edit to one
    // answer therefore updates through that item's flow without replacing the list.
    val dataList = state.generalQuestionAnswer.collectAsState().value
    Column(
        Modifier
            .padding(start = 16.dp, top = 10.dp, end = 16.dp)
            .verticalScroll(rememberScrollState())
            .pointerInput(Unit) {
                // A tap on empty space in the form drops focus from whichever text field holds it.
                detectTapGestures(
                    onTap = {
                        localFocusManager.clearFocus()
                    }
                )
            },
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // Only items whose inputType equals "text" get a field. Other items are skipped but still
        // use up an index, so index stays aligned with the position in generalQuestionAnswer used
        // by onValueChanged.
        dataList.forEachIndexed { index, generalStateData ->
            if (generalStateData.inputType.collectAsState().value.equals("text")) {
                Column {
                    Text(generalStateData.label.collectAsState().value ?: "")
                    Spacer(modifier = Modifier.padding(4.dp))
                    // If answerOfUser or its answer flow is null, the field shows an empty string
                    // and the safe-call assignment in onValueChanged does nothing, so typing into
                    // that item has no effect.
                    OutlinedTextFieldCompo(
                        placeholderText = "Your Answer",
                        value = generalStateData.answerOfUser.collectAsState().value?.answer?.collectAsState()?.value
                            ?: "",
                        imageVector = Icons.Outlined.QuestionAnswer,
                        onValueChanged = { value ->
                            state.generalQuestionAnswer.value[index].answerOfUser.value?.answer?.value =
                                value
                        },
                        keyboardCapitalization = KeyboardCapitalization.Sentences
                    )
                }
                Spacer(modifier = Modifier.padding(6.dp))
            }
        }

        // The Submit button appears only once the list holds at least one item, so it stays hidden
        // while the list is empty before the fetch fills it.
        if (dataList.isNotEmpty()) {
            ButtonCompo(
                label = "Submit",
                onClick = { composeViewModel.onClickContinue(mContext) }
            )
        }

        Spacer(modifier = Modifier.padding(vertical = 16.dp))

    }

}

/**
 * The preview body is empty, so it renders nothing.
 */
@Preview
@Composable
fun GeneralQuestionScreenPreview() {
}
