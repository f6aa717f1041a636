/*
 * Gives Gson the full NabilResponse type for parsing the Nabil payment result.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

import com.google.gson.reflect.TypeToken
import com.fenriria.tripturbo.shared.dto.NabilResponse

class NabilResponseTypeToken : TypeToken<NabilResponse>()
