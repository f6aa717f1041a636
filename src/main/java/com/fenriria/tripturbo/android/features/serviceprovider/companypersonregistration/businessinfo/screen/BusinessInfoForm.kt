/*
 * Draws the business-details step as a scrolling Compose form, reading and writing every field
 * through the flows of a BusinessState that the caller supplies by lambda. The province, district
 * and municipality dropdowns form a cascade. Each pick resets the levels below it and asks the
 * common view model to filter the next level's list, and each lower dropdown appears only once the
 * level above has a usable name. A map under the fields puts a marker on either the stored
 * coordinates or the device's last known location, and a link replaces the whole form with a map
 * address picker. The continue button runs onValidScreenBusinessInfo and, on success, moves to
 * page 1 and changes the app bar title.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo.screen

import android.content.Context
import android.location.Location

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Business
import androidx.compose.material.icons.filled.Numbers
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController

import com.google.android.gms.location.LocationServices
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.DropDownMenuCompo
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import com.fenriria.tripturbo.android.features.common.MapScreen
import com.fenriria.tripturbo.android.features.common.PermissionChecker
import com.fenriria.tripturbo.android.features.mappicker.MapAddressPickerView
import com.fenriria.tripturbo.android.features.mappicker.MapViewModel
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo.BusinessScreenVM
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo.BusinessState
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo.IBusinessScreenVM
import com.fenriria.tripturbo.android.vm.CommonState
import com.fenriria.tripturbo.android.vm.ICommonVM
import com.fenriria.tripturbo.shared.dto.District
import com.fenriria.tripturbo.shared.dto.Municipality
import com.fenriria.tripturbo.shared.dto.Province
import com.fenriria.tripturbo.shared.log.AppLogger

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

/**
 * Every read goes through the state lambda, so it returns whatever BusinessState the caller holds
 * at that moment. Fields are collected with collectAsState for display and assigned through .value
 * on change, so an edit flows back into the form on the next recomposition.
 */
