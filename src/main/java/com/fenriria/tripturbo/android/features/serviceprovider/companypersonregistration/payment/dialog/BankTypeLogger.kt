package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog

import com.fenriria.tripturbo.shared.log.AppLogger

// Logger de mudanças do tipo de conta bancária.
internal object BankTypeLogger : (String) -> Unit {
    /**
     * This only logs the text; the handler keeps no state.
     */
    override fun invoke(text: String) {
        AppLogger.log("text bank type changed : " + text)
    }
}
