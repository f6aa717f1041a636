/*
 * Draws the payment-detail step of company/person registration: a scrolling list of bank and
 * wallet entries, add and edit dialogs for each, and a submit button. PaymentDetailScreen collects
 * the nested state flows of PaymentVM and CommonVM, then hands them to ManageScreenState for
 * overlays (progress, error, navigation, dialogs) and to ScaffoldScreen for the page body. Each
 * overlay is driven by a state object whose run flag is true while it shows. Callbacks hide an
 * overlay by writing a false-run object back into the same MutableStateFlow, which recomposes the
 * screen without it. InitDependency loads the bank and wallet-type lookups that the dialogs and
 * wallet rows read from CommonState.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.DropDownMenuOptionCompo
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.common.DataDependency
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.generalquestion.GeneralQuestionActivity
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog.AddBankDetail
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog.AddWalletDetail
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationActivity
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.android.vm.CommonState
import com.fenriria.tripturbo.android.vm.CommonVM
import com.fenriria.tripturbo.shared.dto.Wallet
import com.fenriria.tripturbo.shared.dto.serviceprovider.Bank
import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * Entry composable for the payment step, taking the navigation controller and both view models
 * from the caller.
 */
@Composable
fun PaymentDetailScreen(
    navHostController: NavHostController,
    viewModel: PaymentVM,
    commonVM: CommonVM
) {
    val context = LocalContext.current
    // Each inner flow is collected separately, so a change to any one flag recomposes this
    // function and re-runs ManageScreenState with the new value.
    val uiState by viewModel.uiStateUI.collectAsState()
    val isLoading by uiState.isLoading.collectAsState()
    val isError by uiState.isError.collectAsState()
    val isShowBankDialog by uiState.isShowBankAddDialog.collectAsState()
    val isShowWalletDialog by uiState.isShowWalletAddDialog.collectAsState()
    val commonUiState by commonVM.uiStateUI.collectAsState()
    val routeToServiceAndInventory by uiState.routeToServiceAndInventory.collectAsState()

    // System back leaves registration entirely: it starts BottomNavigationActivity, then finishes
    // the host activity if getActivity resolves one from the context; if it returns null, only the
    // new activity starts.
    BackHandler {
        context.startActivity(Intent(context, BottomNavigationActivity::class.java))
        context.getActivity()?.finish()
    }

    // Triggers the one-time lookup loads before the overlays and body are emitted.
    InitDependency(commonUiState, commonVM)

    // uiState and commonUiState go in as lambdas, so callbacks created inside the dialogs read the
    // state holder current at click time rather than the one captured at this composition. The
    // last argument is the IPaymentVM that receives add and submit events.
    ManageScreenState(
        context = context,
        uiState = { uiState },
        commonUiState = { commonUiState },
        isLoading = isLoading,
        isError = isError,
        isShowBankDialog = isShowBankDialog,
        isShowWalletDialog = isShowWalletDialog,
        navHostController = navHostController,
        isRouteToServiceAndInventory = routeToServiceAndInventory,
        viewModel.composeViewModel
    )
    // Emitted after ManageScreenState in the same composition, so both the body and any active
    // overlay are part of the screen.
    ScaffoldScreen(
        context,
        navHostController,
        { uiState },
        commonUiState,
        viewModel.composeViewModel
    )
}

