/*
 * Acts as a submit click handler that forwards to the view model's onSubmitData only once some
 * inventory exists.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import android.content.Context

import com.fenriria.tripturbo.android.utils.ToastUtils

internal class AddInventorySubmitAction(
    private val uiState: () -> InventoryState,
    private val context: Context,
    private val composeViewModel: IAddInventoryVM
) : () -> Unit {

    override fun invoke() {
        // A null list and an empty list both show the toast and skip submission.
        if(uiState().inventoryList.value.isNullOrEmpty()){
            ToastUtils.showToastMessage(context, "Add inventory First")

        }else{
            composeViewModel.onSubmitData()
        }
    }
}
