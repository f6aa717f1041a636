/*
 * Lays out the wallet detail form's outer frame: a full-size, 8 dp padded column that scrolls
 * vertically and keeps clear of the keyboard and status bar, holding a single card. The class
 * keeps no state of its own. Every MutableState, list and callback given to its constructor goes
 * on to AddWalletDetailCardContent, so the caller owns the form state and the card content reads
 * and writes it. It is rendered by calling the instance from a composable.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp

import com.fenriria.tripturbo.shared.dto.Wallet
import com.fenriria.tripturbo.shared.dto.WalletType

class AddWalletDetailColumn(
    private val selectedWallet:MutableState<WalletType?>,
    private val walletNameList:ArrayList<String>?,
    private val accountHolderName:MutableState<String>,
    private val walletId:MutableState<String>,
    private val priority:MutableState<String>,
    private val arrayListPriority:ArrayList<String>,
    private val priorityIndex:MutableState<String>,
    private val isEdit:Boolean,
    private val walletName:MutableState<String>,
    private val walletList:ArrayList<WalletType>?,
    private val localFocusManager:FocusManager,
    private val error:MutableState<String>,
    private val onEdit:(Wallet,Wallet)->Unit,
    private val bank:Wallet?,
    private val onSubmit:(Wallet)->Unit
) {

    /**
     * This must run inside composition. rememberScrollState keeps the scroll offset across
     * recompositions of this call site.
     */
    @Composable
    operator fun invoke() {
        // The insets are applied before verticalScroll, so the scroll viewport sits inside the
        // padding, keyboard and status bar areas, and only the content inside it scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp)
                .imePadding()
                .statusBarsPadding()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Card {
                // The arguments are passed by position in the constructor's order, so adding or
                // reordering a field means changing this call to match.
                AddWalletDetailCardContent(
                    selectedWallet,
                    walletNameList,
                    accountHolderName,
                    walletId,
                    priority,
                    arrayListPriority,
                    priorityIndex,
                    isEdit,
                    walletName,
                    walletList,
                    localFocusManager,
                    error,
                    onEdit,
                    bank,
                    onSubmit
                )
            }
        }
    }
}
