/*
 * Builds one shared Ktor HttpClient, created lazily on first access, with long timeouts, request
 * logging routed to AppLogger, JSON headers on every request and lenient kotlinx JSON decoding.
 */
package com.fenriria.tripturbo.shared.network

import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.accept
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

val httpClient by lazy {
    HttpClient {
        install(HttpTimeout) {
            // 300000 ms is five minutes, applied alike to connecting, socket inactivity and the
            // whole request.
            val timeout = 300000L
            socketTimeoutMillis = timeout
            requestTimeoutMillis = timeout
            connectTimeoutMillis = timeout
        }

        install(Logging) {
            logger = object : Logger {
                override fun log(message: String) {
                    AppLogger.log("http client: $message")
                }
            }
            // INFO passes only request lines and response statuses to AppLogger.
            level = LogLevel.INFO
        }

        // Every request starts with JSON Content-Type and Accept headers.
        defaultRequest {
            contentType(ContentType.Application.Json)
            accept(ContentType.Application.Json)
        }

        install(ContentNegotiation) {
            json(
                Json {
                    // Unknown keys are skipped and lenient parsing accepts loosely formatted JSON,
                    // so extra or unquoted fields in responses do not fail decoding.
                    ignoreUnknownKeys = true
                    prettyPrint = true
                    isLenient = true
                    useAlternativeNames = true
                }
            )
        }
    }

}
