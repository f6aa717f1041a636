package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen

import com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.AddServiceState

class PhotoRemover(val uiState: () -> AddServiceState) : (Int) -> Unit {
    /**
     * The index must be inside the list, or removeAt throws. A null list stays null.
     */
    override fun invoke(index: Int) {
        val previousList = uiState().photosUri.value?.toMutableList() //This has to be mutable
        //So that we can remove
        previousList?.removeAt(index)
        // A new list replaces the old one rather than changing it in place.
        uiState().photosUri.value = previousList
    }
}
