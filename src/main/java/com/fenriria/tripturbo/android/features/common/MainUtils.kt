/*
 * Stateless string checks for phone numbers and email addresses.
 */
package com.fenriria.tripturbo.android.features.common

import android.util.Patterns
import com.fenriria.tripturbo.shared.log.AppLogger
import java.util.regex.Pattern

class MainUtils {

    fun isValidPhoneNumber(phoneNumber: String): Boolean {
        // Ten digits starting 96, 97 or 98: 9812345678 passes, 9712345 and 9512345678 fail; the
        // anchors make find() act as a full match.
        val PATTERN = "^9[678]\\d{8}$"
        AppLogger.log(phoneNumber+  " is " + Pattern.compile(PATTERN).matcher(phoneNumber).find())
        return Pattern.compile(PATTERN).matcher(phoneNumber).find()
    }

    fun emailValidator(emailAddress: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()
    }
}
