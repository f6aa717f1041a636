/*
 * Collects the mutable state of the activity booking screen, one state flow per value, so the
 * screen can observe each input and choice separately. Because it extends
 * ActivityBookingScreenState, the same object also carries that class's event flows, so form data
 * and one-shot events travel together as one ViewState.
 */
package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.dto.customer.ActivityInventory
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.ServicePriceResponse

import kotlinx.coroutines.flow.MutableStateFlow

class ActivityBookingState : ActivityBookingScreenState(), ViewState<ActivityBookingState> {
    var inventoryList = MutableStateFlow<List<ActivityInventory>?>(null)
    var selectedInventory = MutableStateFlow<ActivityInventory?>(null)
    /**
     * A hash set, so each time-unit option appears only once and in no fixed order.
     */
    var timeUnitOptionList = MutableStateFlow<HashSet<String>?>(null)
    var timeUnitOption = MutableStateFlow("")
    var priceList = MutableStateFlow<List<ServicePriceResponse>?>(null)
    var selectedPriceList = MutableStateFlow<List<ServicePriceResponse>?>(null)
    /**
     * Passenger counts start at one local adult and zero local children, with the total at one to
     * match; the foreigner counts below start at zero.
     */
    var noOfAdultPassenger = MutableStateFlow(1)
    var totalPasenger = MutableStateFlow(1)
    var noOfChildPassenger = MutableStateFlow(0)
    var adultPriceList = MutableStateFlow<ServicePriceResponse?>(null)
    var childPriceList = MutableStateFlow<ServicePriceResponse?>(null)


    var noOfAdultPassengerForeigner = MutableStateFlow(0)
    var noOfChildPassengerForeigner = MutableStateFlow(0)
    var adultPriceListForeigner = MutableStateFlow<ServicePriceResponse?>(null)
    var childPriceListForeigner = MutableStateFlow<ServicePriceResponse?>(null)


    var bookingDate=MutableStateFlow("")
    var ttActivityId=MutableStateFlow(0)
    var ticketInfo=MutableStateFlow("")

    var nationality=MutableStateFlow<List<String>?>(null)
    var extraPricingList=MutableStateFlow<List<Long>?>(null)
    /**
     * Declared val with a fixed default of Nepal, unlike most fields here, which are var and so
     * can be replaced by a new flow object.
     */
    val country=MutableStateFlow<String>("Nepal")
    var selectedCategory=MutableStateFlow("")
    var isBulkBooking=MutableStateFlow(false)
    var isAcceptTermsAndCondition=MutableStateFlow(false)
    var selectedInventoryName=MutableStateFlow("")
    val isPhoneVerified=MutableStateFlow(false)
    val session=MutableStateFlow<Session?>(null)
    val isOtpVerified=MutableStateFlow(false)
    val showDescriptionBottomSheet=MutableStateFlow(false)
}
