/*
 * Composable content for the wallet section of the payment screen. It reads the wallet list from
 * the current PaymentState and shows either a no-data message or a titled list of WalletItem rows.
 * An Add Wallet button is always shown at the bottom. Every callback it wires in is built from the
 * same PaymentState supplier.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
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
import com.fenriria.tripturbo.android.vm.CommonState

/**
 * Holds a supplier rather than a state, so each composition reads whatever PaymentState the
 * supplier returns at that moment.
 */
internal class WalletListContent(private val uiState : () -> PaymentState,private val context:Context, val commonState: CommonState) : @Composable () -> Unit {
    @Composable
    override fun invoke() {

        Column(
            modifier = Modifier.background(colorResource(R.color.white)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.padding(vertical = 4.dp))

            // collectAsState subscribes this composable to walletList, so every new list value
            // recomposes the section.
            val banks = uiState().walletList.collectAsState().value
            // A null list and an empty list both take the placeholder branch, so zero wallets
            // shows "No Wallet Detail".
            if (banks.isNullOrEmpty()) {
                NoDataFound("No Wallet Detail")
            } else {
                val banks = uiState().walletList.collectAsState().value
                // Reached only with a non-empty list, so the title appears only when at least one
                // wallet exists.
                banks?.let { bankList ->
                    Text(
                        text = stringResource(R.string.available_wallet),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                    // One WalletItem per wallet, in list order. The edit and remove callbacks are
                    // remembered with uiState as the key, so they are rebuilt only when a
                    // different supplier is passed.
                    bankList.forEach { bank ->
                        WalletItem(
                            bank,
                            onEdit = remember(uiState) { SwitchToWalletDialogAction(uiState) },
                            onRemove = remember(uiState) { RemoveWalletAction(uiState) }, context = context, commonState = commonState
                        )
                    }
                }
            }

            // Taps on the padded row around the button run the no-op handler.
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(8.dp)
                    .clickable(onClick = EmptyClickAction),
                contentAlignment = Alignment.TopStart
            ) {
                // The button swaps the bank-add dialog for the wallet-add dialog through
                // ShowWalletDialogAction.
                OutlineButtonCompo(
                    label = "Add Wallet",
                    vector = Icons.Outlined.AddCircle,
                    painter = null,
                    onClick = remember(uiState) { ShowWalletDialogAction(uiState) }, fontSize = 14.sp
                )
            }
        }
    }

}
