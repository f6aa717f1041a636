/*
 * Backs the customer's edit-profile screen by loading the stored session into screen state,
 * sending changed name and mobile fields to the customer repository, and uploading a newly picked
 * profile picture once it has been compressed. Each UI event from composeViewModel launches a
 * coroutine that runs one of the suspend methods. Those methods change fields on the shared state
 * object and then publish it with setState. Server-returned values are written back into the
 * persisted session through updateSession. Adding a phone number is a multi-step flow: the add
 * request remembers the number, and a later OTP verification stores it as verified.
 */
package com.fenriria.tripturbo.android.features.customer.editProfile

import android.content.Intent
import android.net.Uri

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMActivity
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState.ERROR
import com.fenriria.tripturbo.android.framework.ScreenState.LOADING
import com.fenriria.tripturbo.android.utils.CompressionUtils
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.domain.UserDetail
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger

import kotlinx.coroutines.launch

/**
 * Every request path sets isLoading to true before waiting on the network and clears it on
 * success, or clears it through responseToState on any failure.
 */
class CustomerEditProfileVM(
        val application: MainApplication,
        val repository: CustomerRepo,
        val serviceProviderRepo: ServiceProviderRepo,
        val userRepo: UserRepo
) : BaseVM<CustomerEditProfileState>() {
    override fun initState(): CustomerEditProfileState =
            CustomerEditProfileState()

    /**
     * Loading is cleared first for every status. The failure statuses then raise the error state,
     * and TOKEN_EXPIRED also shows a toast and logs the user out. Any other status, including
     * SUCCESS, only clears loading.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        state.isLoading.value = LOADING(false)
        setState(state)
        when (it.status) {
            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception " + it.error)
                state?.isError?.value = ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception " + it.error)
                ToastUtils.showToastMessage(application, it.error)
                LogoutUtils.logout(application)
                state.isError.value = ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.ERROR -> {
                AppLogger.log("error:" + it.error!!)
                state?.isError?.value = ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet" + it.error)
                state?.isError?.value = ERROR(true, it.error)
                setState(state)
            }
            else -> {
            }
        }
    }

    override fun logState(state: CustomerEditProfileState) {

    }

    /**
     * Copies the stored user's details into state and must run before the other events, because
     * they read the session from state. The !! on first name, last name and email throws if there
     * is no session or any of those fields is null. The mobile number is copied only when present,
     * so otherwise state keeps its previous value.
     */
    suspend fun setSessioninState() {
        val session = SessionManager.createManager(application)?.findOne()
        state.session.value = session
        state.firstName.value = session?.user?.userDetail?.firstName!!
        state.lastName.value = session?.user?.userDetail?.lastName!!
        state.pp?.value = session?.user?.userDetail?.avatar.toString()
        if (session?.user?.userDetail?.mobileNumber != null)
            state.mobileNumber.value = session?.user?.userDetail?.mobileNumber!!
        state.email.value = session?.user?.userDetail?.email!!
    }

    /**
     * For each non-null argument, sets the session's user detail and the matching state field,
     * then saves the session. A call with two arguments therefore saves twice. If no session is
     * found, state is still updated but nothing is persisted.
     */
    private suspend fun updateSession(firstName: String? = null, lastName: String? = null, avatar: String? = null, mobile: String? = null) {
        val manager = SessionManager.createManager(application)
        val session = manager?.findOne()
        if (firstName != null) {
            session?.user?.userDetail?.firstName = firstName!!
            state.firstName.value = firstName
            setState(state)
            if (session != null)
                manager?.update(session!!)
        }
        if (lastName != null) {
            session?.user?.userDetail?.lastName = lastName!!
            state.lastName.value = lastName
            setState(state)
            if (session != null)
                manager?.update(session!!)
        }
        if (avatar != null) {
            session?.user?.userDetail?.avatar = avatar!!
            state.pp.value = avatar
            setState(state)
            if (session != null)
                manager?.update(session!!)

        }
        if (mobile != null) {
            session?.user?.userDetail?.mobileNumber = mobile
            // Any mobile value written here is marked verified, so callers should pass only a
            // number that has passed OTP.
            session?.user?.userDetail?.phoneVerified = true
            state.mobileNumber.value = mobile
            setState(state)
            if (session != null)
                manager?.update(session!!)
        }
    }

    /**
     * Each of these getters reads the session afresh from the manager, so it returns what was last
     * persisted rather than what the user typed into state.
     */
    private suspend fun getFirstName(): String? {
        val session = SessionManager.createManager(application)?.findOne()
        return session?.user?.userDetail?.firstName
    }


    private suspend fun getMobileNo(): String? {
        val session = SessionManager.createManager(application)?.findOne()
        return session?.user?.userDetail?.mobileNumber
    }

    private suspend fun getLastName(): String? {
        val session = SessionManager.createManager(application)?.findOne()
        return session?.user?.userDetail?.lastName
    }

    /**
     * Compares the typed name and mobile with the persisted ones. For example, with first name
     * "Ana" both in state and in the session, but last name changed, the else branch sends all
     * three fields. With nothing changed, only a selected picture is processed.
     */
    suspend fun sendEditProfileRequest() {
        val currentFirstName = state.firstName.value
        val currentLastName = state.lastName.value
        val currentMobile = state.mobileNumber.value
        if (currentFirstName == getFirstName() && currentLastName == getLastName() && currentMobile == getMobileNo()) {
            // Profile fields unchanged: only a newly picked picture is uploaded
            if (state.selectedPPImageUri.value == null)
                return
            // There is no connectivity check here; updateProfilePicture does it after compression.
            // Every exit of compressUri and updateProfilePicture clears this loading flag.
            state.isLoading.value = LOADING(true)
            setState(state)
            compressUri(state.selectedPPImageUri.value)
        } else {
            if (NetworkUtils.hasInternetConnection(application)) {
                state.isLoading.value = LOADING(true)
                setState(state)
                val it = repository.sendUpdateProfileRequest(currentFirstName, currentLastName, currentMobile)


                if (it.status == AppResult.Status.SUCCESS) {
                    // Only the first and last name from the response are written back, and the
                    // mobile number is left unchanged in the session. A null response body passes
                    // two nulls, so updateSession changes nothing.
                    updateSession((it.response as DefaultResponse<UserDetail>?)?.data?.firstName, (it.response as DefaultResponse<UserDetail>?)?.data?.lastName)
                    setState(state)
                    // The picture upload is chained after the profile update, so navigation to the
                    // dashboard happens only after both requests finish.
                    if (state.selectedPPImageUri.value != null) {
                        AppLogger.log("data ppp update profile")
                        compressUri(state.selectedPPImageUri.value)
                    } else {
                        state.isLoading.value = LOADING(false)
                        ToastUtils.showToastMessage(application, "Profile Update Successfully")
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context rather than from an activity.
                        application.startActivity(Intent(application.applicationContext, CustomerDashBoardVMActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        val activity: ComponentActivity? = application.getActivity()
                        activity?.finish()
                        setState(state)
                    }
                    AppLogger.log("data sendEditProfileRequest" + it.response)
                    AppLogger.log("gson data sendEditProfileRequest " + Gson().toJson(it))
                } else
                    responseToState(it)

            } else {
                responseToState(AppResult.noInternetAvailable())

            }
        }
    }

    /**
     * Stops loading with a toast when the compressed file is over 2 MB. For example, 2.4 is
     * rejected while exactly 2 passes. Otherwise it stores the file info and hands off to the
     * upload.
     */
    private suspend fun compressUri(selectedImageUri: Uri?) {
        AppLogger.log("gson data updateProfilePicture pp request uri" + Gson().toJson(selectedImageUri))
        if (selectedImageUri == null)
            return
        selectedImageUri?.let { uri ->
            try {
                val fileInfo = CompressionUtils.compressUriToFileInfo(application, uri)
                if (fileInfo != null) {
                    if (fileInfo.sizeInMb > 2) {
                        ToastUtils.showToastMessage(application, "Image size is greater then 2 mb")
                        state.isLoading.value = LOADING(false)
                        setState(state)
                    } else {
                        // updateProfilePicture reads this value with !!, so it must be set before
                        // that call.
                        state.selectedPPImage.value = fileInfo
                        setState(state)
                        updateProfilePicture()
                    }

                } else {
                    // The compression failed (CompressionUtils catches it and gives null).
                    state.isLoading.value = LOADING(false)
                    setState(state)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                state.isLoading.value = LOADING(false)
                state.isError.value = ERROR(true, ex.message)
                setState(state)
            }
        }

    }

    private suspend fun updateProfilePicture() {

        if (NetworkUtils.hasInternetConnection(application)) {
            // Depends on compressUri having set selectedPPImage; calling this method on its own
            // with no image would throw.
            val it = repository.sendUpdateProfilePictureRequest(state.selectedPPImage.value!!)
            if (it.status == AppResult.Status.SUCCESS) {
                state.isLoading.value = LOADING(false)
                // Only the avatar from the response is written; a null value leaves the session
                // and state unchanged.
                updateSession(avatar = (it.response as DefaultResponse<UserDetail>?)?.data?.avatar)
                ToastUtils.showToastMessage(application, "Profile Update Successfully")
                application.startActivity(Intent(application.applicationContext, CustomerDashBoardVMActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                val activity: ComponentActivity? = application.getActivity()
                activity?.finish()
                setState(state)
                AppLogger.log("data ppp" + it.response)
            } else
                responseToState(it)
        } else {
            responseToState(AppResult.noInternetAvailable())
        }

    }

    /**
     * Holds the number from the last successful add-phone request, so that OTP verification can
     * persist that number. It is null until such a request succeeds and is not cleared afterwards.
     */
    private var pendingVerificationMobile: String? = null

    /**
     * On success, the number is remembered for every country, but the OTP dialog is shown only
     * when country equals "Nepal". It is given the session user's id, the server message and the
     * number. For other countries, only loading is cleared.
     */
    suspend fun sendAddPhoneNumberForSocialLoginRequest(mobile: String, token: String, country: String) {
        if (NetworkUtils.hasInternetConnection(application)) {
            val it = userRepo.sendAddPhoneNumberForSocialLoginRequest(mobile,
                    token, country)
            AppLogger.log("gson data registration " + Gson().toJson(it))
            if (it.status == AppResult.Status.SUCCESS) {
                state.isLoading.value = LOADING(false)
                pendingVerificationMobile = mobile
                if (country == "Nepal")
                    state.showMobileVerificationDialog.value = CustomerEditProfileScreenState.onShowMobileVerificationDialog(true, state.session.value?.user?.userDetail?.id?.toLong(), (it.response as DefaultResponse<*>?)?.message, mobile)
                setState(state)
            } else
                responseToState(it)
        } else
            responseToState(AppResult.noInternetAvailable())
    }


    /**
     * Loading is set again here even though eventOnVerifyOTP already set it, so a direct call also
     * shows progress.
     */
    suspend fun sendOTPVerficationRequestForMobile(userId: Long, otpCode: String) {
        if (NetworkUtils.hasInternetConnection(application)) {
            state.isLoading.value = LOADING(true)
            setState(state)

            val it = userRepo.sendOTPVerificationRequest(userId = userId, otpCode = otpCode)
            AppLogger.log("gson data registration " + Gson().toJson(it))
            if (it.status == AppResult.Status.SUCCESS) {
                state.isLoading.value = LOADING(false)
                // This writes the number the OTP was sent for, or else the number already stored in
                // the session, and sets the phoneVerified flag that updateSession sets for any mobile value.
                updateSession(mobile = pendingVerificationMobile ?: getMobileNo())

                ToastUtils.showToastMessage(application, "Phone verified Successfully")
                setState(state)
            } else
                responseToState(it)
        } else
            responseToState(AppResult.noInternetAvailable())
    }


    /**
     * Asks the server to send the OTP again. Success only clears loading, and the dialog state is
     * left untouched.
     */
    suspend fun reSendOTPRequestForMobile(userId: Long) {
        if (NetworkUtils.hasInternetConnection(application)) {
            state.isLoading.value = LOADING(true)
            setState(state)
            val it = userRepo.reSendOTPRequest(userId = userId)
            if (it.status == AppResult.Status.SUCCESS) {
                state.isLoading.value = LOADING(false)
                setState(state)
                AppLogger.log("gson data registration " + Gson().toJson(it))
            } else
                responseToState(it)
        } else
            responseToState(AppResult.noInternetAvailable())
    }

    /**
     * Built on first access. Each event launches in viewModelScope, so the work is cancelled when
     * the view model is cleared. Repeated taps start concurrent requests.
     */
    val composeViewModel: ICustomerEditProfileVm by lazy {
        object : ICustomerEditProfileVm {

            override fun setSession() {
                viewModelScope.launch {
                    setSessioninState()
                }
            }

            override fun submitProfile() {
                viewModelScope.launch {
                    sendEditProfileRequest()
                }
            }

            override fun eventOnAddMobileNumber(phone: String, country: String) {
                viewModelScope.launch {
                    // Throws inside the coroutine if setSession has not yet filled state.session
                    // or the token is null. Loading is set before the call because
                    // sendAddPhoneNumberForSocialLoginRequest does not set it itself.
                    val accessToken = state.session.value?.user?.accessToken!!
                    state.isLoading.value = LOADING(true)
                    setState(state)
                    sendAddPhoneNumberForSocialLoginRequest(mobile = phone, token = accessToken, country = country)
                }

            }

            override fun eventOnReSendOtp() {
                viewModelScope.launch {
                    // The user id comes from the session in state, which setSession populates;
                    // without it the !! throws.
                    reSendOTPRequestForMobile(userId = state.session.value?.user?.userDetail?.id?.toLong()!!)
                }
            }

            override fun eventOnVerifyOTP(code: String) {
                viewModelScope.launch {
                    state.isLoading.value = LOADING(true)
                    setState(state)
                    sendOTPVerficationRequestForMobile(userId = state.session.value?.user?.userDetail?.id?.toLong()!!, otpCode = code)
                }

            }
        }
    }
}
