/*
 * Starts an eSewa payment for the product described by the launching intent and passes eSewa's
 * result straight back to its caller. onCreate picks the live or test setup by comparing the live
 * field with a fixed URL. Either setup builds an ESewaConfiguration and an ESewaPayment that
 * carries CALLBACK_URL, puts both into an intent for ESewaPaymentActivity under the SDK's extra
 * keys, and launches that intent through resultLauncher. When the activity returns, its result
 * code and data are copied onto this activity, which then finishes.
 */
package com.fenriria.tripturbo.android.features.customer.paymentGateway

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.esewa.android.sdk.payment.ESewaConfiguration
import com.esewa.android.sdk.payment.ESewaPayment
import com.esewa.android.sdk.payment.ESewaPaymentActivity
import com.fenriria.tripturbo.shared.log.AppLogger

class EsewaTripTurboActivity : ComponentActivity() {
    private val live: String = "https://live.booking.example/"

    /**
     * These are the intent extra keys the caller must use; both setups require PRODUCT_ID.
     */
    val PRODUCT_NAME: String = "PRODUCT_NAME"
    val PRODUCT_AMOUNT: String = "PRODUCT_AMOUNT"
    val PRODUCT_ID: String = "PRODUCT_ID"

    val CALLBACK_URL: String =
        "https://live.booking.example/billing/esewa-callback-url/"

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * The launcher is registered in the constructor because the Activity Result API requires
     * registration before the activity reaches the started state; launching it later from onCreate
     * is then allowed.
     */
    init {
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                setResult(result.resultCode, result.data)
                finish()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (live == "https://live.booking.example/") {
            initEsewa()
        } else {
            initEsewaTest()
        }
    }

    private fun initEsewa() {
        val productName = intent.getStringExtra(PRODUCT_NAME)
        val price: String? = intent.getStringExtra(PRODUCT_AMOUNT)
        val productId = intent.getStringExtra(PRODUCT_ID)
        val eSewaConfig: ESewaConfiguration = getEsewaConfig()
        val eSewaPayment: ESewaPayment
        val intent = Intent(this@EsewaTripTurboActivity, ESewaPaymentActivity::class.java)
        AppLogger.log("productName$productName")
        AppLogger.log("price$price")
        AppLogger.log("productId$productId")
        // If the PRODUCT_ID extra is missing, productId!! throws NullPointerException before
        // anything launches; if the name is missing, it falls back to "BookingProduct".
        eSewaPayment = ESewaPayment(
            price.toString(),
            productName ?: "BookingProduct",
            productId!!,
            CALLBACK_URL
        )
        intent.putExtra("com.esewa.android.sdk.config", eSewaConfig)
        intent.putExtra("com.esewa.android.sdk.payment", eSewaPayment)
        resultLauncher.launch(intent)
    }

    private fun getEsewaConfig(): ESewaConfiguration {
        return ESewaConfiguration()
            .clientId("MQEMB0EnHhcbCkkLAg0f")
            .secretKey("WAaSBtVAJspxMx6TWYu=")
            .environment("live")
    }

    //Testing Credentials
    private fun initEsewaTest() {
        val productId = intent.getStringExtra(PRODUCT_ID)
        val eSewaConfig: ESewaConfiguration = getEsewaConfigTest()
        val eSewaPayment: ESewaPayment
        val intent = Intent(this@EsewaTripTurboActivity, ESewaPaymentActivity::class.java)
        // The test payment ignores the name and amount extras and always sends amount "10" with a
        // fixed product name.
        eSewaPayment = ESewaPayment("10", "flight_booking_domestic", productId!!, CALLBACK_URL)
        intent.putExtra("com.esewa.android.sdk.config", eSewaConfig)
        intent.putExtra("com.esewa.android.sdk.payment", eSewaPayment)
        resultLauncher.launch(intent)
    }

    private fun getEsewaConfigTest(): ESewaConfiguration {
        return ESewaConfiguration()
            .clientId("JB0BBQ4aD0UqIThFJwAKBgAXEUkEGQUBBAwdOgABHD4DChwUAB0R")
            .secretKey("BhwIWQQADhIYSxILExMcAgFXFhcOBwAKBgAXEQ==")
            .environment("test")
    }
}
