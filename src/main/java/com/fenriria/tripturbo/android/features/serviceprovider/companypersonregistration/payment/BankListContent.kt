/*
 * Draws the payment screen's bank section: a heading and one row per bank when the bank list has
 * entries, otherwise a no-data message, and then an Add Bank button. Every read goes through the
 * uiState supplier, so each call sees the current PaymentState. The row and button callbacks are
 * action objects that write back into that same state. The collectAsState reads then show those
 * changes on the next recomposition.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.NoDataFound
import com.fenriria.tripturbo.android.component.OutlineButtonCompo

/**
 * Holds the state supplier and an Android Context, which is passed on to each BankItem.
 */
internal class BankListContent(
    private val uiState: () -> PaymentState,
    private val context: Context
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .background(colorResource(id = R.color.white)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.padding(vertical = 4.dp))

            // isNullOrEmpty treats a null list and an empty list the same way, so either one shows
            // the NoDataFound message in place of the heading and rows.
            if (uiState().bankList.collectAsState().value.isNullOrEmpty().not()){
                val list =uiState().bankList.collectAsState().value
                Text(
                    text = stringResource(id = R.string.available_bank),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
                // Each row gets remove and edit actions that are remembered against the uiState
                // supplier. The same action instances are kept across recompositions while that
                // supplier stays the same.
                list?.forEach { item->
                    BankItem(item, onRemove =  remember(uiState) { RemoveBankAction(uiState) },  onEdit = remember(uiState) { ShowEditBankDialogAction(uiState) }, context = context)
                }
            } else{
                NoDataFound(message = "No Bank Detail")
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(8.dp)
                    .clickable(onClick = ClickNoOp),
                contentAlignment = Alignment.TopStart
            ) {
                // Opening the add dialog also sets the wallet dialog's run flag to false, so only
                // the bank dialog is requested.
                OutlineButtonCompo(
                    label = "Add Bank",
                    vector = Icons.Outlined.AddCircle,
                    painter = null,
                    onClick = remember(uiState) { ShowAddBankDialogAction(uiState) },
                    fontSize = 14.sp
                )
            }
            Spacer(modifier = Modifier.padding(vertical = 4.dp))
        }
    }
}
