/*
 * Shows the provider's services as a two-column grid of image cards under a toolbar, and opens
 * ServiceMenuActivity when a card is tapped. YourServiceScreen collects the view model's state,
 * starts the data fetch, then draws the loading and error overlays and the scaffold. The state is
 * passed down as a lambda, so each child reads the latest value when it runs. A tap writes the
 * chosen service's name and id back into that state, then passes the same values to the new
 * activity as intent extras.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.component.CardWithImageAndText
import com.fenriria.tripturbo.android.component.CustomToolBar
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu.ServiceMenuActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.vm.CommonVM
import com.fenriria.tripturbo.shared.log.AppLogger

@Composable
fun YourServiceScreen(navHostController: NavHostController,viewModel: YourServiceVM, commonVM: CommonVM){
    val context = LocalContext.current
    val viewModelState = viewModel.uiStateUI.collectAsState()
    // isLoading and isError are flows held inside the state, so each is collected on its own; a
    // new state object means they are collected afresh.
    val screenStateLoading = viewModelState.value.isLoading.collectAsState().value
    val screenStateError = viewModelState.value.isError.collectAsState().value
    InitDependency(viewModel = viewModel)
    ManageScreenState(context = context, uiState = { viewModelState.value }, loading = screenStateLoading, error = screenStateError, controller = navHostController)
    ScaffoldScreen(context = context, controller = navHostController, uiState = { viewModelState.value })

}

@Composable
private fun InitDependency(viewModel: YourServiceVM) {
    // Keyed on Unit, so fetchData runs once when this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit, block = {
        viewModel.composeViewModel.fetchData()
    })
}
@Composable
private fun ManageScreenState(context:Context,uiState:() -> YourServiceState,loading: ScreenState.LOADING?,error: ScreenState.ERROR?,controller: NavHostController){
    loading?.let {
        if (it.run){
            // The progress screen stays only while the loading state's run flag is true, and it
            // disappears once the view model sets it to false.
            ProgressScreen(controller,stringResource(R.string.sending_request))
        }
    }
    error?.let {
        if (it.run){
            // Runs on every recomposition while the error is showing, so the same message can be
            // logged more than once.
            AppLogger.log("show error message : ${error.error}")
            // Closing the dialog resets the error state
            DialogMessage(isDialogMessageOpen =it.run , message = error.error.toString(), onClickCancel = { uiState().isError.value = ScreenState.ERROR(false) }, onClickOK = {})
        }
    }
}
@Composable
private fun ScaffoldScreen(context:Context,controller: NavHostController,uiState:() -> YourServiceState){
    Scaffold(
        topBar = {
            CustomToolBar("My Services",
                Icons.Filled.ArrowBack,false, { context.getActivity()?.finish()},{})},
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it)
                    .background(color = colorResource(id = R.color.GhostWhite)),
            ){
                YourServiceScreenContent(context = context, state = uiState())
            }
        }
    )
}
@Composable
private fun YourServiceScreenContent(context: Context, state: YourServiceState){
    // Collecting here recomposes the grid each time the list flow emits, and an empty list shows
    // an empty grid.
    val yourServiceList= state.serviceProviderList.collectAsState().value
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(8.dp),
        content = {
            items(yourServiceList.size) { index ->
                val it = yourServiceList[index]
                // Each item must have a non-null ofService and thumbnail to be drawn, and a
                // non-null id to be tapped. On tap, id is converted to Long for the
                // "serviceAndProviderId" extra.
                CardWithImageAndText(title = it.ofService!!,
                    painter = rememberAsyncImagePainter(it.thumbnail!!),
                    onClick = {
                        state.name.value=it.ofService!!
                        state.serviceAndProviderId.value=it.id
                        val intent= Intent(context,ServiceMenuActivity::class.java)
                        intent.putExtra("name",state.name.value)
                        intent.putExtra("serviceAndProviderId",it.id!!.toLong())
                        context.startActivity(intent)
                          },
                    colorCardBackground = Color.White,
                    colorText =Color.Black)
            }
        }
    )
}
