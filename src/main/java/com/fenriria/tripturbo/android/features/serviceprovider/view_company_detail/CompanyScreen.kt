/*
 * Shows a company's details as a screen with four swipeable tabs: contact person, address,
 * document and bank/wallet. On first composition it starts a data fetch, and it overlays a
 * progress screen or an error dialog driven by the view model's state. CompanyScreen collects the
 * view model's state and its nested loading and error flows, then passes a state lambda down
 * through ScaffoldScreen and CompanyContent to every tab page. Tabs and TabsContent share one
 * PagerState, so tapping a tab scrolls the pager and swiping the pager moves the indicator and the
 * highlight.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail.screen.AddressScreen
import com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail.screen.ContactPersonDetailScreen
import com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail.screen.DocumentScreen
import com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail.screen.PaymentInfoScreen
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

@Composable
fun CompanyScreen(
    navHostController: NavHostController,
    viewModel: CompanyVM
) {
    val context = LocalContext.current
    // isLoading and isError are flows held inside the state object, so they are collected
    // separately; when a new state object arrives, these collectors follow the flows of that new
    // object.
    val state by viewModel.uiStateUI.collectAsState()
    val isLoading by state.isLoading.collectAsState()
    val isError by state.isError.collectAsState()
    InitDependency(
        uiState = { state },
        viewModel = viewModel
    )
    ManageScreenState(
        context = context,
        uiState = { state },
        loading = isLoading,
        error = isError,
        controller = navHostController
    )
    ScaffoldScreen(
        context = context,
        controller = navHostController,
        uiState = { state }
    )
}

@Composable
private fun InitDependency(
    uiState: () -> CompanyState,
    viewModel: CompanyVM
) {
    // LaunchedEffect keyed on Unit runs fetchData once when this composable enters composition and
    // not on recompositions; leaving and re-entering the screen fetches again.
    LaunchedEffect(Unit){
        viewModel.composeViewModel.fetchData()
    }
}

@Composable
private fun ManageScreenState(
    context: Context,
    uiState: () -> CompanyState,
    loading: ScreenState.LOADING?,
    error: ScreenState.ERROR?,
    controller: NavHostController
) {
    // A null loading value, or one whose run is false, shows nothing; the progress screen stays
    // until the flow emits a value with run false.
    if (loading?.run == true) {
        ProgressScreen(
            navHostController = controller,
            message = stringResource(id = R.string.sending_request)
        )
    }
    // The dialog is shown while run is true; only the OK button writes ERROR(false) back into
    // isError, which removes the dialog on the next recomposition, while Cancel leaves the state
    // unchanged.
    if (error?.run == true) {
        AppLogger.log("show error message : ${error.error}")
        DialogMessage(
            isDialogMessageOpen = error.run,
            message = error.error.toString(),
            onClickOK = {
                uiState().isError.value = ScreenState.ERROR(false)
            },
            onClickCancel = {})
    }
}

@Composable
private fun ScaffoldScreen(
    context: Context,
    controller: NavHostController,
    uiState: () -> CompanyState
) {
    // The Scaffold's inner padding is applied to the Box so the content is laid out inside the
    // area the Scaffold reserves; the top bar is empty.
    Scaffold(
        topBar = {},
        content = {
            Box(
                modifier = Modifier
                    .background(colorResource(id = R.color.GhostWhite))
                    .fillMaxSize()
                    .padding(it),
                contentAlignment = Alignment.TopStart
            ){
                CompanyContent(
                    state = uiState,
                    navHostController = controller
                )
            }
        }
    )
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun CompanyContent(
    state: () -> CompanyState,
    navHostController: NavHostController
) {
    // Titles, icons and the page branches in TabsContent are matched by position, so index 2 means
    // "Document", the document icon and DocumentScreen. Adding a title adds a pager page that
    // stays blank unless TabsContent gets a matching branch.
    val items = listOf( "Contact Person","Address","Document","Bank/Wallet")
    val painterItems = listOf(
        painterResource(id = R.drawable.ic_top_menu_person),
        painterResource(id = R.drawable.ic_top_menu_location),
        painterResource(id = R.drawable.ic_top_menu_document),
        painterResource(id = R.drawable.ic_circle_rupee)
    )
    // One pager state is shared by the tab row and the pager, and it is the only link between the
    // selected tab and the visible page.
    val pagerState = rememberPagerState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.GhostWhite))
            .padding(start = 0.dp, end = 0.dp, top = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Tabs(pagerState, items, painterItems)
        //Tab layouts for view pager
        TabsContent(pagerState, items,state, navHostController)
    }
}


@OptIn(ExperimentalPagerApi::class)
@Composable
fun Tabs(pagerState: PagerState, list: List<String>, painterList: List<Painter>) {
    val scope = rememberCoroutineScope()
    // The selected tab is derived from the pager's current page rather than stored separately, so
    // a swipe also moves the selection.
    ScrollableTabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = colorResource(R.color.white),
        edgePadding = 0.dp,
        indicator = {
            TabRowDefaults.Indicator(
                modifier = Modifier.pagerTabIndicatorOffset(pagerState, it),
                height = 2.dp,
                color = colorResource(R.color.colorPrimary)
            )
        }
    ) {
        // painterList is indexed with the title's index, so it must have at least as many entries
        // as list, or an index error is thrown.
        list.forEachIndexed { index, _ ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = {
                    scope.launch {
                        pagerState.animateScrollToPage(index)

                    }
                },
                text = {
                    Text(
                        text = list[index],
                        color = colorResource(
                            id = if (pagerState.currentPage == index) R.color.red else R.color.gray_light
                        )
                    )
                },
                icon = {
                    Icon(
                        painter = painterList[index],
                        contentDescription = null,
                        tint = colorResource(
                            id = if (pagerState.currentPage == index) R.color.red else R.color.gray_light
                        )
                    )
                }
            )
        }
    }
}

@ExperimentalPagerApi
@Composable
fun TabsContent(pagerState: PagerState, items: List<String>,uiState: () -> CompanyState, navHostController: NavHostController) {
    // The page count comes from the titles list, so four titles give pages 0 to 3.
    HorizontalPager(state = pagerState, count = items.size) { page ->
        // Our page content
        when(page){
            // Any page index without a branch here renders no content.
            0 -> TabContentContactPersonScreen(uiState,navHostController)
            1 -> TabContentAddressScreen(uiState,navHostController)
            2 -> TabContentDocumentScreen(uiState,navHostController)
            3 -> TabContentPaymentScreen(uiState,navHostController)
        }
    }
}

@Composable
fun TabContentPaymentScreen(uiState: () -> CompanyState, navHostController: NavHostController){
    // These wrappers take the state first and the controller second, and pass them to the tab
    // screens in the reverse order.
    PaymentInfoScreen(navHostController,uiState)
}

@Composable
fun TabContentDocumentScreen(uiState: () -> CompanyState, navHostController: NavHostController){
    DocumentScreen(navHostController,uiState)

}

@Composable
fun TabContentAddressScreen(uiState: () -> CompanyState, navHostController: NavHostController){
    AddressScreen(navHostController,uiState)
}

@Composable
fun TabContentContactPersonScreen(uiState: () -> CompanyState, navHostController: NavHostController){
    ContactPersonDetailScreen(navHostController,uiState)
}
