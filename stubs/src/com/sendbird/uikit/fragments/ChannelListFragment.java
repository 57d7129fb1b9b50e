// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls
// (ChatUtils opens the channel list): the connected user's channels with their last message and
// unread count; a tap opens the channel, the header's button creates one.
package com.sendbird.uikit.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.sendbird.android.SendbirdChat;
import com.sendbird.android.channel.GroupChannel;
import com.sendbird.android.channel.UserMessage;
import com.sendbird.uikit.SendbirdUIKit;
import com.sendbird.uikit.activities.ChannelActivity;
import com.sendbird.uikit.activities.CreateChannelActivity;
import com.sendbird.uikit.consts.CreatableChannelType;
import com.sendbird.uikit.internal.Ui;

import java.util.Collections;

public class ChannelListFragment extends Fragment {
    private final Ui.Adapter<GroupChannel> adapter = new Ui.Adapter<>((channel, row) -> {
        UserMessage last = channel.getLastMessage();
        row.text.setText(Ui.title(channel) + (last != null ? "\n" + last.getMessage() : ""));
        int unread = channel.getUnreadMessageCount();
        row.badge.setText(String.valueOf(unread));
        row.badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        row.setOnClickListener(v -> startActivity(ChannelActivity.newIntent(requireContext(), channel.getUrl())));
    });

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = Ui.column(requireContext());
        root.addView(new Ui.Header(requireContext(), "Channels", "New",
                v -> requireActivity().finish(),
                v -> startActivity(CreateChannelActivity.newIntent(requireContext(), CreatableChannelType.Normal))));
        root.addView(Ui.list(requireContext(), adapter, null));
        return root;
    }

    @Override public void onResume() {
        super.onResume();
        SendbirdUIKit.connect((user, e) -> adapter.setItems(e == null ? SendbirdChat.getMyGroupChannels() : Collections.emptyList()));
    }
}
