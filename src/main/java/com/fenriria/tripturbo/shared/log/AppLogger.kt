/*
 * Wraps Napier: log writes verbose entries tagged "test", while error logs through log and again
 * at error level.
 */
package com.fenriria.tripturbo.shared.log

import io.github.aakira.napier.Napier

class AppLogger {

    companion object {

        fun log(message: String) {
            Napier.v(message, null, "test")
        }

        fun error(message: String) {
            log("error -> $message")
            Napier.e { message }
        }

    }

}
