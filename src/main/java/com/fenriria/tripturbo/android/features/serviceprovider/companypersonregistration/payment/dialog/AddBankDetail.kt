/*
 * Shows a full-screen Compose dialog for entering a bank name, account holder name, account number
 * and priority, then builds a Bank from them. Each field lives in remembered state and is filled
 * from the given bank whenever one is passed. The button checks the fields in a fixed order and
 * shows the first problem in red text at the top. If every field is filled, the new Bank goes to
 * onSubmit, or in edit mode to onEdit together with the original bank.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.PaymentState
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.Priority
import com.fenriria.tripturbo.shared.dto.serviceprovider.Bank

import java.util.ArrayList

/**
 * isEdit picks which button and callback are used; in edit mode bank must be non-null because the
 * edit branch dereferences it with !!. menuItems supplies bank-name suggestions and
 * arrayListPriority supplies the priority choices.
 */
@Composable
fun AddBankDetail(
    isDialogOpen: Boolean,
    onDismiss: () -> Unit,
    onSubmit: (Bank) -> Unit,
    onEdit: (Bank,Bank) -> Unit,
    menuItems: ArrayList<String>,
    arrayListPriority: ArrayList<String>,
    bank: Bank?,
    isEdit: Boolean,
    uistate: () -> PaymentState,
    items: ArrayList<Priority>
) {
    // The state is remembered at this function's level, not inside the Dialog, so values stay
    // while the dialog is closed and reopened; nothing here clears them after a submit.
    var bankName by remember { mutableStateOf("") }
    var accountHolderName by remember { mutableStateOf("") }
    var accountNumber by remember { mutableStateOf("") }
    var priority by remember { mutableStateOf("") }
    // priorityIndex holds the priority code written into Bank.priority, for example "2", while
    // priority holds the visible label.
    var priorityIndex by remember { mutableStateOf("") }
    var error by remember { mutableStateOf("") }
    // These assignments run during composition, so each time this function recomposes with a
    // non-null bank, the fields are set to that bank's values again.
    if (bank!=null){
        // Maps the stored codes "1", "2" and "3" to labels. Any other code gives an empty label,
        // so the button shows "Please Select Priority" until a choice is made. A null priority
        // throws here.
        val state = when (bank.priority!!) {
            "1" -> "High"
            "2" -> "Medium"
            "3" -> "Low"
            else -> ""
        }

        bankName = bank.bankName?:""
        accountHolderName = bank.accountHolderName?:""
        // The number is kept as text for the field and turned back into a Long by toLong when the
        // button is pressed.
        accountNumber = bank.accountNumber.toString()
        priority = state
        priorityIndex = bank.priority!!
    }

    if (isDialogOpen) {
        // A back press or a tap outside both call onDismiss. Turning off usePlatformDefaultWidth
        // lets the Surface fill the whole screen.
        Dialog(
            onDismissRequest = { onDismiss.invoke() },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = false
            )
        ) {
            val focusManager = LocalFocusManager.current
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // A tap on any empty part of the dialog forces focus off the text fields.
                        detectTapGestures(
                            onTap = { focusManager.clearFocus(true) }
                        )
                    },
                shape = RoundedCornerShape(5.dp),
                color = Color.White
            ) {
                Box(
                    modifier = Modifier
                        .padding(10.dp)
                        .fillMaxSize()
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        Column() {
                            // The error text starts empty and is only ever overwritten, so an old
                            // message stays until another check sets a new one.
                            Text(text = error, color = Color.Red, modifier = Modifier.fillMaxWidth())
                            PageIntroductionCardView(
                                title = stringResource(id = R.string.bank_detail),
                                desc = ""
                            )
                            CustomAutoCompleteField(
                                title = stringResource(id = R.string.bank_name),
                                value = bankName,
                                arrayList = menuItems
                            ) { bankName = it }
                            CustomAutoCompleteField(
                                title = stringResource(id = R.string.account_holder_name),
                                value = accountHolderName,
                                arrayList = arrayListOf()
                            ) { accountHolderName = it }
                            // The numeric keyboard does not guarantee digits. Text such as "12a",
                            // or a value above Long.MAX_VALUE, makes toLong throw, and the catch
                            // block then shows the generic message.
                            CustomAutoCompleteField(
                                title = stringResource(id = R.string.account_number),
                                value = accountNumber,
                                arrayList = arrayListOf(),
                                keyboardOption = KeyboardOptions(keyboardType = KeyboardType.Number)
                            ) { accountNumber = it }
                            CustomAutoCompleteField(
                                title = stringResource(id = R.string.priority),
                                value = priority,
                                arrayList = arrayListPriority
                            ) {
                                priority = it
                                // Priority codes are 1-based positions in the priority list
                                priorityIndex = (arrayListPriority.indexOf(it) + 1).toString()
                            }

                        }
                        if (isEdit){
                            CustomButton(text = "Edit") {
                                try {
                                    // Conditions are tested top to bottom and only the first match
                                    // is reported. For example, if both the bank and the holder
                                    // name are empty, only "Please Select Bank" is shown.
                                    when {
                                        bankName.isEmpty() -> error = "Please Select Bank"
                                        accountHolderName.isEmpty() -> error =
                                            "Please add Account Holder Name"
                                        accountNumber.isEmpty() -> error =
                                            "Please add Account Number"
                                        priority.isEmpty() -> error = "Please Select Priority"
                                        else -> {
                                            val bankNew = Bank(
                                                accountNumber = accountNumber.toLong(),
                                                bankName = bankName,
                                                accountHolderName = accountHolderName,
                                                priority = priorityIndex
                                            )
                                            // The original bank is passed along with the new one
                                            // so the caller can tell which entry to replace.
                                            onEdit.invoke(bank!!,bankNew)
                                        }
                                    }
                                } catch (ex: Exception) {
                                    // Any exception in the branch lands here, including a failed
                                    // toLong, a null bank, or an exception thrown by onEdit
                                    // itself.
                                    error = "Please Add All detail "
                                }
                            }
                        }else{
                            // This uses the same checks as the edit branch; only the callback
                            // differs.
                            CustomButton(text = stringResource(id = R.string.submit)) {
                                try {
                                    when {
                                        bankName.isEmpty() -> error = "Please Select Bank"
                                        accountHolderName.isEmpty() -> error =
                                            "Please add Account Holder Name"
                                        accountNumber.isEmpty() -> error =
                                            "Please add Account Number"
                                        priority.isEmpty() -> error = "Please Select Priority"
                                        else -> {
                                            val bankNew = Bank(
                                                accountNumber = accountNumber.toLong(),
                                                bankName = bankName,
                                                accountHolderName = accountHolderName,
                                                priority = priorityIndex
                                            )
                                            // The dialog does not close itself; it stays open
                                            // until the caller sets isDialogOpen to false.
                                            onSubmit.invoke(bankNew)

                                        }
                                    }
                                } catch (ex: Exception) {
                                    error = "Please Add All detail "
                                }
                            }
                        }

                    }
                }
            }
        }
    }
}
