// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls
// (ChatUtils, FullLoadUserListQuery, CustomFragmentFactory): settings, init and connection of the
// stand-in UIKit screens, over the stand-in chat (SendbirdChat).
package com.sendbird.uikit;

import android.content.Context;

import com.sendbird.android.SendbirdChat;
import com.sendbird.android.exception.SendbirdException;
import com.sendbird.android.handler.ConnectHandler;
import com.sendbird.android.handler.DisconnectHandler;
import com.sendbird.android.params.InitParams;
import com.sendbird.uikit.adapter.SendbirdUIKitAdapter;
import com.sendbird.uikit.fragments.UIKitFragmentFactory;
import com.sendbird.uikit.interfaces.CustomUserListQueryHandler;
import com.sendbird.uikit.interfaces.UserInfo;

public final class SendbirdUIKit {
    public enum ThemeMode { Light, Dark }

    private static ThemeMode themeMode = ThemeMode.Light;
    private static UIKitFragmentFactory fragmentFactory = new UIKitFragmentFactory();
    private static CustomUserListQueryHandler customUserListQueryHandler;
    private static boolean useUserMention;
    private static SendbirdUIKitAdapter adapter;

    private SendbirdUIKit() {}

    public static void setDefaultThemeMode(ThemeMode mode) { themeMode = mode; }

    public static ThemeMode getDefaultThemeMode() { return themeMode; }

    public static void setUIKitFragmentFactory(UIKitFragmentFactory factory) { fragmentFactory = factory; }

    public static UIKitFragmentFactory getFragmentFactory() { return fragmentFactory; }

    public static void setCustomUserListQueryHandler(CustomUserListQueryHandler handler) { customUserListQueryHandler = handler; }

    public static CustomUserListQueryHandler getCustomUserListQueryHandler() { return customUserListQueryHandler; }

    /** With mentions on, tapping a message in a channel puts "@nickname " of its sender into the input. */
    public static void setUseUserMention(boolean use) { useUserMention = use; }

    public static boolean isUsingUserMention() { return useUserMention; }

    public static void init(SendbirdUIKitAdapter uikitAdapter, Context context) {
        adapter = uikitAdapter;
        SendbirdChat.init(new InitParams(uikitAdapter.getAppId(), context, true), uikitAdapter.getInitResultHandler());
    }

    public static SendbirdUIKitAdapter getAdapter() { return adapter; }

    /** Connects the adapter's user and gives the chat its current nickname and profile image. */
    public static void connect(ConnectHandler handler) {
        if (adapter == null) {
            handler.onConnected(null, new SendbirdException("SendbirdUIKit is not initialized."));
            return;
        }
        UserInfo info = adapter.getUserInfo();
        SendbirdChat.connect(info.getUserId(), (user, e) -> {
            if (user != null) SendbirdChat.updateCurrentUserInfo(info.getNickname(), info.getProfileUrl(), null);
            handler.onConnected(user, e);
        });
    }

    public static void disconnect(DisconnectHandler handler) { SendbirdChat.disconnect(handler); }
}
