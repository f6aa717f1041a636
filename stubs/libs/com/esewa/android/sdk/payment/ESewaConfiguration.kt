/*
 * Stand-in for the eSewa Android SDK's configuration builder (com.esewa.android.sdk.payment.ESewaConfiguration),
 * which no registry serves: only the members the app calls (clientId, secretKey, environment). It carries the
 * SDK's configuration class that the tree holds (com.dalbetra.esewapaymentsdk.EsewaConfiguration) and parcels
 * as it does.
 */
package com.esewa.android.sdk.payment

import android.os.Parcel
import android.os.Parcelable
import com.dalbetra.esewapaymentsdk.EsewaConfiguration

class ESewaConfiguration private constructor(val configuration: EsewaConfiguration) :
    Parcelable by configuration {

    constructor() : this(EsewaConfiguration("", "", EsewaConfiguration.ENVIRONMENT_TEST))

    fun clientId(clientId: String) = ESewaConfiguration(configuration.copy(clientId = clientId))

    fun secretKey(secretKey: String) = ESewaConfiguration(configuration.copy(secretKey = secretKey))

    fun environment(environment: String) = ESewaConfiguration(configuration.copy(environment = environment))

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ESewaConfiguration> {
            override fun createFromParcel(parcel: Parcel) =
                ESewaConfiguration(EsewaConfiguration.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<ESewaConfiguration?> = arrayOfNulls(size)
        }
    }
}
