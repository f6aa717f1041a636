/*
 * Builds a payment request from the launching intent's extras and hands it to the SDK's
 * EsewaPaymentActivity through a result launcher, all inside onCreate. The branch depends on
 * whether baseUrl matches the live host string. The live branch takes product name, amount and id
 * from the extras. The other branch takes only the id and uses a fixed name, a fixed amount and a
 * test-mode configuration. Both branches put the configuration and the payment under the SDK's
 * extra keys and then call launch.
 */
package com.fenriria.tripturbo.android.features.payment.gateways.esewa;

import callbacks.ActivityResultHandler;

import android.content.Intent;
import android.os.Bundle;

import com.dalbetra.esewapaymentsdk.EsewaConfiguration;
import com.dalbetra.esewapaymentsdk.EsewaPayment;
import com.dalbetra.esewapaymentsdk.ui.screens.EsewaPaymentActivity;

import activity.BaseComponentActivity;

import checks.NullChecks;

import result.ResultLauncher;

import contracts.ResultContract;

import java.util.Objects;

public final class EsewaTripTurboActivity extends BaseComponentActivity {

    /**
     * onCreate compares this value with the live host string to choose between the live and the
     * test configuration.
     */
    public final String baseUrl = "https://live.booking.example/";

    /**
     * Extra keys the caller sets on the launching intent; PRODUCT_ID is read in both branches,
     * while name and amount are read only in the live branch.
     */
    public final String productNameKey = "PRODUCT_NAME";
    public final String productAmountKey = "PRODUCT_AMOUNT";
    public final String productIdKey = "PRODUCT_ID";
    /**
     * Passed to every EsewaPayment as its fourth argument.
     */
    public final String callbackUrl = "https://live.booking.example/billing/esewa-callback-url/";

    public static final int defaultCode = 0;


    /**
     * A field initializer creates this before onCreate, so either branch can call launch right
     * away; the launcher is registered with an ActivityResultHandler built from 26 and this
     * activity.
     */
    public final ResultLauncher launcher = registerForResult(new ActivityResultHandler(26, this), new ResultContract(2));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        EsewaConfiguration esewaConfiguration;

        if(Objects.equals(baseUrl, "https://live.booking.example/")){

            // Any of the three extras may be missing and then reads as null.
            Intent intent = getIntent();
            String productNameKey = intent.getStringExtra(this.productNameKey);
            String productAmountKey =(intent.getStringExtra(this.productAmountKey));
            String productIdKey = intent.getStringExtra(this.productIdKey);

            String edtProductID = productIdKey;
            String edtProductName = productNameKey;
            String edtAmount = productAmountKey;
            String edtCallbackUrl = callbackUrl;

            esewaConfiguration = new EsewaConfiguration(
                    "MQEMB0EnHhcbCkkLAg0f",
                    "WAaSBtVAJspxMx6TWYu=",
                    "live"
            );

            // Only a missing name gets a default; a null amount reaches EsewaPayment as the text
            // "null", because String.valueOf turns a null object into that string.
            if (edtProductName == null) {
                edtProductName = "TravelProduct";
            }

            Intent mIntent = new Intent(this, EsewaPaymentActivity.class);
            // The product id is checked here, before the payment object that carries it is built.
            NullChecks.checkNotNull(edtProductID);
            EsewaPayment eSewaPayment = new EsewaPayment(String.valueOf(edtAmount), edtProductName, edtProductID, edtCallbackUrl, null, 16, null);
            // The configuration and the payment both travel to the payment screen as extras under
            // the SDK's key names.
            mIntent.putExtra("com.esewa.android.sdk.config", esewaConfiguration);
            mIntent.putExtra("com.esewa.android.sdk.payment", eSewaPayment);
            launcher.launch(mIntent);

        }else{

            Intent intent = getIntent();
            String productAmountKey =(intent.getStringExtra(this.productAmountKey));
            String productIdKey = intent.getStringExtra(this.productIdKey);
            String edtProductID = productIdKey;
            // This branch ignores the name and amount extras and always requests the fixed name
            // "flight_booking_domestic" and the amount "10".
            String edtProductName = "flight_booking_domestic";
            String edtAmount = "10";
            String edtCallbackUrl = callbackUrl;

            // Configuration in test mode, used only in this branch.
            esewaConfiguration = new EsewaConfiguration(
                    "JB0BBQ4aD0UqIThFJwAKBgAXEUkEGQUBBAwdOgABHD4DChwUAB0R",
                    "BhwIWQQADhIYSxILExMcAgFXFhcOBwAKBgAXEQ==",
                    "test"
            );

            Intent mIntent = new Intent(this, EsewaPaymentActivity.class);
            NullChecks.checkNotNull(edtProductID);
            EsewaPayment eSewaPayment = new EsewaPayment(edtAmount, edtProductName, edtProductID, edtCallbackUrl, null, 16, null);
            mIntent.putExtra("com.esewa.android.sdk.config", esewaConfiguration);
            mIntent.putExtra("com.esewa.android.sdk.payment", eSewaPayment);
            launcher.launch(mIntent);

        }

    }
}
