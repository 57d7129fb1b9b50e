// Stand-in for the Sendbird Chat SDK's parameter classes, written from the app's calls (ChatUtils,
// FullLoadUserListQuery).
package com.sendbird.android.params

import android.content.Context

class InitParams(val appId: String, val context: Context, val useCaching: Boolean)

class ApplicationUserListQueryParams {
    /** Users per page. */
    var limit: Int = 20
}
