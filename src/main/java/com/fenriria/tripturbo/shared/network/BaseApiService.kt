/*
 * Wraps a Ktor HttpClient with suspend calls for sign-in, registration, phone and email
 * verification, password reset, location, wallet and bank lists, schedules and user detail, and
 * turns each reply into an AppResult. Each request method builds its URL from BASE_URL in the
 * companion, sends the request and then sorts the status. In most methods, 200 and 201 decode the
 * expected DefaultResponse payload, 401 becomes tokenExpired, other 4xx and 5xx codes become error
 * with the server's message, and any remaining code becomes a fixed message. The request methods
 * catch their own exceptions, so callers get an AppResult rather than a thrown error. The generic
 * helpers getAppResult and safeRequest hold the same mapping for any reified payload type,
 * getBearerToken reads the shared session, and createHttpClient sets up JSON content negotiation.
 */
package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.getSession
import com.fenriria.tripturbo.shared.domain.User
import com.fenriria.tripturbo.shared.domain.UserDetail
import com.fenriria.tripturbo.shared.dto.ChangePasswordRequest
import com.fenriria.tripturbo.shared.dto.District
import com.fenriria.tripturbo.shared.dto.ForgotPasswordConfirmationRequest
import com.fenriria.tripturbo.shared.dto.ForgotPasswordOtpResponse
import com.fenriria.tripturbo.shared.dto.LogInRequest
import com.fenriria.tripturbo.shared.dto.Municipality
import com.fenriria.tripturbo.shared.dto.Province
import com.fenriria.tripturbo.shared.dto.RegistrationRequest
import com.fenriria.tripturbo.shared.dto.WalletType
import com.fenriria.tripturbo.shared.dto.customer.AppleLoginRequest
import com.fenriria.tripturbo.shared.dto.customer.FacebookLoginRequest
import com.fenriria.tripturbo.shared.dto.customer.GoogleLoginRequest
import com.fenriria.tripturbo.shared.dto.serviceprovider.Banks
import com.fenriria.tripturbo.shared.dto.serviceprovider.generalschedule.GeneralScheduleResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.user.UserResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.HttpClient
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.JsonConvertException
import io.ktor.serialization.kotlinx.json.json
import java.io.IOException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * The class is open, so it can be subclassed. Apart from the injected httpClient it holds no
 * state. Each method depends only on its arguments, the companion constants and, for
 * getBearerToken, the session returned by getSession.
 */
open class BaseApiService(val httpClient: HttpClient) {

