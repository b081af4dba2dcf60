/*
 * Keeps cue entries, which may overlap in time, in a list ordered by start time. addCue inserts
 * each entry after any entry with an equal or earlier start. Every query scans from the front and
 * exits once an entry starts after the asked time. getCues gathers the cues of all entries active
 * at that time in ORDERING order; discardBefore trims entries that have ended, and clear empties
 * the list.
 */
package timeline;

import text.Cue;

import util.Ensure;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.List;

import timing.NumberAdapter;

/**
 * Cue timeline that supports potentially overlapping cues.
 */
public final class OverlappingCueTimeline implements CueTimeline {

    /** Marker for a time that is not set. */
    private static final long TIME_UNSET = -9223372036854775807L;

    /**
     * Comparator that sorts by ascending start time, and by descending end time for
     * equal start times.
     */
    public static final Ordering<NumberAdapter> ORDERING =
            Ordering.natural()
                    .onResultOf((Function<NumberAdapter, Long>) rc -> rc.startTimeUs)
                    .compound(
                            Ordering.natural().reverse().onResultOf((Function<NumberAdapter, Long>) rc -> rc.endTimeKey));

    /**
     * Kept in ascending start order by addCue; the early exits in the queries and in discardBefore
     * depend on that order.
     */
    public final List<NumberAdapter> entries;

    public OverlappingCueTimeline() {
        entries = new ArrayList<>();
    }

    @Override
    public ImmutableList<Cue> getCues(long timeUs) {
        // Before the first start nothing can be active, so the scan is skipped.
        if (entries.isEmpty() || (timeUs < entries.get(0).startTimeUs)) {
            return ImmutableList.of();
        }
        List<NumberAdapter> applicableCues = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            NumberAdapter cue = entries.get(i);
            // An entry is active from its start, inclusive, to its end, exclusive.
            if (timeUs >= cue.startTimeUs && timeUs < cue.endTimeUs) {
                applicableCues.add(cue);
            }
            if (timeUs < cue.startTimeUs) {
                break;
            }
        }
        // Example: entries [0,500) and [100,300) at time 200 both apply; ORDERING puts the entry
        // starting at 0 first, so its cues lead the result.
        ImmutableList<NumberAdapter> sortedList = ImmutableList.sortedCopyOf(ORDERING, applicableCues);
        ImmutableList.Builder<Cue> cues = ImmutableList.builder();
        for (int i = 0; i < sortedList.size(); i++) {
            cues.addAll(sortedList.get(i).cues);
        }
        return cues.build();
    }

    /**
     * Returns the latest start or end at or before timeUs. Example: entries [0,100), [50,300) and
     * [400,500) at 200: the first gives its end, 100; the second starts at 50, which changes
     * nothing; the entry at 400 ends the scan, and 100 is returned.
     */
    @Override
    public long getNextCueTime(long timeUs) {
        if (entries.isEmpty() || timeUs < entries.get(0).startTimeUs) {
            return TIME_UNSET;
        }
        long minTriggerTime = entries.get(0).startTimeUs;
        for (int i = 0; i < entries.size(); i++) {
            long startTimeUs = entries.get(i).startTimeUs;
            long endTimeUs = entries.get(i).endTimeUs;
            if (endTimeUs <= timeUs) {
                minTriggerTime = Math.max(minTriggerTime, endTimeUs);
            } else if (startTimeUs <= timeUs) {
                minTriggerTime = Math.max(minTriggerTime, startTimeUs);
            } else {
                return minTriggerTime;
            }
        }
        return minTriggerTime;
    }

    /**
     * Returns the earliest of the active entries' ends and the first start after timeUs, or
     * Long.MIN_VALUE when there is neither. With the entries above at 200, the active end 300
     * beats the start 400, so 300 is returned.
     */
    @Override
    public long getPreviousCueTime(long timeUs) {
        // TIME_UNSET seeds the minimum, so the first candidate replaces it instead of being
        // compared.
        long minTriggerTime = TIME_UNSET;
        for (int i = 0; i < entries.size(); i++) {
            long startTimeUs = entries.get(i).startTimeUs;
            long endTimeUs = entries.get(i).endTimeUs;
            if (timeUs >= startTimeUs) {
                if (timeUs < endTimeUs) {
                    minTriggerTime = minTriggerTime == TIME_UNSET ? endTimeUs : Math.min(minTriggerTime, endTimeUs);
                }
            } else {
                minTriggerTime =
                        minTriggerTime == TIME_UNSET ? startTimeUs : Math.min(minTriggerTime, startTimeUs);
                break;
            }
        }
        return minTriggerTime == TIME_UNSET ? Long.MIN_VALUE : minTriggerTime;
    }

    /**
     * Returns whether the cue is active at timeUs. The new cue goes after the last entry starting
     * at or before it, so equal starts keep insertion order. Example: with starts 0 and 100, a cue
     * at 100 lands at index 2.
     */
    @Override
    public boolean addCue(NumberAdapter cue, long timeUs) {
        Ensure.checkArgument(cue.startTimeUs != TIME_UNSET);
        Ensure.checkArgument(cue.endTimeKey != TIME_UNSET);
        boolean isCurrent = cue.startTimeUs <= timeUs && timeUs < cue.endTimeUs;
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (cue.startTimeUs >= entries.get(i).startTimeUs) {
                entries.add(i + 1, cue);
                return isCurrent;
            }
        }
        // Reached when the list is empty or every entry starts later.
        entries.add(0, cue);
        return isCurrent;
    }

    /**
     * Removes entries that started and ended strictly before timeUs; an entry ending exactly at
     * timeUs is kept, and the scan stops at the first later start.
     */
    @Override
    public void discardBefore(long timeUs) {
        int i = 0;
        while (i < entries.size()) {
            long startTimeUs = entries.get(i).startTimeUs;
            if ((timeUs > startTimeUs) && (timeUs > entries.get(i).endTimeUs)) {
                entries.remove(i);
                // Stepping back cancels the increment below, so the entry shifted into slot i is
                // checked next.
                i--;
            } else if (timeUs < startTimeUs) {
                break;
            }
            i++;
        }
    }

    @Override
    public void clear() {
        entries.clear();
    }
}
