package resource

import android.net.Uri
import androidx.annotation.DrawableRes
import com.facebook.common.util.UriUtil

/** The uri of this drawable resource id, as Fresco's image views load it (GameDialog's message image). */
fun @receiver:DrawableRes Int.getResourceUri(): Uri = UriUtil.getUriForResourceId(this)
