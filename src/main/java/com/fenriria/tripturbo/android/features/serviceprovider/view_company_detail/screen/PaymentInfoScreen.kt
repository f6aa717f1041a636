/*
 * Lists the provider's saved payout accounts, banks first and wallets after, each in its own card.
 * PaymentInfoScreen collects paymentDetailInfo from CompanyState. PaymentInfoCard supplies the
 * shared card frame, while the rows come from CompanyDetailItem. The column scrolls, since the
 * number of accounts is not fixed.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail.CompanyState

/**
 * The company's bank and wallet tab: each payout account the provider saved, with its priority.
 */
@Composable
fun PaymentInfoScreen(navHostController: NavHostController, uiState: () -> CompanyState) {
    val paymentInfo = uiState().paymentDetailInfo.collectAsState().value
    // verticalScroll lets the cards run past the screen height, and rememberScrollState keeps the
    // position across recompositions.
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.GhostWhite))
            .fillMaxWidth()
            .padding(16.dp, 8.dp, 16.dp, 0.dp)
            .verticalScroll(rememberScrollState())
    ) {
        // A null bank list draws nothing, and filterNotNull skips null entries rather than drawing
        // them as empty cards.
        paymentInfo.bankDetail?.filterNotNull()?.forEach { bank ->
            PaymentInfoCard("Bank") {
                CompanyDetailItem("Bank Name", bank.bankName)
                CompanyDetailItem("Account Holder Name", bank.accountHolderName)
                CompanyDetailItem("Account Number", bank.accountNumber)
                // Priority is turned to text; a null priority stays null and shows as an empty
                // line.
                CompanyDetailItem("Priority", bank.priority?.toString())
            }
        }
        // Wallet cards always follow all bank cards, whatever their priorities.
        paymentInfo.walletDetail?.filterNotNull()?.forEach { wallet ->
            PaymentInfoCard("Wallet") {
                CompanyDetailItem("Wallet Holder Name", wallet.walletHolderName)
                CompanyDetailItem("Wallet Id", wallet.walletId)
                CompanyDetailItem("Priority", wallet.priority?.toString())
            }
        }
    }
}

/**
 * Frames content in a rounded card under a title. The bottom padding sits in the card's modifier,
 * leaving a 10dp gap before the next card.
 */
@Composable
private fun PaymentInfoCard(title: String, content: @Composable () -> Unit) {
    Card(modifier = Modifier.clip(shape = RoundedCornerShape(10.dp)).fillMaxWidth().padding(bottom = 10.dp)) {
        Column(modifier = Modifier.padding(16.dp, 14.dp, 16.dp, 14.dp)) {
            Text(text = title, color = Color.Black, fontWeight = FontWeight.Medium, fontSize = 18.sp)
            content()
        }
    }
}
