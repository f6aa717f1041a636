/*
 * Holds a text helper that capitalises the first character of a string and leaves the rest as it
 * is.
 */
package com.fenriria.tripturbo.android.utils

import java.util.Locale

class DecorateText {

    companion object {

        /**
         * Only a lowercase first character is titlecased, using the default locale, so "hello
         * world" becomes "Hello world". An empty string is returned unchanged.
         */
        fun toFirstLetterUpperCase(value: String): String {
            var result = value
            if (value.isNotEmpty()) {
                result = buildString {
                    append(
                        if (value[0].isLowerCase()) value[0].titlecase(Locale.getDefault())
                        else value[0]
                    )
                    append(value.substring(1))
                }
            }
            return result
        }
    }
}
