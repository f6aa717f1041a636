/*
 * Reads a payment type and a list of eligible banks from the intent, picks a screen title and sets
 * NpsPaymentContent as the Compose content. The content also receives this activity.
 */
package com.fenriria.tripturbo.android.features.payment.gateways.nps;

import android.os.Build;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.core.content.IntentCompat;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

public final class NpsPaymentActivity extends ComponentActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 33 the payment type is read through IntentCompat. Older versions read
        // "npsPaymentType" directly.
        NpsPaymentType paymentType = Build.VERSION.SDK_INT >= 33 ? IntentCompat.getSerializableExtra(getIntent(), "npsPaymentType", NpsPaymentType.class) : (NpsPaymentType) getIntent().getSerializableExtra("npsPaymentType");



        // Null when the extra is absent; the value is passed on without checks.
        ArrayList<String> banks = getIntent().getStringArrayListExtra("Eligible_Banks");
        // Any type other than MOBILE_BANKING keeps "Wallet", and so does a null type from a
        // missing extra.
        String title = "Wallet";

        if (paymentType == NpsPaymentType.MOBILE_BANKING) {
            title = "Mobile Banking";
        }
        // The integer is the group key Compose uses to identify this lambda, and true makes it
        // tracked so that it can recompose.
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(-1528628038, true, new NpsPaymentContent(paymentType, title, banks, this)));




    }


}