    /**
     * Posts the login body to LOGIN_ENDPOINT with no auth header. The status is checked in this
     * order: 200 or 201 returns the decoded DefaultResponse<User>; 400 to 499 returns tokenExpired
     * for 401 and error otherwise; 500 and up returns error with the message; anything else, such
     * as 204 or 302, returns "Server error!!". Any exception, including a body that cannot be
     * decoded, also returns "Server error!!".
     */
    suspend fun sendLoginRequest(request: LogInRequest): AppResult<DefaultResponse<User>> {
        val response: HttpResponse
        // Only the username is logged, not the rest of the request.
        AppLogger.log("${request.username}")

        try {

            response = httpClient.post(LOGIN_ENDPOINT) {
                setBody(request)
            }

            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                // The body is decoded once for this log line and again for the returned value,
                // both times as DefaultResponse<User>.
                val loginResponse = response.body<DefaultResponse<User>>()
                AppLogger.log("STATUS SUCCESS = $loginResponse")
                return AppResult.success(response.body<DefaultResponse<User>>())
            } else {
                // On a failed status the body is read as DefaultResponse<String> for its message.
                // If it cannot be decoded as that type, the catch below returns the fixed text
                // instead of the server's message.
                val errorResponse = response.body<DefaultResponse<String>>()
                when {
                    response.status.value in 400..499 -> {
                        return if(response.status.value == UNAUTHENTICATED){
                            AppResult.tokenExpired(errorResponse.message)
                        }else{
                            AppResult.error(errorResponse.message)
                        }

                    }

                    response.status.value >= 500 -> {
                        return AppResult.error(errorResponse.message)
                    }

                    else -> {
                        // This branch handles 1xx, 3xx and 2xx codes other than 200 and 201. The
                        // fixed message passes through a fresh DefaultResponse and is returned as
                        // plain text.
                        val defaultError = DefaultResponse<String>()
                        defaultError.message = "Server error!!"
                        return AppResult.error(defaultError.message)
                    }
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    /**
     * Posts a Google sign-in body to dj-rest-auth/google/. Unlike sendLoginRequest, this method
     * has no range split: 401 becomes tokenExpired, and every other non-success code, whether 302,
     * 404 or 500, becomes error with the message read before the status check.
     */
    suspend fun sendGoogleLoginRequest(request: GoogleLoginRequest): AppResult<DefaultResponse<User>> {
        val response: HttpResponse

        try {
            response = httpClient.post("${BASE_URL}dj-rest-auth/google/") {
                setBody(request)
            }
            // This nested DefaultResponse is decoded before the status check. Only its outer
            // message is used, and only on the failure paths.
            val apiResponse = response.body<DefaultResponse<DefaultResponse<User>>>()
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                return AppResult.success(response.body<DefaultResponse<User>>())
            } else {
                if(response.status.value == UNAUTHENTICATED){
                    return AppResult.tokenExpired(apiResponse.message)
                }else{
                    return AppResult.error(apiResponse.message)
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    // Sign-in requests that send Facebook and Apple login data to the backend
    // and turn the reply into an AppResult.
    suspend fun sendFacebookLoginRequest(request: FacebookLoginRequest?): AppResult<DefaultResponse<User>> {
        // The status test is inverted here. Any code other than 200 or 201 returns from inside the
        // when, so the lines after the block run only on success. For example, 401 gives
        // tokenExpired, 403 gives error with the body's message, 503 gives error and 301 gives
        // "Server error!!".
        var response : HttpResponse
        try {
            response = httpClient.post("${BASE_URL}dj-rest-auth/facebook/") {

                setBody(request)
            }
            if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {

                val message: DefaultResponse<String> = response.body()
                return when (response.status.value) {
                    in 400..499 -> if (response.status.value == UNAUTHENTICATED ) {
                        AppResult.tokenExpired(message.message)
                    }else{
                        AppResult.error(message.message)
                    }

                    in 500..Int.MAX_VALUE -> AppResult.error(message.message)
                    else -> {
                        // This branch is reached for 1xx, 3xx and 2xx codes other than 200 and
                        // 201, and it never uses the decoded body.
                        val defaultResponse: DefaultResponse<String> = DefaultResponse<String>().apply {
                            this.message = "Server error!!"
                        }
                        AppResult.error(defaultResponse.message)
                    }
                }

            }
            // On the success path the body is decoded as DefaultResponse<User> for the log and
            // decoded again for the returned value.
            val statusResponse: DefaultResponse<User> = response.body()

            AppLogger.log("STATUS SUCCESS = $statusResponse")

            val successResponse: DefaultResponse<User> = response.body()
            return AppResult.success(successResponse)
        }catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }
    /**
     * Mirrors sendFacebookLoginRequest step for step; only the endpoint path differs. A change to
     * the status branches of one method is not picked up by the other.
     */
    suspend fun sendAppleLoginRequest(request: AppleLoginRequest?): AppResult<DefaultResponse<User>> {
        var response : HttpResponse
        try {
            response = httpClient.post("${BASE_URL}dj-rest-auth/apple/") {

                setBody(request)
            }
            if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {

                val message: DefaultResponse<String> = response.body()
                return when (response.status.value) {
                    in 400..499 -> if (response.status.value == UNAUTHENTICATED ) {
                        AppResult.tokenExpired(message.message)
                    }else{
                        AppResult.error(message.message)
                    }

                    in 500..Int.MAX_VALUE -> {
                        AppResult.error(message.message)
                    }
                    else -> {
                        val defaultResponse: DefaultResponse<String> = DefaultResponse<String>().apply {
                            this.message = "Server error!!"
                        }
                        AppResult.error(defaultResponse.message)
                    }
                }

            }
            val statusResponse: DefaultResponse<User> = response.body()

            AppLogger.log("STATUS SUCCESS = $statusResponse")

            val successResponse: DefaultResponse<User> = response.body()
            return AppResult.success(successResponse)
        }catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    // Suspend requests that send a phone number and country to the update-number
    // endpoints and map the response to an AppResult.
    suspend fun sendAddPhoneNumberForSocialLoginRequest(
        request: String,
        token: String,
        country:String
    ): AppResult<DefaultResponse<String>> {
        // The body is a two-entry map of mobile_number and country, filled through string
        // templates and posted to users/auth_new/update_number/. The status mapping is: 200 or 201
        // is success, 401 is tokenExpired, other 4xx and 5xx codes are error with the body
        // message, and any other code is "Server error!!". An exception returns the same fixed
        // text.
        return try {
            val response: HttpResponse = httpClient.post("${BASE_URL}users/auth_new/update_number/") {
                setBody(hashMapOf(Pair("mobile_number","${request}"),Pair("country","$country")))
            }

            return if (response.status == HttpStatusCode.OK ||response.status == HttpStatusCode.Created)
            {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<String>>().toString()}")
                val genericResponse: DefaultResponse<String> =
                    response.body()
                AppResult.success(genericResponse)
            } else if (response.status.value in 400..499) {
                val genericResponse: DefaultResponse<String> =
                    response.body()
                // This returns from the function straight away, so a 401 never reaches the error
                // line below.
                if (response.status.value == UNAUTHENTICATED) {
                    return AppResult.tokenExpired(genericResponse.message)
                }
                AppResult.error(genericResponse.message)
            } else if (response.status.value >= 500) {
                val genericResponse: DefaultResponse<String> =
                    response.body()
                AppResult.error(genericResponse.message)
            } else {
                // The body is read for every unsuccessful status, even where its content is not used.
                response.body<DefaultResponse<String>>()
                val genericResponse: DefaultResponse<String> =
                    DefaultResponse()
                genericResponse.message = "Server error!!"
                AppResult.error(genericResponse.message)
            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

    /**
     * Uses the same map body and status mapping as sendAddPhoneNumberForSocialLoginRequest, but
     * the user is named in the path. For example, guid "ab12" gives BASE_URL +
     * users/v2/update-number/ab12/.
     */
    suspend fun sendAddPhoneNumberAndCountryRequest(
        request: String,
        guid: String,
        country:String
    ): AppResult<DefaultResponse<String>> {
        return try {
            val link ="${BASE_URL}users/v2/update-number/${guid}/"
            val response: HttpResponse = httpClient.post(link) {
                setBody(hashMapOf(Pair("mobile_number","${request}"),Pair("country","$country")))
            }

            return if (response.status == HttpStatusCode.OK ||response.status == HttpStatusCode.Created)
            {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<String>>().toString()}")
                val genericResponse: DefaultResponse<String> =
                    response.body()
                AppResult.success(genericResponse)
            } else if (response.status.value in 400..499) {
                val genericResponse: DefaultResponse<String> =
                    response.body()
                if (response.status.value == UNAUTHENTICATED) {
                    return AppResult.tokenExpired(genericResponse.message)
                }
                AppResult.error(genericResponse.message)
            } else if (response.status.value >= 500) {
                val genericResponse: DefaultResponse<String> =
                    response.body()
                AppResult.error(genericResponse.message)
            } else {
                // The body is read for every unsuccessful status, even where its content is not used.
                response.body<DefaultResponse<String>>()
                val genericResponse: DefaultResponse<String> =
                    DefaultResponse()
                genericResponse.message = "Server error!!"
                AppResult.error(genericResponse.message)
            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

    /**
     * Posts mobile_number, country and user_id as a string map to users/auth/add_number/. The
     * numeric userId is sent as text, so 57 becomes "57". The status order is 200/201, then 401
     * within 4xx, then 5xx, then a fixed fallback.
     */
    suspend fun addPhoneNumberRequest(
        request: String,
        userId: Long,
        country: String
    ): AppResult<DefaultResponse<String>> {
        try {
            val payload = HashMap<String, String>()
            payload["mobile_number"] = request
            payload.put("country", country)
            payload.put("user_id", userId.toString())
            val response = httpClient.request("${BASE_URL}users/auth/add_number/") {
                method = HttpMethod.Post
                setBody(payload)

            }
            when {
                response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created -> {
                    val responseObject = response.body<DefaultResponse<String>>()
                    AppLogger.log("STATUS SUCCESS = ${responseObject}")
                    // The type of this second decode is inferred from the return type, so it is
                    // also DefaultResponse<String>.
                    return AppResult.success(response.body())
                }

                response.status.value in 400..499 -> {
                    val res = response.body<DefaultResponse<String>>()
                    if (response.status.value == UNAUTHENTICATED) {
                        return AppResult.tokenExpired(res.message)
                    }
                    return AppResult.error(res.message)
                }

                response.status.value >= 500 -> {
                    val res = response.body<DefaultResponse<String>>()
                    return AppResult.error(res.message)
                }

                else -> {
                    // The body is read here even though a fixed message is returned. If that read
                    // throws, the catch still returns the same "Server error!!" text, so the
                    // outcome does not change.
                    response.body<DefaultResponse<String>>()
                    val res = DefaultResponse<String>()
                    res.message = "Server error!!"
                    return AppResult.error(res.message)
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    /**
     * Posts the registration body to users/auth/. Every non-success status, including 3xx and 2xx
     * codes other than 200 and 201, returns error or tokenExpired with the message from the nested
     * decode done before the status check. The only fixed text comes from the catch.
     */
    suspend fun sendRegistrationRequest(request: RegistrationRequest?): AppResult<DefaultResponse<UserDetail>> {
        try {
            val response =
                httpClient.request("${BASE_URL}users/auth/") {
                    method = HttpMethod.Post
                    setBody(request)
                }
            // This is decoded for every status, but only its outer message is used, and only on
            // the failure paths.
            val responseObject = response.body<DefaultResponse<DefaultResponse<UserDetail>>>()
            when {
                response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created -> {
                    // AppResult.success infers DefaultResponse<UserDetail> from the return type
                    // and decodes the body a second time with that type.
                    return AppResult.success(response.body())
                }

                response.status.value in 400..499 -> {
                    val res = responseObject
                    if (response.status.value == UNAUTHENTICATED) {
                        return AppResult.tokenExpired(res.message)
                    }
                    return AppResult.error(res.message)
                }

                response.status.value >= 500 -> {
                    val res = responseObject
                    return AppResult.error(res.message)
                }

                else -> {
                    val res = responseObject
                    return AppResult.error(res.message)
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    /**
     * Posts the registration body to users/auth_new/ using the post shortcut. After the success
     * test, every branch returns error with the pre-decoded message, except 401, which returns
     * tokenExpired.
     */
    suspend fun sendRegistrationRequestNew(request: RegistrationRequest?): AppResult<DefaultResponse<UserDetail>> {
        try {
            val response: HttpResponse = httpClient.post("${BASE_URL}users/auth_new/") {
                setBody(request)
            }
            val defaultResponse: DefaultResponse<DefaultResponse<UserDetail>> =
                response.body<DefaultResponse<DefaultResponse<UserDetail>>>()
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                return AppResult.success(response.body<DefaultResponse<UserDetail>>())

            } else if (response.status.value in 400..499) {
                if (response.status.value == UNAUTHENTICATED) {
                    return AppResult.tokenExpired(defaultResponse.message)
                } else {
                    return AppResult.error(defaultResponse.message)
                }
            } else if (response.status.value >= 500) {
                return AppResult.error(defaultResponse.message)
            } else {
                return AppResult.error(defaultResponse.message)
            }

        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    suspend fun sendRequestForProvinceList(): AppResult<DefaultResponse<List<Province>>> {
        try {
            // The empty block adds nothing to the request; the URL alone defines it, and no auth
            // header is sent.
            val response: HttpResponse = httpClient.get("${BASE_URL}sp/province-list/") {}
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = " + response.body<DefaultResponse<List<Province>>>())
                return AppResult.success(response.body<DefaultResponse<List<Province>>>())

            } else {
                // On failure the body is read as DefaultResponse<String> for its message. Unlike
                // the sign-in calls, the catch below logs the exception message and its cause's
                // message before returning the fixed text.
                val errorPack: DefaultResponse<String> =
                    response.body<DefaultResponse<String>>()
                if (response.status.value in 400..499) {
                    if (response.status.value == UNAUTHENTICATED) {
                        return AppResult.tokenExpired(errorPack.message)
                    } else {
                        return AppResult.error(errorPack.message)
                    }
                } else if (response.status.value >= 500) {
                    return AppResult.error(errorPack.message)
                } else {
                    val defaultResponse = DefaultResponse<String>()
                    defaultResponse.message = "Server error!!"
                    return AppResult.error(defaultResponse.message)
                }
            }

        } catch (e: Exception) {
            AppLogger.log(e.message + " " + e.cause?.message)
            return AppResult.error("Server error!!")
        }
    }

    /**
     * Follows the same flow as sendRequestForProvinceList, here for sp/district-list/. It uses an
     * explicit request builder and an expression-bodied try, so each branch's AppResult is the
     * value returned.
     */
    suspend fun sendRequestForDistrictList(): AppResult<DefaultResponse<List<District>>> {
        return try {

            val response = httpClient.request {
                url("${BASE_URL}sp/district-list/")
                method = HttpMethod.Get
            }
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                val loginResponse: DefaultResponse<List<District>> = response.body()
                AppLogger.log("STATUS SUCCESS = $loginResponse")
                AppResult.success(response.body<DefaultResponse<List<District>>>())
            }

            else {

                val errorBody: DefaultResponse<String> = response.body()

                when (response.status.value) {
                    in 400..499 -> {
                        // A 401 returns tokenExpired. Any other 4xx code, such as 404, returns
                        // error with the body's message.
                        if (response.status.value == UNAUTHENTICATED) AppResult.tokenExpired(errorBody.message) else AppResult.error(
                            errorBody.message
                        )
                    }
                    in 500..Int.MAX_VALUE -> AppResult.error(errorBody.message)

                    else -> AppResult.error(
                        DefaultResponse<String>().apply { message = "Server error!!" }.message
                    )
                }
            }

        } catch (e: Exception) {
            AppLogger.log("${e.message} ${e.cause?.message}")
            AppResult.error("Server error!!")
        }
    }

    /**
     * Same structure as sendRequestForDistrictList, here for sp/municipality-list/. The two
     * methods differ only in URL and payload type.
     */
    suspend fun sendRequestForMunicipalityList(): AppResult<DefaultResponse<List<Municipality>>> {
        return try {

            val response = httpClient.request {
                url("${BASE_URL}sp/municipality-list/")
                method = HttpMethod.Get
            }
            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                val loginResponse: DefaultResponse<List<Municipality>> = response.body()
                AppLogger.log("STATUS SUCCESS = $loginResponse")
                AppResult.success(response.body<DefaultResponse<List<Municipality>>>())
            }

            else {

                val errorBody: DefaultResponse<String> = response.body()

                when (response.status.value) {
                    in 400..499 -> {
                        if (response.status.value == UNAUTHENTICATED) AppResult.tokenExpired(errorBody.message) else AppResult.error(
                            errorBody.message
                        )
                    }
                    in 500..Int.MAX_VALUE -> AppResult.error(errorBody.message)

                    else -> AppResult.error(
                        DefaultResponse<String>().apply { message = "Server error!!" }.message
                    )
                }
            }

        } catch (e: Exception) {
            AppLogger.log("${e.message} ${e.cause?.message}")
            AppResult.error("Server error!!")
        }
    }

    /*
     * Sends requests to the server and turns each reply into an AppResult.
     */
    suspend fun sendRequestForEWalletList(): AppResult<DefaultResponse<List<WalletType>>> {
        // Requests pf/wallet-list, a path with no trailing slash and the same string as
        // EWALLET_LIST_ENDPOINT. The when matches the status object itself, so only 200 and 201
        // count as success; 204, for example, goes to the else branch.
        try {
            val response = httpClient.request("${BASE_URL}pf/wallet-list") {
                method = HttpMethod.Get
            }
            when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    val responseBody = response.body<DefaultResponse<List<WalletType>>>()
                    AppLogger.log("STATUS SUCCESS = $responseBody")
                    return AppResult.success(
                        response.body<DefaultResponse<List<WalletType>>>(),
                    )
                }

                else -> {
                    val error = response.body<DefaultResponse<String>>()
                    // 4xx: 401 means the token expired, other client errors carry the server message
                    return if (response.status.value in 400..499) {
                        // This compares against HttpStatusCode.Unauthorized instead of
                        // UNAUTHENTICATED; both are 401.
                        if (response.status.value == HttpStatusCode.Unauthorized.value) {
                            // This inner return leaves the function directly. The outer return if
                            // receives only the error values built below.
                            return AppResult.tokenExpired(error.message)
                        }
                        AppResult.error(
                            error.message
                        )
                    } else if (response.status.value >= 500) {
                        AppResult.error(
                            error.message
                        )
                    } else {
                        AppResult.error(
                            DefaultResponse<String>().apply {
                                message = "Server error!!"
                            }.message
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            AppLogger.log("${ex.message} ${ex.cause?.message}")
            return AppResult.error(
                "Server error!!"
            )
        }
    }

    /**
     * Uses the same status handling as sendRequestForEWalletList, here for sp/bank-list/, and
     * decodes the success body as DefaultResponse<List<Banks>>.
     */
    suspend fun sendRequestForBankList(): AppResult<DefaultResponse<List<Banks>>> {
        try {
            val response = httpClient.request("${BASE_URL}sp/bank-list/") {
                method = HttpMethod.Get
            }
            when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    val responseBody = response.body<DefaultResponse<List<Banks>>>()
                    AppLogger.log("STATUS SUCCESS = $responseBody")
                    return AppResult.success(
                        response.body<DefaultResponse<List<Banks>>>(),
                    )
                }

                else -> {
                    val error = response.body<DefaultResponse<String>>()
                    // 4xx: 401 means the token expired, other client errors carry the server message
                    return if (response.status.value in 400..499) {
                        if (response.status.value == HttpStatusCode.Unauthorized.value) {
                            return AppResult.tokenExpired(error.message)
                        }
                        AppResult.error(
                            error.message
                        )
                    } else if (response.status.value >= 500) {
                        AppResult.error(
                            error.message
                        )
                    } else {
                        AppResult.error(
                            DefaultResponse<String>().apply {
                                message = "Server error!!"
                            }.message
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            AppLogger.log("${ex.message} ${ex.cause?.message}")
            return AppResult.error(
                "Server error!!"
            )
        }
    }

    /**
     * Posts with no body to users/auth/{userId}/send_otp/, so userId 42 gives BASE_URL +
     * users/auth/42/send_otp/. Every status other than 200 or 201 ends in error or tokenExpired
     * with the pre-read message, so even a 3xx reply carries server text.
     */
    suspend fun reSendOTPRequest(userId: Long): AppResult<DefaultResponse<String>> {
        return try {
            val response = httpClient.post("${BASE_URL}users/auth/$userId/$SEND_OTP/")

            // The body is read as an error reply before the status is checked
            val errorResponse: DefaultResponse<DefaultResponse<String>> =
                response.body()

            when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    // The type of this decode comes from the function's return type,
                    // DefaultResponse<String>.
                    AppResult.success(response.body())
                }

                else -> {
                    if (response.status.value in 400..499) {
                        if (response.status.value == UNAUTHENTICATED) {
                            AppResult.tokenExpired(errorResponse.message)
                        } else {
                            AppResult.error(errorResponse.message)
                        }
                    } else if (response.status.value >= 500) {
                        // Handle server error scenarios
                        AppResult.error(errorResponse.message)
                    } else {
                        AppResult.error(errorResponse.message)
                    }
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

    /**
     * GETs users/v2/resend-verification-email/{guid}. The guid goes straight after the constant's
     * trailing slash, with no slash after it, so guid "xyz" gives BASE_URL +
     * users/v2/resend-verification-email/xyz. The status mapping is the same as in
     * reSendOTPRequest.
     */
    suspend fun sendActivationEmailLink(
        guid: String
    ): AppResult<DefaultResponse<String>> {
        return try {
            val params = HashMap<String, String>()
            params["base_url"] = "${BASE_URL}"
            val response = httpClient.get("${BASE_URL}users/$RESEND_EMAIL_VERIFICATION_EMAIL$guid")

            // The body is read as an error reply before the status is checked
            val errorResponse: DefaultResponse<DefaultResponse<String>> =
                response.body()

            when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    AppResult.success(response.body())
                }

                else -> {
                    if (response.status.value in 400..499) {
                        if (response.status.value == UNAUTHENTICATED) {
                            AppResult.tokenExpired(errorResponse.message)
                        } else {
                            AppResult.error(errorResponse.message)
                        }
                    } else if (response.status.value >= 500) {
                        // Handle server error scenarios
                        AppResult.error(errorResponse.message)
                    } else {
                        AppResult.error(errorResponse.message)
                    }
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

    /**
     * Posts with no body to users/auth/{userId}/generate_email_otp/, so userId 9 gives BASE_URL +
     * users/auth/9/generate_email_otp/. The status is then mapped the same way as in
     * reSendOTPRequest.
     */
    suspend fun reSendEmailOTPRequest(
        userId: Long
    ): AppResult<DefaultResponse<String>> {
        return try {
            val response = httpClient.post("${BASE_URL}users/auth/$userId/$RESEND_EMAIL_OTP/")

            // The body is read as an error reply before the status is checked
            val errorResponse: DefaultResponse<DefaultResponse<String>> =
                response.body()

            when (response.status) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    AppResult.success(response.body())
                }

                else -> {
                    if (response.status.value in 400..499) {
                        if (response.status.value == UNAUTHENTICATED) {
                            AppResult.tokenExpired(errorResponse.message)
                        } else {
                            AppResult.error(errorResponse.message)
                        }
                    } else if (response.status.value >= 500) {
                        // Handle server error scenarios
                        AppResult.error(errorResponse.message)
                    } else {
                        AppResult.error(errorResponse.message)
                    }
                }
            }
        } catch (e: Exception) {
            AppResult.error("Server error!!")
        }
    }

    /**
     * GETs users/check-verification-email/{userId}/. The userId is joined as text, so a null id
     * puts the word null into the path. The message is read before the status test and used for
     * every failure, with 401 becoming tokenExpired.
     */
    suspend fun sendEmailVerifiedRequest(
        userId: Int?,
    ): AppResult<DefaultResponse<String>> {
        try {

            val response =
                httpClient.get("${BASE_URL}users/check-verification-email/" + userId + "/")
            var responseBody: DefaultResponse<DefaultResponse<String>> = response.body()
            val statusCode = response.status
            val message = responseBody.message
            return if (statusCode == HttpStatusCode.OK || statusCode == HttpStatusCode.Created) {
                // The body is read again with the payload type expected by the caller
                val data: DefaultResponse<String> = response.body()
                AppResult.success(data)
            } else {
                when (statusCode.value) {
                    in 400..499 -> {
                        // Check for specific error codes
                        if (statusCode.value == UNAUTHENTICATED) {
                            AppResult.tokenExpired(message)
                        } else {
                            AppResult.error(message)
                        }
                    }

                    else -> {
                        // Both branches return error with the same message, so 3xx codes and 5xx
                        // codes end alike.
                        if (statusCode.value >= 500) {
                            AppResult.error(message)
                        } else {
                            AppResult.error(message)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    /**
     * Posts the map {"otp": otpCode} to users/auth/{userId}/verify_otp/. For example, userId 7 and
     * code "1234" send {"otp": "1234"} to BASE_URL + users/auth/7/verify_otp/. The status handling
     * matches sendEmailVerifiedRequest.
     */
    suspend fun sendRequestForOTPVerfication(
        userId: Long,
        otpCode: String,
    ): AppResult<DefaultResponse<String>> {
        try {
            val params = HashMap<String, String>()
            params["otp"] = otpCode
            val response =
                httpClient.post("${BASE_URL}users/auth/" + userId + "/verify_otp/") {
                    this.setBody(params)
                }
            var responseBody: DefaultResponse<DefaultResponse<String>> = response.body()
            val statusCode = response.status
            val message = responseBody.message
            return if (statusCode == HttpStatusCode.OK || statusCode == HttpStatusCode.Created) {
                // The body is read again with the payload type expected by the caller
                val data: DefaultResponse<String> = response.body()
                AppResult.success(data)
            } else {
                when (statusCode.value) {
                    in 400..499 -> {
                        // Check for specific error codes
                        if (statusCode.value == UNAUTHENTICATED) {
                            AppResult.tokenExpired(message)
                        } else {
                            AppResult.error(message)
                        }
                    }

                    else -> {
                        if (statusCode.value >= 500) {
                            AppResult.error(message)
                        } else {
                            AppResult.error(message)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    /**
     * Posts {"otp": otpCode} to users/auth/{userId}/verify_email_otp/. The when matches the
     * numeric status: 200 and 201 decode DefaultResponse<String>, 400 to 499 gives tokenExpired on
     * 401 and error otherwise, and every other code gives error with the pre-read message.
     */
    suspend fun sendRequestForEmailOTPVerfication(
        userId: Long,
        otpCode: String
    ): AppResult<DefaultResponse<String>> {
        try {
            val body: HashMap<String, String> = hashMapOf("otp" to otpCode)
            val httpResponse: HttpResponse = httpClient.post {
                url("${BASE_URL}users/auth/$userId/verify_email_otp/")
                setBody(body)
            }
            val defaultResponse: DefaultResponse<DefaultResponse<String>> =
                httpResponse.body()
            when (httpResponse.status.value) {
                HttpStatusCode.OK.value,
                HttpStatusCode.Created.value -> {
                    val result: DefaultResponse<String> = httpResponse.body()
                    return AppResult.success(result)
                }

                in 400..499 -> {
                    if (httpResponse.status.value == UNAUTHENTICATED) {
                        return AppResult.tokenExpired(defaultResponse.message)
                    } else {
                        return AppResult.error(defaultResponse.message)
                    }
                }

                else -> {
                    return AppResult.error(defaultResponse.message)
                }
            }
        } catch (e: Exception) {

        }
        // This line is reached only when the try threw, because every branch inside it returns.
        // The exception itself is dropped without being logged.
        return AppResult.error("Server error!!")
    }

    /**
     * Posts the given value under the key "email" to users/mail/reset_password/ and, on 200 or
     * 201, decodes DefaultResponse<ForgotPasswordOtpResponse>. Failure bodies are read only inside
     * the 4xx and 5xx branches, so other codes return the fixed text without touching the body.
     */
    suspend fun sendForgotPasswordOtpRequest(
        mobileNumber: String
    ): AppResult<DefaultResponse<ForgotPasswordOtpResponse>> {
        try {
            val body: HashMap<String, String> = hashMapOf("email" to mobileNumber)
            val httpResponse: HttpResponse = httpClient.post {
                url("${BASE_URL}users/mail/reset_password/")
                setBody(body)
            }
            when (httpResponse.status.value) {
                HttpStatusCode.OK.value,
                HttpStatusCode.Created.value -> {
                    // The body is decoded once for this log line and once more for the result.
                    AppLogger.log("STATUS SUCCESS = ${httpResponse.body<DefaultResponse<ForgotPasswordOtpResponse>>()}")
                    return AppResult.success(httpResponse.body<DefaultResponse<ForgotPasswordOtpResponse>>())
                }

                in 400..499 -> {
                    val error: DefaultResponse<String> = httpResponse.body()
                    if (httpResponse.status.value == UNAUTHENTICATED) {
                        return AppResult.tokenExpired(error.message)
                    } else {
                        return AppResult.error(error.message)
                    }
                }

                in 500..Int.MAX_VALUE -> {
                    val error: DefaultResponse<String> = httpResponse.body()
                    return AppResult.error(error.message)
                }

                else -> {
                    val error: DefaultResponse<String> = DefaultResponse()
                    error.message = "Server error!!"
                    return AppResult.error(error.message)
                }
            }
        } catch (e: Exception) {

        }
        // Any exception reaches this line through the empty catch and returns the same fixed
        // message as the else branch.
        return AppResult.error("Server error!!")
    }

    /**
     * Posts a JSON map to a full URL with the header "Authorization: Token {token}". Only the
     * exact successStatusCode counts as success: if 201 is expected and the server replies 200,
     * the reply takes the failure path and returns error with the body's message. 401 returns
     * tokenExpired; there is no range split, so 3xx and 5xx both yield error.
     */
    suspend fun callPostServiceWithToken(
        url: String,
        token: String,
        body: Map<String, Any>,
        successStatusCode: Int
    ): AppResult<DefaultResponse<String>> {
        try {
            val httpResponse: HttpResponse = httpClient.post {
                url(url)
                headers {
                    append(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                    // The scheme word here is Token, not the Bearer form that getBearerToken
                    // builds.
                    append(HttpHeaders.Authorization, "Token $token")
                }
                setBody(body)
            }

            if (httpResponse.status.value != successStatusCode) {
                val error: DefaultResponse<String> = httpResponse.body()
                if (httpResponse.status.value == UNAUTHENTICATED) {
                    return AppResult.tokenExpired(error.message)
                } else {
                    return AppResult.error(error.message)
                }
            } else {
                return AppResult.success(httpResponse.body())
            }
        } catch (e: Exception) {

        }
        // Only exceptions reach this line; every status outcome returns inside the try.
        return AppResult.error("Server error!!")
    }

    /**
     * GET counterpart of callPostServiceWithToken. It sends no body and no Content-Type header,
     * but uses the same Token authorization and the same exact match against successStatusCode.
     */
    suspend fun callGetServiceWithToken(
        url: String,
        token: String,
        successStatusCode: Int
    ): AppResult<DefaultResponse<String>> {
        try {
            val httpResponse: HttpResponse = httpClient.get {
                url(url)
                headers {
                    append(HttpHeaders.Authorization, "Token $token")
                }
            }

            if (httpResponse.status.value != successStatusCode) {
                val error: DefaultResponse<String> = httpResponse.body()
                if (httpResponse.status.value == UNAUTHENTICATED) {
                    return AppResult.tokenExpired(error.message)
                } else {
                    return AppResult.error(error.message)
                }
            } else {
                return AppResult.success(httpResponse.body())
            }
        } catch (e: Exception) {

        }
        return AppResult.error("Server error!!")
    }

    /**
     * PUT counterpart, with the expected code fixed at 200. A 201 or 204 reply is treated as a
     * failure, and its body is decoded for an error message.
     */
    suspend fun callPutServiceWithToken(
        url: String,
        token: String,
        body: Map<String, Any>
    ): AppResult<DefaultResponse<String>> {
        try {
            val httpResponse: HttpResponse = httpClient.put {
                url(url)
                headers {
                    append(HttpHeaders.ContentType, ContentType.Application.Json.toString())
                    append(HttpHeaders.Authorization, "Token $token")
                }
                setBody(body)
            }

            if (httpResponse.status.value != 200) {
                val error: DefaultResponse<String> = httpResponse.body()
                if (httpResponse.status.value == UNAUTHENTICATED) {
                    return AppResult.tokenExpired(error.message)
                } else {
                    return AppResult.error(error.message)
                }
            } else {
                return AppResult.success(httpResponse.body())
            }
        } catch (e: Exception) {

        }
        return AppResult.error("Server error!!")
    }

    // The password-reset and change-password requests send a body, read the reply
    // and map the status to an AppResult.
    suspend fun sendForgotPasswordConfimationResetWithOtp(request: ForgotPasswordConfirmationRequest): AppResult<DefaultResponse<String>> {
        // Posts the confirmation request to BASE_URL + FORGOT_PASSWORD_CONFIRM. Codes other than
        // 200, 201, 4xx and 5xx return "Server error!!" without using the decoded error body. The
        // catch logs the exception message before returning the fixed text.
        try {

            val httpResponse: HttpResponse = httpClient.post("$BASE_URL$FORGOT_PASSWORD_CONFIRM") {
                setBody(request)
            }

            if (httpResponse.status == HttpStatusCode.OK || httpResponse.status == HttpStatusCode.Created) {
                val responseBody = httpResponse.body<DefaultResponse<String>>()
                AppLogger.log("STATUS SUCCESS = ${responseBody}")
                // The body is read a second time for the result
                return AppResult.success(httpResponse.body<DefaultResponse<String>>())
            } else {
                // This is decoded before the status range is checked, so for a 3xx reply the read
                // still happens even though its message is not used.
                val errorResponse = httpResponse.body<DefaultResponse<String>>()
                val statusCode = httpResponse.status.value
                return when (statusCode) {
                    in 400..499 -> {
                        if (statusCode == UNAUTHENTICATED) AppResult.tokenExpired(errorResponse.message)
                        else AppResult.error(errorResponse.message
                        )}
                    in 500..Int.MAX_VALUE -> AppResult.error(errorResponse.message)
                    else -> AppResult.error("Server error!!")
                }
            }
        } catch (e: Exception) {
            AppLogger.log("error "+e.message)
            return AppResult.error("Server error!!")
        }
    }

    /**
     * Posts to BASE_URL + CHANGE_PASSWORD_URL and returns
     * DefaultResponse<ForgotPasswordOtpResponse> on 200 or 201. The failure mapping is the same as
     * in sendForgotPasswordConfimationResetWithOtp, but here the exception is not logged.
     */
    suspend fun sendChangePasswordRequest(changePasswordRequest: ChangePasswordRequest): AppResult<DefaultResponse<ForgotPasswordOtpResponse>> {
        try {
            val httpResponse: HttpResponse = httpClient.post("$BASE_URL$CHANGE_PASSWORD_URL") {
                setBody(changePasswordRequest)

            }
            return if (httpResponse.status == HttpStatusCode.OK || httpResponse.status == HttpStatusCode.Created) {
                val responseBody =
                    httpResponse.body<DefaultResponse<ForgotPasswordOtpResponse>>()
                AppLogger.log("STATUS SUCCESS = ${responseBody}")
                // The body is read a second time for the result
                AppResult.success(httpResponse.body<DefaultResponse<ForgotPasswordOtpResponse>>())
            } else {
                val errorResponse = httpResponse.body<DefaultResponse<String>>()
                val statusCode = httpResponse.status.value
                // This when is the last expression of the else block, so its value is what the
                // return if above hands back.
                when (statusCode) {
                    in 400..499 ->{
                        if (statusCode == UNAUTHENTICATED) AppResult.tokenExpired(errorResponse.message)
                        else AppResult.error(errorResponse.message
                        )}
                    in 500..Int.MAX_VALUE -> AppResult.error(errorResponse.message)
                    else -> AppResult.error("Server error!!")
                }
            }
        }catch (e:Exception){
            return AppResult.error("Server error!!")
        }
    }

    /**
     * Maps a response that has already been received to AppResult<T>. It sends nothing and catches
     * nothing, so a decode failure reaches the caller. T must be reified, and the function inline,
     * because the body is decoded by T's runtime type. Failures are checked in order: 401 gives
     * tokenExpired, other 4xx and 5xx give error, and any other code gives the fixed text; all of
     * these use the body read as DefaultResponse<String>.
     */
    inline suspend fun <reified T> getAppResult(response: HttpResponse): AppResult<T> {
        if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {
            val defaultResponse: DefaultResponse<String> =
                response.call.body()
            if (response.status.value in 400..499) {
                // A public inline function may not reference the private UNAUTHENTICATED constant,
                // so 401 is written as a literal here. Keep the two values in step.
                return if (response.status.value == 401) {
                    AppResult.tokenExpired(defaultResponse.message)
                } else {
                    AppResult.error(defaultResponse.message)
                }
            } else if (response.status.value >= 500) {

                return AppResult.error(defaultResponse.message)
            }

            val serverErrorDefaultResponse = DefaultResponse<String>()
            serverErrorDefaultResponse.message = "Server error!!"

            return AppResult.error(serverErrorDefaultResponse.message)
        }
        // The body is decoded as T for the log. The result decodes it again, with the type
        // inferred from AppResult<T>.
        val data: T = response.call.body()
        AppLogger.log("STATUS SUCCESS = ${data}")
        return AppResult.success(response.call.body())
    }

    /**
     * Uses the same status mapping as the first overload, but never reads the body on failure.
     * Every error or tokenExpired uses defaultResponse.message supplied by the caller, and only a
     * 200 or 201 reads the body, decoded as T.
     */
    inline suspend fun <reified T> getAppResult(
        response: HttpResponse,
        defaultResponse: DefaultResponse<T>
    ): AppResult<T> {
        if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {
            if (response.status.value in 400..499) {
                return if (response.status.value == 401) {
                    AppResult.tokenExpired(defaultResponse.message)
                } else {
                    AppResult.error(defaultResponse.message)
                }
            } else if (response.status.value >= 500) {

                return AppResult.error(defaultResponse.message)
            }

            return AppResult.error(defaultResponse.message)
        }
        return AppResult.success(response.call.body())
    }

    /**
     * Returns "Bearer " followed by the session user's access token, or null when getSession
     * returns null. A session whose user or token is null still gives a string that ends in the
     * text null, because the template prints null as text.
     */
    fun getBearerToken(): String? {
        getSession()?.let {
            return "Bearer ${it.user?.accessToken}"
        } ?: return null
    }

    /**
     * GETs sp/schedule/{serviceAndProviderId}, with no trailing slash, by building an
     * HttpRequestBuilder and executing an HttpStatement on httpClient. For example, id 15 gives
     * BASE_URL + sp/schedule/15. The status handling matches the first getAppResult overload, with
     * the payload fixed to GeneralScheduleResponse.
     */
    suspend fun getGeneralSchedule(serviceAndProviderId: Long): AppResult<DefaultResponse<GeneralScheduleResponse>> {
        var endOfUrl: String = "${BASE_URL}sp/schedule/$serviceAndProviderId"
        try {
            val builder = HttpRequestBuilder()
            builder.url(endOfUrl)
            builder.method = HttpMethod.Get
            val response: HttpResponse = HttpStatement(builder, httpClient).execute()
            // Logs the response object itself, not a decoded body.
            AppLogger.log("inside url ${response}")

            if (response.status != HttpStatusCode.OK && response.status != HttpStatusCode.Created) {
                val defaultResponse: DefaultResponse<String> =
                    response.call.body()
                if (response.status.value in 400..499) {
                    return if (response.status.value == UNAUTHENTICATED) {
                        AppResult.tokenExpired(defaultResponse.message)
                    } else {
                        AppResult.error(defaultResponse.message)
                    }
                } else if (response.status.value >= 500) {

                    return AppResult.error(defaultResponse.message)
                }

                val defaultResponse1 = DefaultResponse<String?>()
                defaultResponse1.message = "Server error!!"

                return AppResult.error(defaultResponse1.message)
            }
            val body: DefaultResponse<GeneralScheduleResponse> = response.call.body()
            AppLogger.log("STATUS SUCCESS = ${body}")
            return AppResult.success(response.call.body())
        } catch (e: Exception) {
            // any failure falls through to the generic error below
        }
        // The catch is empty, so exceptions end here. This text is "Server Error!!" with a capital
        // E, unlike the "Server error!!" returned by the status branches.
        return AppResult.error("Server Error!!")
    }

    /**
     * GETs users/auth/{userID}/ with no auth header and decodes DefaultResponse<UserResponse> on
     * 200 or 201. Failures read the body as DefaultResponse<String>. 1xx, 3xx and other 2xx codes
     * return "Server error!!", while the catch returns "Server Error!!".
     */
    suspend fun getServiceProviderUserDetail( userID: Long): AppResult<DefaultResponse<UserResponse>> {
        try {
            val response: HttpResponse = httpClient.get{
                url("${BASE_URL}users/auth/" + userID + "/")
            }
            when {
                response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created -> {
                    AppLogger.log("STATUS SUCCESS = " + response.body<DefaultResponse<UserResponse>>())
                    return AppResult.success(response.body<DefaultResponse<UserResponse>>())
                }

                else -> {
                    val responseBody = response.body<DefaultResponse<String>>()
                    when (response.status.value) {
                        in 400..499 -> {
                            if (response.status.value == UNAUTHENTICATED) {
                                return AppResult.tokenExpired(message = responseBody.message)
                            } else {
                                return AppResult.error(message = responseBody.message)
                            }
                        }
                        in 500..Int.MAX_VALUE -> {
                            return AppResult.error(message = responseBody.message)
                        }

                        else -> {
                            return AppResult.error(message = "Server error!!")
                        }
                    }
                }
            }


        } catch (e: Exception) {

            return AppResult.error(message = "Server Error!!")
        }

    }

    // Runs the request and maps the response status or the thrown exception to an AppResult.
    suspend inline fun <reified T> HttpClient.safeRequest(
        block: HttpRequestBuilder.() -> Unit,
    ): AppResult<T> {

        // A member extension on HttpClient, so it can only be called where a BaseApiService is in
        // scope. The block fills in the whole request, URL and method included. The status mapping
        // follows the first getAppResult overload, but every exception is caught and turned into a
        // message chosen by its type.
        return try {
            // request resolves on the receiver HttpClient, not on the httpClient property.
            val response = request { block() }
            when {
                response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created -> {
                    // T is decoded twice, once for the log and once for the result.
                    AppLogger.log("STATUS SUCCESS = " + response.body<T>().toString())
                    AppResult.success(response.body<T>())

                }
                else -> {

                    val responseBody = response.body<DefaultResponse<String>>()
                    when (response.status.value) {
                        in 400..499 -> {
                            // The literal 401 is used for the same reason as in getAppResult: this
                            // public inline function cannot read the private UNAUTHENTICATED
                            // constant.
                            if (response.status.value == 401) {
                                // Unauthorised: report an expired token
                                 AppResult.tokenExpired(message = responseBody.message)
                            } else {
                                 AppResult.error(message = responseBody.message)
                            }
                        }
                        in 500..Int.MAX_VALUE -> {
                             AppResult.error(message = responseBody.message)
                        }
                        else -> {
                             AppResult.error(message = "Server error!!")
                        }
                    }
                }
            }

        } catch (e: Exception) {
            val message = e.message
            AppLogger.log("KTOR Exception $message ${e.printStackTrace()}")
            // The branches are tested in order and the first matching type wins, so any subtype of
            // IOException is handled by the first branch before later branches are checked.
            when {
                e is IOException -> {
                    AppLogger.log("IOException ${e.message}")
                    AppResult.error<T>(message = "Unable to connect with server.Please check your internet connection or try again later.")
                }
                e is HttpRequestTimeoutException -> {
                    AppLogger.log("HttpRequestTimeoutException ${e.message}")
                    AppResult.error<T>(message ="Server timeout.Unable to connect with server.Please check your internet connection or try again later.")
                }
                e is ConnectTimeoutException -> {
                    AppLogger.log("ConnectTimeoutException ${e.message}")
                    AppResult.error<T>(message ="Server timeout.Unable to connect with server.Please check your internet connection or try again later.")
                }
                e is SocketTimeoutException -> {
                    AppLogger.log("SocketTimeoutException ${e.message}")
                    AppResult.error<T>(message ="Server socket timeout.Unable to connect with server.Please check your internet connection or try again later.")
                }
                e is ClientRequestException -> {
                    AppLogger.log("ClientRequestException ${e.message}")
                    AppResult.error<T>(message = "Server error!!")
                }
                (e is kotlinx.serialization.SerializationException || e is io.ktor.serialization.JsonConvertException) ||
                        (e is NoTransformationFoundException) -> {
                    // Decode failures from kotlinx serialization, from Ktor's JSON converter and
                    // from a missing body transformer all share one message.
                    AppLogger.log("SerializationException ${e.message}")
                    AppResult.error<T>(message = "Serialization issue.Please contact developer.")
                }
                else -> {
                    AppLogger.log("exceptions ${e.message}")
                    AppResult.error<T>(message = "Server error!!")
                }
            }.also {
                AppLogger.log("sfdsf")
            }
        }


    }

    /**
     * Holds the base address and the path pieces that the methods join onto it. Every URL in the
     * class is built by plain string concatenation onto BASE_URL.
     */
    companion object {
        /**
         * Ends with a slash because every endpoint appends its path directly, with no leading
         * slash. Declared first, as the endpoints below are built from it.
         */
        // A setting: the start and the tests point it at the local backend replacement.
        val BASE_URL: String = System.getProperty("tripturbo.baseUrl") ?: "https://api.travel.example/"

        /**
         * These private endpoint strings are computed once from BASE_URL when the companion is
         * initialised. The list methods above build the same URLs inline rather than reading these
         * values.
         */
        private val EWALLET_LIST_ENDPOINT = "${BASE_URL}pf/wallet-list"
        private val BANK_LIST_ENDPOINT = "${BASE_URL}sp/bank-list/"
        private val PROVINCE_LIST_ENDPOINT = "${BASE_URL}sp/province-list/"
        private val DISTRICT_LIST_ENDPOINT = "${BASE_URL}sp/district-list/"
        private val MUNICIPALITY_LIST_ENDPOINT = "${BASE_URL}sp/municipality-list/"
        /**
         * Used by sendLoginRequest as its full post URL.
         */
        private val LOGIN_ENDPOINT = "${BASE_URL}users/jwt/"
        private val REGISTRATION_ENDPOINT = "${BASE_URL}users/auth/"

        /**
         * The status that the request methods treat as an expired token, which they turn into
         * AppResult.tokenExpired. Because it is private, the public inline helpers repeat the
         * literal 401.
         */
        private const val UNAUTHENTICATED = 401

        // For User Module API Endpoints

        private const val SEND_OTP = "send_otp"

        /**
         * Joined by reSendEmailOTPRequest into users/auth/{userId}/generate_email_otp/.
         */
        private const val RESEND_EMAIL_OTP = "generate_email_otp"

        /**
         * Has a trailing slash, so sendActivationEmailLink appends the guid directly after it.
         */
        private const val RESEND_EMAIL_VERIFICATION_EMAIL = "v2/resend-verification-email/"

        /**
         * Paths have no leading "/", since BASE_URL ends with one.
         */
        const val FORGOT_PASSWORD_CONFIRM = "users/mail/reset_password_confirm/"
        /**
         * Joined directly after BASE_URL by sendChangePasswordRequest, giving BASE_URL +
         * users/auth/change_password/.
         */
        const val CHANGE_PASSWORD_URL = "users/auth/change_password/"
    }
}

/**
 * Builds a client whose only installed plugin is ContentNegotiation with kotlinx JSON. Polymorphic
 * types use the key "___type" as the class discriminator.
 */
private fun createHttpClient(): HttpClient = HttpClient {

    install(ContentNegotiation) {
        json(
            Json {
                // prettyPrint affects only how outgoing bodies are written, adding whitespace; it
                // does not change how replies are read.
                prettyPrint = true
                // Lets replies carry fields that the DTOs do not declare without a decode failure.
                // Without it, any extra server field would make decoding throw, and each method
                // would fall back to its error path.
                ignoreUnknownKeys = true
                // Lenient mode accepts loosely formatted JSON in replies, such as unquoted keys or
                // string values.
                isLenient = true
                classDiscriminator = "___type"
            }
        )
    }
}
