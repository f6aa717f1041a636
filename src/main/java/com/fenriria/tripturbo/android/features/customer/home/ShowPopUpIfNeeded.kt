/*
 * Suspends to show the bottom sheet only when checkBumperSessionData accepts the offer item
 * against the session data; otherwise the sheet is left untouched.
 */
package com.fenriria.tripturbo.android.features.customer.home

import androidx.compose.material.ModalBottomSheetState
import com.fenriria.tripturbo.shared.domain.serviceprovider.HomeScreenData
import com.fenriria.tripturbo.shared.dto.customer.BumperOffer

private suspend fun showPopUpIfNeeded(
    offerItem: BumperOffer.OfferItem,
    sessionBumperOffer: HomeScreenData, bottomSheetState: ModalBottomSheetState
) {
    if(checkBumperSessionData(offerItem, sessionBumperOffer)) {
            bottomSheetState.show()
    }
}
