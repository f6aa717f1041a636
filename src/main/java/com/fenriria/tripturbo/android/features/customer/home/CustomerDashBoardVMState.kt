/*
 * Concrete view state for the customer dashboard. It inherits all the dialog flows from the sealed
 * screen state and adds flows for the session, popular-destination paging, offers and visibility.
 * It also implements ViewState typed with BottomNavigationState.
 */
package com.fenriria.tripturbo.android.features.customer.home

import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationState
import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.domain.serviceprovider.HomeScreenData
import com.fenriria.tripturbo.shared.dto.customer.BumperOffer
import com.fenriria.tripturbo.shared.dto.customer.Offer
import com.fenriria.tripturbo.shared.dto.customer.PagingPopularPlace
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class CustomerDashBoardVMState: CustomerDashBoardVMScreenState(), ViewState<BottomNavigationState> {

    val session = MutableStateFlow<Session?>(null)
    /**
     * Holds a flow of paging data rather than loaded pages. It stays null until a pager flow is
     * assigned.
     */
    val popularDestinationList = MutableStateFlow<Flow<PagingData<PagingPopularPlace.Result>>?>(null)
    val noDataFound = MutableStateFlow<Boolean>(false)
    val isPhoneVerified = MutableStateFlow<Boolean>(false)

    /**
     * A plain var rather than a flow, so assigning it notifies no collectors.
     */
    var popularDestinationItem: LazyPagingItems<PagingPopularPlace.Result>? = null

    /**
     * Declared var, so the flow object itself can be replaced. Collectors of the old instance
     * would then receive no further values.
     */
    var offerItemNew = MutableStateFlow<List<Offer>?>(null)

    var bumperOffer = MutableStateFlow<BumperOffer?>(null)

    var sessionBumperOffer = MutableStateFlow<HomeScreenData?>(null)

    val offerDataFound = MutableStateFlow<Boolean>(false)

    /**
     * To control the visibility of "Pre-Login" screen
     *
     */
    val showPreLoginSection = MutableStateFlow<Boolean>(false)

    val showCategoryBottomSheet = MutableStateFlow<Boolean>(false)

}