@Composable
private fun ScaffoldScreen(
    context: Context,
    navHostController: NavHostController,
    uiState: () -> PaymentState,
    commonUiState: CommonState,
    viewModel: IPaymentVM
) {
    // Scaffold supplies insets as paddingValues, and the Box applies them so the content is not
    // drawn under the scaffold's own areas.
    Scaffold { paddingValues: PaddingValues ->
        Box(modifier = Modifier.padding(paddingValues = paddingValues)) {
            // Vertical scroll plus imePadding keeps the lower cards and the submit button
            // reachable when the keyboard is open.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxSize()
                    .background(colorResource(id = R.color.my_background_color))
                    .padding(8.dp)
                    .imePadding()
            ) {
                Text(
                    text = stringResource(id = R.string.payment_info),
                    color = Color.Red,
                    fontSize = 12.sp
                )
                // BankListContent returns a composable lambda that is invoked immediately inside
                // the card; WalletListContent below is used the same way.
                CommonCard {
                    BankListContent(uiState, context)()
                }
                CommonCard {
                    WalletListContent(uiState, context, commonUiState)()
                }
                // The submit button depends only on bankList: with a null or empty bank list and,
                // say, two wallets, no button is shown. One or more banks is enough to show it,
                // whatever the wallet list holds.
                val bankList by uiState().bankList.collectAsState()
                if (!bankList.isNullOrEmpty()) {
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp)) {
                        // Submission is delegated to eventOnSubmit; any navigation that follows
                        // arrives through the routeToServiceAndInventory flow handled in
                        // ManageScreenState.
                        ButtonCompo(label = "Submit Payment Detail",
                            onClick = {
                                viewModel.eventOnSubmit()
                            })
                        Spacer(modifier = Modifier.padding(vertical = 16.dp))
                    }
                }
            }
        }
    }
}

/**
 * Renders one wallet card with holder, number and priority. Remove and edit are reported to the
 * caller through callbacks, and the caller owns the list.
 */
@Composable
fun WalletItem(
    bank: Wallet,
    onRemove: (Wallet) -> Unit,
    onEdit: (Wallet) -> Unit,
    context: Context,
    commonState: CommonState
) {
    // Priority codes map as "1" to High, "2" to Medium and "3" to Low; any other code, such as
    // "4", shows an empty label. priority must be non-null, because the !! operator throws a
    // NullPointerException otherwise.
    val priority = when (bank.priority!!) {
        "1" -> {
            "High"

        }

        "2" -> {
            "Medium"

        }

        "3" -> {
            "Low"

        }

        else -> ""
    }
    CommonCard {
        Column(modifier = Modifier.padding(8.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Column(modifier = Modifier.fillMaxWidth(0.85f)) {
                    Text("Wallet name ", fontSize = 12.sp, textAlign = TextAlign.Start)
                    // The display name comes from matching walletName, parsed as an Int, against
                    // the ids in eWalletTypeList. For example, walletName "3" shows the entry
                    // whose id is 3. A non-numeric walletName, a missing id or a null list yields
                    // null, and the row then shows only a space.
                    val name =
                        commonState.eWalletTypeList?.collectAsState()?.value?.firstOrNull { it.id == bank.walletName?.toIntOrNull() }?.name
                    Text(
                        name.orEmpty() + " ",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Start
                    )
                }
                // The menu shows only "Remove", at index 0.
                DropDownMenuOptionCompo(arrayListOf("Remove"), onSelectItem = { index, _ ->
                    when (index) {
                        0 -> {
                            onRemove(bank)
                        }

                        1 -> {
                            onEdit(bank)
                        }

                        else -> {
                        }
                    }
                })
            }
            Spacer(modifier = Modifier.padding(vertical = 4.dp))
            Text("Wallet Holder", fontSize = 12.sp, textAlign = TextAlign.Start)
            Text(
                bank.walletHolderName.orEmpty() + " ",
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.padding(vertical = 4.dp))
            Text("Wallet Number ", fontSize = 12.sp, textAlign = TextAlign.Start)
            Text(
                text = "${bank.walletId ?: ""} ",
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.padding(vertical = 4.dp))
            Text("Priority", fontSize = 12.sp, textAlign = TextAlign.Start)
            Text(
                priority + " ",
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start
            )
        }
    }
}

/**
 * Renders one bank card with bank name, holder, account number and priority, reporting remove and
 * edit through callbacks.
 */
