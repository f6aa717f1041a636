/*
 * Shows a full-screen hotel filter dialog in Jetpack Compose. It reads every filter value from
 * flows in HotelListVM.State and sends every user change back through HotelListVM methods.
 * HotelFilterDialog lays out a toolbar, a price section built from FilterPrice and
 * PriceSliderCompo, and three checkbox sections whose rows come from LazyListScope extensions that
 * draw each entry with FilterItem. Each checkbox toggle and slider drag calls an update method on
 * the view model, then isFilterUsed(). The dialog collects the isFilterUsed flow to decide whether
 * the Apply button shows. The only state held here is the slider's remembered range and thumb
 * values; the view model owns the checkbox selections.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RangeSlider
import androidx.compose.material.Scaffold
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.FILTERTYPE
import com.fenriria.tripturbo.android.component.AnnotatedStringWithModifications
import com.fenriria.tripturbo.android.component.HorizontalLine
import com.fenriria.tripturbo.android.features.customer.hotel.listing.HotelListVM
import com.fenriria.tripturbo.android.utils.FormatPrice

/**
 * Renders nothing unless isDialogOpen is true. The caller owns that flag and must clear it in its
 * onDismiss or onApplyFilter handlers, because the dialog never hides itself.
 */
@Composable
fun HotelFilterDialog(
    isDialogOpen: Boolean,
    onDismiss: () -> Unit,
    onApplyFilter: () -> Unit,
    screenModel: HotelListVM,
    screenState: HotelListVM.State,
){
    // Runs on every recomposition, whether the dialog is open or not, so the flag the bottom bar
    // reads is refreshed from the current selections each time.
    screenModel.isFilterUsed()
    if (isDialogOpen) {
        // Back press and taps outside both go to onDismiss. With usePlatformDefaultWidth off, the
        // content is not held to the platform's default dialog width, so the Scaffold can span the
        // window.
        Dialog(
            onDismissRequest = { onDismiss() },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = false
            )
        ) {
            // Collected inside the Dialog content, so a change to the flag recomposes only this
            // window's content.
            val isFilterUsed = screenState.isFilterUsed.collectAsState().value
            Scaffold(
                bottomBar = {
                    // the apply button only shows once a filter has been touched
                    if (isFilterUsed) {
                        // Apply only forwards to onApplyFilter; the filter values were already
                        // pushed into the view model as the user changed them.
                        Button(
                            onClick = { onApplyFilter() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 10.dp)
                        ) {
                            Text(text = "Apply")
                        }
                    }
                }
            ) { paddingValues ->
                Column(
                    modifier = Modifier
                        .padding(paddingValues)
                        .fillMaxWidth()
                ) {
                    // The back arrow maps to onDismiss. Refresh calls resetFilter on the view
                    // model, and the sections below then redraw from whatever the state flows emit
                    // next.
                    HotelFilterToolBar(
                        title = "Filters",
                        onDismiss = onDismiss,
                        onBackPressed = onDismiss,
                        onRefresh = {
                            screenModel.resetFilter()
                        }
                    )
                    // Outer scrolling list; the 50.dp bottom padding leaves room so the last
                    // section can scroll clear of the Apply bar.
                    LazyColumn(
                        contentPadding = PaddingValues(top = 5.dp, bottom = 50.dp)
                    ) {
                        item {
                            FilterPrice(screenState,screenModel)
                        }
                        //star rating
                        item {
                            // Each section collects its own flow inside its own item, so a change
                            // to one list recomposes only that item.
                            val rating = screenState.propertyRatingsList.collectAsState()
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 12.dp)
                            ) {
                                RatingTitle("Star Rating")
                                // A vertically scrolling list nested in another vertical list
                                // needs a bounded height. The fixed 180.dp gives each section its
                                // own inner scroll area.
                                LazyColumn(modifier = Modifier
                                    .height(180.dp)
                                ){
                                    // Passes the collected State object, not its current value, so
                                    // each row looks up its checked flag by index in the latest
                                    // list.
                                    propertyRatingsList(screenState, screenModel, rating)
                                }
                                HorizontalLine(modifier = Modifier
                                    .fillMaxWidth()
                                    .padding()
                                    .height(2.dp))
                            }
                            Spacer(modifier = Modifier.padding(vertical = 10.dp))
                        }
                        //property type
                        item {
                            val propertyTypes = screenState.propertyTypeList.collectAsState()
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 12.dp)
                            ) {
                                RatingTitle("Property Type")
                                LazyColumn(modifier = Modifier
                                    .height(180.dp)
                                ){
                                    // Same layout as the star section, fed by propertyTypeList and
                                    // updating through updatePropertyTypeList.
                                    propertyTypeList(screenState, screenModel, propertyTypes)
                                }
                                HorizontalLine(modifier = Modifier
                                    .fillMaxWidth()
                                    .padding()
                                    .height(2.dp))
                            }
                            Spacer(modifier = Modifier.padding(vertical = 10.dp))
                        }
                        //amenities
                        item {
                            val amenities = screenState.amenities.collectAsState()
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 12.dp)
                            ) {
                                RatingTitle("Amenities")
                                LazyColumn(modifier = Modifier
                                    .height(180.dp)
                                ){
                                    // Unlike the other two sections, amenitiesList draws no row
                                    // for an entry whose property text is empty.
                                    amenitiesList(screenState, screenModel, amenities)
                                }
                                HorizontalLine(modifier = Modifier
                                    .fillMaxWidth()
                                    .padding()
                                    .height(2.dp))
                            }
                            Spacer(modifier = Modifier.padding(vertical = 10.dp))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Top bar with a bold left-aligned title, a back arrow that calls onBackPressed and a refresh icon
 * that calls onRefresh. Both icons are tinted white and respond through clickable modifiers rather
 * than IconButton.
 */
