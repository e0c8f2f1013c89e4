// Stand-in for Okio's Buffer.
package buffer;

public abstract class Buffer {
    public long size;
}
