package app.parcel;

/**
 * Marker interface for an object that can be written to and read from a
 * {@code VersionedParcel}.
 */
public interface VersionedParcelable {
}
