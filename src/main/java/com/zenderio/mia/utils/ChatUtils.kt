/*
 * Wraps Sendbird chat setup, opening, unread counting, push registration and logout behind one
 * readiness check. Readiness comes from the chat feature config in AppClass.settingsData and from
 * AppClass.canComment. tryOpenChat initialises the UIKit and opens chat only after init succeeds.
 * unreadMessageCount separately initialises the core SDK, connects as the profile id, registers
 * pushes and keeps a listener under the "user_event" handler key. disconnect removes that handler
 * and the push tokens before disconnecting.
 */
package com.zenderio.mia.utils

import android.app.Activity
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums
import com.zenderio.mia.net.MyFirebaseMessagingService
import com.zenderio.mia.ui.chat.CustomFragmentFactory
import com.zenderio.mia.ui.chat.FullLoadUserListQuery
import com.sendbird.android.SendbirdChat
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.InitResultHandler
import com.sendbird.android.handler.UserEventHandler
import com.sendbird.android.params.InitParams
import com.sendbird.android.push.PushTokenRegistrationStatus
import com.sendbird.android.user.User
import com.sendbird.uikit.SendbirdUIKit
import com.sendbird.uikit.activities.ChannelListActivity
import com.sendbird.uikit.adapter.SendbirdUIKitAdapter
import com.sendbird.uikit.interfaces.UserInfo

object ChatUtils {

    /**
     * Most entry points below do nothing when this is false.
     */
    val isChatAndUserReady : Boolean get() = isChatFeatureAvailable && AppClass.canComment

    // The chat feature's config holds the Sendbird app id
    val isChatFeatureAvailable : Boolean get() = !AppClass.settingsData?.getFeature(Enums.ModuleFeaturesType.CHAT)?.config.isNullOrBlank()

    private val chatInitResultHandler = object : InitResultHandler {
        override fun onMigrationStarted() {}

        override fun onInitFailed(e: SendbirdException) {}

        override fun onInitSucceed() {}
    }
    /**
     * Theme, fragment factory, user list query and mentions are set before init so the UIKit
     * starts with them. The default handler ignores every init outcome.
     */
    fun initChatIfAvailable(handler: InitResultHandler = chatInitResultHandler) {
        if(!isChatAndUserReady) {
            return
        }
        SendbirdUIKit.setDefaultThemeMode(SendbirdUIKit.ThemeMode.Light)
        SendbirdUIKit.setUIKitFragmentFactory(CustomFragmentFactory())
        SendbirdUIKit.setCustomUserListQueryHandler(FullLoadUserListQuery())
        SendbirdUIKit.setUseUserMention(true)
        SendbirdUIKit.init(object : SendbirdUIKitAdapter {

            // The !! operators here and in getUserId throw if the chat config, the profile or its
            // id is null when the UIKit asks for them.
            override fun getAppId() = AppClass.settingsData?.getFeature(Enums.ModuleFeaturesType.CHAT)?.config!!

            override fun getAccessToken() = ""

            override fun getUserInfo() = object : UserInfo {
                override fun getUserId() = AppClass.userProfile!!.id!!

                // A missing name or image falls back to an empty string rather than null.
                override fun getNickname() = AppClass.userProfile?.name ?: ""

                override fun getProfileUrl() = AppClass.userProfile?.image?.thumbUri ?: ""
            }

            override fun getInitResultHandler() = handler

        }, AppClass.appContext)
    }

    fun unreadMessageCount(listener: (count: Int) -> Unit) {
        if(!isChatAndUserReady) {
            return
        }
        // On init success this connects as the profile id. The connect callback ignores both of
        // its arguments and runs its steps whatever they hold.
        SendbirdChat.init(InitParams(AppClass.settingsData?.getFeature(Enums.ModuleFeaturesType.CHAT)?.config!!, AppClass.appContext, true), object :
            InitResultHandler {
            override fun onInitFailed(e: SendbirdException) { }
            override fun onInitSucceed() {
                SendbirdChat.connect(AppClass.userProfile!!.id!!) { _, _ ->
                    registerForPush()
                    // The current total is delivered once right away. Later totals arrive through
                    // the handler below.
                    listener.invoke(SendbirdChat.getSubscribedTotalUnreadMessageCount())
                    // Removing before adding under the same key keeps a single handler, so
                    // repeated calls replace the earlier listener instead of stacking.
                    SendbirdChat.removeUserEventHandler("user_event")
                    SendbirdChat.addUserEventHandler("user_event", object : UserEventHandler() {
                        override fun onFriendsDiscovered(users: List<User>) {}
                        override fun onTotalUnreadMessageCountChanged(
                            totalCount: Int,
                            totalCountByCustomType: Map<String, Int>
                        ) {
                            listener.invoke(totalCount)
                        }
                    })
                }
            }
            override fun onMigrationStarted() {}
        })
    }

    fun registerForPush() {
        // Pushes are enabled even when no chat token is stored; a token is registered only if one
        // exists.
        MyFirebaseMessagingService.enablePushes()
        val token = AppClass.config.chatPushToken ?: return
        registerPushToken(token)
    }

    fun registerPushToken(token: String) {
        if(!isChatAndUserReady) {
            return
        }
        SendbirdChat.registerPushToken(token) { status, _ -> status == PushTokenRegistrationStatus.SUCCESS }
    }

    /**
     * Ready opens chat; a configured chat with a profile that can't comment shows the incomplete
     * profile dialog; no chat config does nothing.
     */
    fun tryOpenChat(activity: Activity, channelUrl: String?) {
        when {
            isChatAndUserReady -> {
                initChatIfAvailable(handler = object : InitResultHandler {
                    override fun onInitFailed(e: SendbirdException) {}

                    override fun onMigrationStarted() {}

                    override fun onInitSucceed() {
                        // Opening waits for init success, so a failed init opens nothing.
                        openChat(activity, channelUrl = channelUrl)
                    }
                })
            }
            isChatFeatureAvailable && !AppClass.canComment -> {
                AlertDialogs.showIncompleteProfileDialog(activity)
            }
        }
    }

    private fun openChat(activity: Activity, channelUrl: String?) {
        // This runs later from the init callback, so readiness is checked again at that moment.
        if(!isChatAndUserReady) {
            return
        }
        when {
            // A null or blank url shows the channel list, and any other value redirects straight
            // to that channel.
            channelUrl.isNullOrBlank() -> {
                activity.startActivity(ChannelListActivity.newIntent(activity))
            }
            else -> {
                activity.startActivity(ChannelListActivity.newRedirectToChannelIntent(activity, channelUrl))
            }
        }
    }

    fun disconnect() {
        if(!isChatAndUserReady) {
            return
        }
        // This stops the unreadMessageCount listener from getting further updates.
        SendbirdChat.removeUserEventHandler("user_event")
        // Tokens are removed for the connected user, so this comes before the disconnect.
        SendbirdChat.unregisterPushTokenAll(null)
        SendbirdUIKit.disconnect(null)
    }
}
