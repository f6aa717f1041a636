/*
 * Shows a full-screen dialog for adding or editing a wallet. It keeps each form field in
 * remembered mutable state and passes those states, together with the callbacks, to
 * WalletDetailForm. When bank is supplied, its values are copied into the fields before the dialog
 * is drawn. The dialog is composed only while isDialogOpen is true, but the remembered state
 * belongs to AddWalletDetail itself. Tapping anywhere on the dialog surface clears focus.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.PaymentState
import com.fenriria.tripturbo.shared.dto.Wallet
import com.fenriria.tripturbo.shared.dto.WalletType

@Composable
fun AddWalletDetail(
    isDialogOpen: Boolean,
    onDismiss: () -> Unit,
    onSubmit: (Wallet) -> Unit,
    arrayListPriority: ArrayList<String>,
    bank: Wallet?,
    onEdit: (Wallet, Wallet) -> Unit,
    isEdit: Boolean,
    walletList: ArrayList<WalletType>?,
    walletNameList: ArrayList<String>?,
    selectedArrayListPriority: List<String>?,
    uiState: () -> PaymentState
) {

    // Each field is a MutableState object rather than a plain value, so WalletDetailForm can write
    // to it and trigger recomposition.
    var walletName = remember { mutableStateOf("") }

    var selectedWallet = remember { mutableStateOf<WalletType?>(null) }

    var accountHolderName = remember { mutableStateOf("") }
    var walletId = remember { mutableStateOf("") }

    var priority = remember { mutableStateOf("") }

    // Nothing in this function writes priorityIndex, so it starts empty.
    var priorityIndex = remember { mutableStateOf("") }

    var error = remember { mutableStateOf("") }

    // While bank is non-null, this block runs on every recomposition and writes bank's values back
    // into the form state each time. A bank.walletName that is not numeric, or that matches no
    // walletList id, leaves selectedWallet null.
    if (bank != null) {
        var walletPriority = ""
        // Codes "1", "2" and "3" map to labels. Any other code leaves the label blank; for
        // example, "4" gives "", which the submit check later treats as an unselected priority.
        when (bank.priority!!) {
            "1" -> walletPriority = "High"
            "2" -> walletPriority = "Medium"
            "3" -> walletPriority = "Low"

        }

        // Null names become empty strings so the text fields always get text.
        walletName.value = bank.walletName ?: ""
        accountHolderName.value = bank.walletHolderName ?: ""
        walletId.value = bank.walletId.toString()
        priority.value = walletPriority

        // The stored wallet name holds the id of its wallet type
        selectedWallet.value =
            walletList?.firstOrNull { walletType -> walletType.id == bank.walletName?.toIntOrNull() }
    }

    if (isDialogOpen) {
        // With usePlatformDefaultWidth off, the dialog is not limited to the platform width, so
        // fillMaxSize below can cover the whole window.
        val properties = DialogProperties(
            dismissOnBackPress = true, dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )

        // Back press and outside clicks both end up here, so onDismiss is the single close path.
        Dialog(
            onDismissRequest = {

                onDismiss()
            },
            properties = properties
        ) {
            // Read inside the Dialog so the focus manager belongs to the dialog's own window.
            val localFocusManager = LocalFocusManager.current
            Surface(
                modifier = Modifier.fillMaxSize().pointerInput(Unit) {
                    // A tap on empty space clears focus; force = true clears it even if the
                    // focused field would otherwise keep it.
                    detectTapGestures(
                        onTap = {
                            localFocusManager.clearFocus(true)
                        }
                    )
                },
                shape = RoundedCornerShape(5.dp),
                color = Color.White
            ) {
                // The arguments are positional, so their order must match WalletDetailForm's
                // parameter list exactly.
                WalletDetailForm(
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
