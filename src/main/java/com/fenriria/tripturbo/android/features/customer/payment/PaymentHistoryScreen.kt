/*
 * Shows a paginated list of payment transactions and opens a detail dialog for the one the user
 * taps. PaymentHistoryScreen collects the view model's UI state and reads its loading and error
 * flows. It keeps two remembered values, an open flag and the selected transaction. ScaffoldScreen
 * sets them on a tap, and ManageScreenState reads them and clears them through a cancel lambda.
 * InitDependency starts the first fetch when the screen is composed. ScaffoldScreen stores the
 * paging items it collects back into the state object, so the list and LazyPagingItemsApply both
 * read the same instance.
 */
package com.fenriria.tripturbo.android.features.customer.payment

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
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
import com.fenriria.tripturbo.android.features.common.PermissionChecker
import com.fenriria.tripturbo.android.features.customer.home.dashboard.dialog.TransactionDetailDialog
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.android.utils.FormatPrice
import com.fenriria.tripturbo.shared.dto.customer.PaginatedTransactionHistory
import com.fenriria.tripturbo.shared.log.AppLogger

@Composable
fun PaymentHistoryScreen(
    viewModel: PaymentHistoryVM,
    navController: NavHostController,
) {
    val mContext = LocalContext.current
    // Each new PaymentState emitted here is read again below, and its own flows are collected
    // separately.
    val uiState = viewModel.uiStateUI.collectAsState()

    // Dialog/ProgressScreen logic variable
    val stateLoader = uiState.value.isLoading.collectAsState().value
    val stateError = uiState.value.isError.collectAsState().value
    // Holds the tapped transaction for the detail dialog
    val isDetailDilogOpen = remember { mutableStateOf(false) }
    // The detail dialog shows only while the open flag is true and this selection is non-null.
    // Both values are set together on a tap and reset together by the cancel lambda.
    val selectedHistory =
        remember { mutableStateOf<PaginatedTransactionHistory.Result?>(null) }

    InitDependency(
        viewModel = viewModel,
        context = mContext,
    )
    // Draws the progress, error and detail overlays on top of the list. The lambda passed here is
    // the detail dialog's cancel action.
    ManageScreenState(
        mContext,
        uiState = { uiState.value },
        navController,
        stateLoader,
        stateError,
        viewModel.composeViewModel,
        {
            isDetailDilogOpen.value = false
            // Clearing the selection as well as the flag means a later open cannot show an earlier
            // transaction.
            selectedHistory.value = null
        },
        isDetailDilogOpen,
        selectedHistory,
    )
    ScaffoldScreen(
        mContext,
        viewModel.composeViewModel,
        uiState = { uiState.value },
        onSelectItem = {
            selectedHistory.value = it
            isDetailDilogOpen.value = true
        },
        navController
    )
}

@Composable
fun ScaffoldScreen(
    context: Context,
    viewModel: IPaymentHistoryVM,
    uiState: () -> PaymentState,
    onSelectItem: (PaginatedTransactionHistory.Result) -> Unit,
    navHostController: NavHostController
) {
    // The top bar is intentionally empty. The inner padding is still applied so content avoids any
    // scaffold insets.
    Scaffold(topBar = {}) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(MaterialTheme.colors.background)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(4.dp)
            ) {
                // The state holds a nullable flow of paging data. Until the view model supplies
                // one, no list or paging footer is drawn, though NoDataFound can still appear.
                uiState().transactionHistoryList.collectAsState().value?.let {
                    // This assignment runs on every recomposition. collectAsLazyPagingItems
                    // remembers its result per flow, so the same items object is stored each time
                    // unless the flow changes.
                    uiState().transactionHistoryItem = it.collectAsLazyPagingItems()
                    uiState().transactionHistoryItem?.let { pagedDataList ->
                        LazyColumn {
                            // The count includes unloaded positions. A placeholder at such an
                            // index comes back as null, and the let below skips it, so that row
                            // draws nothing.
                            items(
                                count = pagedDataList.itemCount,
                                key = pagedDataList.itemKey(),
                                contentType = pagedDataList.itemContentType(),
                            ) { index ->
                                pagedDataList[index]?.let { item ->
                                    HistoryItem(item, onSelectItem)
                                }
                            }
                        }

                        // Receives the same paging items as the list. Its trailing lambda asks the
                        // view model to fetch data again.
                        LazyPagingItemsApply(
                            stringResource(R.string.please_wait),
                            navHostController,
                            uiState().transactionHistoryItem,
                            false,
                            true,
                            R.drawable.paymenthistory_effect
                        ) {
                            viewModel.fetchData()
                        }
                    }
                }
                // Checked independently of the list, so this message is drawn below the list area
                // whenever the flag is true.
                if (uiState().noDataFound.collectAsState().value) {
                    NoDataFound(stringResource(R.string.no_transaction_yet))
                }
            }
        }
    }
}

