/*
 * Keeps cues in a list ordered by start time and treats only the latest-started cue as current, so
 * at most one cue's list is returned for a time. An end of TIME_UNSET keeps a cue active until a
 * later cue starts. findIndexAfter finds the first cue starting after a time and is used by
 * getCues and discardBefore. addCue keeps the order that every scan relies on.
 */
package timeline;

import text.Cue;

import util.Ensure;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.ArrayList;

import timing.NumberAdapter;

/**
 * Cue timeline that supplies non-overlapping cues in increasing start time.
 */
public final class SequentialCueTimeline implements CueTimeline {

    /** Marker for a time that is not set. */
    private static final long TIME_UNSET = -9223372036854775807L;

    /**
     * Ascending by start, with equal starts in insertion order; the queries assume this order.
     */
    public final ArrayList<NumberAdapter> cues;

    public SequentialCueTimeline() {
        cues = new ArrayList<>();
    }

    @Override
    public ImmutableList<Cue> getCues(long timeUs) {
        int index = findIndexAfter(timeUs);
        if (index == 0) {
            // timeUs is before the start of the first cue.
            return ImmutableList.of();
        }
        // This is the latest cue starting at or before timeUs. Example: starts 0 and 100, the
        // second ending at 200: time 150 gives index 2 and that cue's list, while time 250 gives
        // an empty list.
        NumberAdapter cue = cues.get(index - 1);
        return cue.endTimeUs == TIME_UNSET || timeUs < cue.endTimeUs
                ? cue.cues
                : ImmutableList.of();
    }

    /**
     * Returns the latest start or end at or before timeUs for the latest-started cue. Example:
     * [0,50) and a cue at 100, time 70: the cue at 100 has not begun, the first ended at 50, so 50
     * is returned.
     */
    @Override
    public long getNextCueTime(long timeUs) {
        if (cues.isEmpty() || timeUs < cues.get(0).startTimeUs) {
            return TIME_UNSET;
        }
        for (int i = 1; i < cues.size(); i++) {
            long cueTime = cues.get(i).startTimeUs;
            if (timeUs == cueTime) {
                return cueTime;
            }
            if (timeUs < cueTime) {
                NumberAdapter previousCue = cues.get(i - 1);
                return previousCue.endTimeUs == TIME_UNSET || previousCue.endTimeUs > timeUs
                        ? previousCue.startTimeUs
                        : previousCue.endTimeUs;
            }
        }
        NumberAdapter lastCue = Iterables.getLast(cues);
        return lastCue.endTimeUs == TIME_UNSET || timeUs < lastCue.endTimeUs
                ? lastCue.startTimeUs
                : lastCue.endTimeUs;
    }

    /**
     * Returns the next change after timeUs: the current cue's end if it comes before the next
     * start, otherwise that start. Example: [0,50) and a cue at 100: time 20 gives 50, and time 70
     * gives 100.
     */
    @Override
    public long getPreviousCueTime(long timeUs) {
        if (cues.isEmpty()) {
            return Long.MIN_VALUE;
        }
        if (timeUs < cues.get(0).startTimeUs) {
            return cues.get(0).startTimeUs;
        }
        for (int i = 1; i < cues.size(); i++) {
            NumberAdapter nextCue = cues.get(i);
            if (timeUs < nextCue.startTimeUs) {
                NumberAdapter previousCue = cues.get(i - 1);
                return previousCue.endTimeUs == TIME_UNSET
                                || previousCue.endTimeUs <= timeUs
                                || previousCue.endTimeUs >= nextCue.startTimeUs
                        ? nextCue.startTimeUs
                        : previousCue.endTimeUs;
            }
        }
        // Past the last start, only the last cue's end can follow, and only while it is still
        // ahead.
        long lastCueEndTimeUs = Iterables.getLast(cues).endTimeUs;
        return lastCueEndTimeUs != TIME_UNSET && timeUs < lastCueEndTimeUs
                ? lastCueEndTimeUs
                : Long.MIN_VALUE;
    }

    /**
     * Example: cues at 0 and 200, nowUs 250, adding an open-ended cue at 100: the cue at 200 has
     * begun, so isCurrent becomes false and the new cue goes to index 1.
     */
    @Override
    public boolean addCue(NumberAdapter cue, long nowUs) {
        Ensure.checkArgument(cue.startTimeUs != TIME_UNSET);
        boolean isCurrent =
                cue.startTimeUs <= nowUs && (cue.endTimeUs == TIME_UNSET || nowUs < cue.endTimeUs);
        for (int i = cues.size() - 1; i >= 0; i--) {
            if (cue.startTimeUs >= cues.get(i).startTimeUs) {
                cues.add(i + 1, cue);
                return isCurrent;
            }
            // A later-starting cue that has already begun supersedes the added one.
            isCurrent = isCurrent && cues.get(i).startTimeUs > nowUs;
        }
        // Reached for an empty list or when every cue starts later.
        cues.add(0, cue);
        return isCurrent;
    }

    @Override
    public void discardBefore(long timeUs) {
        // Removes every cue starting at or before timeUs, except the latest one if it is still
        // active. For example, with starts 0, 100 and 200, timeUs 150 and the cue at 100 already
        // ended, only the cue at 200 is left.
        int firstIndexToDiscard = findIndexAfter(timeUs);
        if (firstIndexToDiscard > 0) {
            NumberAdapter latestCue = cues.get(firstIndexToDiscard - 1);
            // Keeping the latest cue while it is active lets getCues still return it after the
            // discard.
            if (latestCue.endTimeUs == TIME_UNSET || timeUs < latestCue.endTimeUs) {
                firstIndexToDiscard--;
            }
            // Clearing the subList view removes that range from the backing list in place.
            cues.subList(/* fromIndex= */ 0, firstIndexToDiscard).clear();
        }
    }

    /**
     * Scans for the first index whose start is strictly after timeUs, or returns the size if none
     * is. Cues sharing a start all fall before the returned index; for example, starts 0, 100 and
     * 100 with time 100 give 3.
     */
    public final int findIndexAfter(long timeUs) {
        for (int i = 0; i < cues.size(); i++) {
            if (timeUs < cues.get(i).startTimeUs) {
                return i;
            }
        }
        return cues.size();
    }

    @Override
    public void clear() {
        cues.clear();
    }
}
