package com.zenderio.mia.ui.chat

import com.sendbird.android.SendbirdChat
import com.sendbird.android.params.ApplicationUserListQueryParams
import com.sendbird.android.user.User
import com.sendbird.android.user.query.ApplicationUserListQuery
import com.sendbird.uikit.SendbirdUIKit
import com.sendbird.uikit.interfaces.CustomUserListQueryHandler
import com.sendbird.uikit.interfaces.OnListResultHandler
import com.sendbird.uikit.interfaces.UserInfo
import com.sendbird.uikit.log.Logger
import com.sendbird.uikit.utils.UserUtils

/**
 * A user list query whose initial load fetches every page before reporting the result.
 * The current user is left out when [exceptMe] is set, and users without a nickname are dropped.
 */
internal class FullLoadUserListQuery(private val exceptMe: Boolean = true) : CustomUserListQueryHandler {
    private var query: ApplicationUserListQuery? = null
    override fun loadInitial(handler: OnListResultHandler) {
        // Each page holds up to 100 users. A new query restarts paging from the first page.
        query = SendbirdChat.createApplicationUserListQuery(ApplicationUserListQueryParams().apply { limit = 100 })
        loadAllInitial(emptyList(), handler)
    }

    private fun loadAllInitial(accumulated: List<UserInfo>, handler: OnListResultHandler) {
        // Stops once no page remains. A failed page is logged and ends the load with the users
        // so far and the error, as a failed page does not advance the query.
        if (!hasMore()) {
            handler.onResult(accumulated, null)
            return
        }
        query?.next { result, e ->
            val userInfoList = result?.toUserInfoList() ?: emptyList()
            e?.let { Logger.e(it); handler.onResult(accumulated, it); return@next }
            loadAllInitial(accumulated + userInfoList, handler)
        }
    }

    /**
     * Pages after the initial load are reported one at a time, and any error is passed through.
     */
    override fun loadMore(handler: OnListResultHandler) {
        query?.next { result, e ->
            val userInfoList = result?.toUserInfoList()
            e?.let { Logger.e(it) }
            handler.onResult(userInfoList, e)
        }
    }

    override fun hasMore(): Boolean = query?.hasNext ?: false

    private fun List<User>.toUserInfoList(): List<UserInfo> {
        return map {
            // Compared against the signed-in user from the UIKit adapter, read on each call.
            if (exceptMe && it.userId == SendbirdUIKit.getAdapter().userInfo.userId) null else it
        }.filterNotNull()
            .map { UserUtils.toUserInfo(it) }
            .filter { !it.nickname.isNullOrBlank() }
    }
}