@Composable
fun HistoryItem(
    history: PaginatedTransactionHistory.Result,
    onClick: (PaginatedTransactionHistory.Result) -> Unit
) {
    CommonCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .clickable { onClick(history) }
        )
        {
            // With several activities, each provider name is followed by a newline. For example,
            // "A" and "B" become "A\nB\n", with a trailing newline. A single entry has no newline.
            // Concatenating with an empty string makes the value a String.
            history.paidFor?.activity?.let {
                if (it.isNotEmpty()) {
                    val text: String = if (it.size > 1) {
                        it.joinToString(separator = "") { item -> "${item.providerDetails}\n" }
                    } else "" + it[0].providerDetails
                    Text(
                        text = text,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            // A blank header is avoided because empty lists skip the Text entirely. A null paidFor
            // does the same.
            history.paidFor?.domestic?.let {
                if (it.isNotEmpty()) {
                    val text: String = if (it.size > 1) {
                        // Airlines are joined with a trailing space after each one. For example,
                        // "X" and "Y" become "X Y ". A single airline is shown without the space.
                        it.joinToString(separator = "") { item -> "${item.airline} " }
                    } else "" + it[0].airline
                    Text(
                        text = text,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            // dateCreated is asserted non-null. A transaction without it throws a
            // NullPointerException while the row is composed.
            Text(
                text = " " + DateAndTimeUtils.formatDate(history.dateCreated!!),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 2.dp, end = 8.dp, bottom = 4.dp),
                color = Color.Gray,
                fontSize = 12.sp,
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The status column takes half the row width. The price column's fillMaxWidth then
                // fills whatever width remains.
                Column(modifier = Modifier.fillMaxWidth(0.5f)) {
                    Text(
                        text = stringResource(R.string.status),
                        modifier = Modifier
                            .fillMaxWidth(),
                        fontSize = 16.sp,
                    )

                    // A missing status is shown as "---" instead of leaving the line empty.
                    Text(
                        text = (history.status ?: "---"),
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = Color.Gray,
                        fontSize = 12.sp,
                    )
                }

                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(R.string.price),
                        modifier = Modifier
                            .fillMaxWidth(),
                        fontSize = 16.sp,
                        textAlign = TextAlign.End
                    )
                    // A null paidAmount is formatted as 0.0. The value is converted to Double
                    // before formatting.
                    Text(
                        text = FormatPrice.formatPrice(history.paidAmount?.toDouble() ?: 0.0),
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = Color.Gray,
                        fontSize = 12.sp,
                        textAlign = TextAlign.End
                    )
                }
            }
        }
    }
}

@Composable
fun ManageScreenState(
    context: Context,
    uiState: () -> PaymentState,
    navHostController: NavHostController,
    loading: ScreenState.LOADING?,
    error: ScreenState.ERROR?,
    composeViewModel: IPaymentHistoryVM,
    onClickCancel: () -> Unit,
    isDetailDilogOpen: MutableState<Boolean>,
    selectedHistory: MutableState<PaginatedTransactionHistory.Result?>,
) {
    // A null loading value and a value whose run is false both show nothing.
    if (loading?.run == true) {
        AppLogger.log("inside loading...")
        ProgressScreen(navHostController, stringResource(R.string.sending_request))
    }
    // The dialog is driven only by the run flag. Pressing OK writes ERROR(false) into the state,
    // which hides the dialog on the next recomposition. Cancel leaves the error in place.
    if ((error != null) && error.run) {
        AppLogger.log("show error message : ${error.error}")
        DialogMessage(
            error.run,
            "${error.error}",
            onClickOK = {
                uiState().isError.value = ScreenState.ERROR(false)
            },
            onClickCancel = {})
    }
    // The flag alone is not enough to open the dialog. A null selection suppresses it, so both
    // values from PaymentHistoryScreen must be set.
    if (isDetailDilogOpen.value) {
        selectedHistory.value?.let { tx ->
            TransactionDetailDialog(
                isDetailDilogOpen.value,
                onClickCancel, tx
            )
        }
    }
}

@Composable
fun InitDependency(
    viewModel: PaymentHistoryVM,
    context: Context,
) {
    // The Unit key makes this block run when the composable first enters composition, not on
    // recompositions. The permission request is issued before the initial fetchData call.
    LaunchedEffect(Unit) {
        PermissionChecker.askForWriteExternalStoragePermissions(context)
        viewModel.composeViewModel.fetchData()
    }
}
