/*
 * Starts a payment screen and fetches merchant info for it. The payment and configuration come
 * from the launching intent, the configured environment is saved to shared preferences, and every
 * payment property value is masked and Base64-encoded before it is stored back on the payment. The
 * view model then issues the request: a JSON body with the encoded environment, and a map of the
 * encoded client id and secret key passed to ApiClient.buildRequest. Results arrive through two
 * observed values on the view model. resultData is observed before the request starts.
 * serverResponse is replaced with a fresh instance before the call and observed after it.
 */
package com.dalbetra.esewapaymentsdk.ui.screens;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import androidx.lifecycle.f0_2;
import androidx.lifecycle.g0_2;

import com.dalbetra.esewapaymentsdk.EsewaConfiguration;
import com.dalbetra.esewapaymentsdk.EsewaPayment;

import context.ActivityHolder;

import esewa.ApiClient;
import esewa.BindingInflater;
import esewa.Endpoint;
import esewa.EsewaBaseActivity;
import esewa.EsewaViewModel;
import esewa.ObserverAdapter;
import esewa.ResponseObserver;
import esewa.ViewModelCreator;

import functions.Factory;

import http.MediaKind;
import http.RequestPayload;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lazy.Lazies;
import lazy.LazyValue;

import org.json.JSONObject;

import requests.ApiRequest;

import responses.ResponseHandler;

import runtime.Checks;

import text.TextCharsets;

import util.ActivityRegistry;
import util.Encoder;
import util.Payloads;

public final class EsewaPaymentActivity extends EsewaBaseActivity {
    public static final int STABLE = 0;
    public EsewaConfiguration configuration;
    public EsewaPayment payment;
    /**
     * The view model is created on the first getValue call in onCreate, not when the activity is
     * constructed.
     */
    public final LazyValue viewModel$delegate = Lazies.of(new ViewModelCreator(this, 1));

