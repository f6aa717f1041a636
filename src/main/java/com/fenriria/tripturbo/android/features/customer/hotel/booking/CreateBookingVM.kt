/*
 * Screen model behind hotel booking creation. It sends a booking pre-check and keeps repeating it,
 * creates the booking, then runs one of four payment flows (Esewa, Melderel, HBL card, Nabil card)
 * and confirms each one with the server. All results are published through MutableStateFlows that
 * live inside a single State.Init instance, which the model changes field by field and never
 * replaces. Order matters: createHotelBookingRequest must succeed first, because every later
 * payment and confirmation call reads txnId from createHotelBookingResult. A separate path checks
 * the signed-in user, asks for and verifies a phone number before the booking form is shown, then
 * copies refreshed user details into the stored session.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

import com.fenriria.tripturbo.shared.dto.hotel.TrackingDetailDTO
import android.app.Activity
import androidx.activity.result.ActivityResult
import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.google.gson.Gson
import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.customtab.WebviewActivity
import com.fenriria.tripturbo.android.framework.BaseState
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.domain.UserDetail
import com.fenriria.tripturbo.shared.dto.NabilPaymentResponse
import com.fenriria.tripturbo.shared.dto.NabilResponse
import com.fenriria.tripturbo.shared.dto.customer.ActivityTicket
import com.fenriria.tripturbo.shared.dto.customer.HBlPrePaymentResponse
import com.fenriria.tripturbo.shared.dto.hotel.CreateHotelBookingDTO
import com.fenriria.tripturbo.shared.dto.hotel.PreCheckDetailsDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.CreateBookingResponse
import com.fenriria.tripturbo.shared.dto.hotel.response.PreCheckRequestResponse
import com.fenriria.tripturbo.shared.dto.hotel.response.TrackingDetailResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.user.UserResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class CreateBookingVM(val application: MainApplication, val repository: CustomerRepo) :
    StateScreenModel<CreateBookingVM.State>(State.Init()) {

    /**
     * Phone-number and OTP calls go through this UserRepo; booking and payment calls go through
     * the injected CustomerRepo.
     */
    private val userRepo = UserRepo(application)
    /**
     * Lengths above the current limit are dropped, so lengthOfNumber keeps the last accepted value
     * instead of growing past the limit.
     */
    fun updatePhoneNumberLength(length: Int) {
        if (length <= phoneNumberLimitation) state.value.lengthOfNumber.value = length
    }

    /**
     * Because updatePhoneNumberLength never stores a length above the limit, this can only turn
     * false when customerCountry changes to one with a lower limit after a length was stored.
     */
    fun checkNoOfDigits(): Boolean =
        state.value.lengthOfNumber.value <= phoneNumberLimitation


    /**
     * Re-evaluated on every read, so switching customerCountry to or from "NP" changes the limit
     * at once, for both storing and checking.
     */
    val phoneNumberLimitation: Int
        get() = if (state.value.customerCountry.value == "NP") CreateBookingScreenValue.NEPALI_PHONE_NUMBER_LIMITATION else CreateBookingScreenValue.FOREIGN_PHONE_NUMBER_LIMITATION

    /**
     * Progress and message flows come from BaseState; each call replaces the value with a fresh
     * object rather than toggling a shared one.
     */
    internal fun showProgress() {
        state.value.showProgress.value = BaseState.Progress(true)
    }

    internal fun hideProgress() {
        state.value.showProgress.value = BaseState.Progress(false)
    }

    internal fun showMessageDialog(message: String) {
        state.value.showMessage.value = BaseState.Message(message, true)
    }

    /**
     * Only the dialog event is reset; createHotelBookingResult is kept, so payment methods can
     * still read its txnId after the dialog closes.
     */
    fun hidePaymentOptionsDialog() {
        state.value.showPaymentOptionsDialog.value = State.PaymentData(false, null, null)
    }

    /**
     * The spinner is shown and hidden before the request is launched, so it only covers the
     * connectivity check.
     */
    fun getTrackingDetail(guid: String) {
        showProgress()
        if (NetworkUtils.hasInternetConnection(application).not()) {
            hideProgress()
            showMessageDialog("No Internet connection found")
            return
        }
        hideProgress()
        screenModelScope.launch {
            val result = repository.getHotelTrackingDetail(TrackingDetailDTO(guid))
            if (result.status == AppResult.Status.SUCCESS) {
                // The available flag is raised even when the response carries no data, so readers
                // of trackingDetailResult must still handle null.
                state.value.trackingDetailResult.value = result.response?.data
                state.value.trackingDetailAvailable.value = true
            } else {
                showMessageDialog(result.error.toString())
            }
        }
    }

    /**
     * The first call starts the repeating pre-check once it succeeds; the repeats pass
     * continuePreCheck = false, so they never start further intervals.
     */
    fun sendPreCheckBookingRequest(
        preCheckDetailsDTO: PreCheckDetailsDTO, onSuccess: () -> Unit, continuePreCheck: Boolean = true
    ) {
        if (NetworkUtils.hasInternetConnection(application).not()) {
            showMessageDialog("No Internet connection found")
            return
        }

        // A failure only shows the error; isPreCheckSuccess keeps its previous value and onSuccess
        // is not called.
        screenModelScope.launch {
            val result = repository.sendPreCheckBookingRequest(preCheckDetailsDTO)
            if (result.status == AppResult.Status.SUCCESS) {
                state.value.preCheckRequestResult.value = result.response?.data
                state.value.isPreCheckSuccess.value = true
                onSuccess()
                // Runs after onSuccess, so the caller's reaction to the first success happens
                // before any repeat is scheduled.
                if (continuePreCheck) preCheckInterval(preCheckDetailsDTO)
            } else {
                showMessageDialog(result.error.toString())
            }
        }
    }

    /**
     * Holds only the most recently started interval, so stopPreCheckInterval cancels that one.
     */
    private var preCheckJob: Job? = null

    /**
     * Example: a success at t=0 starts this job, which emits at about 0 s, 60 s, 120 s, and so on,
     * so the first repeat follows the initial request almost at once.
     */
    fun preCheckInterval(preCheckDetailsDTO: PreCheckDetailsDTO) {
            preCheckJob = screenModelScope.launch(Dispatchers.IO) {
                // Periodically repeats the pre-check until the job is cancelled
                flow {
                    // The loop ends only when preCheckJob is cancelled or the scope closes,
                    // because delay is a cancellation point.
                    while (true) {
                        emit(Unit)
                        delay(60_000)
                    }
                }.collect {
                    // Each repeat launches its own coroutine in screenModelScope and returns, so
                    // collect does not wait for the reply; cancelling preCheckJob does not cancel
                    // requests already sent.
                    sendPreCheckBookingRequest(preCheckDetailsDTO, {}, false)
                }
            }
    }

    fun stopPreCheckInterval() {
        preCheckJob?.cancel()
        preCheckJob = null
        // Clears the success flag as well, so the UI no longer treats the pre-check as valid after
        // the interval stops.
        state.value.isPreCheckSuccess.value = false
    }

    /**
     * There is no connectivity check here; the repository result decides success or failure.
     */
    fun createHotelBookingRequest(createHotelBookingDTO: CreateHotelBookingDTO) {
        showProgress()
        screenModelScope.launch {
            val result = repository.createHotelBookingRequest(createHotelBookingDTO)
            // Progress is hidden before the result is inspected, so it is cleared on both success
            // and failure.
            hideProgress()
            if (result.status == AppResult.Status.SUCCESS) {
                // Every payment step later reads txnId from this value, so it must be set before
                // any payment flow starts.
                state.value.createHotelBookingResult.value = result.response?.data
                // The created booking goes on to the payment choice.
                state.value.showPaymentOptionsDialog.value = State.PaymentData(
                    true, result.response?.data?.bookingId, result.response?.data?.txnId
                )
            } else {
                showMessageDialog(result.error.toString())
            }
        }
    }

    /**
     * Handles the result of the Esewa screen. The open flag is cleared first, so the screen is not
     * launched again for the same event.
     */
    fun sendEsewaCallBackData(result: ActivityResult) {
        try {
            screenModelScope.launch {
                state.value.isEsewaPaymentOpen.value = State.OnEsewaPaymentOpen(false)
                // Only RESULT_OK and RESULT_CANCELED are handled; any other result code leaves the
                // state unchanged apart from the cleared flag.
                if (result.resultCode == Activity.RESULT_OK) {
                    showProgress()
                    // The booking's txnId is sent as the reference; if no booking result is
                    // stored, no confirmation request is sent.
                    state.value.createHotelBookingResult.value?.txnId?.let {
                        esewaCallBack(it)
                    }
                } else if (result.resultCode == Activity.RESULT_CANCELED) {
                    showMessageDialog("Payment Cancelled")
                }
            }
        } catch (e: Exception) {
            showMessageDialog(e.message.toString())
        }
    }

    /**
     * Launches its own coroutine. The spinner is expected to have been shown by the caller, and
     * both outcomes hide it.
     */
    internal fun esewaCallBack(referenceId: String) {
        if (NetworkUtils.hasInternetConnection(application).not()) {
            hideProgress()
            showMessageDialog("No Internet connection found")
            return
        }

        screenModelScope.launch {
            val result = repository.sendEsewaCallbackRequestNew(referenceId)
            if (result.status == AppResult.Status.SUCCESS) {
                hideProgress()
                // BookingSuccess(true) is the single success signal shared by all four payment
                // flows.
                state.value.successBooking.value = State.BookingSuccess(true)
                AppLogger.log("SUCCESS ESEWA CALL BACK = ${GsonUtils.toString(result.response)}")
            } else {
                AppLogger.log("gson data sendDataEsewaCallBack else" + Gson().toJson(result))
                hideProgress()
                showMessageDialog(result.error.toString())
            }
        }
    }

    /**
     * Melderel returns its values as intent extras; confirmation happens only when the result is
     * OK and an intent is present.
     */
    fun sendMelderelCallBackData(result: ActivityResult) {
        try {
            screenModelScope.launch {
                state.value.isMelderelPaymentOpen.value = State.OnMelderelPaymentOpen(false)
                val data = result.data
                if (result.resultCode == Activity.RESULT_OK && data != null) {
                    showProgress()
                    // A missing token or productIdentity extra becomes the text "null" through
                    // toString, and a missing amount becomes 0.
                    melderelCallBack(
                        data.getStringExtra("token").toString(),
                        data.getStringExtra("productIdentity").toString(),
                        data.getLongExtra("amount", 0L)
                    )
                } else if (result.resultCode == Activity.RESULT_CANCELED) {
                    showMessageDialog("Payment Cancelled")
                }
            }
        } catch (e: Exception) {
            showMessageDialog(e.message.toString())
        }
    }


    /**
     * Confirms a Melderel payment with the values the Melderel screen returned. A successful reply
     * marks the booking done.
     */
    internal suspend fun melderelCallBack(request: String, productIdentity: String, amount: Long) {
        if (NetworkUtils.hasInternetConnection(application).not()) {
            hideProgress()
            showMessageDialog("No Internet connection found")
            return
        }

        // Runs inside the caller's coroutine, so sendMelderelCallBackData suspends until the
        // confirmation finishes.
        val result = repository.sendMelderelCallbackRequest(request, productIdentity, amount)
        if (result.status == AppResult.Status.SUCCESS) {
            hideProgress()
            state.value.successBooking.value = State.BookingSuccess(true)
            AppLogger.log("SUCCESS MELDEREL CALL BACK = ${GsonUtils.toString(result.response)}")
        } else {
            AppLogger.log("gson data sendDataEsewaCallBack else" + Gson().toJson(result))
            hideProgress()
            showMessageDialog(result.error.toString())
        }
    }


    /**
     * First of two HBL steps: this one fetches the card payment data for the booking's txnId in
     * the chosen currency; sendHBLCallBackData confirms the payment afterwards.
     */
    fun sendDataOnHblPaymentUrl(currencyType: String) {
        showProgress()
        if (NetworkUtils.hasInternetConnection(application).not()) {
            hideProgress()
            showMessageDialog("No Internet connection found")
            return
        }

        screenModelScope.launch {
            // Without a created booking there is no txnId; the spinner is hidden and the method
            // returns without a message.
            val txnId = state.value.createHotelBookingResult.value?.txnId ?: run {
                hideProgress()
                return@launch
            }
            val result = repository.sendDataOnHblPaymentUrl(txnId, currencyType)
            if (result.status == AppResult.Status.SUCCESS) {
                // The response is stored before the open flag is raised, so anything reacting to
                // the flag already finds the data in place.
                state.value.hblPrePaymentResponse.value = result.response?.data
                state.value.isHblCardPaymentOpen.value = State.OnHblCardPaymentOpen(true)
                hideProgress()
            } else {
                AppLogger.log("HBL PAYMENT URL ERROR = ${GsonUtils.toString(result.error)}")
                hideProgress()
                showMessageDialog(result.error.toString())
            }
        }
    }


    /**
     * Handles three result codes: OK confirms with the server, CANCELED shows a message, and
     * WebviewActivity's ERROR code shows the "action" extra. Other codes only clear the open flag.
     */
    fun sendHBLCallBackData(result: ActivityResult) {
        try {
            screenModelScope.launch {
                state.value.isHblCardPaymentOpen.value = State.OnHblCardPaymentOpen(false)
                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        showProgress()
                        state.value.createHotelBookingResult.value?.txnId?.let {
                            hblPaymentCallBack(it)
                        }
                    }

                    Activity.RESULT_CANCELED -> {
                        showMessageDialog("Payment Cancelled")
                    }

                    WebviewActivity().ERROR -> {
                        result.data?.let { intentData ->
                            val ans: String? = intentData.getStringExtra("action")
                            AppLogger.log("HBL Launcher price$ans")
                            // If the "action" extra is absent, the text "null" is shown.
                            showMessageDialog(ans.toString())
                        }
                    }
                }
            }

        } catch (e: Exception) {
            showMessageDialog(e.message.toString())
        }
    }

    /**
     * Runs inside the caller's coroutine; confirms the HBL payment by txnId and, on success,
     * raises the shared BookingSuccess signal.
     */
    private suspend fun hblPaymentCallBack(txnId: String) {
        if (NetworkUtils.hasInternetConnection(application).not()) {
            hideProgress()
            showMessageDialog("No Internet connection found")
            return
        }
        val result = repository.sendDataHblPaymentCallBack(txnId)
        if (result.status == AppResult.Status.SUCCESS) {
            hideProgress()
            state.value.successBooking.value = State.BookingSuccess(true)
            AppLogger.log("SUCCESS HBL CALL BACK = ${GsonUtils.toString(result.response)}")
        } else {
            hideProgress()
            showMessageDialog(result.error.toString())
        }
    }


    /**
     * Same pattern as the HBL step: it reads txnId from the booking result, fetches the Nabil
     * payment data for the currency and raises the Nabil open flag only after storing that data.
     */
    fun sendDataOnNabilPayment(currency: String) {
        showProgress()
        if (NetworkUtils.hasInternetConnection(application).not()) {
            hideProgress()
            showMessageDialog("No Internet connection found")
            return
        }
        screenModelScope.launch {
            val txnId = state.value.createHotelBookingResult.value?.txnId ?: run {
                hideProgress()
                return@launch
            }

            val result = repository.sendDataOnNabilPayment(txnId, currency)
            if (result.status == AppResult.Status.SUCCESS) {
                state.value.nabilPrePaymentResponse.value = result.response?.data

                AppLogger.log("NABIL RESPONSE = ${result.response?.data}")
                state.value.isNabilCardPaymentOpen.value = State.OnNabilCardPaymentOpen(true)
                hideProgress()
            } else {
                AppLogger.log("NABIL PAYMENT URL ERROR = ${GsonUtils.toString(result.error)}")
                hideProgress()
                showMessageDialog(result.error.toString())
            }
        }
    }

    /**
     * The Nabil screen returns a JSON string in the "data" extra, which Gson parses into
     * NabilResponse before the confirmation call.
     */
    fun sendNabilCallBackData(result: ActivityResult) {
        try {
            screenModelScope.launch {
                state.value.isNabilCardPaymentOpen.value = State.OnNabilCardPaymentOpen(false)
                val data = result.data
                if (result.resultCode == Activity.RESULT_OK && data != null) {
                    showProgress()
                    nabilPaymentCallBack(
                        Gson().fromJson(data.getStringExtra("data"), NabilResponse::class.java)
                    )
                } else if (result.resultCode == Activity.RESULT_CANCELED) {
                    showMessageDialog("Payment Cancelled")
                }
            }
        } catch (e: Exception) {
            showMessageDialog(e.message.toString())
        }
    }

    /**
     * Sends both the stored txnId and the parsed Nabil reply. Without a booking result it returns
     * before any request is made.
     */
    internal suspend fun nabilPaymentCallBack(data: NabilResponse) {
        if (NetworkUtils.hasInternetConnection(application).not()) {
            hideProgress()
            showMessageDialog("No Internet connection found")
            return
        }

        val txnId = state.value.createHotelBookingResult.value?.txnId ?: return

        val result = repository.sendDataNabilPaymentCallBack(txnId, data)
        if (result.status == AppResult.Status.SUCCESS) {
            hideProgress()
            state.value.successBooking.value = State.BookingSuccess(true)
            AppLogger.log("SUCCESS NABIL CALL BACK = ${GsonUtils.toString(result.response)}")
        } else {
            AppLogger.log("gson data sendCreateDomesticFlightBook else" + Gson().toJson(result))
            hideProgress()
            showMessageDialog(result.error.toString())

        }
    }

    /**
     * Decides the entry path from the stored session. With no stored session, nothing changes.
     * phoneVerified is read with !!, so the session's user detail must carry it.
     */
    fun setSession() {
        val pref = SessionManager.createManager(application)
        val session = pref?.findOne()
        if (session != null) {
            state.value.session.value = session
            state.value.isPhoneVerified.value = session.user?.userDetail?.phoneVerified!!

            // Trace: provider "Tripturbo" renders the form directly. For any other provider, an
            // empty nationality opens the add-phone dialog; "Nepal" with phoneVerified false opens
            // it too; "Nepal" with a verified phone, or any other nationality, renders the form.
            if (session.user?.userDetail?.accountProvider == "Tripturbo") {
                state.value.renderCreateBookingUI.value = true
            } else {
                AppLogger.log("Inside MAIN IF")
                val nationality = session.user?.userDetail?.nationality
                if (nationality.isNullOrEmpty()) {
                    AppLogger.log("Inside SECOND IF")
                    state.value.showAddPhoneNumberDialogue.value =
                        State.OpenDialogForAddPhoneNumber(true)
                } else {
                    AppLogger.log("Inside SECOND IF'S ELSE")
                    if (nationality == "Nepal") {
                        AppLogger.log("Inside SECOND ELSE'S IF FIRST")
                        if (session.user?.userDetail?.phoneVerified == false) {
                            AppLogger.log("Inside SECOND ELSE'S IF SECOND")
                            state.value.showAddPhoneNumberDialogue.value =
                                State.OpenDialogForAddPhoneNumber(true)
                        } else {
                            state.value.renderCreateBookingUI.value = true
                            AppLogger.log("PHONE VERIFICATION IS DONE ALREADY")
                        }
                    } else {
                        state.value.renderCreateBookingUI.value = true
                    }
                }
            }
        }
    }

    /**
     * Country is compared with "Nepal" here, the same form as nationality, unlike customerCountry,
     * which is compared with "NP".
     */
    fun sendAddPhoneNumberForSocialLoginRequest(mobile: String, token: String, country: String) {
        if (NetworkUtils.hasInternetConnection(application).not()) {
            showMessageDialog("No Internet connection found")
            return
        }
        screenModelScope.launch {
            val result =
                userRepo.sendAddPhoneNumberForSocialLoginRequest(mobile, token, country)
            AppLogger.log("gson data registration " + Gson().toJson(result))
            if (result.status == AppResult.Status.SUCCESS) {
                // For "Nepal", an OTP step follows: the verification dialog gets the session user
                // id, the server message and the number. For other countries, both dialogs are
                // closed and the user details are reloaded straight away.
                if (country == "Nepal") {
                    hideProgress()

                    state.value.showAddPhoneNumberDialogue.value =
                        State.OpenDialogForAddPhoneNumber(false)
                    state.value.showVerificationDialog.value =
                        State.OnShowVerificationDialog(
                            true,
                            state.value.session.value?.user?.userDetail?.id!!.toLong(),
                            result.response?.message,
                            mobile
                        )
                } else {
                    state.value.showAddPhoneNumberDialogue.value =
                        State.OpenDialogForAddPhoneNumber(false)
                    state.value.showVerificationDialog.value =
                        State.OnShowVerificationDialog(false)
                    loadUserDetails()
                }
            } else {
                showMessageDialog(result.error.toString())
            }
        }
    }

    /**
     * Fetches the current user by session id and, on success, hands the data to updateSession; a
     * failure only shows the error.
     */
    private suspend fun loadUserDetails() {
        val result =
            userRepo.getUserDetail(state.value.session.value?.user?.userDetail?.id!!.toLong())
        if (result.status == AppResult.Status.SUCCESS) {
            val data: UserResponse = result.response?.data!!
            // updateSession is not suspending, so this launch simply runs it in a new coroutine in
            // the model scope.
            screenModelScope.launch {
                updateSession(data)
            }
        } else {
            showMessageDialog(result.error.toString())
        }
    }


    /**
     * Turns UserResponse into UserDetail by a JSON round trip with kotlinx.serialization, which
     * needs the two types to share compatible field names. It then copies nationality,
     * phoneVerified and mobileNumber into the stored session and writes it back.
     */
    internal fun updateSession(user: UserResponse) {
        val pref = SessionManager.createManager(application)
        val session: Session? = pref?.findOne()
        val encoded: String = Json.encodeToString(UserResponse.serializer(), user)
        val detail: UserDetail = Json.decodeFromString(UserDetail.serializer(), encoded)
        AppLogger.log("detail " + Json.encodeToString(UserResponse.serializer(), user))
        session?.user?.userDetail?.nationality = detail.nationality
        session?.user?.userDetail?.phoneVerified = detail.phoneVerified
        session?.user?.userDetail?.mobileNumber = detail.mobileNumber
        // Nothing is written when no session is stored; the !! is only reached when pref is
        // non-null.
        pref?.update(session!!)
        hideProgress()

    }

    /**
     * On success, closes the verification dialog, renders the booking form at once, and then
     * refreshes the stored session from the server.
     */
    fun sendOTPVerificationRequest(userId: Long, otpCode: String) {
        if (NetworkUtils.hasInternetConnection(application).not()) {
            showMessageDialog("No Internet connection found")
            return
        }
        showProgress()
        screenModelScope.launch {
            val result = userRepo.sendOTPVerificationRequest(userId, otpCode)
            AppLogger.log("gson data registration " + Gson().toJson(result))
            if (result.status == AppResult.Status.SUCCESS) {
                hideProgress()
                state.value.showVerificationDialog.value =
                    State.OnShowVerificationDialog(false)
                state.value.renderCreateBookingUI.value = true
                loadUserDetails()
            } else {
                hideProgress()
                showMessageDialog(result.error.toString())
            }
        }
    }

    /**
     * The Int id is widened to Long for the repository. Success only hides progress, and no new
     * dialog event is sent.
     */
    fun reSendOTPRequest(id: Int) {
        if (NetworkUtils.hasInternetConnection(application).not()) {
            showMessageDialog("No Internet connection found")
            return
        }
        screenModelScope.launch {
            val result = userRepo.reSendOTPRequest(id.toLong())
            AppLogger.log("gson data registration " + Gson().toJson(result))
            if (result.status == AppResult.Status.SUCCESS) {
                hideProgress()
            } else {
                showMessageDialog(result.error.toString())
            }
        }
    }


    /**
     * Every flow is an instance member of State, so the one State.Init held by the model carries
     * all screen data. Updates assign to these flows and never replace state.value.
     */
    sealed class State : BaseState() {
        class Init : State()

        val preCheckRequestResult = MutableStateFlow<PreCheckRequestResponse?>(null)
        val isPreCheckSuccess = MutableStateFlow(false)

        val trackingDetailResult = MutableStateFlow<TrackingDetailResponse?>(null)
        val trackingDetailAvailable = MutableStateFlow(false)

        val createHotelBookingResult = MutableStateFlow<CreateBookingResponse?>(null)

        /**
         * Defaults to four unchecked options. Changing an item's isChecked in place does not emit
         * on this flow; only assigning a new list does.
         */
        val specialRequestList = MutableStateFlow(
            arrayListOf(
                SpecialRequest("I’d like a room on a high floor", false),
                SpecialRequest("I’d like a quiet room", false),
                SpecialRequest("Non-smoking room", false),
                SpecialRequest("Smoking room", false)
            )
        )
        val additionalRequest = MutableStateFlow("")
        val viewTermsAndCondition = MutableStateFlow(false)
        val isAcceptedTermsAndCondition = MutableStateFlow(false)

        val customerFirstName = MutableStateFlow("")
        val customerLastName = MutableStateFlow("")
        /**
         * Titles default to "Mr." and the language to "en-us" until the form changes them.
         */
        val customerTitle = MutableStateFlow("Mr.")
        val customerEmail = MutableStateFlow("")
        val customerNumber = MutableStateFlow("")
        /**
         * phoneNumberLimitation compares this value with "NP" to pick the phone-number limit.
         */
        val customerCountry = MutableStateFlow("")
        val customerLanguage = MutableStateFlow("en-us")

        val guestFirstName = MutableStateFlow("")
        val guestLastName = MutableStateFlow("")
        val guestTitle = MutableStateFlow("Mr.")

        val guestCountry = MutableStateFlow("")

        val isChild = MutableStateFlow(false)
        val age = MutableStateFlow(0)
        val makeBookingForOthers = MutableStateFlow(false)


        /**
         * Event flows: null means no event yet, and each event object's run field tells whether
         * the dialog or payment screen should open or close.
         */
        val showPaymentOptionsDialog = MutableStateFlow<PaymentData?>(null)
        val isEsewaPaymentOpen = MutableStateFlow<OnEsewaPaymentOpen?>(null)
        val isMelderelPaymentOpen = MutableStateFlow<OnMelderelPaymentOpen?>(null)
        val isHblCardPaymentOpen = MutableStateFlow<OnHblCardPaymentOpen?>(null)
        val isNabilCardPaymentOpen = MutableStateFlow<OnNabilCardPaymentOpen?>(null)
        var hblPrePaymentResponse = MutableStateFlow<HBlPrePaymentResponse?>(null)
        var nabilPrePaymentResponse = MutableStateFlow<NabilPaymentResponse?>(null)
        /**
         * Set only by the three confirmation methods and melderelCallBack, always with run = true.
         */
        val successBooking = MutableStateFlow<BookingSuccess?>(null)

        val tickets = MutableStateFlow<List<ActivityTicket>?>(null)
        val showTicket = MutableStateFlow(false)
        val showUnPopErrorDialog = MutableStateFlow(UnPopErrorDialog())

        /**
         * Written only through updatePhoneNumberLength, so it stays within the limit in force when
         * it was set.
         */
        val lengthOfNumber = MutableStateFlow(0)
        val isPhoneVerified = MutableStateFlow<Boolean>(false)
        /**
         * Filled by setSession from the stored session; its user id is later used for OTP and
         * user-detail requests.
         */
        val session = MutableStateFlow<Session?>(null)
        val showAddPhoneNumberDialogue =
            MutableStateFlow<OpenDialogForAddPhoneNumber?>(null)


        val showVerificationDialog =
            MutableStateFlow<OnShowVerificationDialog?>(null)
        /**
         * Raised by setSession or by a successful OTP check; it gates whether the booking form is
         * shown.
         */
        val renderCreateBookingUI = MutableStateFlow(false)

        data class OpenDialogForAddPhoneNumber(val run: Boolean) : ScreenState()
        /**
         * The extra fields default to null, which is how the closing event is sent; only the
         * opening event from the "Nepal" path carries the user id, message and mobile.
         */
        data class OnShowVerificationDialog(
            val run: Boolean,
            val userId: Long? = null,
            val message: String? = null,
            val mobile: String? = null
        ) : ScreenState()


        data class SpecialRequest(
            val specialRequest: String = "", var isChecked: Boolean = false
        )

        /**
         * Filled with bookingId and txnId from the create-booking response when the payment choice
         * opens, and with nulls when it is hidden.
         */
        data class PaymentData(
            val run: Boolean? = null, var bookingId: String? = null, var txnId: String? = null
        )

        data class BookingSuccess(var run: Boolean, val message: String = "") : ScreenState()
        data class OnEsewaPaymentOpen(val run: Boolean) : ScreenState()
        data class OnMelderelPaymentOpen(val run: Boolean) : ScreenState()

        data class OnHblCardPaymentOpen(val run: Boolean) : ScreenState()
        data class OnNabilCardPaymentOpen(val run: Boolean) : ScreenState()

        /**
         * Defaults to hidden with an empty message.
         */
        data class UnPopErrorDialog(
            val run: Boolean = false, val message: String = ""
        )
    }
}
