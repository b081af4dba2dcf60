package app.audio;

import com.google.android.exoplayer2.util.Assertions;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.BaseAudioProcessor;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ChannelMappingAudioProcessor extends BaseAudioProcessor {

  public @Nullable int[] channelMap;
  public @Nullable int[] activeChannelMap;

  @Override
  public void onFlush() {
    // A new map applies only here, so a stream never changes mapping mid-buffer.
    activeChannelMap = channelMap;
  }

  @Override
  public void queueInput(ByteBuffer inputBuffer) {
    int[] channelMap = Assertions.checkNotNull(activeChannelMap);
    int position = inputBuffer.position();
    int limit = inputBuffer.limit();
    // For example, 12 bytes of 16-bit stereo at 4 bytes per frame gives 3 frames.
    int frameCount = (limit - position) / inputAudioFormat.bytesPerFrame;
    int outputSize = frameCount * outputAudioFormat.bytesPerFrame;
    ByteBuffer buffer = replaceOutputBuffer(outputSize);

    // Copy the mapped 16-bit samples of each input frame.
    while (position < limit) {
      for (int channelIndex : channelMap) {
        // Samples are two bytes, so channel 1 starts at byte 2 of its frame.
        buffer.putShort(inputBuffer.getShort(position + 2 * channelIndex));
      }
      position += inputAudioFormat.bytesPerFrame;
    }
    ((Buffer) inputBuffer).position(limit);
    ((Buffer) buffer).flip();
  }

  @Override
  public AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat pendingOutputAudioFormat)
      throws UnhandledAudioFormatException {
    @Nullable int[] channelMap = this.channelMap;
    if (channelMap == null) {
      // With no map, the processor stays inactive and passes input through.
      return AudioProcessor.AudioFormat.NOT_SET;
    }

    // Only 16-bit PCM input is supported.
    if (pendingOutputAudioFormat.encoding != 2) {
      throw new UnhandledAudioFormatException(pendingOutputAudioFormat);
    }

    // An identity map of the same width returns NOT_SET, leaving the processor inactive.
    boolean outputChannelsPresent = pendingOutputAudioFormat.channelCount != channelMap.length;
    for (int i = 0; i < channelMap.length; i++) {
      int channelIndex = channelMap[i];
      // Every mapped index must name an existing input channel.
      if (channelIndex >= pendingOutputAudioFormat.channelCount) {
        throw new UnhandledAudioFormatException(pendingOutputAudioFormat);
      }
      outputChannelsPresent |= (channelIndex != i);
    }

    return outputChannelsPresent
        ? new AudioProcessor.AudioFormat(pendingOutputAudioFormat.sampleRate, channelMap.length, 2)
        : AudioProcessor.AudioFormat.NOT_SET;
  }

  @Override
  public void onReset() {
    channelMap = null;
    activeChannelMap = null;
  }

  /**
   * Sets the channel mapping. It is checked on the next configure and takes effect on the next
   * flush.
   *
   * @param channelMap The mapping from input to output channel indices, or {@code null} to leave
   *     the input unchanged.
   */
  public void setChannelMap(@Nullable int[] channelMap) {
    this.channelMap = channelMap;
  }
}
