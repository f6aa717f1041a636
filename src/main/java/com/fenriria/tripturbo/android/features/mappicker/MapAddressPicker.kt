/*
 * Lets the user pick a point on an osmdroid map and passes its latitude and longitude to the
 * business screen view model. The point can come from a typed place name that is geocoded, from
 * the device's last known location, or from a tap on the map. MapAddressPickerView holds the pin
 * coordinates, the address text and the searched point in remembered Compose state. The Search
 * button fills the searched point through getLocationName, and the map's onLoad callback reads it
 * to place the first marker. A tap overlay at the bottom of the overlay list swaps the top marker
 * on each tap and updates the coordinates that the two bottom buttons send. MapViewContainer is a
 * separate Google Maps wrapper that centres a MapView on the view model's location and reports the
 * camera centre back once it settles.
 */
package com.fenriria.tripturbo.android.features.mappicker

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.widget.Toast
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationCity
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.common.MapScreen
import com.fenriria.tripturbo.android.features.common.PermissionChecker
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo.BusinessScreenVM
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo.IBusinessScreenVM
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker

/**
 * Draws a search row, a 500 dp map and a button row in one column. viewModel supplies the address
 * text and the text-change handling, while composeViewModel only receives the final coordinates.
 */
@Composable
fun MapAddressPickerView(
        viewModel: MapViewModel,
        composeViewModel: IBusinessScreenVM
) {
        Surface(color = MaterialTheme.colors.background) {
                // Remembered, so the pin's coordinates survive recomposition. Until a pin is
                // placed, both buttons send 0.0, 0.0.
                var myLat by remember { mutableStateOf(0.0) }
                var myLang by remember { mutableStateOf(0.0) }
                // Keeps the object that viewModel.addressText returned rather than wrapping it in
                // a new state, so each edit in the field writes into that object.
                val text = remember { viewModel.addressText }
                // Holds the point found by the last search. It is null before any search and after
                // a search that found nothing or failed. The map's onLoad reads it to choose the
                // first marker.
                val queryPlace = remember { mutableStateOf<GeoPoint?>(null) }
                // Holds the last point tapped on the map and stays null until the first tap.
                val selectedPlace = remember { mutableStateOf<GeoPoint?>(null) }
                val context = LocalContext.current
                val localFocusManager = LocalFocusManager.current
                // This scope is tied to the composition, so a search still running when the picker
                // leaves the screen is cancelled with it.
                val coroutineScope = rememberCoroutineScope()

                Column(
                        modifier = Modifier
                                .fillMaxWidth()
                                .pointerInput(Unit) {
                                        detectTapGestures(
                                                onTap = {
                                                        localFocusManager.clearFocus()
                                                }
                                        )
                                },
                ) {
                        Row(
                                modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(bottom = 10.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically,
                        ) {
                                OutlinedTextField(
                                        value = text.value,
                                        onValueChange = {
                                                text.value = it
                                                if (!viewModel.isMapEditable.value){
                                                        viewModel.onTextChanged(
                                                                context,
                                                                text.value
                                                        )
                                                }
                                        },                              // update ui after text change
                                        modifier = Modifier,
                                        readOnly = false,
                                        placeholder = { Text(text = "Your location") },
                                        leadingIcon = { Icon(Icons.Filled.LocationCity, null) },
                                        keyboardOptions = KeyboardOptions(
                                                capitalization = KeyboardCapitalization.None,
                                                imeAction = ImeAction.Search
                                        ),
                                        keyboardActions = KeyboardActions(
                                                onSearch = {
                                                }
                                        ),
                                        singleLine = true,
                                        shape = MaterialTheme.shapes.medium,
                                        colors =TextFieldDefaults.outlinedTextFieldColors(
                                                textColor = Color.Black,
                                                backgroundColor = Color.White,
                                        ),
                                        )
                                Column(
                                        modifier = Modifier.weight(.25f),
                                        horizontalAlignment = Alignment.End
                                ) {
                                        // Clears focus first so the keyboard closes. It then
                                        // geocodes the current text inside a coroutine, because
                                        // getLocationName suspends.
                                        Button(
                                                onClick = {
                                                        localFocusManager.clearFocus()
                                                        coroutineScope.launch {
                                                                // Replaces any earlier result. A lookup that finds
                                                                // nothing or throws sets this back to null.
                                                                queryPlace.value= getLocationName(text.value,
                                                                        context
                                                                )
                                                        }
                                                }
                                        ) { Row(
                                                verticalAlignment = Alignment.CenterVertically,
                                        ) {

                                                Icon(
                                                        Icons.Filled.Search,
                                                        "Search",
                                                )
                                                Text(text = "Search")
                                        } }
                                }
                        }

                        Box(
                                modifier = Modifier.height(500.dp),
                                contentAlignment = Alignment.TopStart
                        ) {
                                // onLoad receives the osmdroid map view. The first marker comes
                                // from queryPlace if it is set, otherwise from the last known
                                // location if permission is granted. The tap overlay is added in
                                // every case.
                                MapScreen(modifier = Modifier.fillMaxWidth().height(500.dp),
                                        onLoad = {

                                                if (queryPlace.value != null) {
                                                        val myItem = Marker(it)
                                                        myItem.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
                                                        myItem.position = queryPlace.value
                                                        myItem.icon =
                                                                ContextCompat.getDrawable(context, R.drawable.ic_location)
                                                        myItem.snippet =
                                                                "You are Here"
                                                        myItem.title = "Your location"
                                                        // Seeds the coordinates from the searched point, so
                                                        // the buttons send it even if the user never taps
                                                        // the map.
                                                        myLat = myItem.position.latitude
                                                        myLang = myItem.position.longitude
                                                        it.overlays.add(myItem)
                                                        it.controller.animateTo(myItem.position)
                                                        it.invalidate()

                                                } else if (PermissionChecker.isLocationPermissionGranted(
                                                                context
                                                        )
                                                ) {
                                                        // lastLocation is asynchronous. The marker below is
                                                        // added only when the task succeeds, which is
                                                        // usually after the tap overlay has already been
                                                        // inserted.
                                                        val fusedLocationClient = LocationServices
                                                                .getFusedLocationProviderClient(
                                                                        context
                                                                )
                                                        fusedLocationClient.lastLocation
                                                                .addOnSuccessListener { location: Location? ->
                                                                        // no last known location may be available yet
                                                                        if (location != null) {

                                                                                val myItem = Marker(it)
                                                                                        myItem.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
                                                                                        myItem.position = GeoPoint(
                                                                                                location.latitude,
                                                                                                location.longitude
                                                                                        )
                                                                                        myItem.snippet = "You are Here"
                                                                                        myItem.title = "Your location"
                                                                                        myItem.icon = ContextCompat.getDrawable(
                                                                                                context,
                                                                                                R.drawable.ic_location
                                                                                        )
                                                                                        it.overlays.add(myItem)
                                                                                        it.controller.animateTo(myItem.position)
                                                                                        it.invalidate()
                                                                                        // These are written after the marker is added, so
                                                                                        // the buttons send the device location until the
                                                                                        // user taps elsewhere.
                                                                                        myLat=location.latitude
                                                                                        myLang=location.longitude

                                                                        }
                                                                }
                                                }
                                                it.overlays.add(
                                                        0,
                                                        MapEventsOverlay(object : MapEventsReceiver {
                                                                // Returning true marks the tap as handled by this
                                                                // overlay. The point is stored, and a pin is drawn
                                                                // there.
                                                                override fun singleTapConfirmedHelper(p: GeoPoint?): Boolean {
                                                                        selectedPlace.value = p
                                                                        setIncidentLocation(p)
                                                                        return true
                                                                }

                                                                // Long presses are left unhandled and place no pin.
                                                                override fun longPressHelper(p: GeoPoint?): Boolean {
                                                                        return false
                                                                }

                                                                // Builds a pin for the tapped point, puts it in
                                                                // place of the previous one, animates the map to it
                                                                // and records its coordinates for the buttons.
                                                                private fun setIncidentLocation(p: GeoPoint?) {
                                                                        val myItem = Marker(it)
                                                                        myItem.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                                                                        myItem.position = GeoPoint(
                                                                                p!!.latitude,
                                                                                p.longitude,
                                                                        )
                                                                        myItem.icon =
                                                                                ContextCompat.getDrawable(
                                                                                        context,
                                                                                        R.drawable.ic_location
                                                                                )
                                                                        myItem.snippet ="You are Here"

                                                                        myItem.title = "Your location"
                                                                        // Drops the previous pin when it is the most recently
                                                                        // added overlay, so each tap replaces it instead of
                                                                        // stacking a new one.
                                                                        if (it.overlays.lastOrNull() is Marker) it.overlays.removeLast()
                                                                        // The tap overlay sits at index 0, so it is never
                                                                        // the last entry. The first tap therefore also
                                                                        // replaces a search or current-location pin:
                                                                        // overlays [events, locationPin] become [events,
                                                                        // tapPin].
                                                                        it.overlays.add(myItem)
                                                                        it.controller.animateTo(myItem.position)
                                                                        it.invalidate()
                                                                        myLat=p.latitude
                                                                        myLang=p.longitude
                                                                }
                                                        })


                                                )
                                        },

                                        )
                        }

                        // The button row sits under the map, with one button at each end.
                        Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top,

                                ) {
                                // The lambda reads myLat and myLang at click time, so it sends the
                                // latest pin, or 0.0, 0.0 if no pin was ever placed.
                                Button(
                                        onClick = { composeViewModel.onClickMapPicker(false,myLat,myLang) }
                                ) {
                                        Text(
                                                text = "Close"
                                        )
                                }

                                // Makes the same call with the same arguments as the Close button.
                                Button(
                                        onClick = { composeViewModel.onClickMapPicker(false,myLat,myLang) }
                                ) {

                                        Text(
                                                text = "Next"
                                        )
                                }

                        }

                }

        }
}

