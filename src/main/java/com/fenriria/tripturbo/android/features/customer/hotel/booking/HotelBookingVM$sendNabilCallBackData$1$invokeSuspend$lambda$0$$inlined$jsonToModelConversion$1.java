/*
 * TypeToken subclass that holds NabilCallbackResponse as its generic type, so Gson can parse JSON
 * into that class.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking;

import com.google.gson.reflect.TypeToken;

import hotelmodel.NabilCallbackResponse;

public final class HotelBookingVM$sendNabilCallBackData$1$invokeSuspend$lambda$0$$inlined$jsonToModelConversion$1 extends TypeToken<NabilCallbackResponse> {
}
