/*
 * Carries the optional settings for one playback request. Each setting sits in an OptionalValue: a
 * null field means the setting was not supplied, and hasValue() tells whether a supplied wrapper
 * holds a non-null value. getConfig falls back to one shared default config.
 */
package com.tencent.tcmediax.tceffectplayer.playback;

import com.tencent.tcmediax.tceffectplayer.api.ITCEffectPlayListener;
import com.tencent.tcmediax.tceffectplayer.api.TCEffectAnimView;
import com.tencent.tcmediax.tceffectplayer.api.TCEffectConfig;
import com.tencent.tcmediax.tceffectplayer.api.TCEffectPlayerConstant;
import com.tencent.tcmediax.tceffectplayer.api.mix.IFetchResource;
import com.tencent.tcmediax.tceffectplayer.api.plugin.OnResourceClickListener;

public class PlayerOptions {
    public OptionalValue<ITCEffectPlayListener> playListener;
    public OptionalValue<Integer> loopCount;
    public OptionalValue<Integer> loopCountOverride = null;
    public OptionalValue<Boolean> muted;
    public OptionalValue<Float> playbackRate;
    public OptionalValue<TCEffectPlayerConstant.VideoMode> videoMode;
    public OptionalValue<Integer> videoWidth;
    public OptionalValue<Long> duration;
    public OptionalValue<IFetchResource> fetchResource;
    public OptionalValue<OnResourceClickListener> resourceClickListener;
    public TCEffectAnimView animView;
    /**
     * Built once when the class loads and shared by every options object that has no config of its
     * own.
     */
    public static final TCEffectConfig defaultConfig = new TCEffectConfig.Builder().build();

    public TCEffectConfig getConfig() {
        return config == null ? defaultConfig : config;
    }

    public TCEffectConfig config;

    public static final class OptionalValue<T> {
        public T value;

        public OptionalValue(T value) {
            this.value = value;
        }

        /**
         * A wrapper holding null reports false, the same as an unset option.
         */
        public boolean hasValue() {
            return value != null;
        }
    }
}
