/*
 * Copies the image preview extras from the intent into the activity's fields, keeping each field's
 * value when there is no intent.
 */
package com.lanlatix.weparty.image.preview

import com.lanlatix.frame.router.Binder

class ImagePreviewActivity_IBinder:Binder {
    override fun bind(target: Any) {
        val t = target as ImagePreviewActivity
        val intent = t.getIntent()
        // A missing list extra sets images to null.
        t.images = if(intent == null) t.images else intent.getStringArrayListExtra("key_image_uri_list")
        // A string extra under the same key is parsed and used as the default.
        val intent1 = t.getIntent()
        // An int extra wins; otherwise the parsed string or current value is used, and a
        // non-numeric string throws NumberFormatException.
        t.currentIndex = if(intent1 == null) t.currentIndex else intent1.getIntExtra("key_current_index", (intent1.getStringExtra("key_current_index")?:"${t.currentIndex}").toInt())
        val intent2 = t.getIntent()
        t.ownerUid = if(intent2 == null) t.ownerUid else intent2.getLongExtra("key_owner_uid", (intent2.getStringExtra("key_owner_uid")?:"${t.ownerUid}").toLong())
    }
}
