/*
 * Draws the scrollable body of the bank-detail dialog as a full-size column holding one card,
 * whose content comes from AddBankDetailCardContent. The class only holds the dialog's states,
 * option lists, focus manager, edit flag, existing bank and callbacks, and hands all of them on
 * unchanged in a single call. The caller owns the MutableState values, so edits made inside the
 * card recompose this body and stay visible to the caller.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp

import com.fenriria.tripturbo.shared.dto.serviceprovider.Bank

// Corpo rolável do diálogo, com o cartão dos dados bancários.
internal class AddBankDetailBody(
    private val error: MutableState<String>,
    private val bankName: MutableState<String>,
    private val menuItems: ArrayList<String>,
    private val accountHolderName: MutableState<String>,
    private val accountNumber: MutableState<String>,
    private val priority: MutableState<String>,
    private val arrayListPriority: ArrayList<String>,
    private val priorityIndex: MutableState<String>,
    private val isEdit: Boolean,
    private val localFocusManager: FocusManager,
    private val onEdit: (Bank, Bank) -> Unit,
    private val bank: Bank?,
    private val onSubmit: (Bank) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The inset paddings come before verticalScroll, so the scrollable area shrinks above the
        // keyboard and below the status bar instead of scrolling underneath them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp)
                .imePadding()
                .statusBarsPadding()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Card {
                // The arguments are positional, so their order must match the parameter list of
                // AddBankDetailCardContent exactly. Several neighbouring arguments share the type
                // MutableState<String>, so swapping them would still compile.
                AddBankDetailCardContent(
                    error, bankName, menuItems, accountHolderName, accountNumber, priority,
                    arrayListPriority, priorityIndex, isEdit, localFocusManager, onEdit, bank,
                    onSubmit,
                )
            }
        }
    }
}
