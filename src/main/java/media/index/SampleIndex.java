/*
 * Builds and uses a per-track index of sync samples for reading a media stream. While indexing,
 * incrementSample counts samples and addSample pairs each file timestamp with the current count,
 * growing both arrays in step; trimToSize then cuts them to the used length. While reading,
 * setSampleSize starts a sample and readSample is called until it returns true, then passes timing
 * and a sync flag to output and advances currentIndex. Times come from sample counts scaled by
 * totalDuration over timescale, and findSeekPoints and seekTo map times back to entries in the two
 * arrays.
 */
package media.index;

import Ooooo00.o000OO0O_2;

import java.io.IOException;
import java.util.Arrays;

import o0OOO0o.o0000O_2;
import o0OOO0o.o000OO_2;
import o0OOO0o.o000Oo0_2;
import o0OOO0o.o00oO0o_2;

public final class SampleIndex {
  public final o000Oo0_2 output;
  public final int timescale;
  public final long totalDuration;
  public final int keyframeFlags;
  public final int otherFlags;
  public int[] sampleNumbers;
  public long[] timestamps;
  public int currentIndex;
  public int size;
  public int sampleSize;
  public int sampleNumber;
  public int remaining;

  public SampleIndex(int trackId, int trackType, long duration, int timescale, o000Oo0_2 output) {
    Ooooo00.OooO_2.OooO00o(trackType == 1 || trackType == 2);
    this.totalDuration = duration;
    this.timescale = timescale;
    this.output = output;
    // Track type 2 selects a different base value and is the only type that also gets otherFlags;
    // for other types otherFlags is -1.
    this.keyframeFlags = packDigits(trackId, trackType == 2 ? 1667497984 : 1651965952);
    this.otherFlags = trackType == 2 ? packDigits(trackId, 1650720768) : -1;
    this.timestamps = new long[512];
    this.sampleNumbers = new int[512];
  }

  // Puts the two decimal digits of value as ASCII into the low bytes of base.
  public static int packDigits(int value, int base) {
    // For value 3, value / 10 gives '0' in bits 0 to 7 and value % 10 gives '3' in bits 8 to 15,
    // both ORed onto base.
    return (value / 10 + '0') | base | (value % 10 + '0') << 8;
  }

  public o000OO_2.OooO00o_2 findSeekPoints(long timeUs) {
    // Converts the time to a sample count by dividing by the per-sample duration, then looks that
    // count up in sampleNumbers.
    int sampleNumber = (int) (timeUs / getSampleDuration());
    int index = o000OO0O_2.OooO0o(sampleNumbers, sampleNumber, true, true);
    if (sampleNumbers[index] == sampleNumber) {
      return new o000OO_2.OooO00o_2(getSeekPoint(index));
    }
    o0000O_2 firstSeekPoint = getSeekPoint(index);
    int nextIndex = index + 1;
    // Pairs the entry with the following one when it exists, and otherwise returns the single
    // point.
    if (nextIndex < timestamps.length) {
      return new o000OO_2.OooO00o_2(firstSeekPoint, getSeekPoint(nextIndex));
    }
    return new o000OO_2.OooO00o_2(firstSeekPoint);
  }

  public void advance() {
    currentIndex++;
  }

  public void addSample(long timestamp) {
    if (size == sampleNumbers.length) {
      // Both arrays grow by half together, from 512 to 768 to 1152, so one index keeps them
      // paired.
      timestamps = Arrays.copyOf(timestamps, timestamps.length * 3 / 2);
      sampleNumbers = Arrays.copyOf(sampleNumbers, sampleNumbers.length * 3 / 2);
    }
    timestamps[size] = timestamp;
    sampleNumbers[size] = sampleNumber;
    size++;
  }

  public void trimToSize() {
    timestamps = Arrays.copyOf(timestamps, size);
    sampleNumbers = Arrays.copyOf(sampleNumbers, size);
  }

  public long getCurrentTime() {
    return samplesToTime(currentIndex);
  }

  public final long samplesToTime(int samples) {
    // Multiplying before dividing keeps precision: 3 samples with totalDuration 10,000,000 and
    // timescale 250 give 120,000.
    return  (samples * totalDuration) / timescale;
  }

  public long getSampleDuration() {
    return samplesToTime(1);
  }

  public final o0000O_2 getSeekPoint(int index) {
    return new o0000O_2(sampleNumbers[index] * getSampleDuration(), timestamps[index]);
  }

  public boolean matchesFlags(int flags) {
    return keyframeFlags == flags || otherFlags == flags;
  }

  public void incrementSample() {
    sampleNumber++;
  }

  public boolean isSyncSample() {
    // Arrays.binarySearch needs sampleNumbers sorted; this holds because sampleNumber only ever
    // increases.
    return Arrays.binarySearch(sampleNumbers, currentIndex) >= 0;
  }

  public void setSampleSize(int size) {
    sampleSize = size;
    remaining = size;
  }

  public boolean readSample(o00oO0o_2 input) throws IOException {
    // Subtracts the count returned by output.OooO0Oo, so a sample can take several calls to
    // finish.
    remaining -= output.OooO0Oo(input, remaining, false);
    boolean eof = remaining == 0;
    if (eof) {
      // A zero-size sample emits nothing but still advances currentIndex.
      if (sampleSize > 0) {
        output.OooO00o(getCurrentTime(), isSyncSample() ? 1 : 0, sampleSize, 0, null);
      }
      advance();
    }
    return eof;
  }

  public void seekTo(long timeUs) {
    // With no indexed entries, seeking restarts from the first sample.
    if (size == 0) {
      currentIndex = 0;
      return;
    }
    int index = o000OO0O_2.OooO0oO(timestamps, timeUs, true, true);
    currentIndex = sampleNumbers[index];
  }
}
