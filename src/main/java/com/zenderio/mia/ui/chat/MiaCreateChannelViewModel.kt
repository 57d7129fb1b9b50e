/*
 * Filters the base user list by a debounced search query. It keeps users whose non-blank nickname
 * contains the query, ignoring case, and sorts them by lowercased nickname.
 */
package com.zenderio.mia.ui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import com.sendbird.uikit.interfaces.UserInfo
import com.sendbird.uikit.vm.CreateChannelViewModel

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.receiveAsFlow

class MiaCreateChannelViewModel : CreateChannelViewModel(null) {
    val queryChannel = Channel<String>()

    @OptIn(FlowPreview::class)
    override fun getUserList(): LiveData<MutableList<UserInfo>?> {
        // A query is emitted only after 300 ms pass without a newer one.
        val queryFlow = queryChannel.receiveAsFlow().debounce(300)
        val queryLiveData = queryFlow.asLiveData()
        // Before any query arrives, the query is null and becomes "", so every user with a
        // non-blank nickname passes.
        return CombinedLiveData(queryLiveData, super.getUserList()) { query, list ->
            list?.filter {
                it.nickname?.takeIf { it.isNotBlank() }?.contains(query ?: "", true) ?: false
            }?.sortedBy { it.nickname?.lowercase() }?.toMutableList() ?: mutableListOf()
        }
    }
}
