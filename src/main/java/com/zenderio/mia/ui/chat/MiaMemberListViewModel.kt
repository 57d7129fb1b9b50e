/*
 * Member-list view model that keeps members whose nickname contains the search text, ignoring
 * case. Queries are debounced by 300 ms and results are sorted by lowercase nickname.
 */
package com.zenderio.mia.ui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.sendbird.android.user.Member
import com.sendbird.uikit.vm.MemberListViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.receiveAsFlow

class MiaMemberListViewModel(channelUrl: String) : MemberListViewModel(channelUrl) {
    /**
     * MiaMemberListFragment sends each query change here.
     */
    val queryChannel = Channel<String>()

    override fun getUserList(): LiveData<List<Member>> {
        return queryChannel.receiveAsFlow().debounce(300).asLiveData().combineWith(super.getUserList()) { queryString, userList ->
            return@combineWith userList
                ?.filter { it.nickname.takeIf(String::isNotBlank)?.contains(queryString ?: "", true) ?: false }
                ?.sortedBy { it.nickname.lowercase() }
                ?.toMutableList()
                ?: mutableListOf()
        }
    }
}
