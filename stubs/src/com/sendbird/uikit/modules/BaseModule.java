// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls
// (the Mia modules, which add a view at index 1 of the root): a user list screen's views, a column
// of header and list, with check boxes where users are picked.
package com.sendbird.uikit.modules;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sendbird.uikit.consts.StringSet;
import com.sendbird.uikit.interfaces.UserInfo;
import com.sendbird.uikit.internal.Ui;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseModule {
    private final String title;
    private final String rightText;
    private final boolean selectable;
    private boolean useHeader = true;
    private boolean useHeaderRightButton;
    private View.OnClickListener onBack;
    private View.OnClickListener onRight;
    private Runnable onListEnd;
    private Ui.Header header;
    private final Set<String> selected = new LinkedHashSet<>();
    private final Ui.Adapter<UserInfo> adapter = new Ui.Adapter<>(this::bind);

    protected BaseModule(Context context, String title, String rightText, boolean selectable, boolean useHeaderRightButton) {
        this.title = title;
        this.rightText = rightText;
        this.selectable = selectable;
        this.useHeaderRightButton = useHeaderRightButton;
    }

    /** Takes the header settings from the fragment's arguments. */
    public void setArguments(Bundle args) {
        useHeader = args.getBoolean(StringSet.KEY_USE_HEADER, useHeader);
        useHeaderRightButton = args.getBoolean(StringSet.KEY_USE_HEADER_RIGHT_BUTTON, useHeaderRightButton);
    }

    public View onCreateView(Context context, LayoutInflater inflater, Bundle args) {
        LinearLayout root = Ui.column(context);
        if (useHeader) {
            header = new Ui.Header(context, title, useHeaderRightButton ? rightText : null,
                    v -> { if (onBack != null) onBack.onClick(v); },
                    v -> { if (onRight != null) onRight.onClick(v); });
            header.right.setEnabled(!selectable || !selected.isEmpty());
            root.addView(header);
        }
        root.addView(Ui.list(context, adapter, () -> { if (onListEnd != null) onListEnd.run(); }));
        return root;
    }

    public void setOnBackClickListener(View.OnClickListener listener) { onBack = listener; }

    public void setOnRightButtonClickListener(View.OnClickListener listener) { onRight = listener; }

    public void setOnListEndListener(Runnable listener) { onListEnd = listener; }

    public void setUsers(List<? extends UserInfo> users) { adapter.setItems(users); }

    public List<String> getSelectedUserIds() { return new ArrayList<>(selected); }

    private void bind(UserInfo user, Ui.Row row) {
        row.text.setText(Ui.name(user.getNickname(), user.getUserId()));
        row.check.setVisibility(selectable ? View.VISIBLE : View.GONE);
        if (!selectable) return;
        row.check.setOnCheckedChangeListener(null);
        row.check.setChecked(selected.contains(user.getUserId()));
        row.check.setOnCheckedChangeListener((box, checked) -> {
            if (checked) selected.add(user.getUserId());
            else selected.remove(user.getUserId());
            if (header != null) header.right.setEnabled(!selected.isEmpty());
        });
        row.setOnClickListener(v -> row.check.toggle());
    }
}
