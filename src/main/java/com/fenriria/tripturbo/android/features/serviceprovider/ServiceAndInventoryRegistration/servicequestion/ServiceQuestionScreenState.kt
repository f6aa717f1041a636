/*
 * Declares an empty sealed ScreenState base for the service-question screen states.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.servicequestion

import com.fenriria.tripturbo.android.framework.ScreenState

sealed class ServiceQuestionScreenState(): ScreenState() {

}
