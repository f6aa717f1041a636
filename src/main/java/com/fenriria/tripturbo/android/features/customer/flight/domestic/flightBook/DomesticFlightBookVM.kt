/*
 * Drives the domestic flight booking screen. It builds a booking request from the passenger and
 * contact fields held in DomesticFlightBookState and sends it through CustomerRepo. It then runs
 * one of several payment handshakes against the resulting booking. Each network method first
 * checks connectivity, writes its outcome into the shared state and calls setState, and sends any
 * non-success result to responseToState, which clears loading and raises an error flag. Calls are
 * expected in order: setSession fills the contact fields, a book method stores flightBooking, and
 * only then can the payment-URL methods read its first txnId.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.gson.Gson
import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.HelperUtils
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.CreateDomesticFlightBooking
import com.fenriria.tripturbo.shared.dto.DomesticFlightBookingResponse
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse
import com.fenriria.tripturbo.shared.dto.IssueTicketRequest
import com.fenriria.tripturbo.shared.dto.NabilPaymentResponse
import com.fenriria.tripturbo.shared.dto.NabilResponse
import com.fenriria.tripturbo.shared.dto.customer.BillingAddress
import com.fenriria.tripturbo.shared.dto.customer.HBlPrePaymentResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import java.util.Currency

class DomesticFlightBookVM(
    val application: MainApplication,
    val repository: CustomerRepo,
) : BaseVM<DomesticFlightBookState>() {

    /**
     * Created on first access and bound to this instance, so the event handler reads and writes
     * the same state as the methods below.
     */
    val composeViewModel: IDomesticFlightBookVm by lazy { DomesticFlightBookVMEventHandler(this) }

    override fun initState(): DomesticFlightBookState {
        return DomesticFlightBookState()
    }

    /**
     * Loading is cleared before the status is inspected, so SUCCESS or any unlisted status stops
     * loading without touching the error flag. The ERROR branch dereferences error with !!, so an
     * ERROR result carrying a null message throws here.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        state.isLoading.value = ScreenState.LOADING(false)
        setState(state)
        when (it.status) {
            AppResult.Status.ERROR -> {
                AppLogger.log("error:${it.error!!}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception ${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            // An expired token is the only status that also shows a toast and logs the user out
            // before raising the error state.
            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception ${it.error}")
                ToastUtils.showToastMessage(application, it.error)
                LogoutUtils.logout(application)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            else -> {}
        }
    }

    //set session manager data
    suspend fun setSession() {
        val session = SessionManager.createManager(application)?.findOne()
        state.session.value = session
        // With no session or missing names, the interpolation produces the text "null null" rather
        // than an empty name.
        state.contactName.value = "${session?.user?.userDetail?.firstName} ${session?.user?.userDetail?.lastName}"
        // The mobile number is only overwritten when present, so an existing contactMobile
        // survives a session without one. Email, by contrast, becomes the string "null" when
        // absent.
        if (session?.user?.userDetail?.mobileNumber != null) state.contactMobile.value =
            session.user?.userDetail?.mobileNumber.toString()
        state.contactEmail.value = session?.user?.userDetail?.email.toString()
        setState(state)
    }

    /**
     * Requests card pre-payment data for the first booking in the given currency. On success it
     * stores the response and opens the card payment screen.
     */
    suspend fun sendDataOnHblPaymentUrl(currency: String) {

        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any>())
            return
        }
        // Needs a prior successful sendCreateDomesticFlightBook. A null booking list returns
        // silently, while an empty list makes get(0) throw.
        val flightBookingId = state.flightBooking.value?.get(0)?.txnId ?: return

        val result = repository.sendDataOnHblPaymentUrl(flightBookingId, currency)
        if (result.status == AppResult.Status.SUCCESS) {
            if (result.response?.data as HBlPrePaymentResponse? != null) {

                // The pre-payment response is stored before isHblCardPaymentOpen is set, so both
                // reach the screen in the same setState call.
                state.hblPrePaymentResponse.value = result.response?.data as HBlPrePaymentResponse?
                state.isHblCardPaymentOpen.value = DomesticFlightBookScreenState.OnHblCardPaymentOpen(true)
                state.isLoading.value = ScreenState.LOADING(false)
            } else {
                ToastUtils.showToastMessage(application, "Booking not created try again")
            }
            setState(state)

        } else {
            AppLogger.log("gson data sendCreateDomesticFlightBook else" + Gson().toJson(result))

            responseToState(result)

        }
    }

    /**
     * Unlike the other callbacks, this one catches any thrown exception and turns its message into
     * the error state. It falls back to a generic text when the message is null.
     */
    suspend fun sendDataEsewaCallBack(referenceId: String) {
        try {
            if (!NetworkUtils.hasInternetConnection(application)) {
                responseToState(AppResult.noInternetAvailable<Any>())
                return
            }


            val result = repository.sendEsewaCallbackRequestNew(referenceId)
            if (result.status == AppResult.Status.SUCCESS) {

                AppLogger.log("gson data   state.isPaymentSuccess.value = true " + Gson().toJson(result))
                state.isLoading.value = ScreenState.LOADING(false)
                // Success sets both successBooking and isIssueTicketSuccess, and no purchase
                // analytics are logged on this path.
                state.successBooking.value = DomesticFlightBookScreenState.BookingSuccess(true)
                state.isIssueTicketSuccess.value = true
                setState(state)
            } else {
                AppLogger.log("gson data sendCreateDomesticFlightBook else" + Gson().toJson(result))
                responseToState(result)
            }
        } catch (e: Exception) {
            state.isError.value = ScreenState.ERROR(true, e.message ?: "something went wrong")
            setState(state)
        }
    }


    /**
     * The context is needed only for the analytics calls made after a successful callback.
     */
    suspend fun sendDataHblPaymentCallBack(txnId: String, context: Context) {

        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any>())
            return
        }

        val result = repository.sendDataHblPaymentCallBack(txnId)
        if (result.status == AppResult.Status.SUCCESS) {

            state.isLoading.value = ScreenState.LOADING(false)
            state.successBooking.value = DomesticFlightBookScreenState.BookingSuccess(true)
            state.isIssueTicketSuccess.value = true
            // Both analytics calls run before setState, and each returns without logging unless
            // HelperUtils().isUrlLive() is true.
            logFacebookEventsFlightPurchase(context, "HBL")
            customFlightPurchase(context, "HBL")


            setState(state)
        } else {
            AppLogger.log("gson data sendCreateDomesticFlightBook else" + Gson().toJson(result))

            responseToState(result)

        }
    }


    /**
     * Forwards the txnId together with the NabilResponse payload to the repository. On success it
     * follows the same success and analytics steps as sendDataHblPaymentCallBack.
     */
    suspend fun sendNabilCallBackURL(txnId : String, data: NabilResponse, context: Context) {

        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any>())
            return
        }

        val result = repository.sendDataNabilPaymentCallBack(txnId,data)
        if (result.status == AppResult.Status.SUCCESS) {

            state.isLoading.value = ScreenState.LOADING(false)
            state.successBooking.value = DomesticFlightBookScreenState.BookingSuccess(true)
            state.isIssueTicketSuccess.value = true

            logFacebookEventsFlightPurchase(context, "HBL")
            customFlightPurchase(context, "Esewa")

            setState(state)
        } else {
            AppLogger.log("gson data sendCreateDomesticFlightBook else" + Gson().toJson(result))

            responseToState(result)

        }
    }

    suspend fun sendDataOnNabilPayment(currency: String) {

        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any>())
            return
        }
        // Same precondition as sendDataOnHblPaymentUrl: the first booking's txnId identifies the
        // payment, so booking must have succeeded first.
        val flightBookingId = state.flightBooking.value?.get(0)?.txnId ?: return

        val result = repository.sendDataOnNabilPayment(flightBookingId, currency)
        if (result.status == AppResult.Status.SUCCESS) {

            AppLogger.log("NABIL RESPONSE = " + result.response?.data as NabilPaymentResponse?)

            if (result.response?.data as NabilPaymentResponse? != null) {

                state.nabilPrePaymentResponse.value = result.response?.data as NabilPaymentResponse?

                AppLogger.log("INSIDE NABIL PAYMENT SUCCESS")

                state.isNabilCardPaymentOpen.value = DomesticFlightBookScreenState.OnNabilCardPaymentOpen(true)
                state.isLoading.value = ScreenState.LOADING(false)
            } else {
                ToastUtils.showToastMessage(application, "Booking not created try again")
            }
            setState(state)

        } else {
            AppLogger.log("gson data sendCreateDomesticFlightBook else" + Gson().toJson(result))

            responseToState(result)

        }
    }

    /**
     * The request text, productIdentity and amount are passed to the repository unchanged.
     */
    suspend fun sendDataMelderelCallBack(
        request: String,
        productIdentity: String,
        amount: Long,

        ) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any>())
            return
        }

        // A Melderel success marks the booking and ticket as done but logs no purchase analytics.
        val result = repository.sendMelderelCallbackRequest(request, productIdentity, amount)
        if (result.status == AppResult.Status.SUCCESS) {

            state.isLoading.value = ScreenState.LOADING(false)
            state.successBooking.value = DomesticFlightBookScreenState.BookingSuccess(true)
            state.isIssueTicketSuccess.value = true
            setState(state)

            AppLogger.log("gson data   state.isPaymentSuccess.value = true " + Gson().toJson(result))

        } else {
            AppLogger.log("gson data sendDataEsewaCallBack else" + Gson().toJson(result))
            responseToState(result)
        }
    }

    /**
     * Throws if no outbound flight is chosen, since the detail is asserted non-null and cast to
     * FlightsData. A one-way request carries a single Booking, and billingAddress is the selected
     * address id or null.
     */
    suspend fun bookOneWayTripTicket() {
        val flightId =
            (state.onwayFlightDetail.value!! as DomesticFlightSearchResponse.FlightsData).flightId
        val bookingRequest = CreateDomesticFlightBooking(
            bookings = listOf(
                CreateDomesticFlightBooking.Booking(
                    flightId = flightId,
                    passengerDetails = getPassengerList(),
                )
            ),
            contactMobile = state.contactMobile.value,
            contactName = state.contactName.value,
            contactEmail = state.contactEmail.value,
            billingAddress = state.selectedBillingAddress.value?.id,
        )
        sendCreateDomesticFlightBook(bookingRequest)
    }

    /**
     * Builds two Booking entries, outbound first and return second. Each has its own freshly built
     * copy of the same passenger list from getPassengerList. Both flight details must be
     * FlightsData or the cast throws.
     */
    suspend fun bookRoundTripTicket() {
        val flightId =
            (state.onwayFlightDetail.value!! as DomesticFlightSearchResponse.FlightsData).flightId
        val onwayTripData = CreateDomesticFlightBooking.Booking(
            flightId = flightId,
            passengerDetails = getPassengerList(),
        )
        val roundTripFlightId =
            (state.roundTripFlightDetail.value!! as DomesticFlightSearchResponse.FlightsData).flightId
        val roundTripData = CreateDomesticFlightBooking.Booking(
            flightId = roundTripFlightId,
            passengerDetails = getPassengerList(),
        )

        val bookingRequest = CreateDomesticFlightBooking(
            bookings = listOf(
                onwayTripData, roundTripData
            ),
            contactMobile = state.contactMobile.value,
            contactName = state.contactName.value,
            contactEmail = state.contactEmail.value,
            billingAddress = state.selectedBillingAddress.value?.id,
        )
        sendCreateDomesticFlightBook(bookingRequest)

    }

    /**
     * Adults come first in the returned list, then children, each in their state order. The adult
     * list is cast as non-null, so a null adultPassengerList throws, while a null or empty child
     * list is simply skipped.
     */
    private fun getPassengerList(): ArrayList<IssueTicketRequest.PassengerDetail> {
        val passengerNationality = state.passengerNationality.value
        val adultPassengerList = state.adultPassengerList.value as ArrayList<AdultPassengerState>
        val childPassengerList = state.childPassengerList.value as ArrayList<ChildPassengerState>?

        val passengerDetailList = ArrayList<IssueTicketRequest.PassengerDetail>()

        // passengerNationality is read once before the loop. If it started empty, every adult
        // overwrites it and the last adult's nationality wins. Children never set it.
        adultPassengerList.forEach { state ->
            if (passengerNationality.isNullOrEmpty()) {
                this.state.passengerNationality.value = state.nationality.value
            }
            val passengerDetail = IssueTicketRequest.PassengerDetail()
            passengerDetail.apply {
                firstName = state.firstName.value
                lastName = state.lastName.value
                nationality = state.nationality.value
                passengerTitle = state.passengerTitle.value
                passengerType = state.passengerType.value
                // Gender comes only from the title text: exactly "Mr" gives "M", and any other
                // title, for example "Mrs" or "Ms", gives "F".
                gender = if (state.passengerTitle.value == "Mr") "M" else "F"
            }
            passengerDetailList.add(passengerDetail)

        }

        if (childPassengerList != null && childPassengerList.isNotEmpty()) {
            childPassengerList.forEach { state ->
                val passengerDetail = IssueTicketRequest.PassengerDetail()
                passengerDetail.apply {
                    firstName = state.firstName.value
                    lastName = state.lastName.value
                    nationality = state.nationality.value
                    passengerTitle = state.passengerTitle.value
                    passengerType = state.passengerType.value
                    gender = if (state.passengerTitle.value == "Mr") "M" else "F"
                }
                passengerDetailList.add(passengerDetail)
            }
        }
        return passengerDetailList
    }

    /**
     * On success, the returned booking list replaces flightBooking and opens payment selection.
     * The payment-URL methods later take the first entry's txnId from it.
     */
    private suspend fun sendCreateDomesticFlightBook(
        request: CreateDomesticFlightBooking,
    ) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any>())
            return
        }

        val result = repository.sendCreateDomesticFlightBookingRequest(request)
        if (result.status == AppResult.Status.SUCCESS) {
            state.flightBooking.value = result.response?.data as List<DomesticFlightBookingResponse>?
            state.isSelectPaymentOptions.value = DomesticFlightBookScreenState.SelectPaymentOptions(true)
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)

        } else {
            AppLogger.log("gson data sendCreateDomesticFlightBook else" + Gson().toJson(result))

            responseToState(result)

        }
    }

    suspend fun sendBillingAddressList() {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any>())
            return
        }

        // The repository result is asserted non-null, so a null return throws before the status is
        // checked.
        val result = repository.sendBillingAddressList()!!
        if (result.status == AppResult.Status.SUCCESS) {
            state.billingAddressList.value = result.response?.data as List<BillingAddress>?
            if (result.response?.data.isNullOrEmpty()) {
                state.noBillingAddressFound.value = true
                state.wantToAddedNewBillingAddress.value = true
            }
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        } else {
            AppLogger.log("gson data sendCreateDomesticFlightBook else" + Gson().toJson(result))
            responseToState(result)
        }

    }

    /**
     * On success, the created address becomes the selection before the list is refreshed, and the
     * form fields are cleared afterwards. The refresh runs its own connectivity check and
     * setState.
     */
    suspend fun sendCreateBillingAddressList(billingAddress: BillingAddress) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Any>())
            return
        }
        val result = repository.sendCreateBillingAddressList(billingAddress)
        if (result.status == AppResult.Status.SUCCESS) {
            state.selectedBillingAddress.value = result.response?.data as BillingAddress?

            sendBillingAddressList()
            state.billingName.value = ""
            state.billingAddress.value = ""
            state.panVat.value = ""
            setState(state)
        } else {
            AppLogger.log("gson data sendCreateDomesticFlightBook else" + Gson().toJson(result))
            responseToState(result)
        }

    }

     /**
      * Runs only when HelperUtils().isUrlLive() is true. The event value is the total from
      * getParams, and the content-type parameter carries the payment option.
      */
     fun logFacebookEventsFlightInitiateCheckOut(context: Context, currency: String="NPR", paymentOption : String) {
        if (HelperUtils().isUrlLive()) {
            AppLogger.log("MESSAGE, INSIDE FACEBOOK EVENTS")
            val logger = AppEventsLogger.newLogger(context)
            val (total, bundle) = getParams(paymentOption,context)
            logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, total, bundle)
        }
    }

    @SuppressLint("SuspiciousIndentation")
     fun logFacebookEventsFlightPurchase(context: Context, paymentOption: String) {
        if (HelperUtils().isUrlLive()) {
            val logger = AppEventsLogger.newLogger(context)
            val (total, bundle) = getParams(paymentOption,context)
                bundle.putString("PaymentStatus", "Completed")

            // Currency.getInstance throws when getCurrency returns null or anything that is not a
            // valid ISO 4217 code, so the selected flight must carry one.
            val currency = Currency.getInstance(getCurrency())
            // The double is converted through its string form: 1500.0 becomes "1500.0" and then
            // BigDecimal 1500.0.
            logger.logPurchase(total.toString().toBigDecimal(), currency, bundle)
        }
    }

     /**
      * Logs a custom-named event with the same total and parameters as the purchase event, plus
      * PaymentStatus set to Completed.
      */
     fun customFlightPurchase(context: Context, paymentOption: String) {
        if (HelperUtils().isUrlLive()) {
            val logger = AppEventsLogger.newLogger(context)
            val (total, bundle) = getParams(paymentOption,context)
            bundle.putString("PaymentStatus", "Completed")

            logger.logEvent("Domestic Flight Purchased", total, bundle)
        }
    }


    private fun getParams(paymentOption: String,context: Context): Pair<Double, Bundle> {
        val price = state.totalPrice.value.toString()

        val total = price.trim().toDouble()

        val bundle = Bundle()
        val isRoundTrip: Boolean = state.isRoundTrip.value
        // The route text depends on isRoundTrip, and getCurrency uses the same switch, so route
        // and currency come from the same flight detail.
        if (isRoundTrip) {
            bundle.putString("for", "Domestic Flight: ${state.roundTripFlightDetail.value?.departure} - ${state.roundTripFlightDetail.value?.arrival}     ${state.roundTripFlightDetail.value?.arrival} - ${state.roundTripFlightDetail.value?.departure}")
        } else {
            bundle.putString("for", "Domestic Flight: ${state.onwayFlightDetail.value?.departure} - ${state.onwayFlightDetail.value?.arrival}")
        }
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, paymentOption)
        bundle.putString("Currency", getCurrency())
        return Pair(total, bundle)
    }

    /**
     * Returns null when the flight detail for the current trip type is not set.
     */
    private fun getCurrency(): String? {
        val isRoundTrip: Boolean = state.isRoundTrip.value
        return if (isRoundTrip) {
            state.roundTripFlightDetail.value?.currency
        } else {
            state.onwayFlightDetail.value?.currency
        }
    }



    /**
     * Left empty, so state passed to this hook is not logged.
     */
    override fun logState(state: DomesticFlightBookState) {
    }
}
