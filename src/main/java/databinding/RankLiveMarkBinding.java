package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.frame.commonui.fresco.NetworkImageView;
import com.lanlatix.weparty.rank.R;

/** Binding for rank_live_mark (a merge layout): the wave icon of a rank place whose user is in a room. */
public final class RankLiveMarkBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;
    @NonNull
    public final NetworkImageView vicon;

    private RankLiveMarkBinding(@NonNull ViewGroup rootView, @NonNull NetworkImageView vicon) {
        this.rootView = rootView;
        this.vicon = vicon;
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    /** The layout is a merge: its views always go into the parent. */
    @NonNull
    public static RankLiveMarkBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            boolean attachToParent) {
        inflater.inflate(R.layout.rank_live_mark, parent, true);
        return new RankLiveMarkBinding(parent, parent.findViewById(R.id.vicon));
    }
}