/**
 * Geocodes a free-text place name to the point of its first match. It returns null when nothing
 * matches or when the lookup throws.
 */
suspend fun getLocationName(locationName: String, context: Context): GeoPoint? {

        try {
                val gc = Geocoder(context, Locale.getDefault())
                // The Geocoder lookup blocks, so it runs on the IO dispatcher. A limit of 1 keeps
                // only the first match. If the call returns a null list, the cast to a non-null
                // List throws, and the catch below handles it.
                val addresses = withContext(Dispatchers.IO) { gc.getFromLocationName(locationName, 1) } as List<Address>
                if (!addresses.isEmpty()) {
                        val loc = addresses[0]
                        return GeoPoint(loc.latitude, loc.longitude)
                } else {
                        // The toast is shown after withContext returns, so it runs on the caller's
                        // dispatcher. From the Search button's scope, that is the main thread.
                        Toast.makeText(context, "Location Not Found", Toast.LENGTH_LONG).show()
                        return null
                }
        }
        catch(ex:Exception){
                // The exception's message is only printed to standard output, so the caller gets
                // the same null as for an empty result.
                print(ex.message)

        }
        return null
}

/**
 * The preview builds the business screen view model directly, with fresh MainApplication
 * instances, only to take its composeViewModel.
 */
@Preview
@Composable
fun MapAddressPickerPreview() {
        MapAddressPickerView(MapViewModel(),
                BusinessScreenVM(
                        MainApplication(),
                        UserRepo(MainApplication()),
                        ServiceProviderRepo(MainApplication())
                ).composeViewModel)
}

