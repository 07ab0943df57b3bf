/*
 * Data-binding adapters used from layouts. "availability" shows one of two string resources based
 * on a model's isAvailable flag, and "srcFromUrl" loads an image URL into an ImageView through
 * Picasso.
 */
package com.lorvivia.hundredSeconds.ui.adapters

import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.lorvivia.hundredSeconds.R
import com.lorvivia.hundredSeconds.data.api.models.ExampleModel
import com.squareup.picasso.Picasso

@BindingAdapter("availability")
fun setAvailability(textView: TextView, exampleModel: ExampleModel) {
    // Only an exact true counts as available, so both null and false show not_available.
    textView.setText(if (exampleModel.isAvailable == true) R.string.available else R.string.not_available)
}

@BindingAdapter("srcFromUrl")
fun getImageFromUrl(imageView: ImageView, imageUrl: String?) {
    // A null or empty URL skips loading and leaves the view's current image unchanged.
    if (!imageUrl.isNullOrEmpty())
        Picasso.get()
            .load(imageUrl)
            .into(imageView)
}
