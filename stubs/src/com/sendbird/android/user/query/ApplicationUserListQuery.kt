// Stand-in for the Sendbird Chat SDK's user list query, written from the app's calls
// (FullLoadUserListQuery): pages through the in-memory chat's users in the order they first connected.
package com.sendbird.android.user.query

import com.sendbird.android.handler.UsersHandler
import com.sendbird.android.user.User

class ApplicationUserListQuery internal constructor(limit: Int, private val users: () -> List<User>) {
    private val limit = limit.coerceAtLeast(1)
    private var offset = 0

    var hasNext: Boolean = true
        private set

    fun next(handler: UsersHandler) {
        val all = users()
        val page = all.drop(offset).take(limit)
        offset += page.size
        hasNext = offset < all.size
        handler.onResult(page, null)
    }
}
