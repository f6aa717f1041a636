/*
 * Renders the service provider's question form and handles what follows from it.
 * ServiceQuestionScreen collects the view model's state and its nested flags. InitDependency
 * stores the id and fetches the questions once. ManageScreenState turns the loading, error and
 * enrollment-success flags into overlays. ScaffoldScreen hosts ServiceQuestionScreenContent, which
 * writes each typed answer back into that question's own state and hands the submit to the view
 * model. Each dialog clears its own flag by writing a ScreenState with run=false, so it does not
 * reappear on the next recomposition.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.question.servicequestion

import android.content.Context
import android.content.Intent

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.outlined.QuestionAnswer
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
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.EnrollmentDialogSuccess
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.CustomToolBar
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.servicequestion.ServiceQuestionState
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * Reads the outer state once, then collects its loading, error and success flows separately so
 * that a change to any one of them recomposes the screen. The helpers receive the state through a
 * `{ uiState }` lambda, so they read the current value when they call it rather than a captured
 * copy.
 */
@Composable
fun ServiceQuestionScreen(navHostController: NavHostController, viewModel: ServiceQuestionVM,serviceAndProviderId:Long){
    val context= LocalContext.current
    val uiState by viewModel.uiStateUI.collectAsState()
    val isLoading by uiState.isLoading.collectAsState()
    val isError by uiState.isError.collectAsState()
    val isEnrollmentSuccess by uiState.isEnrollmentSuccess.collectAsState()

    // The system back press always opens BottomNavigationActivity and finishes this activity; it
    // does not pop navHostController's back stack.
    BackHandler(true){
        context.startActivity(Intent(context, BottomNavigationActivity::class.java))
        context.getActivity()?.finish()
    }

    // initialize
    InitDependency(context,{ uiState },viewModel, serviceAndProviderId)
    // manage screen state
    ManageScreenState(context,{ uiState },isLoading,isError,isEnrollmentSuccess,navHostController,viewModel.composeViewModel)

    // Scaffold Screen
    ScaffoldScreen(context,navHostController, uiState = { uiState }, composeViewModel = viewModel.composeViewModel)
}

@Composable
private fun InitDependency(
    context: Context,
    uiState: () -> ServiceQuestionState,
    viewModel: ServiceQuestionVM,
    serviceAndProviderId: Long,
) {

    // This runs on every recomposition, so the state always holds the most recent id passed in,
    // even though the fetch below uses only the first one.
    uiState().serviceAndProviderId.value=serviceAndProviderId

    // With the key Unit, the fetch runs once while InitDependency stays composed, so a different
    // serviceAndProviderId passed later does not trigger a new request.
    LaunchedEffect(Unit) {

        viewModel.composeViewModel.getServiceQuestionList(serviceAndProviderId)

        AppLogger.log("init dependency service question request")

    }

}

// progress,error dialog,message ,success dialog and message,loading screen
@Composable
private fun ManageScreenState(
    context: Context,
    uiState: () -> ServiceQuestionState,
    isLoading: ScreenState.LOADING?,
    isError: ScreenState.ERROR?,
    isEnrollmentSuccess: ScreenState.SuccessEnrollment?,
    navHostController: NavHostController,
    composeViewModel: IServiceQuestionVM,
) {

    // show loading screen
    if(isLoading!=null && isLoading.run){
        // Each flag is null until the view model first sets it, so the null check comes before
        // reading run.
        ProgressScreen(navHostController,stringResource(R.string.sending_request))
    }

    // show error message
    if(isError!=null && isError.run){
        val message=isError.error
        AppLogger.log("show error message : $message")
        // Pressing OK replaces the error with ERROR(false), which makes the check above false on
        // the next recomposition; the cancel callback leaves the flag unchanged.
        DialogMessage(isDialogMessageOpen = isError.run, onClickOK = {
            uiState().isError.value=ScreenState.ERROR(false)
        }, message = "$message", onClickCancel = {})
    }

    // show success menu message
    if(isEnrollmentSuccess!=null && isEnrollmentSuccess.run){
        val serviceName=isEnrollmentSuccess.serviceName
        AppLogger.log("enrollment error")

        // Confirming success starts BottomNavigationActivity, finishes this activity, and only
        // then clears the success flag.
        EnrollmentDialogSuccess(isEnrollmentSuccess.run, navHostController, {
            val intent= Intent(context,BottomNavigationActivity::class.java)
            context.startActivity(intent)
            context.getActivity()?.finish()
            uiState().isEnrollmentSuccess.value=ScreenState.SuccessEnrollment(false)
        }, "$serviceName")
    }

}

