/*
 * Wraps the outcome of every server call so callers can branch on its status. Each companion
 * factory fixes the status and sets either the response or the error message, never both.
 */
package com.fenriria.tripturbo.shared.framework

/**
 * Outcome of a server call: the decoded body on SUCCESS, a message otherwise.
 */
class AppResult<out T>(
    val status: Status,
    val response: T?,
    val error: String?
) {

    enum class Status {
        SUCCESS,
        ERROR,
        EXCEPTION,
        TOKEN_EXPIRED,
        NO_INTERNET_AVAILABLE
    }

    companion object {
        /**
         * A SUCCESS result may still carry a null response.
         */
        fun <T> success(response: T?): AppResult<T> {
            return AppResult(Status.SUCCESS, response, null)
        }

        fun <T> error(message: String?): AppResult<T> {
            return AppResult(Status.ERROR, null, message)
        }

        fun <T> tokenExpired(message: String?): AppResult<T> {
            return AppResult(Status.TOKEN_EXPIRED, null, message)
        }

        /**
         * Carries neither a response nor a message.
         */
        fun <T> noInternetAvailable(): AppResult<T> {
            return AppResult(Status.NO_INTERNET_AVAILABLE, null, null)
        }

        /**
         * Chosen where no type is given or implied, as in responseToState(noInternetAvailable()).
         */
        @JvmName("noInternetAvailableOfNothing")
        fun noInternetAvailable(): AppResult<Nothing> {
            return AppResult(Status.NO_INTERNET_AVAILABLE, null, null)
        }
    }
}
