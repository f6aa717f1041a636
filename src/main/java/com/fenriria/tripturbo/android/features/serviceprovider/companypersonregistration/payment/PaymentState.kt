/*
 * The concrete payment view state adds flows for the loaded bank and wallet lists, the fixed
 * priority choices and the user's selected priorities. It also adds a navigation signal, alongside
 * the dialog and success flows it inherits.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.dto.Wallet
import com.fenriria.tripturbo.shared.dto.serviceprovider.Bank
import kotlinx.coroutines.flow.MutableStateFlow

class PaymentState : PaymentScreenState(), ViewState<PaymentState> {

    val bankList = MutableStateFlow<List<Bank>?>(null)
    val walletList = MutableStateFlow<List<Wallet>?>(null)

    /**
     * Each label here sits at the same position, High to Low, in priorityList below.
     */
    val priorityItems =MutableStateFlow<ArrayList<Priority>>(
        arrayListOf(
            Priority(1,"High"),
            Priority(2,"Medium"),
            Priority(3,"Low")
        )
    )
    val priorityList = MutableStateFlow<ArrayList<String>>(
        arrayListOf(
            "High",
            "Medium",
            "Low"
        )
    )
    val selectedPriorityList=MutableStateFlow<List<String>?>(null)

    val selectedPriorityItemList=MutableStateFlow<List<Priority>?>(null)
    /**
     * Stays null until a non-null GoToServiceAndInventory requests navigation onward.
     */
    val routeToServiceAndInventory= MutableStateFlow<GoToServiceAndInventory?>(null)
    data class GoToServiceAndInventory(val run:Boolean):ScreenState()

}
