package com.fenriria.tripturbo.repo

import com.fenriria.tripturbo.shared.repo.SharedCommonRepo

/**
 * Contains the functionality for Network.
 */
class CommonRepo : SharedCommonRepo() {

}
