/*
 * Stand-in for the Melderel checkout SDK (com.melderel.checkout.helper), which no registry serves: the
 * payment preference the app asks for.
 */
package com.melderel.checkout.helper

enum class PaymentPreference {
    MELDEREL
}
