package app.parcel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.versionedparcelable.VersionedParcelable;
import androidx.versionedparcelable.ParcelImpl;

/**
 * Utility class for {@link VersionedParcelable}.
 */
public class ParcelUtils {

    /**
     * Unwraps the {@link VersionedParcelable} held by a {@link ParcelImpl}.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static <T extends VersionedParcelable> T unwrapVersionedParcel(Parcelable p) {
        // Only a ParcelImpl carries a VersionedParcelable. Anything else, including null, throws.
        if (!(p instanceof ParcelImpl)) {
            throw new IllegalArgumentException("Invalid parcel");
        }
        // Unchecked cast to T; a mismatched T fails at the caller with ClassCastException.
        return ((ParcelImpl) p).getVersionedParcel();
    }

    /**
     * Returns a VersionedParcelable object from a bundle.
     */
    @SuppressWarnings("TypeParameterUnusedInFormals")
    @Nullable
    public static <T extends VersionedParcelable> T readVersionedParcel(@NonNull Bundle in,
                                                                        @NonNull String key) {
        try {
            // The value sits in its own Bundle under "a", as written by writeVersionedParcel.
            Bundle parcelBundle = in.getParcelable(key);
            if (parcelBundle == null) {
                return null;
            }
            // Lets the nested ParcelImpl be unmarshalled with this library's classes.
            parcelBundle.setClassLoader(ParcelUtils.class.getClassLoader());
            Parcelable p = parcelBundle.getParcelable("a");
            // An invalid parcel throws IllegalArgumentException, which the catch below turns into
            // null.
            return unwrapVersionedParcel(p);
        } catch (RuntimeException e) {
            // Retrieving a object from bundle can throw RuntimeException in some cases, ignore it.
            return null;
        }
    }

    /**
     * Adds a parcelable object into a bundle.
     */
    public static void writeVersionedParcel(@NonNull Bundle out, @NonNull String key,
                                            @Nullable VersionedParcelable p) {
        // A null value writes nothing, so reading the key back yields null.
        if (p == null) {
            return;
        }
        Bundle parcelBundle = new Bundle();
        // The key "a" must match readVersionedParcel.
        parcelBundle.putParcelable("a", toParcelable(p));
        out.putParcelable(key, parcelBundle);
    }

    /**
     * Wraps a {@link VersionedParcelable} in a {@link ParcelImpl}.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static Parcelable toParcelable(VersionedParcelable p) {
        return new ParcelImpl(p);
    }
}
