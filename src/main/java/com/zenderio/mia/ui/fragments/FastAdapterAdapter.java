/*
 * Gives a fast scroller its bubble text for each list position: a header row shows its title, a
 * contact row shows the first letter of the contact's first name, and anything else shows nothing.
 */
package com.zenderio.mia.ui.fragments;

import com.l4digital.fastscroll.FastScroller;
import com.zenderio.mia.models.ObjectModelContact;
import com.zenderio.mia.models.ObjectModelContactHeader;
import com.zenderio.toolkit.kotlin.UI.RecyclerView.ToolkitDelegationAdapter;

import java.util.List;

import kotlin.text.StringsKt;

public final class FastAdapterAdapter extends ToolkitDelegationAdapter implements FastScroller.SectionIndexer {

    public FastAdapterAdapter(List initialList) {
        super(initialList);
    }

    @Override
    public String getSectionText(int position) {
        // A null item list, a null item or an item of any other type ends at the empty string
        // below.
        List<?> items = getItems();
        String indexText;
        if (items != null) {
            Object itemType = items.get(position);
            if (itemType != null) {
                if (itemType instanceof ObjectModelContactHeader) {
                    ObjectModelContactHeader headerItem = (ObjectModelContactHeader) itemType;
                    indexText = headerItem.getHeaderTitle();
                    // A header with a null title gives an empty bubble rather than null.
                    return indexText != null ? indexText : "";
                } else if (itemType instanceof ObjectModelContact) {
                    ObjectModelContact contact = (ObjectModelContact) itemType;
                    String firstName = contact.getFirstName();
                    if (firstName != null) {
                        // For a first name "Anna" this gives 'A'; an empty first name gives null
                        // and falls through to "".
                        Character firstChar = StringsKt.firstOrNull(firstName);
                        if (firstChar != null) {
                            return firstChar.toString();
                        }
                    }
                }
            }
        }
        return "";
    }
}
