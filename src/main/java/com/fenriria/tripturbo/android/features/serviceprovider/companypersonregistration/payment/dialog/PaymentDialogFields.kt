/*
 * Compose pieces of the payment dialog's wallet form: a heading, a field that is either free text
 * or a drop-down, and a button wrapper. The form holds no state of its own. Every value lives in
 * MutableState objects the caller passes in. The field handlers write into them, and the Edit or
 * Submit handler reads them back and reports problems through error. WalletDetailForm only
 * forwards its fifteen arguments, in the same order, to AddWalletDetailColumn and invokes the
 * result. AddWalletDetailCardContent lays the same inputs out directly as a column of fields.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.DropDownMenuCompo
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import com.fenriria.tripturbo.shared.dto.Wallet
import com.fenriria.tripturbo.shared.dto.WalletType

/**
 * The heading of a dialog page: its title, and a line of description when there is one.
 */
@Composable
fun PageIntroductionCardView(title: String, desc: String) {
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        Text(text = title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        // The description line is left out entirely when desc is empty, so a title-only heading
        // takes no extra height.
        if (desc.isNotEmpty()) Text(text = desc, fontSize = 12.sp)
    }
}

/**
 * A titled field: a drop-down of arrayList when it has items, else a text field. The picked item
 * or the typed text goes to onValueChange.
 */
@Composable
fun CustomAutoCompleteField(
    title: String,
    value: String,
    arrayList: ArrayList<String>,
    keyboardOption: KeyboardOptions = KeyboardOptions.Default,
    onValueChange: (String) -> Unit
) {
    // The list alone picks the widget. With no items the user types freely; with e.g. ["1", "2"]
    // they can only pick one of those two strings.
    if (arrayList.isEmpty()) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            label = { Text(text = title) },
            keyboardOptions = keyboardOption,
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(8.dp)
        )
    } else {
        // The drop-down's index argument is dropped, so only the item text reaches onValueChange.
        // overrideText keeps the caller's value shown in the field.
        DropDownMenuCompo(label = title, menuItems = arrayList, onSelectItem = { _, item -> onValueChange(item) }, overrideText = value)
    }
}

/**
 * Passes text on as the label of ButtonCompo, with the click action unchanged.
 */
@Composable
fun CustomButton(text: String, onClick: () -> Unit) {
    ButtonCompo(label = text, onClick = onClick)
}

/**
 * The wallet dialog's form, in its scrolling column.
 */
@Composable
fun WalletDetailForm(
    selectedWallet: MutableState<WalletType?>,
    walletNameList: ArrayList<String>?,
    accountHolderName: MutableState<String>,
    walletId: MutableState<String>,
    priority: MutableState<String>,
    arrayListPriority: ArrayList<String>,
    priorityIndex: MutableState<String>,
    isEdit: Boolean,
    walletName: MutableState<String>,
    walletList: ArrayList<WalletType>?,
    localFocusManager: FocusManager,
    error: MutableState<String>,
    onEdit: (Wallet, Wallet) -> Unit,
    bank: Wallet?,
    onSubmit: (Wallet) -> Unit
) {
    // The trailing () calls the object that AddWalletDetailColumn returns, so the arguments must
    // stay in this order for each state to reach its field.
    AddWalletDetailColumn(
        selectedWallet, walletNameList, accountHolderName, walletId, priority, arrayListPriority,
        priorityIndex, isEdit, walletName, walletList, localFocusManager, error, onEdit, bank, onSubmit
    )()
}

/**
 * The wallet fields: wallet type, holder name, wallet id and priority, then Edit or Submit.
 */
@Composable
fun AddWalletDetailCardContent(
    selectedWallet: MutableState<WalletType?>,
    walletNameList: ArrayList<String>?,
    accountHolderName: MutableState<String>,
    walletId: MutableState<String>,
    priority: MutableState<String>,
    arrayListPriority: ArrayList<String>,
    priorityIndex: MutableState<String>,
    isEdit: Boolean,
    walletName: MutableState<String>,
    walletList: ArrayList<WalletType>?,
    localFocusManager: FocusManager,
    error: MutableState<String>,
    onEdit: (Wallet, Wallet) -> Unit,
    bank: Wallet?,
    onSubmit: (Wallet) -> Unit
) {
    Column(modifier = Modifier.padding(8.dp)) {
        // The error line is always laid out above the heading, so whatever a submit handler writes
        // to error.value shows in red on the next recomposition.
        Text(text = error.value, color = Color.Red, modifier = Modifier.fillMaxWidth())
        PageIntroductionCardView(title = "Wallet Detail", desc = "")
        // The selection handler gets walletName, selectedWallet and walletList, and the field
        // shows walletName.value, so what the handler writes there is what the user sees.
        DropDownMenuCompo(
            label = "Wallet", menuItems = walletNameList,
            onSelectItem = WalletSelectionHandler(walletName, selectedWallet, walletList),
            overrideText = walletName.value, textFieldValueChange = WalletTypeChangedLogger()
        )
        // Pressing Next on the keyboard runs an action built on localFocusManager rather than
        // submitting the form.
        OutlinedTextFieldCompo(
            placeholderText = "Wallet Holder Name", value = accountHolderName.value,
            imageVector = Icons.Outlined.Person, onValueChanged = AccountHolderNameChanged(accountHolderName),
            keyboardActions = KeyboardActions(onNext = MoveFocusDownAfterHolderAction(localFocusManager))
        )
        // Wallet ids are typed on a number keyboard but stored as text in walletId.
        OutlinedTextFieldCompo(
            placeholderText = "Wallet Id", value = walletId.value,
            imageVector = Icons.Outlined.Person, onValueChanged = AccountNumberChanged(walletId),
            keyboardType = KeyboardType.Number,
            keyboardActions = KeyboardActions(onNext = MoveFocusDownAction(localFocusManager))
        )
        // Picking a priority updates both priority, which the field shows, and priorityIndex,
        // which both submit handlers also receive.
        DropDownMenuCompo(
            label = "Priority", menuItems = arrayListPriority,
            onSelectItem = PrioritySelected(priority, priorityIndex), overrideText = priority.value
        )
        // isEdit picks the action, and both actions read the same field states and error. Edit
        // also gets bank and onEdit, which takes two Wallets, while Submit gets only onSubmit.
        if (isEdit) {
            CustomButton(text = "Edit", onClick = WalletDetailSubmitAction(walletName, error, accountHolderName, walletId, priority, selectedWallet, priorityIndex, onEdit, bank))
        } else {
            CustomButton(text = "Submit", onClick = AddWalletDetailSubmit(walletName, error, accountHolderName, walletId, priority, selectedWallet, priorityIndex, onSubmit))
        }
    }
}
