/*
 * Robolectric tests of the app's two list adapters on a HomeActivity: ExampleModelsAdapter, fed by
 * submitWithFadeAnimation, and RecyclerPagedAdapter, which adds start and end rows around its
 * paged data. The paged tests use a small String adapter that binds those extra rows as "start"
 * and "end", so counts and shown text can both be checked.
 */
package com.lorvivia.hundredSeconds

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvivia.hundredSeconds.data.api.models.ExampleModel
import com.lorvivia.hundredSeconds.ui.activities.HomeActivity
import com.lorvivia.hundredSeconds.ui.adapters.ExampleModelsAdapter
import com.lorvivia.hundredSeconds.ui.composites.RecyclerPagedAdapter
import com.lorvivia.hundredSeconds.utils.submitWithFadeAnimation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListsTest {

    private val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    // job 5: the example list

    @Test
    fun exampleListShowsARowPerModelAndHandsTapsOn() {
        val tapped = mutableListOf<ExampleModel>()
        val list = RecyclerView(home).apply {
            layoutManager = LinearLayoutManager(home)
            // Taps are collected so the test can check which model a row hands on.
            adapter = ExampleModelsAdapter(home, ExampleModelsAdapter.OnClickListener { tapped += it })
        }
        home.binding.flFragments.addView(list)
        val models = listOf(ExampleModel(1, "Quiz", true), ExampleModel(2, "Duel", false), ExampleModel(3, "Race", null))
        list.submitWithFadeAnimation(models)
        // Rows appear asynchronously, so the test waits for three laid-out children.
        waitUntil { list.childCount == 3 }

        val rows = (0..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Quiz", "Duel", "Race"), rows.map { it.findViewById<TextView>(R.id.tvTitle).text.toString() })
        // A null availability shows like false, as "Not available".
        assertEquals(listOf("Available", "Not available", "Not available"),
            rows.map { it.findViewById<TextView>(R.id.tvAvailability).text.toString() })
        rows[1].performClick()
        assertEquals(listOf(models[1]), tapped)

        val changed = mutableListOf<Int>()
        // Records every position the next submission reports as changed.
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                changed += (positionStart until positionStart + itemCount)
            }
        })
        list.submitWithFadeAnimation(listOf(models[0], ExampleModel(2, "Duel", true), models[2]))
        waitUntil { changed.isNotEmpty() }
        // The old and new id-2 rows share id and title, so the diff treats them as one item with
        // changed contents, and only position 1 is reported.
        assertEquals(listOf(1), changed)
        waitUntil { list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.tvAvailability)?.text == "Available" }
    }

    // job 6: the paged list with extra rows

    private class Holder(parent: ViewGroup) : RecyclerView.ViewHolder(TextView(parent.context))

    /**
     * Each string is its own identity and contents, so equal strings count as the same item.
     */
    private class PagedAdapter : RecyclerPagedAdapter<String, Holder>(null, object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent)
        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Maps the adapter row to a data index: negative for the start rows, and past the data
            // for end rows, where getItemInDataSet gives null.
            val index = getPositionInDataSet(position)
            (holder.itemView as TextView).text = if (index < 0) "start" else getItemInDataSet(index) ?: "end"
        }
    }

    @Test
    fun pagedListCountsAndPlacesItsExtraRows() {
        val adapter = PagedAdapter()
        adapter.submitData(home.lifecycle, PagingData.from((0 until 10).map { "item $it" }))
        waitUntil { adapter.itemCount == 10 }
        // Without offsets, the last row index is itemCount − 1 = 9.
        assertEquals(9, adapter.getLastItemIndex())

        adapter.setStartOffset(1)
        adapter.setEndOffset(2)
        // 10 data rows + 1 start + 2 end = 13 rows, so the last row is 12.
        assertEquals(13, adapter.itemCount)
        assertEquals(12, adapter.getLastItemIndex())
        assertEquals(10, adapter.getLastDataSetItemIndex())
        // The last data row sits at 1 + 9 = 10, and row 5 maps to data index 4 and back, shifted
        // by the one start row.
        assertEquals(4, adapter.getPositionInDataSet(5))
        assertEquals(5, adapter.getPositionAbsolute(4))
        assertEquals("item 9", adapter.getItemInDataSet(9))
        // Data index 10 is past the ten items, so the lookup gives null rather than throwing.
        assertNull(adapter.getItemInDataSet(10))

        adapter.clear()
        // clear empties the data, but the three extra rows stay counted.
        waitUntil { adapter.itemCount == 3 }
        assertNull(adapter.getItemInDataSet(0))
    }

    @Test
    fun pagedListEditsChangeTheItemsAndRowsItShows() {
        // Three start rows and one end row, set before any data arrives.
        val adapter = PagedAdapter().apply { setStartOffset(3); setEndOffset(1) }
        val list = RecyclerView(home).apply { layoutManager = LinearLayoutManager(home); this.adapter = adapter }
        home.binding.flFragments.addView(list)
        adapter.submitData(home.lifecycle, PagingData.from(listOf("oak", "elm", "yew", "ash")))
        fun shows(vararg items: String) {
            val rows = List(3) { "start" } + items + "end"
            fun shown() = rows.indices.map { (list.findViewHolderForAdapterPosition(it)?.itemView as TextView?)?.text }
            // Waits until both the paged snapshot and the rows on screen match, since edits reach
            // the list asynchronously.
            waitUntil { adapter.snapshot().items == items.toList() && shown() == rows }
            assertEquals(rows.size, adapter.itemCount)
        }
        shows("oak", "elm", "yew", "ash")

        adapter.add("fir")
        shows("oak", "elm", "yew", "ash", "fir")
        adapter.addAll(listOf("pine", "lime"))
        shows("oak", "elm", "yew", "ash", "fir", "pine", "lime")
        adapter.addAll("teak")
        shows("oak", "elm", "yew", "ash", "fir", "pine", "lime", "teak")
        // remove with an Int takes an adapter row: row 3 is the first data row after three start
        // rows, so "oak" goes.
        adapter.remove(3)
        shows("elm", "yew", "ash", "fir", "pine", "lime", "teak")
        // insert also counts rows: row 5 is data index 2, so "beech" lands after "yew".
        adapter.insert("beech", 5)
        shows("elm", "yew", "beech", "ash", "fir", "pine", "lime", "teak")
        // remove with a String drops the equal item wherever it sits.
        adapter.remove("fir")
        shows("elm", "yew", "beech", "ash", "pine", "lime", "teak")
    }
}
