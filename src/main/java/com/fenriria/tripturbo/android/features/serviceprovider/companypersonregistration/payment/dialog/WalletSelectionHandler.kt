/*
 * Selection callback that stores the picked wallet's display name and the WalletType at the same
 * position in walletList.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog

import androidx.compose.runtime.MutableState
import com.fenriria.tripturbo.shared.dto.WalletType

class WalletSelectionHandler(
    private val walletName:MutableState<String>,
    private val selectedWallet:MutableState<WalletType?>,
    private val walletList:ArrayList<WalletType>?
):(Int,String)->Unit {
     override fun invoke(index:Int,selectedWalletName:String) {

        walletName.value = selectedWalletName
        // The index must be valid for walletList, or get throws. A null walletList leaves
        // selectedWallet null.
        selectedWallet.value = walletList?.get(index)
    }

}
