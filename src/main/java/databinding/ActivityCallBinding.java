/*
 * Gives the one-to-one call screen typed access to its views: the background, top strip, report
 * button, call timer, two user panels, label and topic areas, gift and leave tips, four control
 * buttons and the gift effect view. inflate builds the activity_call tree without attaching it and
 * passes it to bind. bind resolves every view by id in a fixed order and stops at the first one
 * that is missing. The two user panels are include roots, each wrapped in its own
 * CallUserInfoBinding, so their inner views are reached through meUserInfo and friendUserInfo.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.fresco.NetworkImageView;
import com.lanlatix.frame.commonui.widget.tags.TagsLayout;
import com.lanlatix.frame.effect.view.EffectView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout activity_call: the one-to-one call screen (CallActivity).
 */
public final class ActivityCallBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final NetworkImageView bg;

    @NonNull
    public final View vTop;

    @NonNull
    public final ImageView reportBtn;

    @NonNull
    public final TextView callTimeTv;

    /**
     * This is a nested binding over the me_user_info include, and the panel's own views are
     * reached through it.
     */
    @NonNull
    public final CallUserInfoBinding meUserInfo;

    @NonNull
    public final CallUserInfoBinding friendUserInfo;

    @NonNull
    public final LinearLayout labelLayout;

    @NonNull
    public final TextView labelTitleTv;

    @NonNull
    public final TagsLayout tagsLayout;

    @NonNull
    public final LinearLayout topicLayout;

    @NonNull
    public final TextView topicTv;

    @NonNull
    public final TextView giftTipTv;

    @NonNull
    public final TextView leaveTipTv;

    @NonNull
    public final ImageView micBtn;

    @NonNull
    public final ImageView speakerBtn;

    @NonNull
    public final ImageView giftBtn;

    @NonNull
    public final ImageView endBtn;

    @NonNull
    public final EffectView giftEffectView;

    /**
     * The constructor is private, so instances come only from bind, which has already checked
     * every argument.
     */
    private ActivityCallBinding(@NonNull ConstraintLayout rootView, @NonNull NetworkImageView bg, @NonNull View vTop, @NonNull ImageView reportBtn, @NonNull TextView callTimeTv, @NonNull CallUserInfoBinding meUserInfo, @NonNull CallUserInfoBinding friendUserInfo, @NonNull LinearLayout labelLayout, @NonNull TextView labelTitleTv, @NonNull TagsLayout tagsLayout, @NonNull LinearLayout topicLayout, @NonNull TextView topicTv, @NonNull TextView giftTipTv, @NonNull TextView leaveTipTv, @NonNull ImageView micBtn, @NonNull ImageView speakerBtn, @NonNull ImageView giftBtn, @NonNull ImageView endBtn, @NonNull EffectView giftEffectView) {
        this.rootView = rootView;
        this.bg = bg;
        this.vTop = vTop;
        this.reportBtn = reportBtn;
        this.callTimeTv = callTimeTv;
        this.meUserInfo = meUserInfo;
        this.friendUserInfo = friendUserInfo;
        this.labelLayout = labelLayout;
        this.labelTitleTv = labelTitleTv;
        this.tagsLayout = tagsLayout;
        this.topicLayout = topicLayout;
        this.topicTv = topicTv;
        this.giftTipTv = giftTipTv;
        this.leaveTipTv = leaveTipTv;
        this.micBtn = micBtn;
        this.speakerBtn = speakerBtn;
        this.giftBtn = giftBtn;
        this.endBtn = endBtn;
        this.giftEffectView = giftEffectView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent set, the root is added to parent after inflation, so parent must not
        // be null in that case. Either way bind sees the full tree.
        View root = inflater.inflate(R.layout.activity_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallBinding bind(@NonNull View rootView) {
        // id is set before each lookup. When a lookup fails and the block is left, id still holds
        // the failing view's id for the message below.
        int id;
        missingId: {
            id = R.id.bg;
            NetworkImageView bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.v_top;
            // v_top is looked up as a plain View, so a widget of any type with that id passes the
            // check.
            View vTop = ViewBindings.findChildViewById(rootView, id);
            if (vTop == null) {
                break missingId;
            }

            id = R.id.report_btn;
            ImageView reportBtn = ViewBindings.findChildViewById(rootView, id);
            if (reportBtn == null) {
                break missingId;
            }

            id = R.id.call_time_tv;
            TextView callTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (callTimeTv == null) {
                break missingId;
            }

            id = R.id.me_user_info;
            // The include root is found first and only then bound, so a missing include is
            // reported under me_user_info itself.
            View meUserInfoView = ViewBindings.findChildViewById(rootView, id);
            if (meUserInfoView == null) {
                break missingId;
            }
            CallUserInfoBinding meUserInfo = CallUserInfoBinding.bind(meUserInfoView);

            id = R.id.friend_user_info;
            View friendUserInfoView = ViewBindings.findChildViewById(rootView, id);
            if (friendUserInfoView == null) {
                break missingId;
            }
            // The friend panel is bound the same way as the me panel and gets a second, separate
            // CallUserInfoBinding.
            CallUserInfoBinding friendUserInfo = CallUserInfoBinding.bind(friendUserInfoView);

            id = R.id.label_layout;
            LinearLayout labelLayout = ViewBindings.findChildViewById(rootView, id);
            if (labelLayout == null) {
                break missingId;
            }

            id = R.id.label_title_tv;
            TextView labelTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (labelTitleTv == null) {
                break missingId;
            }

            id = R.id.tags_layout;
            TagsLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }

            id = R.id.topic_layout;
            LinearLayout topicLayout = ViewBindings.findChildViewById(rootView, id);
            if (topicLayout == null) {
                break missingId;
            }

            id = R.id.topic_tv;
            TextView topicTv = ViewBindings.findChildViewById(rootView, id);
            if (topicTv == null) {
                break missingId;
            }

            id = R.id.gift_tip_tv;
            TextView giftTipTv = ViewBindings.findChildViewById(rootView, id);
            if (giftTipTv == null) {
                break missingId;
            }

            id = R.id.leave_tip_tv;
            TextView leaveTipTv = ViewBindings.findChildViewById(rootView, id);
            if (leaveTipTv == null) {
                break missingId;
            }

            // The four control buttons are checked in the order mic, speaker, gift, end. If
            // several are missing, only the first in that order is reported.
            id = R.id.mic_btn;
            ImageView micBtn = ViewBindings.findChildViewById(rootView, id);
            if (micBtn == null) {
                break missingId;
            }

            id = R.id.speaker_btn;
            ImageView speakerBtn = ViewBindings.findChildViewById(rootView, id);
            if (speakerBtn == null) {
                break missingId;
            }

            id = R.id.gift_btn;
            ImageView giftBtn = ViewBindings.findChildViewById(rootView, id);
            if (giftBtn == null) {
                break missingId;
            }

            id = R.id.end_btn;
            ImageView endBtn = ViewBindings.findChildViewById(rootView, id);
            if (endBtn == null) {
                break missingId;
            }

            id = R.id.gift_effect_view;
            EffectView giftEffectView = ViewBindings.findChildViewById(rootView, id);
            if (giftEffectView == null) {
                break missingId;
            }

            // This line is reached only when all eighteen lookups succeed. The root is cast to
            // ConstraintLayout, which throws ClassCastException if the layout's root is another
            // type.
            return new ActivityCallBinding((ConstraintLayout) rootView, bg, vTop, reportBtn, callTimeTv, meUserInfo, friendUserInfo, labelLayout, labelTitleTv, tagsLayout, topicLayout, topicTv, giftTipTv, leaveTipTv, micBtn, speakerBtn, giftBtn, endBtn, giftEffectView);
        }
        // getResourceName gives the failing id's full package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
