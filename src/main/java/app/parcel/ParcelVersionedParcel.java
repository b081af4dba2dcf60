/*
 * Reads and writes VersionedParcel fields on an Android Parcel. When writing, setOutputField
 * closes the previous field and writes a placeholder size and the field id, and closeField later
 * back-patches that size. When reading, readField walks these size-and-id headers between
 * startOffset and endOffset, leaving the parcel positioned at the matching field's data, and
 * createSubParcel bounds a nested reader to the current field. Primitive reads and writes go
 * straight to the Parcel, so values must be read in the same order they were written.
 */
package app.parcel;

import collection.ParcelCache;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.RestrictTo;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

/**
 * {@link VersionedParcel} for storing data to {@code android.os.Parcel}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ParcelVersionedParcel extends VersionedParcel {

    /**
     * Maps a field id to the parcel position of its size slot, so that closeField can patch it.
     */
    public final SparseIntArray fieldPositions = new SparseIntArray();
    public final Parcel parcel;
    public final int startOffset;
    public final int endOffset;
    public final String prefix;
    public int currentFieldId = -1;
    public int currentFieldTag = -1;

    /**
     * Position of the next header for readField; once a header is read it points past the end of
     * that field.
     */
    public int currentOffset;

    public ParcelVersionedParcel(Parcel p) {
        // Covers the parcel from its current position up to its data size, with fresh caches.
        this(p, p.dataPosition(), p.dataSize(), "",
                new ParcelCache<String, Method>(),
                new ParcelCache<String, Method>(),
                new ParcelCache<String, Class>());
    }

    public ParcelVersionedParcel(Parcel p, int offset, int end, String prefix,
            ParcelCache<String, Method> readCache,
            ParcelCache<String, Method> writeCache,
            ParcelCache<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        parcel = p;
        startOffset = offset;
        endOffset = end;
        currentOffset = startOffset;
        this.prefix = prefix;
    }

    @Override
    public boolean readBoolean() {
        return parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        int length = parcel.readInt();
        // A negative length is the null marker written by writeByteArray.
        if (length < 0) {
            return null;
        } else {
            byte[] bytes = new byte[length];
            parcel.readByteArray(bytes);
            return bytes;
        }
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public boolean readField(int fieldId) {
        while (currentOffset < endOffset) {
            if (currentFieldTag == fieldId) {
                return true;
            } else if (String.valueOf(currentFieldTag).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            // Jumps to the next header, reads its size and id, and advances currentOffset by the
            // size, which includes the 8 header bytes, so the parcel is left at the field's data.
            parcel.setDataPosition(currentOffset);
            int size = parcel.readInt();
            currentFieldTag = parcel.readInt();
            currentOffset += size;
        }
        return currentFieldTag == fieldId;
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void writeBoolean(boolean val) {
        parcel.writeInt(val ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] b) {
        if (b != null) {
            parcel.writeInt(b.length);
            parcel.writeByteArray(b);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, parcel, 0);
    }

    @Override
    public void writeInt(int i) {
        parcel.writeInt(i);
    }

    @Override
    public void writeParcelable(Parcelable p) {
        parcel.writeParcelable(p, 0);
    }

    @Override
    public void writeString(String s) {
        parcel.writeString(s);
    }

    @Override
    public void closeField() {
        if (currentFieldId >= 0) {
            int currentPos = parcel.dataPosition();
            int fieldPos = fieldPositions.get(currentFieldId);
            parcel.setDataPosition(fieldPos);
            // The stored size spans the header too: a field whose size slot is at 100 and whose
            // data ends at 112 records 12.
            parcel.writeInt(currentPos - fieldPos);
            parcel.setDataPosition(currentPos);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        // Starts at the current data position. The end is the current field's end once readField
        // has advanced currentOffset, otherwise the parent's end, and the caches are shared with
        // the parent.
        return new ParcelVersionedParcel(parcel,
                parcel.dataPosition(),
                currentOffset == startOffset ? endOffset : currentOffset,
                prefix + "  ",
                mReadCache,
                mWriteCache,
                mParcelizerCache);
    }

    @Override
    public void setOutputField(int fieldId) {
        closeField();
        currentFieldId = fieldId;
        fieldPositions.put(currentFieldId, parcel.dataPosition());
        // Save space for the field size (filled in later by closeField()).
        writeInt(0);
        writeInt(currentFieldId);
    }
}
