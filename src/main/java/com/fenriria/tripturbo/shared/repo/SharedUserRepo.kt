/*
 * Exposes the user account backend as suspend functions: login through several providers,
 * registration, OTP and email verification, phone number capture, and password changes. Each
 * function forwards to one BaseApiService built from the given HttpClient and returns its
 * AppResult unchanged. The repo holds no state between calls, so any sequence across these calls
 * is driven by callers and the server.
 */
package com.fenriria.tripturbo.shared.repo

import com.fenriria.tripturbo.shared.domain.User
import com.fenriria.tripturbo.shared.domain.UserDetail
import com.fenriria.tripturbo.shared.dto.ChangePasswordRequest
import com.fenriria.tripturbo.shared.dto.ForgotPasswordConfirmationRequest
import com.fenriria.tripturbo.shared.dto.ForgotPasswordOtpResponse
import com.fenriria.tripturbo.shared.dto.LogInRequest
import com.fenriria.tripturbo.shared.dto.RegistrationRequest
import com.fenriria.tripturbo.shared.dto.customer.AppleLoginRequest
import com.fenriria.tripturbo.shared.dto.customer.FacebookLoginRequest
import com.fenriria.tripturbo.shared.dto.customer.GoogleLoginRequest
import com.fenriria.tripturbo.shared.dto.serviceprovider.user.UserResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.network.BaseApiService

import io.ktor.client.HttpClient

/**
 * The class is open, but its functions are final, so subclasses can add calls and reuse api
 * without overriding these.
 */
open class SharedUserRepo(httpClient: HttpClient) {

    val api = BaseApiService(httpClient)

    /**
     * The three social logins below share this method's User result type, so callers can handle
     * every login path with one success branch.
     */
    suspend fun sendLoginRequest(
        request: LogInRequest
    ): AppResult<DefaultResponse<User>> {
        return api.sendLoginRequest(request)
    }

    suspend fun sendGoogleLoginRequest(request: GoogleLoginRequest): AppResult<DefaultResponse<User>> {
        return api.sendGoogleLoginRequest(request)
    }

    suspend fun sendFacebookLoginRequest(request: FacebookLoginRequest): AppResult<DefaultResponse<User>> {
        return api.sendFacebookLoginRequest(request)
    }

    suspend fun sendAppleLoginRequest(request: AppleLoginRequest): AppResult<DefaultResponse<User>> {
        return api.sendAppleLoginRequest(request)
    }

    suspend fun sendRegistrationRequest(
        request: RegistrationRequest
    ): AppResult<DefaultResponse<UserDetail>> {
        return api.sendRegistrationRequest(request)
    }

    /**
     * Uses the same request and result types as sendRegistrationRequest. The two differ only in
     * which BaseApiService method is called, so switching between them changes the endpoint, not
     * the data passed.
     */
    suspend fun sendRegistrationRequestNew(
        request: RegistrationRequest
    ): AppResult<DefaultResponse<UserDetail>> {
        return api.sendRegistrationRequestNew(request)
    }

    /**
     * Forwards to sendRequestForOTPVerfication. The OTP code travels as a String, so leading zeros
     * are kept.
     */
    suspend fun sendOTPVerificationRequest(
        userId: Long, otpCode: String
    ): AppResult<DefaultResponse<String>> {
        return api.sendRequestForOTPVerfication(userId, otpCode)
    }

    suspend fun sendRequestForEmailOTPVerfication(
        userId: Long, otpCode: String
    ): AppResult<DefaultResponse<String>> {
        return api.sendRequestForEmailOTPVerfication(userId, otpCode)
    }


    suspend fun sendForgotPasswordOtpRequest(
        mobileNumber: String
    ): AppResult<DefaultResponse<ForgotPasswordOtpResponse>> {
        return api.sendForgotPasswordOtpRequest(mobileNumber)
    }

    suspend fun reSendOTPRequest(userId: Long): AppResult<DefaultResponse<String>> {
        return api.reSendOTPRequest(userId)
    }

    suspend fun sendActivationEmailLink(guid: String): AppResult<DefaultResponse<String>> {
        return api.sendActivationEmailLink(guid)
    }

    suspend fun reSendEmailOTPRequest(userId: Long): AppResult<DefaultResponse<String>> {
        return api.reSendEmailOTPRequest(userId)
    }


    /**
     * This is the only method here that takes a nullable id, and null is passed straight through
     * with no check in this class.
     */
    suspend fun sendEmailVerifiedRequest(userId: Int?): AppResult<DefaultResponse<String>> {
        return api.sendEmailVerifiedRequest(userId)
    }

    /**
     * The three phone-number methods identify the account differently: by token, by guid or by
     * Long userId. The first two take three Strings in a row, so the compiler will not catch
     * arguments given in the wrong order.
     */
    suspend fun sendAddPhoneNumberForSocialLoginRequest(
        mobileNumber: String,
        token: String,
        country: String
    ): AppResult<DefaultResponse<String>> {
        return api.sendAddPhoneNumberForSocialLoginRequest(mobileNumber, token, country)
    }

    suspend fun sendAddPhoneNumberAndCountryRequest(
        mobileNumber: String,
        guid: String,
        country: String
    ): AppResult<DefaultResponse<String>> {
        return api.sendAddPhoneNumberAndCountryRequest(mobileNumber, guid, country)
    }

    suspend fun addPhoneNumberRequest(
        mobileNumber: String,
        userId: Long,
        country: String
    ): AppResult<DefaultResponse<String>> {
        return api.addPhoneNumberRequest(mobileNumber, userId, country)
    }

    suspend fun sendForgotPasswordConfimationResetWithOtp(request: ForgotPasswordConfirmationRequest): AppResult<DefaultResponse<String>> {
        return api.sendForgotPasswordConfimationResetWithOtp(request)
    }

    /**
     * Returns ForgotPasswordOtpResponse, the same payload type as sendForgotPasswordOtpRequest.
     */
    suspend fun sendChangePasswordRequest(
        changePasswordRequest: ChangePasswordRequest
    ): AppResult<DefaultResponse<ForgotPasswordOtpResponse>> {
        return api.sendChangePasswordRequest(changePasswordRequest)
    }

    /**
     * Forwards to getServiceProviderUserDetail and yields a UserResponse, not the User domain type
     * returned by the logins.
     */
    suspend fun getUserDetail(userID: Long): AppResult<DefaultResponse<UserResponse>> {
        return api.getServiceProviderUserDetail(userID)
    }


}
