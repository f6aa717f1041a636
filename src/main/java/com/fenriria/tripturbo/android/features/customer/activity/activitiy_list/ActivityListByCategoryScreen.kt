/*
 * Shows the activities of one category in a service group as a row of category chips above a paged
 * list of activity cards. When the screen first enters composition it asks the view model for the
 * group's categories, recent searches (only when a session is active) and the category's
 * activities, and then marks that category as the chosen chip. Each StateFlow in
 * CustomerActivityVM's UI state is collected here. Tapping a chip writes the chosen category into
 * that state and requests its activities. The list then redraws from the paging flow the view
 * model publishes, and pull-to-refresh and the paging error handler send the same load events
 * again.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitiy_list

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.common.NoDataFound
import com.fenriria.tripturbo.android.common.SwipeRefreshLayout
import com.fenriria.tripturbo.android.component.LazyPagingItemsApply
import com.fenriria.tripturbo.android.utils.HelperUtils
import com.fenriria.tripturbo.shared.dto.GroupCategoriesListResponse
import com.fenriria.tripturbo.shared.dto.ServicesListResponse
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import coil.compose.AsyncImage
import com.fenriria.tripturbo.android.utils.FormatPrice

/**
 * Children receive a lambda that returns the current state, not the state itself, and call it at
 * the points where they read a flow.
 */
@Composable
fun ActivityListByCategoryScreen(
    viewModel: CustomerActivityVM,
    navController: NavHostController,
    serviceGroupId: Int,
    categoryId: Int,
) {
    val context = LocalContext.current
    // The state object is collected first, and each flag inside it is a flow collected on its own,
    // so a change to one flag only updates that value.
    val uiState by viewModel.uiStateUI.collectAsState()
    val isLoading by uiState.isLoading.collectAsState()
    val isError by uiState.isError.collectAsState()
    val isShowActivityCityList by uiState.routeToCityActivity.collectAsState()
    val isRouteToActivityDetail by uiState.isRouteToActivityDetail.collectAsState()
    val isShowActivityFilterDialogue by uiState.showActivityFilterDialogue.collectAsState()

    /** initially call in this screen to setup dependency  **/
    InitDependency(viewModel, context, serviceGroupId, categoryId)

    /** start managing end route of this screen**/
    ManageScreenState(
        { uiState },
        isLoading,
        isError,
        navController,
        viewModel.composeViewModel,
        isShowActivityCityList,
        context,
        isRouteToActivityDetail,
        isShowActivityFilterDialogue
    )
    /** Start Scaffolding screen base UI **/
    ScaffoldScreen(context, categoryId, { uiState }, viewModel.composeViewModel, navController, serviceGroupId)
}

/**
 * The loads run inside a LaunchedEffect, so recomposition does not send the requests again.
 */
@Composable
private fun InitDependency(
    viewModel: CustomerActivityVM,
    context: Context,
    serviceGroupId:Int,
    categoryId: Int,
) {
    // Keyed on Unit, the block runs when this composable enters composition and is not restarted
    // by recomposition, even if serviceGroupId or categoryId change.
    LaunchedEffect(key1 = Unit) {
        viewModel.composeViewModel.eventOnCategoriesList(serviceGroupId)
        // Recent searches are requested only when HelperUtils reports an active session; a guest
        // user skips this call.
        if (HelperUtils().isSessionActive(context)) {
            viewModel.composeViewModel.getRecentSearches()
        }
        viewModel.composeViewModel.eventOnGetActivitiesListByCategory(categoryId)
        // Marks categoryId as the chosen category, so its chip is highlighted before the user taps
        // anything.
        viewModel.composeViewModel.eventOnAutoSelectCategory(categoryId)
    }
}

@Composable
private fun ScaffoldScreen(
    context: Context,
    categoryId: Int,
    uiState: () -> CustomerActivityState,
    activity: ICustomerActivity,
    navController: NavHostController,
    serviceGroupId: Int

) {
    // Drives the refresh indicator from the state's onReFresh flow, which is set by code outside
    // this file.
    val isRefreshing by uiState().onReFresh.collectAsState()
    // Pull-to-refresh repeats the initial loads, for the highlighted chip's category, but not the
    // auto-select, so the highlighted chip is kept.
    SwipeRefreshLayout(
        topBar = {
            ActivitySearchToolBar(activity, remember(uiState) { { uiState() } })
        }, content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The chip row and the activity list read the same state, so choosing a chip
                // changes both the highlight and the list contents.
                HorizontalCategoryView(uiState, activity)
                CategoryActivityListItems(uiState, navController, activity,categoryId,context)
            }
        },
        isRefreshing = isRefreshing, onRefresh = {
            activity.eventOnCategoriesList(serviceGroupId)
            activity.eventOnGetActivitiesListByCategory(uiState().categoryItem.value?.categoryId ?: categoryId)
            if (HelperUtils().isSessionActive(context)) {
                activity.getRecentSearches()
            }
        })
}

/**
 * One chip is drawn for each category in the state's groupCategoryList; tapping a chip loads that
 * category's activities.
 */
@Composable
fun HorizontalCategoryView(
    uiState: () -> CustomerActivityState,
    composeViewModel: ICustomerActivity,
) {
    val groupCategories by uiState().groupCategoryList.collectAsState()

    LazyRow(modifier = Modifier.padding(horizontal = 8.dp)) {
       // Before the categories arrive the list is null, and the row renders empty.
       val list =  groupCategories ?: emptyList()
        // After the chip has updated the chosen category, each chip's click requests activities
        // for its own id.
        itemsIndexed(items = list,
            itemContent = { _, category ->
                CategoryViewItem(uiState, category) { groupCategory ->
                    groupCategory.id?.let { composeViewModel.eventOnGetActivitiesListByCategory(it) }
                }
            }
        )
    }
}

