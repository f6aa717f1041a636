/*
 * Runs the activity booking confirmation screen. It keeps passenger, contact and booking fields in
 * ActivityTicketConformationState and calls CustomerRepo for each checkout step. creatingBooking
 * must succeed first, because it stores createBookingResponse, whose id and txnId are read by the
 * participant, contact and card-payment calls; the HBL and Nabil pre-payment and Nabil callback
 * calls return early when that response or its txnId is missing. Each network method checks
 * connectivity, writes results into state, calls setState, and passes any non-success result to
 * responseToState. The HBL, Nabil, eSewa and Melderel callbacks set successBooking, and the HBL
 * and Nabil ones also log purchase events through the Facebook SDK.
 */
package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.facebook.appevents.AppEventsLogger
import com.google.gson.Gson
import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking.PassengerData
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.android.utils.HelperUtils
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.HBLVerificationResponse
import com.fenriria.tripturbo.shared.dto.NabilPaymentResponse
import com.fenriria.tripturbo.shared.dto.NabilResponse
import com.fenriria.tripturbo.shared.dto.customer.ContactDetailForActivity
import com.fenriria.tripturbo.shared.dto.customer.CreateActivityBookingRequest
import com.fenriria.tripturbo.shared.dto.customer.CreateActivityBookingResponse
import com.fenriria.tripturbo.shared.dto.customer.EsewaPaymentResponse
import com.fenriria.tripturbo.shared.dto.customer.HBlPrePaymentResponse
import com.fenriria.tripturbo.shared.dto.customer.Participant
import com.fenriria.tripturbo.shared.dto.customer.Participants
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import java.math.BigDecimal
import java.util.Currency
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Holds the screen state and sequences the booking, participant, contact and payment requests.
 * Only sendDataHblPaymentCallBack and sendParticipantsDataRequest start their own coroutine in
 * viewModelScope. The other request methods are suspend functions, so the caller supplies the
 * coroutine and their state changes land when the caller resumes them.
 */
