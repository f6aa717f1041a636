/*
 * Shows the service provider's paged payment history as cards and opens a transaction's attachment
 * in a dialog. TransactionScreen starts the first fetch through InitDependency, draws
 * ScaffoldScreen, and keeps the chosen attachment URL in remembered state. ScaffoldScreen reads
 * the paging flow from the state lambda and writes the collected items back into that state. It
 * renders one SpTransactionItem per loaded row, and tapping an attachment passes its URL up to
 * TransactionScreen. A non-empty URL shows a dialog, and closing the dialog clears the URL again.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.transaction

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FilePresent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.common.NoDataFound
import com.fenriria.tripturbo.android.component.LazyPagingItemsApply
import com.fenriria.tripturbo.android.features.customer.activity.dialogue.LoadPdfDialog
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationState
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.IBottomNavigationVM
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.dialog.AttachmentDialog
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.android.utils.DownloadUtils
import com.fenriria.tripturbo.android.utils.FormatPrice
import com.fenriria.tripturbo.shared.dto.serviceprovider.SpTransactionHistory

/**
 * Hosts the payments list and owns the attachment dialog, which is drawn after the Scaffold so it
 * sits above the list.
 */
@Composable
fun TransactionScreen(
    navHostController: NavHostController,
    uiState: () -> BottomNavigationState,
    composeViewModel: IBottomNavigationVM
) {
    val context = LocalContext.current
    // One string serves as both the selection and the open flag: empty means no dialog is shown,
    // and any other value is the URL to open.
    val attachmentUrl = remember {
        mutableStateOf("")
    }
    // Called before the Scaffold so the initial fetch is requested as soon as the screen enters
    // composition.
    InitDependency(composeViewModel)
    // The state is passed on as a lambda so that uiState() is only read inside ScaffoldScreen. The
    // trailing callback stores the tapped attachment URL, which recomposes this function and opens
    // a dialog.
    ScaffoldScreen(composeViewModel, { uiState() }, navHostController) {
        attachmentUrl.value = it
    }
    if (attachmentUrl.value.isNotEmpty()) {
        // PDF attachments open in the PDF viewer, anything else in the generic attachment dialog
        if (attachmentUrl.value.contains(".pdf")) {
            // The check is a plain substring test, so "docs/receipt.pdf" comes here while
            // "docs/receipt.png" goes to AttachmentDialog. A URL with ".pdf" anywhere in it, even
            // before a query string, also takes this branch.
            LoadPdfDialog(
                true,
                attachmentUrl.value,
                title = "Transaction File",
                isAttachment = true
            ) { fileName ->
                DownloadUtils.deleteFile(context, fileName)
                // The dismiss callback first deletes the file the PDF dialog reports by name, then
                // clears the URL so the dialog is not drawn on the next recomposition.
                attachmentUrl.value = ""
            }
        } else {
            // Read into a local before the call so the dialog gets the URL value from this
            // composition.
            val label = attachmentUrl.value
            // Clearing the URL on dismiss is the only way this dialog closes. Without it the
            // dialog would reappear on every recomposition.
            AttachmentDialog(attachmentUrl = label, true) {
                attachmentUrl.value = ""
            }
        }
    }
}

@Composable
fun ScaffoldScreen(
    composeViewModel: IBottomNavigationVM,
    uiState: () -> BottomNavigationState,
    navHostController: NavHostController,
    onClickAttachment: (String) -> Unit
) {
    // The top bar reuses the shared ToolBar with a fixed "Payments" title, and the content is
    // padded by the Scaffold's insets.
    Scaffold(topBar = {
        ToolBar(navHostController, "Payments")
    }, content = { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .background(colorResource(id = R.color.GhostWhite)),
            contentAlignment = Alignment.TopStart
        ) {
            // transactionList is collected as state and may hold null. While it is null, neither
            // the list nor the paging helper is drawn.
            uiState().transactionList.collectAsState().value?.let { pagingData ->
                uiState().transactionItem = pagingData.collectAsLazyPagingItems()
                // The LazyPagingItems are stored in uiState so that LazyPagingItemsApply below
                // reads the same instance the list is built from.
                uiState().transactionItem?.let { transactionItems ->
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 0.dp, vertical = 8.dp)
                    ) {
                        // itemCount includes slots whose pages are not loaded yet. Reading
                        // transactionItems[index] asks Paging to load around that index, and null
                        // placeholders are skipped instead of drawn as empty cards.
                        items(transactionItems.itemCount) { index ->
                            transactionItems[index]?.let { transaction ->
                                SpTransactionItem(transaction, onClickAttachment)
                            }
                        }
                    }
                    // It is given the same paging items and a callback that runs
                    // fetchTransactionHistory again on the view model.
                    LazyPagingItemsApply(
                        stringResource(id = R.string.please_wait),
                        navHostController,
                        uiState().transactionItem,
                        false,
                        false,
                        R.drawable.tthistory_effect
                    ) {
                        composeViewModel.fetchTransactionHistory()
                    }
                }
            }
            // The empty message depends on its own noDataFound flow, not on the item count, and is
            // drawn in the same Box on top of any list.
            if (uiState().noDataFound.collectAsState().value) {
                NoDataFound("No transactions yet.")
            }
        }
    })
}

