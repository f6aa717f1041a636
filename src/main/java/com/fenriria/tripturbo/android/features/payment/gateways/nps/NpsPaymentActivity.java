package com.fenriria.tripturbo.android.features.payment.gateways.nps;

import compat.IntentExtras;

import android.os.Build;
import android.os.Bundle;

import activity.BaseComponentActivity;

import composable.ComposableBlock;

import composehost.ComposeHost;

import java.util.ArrayList;

import npsmodel.NpsPaymentType;

import npsui.NpsPaymentContent;

public final class NpsPaymentActivity extends BaseComponentActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 33 the payment type is read through IntentExtras. Older versions read
        // "npsPaymentType" directly.
        NpsPaymentType paymentType = Build.VERSION.SDK_INT >= 33 ? (NpsPaymentType) IntentExtras.readSerializable(getIntent()) : (NpsPaymentType) getIntent().getSerializableExtra("npsPaymentType");



        ArrayList<String> banks = getIntent().getStringArrayListExtra("Eligible_Banks");
        // Only MOBILE_BANKING changes the title. Any other type, or a missing one, shows "Wallet".
        String title = "Wallet";

        if (paymentType == NpsPaymentType.MOBILE_BANKING) {
            title = "Mobile Banking";
        }
        ComposeHost.setContent(this, new ComposableBlock(-1528628038, new NpsPaymentContent(paymentType, title, banks, this,1), true));




    }


}