/**
 * Wraps a Google Maps MapView for Compose. isEnabled turns every map gesture on or off, and the
 * camera is placed on the view model's location at zoom 15.
 */
@Composable
private fun MapViewContainer(isEnabled:Boolean, mapView:MapView, viewModel: MapViewModel) {
        // factory returns the caller's MapView instead of creating one, so the caller controls
        // that view's lifecycle. update runs again on recomposition and moves the camera back to
        // viewModel.location each time.
        AndroidView(
                factory = { mapView },
                update = {
                        mapView.getMapAsync { map ->
                                map.uiSettings.setAllGesturesEnabled(isEnabled)
                                // Both coordinates come from casting location.value to Location,
                                // so it must hold a non-null Location by the time the map is
                                // ready, or the cast throws.
                                map.moveCamera(
                                        CameraUpdateFactory.newLatLngZoom(
                                                LatLng(
                                                        (viewModel.location.value as Location).latitude,
                                                        (viewModel.location.value as Location).longitude
                                                ),
                                                15f
                                        )
                                )
                                // report the map centre once the camera stops moving
                                map.setOnCameraIdleListener {
                                        // target is the point under the map's centre. For example,
                                        // after the user pans, the new centre's latitude and
                                        // longitude are passed to updateLocation.
                                        val position = map.cameraPosition.target
                                        viewModel.updateLocation(
                                                position.latitude,
                                                position.longitude
                                        )

                                }
                        }
                }
        )
}
