package com.dalbetra.esewapaymentsdk

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Esewa Payment Configuration class
 *
 * @property clientId
 * Merchant id or identifier issued to the merchant
 *
 * @property secretKey to secure your message
 * @property environment to select your app environment
 *
 * Possible values are
 * - [ENVIRONMENT_PRODUCTION] for live application
 * - [ENVIRONMENT_TEST] for development purpose
 * - [ENVIRONMENT_LOCAL] for testing in lower environment
 */
@Keep
data class EsewaConfiguration(
    val clientId: String,
    val secretKey: String,
    val environment: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the order createFromParcel reads them back: clientId, secretKey,
     * environment. Reordering either side would swap values silently.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(clientId)
        out.writeString(secretKey)
        out.writeString(environment)
    }

    companion object {
        const val ESEWA_CONFIGURATION = "com.esewa.android.sdk.config"

        /**
         * Environment for development and testing purpose
         */
        const val ENVIRONMENT_TEST = "test"

        /**
         * Environment for IR
         */
        const val ENVIRONMENT_IR = "IR"

        /**
         * Environment for local development
         */
        const val ENVIRONMENT_LOCAL = "local"

        /**
         * Environment for production/live use
         */
        const val ENVIRONMENT_PRODUCTION = "live"
        @JvmField
        val CREATOR: Parcelable.Creator<EsewaConfiguration> =
            object : Parcelable.Creator<EsewaConfiguration> {
                // Each field is non-null when written, so the !! reads hold only for parcels this
                // class wrote.
                override fun createFromParcel(`in`: Parcel): EsewaConfiguration {
                    return EsewaConfiguration(
                        `in`.readString()!!,
                        `in`.readString()!!,
                        `in`.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<EsewaConfiguration?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
