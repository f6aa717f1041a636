/*
 * Base for company screen states, adding a flow that holds a success result and starts as null.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail

import com.fenriria.tripturbo.android.framework.ScreenState
import kotlinx.coroutines.flow.MutableStateFlow

sealed class CompanyScreenState : ScreenState() {
    val isSuccess = MutableStateFlow<ScreenState.SUCCESS<String>?>(null)
}
