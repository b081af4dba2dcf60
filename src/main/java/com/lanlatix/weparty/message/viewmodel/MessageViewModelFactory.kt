/*
 * Builds a fresh instance of one of the three message view models for the class asked for. The
 * checks run in order, and the result is cast to the requested type.
 */
package com.lanlatix.weparty.message.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.message.match.viewmodel.ChatMatchViewModel
import com.lanlatix.weparty.message.sessiondetail.viewmodel.SessionDetailViewModel

/**
 * Builds the message part's view models with their no-argument constructors; any other class is refused.
 */
class MessageViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    /**
     * The cast is safe in practice because each branch runs only after isAssignableFrom has
     * checked that the built class fits the requested one.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches a requested supertype, so a class that several of these
        // extend gets the model of the first branch that matches.
        return when {
            modelClass.isAssignableFrom(MessageViewModel::class.java) -> MessageViewModel() as T
            modelClass.isAssignableFrom(ChatMatchViewModel::class.java) -> ChatMatchViewModel() as T
            modelClass.isAssignableFrom(SessionDetailViewModel::class.java) -> SessionDetailViewModel() as T
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