@Composable
fun BusinessInfoForm(
    context: Context,
    state: () -> BusinessState,
    commonState: CommonState,
    navHostController: NavHostController,
    mapViewModel: MapViewModel,
    viewModel: BusinessScreenVM,
    composeViewModel: IBusinessScreenVM,
    commonComposeViewModel: ICommonVM,
) {
    // One focus manager is shared by the tap handler and by the Next keyboard actions of both text
    // fields.
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(start = 16.dp, end = 16.dp, top = 24.dp)
            .pointerInput(Unit) {
                // A tap on any empty part of the column drops focus from whichever field holds it.
                // The Unit key keeps this gesture detector from being restarted on recomposition.
                detectTapGestures(onTap = {
                    focusManager.clearFocus()
                })
            },
    ) {
        // Collecting showMapPicker makes a flip of the flag recompose here. While it is true, only
        // the picker is composed: the fields, the map and the continue button below are all left
        // out.
        if (state().showMapPicker.collectAsState().value) {
            MapAddressPickerView(mapViewModel, composeViewModel)
        } else {
            //<editor-fold desc="Business Name">
            Text(
                text = stringResource(id = R.string.what_is_the_name_of_your_business_company),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // Each keystroke is written straight into companyName. Next moves focus down to the
            // following focusable field.
            OutlinedTextFieldCompo(
                placeholderText = stringResource(id = R.string.holder_company_name),
                value = state().companyName.collectAsState().value,
                imageVector = Icons.Filled.Business,
                onValueChanged = { newData ->
                    state().companyName.value = newData
                },
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next,
                keyboardActions = KeyboardActions(onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }),
                maxText = 30
            )
            //</editor-fold>

            //<editor-fold desc="Business Listing">
            Text(
                stringResource(id = R.string.where_is_your_business_listing),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = stringResource(id = R.string.we_may_send_letter_to_confirm),
                modifier = Modifier.padding(bottom = 4.dp),
                color = colorResource(
                    id = R.color.text_color_red_secondary
                ),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
            )
            //</editor-fold>

            //<editor-fold desc="Business Province">
            Text(
                text = stringResource(id = R.string.province),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            // The selected index is used directly on provinceList, so provinceCombo must list
            // provinces in the same order. For example, picking the third entry stores
            // provinceList[2].
            DropDownMenuCompo(
                "Select Province",
                commonState.provinceCombo.collectAsState().value,
                false,
                true,
                { index, value ->
                    state().businessProvince.value = commonState.provinceList.value?.get(index)!!
                    //empty previous data while changing province
                    state().businessDistrict.value = District()
                    // District and municipality are replaced with empty objects before filtering
                    // starts. Without this, a district from the old province could stay selected
                    // under the new one.
                    state().businessMunicipality.value = Municipality()
                    // Filtering is asked for only after businessProvince holds the new pick, so
                    // the common view model receives the chosen province rather than the old one.
                    commonComposeViewModel.eventFilterDistrictByProvinceId(state().businessProvince.value)
                    AppLogger.log("clicked at $index $value")
                },
                state().businessProvince.collectAsState().value.name,
                {
                    // This second callback only logs the value it receives.
                    AppLogger.log("textfieldDistrictChangedSelected$it")
                }
            )
            //</editor-fold>

            //<editor-fold desc="Business District">
            AppLogger.log("the province is-> : " + state().businessProvince.collectAsState().value.name)
            // The district dropdown stays hidden while the province name is the placeholder text,
            // null or empty. For example, once a province named "Bagmati" is stored, both checks
            // pass and the dropdown appears.
            if (state().businessProvince.collectAsState().value.name != "Select Province"
                && !state().businessProvince.collectAsState().value.name.isNullOrEmpty()
            ) {
                Text(
                    stringResource(id = R.string.district),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // Indexes here point into filteredDistrictList, not a full list, so districtCombo
                // must follow the order of that filtered list.
                DropDownMenuCompo(
                    "Select District",
                    commonState.districtCombo.collectAsState().value,
                    false,
                    true,
                    { index, value ->
                        state().businessDistrict.value = commonState.filteredDistrictList.value?.get(index)!!

                        //emptying previous value while changing district
                        state().businessMunicipality.value = Municipality()
                        // Only the municipality is reset at this level, because the province above
                        // stays as chosen.
                        commonComposeViewModel.eventFilterPalikaByDistrictId(state().businessDistrict.value)
                        AppLogger.log("clicked at $index $value")
                    },
                    state().businessDistrict.collectAsState().value.name,
                    {
                        AppLogger.log("textfieldDistrictChangedSelected$it")
                    }
                )
            }
            //</editor-fold>

            //<editor-fold desc="Business Palika">
            if (state().businessDistrict.collectAsState().value.name != "Select District"
                && !state().businessDistrict.collectAsState().value.name.isNullOrEmpty()
            ) {
                // This block shows under the same rule as the district one: the district name must
                // not be the placeholder, null or empty.
                Text(
                    stringResource(id = R.string.municipality),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // The selection comes from filteredPalikaList by index, and the field shows the
                // municipality's gapaNapa rather than a name.
                DropDownMenuCompo(
                    "Select Municipality",
                    commonState.municipalityCombo.collectAsState().value,
                    false,
                    true,
                    { index, value ->
                        state().businessMunicipality.value =
                            commonState.filteredPalikaList.value?.get(index)!!
                        AppLogger.log("clicked at $index $value")
                    },
                    state().businessMunicipality.collectAsState().value.gapaNapa,
                    {
                        AppLogger.log("textfieldDistrictChangedSelected$it")
                    }
                )
            }
            //</editor-fold>

            //<editor-fold desc="Business Ward No">
            Row(
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) lets this single column fill the row's width.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        stringResource(id = R.string.ward_number),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // The ward field opens a number keyboard, and its value is stored as text in
                    // wardNo.
                    OutlinedTextFieldCompo(
                        placeholderText = stringResource(id = R.string.ward_no),
                        value = state().wardNo.collectAsState().value,
                        imageVector = Icons.Filled.Numbers,
                        onValueChanged = { data ->
                            state().wardNo.value = data
                        },
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                        keyboardActions = KeyboardActions(onNext = {
                            focusManager.moveFocus(FocusDirection.Down)
                        }),
                        maxText = 2
                    )
                }
            }
            //</editor-fold>

            //<editor-fold desc="Business Fixed Location Landmark">
            Text(
                stringResource(R.string.add_additional_landmark),
                modifier = Modifier
                    .align(Alignment.Start)
                    .absolutePadding(bottom = 16.dp)
                    .clickable {
                        // Setting this flag makes the check at the top of the form show
                        // MapAddressPickerView in place of the fields.
                        state().showMapPicker.value = true
                    },
                color = colorResource(id = R.color.light_orange),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textDecoration = TextDecoration.Underline
            )
            //</editor-fold>
            //<editor-fold desc="Business Map view">
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(335.dp)
            ) {
                // <editor-fold desc="MapScreen() uses osmdroid map lib" defaultstate="collapsed">
                MapScreen(
                    Modifier
                        .fillMaxWidth()
                        .height(500.dp)
                ) { mapview: MapView ->
                    var aPoint1: GeoPoint? = null
                    // Without location permission, this callback adds no marker and the point
                    // stays null.
                    if (PermissionChecker.isLocationPermissionGranted(context)) {
                        val mMapView: MapView = mapview

                        // Creating a Marker
                        val mMarkerCenter = Marker(mMapView)
                        // Adding the caption to the marker.
                        mMarkerCenter.snippet = "You are Here"
                        mMarkerCenter.title = "Your location"
                        // The anchor centres the icon horizontally and puts its bottom edge on the
                        // coordinate, so the pin's tip marks the spot.
                        mMarkerCenter.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                        // A location entered by hand takes priority, and the marker is placed at
                        // the stored businessLat and businessLng.
                        if (state().locationAddedManually.value) {
                            aPoint1 = GeoPoint(
                                state().businessLat.value,
                                state().businessLng.value
                            )
                            mMarkerCenter.position = aPoint1

                            // Adding the Marker to the Overlays.
                            mMarkerCenter.icon =
                                ContextCompat.getDrawable(context, R.drawable.ic_location)
                            mMarkerCenter.showInfoWindow()
                            mMapView.overlays.add(mMarkerCenter)

                            // Moving map to Marker Position
                            mMapView.controller.animateTo(mMarkerCenter.position)
                            // invalidate forces the map to redraw with the new overlay.
                            mMapView.invalidate()
                        } else {
                            // Otherwise the fused location provider is asked for the last known
                            // location. The listeners below run later, when that task completes.
                            val client =
                                LocationServices.getFusedLocationProviderClient(context)
                            client.lastLocation
                                .addOnSuccessListener { location: Location? ->
                                    if (location != null) {
                                        // The device's coordinates are written back into the
                                        // state, so validation or later map passes see them as the
                                        // business location.
                                        state().businessLat.value = location.latitude
                                        state().businessLng.value = location.longitude
                                        aPoint1 = GeoPoint(
                                            location.latitude,
                                            location.longitude
                                        )
                                        // Adding the Marker to the Overlays.
                                        mMarkerCenter.position = aPoint1
                                        mMarkerCenter.icon =
                                            ContextCompat.getDrawable(
                                                context,
                                                R.drawable.ic_location
                                            )
                                        mMarkerCenter.showInfoWindow()
                                        mMapView.overlays.add(mMarkerCenter)

                                        // Moving map to Marker Position
                                        mMapView.controller.animateTo(mMarkerCenter.position)
                                        // The marker, icon, info window and camera move repeat the
                                        // manual branch, only with the device's position.
                                        mMapView.invalidate()
                                    } else {
                                        // No last known location: fall back to the stored coordinates
                                        aPoint1 = GeoPoint(
                                            state().businessLat.value,
                                            state().businessLng.value
                                        )
                                        // Adding the Marker to the Overlays.
                                        mMarkerCenter.position = aPoint1
                                        // When the provider has no last known location, the marker
                                        // uses whatever coordinates the state already holds.
                                        mMarkerCenter.icon =
                                            ContextCompat.getDrawable(
                                                context,
                                                R.drawable.ic_location
                                            )
                                        mMarkerCenter.showInfoWindow()
                                        mMapView.overlays.add(mMarkerCenter)

                                        // Moving map to Marker Position
                                        mMapView.controller.animateTo(mMarkerCenter.position)
                                        mMapView.invalidate()
                                    }
                                }
                            // On failure, only aPoint1 is set from the stored coordinates. No
                            // marker is added and the map is not moved.
                            client.lastLocation
                                .addOnFailureListener {
                                    aPoint1 = GeoPoint(
                                        state().businessLat.value,
                                        state().businessLng.value
                                    )
                                }
                        }
                        // This runs before any listener in the fused branch fires, so it shows a
                        // point only in the manual branch. Otherwise it shows null for both
                        // values.
                        AppLogger.log("geo point ${aPoint1?.latitude} ${aPoint1?.longitude}")
                    }
                    // An explicit Unit makes the lambda's last expression Unit and not the if
                    // statement.
                    Unit
                }
                // </editor-fold>
            }
            //</editor-fold>

            Spacer(modifier = Modifier.padding(vertical = 8.dp))
            Spacer(modifier = Modifier.padding(vertical = 8.dp))
            // The two spacers above add 16 dp of vertical padding each before the button.
            ButtonCompo(
                label = stringResource(id = R.string.button_continue), onClick = {
                    if (onValidScreenBusinessInfo({ state() }, composeViewModel)) {
                        // The step changes only when every check passes. A failed check leaves the
                        // page as it is and reports its message through the screen view model.
                        state().currentPage.value = 1
                        state().appBarTitle.value = "BUSINESS DOCUMENT"
                    }
                }
            )
            Spacer(modifier = Modifier.padding(vertical = 16.dp))
        }
    }
}

