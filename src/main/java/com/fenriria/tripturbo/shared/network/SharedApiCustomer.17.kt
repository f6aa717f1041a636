package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.dto.NabilResponse
import com.fenriria.tripturbo.shared.dto.NabilVerificationResponse
import com.fenriria.tripturbo.shared.dto.customer.HBlPrePaymentResponse
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.http.HttpStatusCode

class SharedApiCustomer: BaseApiService() {

    /**
     * Only 200 and 201 count as success; every failure, including exceptions, comes back as an
     * AppResult.
     */
    suspend fun sendDataOnHblPaymentUrlIOS(txnId: String, currency: String): AppResult<DefaultResponse<HBlPrePaymentResponse>> {
        try {
            val response = httpClient.get {
                url("https://api.booking-service.example/billing/hbl-pre-payment/$txnId/ios/$currency")
            }

            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<DefaultResponse<HBlPrePaymentResponse>>()}")
                return AppResult.success(response.body<DefaultResponse<HBlPrePaymentResponse>>())
            } else {
                // If the error body cannot be decoded as DefaultResponse<String>, the exception
                // reaches the catch below and the caller gets the generic "Server error!!" message
                // instead of the server's.
                val data: DefaultResponse<String> = response.body()

                if (response.status.value in 400..499) {
                    // Only 401 is reported as an expired token; other 4xx codes become a plain
                    // error.
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(data.message)
                    }
                    return AppResult.error(data.message)
                } else if (response.status.value >= 500) {
                    return AppResult.error(data.message)
                } else {
                    return AppResult.error("Server error!!")
                }
            }
        } catch (e: Exception) {
            return AppResult.error("Server error!!")
        }
    }

    suspend fun sendNabilPaymentCallBack(
        request: String,
        data: NabilResponse
    ): AppResult<NabilVerificationResponse> {
        try {
            val response = httpClient.get {
                url("https://api.booking-service.example/billing/nabil-payment-verification/")
                // Ktor leaves a parameter out of the query when its value is null, rather than
                // sending it empty.
                parameter("productNO", data.productNo)
                parameter("transactionAmount", data.paidAmount)
                parameter("uniqueID", data.uniqueId)
            }

            if (response.status == HttpStatusCode.OK || response.status == HttpStatusCode.Created) {
                AppLogger.log("STATUS SUCCESS = ${response.body<NabilVerificationResponse>()}")
                return AppResult.success(response.body<NabilVerificationResponse>())
            } else {
                // This local shadows the NabilResponse parameter, so from here on data.message
                // comes from the error body.
                val data: DefaultResponse<String> = response.body()

                if (response.status.value in 400..499) {
                    if (response.status.value == 401) {
                        return AppResult.tokenExpired(data.message)
                    }
                    return AppResult.error(data.message)
                } else if (response.status.value >= 500) {
                    return AppResult.error(data.message)
                } else {
                    return AppResult.error("Server error!!")
                }
            }
        } catch (e: Exception) {
            AppLogger.log("INSIDE CATCH = ${e.message}")
            return AppResult.error("Server error!!")
        }
    }
}
