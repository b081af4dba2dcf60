package com.lanlatix.weparty.search

// Copies the scene, tip and add button text from the dialog's arguments into the dialog.
class SearchDialog_IBinder : com.lanlatix.frame.router.Binder {
    override fun bind(target: Any) {
        val impl = target as com.lanlatix.weparty.search.SearchDialog
        // extra_scene may be an Int or a String. A String is parsed with toInt, which throws on
        // non-numeric text. Without arguments the current value is kept.
        impl.scene = if (impl.arguments == null) impl.scene else (if (impl.arguments!!.getString("extra_scene") == null) impl.arguments!!.getInt("extra_scene", impl.scene) else impl.arguments!!.getInt("extra_scene", impl.arguments!!.getString("extra_scene")!!.toInt()))
        impl.tip = if (impl.arguments == null) impl.tip else impl.arguments!!.getString("extra_tip")
        impl.addButtonDesc = if (impl.arguments == null) impl.addButtonDesc else impl.arguments!!.getString("extra_add_button_desc")
    }
}
