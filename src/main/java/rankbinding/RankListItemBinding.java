/*
 * Holds the five views of one rank row. inflate creates a row for a list and then calls bind. bind
 * alone serves a row that is already in a layout, such as the own-rank row that RankListBinding
 * wraps. Both paths end in the one constructor, which only stores the views it is given.
 */
package rankbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.frame.commonui.fresco.NetworkImageView;
import com.lanlatix.weparty.rank.R;

/**
 * Binding for rank_list_item: one row of a rank board (place, avatar, flag, name, score). The board's own-rank row is
 * the same layout.
 */
public final class RankListItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvRank;
    @NonNull
    public final NetworkImageView ivAvatar;
    @NonNull
    public final NetworkImageView ivNationalFlag;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvValue;

    private RankListItemBinding(@NonNull View rootView, @NonNull TextView tvRank, @NonNull NetworkImageView ivAvatar,
            @NonNull NetworkImageView ivNationalFlag, @NonNull TextView tvNickname, @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.tvRank = tvRank;
        this.ivAvatar = ivAvatar;
        this.ivNationalFlag = ivNationalFlag;
        this.tvNickname = tvNickname;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RankListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating unattached makes root the row itself rather than the parent, while the
        // parent's layout params still apply. addView attaches the row only when the caller asks
        // for it.
        View root = inflater.inflate(R.layout.rank_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RankListItemBinding bind(@NonNull View rootView) {
        // Each child is found by id under the given root. bind works on any view whose tree holds
        // tv_rank, iv_avatar, iv_national_flag, tv_nickname and tv_value, in whatever order they
        // appear.
        return new RankListItemBinding(rootView, rootView.findViewById(R.id.tv_rank), rootView.findViewById(R.id.iv_avatar),
                rootView.findViewById(R.id.iv_national_flag), rootView.findViewById(R.id.tv_nickname),
                rootView.findViewById(R.id.tv_value));
    }
}
