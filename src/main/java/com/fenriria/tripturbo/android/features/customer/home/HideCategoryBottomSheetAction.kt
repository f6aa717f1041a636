/*
 * Closes the category bottom sheet by setting the flag in the state read at call time to false.
 */
package com.fenriria.tripturbo.android.features.customer.home

private class HideCategoryBottomSheetAction(private val uiState: () -> CustomerDashBoardVMState) :
    () -> Unit {
    override fun invoke() {
        uiState().showCategoryBottomSheet.value = false
    }

}