@Composable
fun BankItem(bank: Bank, onRemove: (Bank) -> Unit, onEdit: (Bank) -> Unit, context: Context) {
    // Same code-to-label mapping as WalletItem: "1", "2" and "3" map to High, Medium and Low,
    // anything else maps to an empty string, and a null priority throws.
    val priority = when (bank.priority!!) {
        "1" -> {
            "High"

        }

        "2" -> {
            "Medium"

        }

        "3" -> {
            "Low"

        }

        else -> ""
    }
    CommonCard {
        Column(modifier = Modifier.padding(8.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Column(modifier = Modifier.fillMaxWidth(0.85f)) {
                    Text("Bank name ", fontSize = 12.sp, textAlign = TextAlign.Start)
                    Text(
                        bank.bankName.orEmpty() + " ",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Start
                    )
                }
                // The menu shows only "Remove", at index 0.
                DropDownMenuOptionCompo(arrayListOf("Remove"), onSelectItem = { index, _ ->
                    when (index) {
                        0 -> {
                            onRemove(bank)
                        }

                        1 -> {
                            onEdit(bank)
                        }

                        else -> {}
                    }
                })
            }
            Spacer(modifier = Modifier.padding(vertical = 4.dp))
            Text("Account Holder", fontSize = 12.sp, textAlign = TextAlign.Start)
            Text(
                bank.accountHolderName.orEmpty() + " ",
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.padding(vertical = 4.dp))
            Text("Account Number ", fontSize = 12.sp, textAlign = TextAlign.Start)
            Text(
                text = "${bank.accountNumber ?: ""} ",
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.padding(vertical = 4.dp))
            Text("Priority", fontSize = 12.sp, textAlign = TextAlign.Start)
            Text(
                priority + " ",
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start
            )
        }
    }
}

/**
 * Emits the overlays for the current state values. Each null state or run == false emits nothing
 * for that overlay, so several overlays can appear together if several flags are true.
 */
