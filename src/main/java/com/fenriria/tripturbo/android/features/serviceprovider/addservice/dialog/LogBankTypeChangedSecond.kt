/*
 * Stateless callback object that logs each new bank type text through AppLogger, with the same
 * message format as its sibling.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog

import com.fenriria.tripturbo.shared.log.AppLogger

object LogBankTypeChangedSecond : (String) -> Unit {

    override fun invoke(it: String) {
        AppLogger.log("text bank type changed : $it")
    }
}
