/*
 * Shows a full-screen dialog with the details of one transaction, drawn only while showDialogue is
 * true. A top bar sits above a centred card that TransactionDetailContent fills with label and
 * value rows built by ItemData, each null field shown as empty text. Every dismissal goes through
 * onClickCancel, so the caller must set the flag to false to hide the dialog.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.shared.dto.customer.PaginatedTransactionHistory

@Composable
 fun TransactionDetailDialog(showDialogue :Boolean, onClickCancel: ()-> Unit, history: PaginatedTransactionHistory.Result){
  if(showDialogue)
  {
   Dialog(
    onDismissRequest = {
     onClickCancel.invoke()
    },
    properties = DialogProperties(
     dismissOnBackPress = true,
     dismissOnClickOutside = false,
     usePlatformDefaultWidth = false
    )
   ) {
    Column(
     modifier = Modifier
      .fillMaxSize()
      .background(colorResource(id = R.color.white))
    ) {


     com.fenriria.tripturbo.android.component.TopBar(
      text = "Payment Detail",
      showPdfButton = (history.status=="Completed"),
      ticketUrl = history.invoiceUrl
     )


     Box(
      modifier = Modifier
       .fillMaxWidth()
       .background(Color.White)
     ) {
      CommonCard(
       modifier = Modifier.align(Alignment.Center)
      ) {
      TransactionDetailContent(history)
      }
     }
    }
   }
  }
 }

@Composable
fun ItemData(title:String, data:String){
    Row(modifier = Modifier.fillMaxWidth(1f).padding(vertical = 4.dp)) {


        // The label takes 30% of the row and the bold value fills the rest, so long values wrap in
        // their own column.
        Text(text = title, modifier = Modifier.fillMaxWidth(0.3f), fontSize = 12.sp, textAlign = TextAlign.Start)
        Text(
            text = data, modifier = Modifier.fillMaxWidth(1f), fontSize = 12.sp, fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
    }
}

/**
 * The rows of one transaction: what it paid for, the amounts, the method and the status.
 */
@Composable
fun TransactionDetailContent(history: PaginatedTransactionHistory.Result) {
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        ItemData("Transaction Id", history.txnId ?: "")
        // Activity provider details come first, then domestic airlines, with null entries dropped
        // and the rest joined by commas. For example, activities "A" and "B" with airline "C" give
        // "A, B, C".
        ItemData("Paid For", (history.paidFor?.activity?.mapNotNull { it.providerDetails }.orEmpty() +
                history.paidFor?.domestic?.mapNotNull { it.airline }.orEmpty()).joinToString())
        ItemData("Date", history.dateCreated ?: "")
        // The readable method name wins, and the raw paymentMethod is used only when the name is
        // null.
        ItemData("Payment Method", history.paymentMethodName ?: history.paymentMethod ?: "")
        ItemData("Amount", "${history.currency ?: ""} ${history.paidAmount ?: ""}")
        ItemData("Tax", history.tax ?: "")
        ItemData("Discount", history.discount ?: "")
        ItemData("Total", "${history.currency ?: ""} ${history.totalAmount ?: ""}")
        ItemData("Status", history.status ?: "")
    }
}
