/*
 * Concrete state for the service menu that adds one MutableStateFlow per kind of service data to
 * the inherited dialog and success flags. Lists and responses start at null, so the UI can tell
 * data that has not loaded yet from an empty result. Title starts as an empty string and the id
 * starts at 0 until something writes them.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu

import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.dto.serviceprovider.bookingpolicy.response.BookingPolicyResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.cancellationpolicy.response.CancellationPolicyResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.generalschedule.GeneralScheduleResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.InventoryResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.photos.response.ServicePhotos
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.PricingResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.servicequestion.response.QuestionService

import kotlinx.coroutines.flow.MutableStateFlow

class ServiceMenuState : ServiceMenuScreenState(), ViewState<ServiceMenuState> {
    val inventoryList = MutableStateFlow<List<InventoryResponse>?>(null)
    val photosList = MutableStateFlow<List<ServicePhotos>?>(null)
    /**
     * pricingList and serviceQuestion are typed as ArrayList rather than List, so any value
     * written to them must be an ArrayList instance.
     */
    val pricingList = MutableStateFlow<ArrayList<PricingResponse>?>(null)
    val schedule = MutableStateFlow<GeneralScheduleResponse?>(null)
    val bookingPolicy = MutableStateFlow<BookingPolicyResponse?>(null)
    val cancellationPolicy = MutableStateFlow<CancellationPolicyResponse?>(null)
    val serviceQuestion = MutableStateFlow<ArrayList<QuestionService>?>(null)
    val title = MutableStateFlow<String>("")
    /**
     * Holds 0 until a real value is written, so readers cannot tell an unset value from a stored
     * 0.
     */
    val serviceAndProviderId = MutableStateFlow<Long>(0)
}
