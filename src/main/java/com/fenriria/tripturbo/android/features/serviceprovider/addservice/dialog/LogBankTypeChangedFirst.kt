/*
 * Stateless callback object that writes each changed bank type text to AppLogger with a fixed
 * prefix.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog

import com.fenriria.tripturbo.shared.log.AppLogger

object LogBankTypeChangedFirst : (String) -> Unit {

    override fun invoke(it: String) {
        AppLogger.log("text bank type changed : $it")
    }
}
