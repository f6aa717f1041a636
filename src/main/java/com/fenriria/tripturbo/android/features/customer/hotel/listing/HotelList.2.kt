package com.fenriria.tripturbo.android.features.customer.hotel.listing

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.navigator.Navigator
import com.fenriria.tripturbo.android.features.customer.hotel.dialog.HotelFilterDialog
import com.fenriria.tripturbo.shared.dto.hotel.SearchHotelDTO

// Scaffold of the hotel listing: wires the top bar, the list content and the filter dialog
// together around a shared filter flag.
@Composable
fun ScaffoldScreen(context: Context,hotelDTO: SearchHotelDTO,navigator: Navigator,selectedCity: String,screenState: HotelListVM.State,screenModel: HotelListVM,pageSize: Int){

        // Held with remember so the open state survives recomposition; it starts closed, and only
        // the toolbar's filter action opens it.
        val showFilterDialog = remember { mutableStateOf(false) }

        Scaffold (
            topBar = { HotelListToolBar(hotelDTO,navigator,selectedCity,
                { showFilterDialog.value = true }) }){
            paddingValues ->
            Box(Modifier.padding(paddingValues),
                contentAlignment = Alignment.TopStart) {

                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
                    HotelListContent(screenModel,screenState,hotelDTO,navigator,context,selectedCity)
                }
                // Drawn after the column inside the same Box, so the dialog sits over the list;
                // dismissing it only hides it.
                HotelFilterDialog(showFilterDialog.value, { showFilterDialog.value = false
                }, {
                    showFilterDialog.value = false
                    // The city id comes from the first result of the current search, and every
                    // other filter argument is an empty string.
                    screenModel.updateHotelList(screenState.data?.get()?.dto?.response?.results?.get(0)?.city?.id!!,"","","","","","","","","","","","","",screenState)
                }, screenModel, screenState )
            }

        }

}
