// Stand-in for the Sendbird Chat SDK's group channel and text message, written from what the
// stand-in UIKit screens need: members, invitations, messages and per-member unread counts.
package com.sendbird.android.channel

import com.sendbird.android.SendbirdChat
import com.sendbird.android.user.Member
import com.sendbird.android.user.User

class GroupChannel internal constructor(val url: String, val name: String, val createdAt: Long) {
    private val memberIds = LinkedHashSet<String>()
    private val unread = HashMap<String, Int>()
    private val messageList = ArrayList<UserMessage>()

    val members: List<Member> get() = memberIds.mapNotNull { SendbirdChat.findUser(it) }.map(::Member)
    val messages: List<UserMessage> get() = messageList.toList()
    val lastMessage: UserMessage? get() = messageList.lastOrNull()
    val lastActivityAt: Long get() = lastMessage?.createdAt ?: createdAt

    /** Messages the connected user has not read yet. */
    val unreadMessageCount: Int get() = SendbirdChat.currentUser?.let { unread[it.userId] } ?: 0

    fun isMember(userId: String) = userId in memberIds

    internal fun addMembers(userIds: Collection<String>) {
        userIds.filter { SendbirdChat.findUser(it) != null }.forEach { memberIds += it }
    }

    /** Adds the users that exist; only a member can invite. */
    fun invite(userIds: Collection<String>): Boolean {
        val me = SendbirdChat.currentUser ?: return false
        if (!isMember(me.userId)) return false
        addMembers(userIds)
        return true
    }

    /** Sent by the connected user; it counts as unread for every other member. */
    fun sendUserMessage(message: String): UserMessage? {
        val me = SendbirdChat.currentUser ?: return null
        if (!isMember(me.userId) || message.isBlank()) return null
        val sent = UserMessage(message, me, System.currentTimeMillis())
        messageList += sent
        memberIds.filter { it != me.userId }.forEach { unread[it] = (unread[it] ?: 0) + 1 }
        SendbirdChat.unreadCountsChanged()
        return sent
    }

    fun markAsRead() {
        val me = SendbirdChat.currentUser ?: return
        unread.remove(me.userId)
        SendbirdChat.unreadCountsChanged()
    }
}

class UserMessage internal constructor(val message: String, val sender: User, val createdAt: Long)
