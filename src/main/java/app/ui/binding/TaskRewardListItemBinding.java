/*
 * Binds one reward row whose ConstraintLayout root holds an inner ConstraintLayout, a
 * NetworkImageView and a text view. inflate builds the row from its layout resource, adds it to
 * parent only on request, and calls bind. bind finds the three children in order and throws naming
 * the first missing ID, or casts the root and returns the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * 奖励列表
 */
public final class TaskRewardListItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A separate container from rootView. Because bind searches only beneath the root, clContent
     * can never be the root view itself.
     */
    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final NetworkImageView ivReward;

    @NonNull
    public final AppCompatTextView tvRewardDesc;

    public TaskRewardListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContent, @NonNull NetworkImageView ivReward,
            @NonNull AppCompatTextView tvRewardDesc) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.ivReward = ivReward;
        this.tvRewardDesc = tvRewardDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaskRewardListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout parameters come from parent while attachment stays under the caller's control
        // through attachToParent.
        View root = inflater.inflate(R.layout.room_task_layout_reward_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaskRewardListItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first miss. For example, a row missing only iv_reward leaves id at
        // R.id.iv_reward, and tv_reward_desc is never looked up.
        missingId: {
            id = R.id.cl_content;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.iv_reward;
            NetworkImageView ivReward = ViewBindings.findChildViewById(rootView, id);
            if (ivReward == null) {
                break missingId;
            }

            id = R.id.tv_reward_desc;
            AppCompatTextView tvRewardDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardDesc == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. The cast happens only after all three children
            // are found.
            return new TaskRewardListItemBinding((ConstraintLayout) rootView, clContent, ivReward,
                    tvRewardDesc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
