package cn.talsatec.stream;

/**
 * One chunk of the recording: its bytes and its byte offset in the stream. All chunks of a stream
 * have the same length, so offset / length is the chunk's index. UploadRunnable sets the length of
 * the last chunk to -1 to mark the end.
 */
public class BinaryPatch {

    private final byte[] patch;
    private final int offset;
    private int length;

    public BinaryPatch(byte[] patch, int offset) {
        this.patch = patch;
        this.offset = offset;
        this.length = patch.length;
    }

    public byte[] getPatch() {
        return patch;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
