/*
 * Creates and holds typed references to the activity_video_select views: a CommonTopBar and a
 * RecyclerView. The constructor and root field are private, so instances come only from bind,
 * reached directly or through inflate, and the root is read only through getRoot. bind verifies
 * both children by id before constructing; a missing one causes an exception naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.widget.CommonTopBar;
import com.lanlatix.weparty.R;

/**
 * Binding for layout activity_video_select: the top bar and the grid of videos.
 */
public final class VideoSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CommonTopBar topBar;

    @NonNull
    public final RecyclerView videoRv;

    /**
     * Private, so every instance passes through bind's checks and never holds a null child.
     */
    private VideoSelectBinding(@NonNull ConstraintLayout rootView, @NonNull CommonTopBar topBar, @NonNull RecyclerView videoRv) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.videoRv = videoRv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root with no parent layout params; the caller must attach getRoot()
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred to the addView below, which dereferences parent, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_video_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoSelectBinding bind(@NonNull View rootView) {
        int id;
        // top_bar is searched before video_rv, and id keeps whichever lookup is current. A null
        // result breaks to the error path, so with both missing only top_bar is named.
        missingId: {
            id = R.id.top_bar;
            CommonTopBar topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.video_rv;
            RecyclerView videoRv = ViewBindings.findChildViewById(rootView, id);
            if (videoRv == null) {
                break missingId;
            }

            // The root's type is checked only by this cast, which throws ClassCastException for a
            // root that is not a ConstraintLayout.
            return new VideoSelectBinding((ConstraintLayout) rootView, topBar, videoRv);
        }
        // The resource name replaces the numeric id in the message, for example a name ending in
        // "id/video_rv" when only the list is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
