package handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanlatix.frame.data.json.GsonNamesKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogHandlerTest {

    /** The page's "log" request, as the bridge reads it: its data type, the JSON, then the handler. */
    @Test
    public void pageLineIsLoggedOnlyWithXlog_requestWithoutTagIsRejected() {
        LogHandler handler = new LogHandler();
        assertEquals("log", handler.getType());
        assertEquals(LogRes.class, BridgeHandler.TypeResolver.resolveDataClass(handler));

        LogRes req = GsonNamesKt.fromJson2("{\"tag\":\"web_page\",\"msg\":\"opened\",\"xlog\":true}", LogRes.class);
        handler.handle(req, null);
        assertEquals("opened", ShadowLog.getLogsForTag("web_page").get(0).msg);

        LogRes quiet = GsonNamesKt.fromJson2("{\"tag\":\"web_quiet\",\"msg\":\"x\"}", LogRes.class);
        handler.handle(quiet, null);
        assertTrue(ShadowLog.getLogsForTag("web_quiet").isEmpty());

        // "tag" is @Must: without it the whole request reads as null (the bridge answers a parse error).
        assertNull(GsonNamesKt.fromJson2("{\"msg\":\"opened\",\"xlog\":true}", LogRes.class));
    }
}
