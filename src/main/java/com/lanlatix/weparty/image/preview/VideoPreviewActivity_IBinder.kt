/*
 * Copies the video preview extras from the intent into the activity's fields, keeping each field's
 * value when there is no intent.
 */
package com.lanlatix.weparty.image.preview

import com.lanlatix.frame.router.Binder

class VideoPreviewActivity_IBinder:Binder {
    override fun bind(target: Any) {
        val t = target as VideoPreviewActivity
        val intent = t.getIntent()
        t.videos = if(intent == null) t.videos else {
            // The list is read as a Serializable; a missing extra, or a value that is not an
            // ArrayList, leaves videos null.
            val tt = intent.getSerializableExtra("key_video_list")
            (tt as? java.util.ArrayList<*>) as? java.util.ArrayList<com.lanlatix.weparty.image.data.VideoItem>
        }
        // A string extra under the same key is parsed and used as the default.
        val intent1 = t.getIntent()
        // An int extra wins; otherwise the parsed string or current value is used, and a
        // non-numeric string throws NumberFormatException.
        t.currentIndex = if(intent1 == null) t.currentIndex else intent1.getIntExtra("key_current_index", (intent1.getStringExtra("key_current_index")?:"${t.currentIndex}").toInt())
        val intent2 = t.getIntent()
        t.ownerUid = if(intent2 == null) t.ownerUid else intent2.getLongExtra("key_owner_uid", (intent2.getStringExtra("key_owner_uid")?:"${t.ownerUid}").toLong())
    }
}
