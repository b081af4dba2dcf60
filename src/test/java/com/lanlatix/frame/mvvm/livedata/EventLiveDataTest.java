/*
 * Sets 1 before any observer exists, then adds two forever observers and sets 2. The first
 * observer must get the pending 1 and then 2, while the second gets only 2. Robolectric provides
 * the main looper that setValue and observeForever require.
 */
package com.lanlatix.frame.mvvm.livedata;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventLiveDataTest {
    @Test
    public void pendingEventGoesToTheFirstObserverOnlyAndNewOnesToAll() {
        MutableEventLiveData<Integer> data = new MutableEventLiveData<>();
        data.setValue(1);
        List<Integer> first = new ArrayList<>();
        List<Integer> second = new ArrayList<>();

        data.observeForever(first::add);
        // The second observer is added after the pending 1 has already gone to the first, so it
        // receives nothing until the next value is set.
        data.observeForever(second::add);
        data.setValue(2);

        assertEquals(Arrays.asList(1, 2), first);
        assertEquals(Collections.singletonList(2), second);
    }
}
