/*
 * Lets a GIF decoder that takes a ByteBuffer accept an InputStream instead. handles claims a
 * stream only when animation is not disabled in the options and the header parsers report a GIF.
 * decode then reads the whole stream into memory and passes the wrapped bytes, with the requested
 * size and options, to the buffer decoder.
 */
package app.common;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class StreamGifDecoder implements ResourceDecoder {
    public final ResourceDecoder bufferDecoder;
    public final ArrayPool byteArrayPool;
    /**
     * The header parsers that ImageHeaderParserUtils consults to identify the stream, with
     * byteArrayPool lending them scratch buffers.
     */
    public final List parsers;

    public StreamGifDecoder(ArrayList parsers, ByteBufferGifDecoder bufferDecoder, ArrayPool byteArrayPool) {
        this.parsers = parsers;
        this.bufferDecoder = bufferDecoder;
        this.byteArrayPool = byteArrayPool;
    }

    @Override // Decoder
    public final Resource decode(Object object, int width, int height, Options options) throws IOException {
        byte[] bytes;
        InputStream inputStream = (InputStream) object;
        // Copies the stream in 16 KiB chunks until read returns -1, so memory grows with the full
        // GIF size; an empty stream yields an empty array that is still passed on.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            bytes = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            bytes = null;
        }
        if (bytes == null) {
            return null;
        }
        return this.bufferDecoder.decode(ByteBuffer.wrap(bytes), width, height, options);
    }

    @Override // Decoder
    public final boolean handles(Object object, Options options) throws IOException {
        InputStream inputStream = (InputStream) object;
        // A disableAnimation option set to true turns this decoder down before the stream header
        // is read.
        if (((Boolean) options.get(GifOptions.disableAnimation)).booleanValue()) {
            return false;
        }
        List list = this.parsers;
        com.bumptech.glide.load.ImageHeaderParser.ImageType imageType = ImageHeaderParserUtils.getType(list, inputStream, this.byteArrayPool);
        // Only a GIF result claims the stream; any other type or an unknown header returns false.
        if (imageType == com.bumptech.glide.load.ImageHeaderParser.ImageType.GIF) {
            return true;
        }
        return false;
    }
}
