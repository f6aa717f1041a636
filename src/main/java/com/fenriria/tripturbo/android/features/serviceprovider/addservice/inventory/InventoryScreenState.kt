/*
 * Two nullable flows carry one-off screen requests for the inventory step: one for opening the add
 * or edit inventory dialog and one for moving on to photos.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.Inventory

import kotlinx.coroutines.flow.MutableStateFlow

sealed class InventoryScreenState: ScreenState(){
    /**
     * Null means no dialog is requested; a value carries the item to prefill and whether it is an
     * edit.
     */
    val isInventoryDialogOpen = MutableStateFlow<AddInventoryDialog?>(null)

    data class AddInventoryDialog(
        val run:Boolean,
        val item: Inventory? = null,
        val isEdit:Boolean= false
    ): ScreenState()

    val routeToPhotos= MutableStateFlow<GoToPhotos?>(null)
    data class GoToPhotos(val run:Boolean):ScreenState()
}
