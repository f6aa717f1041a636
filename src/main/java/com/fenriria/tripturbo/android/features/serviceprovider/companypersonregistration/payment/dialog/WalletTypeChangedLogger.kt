/*
 * Text-change callback that only logs the new text through AppLogger and changes no state.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog

import com.fenriria.tripturbo.shared.log.AppLogger

class WalletTypeChangedLogger:(String)->Unit {

    override fun invoke(it:String) {
        AppLogger.log("text bank type changed : $it")
    }
}