@Composable
fun HotelFilterToolBar(
    title: String,
    onDismiss: () -> Unit,
    onBackPressed:() -> Unit,
    onRefresh: () -> Unit
){
   TopAppBar(
       modifier = Modifier
           .background(color = Color.Transparent)
           .fillMaxWidth(),
       title = {
           Text(
               text = title,
               modifier = Modifier
                   .fillMaxWidth()
                   .padding(vertical = 8.dp),
               fontSize = MaterialTheme.typography.h6.fontSize,
               fontWeight = FontWeight.Bold,
               fontFamily = FontFamily(Font(R.font.poppins_semibold)),
               textAlign = TextAlign.Start
           )
       },
       navigationIcon = {
           Icon(
               imageVector = Icons.Filled.ArrowBack,
               contentDescription = "icon",
               tint = Color.White,
               modifier = Modifier
                   .clickable {
                       onBackPressed()
                   }
                   .padding(start = 10.dp))
       },
       actions = {
           Box(modifier = Modifier.padding(8.dp)) {
               Icon(
                   imageVector = Icons.Filled.Refresh,
                   contentDescription = "icon_refresh",
                   tint = Color.White,
                   modifier = Modifier
                       .clickable {
                           onRefresh()
                       }
               )
           }
       },
      contentColor = Color.White
   )
}

/**
 * Shows the "Price Range" heading with a currency suffix taken from userCountry, then the slider
 * and a divider. The match against "NP" ignores case, so "np" or "NP" gives "(NPR)", and any other
 * value gives "(USD)".
 */
@Composable
fun FilterPrice(screenState: HotelListVM.State,screenModel: HotelListVM){
    val userCountry by screenState.userCountry.collectAsState()
    val currency = if (userCountry.equals("NP", true)) "(NPR)" else "(USD)"

    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 12.dp, vertical = 10.dp)
    ) {
        AnnotatedStringWithModifications(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 2.dp),
            title = "Price Range",
            subTitle = " $currency",
            subTitleColor = colorResource(id = R.color.Black),
            titleColor = colorResource(id = R.color.Black),
            titleFontWeight = FontWeight.Normal,
            subTitleFontFamily = FontFamily(Font(R.font.poppins_semibold)),
            titleFontFamily = FontFamily(Font(R.font.poppins_semibold)),
            titleFontSize = 14.sp,
            subTitleFontSize = 10.sp)
        PriceSliderCompo(screenState = screenState, screenModel = screenModel)
        HorizontalLine(modifier = Modifier
            .fillMaxWidth()
            .padding()
            .height(2.dp))
    }
}

