/*
 * Drives a booking screen for one activity: it loads the activity's inventory list and then its
 * price list, applies the first inventory as a default, narrows prices by the chosen inventory and
 * time unit, and turns passenger counts into an availability request. That request is handed to
 * the screen as a routing event and is not sent from here. All data lives in one
 * ActivityBookingState whose fields are mutated in place and republished with setState, so a
 * change made without a following setState stays unseen until the next one. The screen reaches
 * this class through the lazy composeViewModel object, which launches the network calls in
 * viewModelScope. A second flow, for accounts from other login providers, asks for a phone number,
 * verifies it by OTP, reloads the user's details and writes them back into the stored session.
 */
package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.domain.UserDetail
import com.fenriria.tripturbo.shared.dto.customer.ActivityInventory
import com.fenriria.tripturbo.shared.dto.customer.CheckBookingAvailabilityRequest
import com.fenriria.tripturbo.shared.dto.customer.CheckBookingAvailabilityRequest.PeopleAttending
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.ServicePriceResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.user.UserResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * The application supplies string resources, the connectivity check and the session store. The
 * injected CustomerRepo serves the inventory and price calls.
 */
class ActivityBookingVm(
    val application: MainApplication,
    val repository: CustomerRepo
) : BaseVM<ActivityBookingState>() {
    /**
     * Serves the phone-number, OTP and user-detail calls, which are separate from the injected
     * customer repository.
     */
    private val userRepo = UserRepo(application)

    override fun initState(): ActivityBookingState {
        return ActivityBookingState()
    }

    /**
     * This is the shared failure path: it always clears loading first. For the four failure
     * statuses it logs and raises an error carrying the result's message; any other status,
     * SUCCESS included, only clears loading.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        state.isLoading.value = ScreenState.LOADING(false)
        setState(state)
        when (it.status) {
            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception ${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            AppResult.Status.ERROR -> {
                AppLogger.log("error:" + it.error!!)
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            // Here an expired token raises an error like any other failure, so a caller that wants
            // it handled quietly must check for it before delegating.
            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception ${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            else -> {}
        }
    }


    /**
     * Nepali entries come first and foreign entries second, each built from the current counts and
     * price slots. The one booking date is used as both start and end, so the request covers a
     * single day.
     */
    fun createBookingAvailability() {
        val peopleAttendingList: ArrayList<PeopleAttending> = ArrayList()
        peopleAttendingList.addAll(getNepaliPassenger())
        peopleAttendingList.addAll(getForeignPassenger())

        val selectedDate = state.bookingDate.value
        val request = CheckBookingAvailabilityRequest(
            bookedFor = selectedDate,
            bookedUntil = selectedDate,
            isBulkBooking = state.isBulkBooking.value,
            peopleAttending = peopleAttendingList,
            serviceAndProviderId = state.ttActivityId.value,
            inventory_id = state.selectedInventory.value?.id,
            timeUnit = state.timeUnitOption.value,
            extra_pricing_list = if (state.extraPricingList.value?.isNotEmpty() == true) state.extraPricingList.value?.toList()
                ?: ArrayList() else arrayListOf()
        )
        // The request is only staged for the screen; run = true tells it to navigate with this
        // data.
        state.isRouteToActivityDetail.value =
            ActivityBookingScreenState.RouteToBookingScreen(run = true, data = request)
        setState(state)
    }


    /**
     * Works only when the price list is loaded and a time unit is chosen. When no unit is chosen,
     * checkPriceUnit stores an error, and nothing here publishes it. Entries are kept only if
     * their category is non-null, their inventory matches the selected one and their time unit
     * equals the chosen one.
     */
    private fun filterPrice(isDefault: Boolean = false) {
        if (state.priceList.value != null && checkPriceUnit()) {
            val selectedPrice = ArrayList<ServicePriceResponse>()
            state.priceList.value?.forEach {
                if (it.category != null) {
                    if (it.ofInventory != null && it.ofInventory == state.selectedInventory.value?.id &&
                        it.timeUnit == state.timeUnitOption.value
                    ) {
                        // Any age group other than "Adult" in any letter case, null included,
                        // lands in a child slot. Any nationality other than "Nepali", null
                        // included, lands in a foreign slot. A later match overwrites an earlier
                        // one in the same slot. A slot with no match keeps its old value. For
                        // example, Adult/Nepali, Child/Nepali and Adult/French matches fill three
                        // slots and leave the foreign child slot as it was.
                        if (isAdultAgeGroup(it.ageGroup)) {
                            if (checkNepaliNationality(it.nationality)) {
                                state.adultPriceList.value = it
                            } else {
                                state.adultPriceListForeigner.value = it
                            }
                        } else {
                            if (checkNepaliNationality(it.nationality)) {
                                state.childPriceList.value = it
                            } else {
                                state.childPriceListForeigner.value = it
                            }
                        }
                        selectedPrice.add(it)
                    }
                }
            }
            // Holds every matching entry, including those that replaced each other in a slot.
            state.selectedPriceList.value = selectedPrice
            setState(state)
        }
    }

    /**
     * The four price slots are checked in a fixed order, and a count of one is set for the first
     * slot found. Only when all four slots are null are all counts reset to zero. With isDefault,
     * loading is also cleared.
     */
    private fun setDefaultPassenger(isDefault: Boolean = false) {
        val adultPrice = state.adultPriceList.value
        val childPrice = state.childPriceList.value
        val foreignerAdultPrice = state.adultPriceListForeigner.value
        val foreignerChildPrice = state.childPriceListForeigner.value

        when {
            adultPrice != null -> {
                state.noOfAdultPassenger.value = 1
                setState(state)
            }
            childPrice != null -> {
                state.noOfChildPassenger.value = 1
                setState(state)
            }
            foreignerAdultPrice != null -> {
                state.noOfChildPassengerForeigner.value = 1
                setState(state)
            }
            foreignerChildPrice != null -> {
                state.noOfAdultPassengerForeigner.value = 1
                setState(state)
            }
            else -> {
                state.noOfAdultPassenger.value = 0
                state.noOfChildPassenger.value = 0
                state.noOfAdultPassengerForeigner.value = 0
                state.noOfChildPassengerForeigner.value = 0
                setState(state)
            }
        }
        if (isDefault) {
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }
    }

    /**
     * Collects the distinct time units offered for the selected inventory. A HashSet removes
     * duplicates and keeps no order. For example, entries with "Hour", "Hour" and "Day" give two
     * options and no automatic choice. If only "Hour" appears, it is chosen and prices are
     * filtered at once.
     */
    fun filterTimeUnit(isDefault: Boolean = false) {
        if (state.priceList.value != null) {
            val selectedTimeUnitOption = HashSet<String>()
            state.priceList.value?.forEach {
                if (it.category != null) {
                    if (it.ofInventory != null && it.ofInventory == state.selectedInventory.value?.id) {
                        AppLogger.log("gson data timeUnitOptionList   response.timeUnit " + it.timeUnit)
                        selectedTimeUnitOption.add(it.timeUnit)

                    }
                }
            }
            // Options are replaced, not merged, so units from a previously selected inventory
            // disappear.
            state.timeUnitOptionList.value = selectedTimeUnitOption
            AppLogger.log("gson data timeUnitOptionList " + Gson().toJson(selectedTimeUnitOption))
            setState(state)
            if (state.timeUnitOptionList.value?.isNotEmpty() == true) {
                if (state.timeUnitOptionList.value?.size == 1) {
                    state.timeUnitOption.value = state.timeUnitOptionList.value?.first().toString()
                    setState(state)
                }
            }
            // Filtering runs with whatever unit is already set. onSelectCategoryAndService clears
            // the unit before calling here, but onDefaultSet does not.
            if (state.timeUnitOption.value.isNotEmpty()) {
                filterPrice(isDefault)
            }
        }
    }

    /**
     * Emits up to two entries, adult before child, and only for counts above zero. Age group and
     * student flag come from the matching Nepali price slot and are null if that slot is empty.
     */
    private fun getNepaliPassenger(): ArrayList<PeopleAttending> {
        val peopleAttendingList = ArrayList<PeopleAttending>()
        if (state.noOfAdultPassenger.value > 0) {
            val adult = state.adultPriceList.value
            val selectedInventory = state.selectedInventory.value
            peopleAttendingList.add(
                PeopleAttending(
                    ageGroup = adult?.ageGroup,
                    isStudent = adult?.isStudent,
                    nationality = "Nepali",
                    noOfPeople = if (selectedInventory?.bulkAllowed == false) state.noOfAdultPassenger.value else 0,
                    no_of_ticket = if (selectedInventory?.bulkAllowed == true) state.noOfAdultPassenger.value else 0
                )
            )
        }
        if (state.noOfChildPassenger.value > 0) {
            val adult = state.childPriceList.value
            val selectedInventory = state.selectedInventory.value
            peopleAttendingList.add(
                PeopleAttending(
                    ageGroup = adult?.ageGroup,
                    isStudent = adult?.isStudent,
                    nationality = "Nepali",
                    noOfPeople = if (selectedInventory?.bulkAllowed == false) state.noOfChildPassenger.value else 0,
                    no_of_ticket = if (selectedInventory?.bulkAllowed == true) state.noOfChildPassenger.value else 0
                )
            )
        }
        return peopleAttendingList
    }

    /**
     * Mirrors the Nepali builder with the foreign counts and price slots. Nationality is sent as
     * "Foreigners", and the same bulk rule splits people and tickets.
     */
    private fun getForeignPassenger(): ArrayList<PeopleAttending> {
        val peopleAttendingList = ArrayList<PeopleAttending>()
        if (state.noOfAdultPassengerForeigner.value > 0) {
            val adult = state.adultPriceListForeigner.value
            val selectedInventory = state.selectedInventory.value
            peopleAttendingList.add(
                PeopleAttending(
                    ageGroup = adult?.ageGroup,
                    isStudent = adult?.isStudent,
                    nationality = "Foreigners",
                    noOfPeople = if (selectedInventory?.bulkAllowed == false) state.noOfAdultPassengerForeigner.value else 0,
                    no_of_ticket = if (selectedInventory?.bulkAllowed == true) state.noOfAdultPassengerForeigner.value else 0
                )
            )
        }
        if (state.noOfChildPassengerForeigner.value > 0) {
            val adult = state.childPriceListForeigner.value
            val selectedInventory = state.selectedInventory.value
            peopleAttendingList.add(
                PeopleAttending(
                    ageGroup = adult?.ageGroup,
                    isStudent = adult?.isStudent,
                    nationality = "Foreigners",
                    noOfPeople = if (selectedInventory?.bulkAllowed == false) state.noOfChildPassengerForeigner.value else 0,
                    no_of_ticket = if (selectedInventory?.bulkAllowed == true) state.noOfChildPassengerForeigner.value else 0
                )
            )
        }
        return peopleAttendingList
    }

    /**
     * Returns false when no time unit is chosen. In that case it stores a localized error but
     * leaves publishing it to a later setState.
     */
    private fun checkPriceUnit(): Boolean {
        if (state.timeUnitOption.value.isEmpty()) {
            state.isError.value =
                ScreenState.ERROR(true, application.getString(R.string.please_select_price_unit))
            return false
        }
        return true
    }


    private fun checkNepaliNationality(nationality: String?): Boolean {
        // The nullable String equals extension compares ignoring case and returns false for a null
        // receiver.
        return nationality.equals("Nepali", true)
    }

    private fun isAdultAgeGroup(ageGroup: String?): Boolean {
        return ageGroup.equals("Adult", true)
    }


    /**
     * Sums the four counts without publishing, so the total becomes visible with the next
     * setState.
     */
    fun updateTotalNoOfPassenger() {
        state.totalPasenger.value =
            state.noOfAdultPassenger.value + state.noOfAdultPassengerForeigner.value +
                    state.noOfChildPassenger.value + state.noOfChildPassengerForeigner.value
    }

    /**
     * The price list is requested only after a non-empty inventory list arrives, because the
     * defaults applied afterwards use the first inventory. A null or empty list only clears
     * loading and returns without requesting prices. TOKEN_EXPIRED only clears loading and raises no
     * error.
     */
    suspend fun sendActivityInventoryListRequest(ttActivityId: Int) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }

        val response = repository.sendActivityInventoryListRequest(serviceAndProviderId = ttActivityId)
        if (response.status == AppResult.Status.SUCCESS) {
            // The payload is cast without a type check, and a null list is tolerated by the empty
            // check below.
            val data = (response.response as DefaultResponse).data as List<ActivityInventory>?
            if (data.isNullOrEmpty()) {
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
                return
            }
            state.inventoryList.value = data
            // The price request runs to completion in this coroutine, default inventory included,
            // before this method publishes the inventory list.
            sendServiceCommissionPriceListRequest(ttActivityId = ttActivityId)
            setState(state)
            AppLogger.log("data inventoryList" + response.response?.data)
            AppLogger.log("gson data registration " + Gson().toJson(response))
        } else if (response.status == AppResult.Status.TOKEN_EXPIRED) {
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        } else {
            responseToState(response)
        }
    }


    /**
     * Stores the whole unfiltered price list and publishes it. After a 200 ms suspension it
     * applies the first inventory as the default, which derives time units and, when a unit can be
     * fixed, fills the price slots.
     */
    private suspend fun sendServiceCommissionPriceListRequest(ttActivityId: Int) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }

        val response = repository.sendServicePriceListRequest(serviceAndProviderId = ttActivityId)
        if (response.status == AppResult.Status.SUCCESS) {
            state.priceList.value = (response.response as DefaultResponse).data
            AppLogger.log("PRICE LIST = ${GsonUtils.toString(state.priceList.value)}")
            setState(state)
            delay(200)
            if (state.inventoryList.value?.isNotEmpty() == true) {
                AppLogger.log("gson data registration onDefaultSet " + Gson().toJson(state.inventoryList.value?.first()))
                // The non-empty check just above guarantees that first() finds an element.
                composeViewModel.onDefaultSet(state.inventoryList.value?.first()!!)
            }

            // Loading is cleared only in state. This path calls setState no further, so the change
            // appears with the next publish.
            state.isLoading.value = ScreenState.LOADING(false)
            AppLogger.log("data priceList" + response.response?.data)
            AppLogger.log("gson data registration " + Gson().toJson(response))
        } else {
            responseToState(response)
        }
    }

    /**
     * Copies the stored session into state and re-evaluates the add-phone dialog. A missing
     * session changes nothing. A session without user details throws at the phoneVerified
     * assertion.
     */
    fun setSession() {
        val manager = SessionManager.createManager(application)

        val session = manager?.findOne()

        if (session != null) {
            state.session.value = session
            state.isPhoneVerified.value = session.user?.userDetail?.phoneVerified!!

            // Only accounts whose provider differs from this string are checked. The dialog opens
            // when nationality is null or empty, or when it is "Nepal" and the phone is
            // unverified. This method only ever sets the flag to true and never clears it.
            if (session.user?.userDetail?.accountProvider != "Tripturbo") {
                AppLogger.log("Inside MAIN IF")
                if (session.user?.userDetail?.nationality.isNullOrEmpty()) {
                    AppLogger.log("Inside SECOND IF")
                    state.showAddPhoneNumberDialogue.value =
                        ActivityBookingScreenState.OpenDialogForAddPhoneNumber(true)
                } else {
                    AppLogger.log("Inside SECOND IF'S ELSE")
                    if (session.user?.userDetail?.nationality == "Nepal") {
                        AppLogger.log("Inside SECOND ELSE'S IF FIRST")
                        if (session.user?.userDetail?.phoneVerified == false) {
                            AppLogger.log("Inside SECOND ELSE'S IF SECOND")
                            state.showAddPhoneNumberDialogue.value =
                                ActivityBookingScreenState.OpenDialogForAddPhoneNumber(true)
                        }
                    }
                }
            }
            setState(state)
        }
    }


    /**
     * Null mobile and country are sent as empty strings. On success, "Nepal" moves on to OTP
     * verification with the user id, the server message and the number. Any other country closes
     * both dialogs and reloads the user's details at once.
     */
    suspend fun sendAddPhoneNumberForSocialLoginRequest(mobile: String?, token: String, country: String?) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }

        val response = userRepo.sendAddPhoneNumberForSocialLoginRequest(mobile.orEmpty(), token, country.orEmpty())
        AppLogger.log("gson data registration " + Gson().toJson(response))
        if (response.status == AppResult.Status.SUCCESS) {
            // This compares against "Nepal", the same value setSession checks, while price entries
            // use "Nepali".
            if (country == "Nepal") {
                state.isLoading.value = ScreenState.LOADING(false)
                state.showAddPhoneNumberDialogue.value =
                    ActivityBookingScreenState.OpenDialogForAddPhoneNumber(false)
                state.showVerificationDialog.value =
                    ActivityBookingScreenState.OnShowVerificationDialog(
                        true,
                        state.session.value?.user?.userDetail?.id!!.toLong(),
                        (response.response as DefaultResponse?)?.message,
                        mobile
                    )
            } else {
                state.showAddPhoneNumberDialogue.value =
                    ActivityBookingScreenState.OpenDialogForAddPhoneNumber(false)

                state.showVerificationDialog.value =
                    ActivityBookingScreenState.OnShowVerificationDialog(false)

                loadUserDetails()
            }
            setState(state)
        } else {
            responseToState(response)
        }
    }


    /**
     * Loading is set before the call and published by the setState at the end, which runs on both
     * branches. On success the dialog closes, the OTP is marked verified, and the refreshed user
     * details are written into the session.
     */
    suspend fun sendOTPVerificationRequest(userId: Long, otpCode: String?) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }

        state.isLoading.value = ScreenState.LOADING(true)
        val response = userRepo.sendOTPVerificationRequest(userId, otpCode.orEmpty())
        AppLogger.log("gson data registration " + Gson().toJson(response))
        if (response.status == AppResult.Status.SUCCESS) {
            state.showVerificationDialog.value =
                ActivityBookingScreenState.OnShowVerificationDialog(false)
            state.isOtpVerified.value = true
            setState(state)
            state.isLoading.value = ScreenState.LOADING(false)
            loadUserDetails()
        } else {
            responseToState(response)
        }

        setState(state)
    }

    /**
     * The Int id is widened to Long for the repository. Success only clears loading, and failures
     * go through the shared handler.
     */
    suspend fun reSendOTPRequest(id: Int) {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable())
            return
        }

        val response = userRepo.reSendOTPRequest(id.toLong())

        AppLogger.log("gson data registration " + Gson().toJson(response))
        if (response.status == AppResult.Status.SUCCESS) {
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        } else {
            responseToState(response)
        }
    }

    /**
     * Only nationality, phoneVerified and mobileNumber are copied from the fresh details into the
     * stored session. The session is then saved and re-read through setSession, which decides
     * again whether the add-phone dialog is needed.
     */
    private fun updateSession(user: UserResponse) {
        val manager = SessionManager.createManager(application)

        val session: Session? = manager?.findOne()

        // Converts the user response into a user detail through its JSON form
        val json = Json.encodeToString(UserResponse.serializer(), user)
        // With the default Json configuration, decoding fails if the encoded UserResponse has a
        // key that UserDetail does not declare, so the two types must stay aligned.
        val detail: UserDetail = Json.decodeFromString(UserDetail.serializer(), json)
        AppLogger.log("detail ${Json.encodeToString(UserResponse.serializer(), user)}")
        session?.user?.userDetail?.nationality = detail.nationality
        session?.user?.userDetail?.phoneVerified = detail.phoneVerified
        session?.user?.userDetail?.mobileNumber = detail.mobileNumber

        // Requires a stored session; the assertion throws when none exists.
        manager?.update(session!!)

        state.isLoading.value = ScreenState.LOADING(false)
        setState(state)
        setSession()
    }

    /**
     * Needs state.session filled by setSession for the user id. It does no connectivity check of
     * its own and relies on its callers' checks.
     */
    private suspend fun loadUserDetails() {
        val response = userRepo.getUserDetail(state.session.value?.user?.userDetail?.id!!.toLong())

        if (response.status == AppResult.Status.SUCCESS) {
            val data = (response.response as DefaultResponse?)?.data as UserResponse
            updateSession(data)
        } else {
            responseToState(response)
        }
    }

    override fun logState(state: ActivityBookingState) {
    }

    /**
     * Created on first use. Besides the screen, the price-list request also reaches it to apply
     * the default inventory. Each event either mutates state directly or launches a suspend call
     * in viewModelScope.
     */
    val composeViewModel: IActivityBookingVm by lazy {
        object : IActivityBookingVm {
            /**
             * Entry point for the screen. It sets loading, the activity id and tomorrow's date,
             * publishes them, and then starts the chain of inventory load, price load and default
             * inventory.
             */
            override fun fetchData(activityId: Int) {
                state.isLoading.value = ScreenState.LOADING(true)
                state.ttActivityId.value = activityId
                state.bookingDate.value =
                    DateAndTimeUtils.getTomorrowFromGivenDate(DateAndTimeUtils.getTodayEngDate())
                setState(state)

                viewModelScope.launch {
                    sendActivityInventoryListRequest(ttActivityId = activityId)
                }
            }

            override fun onCheckAvailability() {
                createBookingAvailability()
            }

            override fun onValidation(message: String) {
                state.isError.value = ScreenState.ERROR(true, message)
                setState(state)
            }

            /**
             * Expects the screen to have set timeUnitOption already. With no unit set, filterPrice
             * stores the price-unit error instead.
             */
            override fun onSelectTimeUnit() {
                filterPrice()
            }

            /**
             * Switching inventory resets the unit, the counts, the price slots and the extras so
             * that nothing from the previous choice reaches the request. Time units are then
             * derived again and may be chosen automatically.
             */
            override fun onSelectCategoryAndService(inventory: ActivityInventory) {
                state.selectedInventory.value = inventory
                state.timeUnitOption.value = ""
                state.selectedCategory.value = "${inventory.category}"
                state.noOfAdultPassenger.value = 0
                state.noOfChildPassenger.value = 0
                state.noOfAdultPassengerForeigner.value = 0
                state.noOfChildPassengerForeigner.value = 0
                state.ticketInfo.value = "${inventory.ticketInfo ?: ""}"
                state.isBulkBooking.value = inventory.bulkAllowed ?: false
                state.selectedPriceList.value = null
                state.extraPricingList.value = null
                state.adultPriceList.value = null
                state.childPriceList.value = null
                state.adultPriceListForeigner.value = null
                state.childPriceListForeigner.value = null
                state.selectedInventoryName.value = "${inventory.category} - ${inventory.serviceTypeName}"

                setState(state)
                filterTimeUnit()
                AppLogger.log("Click here")
                AppLogger.log("NO OF ADULTS = ${state.noOfAdultPassenger.value}")
            }

            /**
             * Unlike a manual selection, this keeps the counts, price slots and current unit. It
             * passes isDefault through to filterPrice.
             */
            override fun onDefaultSet(inventory: ActivityInventory) {
                state.selectedInventory.value = inventory
                state.selectedCategory.value = "${inventory.category}"
                state.selectedInventoryName.value = "${inventory.category} - ${inventory.serviceTypeName}"
                state.ticketInfo.value = "${inventory.ticketInfo ?: ""}"
                state.isBulkBooking.value = inventory.bulkAllowed ?: false
                filterTimeUnit(true)
                setState(state)
                AppLogger.log("Click here")
            }

            /**
             * Loading is published before the request. A session with a user id is required, or
             * the assertion throws.
             */
            override fun eventOnVerifyOTP(code: String) {
                viewModelScope.launch {
                    state.isLoading.value = ScreenState.LOADING(true)
                    setState(state)
                    sendOTPVerificationRequest(state.session.value?.user?.userDetail?.id!!.toLong(), code)
                }
            }

            override fun eventOnReSendOtp() {
                viewModelScope.launch {
                    reSendOTPRequest(state.session.value?.user?.userDetail?.id!!)
                }
            }

            /**
             * The access token from the stored session authorizes the call; a session without a
             * token throws before loading is set.
             */
            override fun eventOnAddMobileNumber(phone: String, country: String) {
                viewModelScope.launch {
                    val token = state.session.value?.user?.accessToken!!
                    state.isLoading.value = ScreenState.LOADING(true)
                    setState(state)
                    sendAddPhoneNumberForSocialLoginRequest(phone, token, country)
                }
            }

            /**
             * Recomputes the total from the four counts without publishing it.
             */
            override fun updatePassengerNumber() {
                updateTotalNoOfPassenger()
            }

            override fun onSetSession() {
                setSession()
            }

            override fun onUpdateSession() {
                state.session.value?.user
            }
        }
    }
}
