package com.fenriria.tripturbo.android.features.customer.bussewa.search

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SwapVerticalCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.ComingSoonImage
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar

/**
 * Each lambda is built once and reused, so the same instance is passed on every recomposition.
 */
internal object ComposableSingletonsSearchBusScreen {

    /**
     * This is the composable lambdas used in the top level function
     *  type references.
     *
     */
    internal val `lambda-1`: Function2<Composer, Int, Any?> = composableLambdaInstance(1125778629, false, @Composable {
        // rememberNavController creates a controller owned by this composition and keeps it across
        // recompositions. ToolBar gets that one, not one passed in from outside.
        val navController: NavHostController = rememberNavController();
        ToolBar(navController,stringResource(R.string.search_buses))
    });

    /**
     * This is the composable lambdas used in the top level function
     *  type references.
     *
     */
    internal val `lambda-2`: Function2<Composer, Int, Any?> = composableLambdaInstance(780862884, false, @Composable {
        ComingSoonImage()
    });

    /**
     * This is the composable lambdas used in the top level function
     *  type references.
     *
     */
    internal val `lambda-3`: Function2<Composer, Int, Any?> = composableLambdaInstance(1039947134, false, @Composable {
        // The content description is the text accessibility services announce. The icon is fixed
        // at 32 dp and tinted with the white colour resource.
        Icon(
            imageVector = Icons.Filled.SwapVerticalCircle, contentDescription = "Floating Action Button",
            modifier = Modifier.size(32.dp),
            tint = colorResource(id = R.color.white)
        );
    });
}
