/*
 * One row of the example list: an id, plus nullable title and availability.
 */
package com.lorvivia.hundredSeconds.data.api.models

data class ExampleModel(
	val id: Int,
	val title: String?,
	val isAvailable: Boolean?,
)
