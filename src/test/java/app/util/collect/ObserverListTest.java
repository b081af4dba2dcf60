/*
 * Adds "a" twice and "b" once, then dispatches with a handler that handles only "a". The duplicate
 * is dropped, so size is 2. Dispatch stops after "a", so "b" is never seen and the call returns
 * true.
 */
package app.util.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ObserverListTest {
    @Test
    public void addKeepsOneOfEachAndDispatchStopsAtTheFirstHandler() {
        ObserverList<String> list = new ObserverList<>();
        list.add("a");
        list.add("a");
        list.add("b");
        List<String> seen = new ArrayList<>();

        assertTrue(list.dispatchUntilHandled(item -> {
            seen.add(item);
            return item.equals("a");
        }));

        assertEquals(Collections.singletonList("a"), seen);
        assertEquals(2, list.size());
    }
}
