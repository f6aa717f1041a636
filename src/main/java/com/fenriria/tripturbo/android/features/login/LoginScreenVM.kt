/*
 * Runs the login screen's network flows (password, Google and Facebook sign-in, OTP, phone number
 * and email activation) and turns each UserRepo result into updates on one shared LoginState. Most
 * suspend methods check connectivity, show loading, call the repository, and then either set
 * dialog or routing flags and publish them with setState, or pass the failure to responseToState.
 * Successful sign-ins go through saveSessionAndGotoUserDashBoard, which picks a dashboard by group
 * membership and saves a Session as JSON. Callers must set activityFrom through
 * updateActivityFromState before login for the vendor booking block to apply.
 */
package com.fenriria.tripturbo.android.features.login

import com.google.gson.Gson
import com.fenriria.tripturbo.PrefManager
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.common.ActivityFrom
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.domain.User
import com.fenriria.tripturbo.shared.domain.UserType
import com.fenriria.tripturbo.shared.dto.LogInRequest
import com.fenriria.tripturbo.shared.dto.customer.FacebookLoginRequest
import com.fenriria.tripturbo.shared.dto.customer.GoogleLoginRequest
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class LoginScreenVM(
    val application: MainApplication,
    val repository: UserRepo
) : BaseVM<LoginState>() {
    /**
     * Records which screen opened login. It defaults to NOTHING, so vendor logins are allowed
     * unless a caller sets ACTIVITY or FLIGHT.
     */
    val activityFrom = MutableStateFlow<ActivityFrom>(ActivityFrom.NOTHING)
    /**
     * Built on first access and given this instance, so it works on the same state and repository
     * as the methods below.
     */
    val composeViewModel: ILoginVM by lazy { LoginScreenVMEvents(this) }

    /**
     * Each instance starts from a default LoginState, which the methods below then change field by
     * field.
     */
    override fun initState(): LoginState = LoginState()

    /**
     * Loading is never switched on here. A success opens the verification dialog only when country
     * equals "Nepal" exactly, with case counted, unlike the case-insensitive nationality check in
     * sendLoginRequestNew. Other countries only republish the state.
     */
    suspend fun sendAddPhoneNumberAndCountryRequest(mobile: String, guid: String, country: String) {
        if (NetworkUtils.hasInternetConnection(application)) {
            val result = repository.sendAddPhoneNumberAndCountryRequest(mobile, guid, country)
            AppLogger.log("gson data registration " + Gson().toJson(result))
            if (result.status == AppResult.Status.SUCCESS) {
                if (country == "Nepal") {
                    state.isLoading.value = ScreenState.LOADING(false)

                    // The user id comes from state.userDetail, which only sendLoginRequestNew
                    // fills in. Without an earlier login, the dialog gets a null id.
                    state.showVerificationDialog.value =
                        LoginScreenState.onShowVerificationDialog(
                            true,
                            state.userDetail.value?.id?.toLong(),
                            result.response?.message,
                            mobile
                        )
                }
                setState(state)
            } else {
                responseToState(result)
            }
        } else {
            responseToState(AppResult.noInternetAvailable<Any>())
        }
    }


    /**
     * Walks a decision tree after a successful login. For example, nationality "nepal" (matched
     * ignoring case) with emailVerified true and phoneVerified false opens the verification dialog
     * with the user's mobile. Nationality "India" with emailVerified false opens the activation
     * dialog. Any user who passes every check reaches the dashboard routing.
     */
    suspend fun sendLoginRequestNew(request: LogInRequest) {
        if (NetworkUtils.hasInternetConnection(application)) {
            try {
                // Loading is published before the request, so the UI shows progress while the
                // suspend call is running.
                state.isLoading.value = ScreenState.LOADING(true)
                setState(state)
                val result = repository.sendLoginRequest(request)
                AppLogger.log("gson data " + Gson().toJson(result))


                if (result.status == AppResult.Status.SUCCESS) {
                    AppLogger.log("LOGIN SUCCEEDED")
                    state.isLoading.value = ScreenState.LOADING(false)
                    setState(state)
                    val userDetail = result.response?.data?.userDetail
                    // Stored before any branching, so later calls such as sendActivationEmailLink,
                    // sendEmailVerifiedRequest and sendAddPhoneNumberAndCountryRequest can read
                    // the user's guid and id.
                    state.userDetail.value = userDetail
                    setState(state)
                    // A null userDetail also counts as empty, so it opens the add-phone dialog
                    // too. That flag is only published by the setState after the branches.
                    if (userDetail?.nationality.isNullOrEmpty()) {
                        AppLogger.log("NATIONALITY IS EMPTY")
                        state.showAddPhoneNumberAndCountryDialogue.value =
                            LoginScreenState.OpenDialogForAddPhoneNumber(true)
                    } else {
                        AppLogger.log("NATIONALITY IS NOT EMPTY")
                        if (userDetail?.nationality.equals("Nepal", true)) {
                            AppLogger.log("USER IS NEPALI")
                            // Only an explicit false blocks the user. A null emailVerified falls
                            // through to the phone check, and a null phoneVerified falls through
                            // to the dashboard.
                            if (userDetail?.emailVerified == false) {
                                AppLogger.log("EMAIL IS NOT VERIFIED")
                                state.showAccountActivationDialogue.value =
                                    LoginScreenState.AccountActivationDialogue(true)
                                setState(state)
                            } else {
                                if (userDetail?.phoneVerified == false) {
                                    AppLogger.log("PHONE IS NOT VERIFIED")
                                    state.isLoading.value = ScreenState.LOADING(false)
                                    setState(state)

                                    state.showVerificationDialog.value =
                                        LoginScreenState.onShowVerificationDialog(
                                            true,
                                            state.userDetail.value?.id?.toLong(),
                                            result.response?.message,
                                            result.response?.data?.userDetail?.mobileNumber
                                        )

                                } else {
                                    // The !! throws when data is null. The catch below then clears
                                    // loading but shows no error message.
                                    saveSessionAndGotoUserDashBoard(result.response?.data!!)
                                }
                            }
                        } else {
                            // Users whose nationality is not Nepal skip the phone check
                            // completely, so email verification is their only gate.
                            if (userDetail?.emailVerified == false) {
                                state.showAccountActivationDialogue.value =
                                    LoginScreenState.AccountActivationDialogue(true)
                                setState(state)
                            } else {
                                saveSessionAndGotoUserDashBoard(result.response?.data!!)
                            }
                        }
                    }
                    // This final publish covers branches that set a flag without calling setState
                    // themselves, such as the add-phone dialog.
                    setState(state)

                } else {
                    AppLogger.log("login failed")
                    responseToState(result)
                }
            } catch (exception: Exception) {
                // Every exception in the try block ends here, including the !! failures above.
                // Loading is cleared but isError is not set.
                AppLogger.log("exception ${exception.message}")
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
            }

        } else {
            responseToState(AppResult.noInternetAvailable<Any>())
        }
    }

    // Vendor accounts may not sign in while a booking flow is in progress.
    private fun saveSessionAndGotoUserDashBoard(user: User) {
        // Example: groups ["Vendor"] with activityFrom FLIGHT raises the booking error and saves
        // no session. With NOTHING, the session is saved and routeToDashBorad is set. A null
        // userDetail, or a user in neither group, matches no block, so nothing is saved and no
        // route is set.
        val userDetail = user.userDetail
        AppLogger.log("SAVING SESSION = $userDetail")
        AppLogger.log("enum " + UserType.Customer.name + "," + UserType.Vendor.name)
        // Group membership is matched against the enum names as plain strings, so a server group
        // must equal "Customer" or "Vendor" exactly. A user in both groups is handled only by
        // this block. The customer and vendor blocks below handle users in a single group.
        if (userDetail?.groups?.contains(UserType.Customer.name) == true) {
            if (userDetail.groups?.contains(UserType.Vendor.name) == true) {
                AppLogger.log("SAVING SESSION AND ROUTE TO VENDOR DASHBOARD FIRST")
                // A user in both groups is sent to the vendor dashboard route, never the customer
                // one, once the booking check passes.
                if (activityFrom.value == ActivityFrom.ACTIVITY || activityFrom.value == ActivityFrom.FLIGHT) {
                    state.isError.value = ScreenState.ERROR(
                        true,
                        "To continue with your booking, please log in using your email address. Please be advised that vendor login is restricted for booking.",

                        )
                } else {
                    saveSession(user)
                    state.routeToDashBorad.value = LoginScreenState.gotoDashBorad(true)
                }
                setState(state)
            }
        }
        // This runs only for customers who are not also vendors.
        if (userDetail?.groups?.contains(UserType.Customer.name) == true && userDetail?.groups?.contains(UserType.Vendor.name) != true) {
            saveSession(user)
            AppLogger.log("SAVING SESSION AND ROUTE TO CUSTOMER DASHBOARD")
            state.routeToCustomerDashBorad.value = LoginScreenState.gotoCustomerDashBorad(true)
            setState(state)
        }
        if (userDetail?.groups?.contains(UserType.Vendor.name) == true && userDetail?.groups?.contains(UserType.Customer.name) != true) {
            if (activityFrom.value == ActivityFrom.ACTIVITY || activityFrom.value == ActivityFrom.FLIGHT) {
                state.isError.value = ScreenState.ERROR(
                    true,
                    "To continue with your booking, please log in using your email address. Please be advised that vendor login is restricted for booking.",

                    )
            } else {
                saveSession(user)
                AppLogger.log("SAVING SESSION AND ROUTE TO VENDOR DASHBOARD")
                state.routeToDashBorad.value = LoginScreenState.gotoDashBorad(true)
            }
            setState(state)
        }
    }

    /**
     * Differs from sendFacebookLoginRequest only in logging the request body and in which
     * repository call it makes. Both pass the result to processSocialLoginResponse.
     */
    suspend fun sendGoogleLoginRequest(request: GoogleLoginRequest) {
        if (NetworkUtils.hasInternetConnection(application)) {
            AppLogger.log("GOOGLE LOGIN REQUEST BODY = ${GsonUtils.toString(request)}")
            try {
                state.isLoading.value = ScreenState.LOADING(true)
                setState(state)
                val result = repository.sendGoogleLoginRequest(request)
                AppLogger.log("gson data " + Gson().toJson(result))
                // Any exception here, including a null data inside processSocialLoginResponse,
                // lands in the catch below. That catch clears loading without setting an error.
                processSocialLoginResponse(result)

            } catch (exception: Exception) {
                AppLogger.log("exception ${exception.message}")
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
            }

        } else {
            responseToState(AppResult.noInternetAvailable<Any>())
        }
    }
    suspend fun sendFacebookLoginRequest(request: FacebookLoginRequest) {
        if (NetworkUtils.hasInternetConnection(application)) {
            try {
                state.isLoading.value = ScreenState.LOADING(true)
                setState(state)
                val result = repository.sendFacebookLoginRequest(request)
                AppLogger.log("gson data " + Gson().toJson(result))
                processSocialLoginResponse(result)

            } catch (exception: Exception) {
                AppLogger.log("exception ${exception.message}")
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
            }

        } else {
            responseToState(AppResult.noInternetAvailable<Any>())
        }
    }

    /**
     * Shared by the Google and Facebook flows. Unlike the password flow, it checks no nationality
     * or verification flags and goes straight to group-based routing.
     */
    private fun processSocialLoginResponse(result: AppResult<DefaultResponse<User>>) {
        if (result.status == AppResult.Status.SUCCESS) {
            // Keeps the whole User so that sendAddPhoneNumberForSocialLoginRequest can later read
            // its access token and id. If data is null, the !! throws.
            state.user.value = result.response?.data!!
            // Cleared without a setState call here. It is published by
            // saveSessionAndGotoUserDashBoard only when one of its group blocks matches.
            state.isLoading.value = ScreenState.LOADING(false)
            saveSessionAndGotoUserDashBoard(result.response?.data!!)
        } else {
            AppLogger.log("login failed")
            responseToState(result)
        }
    }

    /**
     * Saves the session as active, holding the whole User, including the access token that the
     * social flow reads.
     */
    private fun saveSession(user: User) {
        val session = Session()
        session.isSessionActive = true
        session.user = user
        // If createManager returns null or has no sessionManager, nothing is stored and no error
        // is raised.
        val sessionManager = PrefManager.createManager(application)?.sessionManager
        if (sessionManager != null) {
            AppLogger.log("persist inside bfm")
            // Encoded with kotlinx.serialization, so Session must be @Serializable. It is stored
            // under the manager's TAG key, which replaces any earlier session under that key.
            val sessionJson = Json.encodeToString(session)
            sessionManager.store.set(sessionManager.TAG, sessionJson)
        }
    }

    /**
     * On success, the server response goes into the success state unchanged for the UI to act on.
     * Failures clear loading and raise an error through responseToState.
     */
    suspend fun sendOTPVerficationRequest(userId: Long, otpCode: String) {
        if (NetworkUtils.hasInternetConnection(application)) {
            state.isLoading.value = ScreenState.LOADING(true)
            setState(state)
            val result = repository.sendOTPVerificationRequest(userId, otpCode)
            AppLogger.log("gson data registration " + Gson().toJson(result))
            if (result.status == AppResult.Status.SUCCESS) {
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
                state.isOTPVerificationSuccess.value =
                    LoginScreenState.onOTPVerificationSuccess(true, result.response)
                setState(state)
            } else {
                responseToState(result)
            }
        } else {
            responseToState(AppResult.noInternetAvailable<Any>())
        }
    }

    /**
     * Asks for a forgot-password OTP. The mobile number is kept in the success state so the next
     * step knows which number the code was sent to.
     */
    suspend fun sendOTPRequest(mobile: String) {
        if (NetworkUtils.hasInternetConnection(application)) {
            state.isLoading.value = ScreenState.LOADING(true)
            setState(state)
            val result = repository.sendForgotPasswordOtpRequest(mobile)
            AppLogger.log("gson data registration " + Gson().toJson(result))
            if (result.status == AppResult.Status.SUCCESS) {
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
                state.isOtpForgotPassword.value =
                    LoginScreenState.onOTPForgotPasswordSuccess(true, result.response, mobile)
                setState(state)
            } else {
                responseToState(result)
            }
        } else {
            responseToState(AppResult.noInternetAvailable<Any>())
        }
    }

    /**
     * The mobile argument is used only for the request. The refreshed dialog reuses the id and
     * number already held in showVerificationDialog.
     */
    suspend fun sendOTPResendRequest(mobile: Long) {
        if (NetworkUtils.hasInternetConnection(application)) {
            state.isLoading.value = ScreenState.LOADING(true)
            setState(state)
            val result = repository.reSendOTPRequest(mobile)
            AppLogger.log("gson data registration " + Gson().toJson(result))
            if (result.status == AppResult.Status.SUCCESS) {
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
                // On resend, the dialog keeps its user id and number but gets no message.
                state.showVerificationDialog.value = LoginScreenState.onShowVerificationDialog(
                    true,
                    state.showVerificationDialog.value?.userId,
                    null,
                    state.showVerificationDialog.value?.mobile
                )
                setState(state)
            } else {
                responseToState(result)
            }
        } else {
            responseToState(AppResult.noInternetAvailable<Any>())
        }
    }

    suspend fun sendActivationEmailLink() {
        if (NetworkUtils.hasInternetConnection(application)) {
            state.isLoading.value = ScreenState.LOADING(true)
            setState(state)
            // A null guid is passed through, as the text "null", when no user details are held.
            val result = repository.sendActivationEmailLink(
                state.userDetail.value?.guid.toString()
            )
            AppLogger.log("gson data registration " + Gson().toJson(result))
            if (result.status == AppResult.Status.SUCCESS) {
                state.isLoading.value = ScreenState.LOADING(false)
                // Success closes the activation dialog. A failure leaves it open while showing the
                // error.
                state.showAccountActivationDialogue.value = LoginScreenState.AccountActivationDialogue(false)
                setState(state)
            } else {
                responseToState(result)
            }
        } else {
            responseToState(AppResult.noInternetAvailable<Any>())
        }
    }

    /**
     * Requires state.user to have been set by a successful social login. Otherwise the !! on the
     * access token, or the one on the user id, throws. There is no catch here, so the exception
     * reaches the caller with loading still on.
     */
    suspend fun sendAddPhoneNumberForSocialLoginRequest(mobile: String) {
        if (NetworkUtils.hasInternetConnection(application)) {
            state.isLoading.value = ScreenState.LOADING(true)
            setState(state)
            val result = repository.sendAddPhoneNumberForSocialLoginRequest(
                mobile,
                state.user.value?.accessToken!!,
                "country"
            )
            AppLogger.log("gson data registration " + Gson().toJson(result))
            if (result.status == AppResult.Status.SUCCESS) {
                state.isLoading.value = ScreenState.LOADING(false)
                state.showVerificationDialog.value = LoginScreenState.onShowVerificationDialog(
                    true,
                    state.user.value?.userDetail?.id!!.toLong(),
                    result.response?.message,
                    mobile
                )
                setState(state)
            } else {
                responseToState(result)
            }
        } else {
            responseToState(AppResult.noInternetAvailable<Any>())
        }

    }

    /**
     * Unlike the other calls, this shows no loading indicator and sets the error straight from
     * result.error rather than through responseToState. A single setState publishes either
     * outcome.
     */
    suspend fun sendEmailVerifiedRequest() {
        if (NetworkUtils.hasInternetConnection(application)) {
            val result = repository.sendEmailVerifiedRequest(state.userDetail.value?.id)
            if (result.status == AppResult.Status.SUCCESS) {
                state.isEmailVerified.value = true
                state.showAccountActivationDialogue.value = LoginScreenState.AccountActivationDialogue(false)
            } else {
                state.isError.value = ScreenState.ERROR(true, result.error.toString())
            }
            setState(state)
        } else {
            responseToState(AppResult.noInternetAvailable<Any>())
        }
    }

    /**
     * Logs the whole state as Gson JSON, so every field of LoginState appears in the log each time
     * this hook runs.
     */
    override fun logState(state: LoginState) {
        AppLogger.log("setState log ${Gson().toJson(state)}")
    }

    /**
     * Loading is cleared first for every status. The four failure statuses each raise an error
     * carrying the result's message. SUCCESS, or any other status, only clears loading.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        state.isLoading.value = ScreenState.LOADING(false)
        setState(state)
        when (it.status) {
            AppResult.Status.ERROR -> {
                // The !! makes an ERROR result with a null error throw here, before isError is
                // set.
                AppLogger.log("error:${it.error!!}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception ${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception ${it.error}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }
            else -> {}
        }
    }

    /**
     * Must be called before a login request for the vendor booking block in
     * saveSessionAndGotoUserDashBoard to take effect.
     */
    fun updateActivityFromState(newState: ActivityFrom) {
        activityFrom.value = newState
    }
}