@Composable
fun CategoryViewItem(
    uiState: () -> CustomerActivityState,
    category: GroupCategoriesListResponse.GroupCategory?,
    onClick: (GroupCategoriesListResponse.GroupCategory) -> Unit,
) {
    // A null category entry draws nothing.
    category?.let { it ->
        var isSelected by remember { mutableStateOf(false) }
        // The highlight depends only on the id. If categoryItem holds categoryId 7, the chip with
        // id 7 gets the shaded background and primary-colour border, and every other chip is white
        // with a light grey border.
        val uiClick by uiState().categoryItem.collectAsState()
        Box(
            modifier = Modifier
                .padding(horizontal = 4.dp, vertical = 8.dp)
                .clip(RoundedCornerShape(22.dp))
                .background(color = if (it.id == uiClick?.categoryId) colorResource(id = R.color.color_primary_shaded) else colorResource(id = R.color.white))
                .border(
                    BorderStroke(
                        1.dp,
                        if (it.id == uiClick?.categoryId) colorResource(id = R.color.colorPrimary)
                        else colorResource(id = R.color.gray_light)
                    ),
                    RoundedCornerShape(22.dp)
                )
                .clickable {
                    // The state is written before onClick runs. The new item carries the tapped
                    // chip's id and the inverse of the previous isSelected flag. Because the
                    // highlight compares ids only, the tapped chip is highlighted whatever that
                    // flag holds.
                    uiState().categoryItem.value =
                        CustomerActivityScreenState.onCategoryClicked(
                            isSelected = !uiClick?.isSelected!!,
                            categoryId = it.id!!
                        )
                    onClick.invoke(it)
                }, contentAlignment = Alignment.TopStart
        )
        {
            Text(
                text = it.name ?: "",
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                color = colorResource(id = R.color.black),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.poppins_regular)),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Renders the paged activities for the chosen category, the paging status and the empty-data
 * message.
 */
@Composable
private fun CategoryActivityListItems(
    uiState: () -> CustomerActivityState,
    navController: NavHostController,
    activity: ICustomerActivity,
    categoryId: Int,
    context: Context

) {
    val activityByCategory by uiState().activityByCategoryList.collectAsState()
    // Nothing is drawn until the view model publishes a paging flow.
    activityByCategory?.let { activities ->
        uiState().activityByCategory = activities.collectAsLazyPagingItems()
        // The collected items are stored in the state object and read back, so
        // LazyPagingItemsApply receives the same instance the list draws from.
        uiState().activityByCategory?.let { activities ->

            LazyColumn() {
                // Entries that are still null while a page loads are skipped instead of drawn as
                // cards.
                items(
                    count = activities.itemCount,
                    key = activities.itemKey(),
                    contentType = activities.itemContentType()
                ) { index ->
                    activities[index]?.let { item ->
                        ActivityByCategoryItems(item) { }
                    }
                }
            }

            // Shows the paging load or error status for these items. Its error handler requests
            // activities for this screen's categoryId argument.
            LazyPagingItemsApply(
                loadingMessage = stringResource(id = R.string.please_wait),
                navHostController = navController,
                items = uiState().activityByCategory,
                onHandleError = { activity.eventOnGetActivitiesListByCategory(categoryId) }
            )
        }
    }

    // The noDataFound flag is separate from the paging list, so the message appears below whatever
    // the list shows.
    if (uiState().noDataFound.collectAsState().value) {
        NoDataFound("Activities not available!")
    }
}


/**
 * Wraps one activity's content in a common card.
 */
@Composable
internal fun ActivityByCategoryItems(
    activity: ServicesListResponse.Results.Activity,
    onClick: (ServicesListResponse.Results.Activity) -> Unit
) {
    // The whole card is the tap target and passes its activity to onClick.
    CommonCard(
        modifier = Modifier.clickable { onClick.invoke(activity) }
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            ActivityByCategoryItemContent(activity, onClick)

        }
    }
}


@Composable
fun ShowCategoryViewItem() {

}

/**
 * The content of an activity card of a category: its thumbnail, name, district and starting price.
 */
@Composable
private fun ActivityByCategoryItemContent(
    activity: ServicesListResponse.Results.Activity,
    onClick: (ServicesListResponse.Results.Activity) -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // The thumbnail is cropped to fill a fixed 150 by 155 dp box, so every card has the same
        // image size.
        AsyncImage(
            model = activity.thumbnail, contentDescription = null,
            modifier = Modifier
                .width(150.dp)
                .height(155.dp),
            contentScale = ContentScale.Crop
        )
        Column(modifier = Modifier.padding(8.dp)) {
            Text(text = activity.name ?: "", fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Text(text = activity.district ?: "", fontSize = 12.sp, color = colorResource(id = R.color.Gray))
            // The discounted price is used when present, then the starting price, then 0.0. For
            // example, a discountedStartingPrice of null with a startingPrice of 2500.0 shows "NPR
            // " followed by FormatPrice's text for 2500.0.
            Text(
                text = "NPR " + FormatPrice.formatPrice(activity.discountedStartingPrice ?: activity.startingPrice ?: 0.0),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
