/*
 * Builds and caches one Ktor HttpClient per factory for JSON APIs, with two-minute timeouts, INFO
 * logging routed to AppLogger and a bearer token taken from the stored session. The client is
 * created on first access to httpClient or createClient. Its default-request block calls
 * getBearerToken for every request, so saving or clearing the session later changes the
 * Authorization header without rebuilding the client.
 */
package com.fenriria.tripturbo.network

import android.content.Context
import com.fenriria.tripturbo.PrefManager
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.log.AppLogger
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.accept
import io.ktor.client.request.bearerAuth
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class NetworkClientFactory(
    private val context: Context
) {
    val httpClient: HttpClient by lazy {
        HttpClient {
            install(HttpTimeout) {
                // Each limit is 120000 ms, which is two minutes.
                socketTimeoutMillis = 120000
                requestTimeoutMillis = 120000
                connectTimeoutMillis = 120000
            }
            install(Logging) {
                logger = object : Logger {
                    override fun log(message: String) {
                        AppLogger.log("http client: $message")
                    }
                }
                // INFO logs only request lines and response statuses through AppLogger.
                level = LogLevel.INFO

            }
            defaultRequest {
                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)
                // A failure while reading or decoding the session is logged and swallowed, so the
                // request still goes out, just without an Authorization header.
                try {
                    val token: String? = getBearerToken()
                    if (token != null) {
                        AppLogger.log("bearer token attached");
                        bearerAuth(token)
                    }
                } catch (ex: Exception) {
                    AppLogger.log("token exception ${ex.message}")
                }
            }
            install(ContentNegotiation) {
                json(json = Json {
                    prettyPrint = true
                    // Extra response fields are skipped and loosely formatted JSON is accepted;
                    // prettyPrint only shapes outgoing bodies.
                    ignoreUnknownKeys = true
                    useAlternativeNames = true
                    isLenient = true
                })
            }
        }
    }

    /**
     * Returns null when PrefManager, sessionManager or the stored string is missing, or when the
     * string decodes to JSON null.
     */
    fun getBearerToken(): String? {
        var session: Session? = null
        val pref: PrefManager? = PrefManager.createManager(context)
        if (pref != null) {
            val sessionManager = pref.sessionManager
            if (sessionManager != null) {
                val sessionJson = sessionManager.store.string(sessionManager.TAG)
                session = if (sessionJson != null) {
                    // Uses the default Json, which is strict, so unknown fields in the stored
                    // session throw here instead of being ignored.
                    Json.decodeFromString(Session.serializer().nullable, sessionJson)
                } else {
                    AppLogger.log("Session is inactive")
                    null
                }
            }
        }
        if (session != null) {
            return session.user?.accessToken.toString()
        } else
            return null

    }

    fun createClient(): HttpClient {
        return httpClient
    }
}
