/*
 * Renders a scrollable Compose form for adding or editing one inventory entry of a business
 * service, then turns the entered values into an Inventory when the button is pressed. Every form
 * value lives in a MutableState holder that the caller creates and passes in, so the fields read
 * and write those holders directly and the values outlive recomposition of this form. invoke()
 * lays out the sections from top to bottom and wires each input to a handler built from the
 * relevant holders. The business name and the service types come from flows in the InventoryState
 * returned by uiState, read with collectAsState. On submit, onAddInventoryClick copies the form
 * into that InventoryState, parses the numeric text, and calls onEdit or onSubmit.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Numbers
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.dashedBorder
import com.fenriria.tripturbo.android.component.DropDownMenuCompo
import com.fenriria.tripturbo.android.component.DropDownMenuCompoMultilineText
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import com.fenriria.tripturbo.android.component.UploadImageCompo
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory.InventoryState
import com.fenriria.tripturbo.shared.domain.FileInfo
import com.fenriria.tripturbo.shared.dto.serviceprovider.PagingBusinessService
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.Inventory

/**
 * Keeps no state of its own: every field is a caller-owned holder, a callback or a plain value, so
 * any write made here is visible to whoever created the holders. uiState is a function rather than
 * a value, so each call returns whatever InventoryState the caller supplies at that moment. isEdit
 * and oldData together pick the submit path: if isEdit is true but oldData is null, the submit
 * goes to onSubmit instead of onEdit.
 */
