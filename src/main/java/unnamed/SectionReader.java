package unnamed;

public final class SectionReader implements TsPayloadReader {

    public final SectionPayloadReader payloadReader;
    public final BitSource sectionBuffer;

    public boolean waitingForStart;
    public boolean sectionSyntax;
    public int bytesRead;
    public int sectionLength;

    public SectionReader(SectionPayloadReader payloadReader) {
        this.payloadReader = payloadReader;
        // The buffer starts at 32 bytes and grows once a section's header announces a larger
        // length.
        sectionBuffer = new BitSource(32);
    }

    @Override
    public void init(
            TimestampAdjuster timestampAdjuster,
            ExtractorOutput extractorOutput,
            TsPayloadReader.TrackIdGenerator idGenerator) {
        payloadReader.init(timestampAdjuster, extractorOutput, idGenerator);
        waitingForStart = true;
    }

    @Override
    public void seek() {
        waitingForStart = true;
    }

    @Override
    public void consume(BitSource data, int flags) {
        // Bit 1 of flags carries the payload unit start indicator. Only when it is set does the
        // packet begin with a pointer field.
        boolean payloadUnitStartIndicator = (flags & 1) != 0;
        int sectionBytesRead;
        int totalBytesRead;

        if (payloadUnitStartIndicator) {
            int pointerField = data.readUnsignedByte();
            int dataPosition = data.getPosition() + pointerField;
            // Skip remaining data in the previous section.
            sectionBytesRead = dataPosition;
        } else {
            // This -1 is never used as a position, because the seek below runs only when the
            // indicator is set.
            sectionBytesRead = -1;
        }

        if (waitingForStart) {
            if (!payloadUnitStartIndicator) {
                return;
            }
            // We're now in sync.
            waitingForStart = false;
            // This jumps over the tail of a section whose start was never seen.
            data.setPosition(sectionBytesRead);
            this.bytesRead = 0;
        }

        // One packet can hold the end of one section followed by the start of several more, so
        // this loop keeps going until the packet is used up.
        while (data.bytesLeft() > 0) {
            totalBytesRead = bytesRead;

            if (totalBytesRead < 3) {
                if (totalBytesRead == 0) {
                    int tableId = data.readUnsignedByte();
                    // We've read the table_id field, so rewind to read it again as part of the header.
                    data.setPosition(data.getPosition() - 1);
                    if (tableId == 0xFF) {
                        // This is a stuffing byte. There is no more section data in this packet.
                        waitingForStart = true;
                        return;
                    }
                }
                // Read as much of the header as we can.
                int bytesToRead = Math.min(data.bytesLeft(), 3 - bytesRead);
                data.readBytes(sectionBuffer.getData(), bytesRead, bytesToRead);
                bytesRead += bytesToRead;
                if (bytesRead == 3) {
                    // We've finished reading the header.
                    sectionBuffer.reset(3);
                    sectionBuffer.skipBytes(1); // table_id
                    int secondHeaderByte = sectionBuffer.readUnsignedByte();
                    int thirdHeaderByte = sectionBuffer.readUnsignedByte();
                    sectionSyntax = (secondHeaderByte & 0x80) != 0;
                    // The length includes the 3 header bytes. For example, header bytes 0xB0 0x11
                    // give a syntax flag of true and a length of 0x011 + 3 = 20.
                    sectionLength = (((secondHeaderByte & 0x0F) << 8) | thirdHeaderByte)
                            + 3;
                    // Expand the section buffer if necessary.
                    if (sectionBuffer.capacity() < sectionLength) {
                        byte[] bytes = sectionBuffer.getData();
                        // The cap of 4098 covers the largest 12-bit length (4095) plus the 3-byte
                        // header. Only the 3 header bytes exist so far, so only they are copied.
                        sectionBuffer.reset(Math.min(4098,
                                Math.max(sectionLength, bytes.length * 2)));
                        // Copy the current data into the new buffer.
                        System.arraycopy(bytes, 0, sectionBuffer.getData(), 0, 3);
                    }
                }
            } else {
                int bytesToRead = Math.min(data.bytesLeft(), sectionLength - bytesRead);
                data.readBytes(sectionBuffer.getData(), bytesRead, bytesToRead);
                bytesRead += bytesToRead;
                if (bytesRead == sectionLength) {
                    if (sectionSyntax) {
                        // Verify the CRC of the section.
                        if (MediaUtil.crc(sectionBuffer.getData(), 0, sectionLength, -1) != 0) {
                            // The CRC is invalid. Discard the section.
                            waitingForStart = true;
                            return;
                        }
                        // Exclude the CRC_32 field.
                        sectionBuffer.reset(sectionLength - 4);
                    } else {
                        sectionBuffer.reset(sectionLength);
                    }
                    payloadReader.consume(sectionBuffer);
                    // Resetting to 0 makes the next byte in this packet be read as the table_id of
                    // a new section.
                    bytesRead = 0;
                }
            }
        }
    }

}
