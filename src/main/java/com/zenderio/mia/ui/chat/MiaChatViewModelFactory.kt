/*
 * Builds the invite-user and member-list view models with the channel URL they need, and leaves
 * every other class to the base factory.
 */
package com.zenderio.mia.ui.chat

import androidx.lifecycle.ViewModel

import com.sendbird.uikit.vm.ViewModelFactory

class MiaChatViewModelFactory(private val channelUrl: String) : ViewModelFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A request for a superclass, such as the base invite-user view model, also gets the Mia
        // subclass.
        return if (modelClass.isAssignableFrom(MiaInviteUserViewModel::class.java)) {
            MiaInviteUserViewModel(channelUrl) as T
        }
        else if (modelClass.isAssignableFrom(MiaMemberListViewModel::class.java)) {
            MiaMemberListViewModel(channelUrl) as T
        }
        else super.create(modelClass)
    }
}
