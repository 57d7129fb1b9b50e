// Stand-in for the Sendbird Chat SDK's callback types, written from the app's calls (ChatUtils,
// FullLoadUserListQuery) and the stand-in UIKit's.
package com.sendbird.android.handler

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.push.PushTokenRegistrationStatus
import com.sendbird.android.user.User

interface InitResultHandler {
    fun onMigrationStarted()
    fun onInitFailed(e: SendbirdException)
    fun onInitSucceed()
}

fun interface ConnectHandler {
    fun onConnected(user: User?, e: SendbirdException?)
}

fun interface DisconnectHandler {
    fun onDisconnected()
}

fun interface CompletionHandler {
    fun onResult(e: SendbirdException?)
}

fun interface UsersHandler {
    fun onResult(users: List<User>?, e: SendbirdException?)
}

fun interface PushTokenRegistrationHandler {
    fun onRegistered(status: PushTokenRegistrationStatus, e: SendbirdException?)
}

abstract class UserEventHandler {
    abstract fun onFriendsDiscovered(users: List<User>)
    open fun onTotalUnreadMessageCountChanged(totalCount: Int, totalCountByCustomType: Map<String, Int>) {}
}
