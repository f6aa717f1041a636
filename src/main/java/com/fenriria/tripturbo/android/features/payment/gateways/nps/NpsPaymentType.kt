/*
 * Two kinds of NPS payment, which choose the payment page's title.
 */
package com.fenriria.tripturbo.android.features.payment.gateways.nps

/**
 * The NPS payment page's kind, sent to NpsPaymentActivity under "npsPaymentType": MOBILE_BANKING
 * titles the page "Mobile Banking", WALLET (or none) "Wallet".
 */
enum class NpsPaymentType {
    WALLET,
    MOBILE_BANKING
}
