/*
 * Shows the provider's address as one card of label and value pairs. AddressScreen collects
 * serviceProviderInfo from CompanyState and passes each address field to CompanyDetailItem, which
 * the payment tab also uses for its rows.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail.CompanyState

/**
 * The company's address tab: province, district, municipality and ward of the service provider.
 */
@Composable
fun AddressScreen(navHostController: NavHostController, uiState: () -> CompanyState) {
    // Collecting as state makes the card redraw when the flow emits. The value is read without a
    // null check, so a provider object is always present and only its single fields may be null.
    val serviceProvider = uiState().serviceProviderInfo.collectAsState().value
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.GhostWhite))
            .fillMaxWidth()
            .padding(16.dp, 8.dp, 16.dp, 0.dp)
    ) {
        // clip comes before the card draws, so its background is cut to 10dp rounded corners.
        Card(modifier = Modifier.clip(shape = RoundedCornerShape(10.dp)).fillMaxWidth()) {
            Column(modifier = Modifier.padding(16.dp, 14.dp, 16.dp, 14.dp)) {
                Text(text = "Address", color = Color.Black, fontWeight = FontWeight.Medium, fontSize = 18.sp)
                CompanyDetailItem("Province", serviceProvider.provinceName)
                CompanyDetailItem("District", serviceProvider.districtName)
                CompanyDetailItem("Municipality", serviceProvider.municipalityName)
                // Each missing field still gets its label, so the card always shows four rows.
                CompanyDetailItem("Ward No.", serviceProvider.ward)
            }
        }
    }
}

/**
 * A label over its value; a null value shows as an empty line.
 */
@Composable
fun CompanyDetailItem(label: String, value: String?) {
    // The label sits 10dp below the previous row and the value follows with no gap, so each pair
    // reads as one unit.
    Text(
        text = label,
        color = Color.Black,
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        modifier = Modifier.padding(top = 10.dp)
    )
    Text(text = value ?: "", color = Color.Black, fontWeight = FontWeight.Normal, fontSize = 14.sp)
}
