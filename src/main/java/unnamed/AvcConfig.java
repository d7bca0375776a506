/*
 * Parses an H.264 AVC decoder configuration record (the avcC layout) into the NAL length-field
 * size, the parameter-set NAL units and, taken from the first SPS, the picture size, the pixel
 * aspect ratio and a codec string. parseAvcConfig reads the buffer strictly in order from its
 * current position, pulling each parameter set through readNalUnit. It then stores the results in
 * final fields through the private constructor. A buffer that runs out mid-read surfaces as
 * ParserException.
 */
package unnamed;

import com.google.android.exoplayer2.util.CodecSpecificDataUtil;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ParserException;

import java.util.ArrayList;
import java.util.List;

public final class AvcConfig {
  private AvcConfig(
      List<byte[]> initializationData,
      int nalUnitLengthFieldLength,
      int width,
      int height,
      float pixelWidthAspectRatio,
      @Nullable String codecs) {
    this.initializationData = initializationData;
    this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
    this.width = width;
    this.height = height;
    this.pixelWidthAspectRatio = pixelWidthAspectRatio;
    this.codecs = codecs;
  }

  public static AvcConfig parseAvcConfig(ParsableByteArray buffer) throws ParserException {
    try {
      // Skips configurationVersion, profile, profile compatibility and level, none of which are
      // kept.
      buffer.skipBytes(4);

      // The low two bits hold lengthSizeMinusOne, so a byte of 0xFF gives 3 + 1 = 4.
      int nalUnitLengthFieldLength = (buffer.readUnsignedByte() & 3) + 1;
      if (nalUnitLengthFieldLength == 3) {
        // A 3-byte length is refused; IllegalStateException is not caught below, so it escapes as
        // is rather than as ParserException.
        throw new IllegalStateException();
      }
      List<byte[]> initializationData = new ArrayList<>();
      // The low five bits give the SPS count (0xE1 gives 1), while the PPS count below uses the
      // full byte.
      int numSequenceParameterSets = buffer.readUnsignedByte() & 0x1F;
      for (int i = 0; i < numSequenceParameterSets; i++) {
        initializationData.add(readNalUnit(buffer));
      }
      int numPictureParameterSets = buffer.readUnsignedByte();
      for (int j = 0; j < numPictureParameterSets; j++) {
        initializationData.add(readNalUnit(buffer));
      }

      int width = -1;
      int height = -1;
      float pixelWidthAspectRatio = 1;
      String codecs = null;
      // With no SPS the defaults stay: width and height -1, ratio 1, codecs null. Otherwise index
      // 0 is the first SPS, because all SPS units are added before any PPS.
      if (numSequenceParameterSets > 0) {
        byte[] sps = initializationData.get(0);
        NalUnitUtil.SpsData spsData =
            NalUnitUtil.parseSpsNalUnit(initializationData.get(0), nalUnitLengthFieldLength, sps.length);
        width = spsData.width;
        height = spsData.height;
        pixelWidthAspectRatio = spsData.pixelWidthHeightRatio;
        codecs = CodecSpecificDataUtil.buildAvcCodecString(
            spsData.profileIdc, spsData.constraintsFlagsAndReservedZero2Bits, spsData.levelIdc);
      }

      return new AvcConfig(
          initializationData,
          nalUnitLengthFieldLength,
          width,
          height,
          pixelWidthAspectRatio,
          codecs);
    } catch (ArrayIndexOutOfBoundsException e) {
      // Truncated input shows up as ArrayIndexOutOfBoundsException from the byte reads and is
      // rewrapped here as a malformed-container error.
      throw ParserException.createForMalformedContainer("Error parsing AVC config", e);
    }
  }

  private static byte[] readNalUnit(ParsableByteArray buffer) {
    // Each unit is preceded by a 16-bit unsigned length, which caps it at 65535 bytes.
    int length = buffer.readUnsignedShort();
    int offset = buffer.getPosition();
    buffer.skipBytes(length);
    // buildNalUnit returns a copy of the unit with a start-code prefix, so the stored bytes differ
    // from the raw record.
    return CodecSpecificDataUtil.buildNalUnit(buffer.getData(), offset, length);
  }

  /**
   * SPS units first, then PPS units, in record order.
   */
  public final List<byte[]> initializationData;

  /**
   * 1, 2 or 4; the parser rejects 3.
   */
  public final int nalUnitLengthFieldLength;

  public final int width;

  public final int height;

  public final float pixelWidthAspectRatio;

  @Nullable public final String codecs;
}
