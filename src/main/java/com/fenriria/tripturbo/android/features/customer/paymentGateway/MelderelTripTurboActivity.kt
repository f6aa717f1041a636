/*
 * Runs a Melderel checkout for a product described by the launching intent and reports the outcome
 * to the caller as an activity result. onCreate reads the name, amount and id extras, scales the
 * amount, and passes them with a public key to one of two setup methods, chosen by comparing the
 * live field with a fixed URL. Both setups build the same Config with a listener. Success returns
 * RESULT_OK with the payment fields, errors return the custom ERROR code, and cancellation or the
 * back button returns RESULT_CANCELED. Each of these paths finishes the activity.
 */
package com.fenriria.tripturbo.android.features.customer.paymentGateway

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import com.melderel.checkout.helper.Config
import com.melderel.checkout.helper.MelderelCheckOut
import com.melderel.checkout.helper.OnCheckOutListener
import com.melderel.checkout.helper.PaymentPreference

class MelderelTripTurboActivity : ComponentActivity() {
    /**
     * This custom result code marks failed payments; 2 differs from RESULT_OK (-1) and
     * RESULT_CANCELED (0), so callers can tell the three outcomes apart.
     */
    var ERROR = 2
    val PRODUCT_NAME: String = "PRODUCT_NAME"
    val PRODUCT_AMOUNT: String = "PRODUCT_AMOUNT"
    val PRODUCT_ID: String = "PRODUCT_ID"
    private val live: String = "https://live.booking.example/"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { // Handle cancel event
                val intent = Intent()
                setResult(RESULT_CANCELED, intent)
                finish()
            }
        })
        val productName = intent.getStringExtra(PRODUCT_NAME)
        // The amount extra is read as a Long and multiplied by 100: an extra of 250 gives 25000,
        // and a missing extra defaults to 1 and gives 100.
        val price: Long = intent.getLongExtra(PRODUCT_AMOUNT, 1) * 100
        val productId = intent.getStringExtra(PRODUCT_ID)
        if (live == "https://live.booking.example/") {
            // Both productId and productName are force-unwrapped, so a missing PRODUCT_ID or
            // PRODUCT_NAME extra throws NullPointerException before the checkout opens.
            initLiveMelderel(
                productId!!,
                productName!!,
                price,
                "LIVE_PUBLIC_KEY_PLACEHOLDER"
            )
        } else {
            // The test setup ignores the computed amount and always charges 1000.
            initTestMelderel(
                productId!!,
                productName!!,
                1000,
                "TEST_PUBLIC_KEY_PLACEHOLDER"
            )
        }
    }


    private fun initLiveMelderel(productId: String, productName: String, price: Long, key: String) {
        val config = Config.Builder(
            key,
            productId,
            productName,
            price,
            object : OnCheckOutListener {
                override fun onSuccess(data: Map<String, Any>) {
                    val resultIntent = Intent()
                    // Each field is read from the SDK's map and re-keyed for the caller; for
                    // example, product_identity becomes productIdentity. A missing key or a
                    // non-String value makes its as String cast throw. The amount is turned into
                    // text and parsed back, so a value whose text is not a whole number, such as
                    // 1000.0, throws NumberFormatException.
                    val amount = data["amount"].toString()
                    val idx = data["idx"] as String
                    resultIntent.putExtra("idx", idx)
                    val mobile = data["mobile"] as String
                    resultIntent.putExtra("mobile", mobile)
                    resultIntent.putExtra("amount", amount.toLong())
                    val productIdentity = data["product_identity"] as String
                    resultIntent.putExtra("productIdentity", productIdentity)
                    val product_name = data["product_name"] as String
                    resultIntent.putExtra("productName", product_name)
                    val token = data["token"] as String
                    resultIntent.putExtra("token", token)
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }

                override fun onError(action: String, errorMap: Map<String, String>) {
                    val resultIntent = Intent()
                    // Only the action string is returned, under the key "data"; errorMap is not
                    // passed on.
                    resultIntent.putExtra("data", action)
                    setResult(ERROR, resultIntent)
                    finish()
                }
            })
            .paymentPreferences(object : ArrayList<PaymentPreference>() {
                init {
                    add(PaymentPreference.MELDEREL)
                }
            })
            .onCancel { // Handle cancel event
                val resultIntent = Intent()
                setResult(RESULT_CANCELED, resultIntent)
                finish()
            }
            .build()
        // show() opens the checkout; the listener and onCancel callbacks above then end this
        // activity.
        val melderelCheckout = MelderelCheckOut(this, config)
        melderelCheckout.show()
    }

    private fun initTestMelderel(productId: String, productName: String, price: Long, key: String) {
        val config = Config.Builder(
            key,
            productId,
            productName,
            price,
            object : OnCheckOutListener {
                // This uses the same result mapping as the live listener, so both setups return
                // identical extras and result codes.
                override fun onSuccess(data: Map<String, Any>) {
                    val resultIntent = Intent()
                    val amount = data["amount"].toString()
                    val idx = data["idx"] as String
                    resultIntent.putExtra("idx", idx)
                    val mobile = data["mobile"] as String
                    resultIntent.putExtra("mobile", mobile)
                    resultIntent.putExtra("amount", amount.toLong())
                    val productIdentity = data["product_identity"] as String
                    resultIntent.putExtra("productIdentity", productIdentity)
                    val product_name = data["product_name"] as String
                    resultIntent.putExtra("productName", product_name)
                    val token = data["token"] as String
                    resultIntent.putExtra("token", token)
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }

                override fun onError(action: String, errorMap: Map<String, String>) {
                    val resultIntent = Intent()
                    resultIntent.putExtra("data", action)
                    setResult(ERROR, resultIntent)
                    finish()
                }
            })
            .paymentPreferences(object : ArrayList<PaymentPreference>() {
                init {
                    add(PaymentPreference.MELDEREL)
                }
            })
            .onCancel { // Handle cancel event
                val resultIntent = Intent()
                setResult(RESULT_CANCELED, resultIntent)
                finish()
            }
            .build()
        val melderelCheckout = MelderelCheckOut(this, config)
        melderelCheckout.show()
    }
}
