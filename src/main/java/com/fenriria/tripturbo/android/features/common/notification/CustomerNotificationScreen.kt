/*
 * Shows a paged list of customer notifications with a toolbar, loading and error overlays, and an
 * empty-state message. CustomerNotificationScreen collects the view model's state flows and passes
 * the values to ManageScreenState, which shows the progress screen and error dialog, and to
 * ScaffoldScreen, which draws the list and the paging status UI. InitDependency starts loading
 * when the screen enters composition. The CustomerNotificationState object is shared:
 * ScaffoldScreen writes its notificationsItem field, and the error dialog writes its isError flow.
 */
package com.fenriria.tripturbo.android.features.common.notification

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.NoDataFound
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.component.LazyPagingItemsApply
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.customer.PaginatedNotification
import com.fenriria.tripturbo.shared.log.AppLogger

@Composable
fun CustomerNotificationScreen(viewModel: CustomerNotificationVM, navController: NavHostController) {
    val context = LocalContext.current
    // Each inner flow is collected on its own, so a change to loading, error or noDataFound
    // recomposes this screen even when uiStateUI itself does not emit.
    val uiState by viewModel.uiStateUI.collectAsState()
    val loading by uiState.isLoading.collectAsState()
    val error by uiState.isError.collectAsState()
    val noDataFound by uiState.noDataFound.collectAsState()
    InitDependency(viewModel.composeViewModel)
    ManageScreenState(
        context = context,
        uiState = { uiState },
        navHostController = navController,
        loading = loading,
        error = error,
        viewModel = viewModel.composeViewModel
    )
    ScaffoldScreen(
        context = context,
        viewModel = viewModel.composeViewModel,
        uiState = { uiState },
        navController = navController,
        noDataFound = noDataFound
    )
}

/**
 * Takes uiState as a lambda and calls it only inside the Scaffold content, so the state is read
 * there rather than when ScaffoldScreen is called.
 */
@Composable
fun ScaffoldScreen(
    context: Context,
    viewModel: ICustomerNotificationVm,
    uiState: () -> CustomerNotificationState,
    navController: NavHostController,
    noDataFound: Boolean
) {
    AppLogger.log("${noDataFound} notification state")
    Scaffold(topBar = { ToolBar(navController, "Notification ") }) {
        // notificationList holds a nullable paging flow. While it is null, nothing is drawn inside
        // the Scaffold, including the paging status UI below.
        uiState().notificationList.collectAsState().value?.apply {
            // Stores the collected LazyPagingItems in the shared state so that
            // LazyPagingItemsApply below gets the same instance. It is reassigned on every
            // recomposition of this block.
            uiState().notificationsItem = collectAsLazyPagingItems()
            uiState().notificationsItem?.let { itemData ->
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 8.dp)
                        .background(Color.White)

                ) {
                    // Reading itemData[index] returns the loaded item and also lets paging load
                    // more pages as the user scrolls. Indexes whose item is still null show
                    // nothing.
                    items(
                        count = itemData.itemCount,
                        key = itemData.itemKey(),
                        contentType = itemData.itemContentType()
                    ) { index ->

                        itemData[index]?.apply {
                            NotificationItem(data = this)
                        }
                    }
                }
            }
            // Gets the same paging items as the list and draws a shimmer instead of a progress
            // bar. Its error callback calls fetchData again.
            LazyPagingItemsApply(
                loadingMessage = stringResource(id = R.string.please_wait),
                navHostController = navController,
                items = uiState().notificationsItem,
                isShowProgressBar = false,
                isShowShimmerBar = true,
                image = R.drawable.notifiation_effect,
                onHandleError = {
                    viewModel.fetchData()
                }
            )
        }
    }
    // Sits outside the Scaffold, so it depends only on the noDataFound flag and not on whether
    // notificationList has a value.
    if (noDataFound) {
        NoDataFound(message = "No notification Found")
    }
}

/**
 * Draws one notification card: a tinted icon, then type in bold with dateCreated in small text
 * beside it, then title and content below. Any null field is shown as empty text.
 */
@Composable
fun NotificationItem(data: PaginatedNotification.Result) {
    CommonCard {
        data.apply {
            Column(Modifier.padding(8.dp)) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_notifications),
                        contentDescription = "logo",
                        modifier = Modifier.size(32.dp),
                        contentScale = ContentScale.FillBounds,
                        colorFilter = ColorFilter.tint(
                            colorResource(id = R.color.colorPrimary)
                        )

                    )
                    Column(Modifier.padding(start = 8.dp)) {
                        Text(
                            text = type ?: "",
                            modifier = Modifier,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = dateCreated ?: "",
                            modifier = Modifier,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
                Text(text = title ?: "", modifier = Modifier.padding(start = 4.dp), fontSize = 14.sp)
                Text(
                    text = content ?: "",
                    modifier = Modifier.padding(start = 4.dp),
                    fontSize = 12.sp
                )
            }
        }
    }
}

/**
 * Loading and error are checked separately, so the progress screen and the error dialog can both
 * show at once. A null state, or one whose run is false, draws nothing.
 */
@Composable
fun ManageScreenState(
    context: Context,
    uiState: () -> CustomerNotificationState,
    navHostController: NavHostController,
    loading: ScreenState.LOADING?,
    error: ScreenState.ERROR?,
    viewModel: ICustomerNotificationVm
) {
    loading?.apply {
        if (run) {
            AppLogger.log("inside loading...")
            ProgressScreen(navHostController, stringResource(id = R.string.sending_request))
        }
    }
    error?.apply {
        if (run) {
            AppLogger.log("show error message : ${this.error}")
            // Cancel writes ERROR(false) into the shared isError flow. CustomerNotificationScreen
            // collects that value, so the dialog closes on the next recomposition. OK does
            // nothing, so the dialog stays open.
            DialogMessage(
                isDialogMessageOpen = run,
                message = this.error.toString(),
                onClickCancel = { uiState().isError.value = ScreenState.ERROR(false) },
                onClickOK = {}
            )

        }
    }
}

@Composable
fun InitDependency(viewModel: ICustomerNotificationVm) {
    // Keyed on Unit, so the effect runs once when the screen enters composition and not on each
    // recomposition. It calls fetchData and then markAllAsRead in that order inside the effect's
    // coroutine.
    LaunchedEffect(key1 = Unit) {
        viewModel.fetchData()
        viewModel.markAllAsRead()
    }
}
