/*
 * Reports a block only when the same stack shows up in enough consecutive samples, then takes each
 * reported sample out of the caller's list. The analyze window is 1.5 times the block threshold,
 * samples are taken every 0.2 of the window, and the first sample comes after two intervals.
 */
package com.lanlatix.frame.apm.plugins.uiblock;

import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 多次检测的卡顿检测，检测间隔为分析阈值的0.2倍，重复次数阈值采用卡顿阈值除以检测间隔
 */
public class RepeatedBlockFilter extends AbstractStackSampler {

  public final List<BlockStat> reportedStats = new ArrayList<>();

  public RepeatedBlockFilter(Looper mainLooper, @NonNull AnalyzeConfig analyzeConfig, int blockThreshold) {
    super(mainLooper, analyzeConfig, blockThreshold);
  }

  @Override
  public int getAnalyzeThreshold() {
    return (int) (getBlockType() * 1.5F);
  }

  @Override
  public int getInitialDelay() {
    return getSampleInterval() * 2;
  }

  @Override
  public int getSampleInterval() {
    return (int) (getAnalyzeThreshold() * 0.2F);
  }

  @Override
  public void analyzeSamples(final ArrayList<BlockStat> samples) {
    // Integer division: a 1000 ms threshold gives a 300 ms interval, so a run needs at least 3
    // consecutive samples.
    int repeatedThreshold = getBlockType() / getSampleInterval();
    reportedStats.clear();
    String lastStack = null;
    int repeatCount = 0;
    long lastTimeStamp = 0;
    BlockStat lastStat = null;

    for (BlockStat stat : samples) {
      String stackKey = getStackKey(stat.stackTraceElements);
      if (!stackKey.equals(lastStack)) {
        // 统计重复堆栈的耗时
        if (repeatCount >= repeatedThreshold && lastStat != null) {
          lastStat.blockTime = lastStat.recordTime - lastTimeStamp;
          onBlockDetected(lastStat);
          // 记录有重复堆栈的耗时记录，即无效记录。后续将从原始记录中移除
          reportedStats.add(lastStat);
        }
        // 记录更新
        lastTimeStamp = lastTimeStamp == 0 ? stat.recordTime - getInitialDelay() : stat.recordTime - getSampleInterval();
        lastStack = stackKey;
        repeatCount = 1;
      } else {
        // 重复次数增加
        repeatCount++;
      }
      lastStat = stat;
    }

    // 统计重复堆栈的耗时
    if (repeatCount >= repeatedThreshold && lastStat != null) {
      lastStat.blockTime = lastStat.recordTime - lastTimeStamp;
      onBlockDetected(lastStat);
      // 记录有重复堆栈的耗时记录，即无效记录
      reportedStats.add(lastStat);
    }

    // 从原始记录中移除无效记录（含重复堆栈）
    if (!reportedStats.isEmpty()) {
      Iterator<BlockStat> iterator = samples.iterator();
      while (iterator.hasNext()) {
        BlockStat sample = iterator.next();
        // reportedStats was filled in sample order, so one pass that matches its head by identity
        // removes every reported entry.
        if (sample == reportedStats.get(0)) {
          iterator.remove();
          reportedStats.remove(0);
          if (reportedStats.isEmpty()) {
            break;
          }
        }
      }
    }
  }
}