class ActivityTicketConformationVM(
    val application: MainApplication,
    val repository: CustomerRepo,
) : BaseVM<ActivityTicketConformationState>() {

    /**
     * Left empty, so state changes are not logged by this view model.
     */
    override fun logState(state: ActivityTicketConformationState) {
    }

    /**
     * Each new view model starts from a default state, so passenger lists, contact fields and
     * booking responses are empty until setSession, setPassengerData and the requests fill them.
     */
    override fun initState(): ActivityTicketConformationState {
        return ActivityTicketConformationState()
    }

    /**
     * Shared failure handler for every request in this class. Loading is cleared first, so the
     * spinner stops whatever the status is. SUCCESS does nothing here, because each caller handles
     * its own success before reaching this method. Every other status turns on isError and carries
     * the error message for the screen.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        state.isLoading.value = ScreenState.LOADING(false)
        setState(state)

        when (it.status) {
            AppResult.Status.SUCCESS -> {

            }
            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception ${it.error}")
                state.isError.value = ScreenState.ERROR(true, error = it.error)
                setState(state)
            }

            // An expired token also shows the error as a toast and logs the user out through
            // LogoutUtils before raising the error state, so the screen should expect the session
            // to be gone afterwards.
            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception ${it.error}")
                ToastUtils.showToastMessage(application, it.error)
                LogoutUtils.logout(application)
                state.isError.value = ScreenState.ERROR(
                    true,
                    error = it.error,
                )
                setState(state)

            }

            AppResult.Status.ERROR -> {
                AppLogger.log("error:${it.error!!}")
                state.isError.value = ScreenState.ERROR(true, error = it.error)
                setState(state)
            }
            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet${it.error}")
                state.isError.value = ScreenState.ERROR(true, error = it.error)
                setState(state)
            }
        }
    }

    /**
     * Created on first access and bound to this instance, so the Compose layer always talks to the
     * same events wrapper for the life of the view model.
     */
    val composeViewModel: IActivityTicketConformationVm by lazy { ActivityTicketConformationVmEvents(this) }

    /**
     * Pre-fills the contact fields from the stored login session. The mobile number is written
     * only when the session has one, so an earlier value is kept otherwise. The session itself is
     * also stored in state for later use.
     */
    fun setSession() {
        val sessionManager =
            SessionManager.createManager(application)
        val session = sessionManager?.findOne()
        state.contactName.value =
            session?.user?.userDetail?.firstName + " " + session?.user?.userDetail?.lastName
        session?.user?.userDetail?.mobileNumber?.let {
            state.contactMobile.value = it
        }
        state.contactEmail.value = session?.user?.userDetail?.email.toString()
        state.session.value = session
        setState(state)
    }

    /**
     * Builds one passenger form per requested adult and child, each pre-set to the nationality
     * chosen earlier. The participant request later reads these forms. Example: two adults and one
     * child add two AdultPassengerStateActivity entries and one ChildPassengerStateActivity entry.
     */
    fun setPassengerData(passengerData: PassengerData) {
        // The range 1..n runs exactly n times, and runs zero times when the count is 0.
        for (i in 1..passengerData.noOfAdultPassenger) {
            val user = AdultPassengerStateActivity()
            user.nationality.value = passengerData.nationality
            state.adultPassengerList.value?.add(user)
        }
        // The child list is replaced with a fresh list before it is filled.
        state.childPassengerList.value = ArrayList()
        for (i in 0 until passengerData.noOfChildPassenger) {
            val user = ChildPassengerStateActivity()
            user.nationality.value = passengerData.nationality
            state.childPassengerList.value?.add(user)
        }

        AppLogger.log("ADULT PASSENGER NO = ${passengerData.noOfAdultPassenger}")
        AppLogger.log("CHILD PASSENGER NO = ${passengerData.noOfChildPassenger}")
        AppLogger.log("Adult PASSENGER LIST = ${GsonUtils.toString(state.adultPassengerList.value)}")
        AppLogger.log("CHILD PASSENGER LIST = ${GsonUtils.toString(state.childPassengerList.value)}")
    }

    /**
     * Confirms an HBL card payment with the server using the transaction id from the payment page.
     * Success marks the booking as successful and logs two analytics purchase events.
     */
    fun sendDataHblPaymentCallBack(txnId: String, context: Context) {

        viewModelScope.launch {
            if (!NetworkUtils.hasInternetConnection(application)) {
                responseToState(AppResult.noInternetAvailable<ActivityTicketConformationState>())
            } else {
                val result =
                    repository.sendDataHblPaymentCallBack(txnId)
                when (result.status) {
                    AppResult.Status.SUCCESS -> {
                        state.isLoading.value = ScreenState.LOADING(false)
                        state.successBooking.value =
                            ActivityTicketConformationScreenState.BookingSuccess(true)
                        // The success payload is cast to HBLVerificationResponse only for logging;
                        // it is not stored in state.
                        AppLogger.log("HBL SUCCESS VERIFICATION = ${GsonUtils.toString((result.response as DefaultResponse?)?.data as HBLVerificationResponse?)}")

                        logFacebookEventsActivityPurchase(context, "NPR", "HBL")

                        // The custom event reports USD whenever the selected country is not the
                        // localized Nepal string, and NPR otherwise.
                        customActivityPurchase(
                            context,
                            "HBL",
                            if (state.selectedCountry.value != context.getString(R.string.nepal)) "USD" else "NPR"
                        )

                        setState(state)
                    }
                    else -> {
                        AppLogger.log("HBL FAILED VERIFICATION ${Gson().toJson(result)}")
                        responseToState(result)
                    }
                }
            }
        }
    }

    /**
     * Requests the HBL card payment page for the booking created earlier. It returns silently when
     * no booking response or txnId exists yet. On success it stores the pre-payment data and sets
     * OnHblCardPaymentOpen, which tells the screen to open the card form.
     */
    suspend fun sendDataOnHblPaymentUrl(currencyType: String) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<ActivityTicketConformationState>())
        } else {
            val response =
                state.createBookingResponse.value ?: return
            val txtId = response.txnId ?: return

            val result =
                repository.sendDataOnHblPaymentUrl(
                    txtId, currencyType
                )
            when (result.status) {
                AppResult.Status.SUCCESS -> {
                    state.hblPrePaymentResponse.value =
                        (result.response as DefaultResponse?)?.data as HBlPrePaymentResponse?

                    state.isHblCardPaymentOpen.value =
                        ActivityTicketConformationScreenState.OnHblCardPaymentOpen(true)
                    state.isLoading.value = ScreenState.LOADING(false)
                    setState(state)
                }
                else -> {
                    AppLogger.log("NABIL PAYMENT URL ERROR = ${GsonUtils.toString(result.error)}")
                    responseToState(result)
                }
            }
        }
    }

    /**
     * Sends the Nabil gateway result back to the server for the current booking's txnId, and
     * returns early if there is none. The caller's currencyType is used for both analytics events,
     * so the logged currency matches what the user paid in.
     */
    suspend fun sendNabilCallBackURL(currencyType: String, data: NabilResponse, context: Context) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<ActivityTicketConformationState>())
        } else {
            // Both null checks leave the function with no state change, so the loading state stays
            // as the caller left it.
            val txnId =
                (state.createBookingResponse.value
                    ?: return).txnId ?: return
            val result = repository.sendDataNabilPaymentCallBack(txnId, data)

            when (result.status) {
                AppResult.Status.SUCCESS -> {
                    state.isLoading.value = ScreenState.LOADING(false)
                    state.successBooking.value =
                        ActivityTicketConformationScreenState.BookingSuccess(true)
                    logFacebookEventsActivityPurchase(context, currencyType, "Nabil")

                    customActivityPurchase(context, "Nabil", currencyType)

                    setState(state)
                }
                else -> {
                    AppLogger.log("gson data sendCreateDomesticFlightBook else${Gson().toJson(result)}")
                    responseToState(result)
                }
            }
        }
    }

    /**
     * Starts a Nabil card payment for the booking's txnId in the given currency. On success it
     * stores the NabilPaymentResponse and sets OnNabilCardPaymentOpen, so the screen can open the
     * gateway.
     */
    suspend fun sendDataOnNabilPayment(currency: String) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<ActivityTicketConformationState>())
        } else {
            val txnId =
                state.createBookingResponse.value?.txnId ?: return
            val result =
                repository.sendDataOnNabilPayment(
                    txnId, currency
                )
            when (result.status) {
                AppResult.Status.SUCCESS -> {
                    state.nabilPrePaymentResponse.value =
                        (result.response as DefaultResponse?)?.data as NabilPaymentResponse?
                    AppLogger.log("NABIL RESPONSE = ${(result.response as DefaultResponse?)?.data as NabilPaymentResponse?}")

                    state.isNabilCardPaymentOpen.value =
                        ActivityTicketConformationScreenState.OnNabilCardPaymentOpen(true)
                    state.isLoading.value = ScreenState.LOADING(false)
                    setState(state)
                }
                else -> {
                    AppLogger.log("gson data sendCreateDomesticFlightBook else${Gson().toJson(result)}")
                    responseToState(result)
                }
            }
        }
    }

    /**
     * Turns the selected booking summary into a create-booking request and sends it. Each priced
     * row in detailCost becomes one PeopleAttending entry, and a missing summary gives an empty
     * list. Extra-pricing ids from every row are collected along the way.
     */
    suspend fun creatingBooking(
        passengerData: PassengerData
    ) {
        // A set, so an extra-pricing id shared by several rows is sent once. Example: rows with
        // ids {7} and {7, 9} produce the list [7, 9].
        var extraPricingList: MutableSet<Long> = mutableSetOf()
        val peopleAttending =
            state.bookingList.value?.priceInfo?.detailCost?.map {
                CreateActivityBookingRequest.PeopleAttending(
                    ageGroup = it.ageGroup,
                    isStudent = it.isStudent,
                    name = it.name,
                    nationality = it.nationality,
                    no_of_ticket = it.noOfTicket,
                    noOfPeople = it.noOfPeople,
                    totalNprPrice = it.totalNprPrice,
                    totalUsdPrice = it.totalUsdPrice
                )
                    .also { _ ->
                        AppLogger.log("extra_pricing_list in booking" + it)
                        it.extraPricings?.forEach {
                            AppLogger.log("extra_pricing_list in booking" + it)
                            // The id is asserted non-null, so an extra pricing without an id
                            // throws here instead of being skipped.
                            extraPricingList.add(it.id!!)
                        }
                    }
            } ?: arrayListOf()

        AppLogger.log("extra_pricing_list in booking" + extraPricingList)
        AppLogger.log("FROM TIME RANGE = ${state.range.value?.from}")
        AppLogger.log("FROM TIME RANGE = ${state.range.value?.to}")
        AppLogger.log("NATIONALITY ON THE CREATE BOOKING  = ${passengerData.nationality}")
        val unit = state.bookingList.value?.timeUnit
        // The start and end times are the booking date plus the selected range times, joined by a
        // single space.
        val fromTime =
            "${state.bookingList.value?.bookingDate} ${state.range.value?.from}"

        val toTime =
            "${state.bookingList.value?.bookingDate} ${state.range.value?.to}"
        val inventoryId = state.bookingList.value?.inventoryId
        val isBulkBooking = state.bookingList.value?.isBulkBooking
        val serviceAndProviderId =
            state.bookingList.value?.serviceAndProviderId
        // Only the exact text "Nepal" selects npr. Any other nationality, including one with
        // different spelling or spacing, pays in usd.
        val localFeeType =
            if (passengerData.nationality == "Nepal") "npr" else "usd"

        val createBookingRequest: CreateActivityBookingRequest =
            CreateActivityBookingRequest(
                fromTime,
                toTime,
                inventoryId,
                isBulkBooking,
                peopleAttending,
                serviceAndProviderId,
                timeUnit = unit,
                paying_currency = localFeeType,
                extra_pricing_list =
                if (extraPricingList.isEmpty()) {
                    arrayListOf()
                } else {
                    extraPricingList.toList()
                }

            )
        AppLogger.log(
            "extra_pricing_list in booking" + Json.encodeToString(
                CreateActivityBookingRequest.serializer(),
                createBookingRequest
            )
        )
        // Sending is done last, so createBookingResponse is only replaced once the full request
        // has been built.
        sendCreateBookingRequest(createBookingRequest)
    }

    /**
     * Sends the names and nationality group of every passenger form, tagged with the booking id
     * from createBookingResponse. participantsList is rebuilt from scratch on each call, so
     * repeated calls never send duplicate entries.
     */
    fun sendParticipantsDataRequest() {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<ActivityTicketConformationState>())
        } else {
            val bookingId =
                state.createBookingResponse.value?.id

            state.participantsList.value = ArrayList()

            // Adults are added before children, so the request lists passengers in that order.
            state.adultPassengerList.value?.forEach {
                val singleData =
                    Participant(
                        bookingId,
                        it.firstName.value,
                        it.lastName.value,
                        if (((it.nationality.value!!.trim()) == "Nepal")
                        ) "Nepali" else "Foreigners",
                        it.passengerTitle.value,
                        it.passengerType.value
                    )
                state.participantsList.value?.add(singleData)
            }

            state.childPassengerList.value?.forEach {
                val singleData =
                    Participant(
                        bookingId,
                        it.firstName.value,
                        it.lastName.value,
                        if (((it.nationality.value!!.trim()) == "Nepal")
                        ) "Nepali" else "Foreigners",
                        it.passengerTitle.value,
                        it.passengerType.value
                    )
                state.participantsList.value?.add(singleData)
            }

            AppLogger.log(
                "PARTICIPANTS DETAILS = ${
                    GsonUtils.toString(
                        state.participantsList.value
                    )
                }"
            )

            // The request is built before launching, so it carries the list as it is at this
            // point; only the network call runs in the coroutine.
            val participantsDataRequest = Participants(state.participantsList.value)
            viewModelScope.launch {
                val result = repository.sendParticipantsData(participantsDataRequest)
                when (result.status) {
                    AppResult.Status.SUCCESS -> {
                        state.isLoading.value = ScreenState.LOADING(false)
                        setState(state)
                    }
                    else -> {
                        responseToState(result)
                    }
                }
            }
        }
    }


    /**
     * Creates the booking on the server. On success it stores the CreateActivityBookingResponse,
     * which later steps read for the booking id and txnId. On failure it sets bookingError before
     * the shared error handling, so the screen can tell a booking failure apart from other errors.
     */
    private suspend fun sendCreateBookingRequest(createActivityBookingRequest: CreateActivityBookingRequest) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<ActivityTicketConformationState>())
        } else {
            // The request is logged after the call returns, so this log line appears whether the
            // call succeeds or fails.
            var result =
                repository.sendCreateBookingRequest(
                    createActivityBookingRequest
                )
            AppLogger.log(
                "gson data before result sendCreateBookingRequest ${
                    Gson().toJson(
                        createActivityBookingRequest
                    )
                }"
            )
            when (result.status) {
                AppResult.Status.SUCCESS -> {
                    state.isLoading.value = ScreenState.LOADING(false)
                    AppLogger.log(
                        "gson data before result sendCreateBookingRequest ${
                            Gson().toJson(
                                (result.response as DefaultResponse?)?.data as CreateActivityBookingResponse?
                            )
                        }"
                    )

                    state.createBookingResponse.value =
                        (result.response as DefaultResponse?)?.data as CreateActivityBookingResponse?

                    setState(state)

                }
                else -> {
                    AppLogger.log("TIME ISSUE = ${result.error}")
                    state.bookingError.value = true
                    responseToState(result)
                }

            }
        }
    }

    /**
     * Saves the contact person for the current booking. On success the contact fields are
     * overwritten with the server's copy, so later edits and resends carry the returned id. It
     * then opens the payment options step.
     */
    suspend fun sendContactDetailRequest() {
        // contactId is null on the first save and holds the server id after a success, so a resend
        // refers to the same contact record.
        val contactDetail = ContactDetailForActivity(
            state.contactId.value,
            state.createBookingResponse.value?.id,
            state.contactMobile.value,
            state.contactEmail.value,
            state.contactName.value
        )
        AppLogger.log("BOOKING CONTACT PERSON = ${GsonUtils.toString(contactDetail)}")
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<ActivityTicketConformationState>())
        } else {
            val result = repository.sendCreateContactDetailBookingRequest(contactDetail)
            when (result.status) {
                AppResult.Status.SUCCESS -> {
                    state.isLoading.value = ScreenState.LOADING(false)
                    val resultData = (result.response as DefaultResponse?)?.data as ContactDetailForActivity?
                    state.contactName.value = resultData?.name ?: ""
                    state.contactEmail.value = resultData?.email ?: ""
                    state.contactMobile.value = resultData?.mobile ?: ""
                    state.contactId.value = resultData?.id
                    state.isContactPersonAdded.value = true
                    // Payment options are offered only after a contact has been saved, which makes
                    // this request the gate into payment.
                    state.isSelectPaymentOptions.value =
                        ActivityTicketConformationScreenState.SelectPaymentOptions(true)
                    setState(state)
                }
                else -> {
                    state.bookingError.value = true
                    responseToState(result)
                }
            }

        }
    }

    /**
     * Confirms an eSewa payment with the server by its reference id. Success marks the booking as
     * successful; no analytics event is logged on this path.
     */
    suspend fun sendDataEsewaCallBack(request: EsewaPaymentResponse, referenceId: String) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<ActivityTicketConformationState>())
        } else {
            val result = repository.sendEsewaCallbackRequestNew(referenceId)
            when (result.status) {
                AppResult.Status.SUCCESS -> {
                    state.isLoading.value = ScreenState.LOADING(false)
                    state.successBooking.value =
                        ActivityTicketConformationScreenState.BookingSuccess(true)
                    setState(state)
                    AppLogger.log("gson data   state.isPaymentSuccess.value = true ${Gson().toJson(result)}")
                }
                else -> {
                    AppLogger.log("gson data sendDataEsewaCallBack else${Gson().toJson(result)}")
                    responseToState(result)
                }
            }
        }
    }

    /**
     * Confirms a Melderel payment by passing the callback value, product identity and amount to
     * the repository. Success sets successBooking like the other gateways.
     */
    suspend fun sendDataMelderelCallBack(request: String, productIdentity: String, amount: Long) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<ActivityTicketConformationState>())
        } else {
            val result = repository.sendMelderelCallbackRequest(request, productIdentity, amount)
            when (result.status) {
                AppResult.Status.SUCCESS -> {
                    state.isLoading.value = ScreenState.LOADING(false)
                    state.successBooking.value =
                        ActivityTicketConformationScreenState.BookingSuccess(true)
                    setState(state)
                }
                else -> {
                    AppLogger.log("gson data sendDataEsewaCallBack else${Gson().toJson(result)}")
                    responseToState(result)
                }
            }
        }
    }

    /**
     * Logs a checkout-start event only when HelperUtils reports the live server. The value and
     * parameters come from getParams, and currency defaults to NPR.
     */
    fun logFacebookEventsActivityInitiateCheckOut(
        context: Context,
        currency: String = "NPR",
        paymentOption: String,
        selectedCountry: String
    ) {
        if (HelperUtils().isUrlLive()) {
            AppLogger.log("MESSAGE, INSIDE FACEBOOK EVENTS")
            var logger = AppEventsLogger.newLogger(context)
            val params = getParams(currency, paymentOption, context)
            logger.logEvent("fb_mobile_initiated_checkout", params.first, params.second)
        }

    }

    /**
     * Logs a purchase through the SDK's logPurchase, again only on the live server. The amount is
     * converted to BigDecimal through its string form, for example 2500.0 becomes "2500.0". The
     * currency code must be valid for Currency.getInstance, which throws for an unknown code.
     */
    fun logFacebookEventsActivityPurchase(
        context: Context,
        currency: String,
        paymentOption: String
    ) {
        if (HelperUtils().isUrlLive()) {
            AppLogger.log("MESSAGE, INSIDE FACEBOOK EVENTS = ${state.selectedCountry.value}")
            var logger = AppEventsLogger.newLogger(context)
            val params = getParams(currency, paymentOption, context)
            logger.logPurchase(
                BigDecimal(params.first.toString()),
                Currency.getInstance(currency),
                params.second.apply {
                    // Marks the event parameters as completed; for purchases this is done here
                    // rather than through getParams' flag.
                    putString("PaymentStatus", "Completed")
                })
        }
    }

    /**
     * Works out the event value and its parameter bundle. When the selected country equals the
     * localized Nepal string, the value is totalPriceAfterDiscount; otherwise it is totalUsdPrice.
     * A missing price gives 0.0. Example: Nepal with a discounted total of 2500.0 and option Nabil
     * returns 2500.0 with fb_content_type Nabil and Currency NPR.
     */
    private fun getParams(
        currency: String,
        paymentOption: String,
        context: Context,
        isPaymentStatus: Boolean = false
    ): Pair<Double, Bundle> {
        AppLogger.log("SELECTED COUNTRY = ${state.selectedCountry.value}")
        val amount = if (state.selectedCountry.value == context.getString(R.string.nepal)) {
            state.bookingList.value?.priceInfo?.totalPriceAfterDiscount ?: 0.0
        } else {
            state.bookingList.value?.priceInfo?.totalUsdPrice ?: 0.0
        }
        val bundle = Bundle().apply {
            putString("fb_content_type", paymentOption)
            putString("Currency", currency)
            // The "for" value is built from the booking's serviceType, so events can be grouped by
            // activity type.
            putString("for", "Activity: ${state.bookingList.value?.serviceType}")
            if (isPaymentStatus) putString("PaymentStatus", "Completed")
        }
        return Pair(amount, bundle)
    }

    /**
     * Logs a named custom purchase event with the completed flag set through getParams. Unlike the
     * two methods above, it is not gated on the live server, so it is logged in every build that
     * calls it.
     */
    private fun customActivityPurchase(
        context: Context,
        paymentOption: String,
        currency: String
    ) {
        var logger = AppEventsLogger.newLogger(context)
        val params = getParams(currency, paymentOption, context, true)
        logger.logEvent(
            "Activity Purhcased",
            params.first,
            params.second
        )
    }
}
