/*
 * Binds room_mic_mode, a merge layout whose mode label is inflated straight into the caller's
 * parent, and that parent becomes the root of the binding. inflate attaches the children and then
 * binds against the parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.weparty.room.R;

/**
 * Binding for room_mic_mode, a merge layout: its views are added to the parent, which is the root.
 */
public final class RoomMicModeBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;

    @NonNull
    public final TextView tvMicMode;

    private RoomMicModeBinding(@NonNull ViewGroup rootView, @NonNull TextView tvMicMode) {
        this.rootView = rootView;
        this.tvMicMode = tvMicMode;
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomMicModeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.room_mic_mode, parent);
        return bind(parent);
    }

    /**
     * Takes a ViewGroup, not a View, and searches with findViewById, which also matches the root
     * itself.
     */
    @NonNull
    public static RoomMicModeBinding bind(@NonNull ViewGroup rootView) {
        View tvMicMode = rootView.findViewById(R.id.tv_mic_mode);
        // Fails both when the view is missing and when it is not a TextView; either way the
        // generic message names no id.
        if (!(tvMicMode instanceof TextView)) {
            throw new NullPointerException("Missing required view in room_mic_mode");
        }
        return new RoomMicModeBinding(rootView, (TextView) tvMicMode);
    }
}
