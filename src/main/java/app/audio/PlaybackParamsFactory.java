/*
 * Returns a new, default-constructed android.media.PlaybackParams object on every call.
 */
package app.audio;

public final class PlaybackParamsFactory {
  public static android.media.PlaybackParams createPlaybackParams() {
    return new android.media.PlaybackParams();
  }
}
