/*
 * Carries the payment details handed to the eSewa SDK and converts them to and from an Android
 * Parcel. writeToParcel writes the three required strings, the nullable callback URL, a 0/1 flag
 * for the properties map, then the entry count and alternating key/value strings.
 * CREATOR.createFromParcel must read in exactly that order, or every later field shifts.
 */
package com.dalbetra.esewapaymentsdk

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.HashMap

/**
 * Payment specific details
 *
 * @property amount to be charge from your customer
 * @property productName Description of the product for your reference
 * @property productUniqueId A unique identifier of the product
 * @property callbackUrl optional callback URL for the transaction
 * @property properties represent additional parameters
 */
@Keep
data class EsewaPayment(
    val amount: String,
    val productName: String,
    val productUniqueId: String,
    val callbackUrl: String? = null,
    var properties: HashMap<String, String>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(amount)
        out.writeString(productName)
        out.writeString(productUniqueId)
        // A null callbackUrl is written and read back as null, so it stays optional, while the
        // three fields before it are forced non-null with !! on read.
        out.writeString(callbackUrl)
        // The flag keeps a null map distinct from an empty one: null writes only 0, while an empty
        // map writes 1 and then a size of 0.
        if (properties == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Two entries write 1, 2, k1, v1, k2, v2, so the reader knows how many pairs to read.
            out.writeInt(properties!!.size)
            for ((key, value) in properties!!) {
                out.writeString(key)
                out.writeString(value)
            }
        }
    }

    companion object {
        const val ESEWA_PAYMENT = "com.esewa.android.sdk.payment"
        const val EXTRA_RESULT_MESSAGE = "com.esewa.android.sdk.paymentConfirmation"
        const val RESULT_EXTRAS_INVALID = 2
        @JvmField
        val CREATOR: Parcelable.Creator<EsewaPayment> = object : Parcelable.Creator<EsewaPayment> {
            override fun createFromParcel(`in`: Parcel): EsewaPayment {
                var properties: HashMap<String?, String?>? = null
                val amount = `in`.readString()
                val productName = `in`.readString()
                val productId = `in`.readString()
                val callBack = `in`.readString()
                // A leading 1 marks a serialized properties map
                if (`in`.readInt() == 1) {
                    properties = HashMap()
                    val length = `in`.readInt()
                    for (i in 0 until length) {
                        // The key is read before the value because the index expression is
                        // evaluated before the assigned value.
                        properties[`in`.readString()] = `in`.readString()
                    }
                }
                @Suppress("UNCHECKED_CAST")
                return EsewaPayment(
                    amount!!,
                    productName!!, productId!!, callBack, properties as HashMap<String, String>?
                )
            }

            override fun newArray(size: Int): Array<EsewaPayment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