/**
 * Draws the current lower and upper prices as labels above a RangeSlider. The track spans
 * minPrice..maxPrice as read on first composition. The thumbs start at the filtered bounds when
 * the view model has them, otherwise at the full price bounds.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PriceSliderCompo(
    modifier: Modifier = Modifier,
    screenState: HotelListVM.State,
    screenModel: HotelListVM
){
    val colors = SliderDefaults.colors(
        thumbColor = colorResource(id = R.color.white),
        activeTrackColor = colorResource(id = R.color.colorPrimary),
        inactiveTrackColor = Color.LightGray
    )

    val clearFilter by screenState.onFilterClear.collectAsState()
    // Uses the user's filtered bound when one is set, else falls back to the full price bound. For
    // example, filteredMax null with maxPrice 5000 gives maxValue 5000, while filteredMax 3000
    // gives 3000.
    val maxValue = if (screenState.filteredMax.collectAsState().value != null) screenState.filteredMax.collectAsState().value else screenState.maxPrice.collectAsState().value
    val minValue = if (screenState.filteredMin.collectAsState().value != null) screenState.filteredMin.collectAsState().value else screenState.minPrice.collectAsState().value

    // Remembered once with no keys, so the slider's allowed range stays at the minPrice..maxPrice
    // read on first composition, even if those flows emit new values later.
    val initialRange by remember {
        mutableStateOf(
            screenState.minPrice.value.toFloat()..screenState.maxPrice.value.toFloat()
        )
    }
    var lowerValue by remember {
        mutableFloatStateOf(0f)
    }
    var upperValue by remember {
        mutableFloatStateOf(
            if (screenState.filteredMax.value != null) {
                screenState.filteredMax.value!!
            } else {
                screenState.maxPrice.value.toFloat()
            }
        )
    }
    // Thumb positions, seeded from the same filtered-or-full bounds and remembered so
    // recomposition does not undo a drag. For example, filteredMin 1000 and filteredMax null with
    // maxPrice 5000 start the thumbs at 1000..5000.
    var dynamicRange by remember {
        mutableStateOf(
            minValue!!.toFloat()..maxValue!!.toFloat()
        )
    }

    // a cleared filter puts the slider back to the full price range
    if(clearFilter){
        // The range is written during composition, so the RangeSlider below reads the reset value
        // in this same pass; resetFilter is then handed to the view model.
        dynamicRange = screenState.minPrice.collectAsState().value.toFloat()..screenState.maxPrice.collectAsState().value.toFloat()
        screenModel.resetFilter()
    }

    Column(modifier = modifier.fillMaxWidth()) {
        Box(modifier = Modifier.fillMaxWidth()) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 2.dp, vertical = 6.dp)){
                // The labels prefer the view model's filtered bounds and otherwise show the local
                // thumb values. A null value prints as 0, and toInt() truncates, so 1234.9 is
                // passed to the formatter as 1234.
                val min = if (screenState.filteredMin.collectAsState().value != null) screenState.filteredMin.collectAsState().value else lowerValue.toDouble()
                val max = if (screenState.filteredMax.collectAsState().value != null) screenState.filteredMax.collectAsState().value else upperValue.toDouble()
                Text(
                    text = "${FormatPrice.nepaliFormat(
                       if (min!=null) min.toInt() else 0
                    )}" ,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(horizontal = 12.dp),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Start
                )
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp)
                        .weight(1f),
                    text = "${FormatPrice.nepaliFormat(
                      if (max!=null) max.toInt() else 0
                    )}" ,
                    textAlign = TextAlign.End,
                    fontSize = 12.sp
                )
            }
        }
        // Each drag step updates the local range and thumb fields, pushes the range to the view
        // model with updateRange, then refreshes isFilterUsed so the Apply button can appear.
        // Setting steps to 0 keeps the slider continuous rather than snapping.
        RangeSlider(
            value = dynamicRange,
            onValueChange = { range ->
                dynamicRange = range
                lowerValue = range.start
                upperValue = range.endInclusive
                screenModel.updateRange(range)
                screenModel.isFilterUsed()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 12.dp),
            valueRange = initialRange,
            steps = 0,
            colors = colors
        )
    }
}

/**
 * Section heading shared by all three checkbox sections, not only the rating one.
 */