    @Override
    public final void onCreate(Bundle bundle) {
        int keyIndex;
        super.onCreate(bundle);
        // The static holder is overwritten on every onCreate, so it always points at the most
        // recently created instance.
        ActivityRegistry.holder = new ActivityHolder(this);
        // The Parcel round trip gives this activity its own payment object, so the later
        // setProperties call does not touch the instance stored in the intent extras.
        this.payment = copyPayment((EsewaPayment) getIntent().getParcelableExtra("com.esewa.android.sdk.payment"));
        EsewaConfiguration esewaConfiguration = (EsewaConfiguration) getIntent().getParcelableExtra("com.esewa.android.sdk.config");
        this.configuration = esewaConfiguration;
        // The environment is saved only when both the config and its environment are non-null, and
        // apply writes it asynchronously.
        if (esewaConfiguration != null) {
            String savedEnvironment = esewaConfiguration.getEnvironment();
            if (savedEnvironment != null) {
                SharedPreferences sharedPreferences = getSharedPreferences("mySharedPrefs", 0);
                Checks.checkExpression(sharedPreferences, "prefs(...)");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("environment", savedEnvironment);
                editor.apply();
            }
        }
        EsewaPayment esewaPayment = this.payment;
        // Masking runs only when there is a payment with a non-null property map; otherwise the
        // properties stay as they arrived.
        if ((esewaPayment != null ? esewaPayment.getProperties() : null) != null) {
            HashMap hashMap = new HashMap();
            EsewaPayment esewaPayment2 = this.payment;
            Map properties = esewaPayment2 != null ? esewaPayment2.getProperties() : null;
            Checks.checkNotNull(properties);
            // XOR each value with the repeating key, then Base64-encode it
            for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                // A null property value fails this check, so every property must have a string
                // value.
                Checks.checkParameter(value, "<this>");
                StringBuilder builder = new StringBuilder(value);
                int length = value.length();
                int i = 0;
                int keyPos = 0;
                // The key position cycles from 0 to 8, so character i is XORed with key character
                // i mod 9. For an 11-character value, positions 0 to 8 use key characters 0 to 8,
                // and positions 9 and 10 reset to key characters 0 and 1.
                while (i < length) {
                    if (keyPos >= 9) {
                        keyIndex = 0;
                    } else {
                        keyIndex = keyPos;
                    }
                    builder.setCharAt(i, (char) (((int) "esewaskey".charAt(keyIndex)) ^ ((int) value.charAt(i))));
                    i++;
                    keyPos = keyIndex + 1;
                }
                String xored = builder.toString();
                Checks.checkExpression(xored, "toString(...)");
                // XOR output can contain control characters, so it is turned into bytes and
                // Base64-encoded rather than sent as raw text.
                byte[] bytes = xored.getBytes(TextCharsets.DEFAULT);
                Checks.checkExpression(bytes, "this as java.lang.String).getBytes(charset)");
                // Flag 2 is Base64.NO_WRAP, so the encoded value has no line breaks.
                String encodeToString = Base64.encodeToString(bytes, 2);
                Checks.checkExpression(encodeToString, "encodeToString(...)");
                hashMap.put(key, encodeToString);
            }
            EsewaPayment esewaPayment3 = this.payment;
            if (esewaPayment3 != null) {
                // The new map keeps the original keys and holds only the masked values.
                esewaPayment3.setProperties(hashMap);
            }
        }
        EsewaViewModel viewModel = (EsewaViewModel) this.viewModel$delegate.getValue();
        f0_2 resultData = viewModel.resultData;
        ResponseObserver observer = new ResponseObserver(this, 0);
        // This observer is attached before the request is sent.
        resultData.d(this, new ObserverAdapter(1, observer));
        EsewaConfiguration esewaConfiguration2 = this.configuration;
        // From here a configuration is required: a missing config extra fails this check, although
        // the preference step above allowed null.
        Checks.checkNotNull(esewaConfiguration2);
        // The fresh serverResponse is assigned before the request is subscribed, and the observer
        // below is attached to that same instance.
        viewModel.serverResponse = new g0_2();
        ActivityHolder activityHolder = viewModel.activityHolder;
        MediaKind mediaKind = ApiClient.MEDIA_TYPE;
        String env = esewaConfiguration2.getEnvironment();
        Endpoint endpoint = Endpoint.MERCHANT_INFO;
        String url = ApiClient.buildUrl(env, endpoint);
        JSONObject jSONObject = new JSONObject();
        String environment = esewaConfiguration2.getEnvironment();
        Checks.checkParameter(environment, "<this>");
        // The environment is encoded before it goes into the JSON body, and the credentials below
        // are encoded the same way.
        String encodedEnvironment = Encoder.encode(environment);
        try {
            jSONObject.put("environment", encodedEnvironment);
        } catch (Throwable thrown) {
            // JSONObject.put declares a checked exception; rethrow it unchanged
            throw sneakyThrow(thrown);
        }
        String jSONObject2 = jSONObject.toString();
        Checks.checkExpression(jSONObject2, "toString(...)");
        RequestPayload body = Payloads.create(jSONObject2, mediaKind);
        HashMap hashMap2 = new HashMap();
        String clientId = esewaConfiguration2.getClientId();
        Checks.checkParameter(clientId, "<this>");
        String encodedClientId = Encoder.encode(clientId);
        hashMap2.put("merchantId", encodedClientId);
        String secretKey = esewaConfiguration2.getSecretKey();
        Checks.checkParameter(secretKey, "<this>");
        String encodedSecret = Encoder.encode(secretKey);
        hashMap2.put("merchantSecret", encodedSecret);
        ApiRequest request = ApiClient.buildRequest(url, hashMap2, body);
        // The call is made for the activity in the view model's holder, cast to this type.
        // ResponseHandler mode 8 receives the response together with the view model.
        ApiClient.forActivity((EsewaPaymentActivity) activityHolder.activity).call(request).subscribe(new ResponseHandler(8, viewModel));
        f0_2 serverResponse = viewModel.serverResponse;
        if (serverResponse != null) {
            ResponseObserver observer2 = new ResponseObserver(this, 1);
            serverResponse.d(this, new ObserverAdapter(1, observer2));
        } else {
            // throwUninitialized raises the error for the missing property. The throw null only
            // tells the compiler that this branch does not continue.
            Checks.throwUninitialized("serverResponse");
            throw null;
        }
    }

    @Override
    public final Factory bindingFactory() {
        return BindingInflater.INSTANCE;
    }

    /**
     * Returns null for null input. Otherwise it writes the payment to a Parcel, rewinds to
     * position 0 and reads a new instance back. The parcel is recycled in finally, even when the
     * read throws.
     */
    private static EsewaPayment copyPayment(EsewaPayment source) {
        if (source == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(source, 0);
            parcel.setDataPosition(0);
            return parcel.readParcelable(EsewaPayment.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
