package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar

@Composable
fun ScaffoldScreen(
    context: Context,
    uiState: () -> InventoryState,
    composeViewModel: IAddInventoryVM,
    navHostController: NavHostController
) {
    val manager = LocalFocusManager.current
    // A null list renders no vehicle rows, because the loop below is skipped.
    val inventories = uiState().inventoryList.collectAsState().value
    Scaffold(
        topBar = {
            ToolBar(navHostController, "Add Inventory on " + uiState().businessService.collectAsState().value?.name)
        },
        content = {
            Box(modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .background(colorResource(R.color.my_background_color)),
               ) {
                // imePadding keeps the scrolling form above the keyboard.
                Column(
                    modifier = Modifier
                        .imePadding()
                        .statusBarsPadding()
                        .verticalScroll(rememberScrollState())
                    , verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.inventory_message),
                        modifier = Modifier.padding(8.dp),
                        color = Color.Red,
                        fontSize = 12.sp,
                    )

                    CommonCard {

                        // -1 means no vehicle type is selected. The "Available Inventory" row
                        // opens the dialog only in that state.
                        var lastSelectedIndex by remember {
                            mutableIntStateOf(-1)
                        }
                        var showInventoryTypesDialog by remember {
                            mutableStateOf(false)
                        }

                        Column(
                            modifier = Modifier
                                .padding(8.dp)
                                .fillMaxSize(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                "CABS",
                                modifier = Modifier.padding(8.dp),
                                fontSize = 18.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                            var total by remember {
                                mutableIntStateOf(0)
                            }
                            InventoryItem(
                                title = "Total Inventory",
                                count = total.toString(),
                                dataLabels = emptyList(),
                                data = emptyList(),

                                minusClick = {},
                                plusClick = {},

                                typeClick = {
                                },
                            )
                            InventoryItem(
                                title = "Available Inventory",
                                count = "",
                                dataLabels = emptyList(),
                                data = emptyList(),

                                minusClick = {},
                                plusClick = {},
                                typeClick = {
                                    if(lastSelectedIndex == -1) {
                                        showInventoryTypesDialog = true
                                    }
                                },
                            )
                            // Each row's count lives in remembered state tied to its position in
                            // this loop and starts at 0. It is never read back from
                            // inventoryItem.count, so a row shows only the clicks made on this
                            // screen.
                            inventories?.forEachIndexed { index,inventoryItem->

                                var count by remember {
                                    mutableIntStateOf(0)
                                }
                                InventoryItem(
                                    title = inventoryItem.vehicleType,
                                    iconClass = inventoryItem.classLetter,
                                    count = count.toString(),
                                    dataLabels = inventoryItem.dataLabels.keys.toList(),
                                    data = inventoryItem.data,

                                    minusClick = {
                                        if(count-1>=0) count--
                                        uiState().stateChange(uiState().inventoryProperty.copy().apply {
                                            // Minus drops every entry with this vehicle type, so
                                            // the list holds at most one entry per type after this
                                            // step. The count itself never goes below zero.
                                            removeIf { insert->
                                                insert.vehicleType == inventoryItem.vehicleType
                                            }
                                            // At zero the type is left out of the list entirely
                                            // rather than kept with a count of 0.
                                            if(count>0){
                                                // The stored entry is a copy carrying the new count;
                                                // inventoryItem itself is not assigned to.
                                                val inventory =inventoryItem.copy().apply {
                                                    this.count = count
                                                }
                                                add(inventory)
                                            }
                                            // The total is recomputed after the remove and re-add,
                                            // so it always matches the list's counts. For example,
                                            // entries of 2 and 3 give 5.
                                            totalCount = sumOf { inventoryInsert ->  inventoryInsert.count }
                                        })
                                    },
                                    plusClick = {
                                        count++
                                        val total
                                                = inventories.sumOf { inventoryInsert ->
                                                    if (inventoryInsert == inventoryItem) count else inventoryInsert.count
                                                }
                                        uiState().stateChange(uiState().inventoryProperty.copy().apply {
                                            // For plus, the total is taken from the full
                                            // inventories list, using this row's new local count
                                            // in place of its own. For example, a new count of 3
                                            // with other rows at 1 and 2 gives 6. It is set before
                                            // the list is changed.
                                            totalCount = total
                                            removeIf { insert->
                                                insert==inventoryItem
                                            }
                                            if(count>0){
                                                val inventory =inventoryItem.copy().apply {
                                                    this.count = count
                                                }
                                                add(inventory)
                                            }
                                        })
                                    },
                                    typeClick = {
                                        if(index==lastSelectedIndex) {
                                            // Tapping the type of the currently selected row
                                            // clears the selection, which lets the dialog open
                                            // again.
                                            lastSelectedIndex = -1
                                        }
                                    },

                                )

                            }
                            if(showInventoryTypesDialog) {
                                // The dialog lists the entries already added to inventoryProperty,
                                // labelled by vehicleType. Picking one only records its index;
                                // only the back action closes the dialog.
                                SearchDialog(title = "Select Vehicle Type",
                                    selectionClick = {

                                        lastSelectedIndex = it
                                    },
                                    uiState().inventoryProperty, distinctBy = {
                                        it
                                    }, text = { insert ->
                                        insert.vehicleType
                                    },
                                    backClick = {
                                        showInventoryTypesDialog = false
                                    })
                            }
                        }
                    }




                    // Submitting requires businessService to have a value; if it is null, the
                    // non-null assertion throws.
                    ButtonCompo(text = stringResource(R.string.submit),
                        click = {
                            composeViewModel.submitInventory(uiState().inventoryProperty,uiState().businessService.value!!,uiState().inventoryId,context)
                        })
                }
            }
        }
    )

}
