/*
 * Builds the Compose dialog a service provider uses to add or edit one inventory entry, along with
 * the smaller forms and rows shown inside it. AddInventoryDialog keeps every form field as
 * remembered state and, in edit mode, fills that state once from oldData. It then passes all of
 * it, with onSubmit and onEdit, to AddInventoryDialogContent, which builds the form. A photo
 * picker writes the chosen Uri into that state and starts a coroutine to update the matching file
 * info. AddCustomSchedule and AddExtraPriceFactor check their own input and pass one new item to
 * their onSubmit, while ShowSchedule and ExtraPricingItem display those items with delete
 * callbacks that report a position.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.DoNotDisturbOn
import androidx.compose.material.icons.filled.Numbers
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.ChipCompo
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo
import com.fenriria.tripturbo.android.component.TimePickerUICompo
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory.InventoryState
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.shared.domain.FileInfo
import com.fenriria.tripturbo.shared.dto.serviceprovider.PagingBusinessService.Result.ServiceType
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.Inventory
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.Inventory.ExtraPricingFactor
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.Inventory.InventoryCustomSchedule
import com.fenriria.tripturbo.shared.log.AppLogger
import java.io.File
import kotlinx.coroutines.launch

/**
 * Owns the form state for the dialog, so the state outlives the Dialog window. Closing and
 * reopening through isDialogOpen keeps typed values as long as this composable stays in
 * composition. uiState is a function, so the service type list is read each time it is called
 * rather than captured once.
 */
