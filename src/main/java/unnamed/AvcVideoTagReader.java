package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.flv.TagPayloadReader;

/**
 * Parses AVC video tags.
 */
public final class AvcVideoTagReader extends TagPayloadReader {

  private static final int AVC_PACKET_TYPE_SEQUENCE_HEADER = 0;
  private static final int AVC_PACKET_TYPE_NALU = 1;

  private static final int VIDEO_CODEC_ID_AVC = 7;
  private static final int VIDEO_FRAME_KEYFRAME = 1;
  private static final int VIDEO_FRAME_VIDEO_INFO = 5;

  private final ParsableByteArray nalStartCode;
  private final ParsableByteArray nalLength;

  private int nalUnitLengthFieldLength;

  // State variables.
  private boolean hasOutputFormat;
  private boolean hasOutputKeyframe;
  private int previousTagFrameType;

  public AvcVideoTagReader(TrackOutput output) {
    super(output);
    nalStartCode = new ParsableByteArray(NalConstants.NAL_START_CODE);
    nalLength = new ParsableByteArray(4);
  }

    @Override
  public boolean parseHeader(ParsableByteArray data) throws UnsupportedFormatException {
    int header = data.readUnsignedByte();
    int frameType = (header >> 4) & 0x0F;
    int videoCodecId = (header & 0x0F);
    // CodecId(必须是7，表示AVC)
    if (videoCodecId != VIDEO_CODEC_ID_AVC) {
      throw new UnsupportedFormatException("Video format not supported: " + videoCodecId);
    }
    previousTagFrameType = frameType;

    return frameType != VIDEO_FRAME_VIDEO_INFO;
  }

    @Override
  public boolean parseTagPayload(ParsableByteArray data, long timeUs) throws ParserException {
    int packetType = data.readUnsignedByte();
    //cts (composition time) 占用24位
    int compositionTimeMs = data.readUnsignedInt24();
    timeUs += compositionTimeMs * 1000L;

    // Parse avcDecoderConfigurationRecord
    if (packetType == AVC_PACKET_TYPE_SEQUENCE_HEADER && !hasOutputFormat) {
      ParsableByteArray videoSequence = new ParsableByteArray(new byte[data.bytesLeft()]);
      data.readBytes(videoSequence.getData(), 0, data.bytesLeft());

      AvcConfig avcConfig = AvcConfig.parse(videoSequence);
      nalUnitLengthFieldLength = avcConfig.nalUnitLengthFieldLength;
       // Construct and output the format.
      Format format = new Format.Builder()
              .setSampleMimeType("video/avc")
              .setCodecs(avcConfig.codecs)
              .setWidth(avcConfig.width)
              .setHeight(avcConfig.height)
              .setPixelWidthHeightRatio(avcConfig.pixelWidthAspectRatio)
              .setInitializationData(avcConfig.initializationData)
              .build();
      output.format(format);
      hasOutputFormat = true;
      return false;
    } else if (packetType == AVC_PACKET_TYPE_NALU && hasOutputFormat) {
      boolean isKeyframe = this.previousTagFrameType == VIDEO_FRAME_KEYFRAME;
      if (!hasOutputKeyframe && !isKeyframe) {
        return false;
      }
      // Zero the top three bytes of the array that we'll use to parse nal unit lengths, in case
      // they're only 1 or 2 bytes long.
      byte[] nalLengthData = nalLength.getData();
      nalLengthData[0] = 0;
      nalLengthData[1] = 0;
      nalLengthData[2] = 0;
      int nalUnitLengthFieldLengthDiff = 4 - nalUnitLengthFieldLength; 

      // NAL units are length delimited; loop until we've written the sample to the track output,
      // replacing length delimiters with start codes as we encounter them.
      int bytesWritten = 0;
      while (data.bytesLeft() > 0) {
        // Read the NAL length so that we know where we find the next one.
        if (data.bytesLeft() < nalUnitLengthFieldLength) {
          throw new UnsupportedFormatException("Truncated NAL unit length field");
        }
        data.readBytes(nalLength.getData(), nalUnitLengthFieldLengthDiff, nalUnitLengthFieldLength);
        nalLength.setPosition(0);
        int nalLengthInt = nalLength.readUnsignedIntToInt();
        if (nalLengthInt > data.bytesLeft()) {
          throw new UnsupportedFormatException("Invalid NAL unit length: " + nalLengthInt);
        }

         // 写入 nalStartCode 到输出
         nalStartCode.setPosition(0);
         output.sampleData(nalStartCode, 4);
        bytesWritten += 4;

        // 写入 nalu的真实数据
        output.sampleData(data, nalLengthInt);
        bytesWritten += nalLengthInt;

      }

      // Write the corresponding sample metadata.
      output.sampleMetadata(timeUs, isKeyframe ? 1 : 0, bytesWritten,
          0 /* offset */, null);
      hasOutputKeyframe = true;
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void seek() {
    hasOutputKeyframe = false;
  }

}
