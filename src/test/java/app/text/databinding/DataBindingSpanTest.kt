package app.text.databinding

import com.lanlatix.frame.data.json.gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A message's spans travel as JSON, each read back as the class its spanType names. */
@RunWith(RobolectricTestRunner::class)
class DataBindingSpanTest {

    @Test
    fun aColorStringSpanReadsBackAsItself() {
        val span: DataBindingSpan = ColorStringDataBindingSpan("Vic", "#FF0000")

        assertEquals(span, gson.fromJson(gson.toJson(span, DataBindingSpan::class.java), DataBindingSpan::class.java))
    }
}
