/*
 * Payment gateway choices, with NOTHING listed beside HBL and NABIL.
 */
package com.fenriria.tripturbo.android.common

enum class PaymentGateWay {
    NOTHING,
    HBL,
    NABIL;
}
