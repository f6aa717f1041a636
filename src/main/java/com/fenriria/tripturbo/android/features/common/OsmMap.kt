/*
 * Hosts an osmdroid map in Compose: MapScreen embeds one remembered OSMMapView through AndroidView
 * and passes it to an optional onLoad callback. rememberMapViewWithLifecycle builds and configures
 * that view once, then keeps a lifecycle observer attached while it is composed, so the host's
 * resume and pause reach the map.
 */
package com.fenriria.tripturbo.android.features.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.fenriria.tripturbo.android.framework.OSMMapView
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.views.MapView

@Composable
fun MapScreen(
    modifier: Modifier = Modifier,
    onLoad: ((map: MapView) -> Unit)? = null
) {
    val context = LocalContext.current

    // ✅ Create MapView once and keep it across recompositions
    val mapView = rememberMapViewWithLifecycle()

    Column(
        modifier = modifier
    ) {
        Box(modifier = modifier) {
            // factory returns the remembered view instead of building one, so recomposition keeps
            // the same map instance, and onLoad may run several times on that one view.
            AndroidView(
                factory = { mapView },
                modifier = modifier,
                update = { view ->
                    // Runs after factory and on each update — safe place to run custom logic
                    onLoad?.invoke(view)
                }
            )
        }
    }
}

@Preview
@Composable
fun MapScreenPreview() {
    MapScreen()
}

/**
 * Custom MapView that respects lifecycle and is remembered across recompositions.
 */
@Composable
fun rememberMapViewWithLifecycle(): OSMMapView {
    val context = LocalContext.current
    // ✅ Create and remember MapView
    val mapView = remember {
        OSMMapView(context).apply {
            // Basic MapView setup
            setClipToOutline(true)
            setTileSource(TileSourceFactory.MAPNIK)
            setMultiTouchControls(true)
            isTilesScaledToDpi = true
            // The remember block runs only on first composition, so this setup (Mapnik tiles,
            // pinch zoom, zoom 14.0) applies once per view.
            controller.setZoom(14.0)
        }
    }

    // Bind lifecycle events
    val lifecycleObserver = rememberMapLifecycleObserver(osmMapView = mapView)
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on lifecycle: a new owner removes the observer from the old lifecycle and adds it to
    // the new one, and leaving composition detaches it.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(lifecycleObserver)
        onDispose {
            lifecycle.removeObserver(lifecycleObserver)
        }
    }

    return mapView
}

@Composable
fun rememberMapLifecycleObserver(
    osmMapView: OSMMapView
): LifecycleEventObserver = remember(osmMapView) {
    // Only resume and pause are forwarded; other events are ignored, and ON_ANY is not delivered
    // as a concrete event by the lifecycle.
    LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> osmMapView.onResume()
            Lifecycle.Event.ON_PAUSE -> osmMapView.onPause()
            Lifecycle.Event.ON_ANY -> throw IllegalStateException()
            else -> {}
        }
    }
}
