package com.fenriria.tripturbo.android.framework

import android.content.Context
import org.osmdroid.views.MapView

/**
 * The app's map view: osmdroid's MapView, resumed and paused with the screen's lifecycle.
 */
class OSMMapView(context: Context) : MapView(context)
