/*
 * Only holds a SharedApiServiceProvider built on the shared httpClient, for subclasses or callers
 * to use.
 */
package com.fenriria.tripturbo.shared.repo

import com.fenriria.tripturbo.shared.network.SharedApiServiceProvider
import com.fenriria.tripturbo.shared.network.httpClient

open class SharedSampleRepo {

    val sharedApiServiceProvider = SharedApiServiceProvider(httpClient)

}
