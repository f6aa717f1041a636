/*
 * Sealed base that ties OfferDetailState to the shared ScreenState hierarchy.
 */
package com.fenriria.tripturbo.android.features.customer.offer

import com.fenriria.tripturbo.android.framework.ScreenState

sealed class OfferDetailStateScreenState() : ScreenState()
