/*
 * Holds the activity detail screen's data as mutable state flows that its views collect. Each flow
 * starts empty, as null, zero, false or blank text, until the view model sets it, and composables
 * such as the FAQ tab show nothing for a list that is still null.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail

import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.dto.customer.ActivityInventory
import com.fenriria.tripturbo.shared.dto.customer.BookingPolicyForServiceAndProvider
import com.fenriria.tripturbo.shared.dto.customer.CancellationPolicyForServiceAndProvider
import com.fenriria.tripturbo.shared.dto.customer.ReviewListResponse
import com.fenriria.tripturbo.shared.dto.customer.ServiceQuestionAnswers
import com.fenriria.tripturbo.shared.dto.serviceprovider.ServiceAndProviderDetailResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.ServicePriceResponse

import kotlinx.coroutines.flow.MutableStateFlow

class CustomerActivityDetailState : CustomerActivityDetailScreenState(), ViewState<CustomerActivityDetailState> {
    /**
     * Starts at 0, so any read before an id is set sees 0.
     */
    var ttActivityId = MutableStateFlow(0)
    var nationality = MutableStateFlow<List<String>?>(null)
    var serviceDetail: MutableStateFlow<ServiceAndProviderDetailResponse?> = MutableStateFlow(null)
    var faqList: MutableStateFlow<List<ServiceQuestionAnswers>?> = MutableStateFlow(null)
    var bookingPolicy: MutableStateFlow<BookingPolicyForServiceAndProvider?> = MutableStateFlow(null)
    var cancellationPolicy: MutableStateFlow<CancellationPolicyForServiceAndProvider?> = MutableStateFlow(null)
    var inventoryList: MutableStateFlow<List<ActivityInventory>?> = MutableStateFlow(null)
    var reviewList: MutableStateFlow<ReviewListResponse?> = MutableStateFlow(null)
    /**
     * A flag kept apart from reviewList, because that flow being null does not by itself tell
     * whether reviews were fetched.
     */
    var noReviewFound: MutableStateFlow<Boolean> = MutableStateFlow(false)
    var priceList: MutableStateFlow<List<ServicePriceResponse>?> = MutableStateFlow(null)
    /**
     * These three start as empty strings rather than null, so readers get text without a null
     * check.
     */
    val firstName = MutableStateFlow("")
    val lastName = MutableStateFlow("")
    val pp = MutableStateFlow("")
}
