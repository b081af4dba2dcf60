/*
 * Gives the rank screen typed fields for activity_rank: a top background image, a top bar with
 * back, reward and date images and a spacer view, three tab strips and a pager. Unlike bindings
 * that search in bind, this one only casts the root in bind and lets the private constructor
 * resolve every id with findViewById. R is the rank module's resource class, so every id and the
 * layout come from that module.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.lanlatix.weparty.rank.R;

/** Binding for activity_rank: the rank screen (top bar with back, reward and date buttons; range, type and period tabs; the period pages). */
public final class ActivityRankBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivTopBg;
    @NonNull
    public final ConstraintLayout clTopBar;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivRankReward;
    @NonNull
    public final View spaceRankReward;
    @NonNull
    public final ImageView ivRankDate;
    @NonNull
    public final TabLayout topTabLayout;
    @NonNull
    public final TabLayout typeTabLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * findViewById searches rootView and every descendant and returns the first view with the id,
     * or null when none has it; each result is stored as returned.
     */
    private ActivityRankBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.ivTopBg = rootView.findViewById(R.id.iv_top_bg);
        this.clTopBar = rootView.findViewById(R.id.cl_top_bar);
        this.ivBack = rootView.findViewById(R.id.iv_back);
        this.ivRankReward = rootView.findViewById(R.id.iv_rank_reward);
        this.spaceRankReward = rootView.findViewById(R.id.space_rank_reward);
        this.ivRankDate = rootView.findViewById(R.id.iv_rank_date);
        this.topTabLayout = rootView.findViewById(R.id.top_tab_layout);
        this.typeTabLayout = rootView.findViewById(R.id.type_tab_layout);
        this.tabLayout = rootView.findViewById(R.id.tab_layout);
        this.viewPager = rootView.findViewById(R.id.view_pager);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps the return value as the layout root, which bind casts to
        // ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRankBinding bind(@NonNull View rootView) {
        // All lookups happen inside the constructor, so bind itself can fail only on the
        // ConstraintLayout cast.
        return new ActivityRankBinding((ConstraintLayout) rootView);
    }
}
