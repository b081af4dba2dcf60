/*
 * Looks up the podium views of a rank board inside an existing view. bind wraps the included
 * rank_top_three that RankListBinding finds. The constructor resolves one board-type icon plus six
 * views for each of places 1, 2 and 3. Callers fill a place through the fields whose name ends in
 * that place's number, since nothing here indexes the places.
 */
package rankbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.frame.commonui.fresco.NetworkImageView;
import com.lanlatix.weparty.rank.R;
import com.lanlatix.weparty.rank.ranklist.view.RankLiveMark;

/**
 * Binding for rank_top_three: the board's podium (places 1 to 3: avatar with its frame, flag, name, score, in-room
 * mark) and the board type's icon.
 */
public final class RankTopThreeBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    /**
     * This icon belongs to the whole podium rather than to any one place.
     */
    @NonNull
    public final ImageView ivRankType;
    /**
     * Fields ending in 1 belong to the first place, 2 to the second and 3 to the third. Each place
     * has the same six views: avatar, avatar frame, name, score, flag and live mark.
     */
    @NonNull
    public final NetworkImageView ivAvatar1;
    /**
     * The frame image drawn around the first place's avatar, kept apart from the avatar so each
     * can be set on its own.
     */
    @NonNull
    public final ImageView ivAvatarBg1;
    @NonNull
    public final TextView tvNickname1;
    @NonNull
    public final TextView tvValue1;
    @NonNull
    public final NetworkImageView ivNationalFlag1;
    /**
     * RankLiveMark is a custom view type; it is looked up here like the platform views.
     */
    @NonNull
    public final RankLiveMark liveMark1;
    @NonNull
    public final NetworkImageView ivAvatar2;
    @NonNull
    public final ImageView ivAvatarBg2;
    @NonNull
    public final TextView tvNickname2;
    @NonNull
    public final TextView tvValue2;
    @NonNull
    public final NetworkImageView ivNationalFlag2;
    @NonNull
    public final RankLiveMark liveMark2;
    @NonNull
    public final NetworkImageView ivAvatar3;
    @NonNull
    public final ImageView ivAvatarBg3;
    @NonNull
    public final TextView tvNickname3;
    @NonNull
    public final TextView tvValue3;
    @NonNull
    public final NetworkImageView ivNationalFlag3;
    @NonNull
    public final RankLiveMark liveMark3;

    private RankTopThreeBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Every lookup runs once, here, so later reads of the fields never search the view tree
        // again.
        this.ivRankType = rootView.findViewById(R.id.iv_rank_type);
        this.ivAvatar1 = rootView.findViewById(R.id.iv_avatar_1);
        this.ivAvatarBg1 = rootView.findViewById(R.id.iv_avatar_bg_1);
        this.tvNickname1 = rootView.findViewById(R.id.tv_nickname_1);
        this.tvValue1 = rootView.findViewById(R.id.tv_value_1);
        this.ivNationalFlag1 = rootView.findViewById(R.id.iv_national_flag_1);
        this.liveMark1 = rootView.findViewById(R.id.live_mark_1);
        this.ivAvatar2 = rootView.findViewById(R.id.iv_avatar_2);
        this.ivAvatarBg2 = rootView.findViewById(R.id.iv_avatar_bg_2);
        this.tvNickname2 = rootView.findViewById(R.id.tv_nickname_2);
        this.tvValue2 = rootView.findViewById(R.id.tv_value_2);
        this.ivNationalFlag2 = rootView.findViewById(R.id.iv_national_flag_2);
        this.liveMark2 = rootView.findViewById(R.id.live_mark_2);
        this.ivAvatar3 = rootView.findViewById(R.id.iv_avatar_3);
        this.ivAvatarBg3 = rootView.findViewById(R.id.iv_avatar_bg_3);
        this.tvNickname3 = rootView.findViewById(R.id.tv_nickname_3);
        this.tvValue3 = rootView.findViewById(R.id.tv_value_3);
        this.ivNationalFlag3 = rootView.findViewById(R.id.iv_national_flag_3);
        this.liveMark3 = rootView.findViewById(R.id.live_mark_3);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Takes a root already placed in a layout and inflates nothing itself, so the caller owns
     * where the podium view lives.
     */
    @NonNull
    public static RankTopThreeBinding bind(@NonNull View rootView) {
        return new RankTopThreeBinding(rootView);
    }
}
