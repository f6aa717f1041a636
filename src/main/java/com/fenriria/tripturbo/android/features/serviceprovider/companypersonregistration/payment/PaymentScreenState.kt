/*
 * Shared observable signals for a payment screen: a success result, and requests to open the bank
 * or wallet add dialog. Each one is null until set.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.Wallet
import com.fenriria.tripturbo.shared.dto.serviceprovider.Bank
import kotlinx.coroutines.flow.MutableStateFlow

sealed class PaymentScreenState:ScreenState() {
    val isSuccess = MutableStateFlow<SUCCESS<String>?>(null)
    val isShowBankAddDialog= MutableStateFlow<ShowBankAddDialog?>(null)
    val isShowWalletAddDialog= MutableStateFlow<ShowWalletAddDialog?>(null)

    /**
     * Bank defaults to null and isEdit to false, which gives an empty add dialog; the wallet
     * variant below mirrors this with a Wallet.
     */
    data class ShowBankAddDialog(val run:Boolean, val bank: Bank?=null, val isEdit:Boolean=false):ScreenState()
    data class ShowWalletAddDialog(val run:Boolean, val bank: Wallet?=null, val isEdit:Boolean=false):ScreenState()
}
