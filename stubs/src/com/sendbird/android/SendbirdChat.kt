// Stand-in for the Sendbird Chat SDK (not served by any registry here), written from the app's
// calls (ChatUtils, FullLoadUserListQuery) and what the stand-in UIKit screens need: an in-memory
// chat server inside the process, one per app id. Callbacks run at once on the caller's thread.
package com.sendbird.android

import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.CompletionHandler
import com.sendbird.android.handler.ConnectHandler
import com.sendbird.android.handler.DisconnectHandler
import com.sendbird.android.handler.InitResultHandler
import com.sendbird.android.handler.PushTokenRegistrationHandler
import com.sendbird.android.handler.UserEventHandler
import com.sendbird.android.params.ApplicationUserListQueryParams
import com.sendbird.android.params.InitParams
import com.sendbird.android.push.PushTokenRegistrationStatus
import com.sendbird.android.user.User
import com.sendbird.android.user.query.ApplicationUserListQuery
import java.util.UUID

object SendbirdChat {
    private class App {
        val users = LinkedHashMap<String, User>()
        val channels = LinkedHashMap<String, GroupChannel>()
    }

    private val apps = HashMap<String, App>()
    private var app: App? = null
    private val userEventHandlers = LinkedHashMap<String, UserEventHandler>()
    private var lastTotalUnread = 0

    @JvmStatic
    var currentUser: User? = null
        private set

    @JvmStatic
    fun init(params: InitParams, handler: InitResultHandler): Boolean {
        if (params.appId.isBlank()) {
            handler.onInitFailed(SendbirdException("The app id is blank."))
            return false
        }
        val next = apps.getOrPut(params.appId) { App() }
        // Another app id is another server: its users and channels are not this one's.
        if (next !== app) currentUser = null
        app = next
        handler.onInitSucceed()
        return true
    }

    @JvmStatic
    fun connect(userId: String, handler: ConnectHandler?) {
        val app = app
        when {
            app == null -> handler?.onConnected(null, SendbirdException("SendbirdChat is not initialized."))
            userId.isBlank() -> handler?.onConnected(null, SendbirdException("The user id is blank."))
            else -> {
                val user = app.users.getOrPut(userId) { User(userId) }
                currentUser = user
                lastTotalUnread = getSubscribedTotalUnreadMessageCount()
                handler?.onConnected(user, null)
            }
        }
    }

    @JvmStatic
    fun disconnect(handler: DisconnectHandler?) {
        currentUser = null
        handler?.onDisconnected()
    }

    @JvmStatic
    fun updateCurrentUserInfo(nickname: String?, profileUrl: String?, handler: CompletionHandler?) {
        val user = currentUser
        if (user == null) {
            handler?.onResult(SendbirdException("Not connected."))
            return
        }
        user.nickname = nickname ?: ""
        user.profileUrl = profileUrl ?: ""
        handler?.onResult(null)
    }

    @JvmStatic
    fun getSubscribedTotalUnreadMessageCount(): Int = getMyGroupChannels().sumOf { it.unreadMessageCount }

    @JvmStatic
    fun addUserEventHandler(identifier: String, handler: UserEventHandler) {
        userEventHandlers[identifier] = handler
    }

    @JvmStatic
    fun removeUserEventHandler(identifier: String): UserEventHandler? = userEventHandlers.remove(identifier)

    /** Tells the user event handlers when the connected user's total unread count has changed. */
    internal fun unreadCountsChanged() {
        if (currentUser == null) return
        val total = getSubscribedTotalUnreadMessageCount()
        if (total == lastTotalUnread) return
        lastTotalUnread = total
        userEventHandlers.values.toList().forEach { it.onTotalUnreadMessageCountChanged(total, emptyMap()) }
    }

    /** A token can only be stored for a connected user; before that it stays pending. */
    @JvmStatic
    fun registerPushToken(token: String, handler: PushTokenRegistrationHandler?) {
        val user = currentUser
        if (user == null) {
            handler?.onRegistered(PushTokenRegistrationStatus.PENDING, null)
            return
        }
        user.pushTokens += token
        handler?.onRegistered(PushTokenRegistrationStatus.SUCCESS, null)
    }

    @JvmStatic
    fun unregisterPushTokenAll(handler: CompletionHandler?) {
        val user = currentUser
        if (user == null) {
            handler?.onResult(SendbirdException("Not connected."))
            return
        }
        user.pushTokens.clear()
        handler?.onResult(null)
    }

    @JvmStatic
    fun createApplicationUserListQuery(params: ApplicationUserListQueryParams): ApplicationUserListQuery {
        val app = app
        return ApplicationUserListQuery(params.limit) { app?.users?.values?.toList() ?: emptyList() }
    }

    internal fun findUser(userId: String): User? = app?.users?.get(userId)

    /** A new group channel of the connected user and the given users that exist; null when not connected. */
    @JvmStatic
    fun createGroupChannel(name: String?, userIds: Collection<String>): GroupChannel? {
        val app = app ?: return null
        val me = currentUser ?: return null
        val channel = GroupChannel("sendbird_group_channel_" + UUID.randomUUID(), name ?: "", System.currentTimeMillis())
        channel.addMembers(listOf(me.userId) + userIds)
        app.channels[channel.url] = channel
        return channel
    }

    /** The channel with this url, if the connected user is one of its members. */
    @JvmStatic
    fun getGroupChannel(channelUrl: String?): GroupChannel? {
        val me = currentUser ?: return null
        return app?.channels?.get(channelUrl)?.takeIf { it.isMember(me.userId) }
    }

    /** The connected user's channels, the one with the latest activity first. */
    @JvmStatic
    fun getMyGroupChannels(): List<GroupChannel> {
        val me = currentUser ?: return emptyList()
        return app?.channels?.values?.filter { it.isMember(me.userId) }?.sortedByDescending { it.lastActivityAt } ?: emptyList()
    }
}