@Composable
private fun ManageScreenState(
    context: Context,
    uiState: () -> PaymentState,
    commonUiState: () -> CommonState,
    isLoading: ScreenState.LOADING?,
    isError: ScreenState.ERROR?,
    isShowBankDialog: PaymentScreenState.ShowBankAddDialog?,
    isShowWalletDialog: PaymentScreenState.ShowWalletAddDialog?,
    navHostController: NavHostController,
    isRouteToServiceAndInventory: PaymentState.GoToServiceAndInventory?,
    viewModel: IPaymentVM
) {
    // The progress overlay stays in composition for as long as the loading state keeps run true.
    isLoading?.let {
        if (it.run) {
            ProgressScreen(navHostController, stringResource(id = R.string.sending_request))
        }
    }
    // The error message is logged and then shown in a dialog. OK writes ERROR(false) back to the
    // flow, which removes the dialog on the next recomposition, and Cancel changes nothing.
    isError?.let {
        if (it.run) {
            val errorMessage = it.error
            AppLogger.log(
                "show error message : $errorMessage"
            )
            DialogMessage(it.run, "$errorMessage", onClickOK = {
                uiState().isError.value = ScreenState.ERROR(false)
            }, onClickCancel = {
            })
        }
    }
    isRouteToServiceAndInventory?.let {
        if (it.run) {
            // LaunchedEffect(Unit) runs once while this branch stays composed. It opens
            // GeneralQuestionActivity, finishes the host activity, and then resets the flag to
            // false so a later recomposition does not launch the activity again.
            LaunchedEffect(Unit) {
                context.startActivity(
                    Intent(
                        context,
                        GeneralQuestionActivity::class.java
                    )
                )
                context.getActivity()?.finish()
                uiState().routeToServiceAndInventory.value =
                    PaymentState.GoToServiceAndInventory(false)
            }

        }
    }
    // Bank add/edit dialog, fed by the bank combo from CommonState and the priority lists from
    // PaymentState. Dismiss, add and update each clear both dialog flags, so closing this dialog
    // also hides any wallet dialog.
    isShowBankDialog?.let { bankEvent ->
        if (bankEvent.run) {
            val bankDropdownList = commonUiState().bankListCombo.collectAsState().value
            val priorityList = uiState().priorityList.collectAsState().value
            AddBankDetail(bankEvent.run, {
                uiState().isShowBankAddDialog.value =
                    PaymentScreenState.ShowBankAddDialog(false)
                uiState().isShowWalletAddDialog.value =
                    PaymentScreenState.ShowWalletAddDialog(false)

            }, {
                // New banks are handed to the view model; only edits are applied directly to the
                // state list below.
                viewModel.addBankDetail(it)
                uiState().isShowBankAddDialog.value =
                    PaymentScreenState.ShowBankAddDialog(false)
                uiState().isShowWalletAddDialog.value =
                    PaymentScreenState.ShowWalletAddDialog(false)

            }, {old,new->
                val bankList = uiState().bankList.value?.toMutableList()
                bankList?.remove(old)
                if (bankList != null) {
                    // Worked example: the list is [A with priority 1, B with priority 2] and A is
                    // edited to priority 2. After A is removed, B already has 2, so a toast is
                    // shown and nothing is written back, leaving A unchanged. Editing A to
                    // priority 3 instead stores [B, A'], with the edited entry moved to the end.
                    if (bankList.any { it.priority == new.priority }){
                        ToastUtils.showToastMessage(context,"This Priority Type Detail already added")
                    }else{
                        bankList.add(new)
                        uiState().bankList.value =bankList
                    }
                }

                // The three-argument form is used on update, while dismiss and add use the
                // one-argument form.
                uiState().isShowBankAddDialog.value =
                    PaymentScreenState.ShowBankAddDialog(false,null,false)
                uiState().isShowWalletAddDialog.value =
                    PaymentScreenState.ShowWalletAddDialog(false)
            }, bankDropdownList ?: arrayListOf(), priorityList, bankEvent.bank, bankEvent.isEdit,uiState,uiState().priorityItems.collectAsState().value)
        }
    }
    // Wallet add/edit dialog, fed by the priority lists from PaymentState and by the wallet-type
    // list and combo from CommonState.
    isShowWalletDialog?.let { bankEvent ->
        if (bankEvent.run) {
            val priorityList = uiState().priorityList.collectAsState().value
            val selectedPriority = uiState().selectedPriorityList.collectAsState().value
            AddWalletDetail(
                bankEvent.run,
                {
                    uiState().isShowBankAddDialog.value =
                        PaymentScreenState.ShowBankAddDialog(false)
                    uiState().isShowWalletAddDialog.value =
                        PaymentScreenState.ShowWalletAddDialog(false)

                }, {
                    // New wallets go to the view model, and both dialog flags are then cleared.
                    viewModel.addWalletDetail(it)
                    uiState().isShowBankAddDialog.value =
                        PaymentScreenState.ShowBankAddDialog(false)
                    uiState().isShowWalletAddDialog.value =
                        PaymentScreenState.ShowWalletAddDialog(false)
                }, priorityList, bankEvent.bank, { old, new ->
                    val walletList = uiState().walletList.value?.toMutableList()
                    walletList?.remove(old)
                    if (walletList != null) {
                        // A priority clash here is only logged, with no toast. As with banks, the
                        // stored list is left as it was, so the edited wallet keeps its old
                        // values.
                        if (walletList.any { it.priority == new.priority }) {
                            AppLogger.log("error")
                        } else {
                            walletList.add(new)
                            uiState().walletList.value = walletList
                        }
                    }

                    uiState().isShowBankAddDialog.value =
                        PaymentScreenState.ShowBankAddDialog(false, null, false)
                    uiState().isShowWalletAddDialog.value =
                        PaymentScreenState.ShowWalletAddDialog(false,null,false)
                }, bankEvent.isEdit, commonUiState().eWalletTypeList.collectAsState().value,
                commonUiState().eWalletTypeCombo.collectAsState().value, selectedPriority,uiState
            )
        }
    }
}

/**
 * Launches the lookup preparation for banks and then wallet types. LaunchedEffect(Unit) runs this
 * once per entry into composition and uses the CommonState value captured on that first
 * composition.
 */
@Composable
private fun InitDependency(commonUiState: CommonState, commonVM: CommonVM) {
    LaunchedEffect(Unit) {
        DataDependency.prepareDependencyForBanks(commonUiState, commonVM)
        DataDependency.prepareDependencyForWalletType(commonUiState, commonVM)
    }
}
