/*
 * RecyclerView adapter for ExampleModel rows built on RecyclerListAdapter. Each row inflates
 * ListItemExampleBinding, and the view holder passes the item and the shared click listener to the
 * binding, which applies them immediately. DiffUtilCallback is given to the base adapter so it can
 * compare old and new items. Rows are matched by id and count as unchanged when the models are
 * equal.
 */
package com.lorvivia.hundredSeconds.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorvivia.hundredSeconds.data.api.models.ExampleModel
import com.lorvivia.hundredSeconds.databinding.ListItemExampleBinding
import com.lorvivia.hundredSeconds.ui.composites.RecyclerListAdapter

class ExampleModelsAdapter(
    ctx: Context,
    private val onClickListener: OnClickListener,
) : RecyclerListAdapter<ExampleModel, ExampleModelsAdapter.ExampleItemViewHolder>(
    ctx,
    ExampleModelsAdapter.DiffUtilCallback,
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExampleItemViewHolder {
        // Inflate the item binding through its generated static inflate method
        val binding = ListItemExampleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ExampleItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ExampleItemViewHolder, position: Int) {
        // getItem comes from RecyclerListAdapter and returns the model at this adapter position.
        val exampleModel = getItem(position)
        holder.bindData(exampleModel, onClickListener)
    }

    class ExampleItemViewHolder(private val binding: ListItemExampleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(exampleModel: ExampleModel, onClickListener: OnClickListener) {
            binding.exampleModel = exampleModel
            binding.onClickListener = onClickListener
            // Applying the bindings now, instead of on the next frame, keeps a recycled row from
            // briefly showing the previous item's data.
            binding.executePendingBindings()

        }
    }

    object DiffUtilCallback : DiffUtil.ItemCallback<ExampleModel>() {
        override fun areItemsTheSame(oldItem: ExampleModel, newItem: ExampleModel): Boolean {
            // Identity is decided by id alone. Two models with the same id are treated as the same
            // row, even if other fields differ.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ExampleModel, newItem: ExampleModel): Boolean {
            // This relies on ExampleModel's equals, so contents are compared only as far as that
            // equals goes.
            return oldItem == newItem
        }

    }

    /**
     * Wraps a lambda in a class that the layout can call as onClick(exampleModel), and one
     * instance is shared by every row.
     */
    class OnClickListener(private val block: (ExampleModel) -> Unit) {
        fun onClick(exampleModel: ExampleModel) = block(exampleModel)
    }

}