class AddInventoryDialogContent(
    val navHostController: NavHostController,
    val uiState: () -> InventoryState,
    val selectedService: MutableState<PagingBusinessService.Result.ServiceType?>,
    val categoryName: MutableState<String>,
    val inventoryTotalNumber: MutableState<String>,
    val inventoryGivenNumber: MutableState<String>,
    val inventorySeatCapacity: MutableState<String>,
    val isBulkAllowed: MutableState<Boolean>,
    val isIndividualAllowed: MutableState<Boolean>,
    val isTimeSlotNeeded: MutableState<Boolean>,
    val isExtraPricingFactor: MutableState<Boolean>,
    val localFocusManager: FocusManager,
    val categoryImage: MutableState<Uri?>,
    val serviceCategoryImageLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    val customScheduleList: MutableState<List<Inventory.InventoryCustomSchedule>?>,
    val context: Context,
    val extraPricingList: MutableState<List<Inventory.ExtraPricingFactor>?>,
    val error: MutableState<String>,
    val categoryImageFileInfo: MutableState<FileInfo?>,
    val isEdit: Boolean,
    val onEdit: (updatedInventory: Inventory, oldData: Inventory) -> Unit,
    val oldData: Inventory?,
    val onSubmit: (inventory: Inventory) -> Unit
)
{
    /**
     * Because this is an operator invoke, a composable caller draws the form by calling the
     * instance like a function. Each collectAsState call below subscribes during composition, so a
     * new value in any of those flows recomposes the form.
     */
    @Composable
    operator fun invoke()
    {

        // set dialog content
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {
            // The title is rebuilt from the current business service name on every recomposition,
            // so it changes when that flow emits a new service.
            ToolBar(
                navController = navHostController,
                title = "Add Inventory on " + uiState().businessService.collectAsState().value?.name
            )
            // Padding and the inset modifiers come before verticalScroll, so they stay outside the
            // scrolled content. imePadding keeps the lower fields above the on-screen keyboard.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(8.dp)
                    .imePadding()
                    .statusBarsPadding()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            )
            {
                // Add service type

                if(uiState().serviceTypeNameCompos.collectAsState().value.isNullOrEmpty())
                {
                    // Runs during composition on every recomposition while there are no type
                    // names, so it keeps resetting selectedService to the first type. A null or
                    // empty serviceTypeList sets it to null.
                    selectedService.value = uiState().serviceTypeList.collectAsState().value?.firstOrNull()
                }
                else
                {
                    // This heading appears only in the else branch, so it shows only when at least
                    // one type name is present.
                    Text(
                        text = "Select ${uiState().businessService.collectAsState().value?.name} Type",
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // The !! cannot fail here, because this branch runs only when the type names
                    // are neither null nor empty. The selected type's name is shown through
                    // overrideText, so the displayed text follows selectedService even when
                    // something other than the menu sets it.
                    DropDownMenuCompo(
                        label = "Select ${uiState().businessService.collectAsState().value?.name} Type",
                        menuItems = uiState().serviceTypeNameCompos.collectAsState().value!!,
                        enableTextField = false,
                        readOnlyTextField = true,
                        onSelectItem =  serviceTypeSelected( selectedService = selectedService , uiState = uiState ),
                        overrideText = selectedService.value?.name
                    )
                }

               //  Inventory Name
                Text(
                    text = "Inventory Name",
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // The value is read from the categoryName holder, and the change handler is built
                // from that same holder, so what is typed ends up in the caller's state. maxText
                // caps the entry at 30 characters.
                OutlinedTextFieldCompo(
                    placeholderText = "Inventory Name",
                    value = categoryName.value,
                    imageVector = Icons.Filled.Category,
                    onValueChanged = categoryNameChanged( categoryName = categoryName ),
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next,
                    keyboardActions = KeyboardActions( onNext = localFocusManager.focusNextAction() ),
                    maxText = 30
                )

                // category image upload
                Text(
                    text = "Add Inventory Thumbnail",
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // This wrapper only draws the dashed frame around the thumbnail picker and centres
                // it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                        .dashedBorder(
                            width = 2.dp,
                            color = Color.Black,
                            cornerRadius = 6.dp,
                            dash = 6.dp
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                )
                {
                    // The preview comes from the picked Uri in categoryImage. onClick is built
                    // from the caller's photo-picker launcher, and the caller decides where the
                    // picked Uri is stored. onClickView runs clearCategoryImage, which drops both
                    // the Uri and its FileInfo together so that neither is left behind on its own.
                    UploadImageCompo(
                        imageUrl = "",
                        imageUri = categoryImage.value,
                        navHostController = navHostController,
                        onClick = uploadImageLaunch( uploadImageLauncher = serviceCategoryImageLauncher ),
                        onClickView = clearCategoryImage()
                    )
                }


                // Total No
                Text(
                    text = "Total Inventory At a time (eg: 50 inventory at 9:00-10:00)",
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // The entry is kept as text and capped at 3 characters. At submit it is parsed
                // with toIntOrNull, so "050" becomes 50, while an empty or non-numeric entry such
                // as "5a" becomes null in the Inventory.
                OutlinedTextFieldCompo(
                    placeholderText = "Total No",
                    value = inventoryTotalNumber.value,
                    imageVector = Icons.Filled.Numbers,
                    onValueChanged = totalNumberChanged( inventoryTotalNumber = inventoryTotalNumber ),
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                    keyboardActions = KeyboardActions( onNext = localFocusManager.focusNextAction() ),
                    maxText = 3
                )

                // Given No
                Text(
                    text = "Inventory given to trip turbo at a time ( eg: 10 out of 50 inventory at 9:00-10:00)",
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // Like the total count, this is text of at most 3 characters that becomes
                // givenNumber through toIntOrNull. Nothing in this form compares it with the
                // total.
                OutlinedTextFieldCompo(
                    placeholderText = "Given No",
                    value = inventoryGivenNumber.value,
                    imageVector = Icons.Filled.Numbers,
                    onValueChanged = givenNumberChanged( inventoryGivenNumber= inventoryGivenNumber ),
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                    keyboardActions = KeyboardActions( onNext = localFocusManager.focusNextAction() ),
                    maxText = 3
                )

                // Inventory Capacity
                Text(
                    text = "Inventory Capacity at a time (eg: 1 inventory at 9:00-10:00 has 4 capacity)",
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // The text becomes the Inventory's capacity through toIntOrNull, so a blank field
                // is sent as null rather than as zero.
                OutlinedTextFieldCompo(
                    placeholderText = "inventory capacity",
                    value = inventorySeatCapacity.value,
                    imageVector = Icons.Filled.Numbers,
                    onValueChanged = seatCapacityChanged( inventorySeatCapacity = inventorySeatCapacity ),
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                    keyboardActions = KeyboardActions( onNext = localFocusManager.focusNextAction() ),
                    maxText = 3
                )

                // is Bulk/Individual
                Text(
                    text = "Inventory Booking Type ",
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // In this map each key is a menu label and each value is the description shown
                // under it. A HashMap keeps no defined order, so the two options are not
                // guaranteed to appear in the order they are inserted.
                val map = HashMap<String, String>()
                map["Bulk Booking"] = "(Allows booking of entire Inventory)"
                map["Individual Booking"] = "(Only allows booking of one capacity/seat of " +
                        "Inventory)"

                // The shown label comes from the two flags, and bulk takes priority. For example,
                // bulk=true with individual=true shows "Bulk", bulk=false with individual=true
                // shows "Individual", and when both are false no booking type is shown.
                val value = if( isBulkAllowed.value ) "Bulk" else if ( isIndividualAllowed.value ) "Individual" else ""

                // The selection handler receives both flags, so choosing a type updates
                // isBulkAllowed and isIndividualAllowed, and the label above is derived from them
                // on the next recomposition.
                DropDownMenuCompoMultilineText(
                    label = "Select Booking Type",
                    menuItems = map,
                    enableTextField = false,
                    readOnlyTextField = true,
                    onSelectItem = bookingTypeSelected( isBulkAllowed = isBulkAllowed , isIndividualAllowed = isIndividualAllowed ),
                    overrideText = value
                )

                // Custom schedule
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                )
                {
                    // This question is always shown. Only the schedule editor below depends on the
                    // answer.
                    Text(
                        text = "Do you need time slot?",
                        modifier = Modifier.padding(8.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    CommonCard()
                    {
                        // The time-slot toggle receives both the flag and the schedule list.
                        // Turning the flag on makes the custom-schedule section below appear on
                        // the next recomposition.
                        timeSlotContent( isTimeSlotNeeded = isTimeSlotNeeded, customScheduleList = customScheduleList )
                    }
                }
                // The schedule editor is composed only while the flag is on. customScheduleList
                // keeps its value while the editor is hidden, but at submit timeSlots is set to
                // null whenever isTimeSlotNeeded is false.
                if ( isTimeSlotNeeded.value )
                {
                    // Because this remember sits inside the if, the flag is discarded when the
                    // section leaves composition. Switching time slots off and on again therefore
                    // recreates it as true.
                    val showCustomSchedule = remember { mutableStateOf(true) }

                    Text(
                        text = "Add Custom schedule(At Least One)",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    CommonCard()
                    {
                        // The editor receives context along with the list holder and the show
                        // flag, so it can use platform services while editing the schedules.
                        customScheduleContent( customScheduleList = customScheduleList, showCustomSchedule = showCustomSchedule, context = context )
                    }
                }

                // extra pricing
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                )
                {
                    // This question is always shown. Only the extra-schedule editor below depends
                    // on the answer.
                    Text(
                        text = "Any additional charges for included extras ?",
                        modifier = Modifier.padding(8.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    CommonCard()
                    {
                        // The toggle receives both the flag and the extra-pricing list. Turning
                        // the flag on makes the extra-schedule section below appear on the next
                        // recomposition.
                        extraPricingContent( isExtraPricingFactor = isExtraPricingFactor, extraPricingList = extraPricingList )
                    }
                }
                // Like the time-slot section, this editor is composed only while its flag is on,
                // and the list holder keeps its contents while the editor is hidden.
                if( isExtraPricingFactor.value )
                {

                    // This remembered flag is created inside the if, so it resets to true each
                    // time the section comes back into composition.
                    val showExtraSchedule = remember { mutableStateOf(true) }

                    Text(
                        text = "Add Extra schedule(At Least One)",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    CommonCard()
                    {
                        // The editor writes into the caller's extraPricingList holder, and that
                        // list is later placed in the Inventory's extraPricingFactor.
                        extraScheduleContent( extraPricingList = extraPricingList, showExtraSchedule = showExtraSchedule, context = context )
                    }
                }

                // A new click lambda is built on each recomposition, but it captures the holders
                // themselves, so a click reads their values at the time of the click. The
                // Inventory's inventoryId is taken from oldData, so a new entry has a null id
                // while an edit keeps the original id. noTimeNeeded is the negation of
                // isTimeSlotNeeded. The same Inventory shape is produced whether it goes to onEdit
                // or onSubmit.
                ButtonCompo(
                    label = stringResource(R.string.add_inventory),
                    onClick = onAddInventoryClick(
                        selectedService = selectedService,
                        context = context,
                        categoryName = categoryName,
                        categoryImage = categoryImage,
                        inventoryTotalNumber = inventoryTotalNumber,
                        inventoryGivenNumber = inventoryGivenNumber,
                        inventorySeatCapacity = inventorySeatCapacity,
                        isBulkAllowed = isBulkAllowed,
                        isIndividualAllowed = isIndividualAllowed,
                        isTimeSlotNeeded = isTimeSlotNeeded,
                        customScheduleList = customScheduleList,
                        error = error,
                        categoryImageFileInfo = categoryImageFileInfo,
                        extraPricingList = extraPricingList,
                        isEdit = isEdit,
                        onEdit = onEdit,
                        oldData = oldData,
                        onAdd = onSubmit
                    )
                )
            }
        }
    }

    /** Clears the picked thumbnail and its compressed file. */
    private fun clearCategoryImage(): () -> Unit = {
        categoryImage.value = null
        categoryImageFileInfo.value = null
    }

    /**
     * Builds the inventory from the form and copies the form into uiState, where the screen's
     * validateInventory checks it before the inventory is added (or, when editing, replaces oldData).
     */
    private fun onAddInventoryClick(
        selectedService: MutableState<PagingBusinessService.Result.ServiceType?>,
        context: Context,
        categoryName: MutableState<String>,
        categoryImage: MutableState<Uri?>,
        inventoryTotalNumber: MutableState<String>,
        inventoryGivenNumber: MutableState<String>,
        inventorySeatCapacity: MutableState<String>,
        isBulkAllowed: MutableState<Boolean>,
        isIndividualAllowed: MutableState<Boolean>,
        isTimeSlotNeeded: MutableState<Boolean>,
        customScheduleList: MutableState<List<Inventory.InventoryCustomSchedule>?>,
        error: MutableState<String>,
        categoryImageFileInfo: MutableState<FileInfo?>,
        extraPricingList: MutableState<List<Inventory.ExtraPricingFactor>?>,
        isEdit: Boolean,
        onEdit: (Inventory, Inventory) -> Unit,
        oldData: Inventory?,
        onAdd: (Inventory) -> Unit
    ): () -> Unit = {
        uiState().apply {
            // Inside apply, this refers to the InventoryState, while unqualified names resolve to
            // the function parameters, which shadow the receiver's members. Removing the this.
            // qualifier would assign each parameter to itself. These copies run before the
            // Inventory is built and before onEdit or onAdd is called, so code that reads uiState
            // from those callbacks sees this form's values.
            this.categoryName.value = categoryName.value
            this.inventoryTotalNumber.value = inventoryTotalNumber.value
            this.inventoryGivenNumber.value = inventoryGivenNumber.value
            this.inventorySeatCapacity.value = inventorySeatCapacity.value
            // The Uri and its FileInfo are copied together, so the InventoryState holds the same
            // picked image as the form.
            this.categoryImage.value = categoryImage.value
            this.categoryImageFileInfo.value = categoryImageFileInfo.value
            this.isBulkAllowed.value = isBulkAllowed.value
            this.isIndividualAllowed.value = isIndividualAllowed.value
            // The flag and the schedule list (next line) are copied as a pair, so the
            // InventoryState also keeps the schedules when time slots are off. Only the Inventory
            // drops them in that case.
            this.isTimeSlotNeeded.value = isTimeSlotNeeded.value
            this.customScheduleList.value = customScheduleList.value
        }
        val inventory = Inventory(
            bulkAllowed = isBulkAllowed.value,
            capacity = inventorySeatCapacity.value.toIntOrNull(),
            category = categoryName.value,
            givenNumber = inventoryGivenNumber.value.toIntOrNull(),
            individualAllowed = isIndividualAllowed.value,
            inventoryId = oldData?.inventoryId,
            serviceTypeId = selectedService.value?.id,
            totalNumber = inventoryTotalNumber.value.toIntOrNull(),
            categoryPhoto = categoryImageFileInfo.value,
            noTimeNeeded = !isTimeSlotNeeded.value,
            timeSlots = if (isTimeSlotNeeded.value) customScheduleList.value else null,
            extraPricingFactor = extraPricingList.value
        )
        if (isEdit && oldData != null) onEdit(inventory, oldData) else onAdd(inventory)
    }
}