// Scaffold Screen
@Composable
private fun ScaffoldScreen(
    context: Context,
    navHostController: NavHostController,
    uiState: () -> ServiceQuestionState,
    composeViewModel: IServiceQuestionVM,
) {
    // The toolbar arrow only finishes the activity, unlike the BackHandler, which also starts
    // BottomNavigationActivity first.
    Scaffold(
        topBar = {
            CustomToolBar(
                label = "Service Question",
                imageVector = Icons.Filled.ArrowBack,
                onClick = { context.getActivity()?.finish() }
                ) { }
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .background(colorResource(id = R.color.my_background_color)),
            contentAlignment = Alignment.TopStart
        ) {

            // Content Screen
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // uiState() is evaluated here, so the content receives whatever state object is
                // current at this recomposition.
                ServiceQuestionScreenContent(uiState(), composeViewModel = composeViewModel)
            }

        }
    }
}

@Composable
fun ServiceQuestionScreenContent(
    state: ServiceQuestionState,
    composeViewModel: IServiceQuestionVM
) {

    val focusManager= LocalFocusManager.current
    val context= LocalContext.current
    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .padding(start = 16.dp, top = 10.dp, end = 16.dp
        ).pointerInput(Unit){
            // A tap anywhere in the column clears focus from the answer fields; the tap offset is
            // ignored.
            detectTapGestures { offset ->  focusManager.clearFocus() }

        },
        verticalArrangement =  Arrangement.SpaceBetween, horizontalAlignment = Alignment.Start
    ) {

        // The list itself is a flow, and each item also exposes its input type, label and answer
        // as separate flows, which are collected one by one below.
        state.serviceQuestionAnswer.collectAsState().value.let {
            val answerList=it
            // index is captured by each onValueChanged so that an edit addresses the same position
            // in state.serviceQuestionAnswer.value at the moment it fires.
            for((index,item) in answerList.withIndex()){

                // only text questions are rendered
                if(item.inputType.collectAsState().value.equals("text")){

                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

                        Text(text = item.label.collectAsState().value ?: "")
                        Spacer(modifier = Modifier.padding(4.dp))
                        // An edit is stored only when answerOfUser is non-null, because the ?.
                        // chain drops the write when it is null; in that case the field shows "".
                        OutlinedTextFieldCompo(
                            placeholderText = "Your Answer",
                            value = item.answerOfUser.collectAsState().value?.answer?.collectAsState()?.value ?: "",
                            imageVector = Icons.Outlined.QuestionAnswer,
                            onValueChanged = {
                                  state.serviceQuestionAnswer.value[index].answerOfUser.value?.answer?.value=it
                                },
                            keyboardCapitalization = KeyboardCapitalization.Sentences
                        )
                    }
                    Spacer(modifier = Modifier.padding(6.dp))
                }
            }
        }

        // The Submit button appears whenever the list is non-empty, even if no item has the "text"
        // input type and so no field was drawn.
        if(state.serviceQuestionAnswer.collectAsState().value.isNotEmpty()){
            ButtonCompo(label = "Submit"){
                    // The current Context is handed to the view model, which decides what the
                    // submit does with the stored answers.
                    composeViewModel.onClickContinue(context)
            }

        }
        Spacer(modifier = Modifier.padding(vertical = 16.dp))

    }
}



@Preview(showBackground = true)
@Composable
fun ServiceQuestionPreview() {

}
