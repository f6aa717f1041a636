package com.fenriria.tripturbo.android.features.mappicker

import android.content.Context
import android.location.Location
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * State of the map picker: the typed address, whether the map itself is being moved (then typing
 * searches nothing), and the location that a search or the map's centre gives.
 */
class MapViewModel : ViewModel() {
    val addressText = mutableStateOf("")
    val isMapEditable = mutableStateOf(false)
    val location = mutableStateOf<Location?>(null)

    /**
     * Looks the typed text up with getLocationName and moves the location to its first match.
     */
    fun onTextChanged(context: Context, text: String) {
        if (isMapEditable.value) return
        viewModelScope.launch { getLocationName(text, context)?.let { updateLocation(it.latitude, it.longitude) } }
    }

    fun updateLocation(latitude: Double, longitude: Double) {
        location.value = Location("").apply {
            this.latitude = latitude
            this.longitude = longitude
        }
    }
}
