package com.lorvivia.hundredSeconds.ui.composites

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the app's list adapters: submitList diffs the new list against the shown one with
 * diffUtilCallback.
 */
abstract class RecyclerListAdapter<T, VH : RecyclerView.ViewHolder>(
    ctx: Context?, diffUtilCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, VH>(diffUtilCallback)