@Composable
fun AddInventoryDialog(
    isDialogOpen: Boolean,
    onDismiss: () -> Unit,
    onSubmit: (Inventory) -> Unit,
    onEdit: (Inventory, Inventory) -> Unit,
    uiState: () -> InventoryState,
    navHostController: NavHostController,
    context: Context,
    localFocusManger:FocusManager,
    isEdit: Boolean = false,
    oldData: Inventory? = null,
) {

    // The numeric fields are kept as strings because they feed text fields directly. Parsing them
    // into numbers is left to the content that builds the Inventory.
    val inventoryTotalNumber = remember { mutableStateOf("") }
    val inventoryGivenNumber = remember { mutableStateOf("") }
    val inventorySeatCapacity = remember { mutableStateOf("") }
    val isBulkAllowed = remember { mutableStateOf(false) }
    val isIndividualAllowed = remember { mutableStateOf(false) }
    val isTimeSlotNeeded = remember { mutableStateOf(false) }
    val isExtraPricingFactor = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf("") }
    val categoryName = remember { mutableStateOf("") }
    // categoryImage holds the Uri shown as a preview, and categoryImageFileInfo holds the FileInfo
    // tied to it. The picker and the edit-mode load each set both.
    val categoryImageFileInfo = remember { mutableStateOf<FileInfo?>(null) }
    val categoryImage = remember { mutableStateOf<Uri?>(null) }
    // Null and an empty list are both possible here. Null means nothing has been added yet, and it
    // is also the value copied from oldData.timeSlots when that field is null.
    val customScheduleList = remember { mutableStateOf<List<InventoryCustomSchedule>?>(null) }
    val extraPricingList = remember { mutableStateOf<List<ExtraPricingFactor>?>(null) }

    val selectedService = remember {
        mutableStateOf<ServiceType?>(null)
    }

    // Keyed on oldData, so passing a different oldData creates a fresh false flag and the edit
    // block below loads the new values once.
    val isEditDataLoaded = remember(oldData) { mutableStateOf(false) }
    // These assignments run once for each oldData while isEdit and oldData are set, not on every
    // recomposition. oldData.bulkAllowed, individualAllowed, noTimeNeeded, category and
    // categoryPhoto.path must be non-null, or the !! throws NullPointerException.
    if (isEdit && oldData != null && !isEditDataLoaded.value) {
        // noTimeNeeded is stored inverted in the form. For example, oldData.noTimeNeeded = true
        // gives isTimeSlotNeeded = false.
        isBulkAllowed.value = oldData.bulkAllowed!!
        isIndividualAllowed.value = oldData.individualAllowed!!
        isTimeSlotNeeded.value = !oldData.noTimeNeeded!!
        // Capacity and the other counts are turned into text so the text fields can show them.
        inventorySeatCapacity.value = oldData.capacity.toString()
        inventoryGivenNumber.value = oldData.givenNumber.toString()

        // firstOrNull leaves the selection null when no service type has oldData.serviceTypeId.
        // When serviceTypeList holds null, the safe call leaves the selection null as well.
        selectedService.value = uiState().serviceTypeList.value?.firstOrNull {
            it.id == oldData.serviceTypeId
        }


        // categoryPhoto is copied as-is, so an edit that does not pick a new photo keeps the
        // original file info.
        inventoryTotalNumber.value = oldData.totalNumber.toString()
        categoryName.value = oldData.category!!
        categoryImageFileInfo.value = oldData.categoryPhoto
        customScheduleList.value = oldData.timeSlots
        categoryImage.value = Uri.fromFile(File(oldData.categoryPhoto?.path!!))
        extraPricingList.value = oldData.extraPricingFactor
        // This only switches the extra pricing section on. When the list is null or empty, the
        // flag keeps its default of false.
        if (!oldData.extraPricingFactor.isNullOrEmpty())
            isExtraPricingFactor.value = true
        // Set last, so every field above is written before the guard stops this block from running
        // on the next recomposition.
        isEditDataLoaded.value = true
    }

    val coroutineScope = rememberCoroutineScope()
    // PickVisualMedia hands back null when the user closes the picker without choosing. That case
    // is ignored, so the previous image stays.
    val serviceCategoryImageLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.PickVisualMedia())
        {
            if (it != null) {
                // The preview Uri is set right away, before the launched coroutine runs. The image
                // therefore changes on screen before the updater finishes with
                // categoryImageFileInfo.
                categoryImage.value = it
                coroutineScope.launch {
                    // Given the categoryImageFileInfo state, the context and the picked Uri, and
                    // run in the scope remembered above. That scope is cancelled when this
                    // composable leaves composition.
                    ServiceCategoryImageUpdater(
                        categoryImageFileInfo, context, it
                    ).update()
                }
            }
        }

    // The Dialog is composed only while isDialogOpen is true. The state declared above sits
    // outside this branch, so it is not reset when the dialog closes.
    if (isDialogOpen) {
        Dialog(
            onDismissRequest = { onDismiss() },
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
                dismissOnBackPress = true,
                dismissOnClickOutside = true
            )
        ) {
            // Read inside the Dialog, so this is the focus manager of the dialog window. Tapping
            // empty space on the Surface clears focus there, which closes the keyboard.
            val manager = LocalFocusManager.current
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) { detectTapGestures(onTap = { manager.clearFocus() }) },
                color = Color.White,
                shape = RoundedCornerShape(5.dp)
            ) {
                // The trailing () invokes whatever this call returns. All state holders are passed
                // themselves rather than their values, so the content can write back into the same
                // fields this composable owns.
                AddInventoryDialogContent(
                    navHostController,
                    uiState,
                    selectedService,
                    categoryName,
                    inventoryTotalNumber,
                    inventoryGivenNumber,
                    inventorySeatCapacity,
                    isBulkAllowed,
                    isIndividualAllowed,
                    isTimeSlotNeeded,
                    isExtraPricingFactor,
                    localFocusManger,
                    categoryImage,
                    serviceCategoryImageLauncher,
                    customScheduleList,
                    context,
                    extraPricingList,
                    error,
                    categoryImageFileInfo,
                    isEdit,
                    onEdit,
                    oldData,
                    onSubmit
                )()
            }
        }
    }
}

/**
 * Lays out the schedule chips two per row. A delete tap reports the flat list position 2 * i + j.
 */
