/*
 * A Glide DataRewinder.Factory whose kind picks the rewinder. Kind 0 wraps a ByteBuffer, kind 1 a
 * BasicRewinder, and any other kind a ParcelFileDescriptor. getDataClass reports ByteBuffer for
 * kind 0 and ParcelFileDescriptor for kinds other than 0 and 1.
 */
package io.loader;

import com.bumptech.glide.load.resource.bytes.ByteBufferRewinder;

import android.os.ParcelFileDescriptor;

import java.nio.ByteBuffer;

import rewind.BasicRewinder;
import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

public final class ModelLoaderFactory implements DataRewinder.Factory {

    public final int kind;

    public ModelLoaderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final DataRewinder build(Object model) {
        // The model is cast without a check, so a model of the wrong type for this kind throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return new ByteBufferRewinder((ByteBuffer)model);

            case 1:
                return new BasicRewinder(1, model);
            default:
                return new ParcelFileDescriptorRewinder((ParcelFileDescriptor) model);
        }
    }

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
