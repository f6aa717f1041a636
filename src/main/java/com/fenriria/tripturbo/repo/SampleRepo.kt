/*
 * Extends SharedSampleRepo and exposes an ApiServiceProvider built from httpClient, with no
 * NetworkClientFactory involved.
 */
package com.fenriria.tripturbo.repo

import android.app.Application
import com.fenriria.tripturbo.network.ApiServiceProvider
import com.fenriria.tripturbo.shared.network.httpClient
import com.fenriria.tripturbo.shared.repo.SharedSampleRepo

/**
 * Contains the functionality for Network.
 */
class SampleRepo(val application: Application) :SharedSampleRepo() {

    val apiServiceProvider: ApiServiceProvider = ApiServiceProvider(httpClient)
}
