package io.loader;

import bytes.ByteBufferHolder;

import android.os.ParcelFileDescriptor;

import java.nio.ByteBuffer;

import rewind.BasicRewinder;
import rewind.Rewinder;
import rewind.RewinderFactory;

/**
 * Picks what build() returns by kind: 0 wraps a ByteBuffer, 1 wraps any object, and every other
 * value expects a ParcelFileDescriptor.
 */
public final class ModelLoaderFactory implements RewinderFactory {

    public final int kind;

    public ModelLoaderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Rewinder build(Object model) {
        switch (kind) {
            case 0:
                return new ByteBufferHolder((ByteBuffer)model, 4);

            case 1:
                return new BasicRewinder(1, model);
            default:
                return new BasicRewinder((ParcelFileDescriptor) model);
        }
    }

    /**
     * Kind 1 has no data class and throws here, so callers must not ask for it.
     */
    @Override
    public final Class getDataClass() {
        switch (kind) {
            case 0:
                return ByteBuffer.class;
            case 1:
                throw new UnsupportedOperationException("Not implemented");
            default:
                return ParcelFileDescriptor.class;
        }
    }

}
