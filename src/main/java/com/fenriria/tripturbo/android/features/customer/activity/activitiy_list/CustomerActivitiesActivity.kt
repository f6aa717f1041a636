/*
 * Hosts the customer activity list in a Compose view inside an inflated layout. The intent's
 * serializable ActivityListBY extra picks either the normal list screen or the by-category screen.
 * The by-category screen also takes the service group id and category id from the intent's integer
 * extras. Both screens share one view model, which a factory builds from the application and two
 * repositories.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitiy_list

import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.common.ActivityListBY
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.shared.log.AppLogger

class CustomerActivitiesActivity :  ComponentActivity() {

    private lateinit var binding:ComposeBinding

    /**
     * The factory runs only on first access, and the cast there requires the application to be a
     * MainApplication.
     */
    val customerActivityVM:CustomerActivityVM by viewModels {
        val app = application as MainApplication
        CustomerActivityVMFactory(app,CustomerRepo(app),ServiceProviderRepo(app))
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // From API 33 the typed getSerializableExtra overload is used. Older versions use the
        // untyped one with a safe cast, which gives null when the value has another type.
        val activityListBY = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("activityByList", ActivityListBY::class.java)
            }else{
                intent.getSerializableExtra("activityByList") as? ActivityListBY
            }



        // A missing id defaults to -1.
        val serviceGroupId = intent.getIntExtra("serviceGroupId",-1)
        val categoryId = intent.getIntExtra("categoryId",-1)
        // The ActivityListBY extra must be present, or the non-null assertion throws here.
        setUpComposeView(activityListBY!!,serviceGroupId,categoryId)
        AppLogger.log("start here")

    }


    private fun setUpComposeView(activityListBY: ActivityListBY, serviceGroupId: Int, categoryId: Int) {
        binding.composeView.setContent {

            MyAppTheme {
                val navController = rememberNavController()
                AppLogger.log("start here theme")
                // Any other ActivityListBY value leaves the themed content empty.
                when(activityListBY){
                    ActivityListBY.NORMAL ->{
                        CustomerActivityScreen(viewModel = customerActivityVM, navController = navController)
                    }
                    ActivityListBY.CATEGORY ->{
                        ActivityListByCategoryScreen(viewModel = customerActivityVM, navController = navController, serviceGroupId = serviceGroupId, categoryId = categoryId)
                    }
                    else -> {}
                }
            }
        }

    }
}