@Composable
fun RatingTitle(title: String){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
    ) {
        Text(
            text = title,
            modifier = Modifier
                .wrapContentWidth()
                .padding(horizontal = 2.dp),
            color = Color.Black,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.poppins_semibold))
        )
    }
}

/**
 * Emits one FilterItem per star-rating entry. A toggle sends the row's index and new checked state
 * to updatePropertyRatingList, then refreshes isFilterUsed. Rows are identified only by position,
 * so that index must match the list the view model updates.
 */
fun LazyListScope.propertyRatingsList(screenState: HotelListVM.State,screenModel: HotelListVM,propertyRatingList: State<List<HotelListVM.State.FilterProperty>>){
    itemsIndexed(
        items = propertyRatingList.value
    ){
        index, item ->
        FilterItem(
            item = item,
            index = index,
            filterType = FILTERTYPE.STAR,
            ratingList = propertyRatingList,
            onCheckedChange = { position, checked ->
                screenModel.updatePropertyRatingList(position, checked)
                screenModel.isFilterUsed()
            },
        )
    }
}
/**
 * Same pattern for property types; toggles go to updatePropertyTypeList, with indexes taken from
 * this list.
 */
fun LazyListScope.propertyTypeList(screenState: HotelListVM.State,screenModel: HotelListVM,propertyTypeList: State<List<HotelListVM.State.FilterProperty>>){
    itemsIndexed(
        items = propertyTypeList.value
    ){
        index, item ->
        FilterItem(
            item = item,
            index = index,
            filterType = FILTERTYPE.PROPERTY_TYPE,
            ratingList = propertyTypeList,
            onCheckedChange = { position, checked ->
                screenModel.updatePropertyTypeList(position, checked)
                screenModel.isFilterUsed()
            },
        )
    }
}

/**
 * Amenities variant. Entries with empty property text get no row, but itemsIndexed still counts
 * them, so the index sent to updateAmenitiesList stays the position in the full list. For example,
 * the third entry keeps index 2 even when the second entry is hidden.
 */
fun LazyListScope.amenitiesList(screenState: HotelListVM.State,screenModel: HotelListVM,propertyTypeList: State<List<HotelListVM.State.FilterProperty>>){
    itemsIndexed(
        items = propertyTypeList.value
    ){
            index, item ->
        if(item.property.isNotEmpty()) {
            FilterItem(
                item = item,
                index = index,
                filterType = FILTERTYPE.AMENITIES,
                ratingList = propertyTypeList,
                onCheckedChange = { position, checked ->
                    screenModel.updateAmenitiesList(position, checked)
                    screenModel.isFilterUsed()
                },
            )
        }
    }
}
/**
 * A checkbox with a label. The checked state is read from ratingList.value[index] rather than
 * item.isChecked, so the box follows the latest emitted list, and index must be in range for that
 * list. For FILTERTYPE.STAR the label gets " stars" appended, so "4" shows as "4 stars"; other
 * types show the text unchanged.
 */
@Composable
fun FilterItem(
    item: HotelListVM.State.FilterProperty,
    index: Int,
    filterType: FILTERTYPE = FILTERTYPE.STAR,
    ratingList: State<List<HotelListVM.State.FilterProperty>>,
    onCheckedChange: (Int,Boolean) -> Unit,
){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
    ) {
        Row(modifier = Modifier
            .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The checkbox is controlled: it shows only what the list holds, and a tap just
            // reports (index, new value) upward. Nothing changes on screen until the view model
            // emits an updated list.
            Checkbox(
                modifier = Modifier.size(32.dp),
                checked = ratingList.value[index].isChecked,
                onCheckedChange = {
                    onCheckedChange(index,it)
                }
            )
            // Label text is the entry's property string as-is; only the star type changes it.
            Text(
                text = if (filterType == FILTERTYPE.STAR) item.property + " stars" else item.property,
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(start = 2.dp),
                color = Color.Black,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.poppins_medium))
            )
        }
    }
}

@Preview
@Composable
fun PreViewFilterDialog(){

}

@Preview
@Composable
fun PreviewSlider(){

}