@Composable
fun ShowSchedule(
    list: List<InventoryCustomSchedule>,
    onDelete: (Int) -> Unit
) {

    // Holds the last valid index, -1 for an empty list. The check below compares against it, so
    // any cell past the end becomes a spacer.
    val totalLength = list.size - 1
    // two chips per row; the range below is inclusive, so a non-empty list gets one trailing spacer row
    val scheduleListNumber = if (list.isEmpty()) 0 else totalLength / 2 + 1
    Column(modifier = Modifier.padding(4.dp)) {
        for (i in 0..scheduleListNumber) {
            Row(verticalAlignment = Alignment.Top) {
                for (j in 0..1) {
                    if ((2 * i + j) <= totalLength) {
                        // Each cell gets weight 1, and so does the spacer in the else branch. A
                        // lone chip in the last row therefore takes only half the width.
                        Box(modifier = Modifier.weight(1f), propagateMinConstraints = true) {
                            Box(modifier = Modifier.fillMaxWidth()) {
                                Box(modifier = Modifier.fillMaxWidth()) {
                                    AppLogger.log(list[i].startTime + " - " + list[i].endTime)
                                    ChipCompo(
                                        name = list[2 * i + j].startTime + " - " + list[2 * i + j].endTime,
                                        onItemClicked = {},
                                        onDelete = { onDelete(2 * i + j) },
                                        showCancel = true
                                    )
                                }
                            }
                        }
                    } else {
                        // Keeps the column grid aligned when a row has fewer than two chips.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

/**
 * A small form that builds one ExtraPricingFactor from a name and two prices. The fields stay
 * filled after a successful save.
 */
@Composable
fun AddExtraPriceFactor(
    context: Context,
    onSubmit: (ExtraPricingFactor) -> Unit
) {
    val name = remember { mutableStateOf("") }
    val nprPrice = remember { mutableStateOf("") }
    val usdPrice = remember { mutableStateOf("") }

    // Each field moves focus down when Next is pressed, which walks from name to NPR price to USD
    // price.
    val manager = LocalFocusManager.current

    val padding = 8f
    Column(modifier = Modifier
        .fillMaxWidth(1f)
        .padding(padding.dp)) {

        // Name
        Column(modifier = Modifier.fillMaxWidth()) {

            Text(
                "Name", fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
                modifier = Modifier.padding(horizontal = padding.dp)
            )

            OutlinedTextFieldCompo(
                placeholderText = "name",
                value = name.value,
                imageVector = Icons.Filled.Numbers,
                onValueChanged = { name.value = it },
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next,
                keyboardActions = KeyboardActions(
                    onNext = {
                        manager.moveFocus(FocusDirection.Down)
                    }
                )
            )
        }

        // Both price columns use the same weight, so each takes half the row.
        Row(
            modifier = Modifier.fillMaxWidth(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // NPR price
            Column(modifier = Modifier.weight(2.25f)) {

                Text(
                    "NPR price", fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(horizontal = padding.dp)
                )

                OutlinedTextFieldCompo(
                    placeholderText = "npr price",
                    value = nprPrice.value,
                    imageVector = Icons.Filled.Numbers,
                    onValueChanged = {
                        nprPrice.value = it
                    },
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                    keyboardActions = KeyboardActions(
                        onNext = {
                            manager.moveFocus(FocusDirection.Down)
                        }
                    )
                )
            }

            // USD price
            Column(modifier = Modifier.weight(2.25f)) {

                Text(
                    "USD price", fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(horizontal = padding.dp)
                )

                OutlinedTextFieldCompo(
                    placeholderText = "usd price",
                    value = usdPrice.value,
                    imageVector = Icons.Filled.Numbers,
                    onValueChanged = {
                        usdPrice.value = it
                    },
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                    keyboardActions = KeyboardActions(
                        onNext = {
                            manager.moveFocus(FocusDirection.Down)
                        }
                    )
                )
            }
        }

        Box(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier
                .width(100.dp)
                .align(Alignment.CenterEnd)) {
                // Fields are checked in order, and only the first empty one is reported. onSubmit
                // is called only when all three hold text and both prices are numbers.
                ButtonCompo("Save", onClick = {
                    if (name.value.isEmpty()) {
                        ToastUtils.showToastMessage(context, "Name can't be empty")
                    } else if (nprPrice.value.isEmpty()) {
                        ToastUtils.showToastMessage(context, "NPR price can't be empty")
                    } else if (usdPrice.value.isEmpty()) {
                        ToastUtils.showToastMessage(context, "USD price can't be empty")
                    } else if (nprPrice.value.toDoubleOrNull() == null || usdPrice.value.toDoubleOrNull() == null) {
                        ToastUtils.showToastMessage(context, "Price must be a number")
                    } else {
                        onSubmit(
                            ExtraPricingFactor(
                                title = name.value,
                                nprPrice = nprPrice.value.toDouble(),
                                usdPrice = usdPrice.value.toDouble()
                            )
                        )
                    }
                })
            }
        }
    }
}

/**
 * A small form that builds one time slot from two picked times and sends it to onSubmit.
 */
@Composable
fun AddCustomSchedule(
    context: Context,
    onSubmit: (InventoryCustomSchedule) -> Unit
) {
    val startTime = remember { mutableStateOf("") }
    val endTime = remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Start Time
            Column(modifier = Modifier.weight(2.25f)) {
                TimePickerUICompo(
                    timePicked = startTime.value,
                    label = "Start Time",
                    updatedTime = { if (it != null) startTime.value = it },
                    imageVector = Icons.Filled.Schedule
                )
            }

            // End time
            Column(modifier = Modifier.weight(2.25f)) {
                TimePickerUICompo(
                    timePicked = endTime.value,
                    label = "End Time",
                    updatedTime = { if (it != null) endTime.value = it },
                    imageVector = Icons.Filled.Schedule
                )
            }
        }
        Box(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier
                .width(100.dp)
                .align(Alignment.CenterEnd)) {
                ButtonCompo("Save", onClick = {
                    if (startTime.value.isEmpty()) {
                        ToastUtils.showToastMessage(context, "Start time can't be empty")
                    } else if (endTime.value.isEmpty()) {
                        ToastUtils.showToastMessage(context, "End time can't be empty")
                    } else {
                        // The order of the two times matters. The slot is accepted only when this
                        // value is above zero, so equal start and end times are rejected as well.
                        val difference = DateAndTimeUtils.differenceBetweenTwoTime(
                            startTime.value, endTime.value
                        )
                        if (difference > 0) {
                            onSubmit(
                                InventoryCustomSchedule(
                                    startTime = startTime.value, endTime = endTime.value
                                )
                            )
                            // The times are cleared only after a successful submit, which makes
                            // the form ready for the next slot. Rejected input stays in place so
                            // it can be corrected.
                            startTime.value = ""
                            endTime.value = ""
                        } else {
                            ToastUtils.showToastMessage(context, "End time must be grater than start time")
                        }
                    }
                })
            }
        }
    }
}

/**
 * One card per extra price. index is supplied by the caller and is passed back unchanged when the
 * delete icon is tapped.
 */
@Composable
fun ExtraPricingItem(
    price: ExtraPricingFactor,
    onDeleted: (position: Int) -> Unit,
    index: Int
) {
    CommonCard {
        val padding = 4f
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(padding.dp)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = padding.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // toString() keeps this working with a nullable title; a null title would show as
                // the word null.
                Text(
                    text = price.title.toString(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.width(padding.dp))
                // Only the icon is clickable, so tapping elsewhere on the card does nothing.
                Icon(
                    imageVector = Icons.Filled.DoNotDisturbOn,
                    contentDescription = "icon",
                    tint =  colorResource(R.color.colorPrimary),
                    modifier = Modifier.clickable(onClick = { onDeleted(index) })
                )

            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "NPR ${price.nprPrice}",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.width(padding.dp))
                Text(
                    text = "USD ${price.usdPrice}",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End
                )
            }
        }

    }
}

/**
 * A full-width row with an icon and text. The clickable modifier covers the whole row, not just
 * the icon or the label.
 */
@Composable
fun AddMore(onClick: () -> Unit) {
    val padding = 8f
    Box {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = padding.dp)
                .align(Alignment.Center)
                .clickable(onClick = onClick),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.AddCircle,
                contentDescription = "icon",
                tint = colorResource(id = R.color.colorPrimary)
            )
            Text(
                "Add More",
                modifier = Modifier.padding(start = padding.dp),
                color = colorResource(R.color.colorPrimary),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
