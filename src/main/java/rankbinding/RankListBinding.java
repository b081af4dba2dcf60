/*
 * Looks up the rank list screen's views in a root that is already inflated. bind builds the
 * binding, and the constructor wraps the podium and own-rank includes in their own bindings. Their
 * child views are then reached through layoutTopThree and layoutMyRank rather than directly.
 */
package rankbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.weparty.rank.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_rank_list: the podium (layout_top_three), the pull-to-refresh list of the other places and the
 * user's own row (layout_my_rank).
 */
public final class RankListBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RankTopThreeBinding layoutTopThree;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView rvRankList;
    @NonNull
    public final RankListItemBinding layoutMyRank;

    private RankListBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // The included podium is found by its include id, then RankTopThreeBinding.bind looks up
        // places 1 to 3 inside that subtree.
        this.layoutTopThree = RankTopThreeBinding.bind(rootView.findViewById(R.id.layout_top_three));
        this.refreshLayout = rootView.findViewById(R.id.refresh_layout);
        this.rvRankList = rootView.findViewById(R.id.rv_rank_list);
        // The own-rank row reuses the list row layout, so RankListItemBinding.bind finds the same
        // five child ids here as in any list row.
        this.layoutMyRank = RankListItemBinding.bind(rootView.findViewById(R.id.layout_my_rank));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RankListBinding bind(@NonNull View rootView) {
        return new RankListBinding(rootView);
    }
}