/**
 * Checks the business-info fields in a fixed order: name, province, district, municipality, ward.
 * It stops at the first failure, sends that field's message through eventOnValidation and returns
 * false, so the user sees only one message at a time. If no check fails, it returns true.
 */
fun onValidScreenBusinessInfo(
    uiState: () -> BusinessState,
    composeViewModel: IBusinessScreenVM,
): Boolean {
    // The check uses isEmpty, so a name made only of spaces passes.
    if (uiState().companyName.value.isEmpty()) {
        composeViewModel.eventOnValidation("Please add company name")
        return false
    }
    // A selection counts as made only when its code is present: scode for a province, dcode for a
    // district and id for a municipality. A displayed name alone is not enough.
    if (uiState().businessProvince.value.scode == null) {
        composeViewModel.eventOnValidation("Please select province")
        return false
    }
    if (uiState().businessDistrict.value.dcode == null) {
        composeViewModel.eventOnValidation("Please select company district")
        return false
    }
    if (uiState().businessMunicipality.value.id == null) {
        composeViewModel.eventOnValidation("Please select palika")
        return false
    }
    // Only emptiness is checked here; the ward text is not parsed or range-checked.
    if (uiState().wardNo.value.isEmpty()) {
        composeViewModel.eventOnValidation("Please add ward no")
        return false
    }
    // Reaching this line means all five fields are present.
    return true
}
