/*
 * Plays a video from a URI onto this SurfaceView through one MediaPlayer and offers
 * MediaController-style controls. Two state fields drive it: currentState is what the player has
 * reached, and targetState is what the caller last asked for. Opening needs both a URI and a live
 * surface, so setVideoURI and surfaceCreated each call openVideo, and whichever comes last builds
 * the player. A start or seekTo made before preparation ends is recorded and replayed by the
 * prepared and surface-changed callbacks, and surfaceDestroyed releases the player.
 */
package com.lanlatix.frame.effect.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.MediaController;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Map;

import app.log.ILogger;

public class WPVideoView extends SurfaceView implements MediaController.MediaPlayerControl {
    /**
     * Optional log sink; while it is null, logDebug and logError drop their messages.
     */
    public ILogger logger;
    // All the stuff we need for playing and showing a video
    public SurfaceHolder surfaceHolder = null;

    /**
     * Created in openVideo and set back to null by releaseResources or stopPlayback, so controls
     * check it, directly or through isInPlaybackState, before use.
     */
    public MediaPlayer mediaPlayer = null;

    /**
     * Zero means no session yet; the first session obtained is stored here and handed to every
     * later player.
     */
    public int audioSessionId;

    public int videoWidth = 0;

    public int videoHeight = 0;

    public int surfaceWidth;

    public int surfaceHeight;

    public MediaPlayer.OnCompletionListener onCompletionListener;

    public MediaPlayer.OnPreparedListener onPreparedListener;

    public MediaPlayer.OnErrorListener onErrorListener;

    public MediaPlayer.OnInfoListener onInfoListener;

    /**
     * Codes set in this class: -1 error, 0 idle, 1 preparing, 2 prepared, 3 started, 4 paused, 5
     * completed.
     */
    public int currentState = 0;

    /**
     * Uses the same codes; start() sets 3 even before preparation so the prepared and surface
     * callbacks know to begin playback.
     */
    public int targetState = 0;

    public int bufferPercentage;

    /**
     * Millisecond position asked for while the player was not playable; 0 means nothing is
     * pending.
     */
    public int seekWhenPrepared;

    public Uri videoUri;

    public Map<String, String> headers;

    public boolean mute = false;

    /**
     * Only gates adjustViewSize; openVideo sets the player's crop scaling mode either way.
     */
    public boolean scaleToFitWithCropping = false;

