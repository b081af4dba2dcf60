/*
 * Carries one memory-leak event as a MonitorEvent titled Leak. toMap turns the leaked object's
 * name and, when present, its weak reference's string form into a map for reporting.
 */
package com.lanlatix.frame.apm.plugins.memory.memoryleak;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.frame.apm.core.base.MonitorEvent;

import java.util.HashMap;
import java.util.Map;

import app.melbetix.KeyedWeakReference;

import report.Reportable;

public class LeakStat extends MonitorEvent implements Reportable {

    public String leakObject;

    /**
     * Marked transient so Java serialization skips the reference; of the constructors, only the
     * KeyedWeakReference one sets it.
     */
    @Nullable
    public transient KeyedWeakReference leakRef;


    @Override
    public String getTitle() {
        return "Leak";
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("leak_object_name", leakObject);
        // When there is no reference, leak_ref is left out of the map rather than stored as null.
        if (leakRef != null) {
            map.put("leak_ref", leakRef.toString());
        }
        return map;
    }

    @NonNull
    @Override
    public String toString() {
        return "LeakStat{" +
                "leakObject='" + leakObject + '\'' +
                ", leakRef=" + leakRef +
                '}';
    }

    public LeakStat() {
    }

    public LeakStat(String leakObject) {
        this.leakObject = leakObject;
    }

    /**
     * Takes the leak name from the reference's name field, so a null reference throws
     * NullPointerException here.
     */
    public LeakStat(KeyedWeakReference reference) {
        this.leakObject = reference.name;
        this.leakRef = reference;
    }
}