/**
 * Asks the view model for transaction history once per entry into composition.
 */
@Composable
fun InitDependency(composeViewModel: IBottomNavigationVM) {
    // The Unit key keeps the effect from relaunching on recomposition. Leaving the screen and
    // coming back does start a new fetch.
    LaunchedEffect(Unit) {
        composeViewModel.fetchTransactionHistory()
    }
}


/**
 * Draws one transaction as a card with four rows: title and relative time, voucher and date,
 * method and amount, and remarks. Attachment taps are reported through function.
 */
@Composable
fun SpTransactionItem(
    transaction: SpTransactionHistory.Result,
    function: (String) -> Unit
) {
    CommonCard {
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(8.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(start = 8.dp, end = 8.dp, top = 8.dp, bottom = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title column takes 80% of the row. The attachment column, when present,
                // fills the remaining width and aligns the icon to the end.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(.8f)
                ) {
                    Text(
                        text = "Payment From TripTurbo",
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color = colorResource(
                            id = R.color.colorPrimary
                        )
                    )
                    // dateCreated is force-unwrapped, so every Result passed here must carry a
                    // non-null creation date. The text is prefixed with a space.
                    Text(
                        text = " ${DateAndTimeUtils.getDurations(transaction.dateCreated!!)}",
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 12.sp,
                        color = Color.Gray
                    )
                }
                // The icon is only added when attachment has text. Both the column and the icon
                // are clickable and pass the same URL, so a tap anywhere in that area opens it.
                if (!transaction.attachment.isNullOrEmpty()) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(fraction = 1f)
                            .clickable { function(transaction.attachment.orEmpty()) },
                        horizontalAlignment = Alignment.End
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.FilePresent,
                            "attachment",
                            modifier = Modifier
                                .height(30.dp)
                                .width(30.dp)
                                .clickable { function(transaction.attachment.orEmpty()) },
                            tint = colorResource(id = R.color.colorPrimary)
                        )
                    }
                }

            }
            // Each detail row puts a label/value pair in a left column at half the row width. A
            // right column fills the remaining half with end-aligned text.
            Row(
                modifier = Modifier
                    .fillMaxWidth(fraction = 1f)
                    .padding(start = 8.dp, end = 8.dp, top = 8.dp, bottom = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(.5f),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text("VoucherNo", modifier = Modifier.fillMaxWidth(), fontSize = 16.sp)
                    // A null voucher number shows as "---" instead of an empty line.
                    Text(
                        transaction.voucherNo ?: "---",
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color.Gray
                    )
                }

                Column(
                    modifier = Modifier.fillMaxWidth(fraction = 1f)
                ) {
                    Text(
                        "Date",
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 16.sp,
                        textAlign = TextAlign.End
                    )
                    Text(
                        transaction.paidDate.toString(),
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color.Gray,
                        textAlign = TextAlign.End
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth(fraction = 1f)
                    .padding(start = 8.dp, end = 8.dp, top = 8.dp, bottom = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(.5f),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text("Payment method", modifier = Modifier.fillMaxWidth(), fontSize = 16.sp)
                    Text(
                        transaction.paymentMethod.toString(),
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color.Gray
                    )
                }

                Column(
                    modifier = Modifier.fillMaxWidth(fraction = 1f)
                ) {
                    Text(
                        "Paid Amount(NPR)",
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 16.sp,
                        textAlign = TextAlign.End
                    )
                    // A null amount is formatted as 0.0 rather than being left blank. For example,
                    // an amount of 1500 goes through FormatPrice as 1500.0.
                    Text(
                        FormatPrice.formatPrice(transaction.amount?.toDouble() ?: 0.0),
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color.Gray,
                        textAlign = TextAlign.End
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth(fraction = 1f)
                    .padding(start = 8.dp, end = 8.dp, top = 8.dp, bottom = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text("Remarks", modifier = Modifier.fillMaxWidth(), fontSize = 16.sp)
                    // remarks is converted with toString(), so the value is shown as that
                    // conversion returns it. The end padding keeps long remarks off the card edge.
                    Text(
                        transaction.remarks.toString(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 8.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color.Gray
                    )
                }
            }
        }
    }

}

@Preview()
@Composable
fun TransactionPreview() {

}
