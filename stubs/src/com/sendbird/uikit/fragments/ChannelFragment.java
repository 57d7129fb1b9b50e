// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls
// (the channel list and a chat push open a channel): its messages, marked read when shown, and an
// input to send one; the header's button shows the members.
package com.sendbird.uikit.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sendbird.android.SendbirdChat;
import com.sendbird.android.channel.GroupChannel;
import com.sendbird.android.channel.UserMessage;
import com.sendbird.uikit.SendbirdUIKit;
import com.sendbird.uikit.activities.MemberListActivity;
import com.sendbird.uikit.consts.StringSet;
import com.sendbird.uikit.internal.Ui;

import java.util.Collections;

public class ChannelFragment extends Fragment {
    private GroupChannel channel;
    private Ui.Header header;
    private RecyclerView list;
    private EditText input;
    private final Ui.Adapter<UserMessage> adapter = new Ui.Adapter<>((message, row) -> {
        String sender = Ui.name(message.getSender().getNickname(), message.getSender().getUserId());
        row.text.setText(sender + ": " + message.getMessage());
        row.setOnClickListener(SendbirdUIKit.isUsingUserMention() ? v -> input.append("@" + sender + " ") : null);
    });

    public String getChannelUrl() { return getArguments() != null ? getArguments().getString(StringSet.KEY_CHANNEL_URL) : null; }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = Ui.column(requireContext());
        header = new Ui.Header(requireContext(), "", "Members",
                v -> requireActivity().finish(),
                v -> startActivity(MemberListActivity.newIntent(requireContext(), getChannelUrl())));
        root.addView(header);
        list = Ui.list(requireContext(), adapter, null);
        root.addView(list);
        LinearLayout bar = new LinearLayout(requireContext());
        input = new EditText(requireContext());
        input.setTextColor(Ui.foreground());
        input.setHint("Message");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(requireContext());
        send.setText("Send");
        send.setOnClickListener(v -> {
            if (channel != null && channel.sendUserMessage(input.getText().toString()) != null) {
                input.setText("");
                refresh();
            }
        });
        bar.addView(send);
        root.addView(bar);
        return root;
    }

    @Override public void onResume() {
        super.onResume();
        SendbirdUIKit.connect((user, e) -> {
            channel = e == null ? SendbirdChat.getGroupChannel(getChannelUrl()) : null;
            if (channel != null) channel.markAsRead();
            refresh();
        });
    }

    private void refresh() {
        header.title.setText(channel != null ? Ui.title(channel) : "Channel not found");
        adapter.setItems(channel != null ? channel.getMessages() : Collections.emptyList());
        if (adapter.getItemCount() > 0) list.scrollToPosition(adapter.getItemCount() - 1);
    }
}
