/*
 * Parses an application information table section from a metadata buffer into playback metadata,
 * or yields null when the section's first byte is not the expected table identifier or no usable
 * application is found. decodeBuffer checks that identifier and wraps the backing array in a bit
 * reader. parseAppInfo then steps through the fixed header and walks each application's descriptor
 * loop. From one descriptor kind it takes a string and from another it takes a trailing string,
 * and it joins the two into one URI per application.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.common.base.Charsets;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Decodes metadata from its AIT container format.
 */
public final class AitMetadataDecoder extends BaseMetadataDecoder {

  /**
   * Table identifier (for Application Information Table (AIT)).
   */
  public static final int TABLE_ID_AIT = 0x74;

  private static final int TAG_APP_NAME = 0x15;
  private static final int TAG_APP_TRANSPORT = 0x03;
  private static final int TAG_TRANSPORT_PROTOCOL = 0x02;

  @Nullable
  @Override
  public Metadata decodeBuffer(MetadataInputBuffer input, ByteBuffer buffer) {
    if (buffer.get() != TABLE_ID_AIT) {
      return null;
    }

    // The reader starts at the array's first byte, not at the buffer's advanced position, so the
    // table identifier byte is read again by the first skip in parseAppInfo.
    ParsableBitArray byteReader = new ParsableBitArray(buffer.array(), buffer.limit());

    return parseAppInfo(byteReader);
  }

  @Nullable
  private static Metadata parseAppInfo(ParsableBitArray byteReader) {
    // The 12 skipped bits are the identifier byte plus four flag bits, which leaves the 12-bit
    // section length ending exactly on byte 3.
    byteReader.skipBits(12);
    int sectionLength = byteReader.readBits(12);
    // The last 4 bytes of the section are not part of the application loop.
    int sectionDataEnd = byteReader.getBytePosition() + sectionLength - 4;

    byteReader.skipBits(44);
    // The 12-bit length after the 44 skipped bits keeps the reader byte-aligned, because 12 + 12 +
    // 44 + 12 bits make 10 whole bytes, and it then skips that many bytes.
    byteReader.skipBytes(byteReader.readBits(12));
    // This 16-bit field is ignored, because the loop is bounded by sectionDataEnd instead.
    byteReader.skipBits(16);

    ArrayList<Metadata.Entry> appInfoTables = new ArrayList<>();
    while (byteReader.getBytePosition() < sectionDataEnd) {
      byteReader.skipBits(48);
      int controlCode = byteReader.readBits(8);

      byteReader.skipBits(4);
      // The loop end is the 12-bit length added to the position just after it is read, so the
      // descriptors of one application are bounded by its own length.
      int applicationDescriptorEnd = byteReader.readBits(12) + byteReader.getBytePosition();
      String protocolId = null;
      String dataUrl = null;
      while (byteReader.getBytePosition() < applicationDescriptorEnd) {
        int descriptorTag = byteReader.readBits(8);
        int descriptorLength = byteReader.readBits(8);
        int descriptorEnd = byteReader.getBytePosition() + descriptorLength;
        switch (descriptorTag) {
          case TAG_TRANSPORT_PROTOCOL:
            int transportProtocolId = byteReader.readBits(16);
            byteReader.skipBits(8);
            // The constant is compared with the 16-bit protocol value here, not with a descriptor
            // tag, and only this value reads any strings.
            if (transportProtocolId == TAG_APP_TRANSPORT) {
              while (byteReader.getBytePosition() < descriptorEnd) {
                // Each pass overwrites the variable, so when the descriptor holds several
                // length-prefixed entries, the last one is kept.
                protocolId = byteReader.readBytesAsString(byteReader.readBits(8), Charsets.US_ASCII);
                int urlExtensionCount = byteReader.readBits(8);
                for (int i = 0; i < urlExtensionCount; i++) {
                  byteReader.skipBytes(byteReader.readBits(8));
                }
              }
            }
            break;
          case TAG_APP_NAME:
            dataUrl = byteReader.readBytesAsString(descriptorLength, Charsets.US_ASCII);
            break;
        }
        // Jumping to descriptorEnd skips unknown tags and any unread bytes. A descriptor at byte
        // 40 with length 10 resumes at bit 400.
        byteReader.setPosition(descriptorEnd * Byte.SIZE);
      }
      byteReader.setPosition(applicationDescriptorEnd * Byte.SIZE);

      // Applications that lack either string add nothing, so a section with none of them returns
      // null below.
      if (protocolId != null && dataUrl != null) {
        String dataUri = protocolId + dataUrl;
        appInfoTables.add(new AppInfoTable(controlCode, dataUri));
      }
    }

    return appInfoTables.isEmpty() ? null : new Metadata(appInfoTables);
  }
}