    /**
     * Keeps the surface buffer at the video's pixel size whenever the stream reports a new size; a
     * zero dimension leaves buffer and layout untouched.
     */
    public MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener =
            new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    try {
                        videoWidth = mp.getVideoWidth();
                        videoHeight = mp.getVideoHeight();
                    } catch (Exception e) {
                        logError("VideoView", "catch exception" + e.toString(), e);
                    }
                    if (videoWidth != 0 && videoHeight != 0) {
                        getHolder().setFixedSize(videoWidth, videoHeight);
                        requestLayout();
                    }
                }
            };

    public MediaPlayer.OnPreparedListener preparedListener =
            new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Set first so isInPlaybackState is true for the client listener and for the
                    // seekTo and start calls below.
                    currentState = 2;

                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(mediaPlayer);
                    }

                    try {
                        videoWidth = mp.getVideoWidth();
                        videoHeight = mp.getVideoHeight();
                    } catch (Exception e) {
                        logError("VideoView", "catch exception" + e.toString(), e);
                    }

                    // Check if we have a seek request, if so seek to that location
                    int seekToPosition = seekWhenPrepared; // could be from the saved instance
                    // seekTo during preparation only stored the position; now it reaches the
                    // player and clears the pending value.
                    if (seekToPosition != 0) {
                        seekTo(seekToPosition);
                    }

                    // With a known size, playback starts here only if the surface already has that
                    // exact size; otherwise surfaceChanged starts it once the fixed size takes
                    // effect.
                    if (videoWidth != 0 && videoHeight != 0) {

                        getHolder().setFixedSize(videoWidth, videoHeight);

                        // We got a valid video size. Now it's time to check if the surface view
                        // can hold that big size or not.
                        if (surfaceWidth == videoWidth && surfaceHeight == videoHeight) {
                            // Looks like we can hold it :-)
                            if (targetState == 3) {
                                start();
                            }
                        }

                        adjustViewSize();
                    } else {
                        // We weren't able to extract the size. Anyway let's try to play the video.
                        if (targetState == 3) {
                            // Without a size there is nothing to wait for, so a requested start
                            // runs at once.
                            start();
                        }
                    }
                }
            };

    public MediaPlayer.OnCompletionListener completionListener =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Setting both to 5 drops any earlier start request, so later surface changes
                    // do not restart playback.
                    currentState = 5;
                    targetState = 5;

                    if (onCompletionListener != null) {
                        onCompletionListener.onCompletion(mediaPlayer);
                    }
                }
            };

    public MediaPlayer.OnInfoListener infoListener =
            new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int arg1, int arg2) {
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(mp, arg1, arg2);
                    }

                    // Returns true whatever the client listener returns.
                    return true;
                }
            };

    public MediaPlayer.OnErrorListener errorListener =
            new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
                    logDebug("HelloVideoView", "Error: " + framework_err + "," + impl_err);

                    // Both go to -1 so isInPlaybackState fails and no pending start runs;
                    // returning true tells MediaPlayer the error was handled, so it does not go on
                    // to call the completion callback.
                    currentState = -1;
                    targetState = -1;

                    if (onErrorListener != null) {
                        onErrorListener.onError(mediaPlayer, framework_err, impl_err);
                    }

                    return true;
                }
            };

    public MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener =
            new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Reset to 0 each time openVideo builds a player.
                    bufferPercentage = percent;
                }
            };

    public WPVideoView(Context context) {
        this(context, null);
    }

    public WPVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WPVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The callback ties the player to the surface: opening on creation, release on
        // destruction.
        getHolder().addCallback(surfaceCallback);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        currentState = 0;
        targetState = 0;
    }

    /**
     * Grows the layout along one axis so the view takes the video's aspect ratio while still
     * covering its measured area, the overflow being cropped. Example: a 1920x1080 video in a
     * 1080x1920 view gives ratios 0.5625 and about 1.78; the video is relatively wider, so width
     * becomes 1920 / 0.5625 = 3413 and the view is laid out at 3413x1920.
     */
    public void adjustViewSize() {
        if (videoWidth != 0 && videoHeight != 0 && scaleToFitWithCropping) {
            // Get the measured size of this view
            float viewGroupWidth = this.getMeasuredWidth();
            float viewGroupHeight = this.getMeasuredHeight();

            // Return directly if its width or height is 0.
            if (viewGroupWidth == 0 || viewGroupHeight == 0)
                return;

            float widthHeightRatio = (float) videoHeight / videoWidth;
            float viewGroupRatio = viewGroupHeight / viewGroupWidth;

            // Equal ratios leave both dimensions as measured.
            if (widthHeightRatio > viewGroupRatio) {
                viewGroupHeight = (int) (widthHeightRatio * viewGroupWidth);
            } else if (widthHeightRatio < viewGroupRatio) {
                viewGroupWidth = (int) (viewGroupHeight / widthHeightRatio);
            }

            // Reassigning the params triggers a new layout pass with the enlarged size.
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            layoutParams.width = (int) viewGroupWidth;
            layoutParams.height = (int) viewGroupHeight;
            this.setLayoutParams(layoutParams);
        }
    }

    public SurfaceHolder.Callback surfaceCallback =
            new SurfaceHolder.Callback() {
                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
                    // Stored so onPrepared can tell whether the surface already matches the video.
                    surfaceWidth = w;
                    surfaceHeight = h;
                    boolean isValidState = (targetState == 3);
                    boolean hasValidSize = (videoWidth == w && videoHeight == h);

                    // Starts only when a player exists, start was requested and the surface has
                    // taken the video size; a pending seek is applied first.
                    if (mediaPlayer != null && isValidState && hasValidSize) {
                        if (seekWhenPrepared != 0) {
                            seekTo(seekWhenPrepared);
                        }

                        start();
                    }
                }

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    logDebug("HelloVideoView", "surfaceCreated");
                    // Stored before openVideo because openVideo returns early without a holder.
                    surfaceHolder = holder;
                    openVideo();
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // The player is released together with its target state, so a recreated
                    // surface reopens the video but waits for a new start().
                    logDebug("HelloVideoView", "surfaceDestroyed");
                    // after we return from this we can't use the surface any more
                    surfaceHolder = null;

                    // Release mediaPlayer resources and clear targetState
                    releaseResources(true);
                }
            };

    /**
     * Full volume is 1 on both channels; muting sets both to 0.
     */
    public final void applyMute(Boolean mute, @NonNull MediaPlayer mediaPlayer) {
        if (mute) {
            mediaPlayer.setVolume(0, 0);
        } else {
            mediaPlayer.setVolume(1, 1);
        }
    }

    public final void openVideo() {
        // Opening is deferred until the other input arrives, since setVideoURI and surfaceCreated
        // both call this method.
        if (videoUri == null || surfaceHolder == null) {

            return;
        }

        // Release mediaPlayer resources, but don't clear targetState
        releaseResources(false);
        // The earlier releaseResources(false) keeps targetState, so a start requested before
        // reopening still happens once the new player is prepared.
        try {
            mediaPlayer = new MediaPlayer();
            // Reusing the stored session keeps the same audio session across players.
            if (audioSessionId != 0) {
                mediaPlayer.setAudioSessionId(audioSessionId);
            } else {
                audioSessionId = mediaPlayer.getAudioSessionId();
            }
            // Applies the stored mute flag, since setMute may have run while no player existed.
            applyMute(mute, mediaPlayer);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
            bufferPercentage = 0;
            // headers may be null when the video was set through setVideoURI(Uri).
            mediaPlayer.setDataSource(getContext(), videoUri, headers);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            // Returns without waiting; preparedListener later moves the state from 1 to 2.
            mediaPlayer.prepareAsync();
            currentState = 1;

        } catch (IOException ex) {
            // Each failure marks both states as error and goes through errorListener, so the
            // client's error listener receives MEDIA_ERROR_UNKNOWN with extra 0.
            logError("HelloVideoView", "Unable to open content: " + videoUri, ex);
            currentState = -1;
            targetState = -1;
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalStateException ex) {
            logError("HelloVideoView", "Unable to open content: " + videoUri, ex);
            currentState = -1;
            targetState = -1;
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalArgumentException ex) {
            logError("HelloVideoView", "Unable to open content: " + videoUri, ex);
            currentState = -1;
            targetState = -1;
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    /**
     * Debug messages go to the logger's info level.
     */
    public void logDebug(String tag, String msg) {
        if (logger != null) logger.logI(tag, msg);
    }

    public void logError(String tag, String msg, Exception e) {
        if (logger != null) logger.logE(tag, msg, e);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        setVideoURI(uri, null);
    }

    /**
     * Stored for players opened later and applied at once to an existing one.
     */
    public void setMute(Boolean mute) {
        this.mute = mute;
        if (mediaPlayer != null) {
            applyMute(mute, mediaPlayer);
        }
    }

    public void setScaleToFitWithCroppingEnable(Boolean fitWithCropping) {
        scaleToFitWithCropping = fitWithCropping;
    }

    /**
     * Clears any pending seek from the previous video, then opens immediately if a surface exists;
     * otherwise surfaceCreated opens it.
     */
    public void setVideoURI(Uri uri, Map<String, String> headers) {
        videoUri = uri;
        this.headers = headers;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Stops before releasing and clears both states; does nothing when no player exists.
     */
    public void stopPlayback() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            targetState = 0;
        }
    }

    /**
     * Resets then releases; with false, targetState survives so a requested start carries over to
     * the next player.
     */
    public final void releaseResources(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            if (clearTargetState) {
            targetState = 0;
            }
        }
    }

    @Override
    public boolean canPause() {
        // Reports false; canSeekBackward and canSeekForward below do the same.
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getAudioSessionId() {
        // Allocates a session with a throwaway player and caches it; openVideo then assigns it to
        // the real player.
        if (audioSessionId == 0) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            audioSessionId = mediaPlayer.getAudioSessionId();
            mediaPlayer.release();
        }
        return audioSessionId;
    }

    @Override
    public int getBufferPercentage() {
        // Reports 0 when no player exists.
        if (mediaPlayer != null) {
            return bufferPercentage;
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 until the player is prepared; getDuration below returns -1 instead.
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (isInPlaybackState()) {
            return mediaPlayer.getDuration();
        }

        return -1;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public void pause() {
        // targetState becomes 4 even when not playable, so a pending start is not carried out by
        // later callbacks.
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                currentState = 4;
            }
        }
        targetState = 4;
    }

    @Override
    public void seekTo(int msec) {
        // Before preparation the position is only stored for onPrepared or surfaceChanged to
        // apply.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    @Override
    public void start() {
        // Before preparation only the request is recorded; onPrepared or surfaceChanged calls this
        // again.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
        targetState = 3;
    }

    /**
     * True for prepared, started, paused and completed, that is any state besides error, idle and
     * preparing, while a player exists.
     */
    public final boolean isInPlaybackState() {
        return (mediaPlayer != null &&
                currentState != -1 && // Error state
                currentState != 0 && // Idle state
                currentState != 1); // Preparing state
    }
}
