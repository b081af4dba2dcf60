/*
 * Holds one android.media.AudioDeviceInfo in a final field set by the constructor; requires API
 * 23.
 */
package app.audio;

import androidx.annotation.RequiresApi;

@RequiresApi(23)
public final class AudioDeviceInfoHolder {
  public final android.media.AudioDeviceInfo deviceInfo;

  public AudioDeviceInfoHolder(android.media.AudioDeviceInfo audiodeviceinfo) {
    deviceInfo = audiodeviceinfo;
  }
}
