/*
 * Base RecyclerView list adapter for hub items that removes every item whose class is not allowed
 * before the list reaches ListAdapter's diffing. Rows count as the same item when their ids match,
 * and they are redrawn only when the two items are unequal.
 */
package com.lanvonex.core.component.hub

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanvonex.core.component.hub.item.HubItemViewState

abstract class HubAdapter<VH : RecyclerView.ViewHolder> : ListAdapter<HubItemViewState, VH>(diffCallback) {

    /**
     * Matched on the exact runtime class, so a subclass of a listed class is filtered out too.
     */
    abstract val allowedViewStateClasses: List<Class<out HubItemViewState>>

    override fun submitList(list: List<HubItemViewState>?) {
        super.submitList(
            list?.filter { hubItemViewState -> allowedViewStateClasses.contains(hubItemViewState.javaClass) },
        )
    }

    private companion object {
        val diffCallback = object : DiffUtil.ItemCallback<HubItemViewState>() {
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: HubItemViewState, newItem: HubItemViewState): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: HubItemViewState, newItem: HubItemViewState): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }
}
