/*
 * Narrows the invite-user list to users whose nickname contains the latest search text, ignoring
 * case and sorted by lowercase nickname. Queries are debounced by 300 ms before they are combined
 * with the base list.
 */
package com.zenderio.mia.ui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.sendbird.uikit.interfaces.UserInfo
import com.sendbird.uikit.vm.InviteUserViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.receiveAsFlow

class MiaInviteUserViewModel(channelUrl: String) : InviteUserViewModel(channelUrl, null) {
    val queryChannel = Channel<String>()

    override fun getUserList(): LiveData<List<UserInfo>> {
        // Users with a null or blank nickname are always dropped. An empty query keeps every other
        // user, and for example "AN" matches "Daniel".
        return queryChannel.receiveAsFlow().debounce(300).asLiveData().combineWith(super.getUserList()) { queryString, userList ->
            return@combineWith userList
                ?.filter { it.nickname?.takeIf(String::isNotBlank)?.contains(queryString ?: "", true) ?: false }
                ?.sortedBy { it.nickname?.lowercase() }
                ?.toMutableList()
                ?: mutableListOf()
        }
    }
}
