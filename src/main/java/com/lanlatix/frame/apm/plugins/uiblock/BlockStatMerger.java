/*
 * Merges main-thread stack samples into one block record per distinct stack and reports each
 * record. The timings come from the block threshold, and analyzeSamples changes the list passed
 * in: the first sample of each stack is taken out, and later repeats stay in it.
 */
package com.lanlatix.frame.apm.plugins.uiblock;

import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 堆栈采样结果合并
 */
public class BlockStatMerger extends AbstractStackSampler{

  /**
   * Scratch map that every analyzeSamples call clears and reuses, keyed by stack string; HashMap
   * order means the records are reported in no fixed order.
   */
  public final Map<String, BlockStat> statsByStack = new HashMap<>();

  public BlockStatMerger(Looper mainLooper, @NonNull AnalyzeConfig analyzeConfig, int blockThreshold) {
    super(mainLooper, analyzeConfig, blockThreshold);
  }

  @Override
  public int getAnalyzeThreshold() {
    return getBlockType();
  }

  @Override
  public int getInitialDelay() {
    // With a 1000 ms block threshold this gives 800 ms, which is also the interval between
    // samples.
    return (int) (getBlockType() * 0.8f);
  }

  @Override
  public int getSampleInterval() {
    return getInitialDelay();
  }

  @Override
  public void analyzeSamples(final ArrayList<BlockStat> samples) {
    int count = samples.size();

    if (count == 0) {
      return;
    }
    // A lone sample has no neighbour to measure against, so it is charged the full block
    // threshold.
    if (count == 1) {
      BlockStat stat = samples.get(0);
      stat.blockTime = getBlockType();
      onBlockDetected(stat);
      samples.remove(stat);
      return;
    }
    long lastSampleTime = 0;
    statsByStack.clear();
    Iterator<BlockStat> iterator = samples.iterator();
    while (iterator.hasNext()) {
      BlockStat stat = iterator.next();
      StackTraceElement[] currentStack = stat.stackTraceElements;
      stat.blockTime = stat.recordTime - lastSampleTime;
      String stackKey = getStackKey(currentStack);
      BlockStat cachedStat = statsByStack.get(stackKey);
      if (cachedStat == null) {
        lastSampleTime = lastSampleTime == 0 ? stat.recordTime - getInitialDelay() : stat.recordTime - getSampleInterval();
        stat.blockTime = stat.recordTime - lastSampleTime;
        statsByStack.put(stackKey, stat);
        iterator.remove();
      } else {
        // Stretches the first record of this stack up to this sample; for example, first at 10000
        // and a repeat at 10800 with an 800 ms interval give 1600 ms.
        cachedStat.blockTime = stat.recordTime - (cachedStat.recordTime - getSampleInterval());
        cachedStat.isANR = stat.isANR;
      }
    }
    // Notify detection for every stats merged by stacks.
    for (BlockStat sample : statsByStack.values()) {
      onBlockDetected(sample);
    }
  }

}
