/*
 * Opens an external checkout screen for a payment identified by the PIDX extra. A MelderelClient
 * is built from a payment config that carries the pidx and from a PaymentResultListener that wraps
 * a KhaltiResultHandler. The client and the app's package name and version name are put into the
 * values map of the store reached through MelderelStore.holder. After that, PaymentActivity is
 * started and a BackCallback is added to this activity's back dispatcher.
 */
package com.fenriria.tripturbo.android.features.payment.gateways.melderel;

import material.MessageCallback;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import khalticonfig.MelderelEnvironment;
import khalticonfig.MelderelPaymentConfig;

import com.melderel.checkout.PaymentActivity;

import activity.BackCallback;
import activity.BaseComponentActivity;

import checks.NullChecks;

import listeners.PaymentResultListener;

import java.util.HashMap;

import handlers.KhaltiResultHandler;

import holders.StoreHolder;

import khaltiapi.MelderelClient;

import khaltistore.MelderelStore;

public final class MelderelTripTurboActivity extends BaseComponentActivity {
    /**
     * Extra key for the payment id; a missing id becomes the empty string before the config is
     * built.
     */
    public final String pidxKey = "PIDX";
    public final int requestCode = 2;
    public static final int defaultCode = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String pidx = intent.getStringExtra(pidxKey);
        // Shared fallback, used both for a null pidx and for a missing version name.
        final String str = "";

        if (pidx==null) {
            pidx = str;
        }


        // The payment listener forwards to this handler, which is built with code 2 and this
        // activity.
        KhaltiResultHandler resultHandler = new KhaltiResultHandler(2,this);

        MessageCallback Config = new MessageCallback();

        MelderelClient build  = new MelderelClient(this,new MelderelPaymentConfig(
                "<MELDEREL_PUBLIC_KEY>",
                pidx,
                true,
                MelderelEnvironment.PROD),new PaymentResultListener(resultHandler), Config
        );

        // The client is stored under "melderel" before PaymentActivity starts, so the store already
        // holds it when that screen opens.
        StoreHolder INSTANCE = MelderelStore.holder;
        INSTANCE.getInstance().values.put("melderel", build);

        String packageName = getPackageName();
        NullChecks.checkNotNull(packageName);

        MelderelStore store = INSTANCE.getInstance();

        PackageInfo packageInfo;
        // If the package cannot be found, packageInfo stays null, and merchant_package_version
        // falls back to the empty string.
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException unused) {
            packageInfo = null;
        }
        HashMap values = store.values;
        values.put("merchant_package_name", packageName);

        String userAgent = null;

        // versionName may itself be null; the ternary below also maps that case to the empty
        // string.
        if (packageInfo != null) {
            userAgent = packageInfo.versionName;
        }


        values.put("merchant_package_version", userAgent != null ? userAgent : str);

        startActivity(new Intent(this, PaymentActivity.class));


        // Back handling is given to a BackCallback built with code 3, added after PaymentActivity
        // has been started.
        getBackDispatcher().addCallback(this, new BackCallback(this, 3));


    }

}
