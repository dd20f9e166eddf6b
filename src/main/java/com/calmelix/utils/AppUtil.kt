/*
 * Supplies a debug log helper and a data-binding adapter that shows a mod's first asset image in
 * an ImageView.
 */
package com.calmelix.utils

import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.calmelix.R
import com.calmelix.models.Mod
import java.io.InputStream

inline fun log(msg: Any?) {
    Log.d("MEONER", msg.toString())
}

@BindingAdapter("image1")
fun setImage(view: ImageView, mod: Mod?) {
    mod?.let {
        try {
            // An empty images list or a missing asset throws here, so the catch shows the
            // placeholder instead.
            val ims: InputStream = view.context.assets.open("images/${mod.images[0]}")
            ims.use { view.setImageDrawable(Drawable.createFromStream(it, null)) }
        } catch (e: Exception) {
            view.setImageResource(R.drawable.placeholder)
            e.printStackTrace()
        }
    }
}
