package com.lorvivia.hundredSeconds.ui.composites

import android.content.Context
import android.content.res.Resources

import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Absolute adapter positions place mStartOffset extra items before the paged data and mEndOffset
 * extra items after it.
 */
abstract class RecyclerPagedAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    ctx: Context?, diffUtilCallback: DiffUtil.ItemCallback<T>
) :
    PagingDataAdapter<T, VH>(diffUtilCallback) {
    private var loadingNextPage = false
    private var loadingEnabled = true
    private var pageNumber = 0
    private var mOnNextPageLoadListener: OnNextPageLoadListener? = null
    fun getOnNextPageLoadListener(): OnNextPageLoadListener? {
        return mOnNextPageLoadListener
    }

    fun setOnNextPageLoadListener(onNextPageLoadListener: OnNextPageLoadListener?) {
        this.mOnNextPageLoadListener = onNextPageLoadListener
    }

    private var hasNextPage = true

    private val mLock = Any()

    private var mNotifyOnChange = true
    private var mResources: Resources? = null
    private var mStartOffset = 0
    private var mEndOffset = 0

    init {
        if (ctx != null) {
            this.mResources = ctx.resources
        }
    }

    /**
     * Only the loaded items of the current snapshot, without placeholders.
     */
    private fun getCurrentList(): List<T> {
        return snapshot().items
    }

    fun getLoadingNextPage(): Boolean {
        return loadingNextPage
    }

    fun setLoadingNextPage(loadingNextPage: Boolean) {
        this.loadingNextPage = loadingNextPage
    }

    fun getLoadingEnabled(): Boolean {
        return loadingEnabled
    }

    fun setLoadingEnabled(loadingEnabled: Boolean) {
        this.loadingEnabled = loadingEnabled
    }

    fun getPageNumber(): Int {
        return pageNumber
    }

    fun setPageNumber(pageNumber: Int) {
        this.pageNumber = pageNumber
    }

    fun getHasNextPage(): Boolean {
        return hasNextPage
    }

    fun setHasNextPage(hasNextPage: Boolean) {
        this.hasNextPage = hasNextPage
    }

    fun getNotifyOnChange(): Boolean {
        return mNotifyOnChange
    }

    fun setNotifyOnChange(notifyOnChange: Boolean) {
        this.mNotifyOnChange = notifyOnChange
    }

    /**
     * Sets the number of items to put BEFORE the datasource
     */
    fun setStartOffset(startOffset: Int) {
        mStartOffset = startOffset
    }

    /**
     * Sets the number of items to put AFTER the datasource
     */
    fun setEndOffset(endOffset: Int) {
        mEndOffset = endOffset
    }


    /**
     * Takes a data-set index, not an absolute position; returns null past the end.
     */
    fun getItemInDataSet(position: Int): T? {
        if (getCurrentList().size > position) return getCurrentList()[position]
        return null
    }

    /**
     * E.g. with start offset 2, absolute position 5 is data-set index 3.
     */
    fun getPositionInDataSet(absolutePosition: Int): Int {
        return absolutePosition - mStartOffset
    }

    fun getPositionAbsolute(positionInDataSet: Int): Int {
        return positionInDataSet + mStartOffset
    }


    /**
     * Adds the specified object at the end of the array.
     *
     * @param object The object to add at the end of the array.
     */
    fun add(`object`: T) {
        synchronized(mLock) {
            submitList(getCurrentList() + `object`)
        }
    }

    /**
     * Adds the specified Collection at the end of the array.
     *
     * @param collection The Collection to add at the end of the array.
     */
    fun addAll(collection: Collection<T>) {
        synchronized(mLock) {
            submitList(getCurrentList() + collection)
        }
    }

    /**
     * Adds the specified items at the end of the array.
     *
     * @param items The items to add at the end of the array.
     */
    fun addAll(vararg items: T) {
        synchronized(mLock) {
            submitList(getCurrentList() + items)
        }
    }

    /**
     * Inserts the specified object at the specified index in the array.
     *
     * @param object The object to insert into the array.
     * @param index  The index at which the object must be inserted.
     */
    fun insert(`object`: T, index: Int) {
        synchronized(mLock) {
            // index is absolute, so the list uses index minus the start offset.
            submitList(getCurrentList().toMutableList().apply { add(index - mStartOffset, `object`) })
        }
    }

    /**
     * Removes the specified object from the array.
     *
     * @param index The index of item to remove.
     */
    fun remove(index: Int) {
        synchronized(mLock) {
            submitList(getCurrentList().toMutableList().apply { removeAt(index - mStartOffset) })
        }
    }

    /**
     * Removes the specified object from the array.
     *
     * @param object The object to remove.
     */
    fun remove(`object`: T) {
        synchronized(mLock) {
            submitList(getCurrentList() - `object`)
        }
    }

    /**
     * Shows items in place of the current list. The differ notifies the RecyclerView of the change at
     * data-set positions, so the rows are then rebound at their absolute positions.
     */
    private fun submitList(items: List<T>) {
        CoroutineScope(Dispatchers.IO).launch {
            submitData(PagingData.from(items))
            if (mNotifyOnChange) withContext(Dispatchers.Main) { notifyItemRangeChanged(0, itemCount) }
        }
    }

    /**
     * Remove all elements from the list.
     */
    fun clear() {
        // submitData suspends, so the list empties in a coroutine after clear returns.
        CoroutineScope(Dispatchers.IO).launch {
            submitData(PagingData.empty())
        }


    }


    /**
     * E.g. 10 items with offsets 1 and 2 give 13.
     */
    override fun getItemCount(): Int {
        return getCurrentList().size + mStartOffset + mEndOffset
    }

    interface OnNextPageLoadListener {
        fun onLoadingNextPage()
    }

    /**
     * Last absolute position, trailing extras included; -1 when data and offsets are all empty.
     */
    fun getLastItemIndex(): Int {
        return getCurrentList().size + mStartOffset + mEndOffset - 1
    }

    /**
     * Last data item's absolute position; with 10 items and start offset 1 this is 10.
     */
    fun getLastDataSetItemIndex(): Int {
        return getCurrentList().size + mStartOffset - 1
    }
}
