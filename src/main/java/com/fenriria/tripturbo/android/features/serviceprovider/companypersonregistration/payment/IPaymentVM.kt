/*
 * Contract for the payment view model: a submit event, and adding a bank or wallet detail.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

import com.fenriria.tripturbo.shared.dto.Wallet
import com.fenriria.tripturbo.shared.dto.serviceprovider.Bank

interface IPaymentVM {

    fun eventOnSubmit()
    fun addBankDetail(bank: Bank)
    fun addWalletDetail(wallet: Wallet)

}
