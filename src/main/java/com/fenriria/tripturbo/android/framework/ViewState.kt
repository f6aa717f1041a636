/*
 * Marker interface with a type parameter and no members.
 */
package com.fenriria.tripturbo.android.framework

interface ViewState<T>
