package com.lanlatix.weparty.search

// Copies the scene, tip and add button text from the launching intent into the activity.
class SearchActivity_IBinder : com.lanlatix.frame.router.Binder {
    override fun bind(target: Any) {
        val impl = target as com.lanlatix.weparty.search.SearchActivity
        // extra_scene may arrive as an Int or a String. A String is parsed with toInt, which
        // throws on non-numeric text. Without an intent the current value is kept.
        impl.scene = if (impl.intent == null) impl.scene else (if (impl.intent!!.getStringExtra("extra_scene") == null) impl.intent!!.getIntExtra("extra_scene", impl.scene) else impl.intent!!.getIntExtra("extra_scene", impl.intent!!.getStringExtra("extra_scene")!!.toInt()))
        // A missing extra sets null, replacing any existing value.
        impl.tip = if (impl.intent == null) impl.tip else impl.intent!!.getStringExtra("extra_tip")
        impl.addButtonDesc = if (impl.intent == null) impl.addButtonDesc else impl.intent!!.getStringExtra("extra_add_button_desc")
    }
}
