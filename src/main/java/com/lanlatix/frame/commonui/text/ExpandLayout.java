/*
 * A collapsible text block. It lays out the content with a StaticLayout at the view's width, and
 * if the text needs more than maxLines lines it shows an expand/collapse control that switches
 * between a truncated string ending in "..." and the full text on each click. Attributes are read
 * and child views are bound in the constructor. The width is taken once, either from the first
 * positive onMeasure or from a one-shot global-layout listener that setContent installs, and it is
 * kept in measuredWidth. The collapsed text is made by shortening the last visible line by the
 * share of its width that would overflow once the dots, spacing and control are added.
 */
package com.lanlatix.frame.commonui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.lanlatix.frame.commonui.R;

/**
 *  标题：展开全部布局
 */
public class ExpandLayout extends RelativeLayout implements View.OnClickListener {

    public Context context;
    /**
     * Full text; appendNewlineIfNeeded may add a trailing newline, and expand shows content with
     * it.
     */
    public String content;
    //收起时最大显示原内容的行数
    public int maxLines = 2;
    //展开更多文字
    public String expandMoreText;
    //收起更多文字
    public String collapseLessText;
    //展开时图标ID
    public int expandIconResId;
    //收起时图标ID
    public int collapseIconResId;
    //内容字体颜色
    public int contentTextColor;
    //内容字体大小
    public int contentTextSize;
    //“展开更多”字体颜色
    public int expandTextColor;
    //“展开更多”字体大小
    public int expandTextSize;
    //展开或收起按钮的布局样式
    public int expandStyle;
    //图标的大小(px)
    public int expandIconWidth;
    //间隙
    public int spaceMargin;
    //整个布局是否已经展开
    public boolean expanded = false;
    //收起时展示的文本
    public CharSequence collapsedText;
    //行间的额外空间
    public float lineSpacingExtra;
    //行间的倍数
    public float lineSpacingMultiplier;
    /**
     * View.inflate with a non-null root returns the root, so this is the ExpandLayout itself and
     * its click listener covers the whole block.
     */
    public View rootView;
    //文本
    public TextView contentView;
    //文本
    public TextView helperText;
    //展开或收起布局
    public LinearLayout expandContainer;
    //展开或收起图标
    public ImageView expandIcon;
    //展开或收起文本
    public TextView expandText;
    //回调监听
    public ExpandListener expandListener;
    //适配后的测量宽度
    public int measuredWidth;

    public ExpandLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These defaults are raw pixels; readAttributes then replaces them, using 15dp and 20dp
        // for the icon width and spacing when the attributes are absent.
        this.maxLines = 2;//收起时最大显示原内容的行数
        this.expanded = false;//设置整个布局是否要展开
        this.expandStyle = 0;//展开或收起按钮的位置
        this.expandIconWidth = 15;//图标的大小
        this.spaceMargin = 20;//文字与图标中间间隙
        this.lineSpacingExtra = 0;//行间的额外空间
        this.lineSpacingMultiplier = 1.0f;//行间的倍数
        this.context = context;
        // 读取自定义的属性
        readAttributes(context, attrs);
        // 初始化UI
        initViews();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandLayout);

        if (typedArray != null) {
            // Absent colours read as 0, which setContentTextColor and setExpandTextColor treat as
            // "keep the colour from the layout file".
            maxLines = typedArray.getInt(R.styleable.ExpandLayout_maxLines, 2);
            expandIconResId = typedArray.getResourceId(R.styleable.ExpandLayout_expandIconResId, 0);
            collapseIconResId = typedArray.getResourceId(R.styleable.ExpandLayout_collapseIconResId, 0);
            expandMoreText = typedArray.getString(R.styleable.ExpandLayout_expandMoreText);
            collapseLessText = typedArray.getString(R.styleable.ExpandLayout_collapseLessText);
            contentTextSize = typedArray.getDimensionPixelSize(R.styleable.ExpandLayout_contentTextSize, spToPx(context, 14));
            contentTextColor = typedArray.getColor(R.styleable.ExpandLayout_contentTextColor, 0);
            expandTextSize = typedArray.getDimensionPixelSize(R.styleable.ExpandLayout_expandTextSize, spToPx(context, 14));
            expandTextColor = typedArray.getColor(R.styleable.ExpandLayout_expandTextColor, 0);
            expandStyle = typedArray.getInt(R.styleable.ExpandLayout_expandStyle, 0);
            expandIconWidth = typedArray.getDimensionPixelSize(R.styleable.ExpandLayout_expandIconWidth, dpToPx(context, 15));
            spaceMargin = typedArray.getDimensionPixelSize(R.styleable.ExpandLayout_spaceMargin, dpToPx(context, 20));
            lineSpacingExtra = typedArray.getDimensionPixelSize(R.styleable.ExpandLayout_lineSpacingExtra, 0);
            lineSpacingMultiplier = typedArray.getFloat(R.styleable.ExpandLayout_lineSpacingMultiplier, 1.0f);
            typedArray.recycle();
        }
        // At least one line is needed because ellipsizeText reads line maxLines - 1.
        if (maxLines < 1) {
            maxLines = 1;
        }
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        rootView = inflate(context, R.layout.layout_expand, this);
        contentView = findViewById(R.id.expand_content_tv);
        expandContainer = findViewById(R.id.expand_ll);
        expandIcon = findViewById(R.id.expand_iv);
        expandText = findViewById(R.id.expand_tv);
        helperText = findViewById(R.id.expand_helper_tv);

        // The block starts collapsed, so the control begins with the expand wording.
        expandText.setText(expandMoreText);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        helperText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        expandText.setTextSize(TypedValue.COMPLEX_UNIT_PX, expandTextSize);
        contentView.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        helperText.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        expandText.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        // setExpandMoreIcon ignores 0, so without the attribute the icon from the inflated layout
        // stays.
        setExpandMoreIcon(expandIconResId);
        setContentTextColor(contentTextColor);
        setExpandTextColor(expandTextColor);

        // getExpandLayoutReservedWidth reserves space by the same codes: 1 counts the icon, 2
        // counts the text, 0 counts both.
        switch (expandStyle) {
            case 1://只显示图标
                expandIcon.setVisibility(VISIBLE);
                expandText.setVisibility(GONE);
                break;
            case 2://只显示文字
                expandIcon.setVisibility(GONE);
                expandText.setVisibility(VISIBLE);
                break;
            default://图标和文字都显示
                expandIcon.setVisibility(VISIBLE);
                expandText.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * onMeasure can call this before setContent, so an empty content is skipped.
     */
    public final void updateLayout(int width) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        layoutContent(width);
    }

    /**
     * 按给定宽度排版正文：行数不超过 maxLines 时直接全部展示，
     * 否则显示展开/收起按钮并计算收起时的文本
     */
    public final void layoutContent(int width) {
        TextPaint textPaint = contentView.getPaint();
        // Measured with the content view's own paint and line spacing, without extra padding, so
        // line breaks follow the visible text at this width.
        StaticLayout layout = new StaticLayout(content, textPaint, width,
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);

        // For example, with maxLines 2 a two-line text shows in full and the control stays hidden.
        if (layout.getLineCount() <= maxLines) {
            //最后会停留的折叠位置就是整个字段本来应该的位置
            collapsedText = content;
            expandContainer.setVisibility(GONE);
            contentView.setMaxLines(Integer.MAX_VALUE);
            contentView.setText(content);
        } else {//文本行数超过最大显示行数，折叠
            // The click listener is set only when the text is foldable.
            rootView.setOnClickListener(ExpandLayout.this);
            expandContainer.setVisibility(VISIBLE);
            //模拟带收起按钮的textView截断时的缩略处理
            ellipsizeText(layout, width);
            //模拟全文流动时，判断末行是否会侵占收起按钮的位置
            appendNewlineIfNeeded(layout, width);
            // The current expanded flag is kept, so a re-layout does not change the state the user
            // chose.
            if (expanded) {
                expand();
            } else {
                collapse();
            }
        }
    }

    /**
     * 收起布局，展示maxLines 行的内容
     */
    public void collapse() {
        setIsExpand(false);
        // The line cap also keeps the truncated text to maxLines if it still wraps one line
        // further.
        contentView.setMaxLines(maxLines);
        contentView.setText(collapsedText);
        expandText.setText(expandMoreText);
        if (expandIconResId != 0) expandIcon.setImageResource(expandIconResId);
    }

    /**
     * 展开布局，展示全部内容
     */
    public void expand() {
        setIsExpand(true);
        // Removes the cap so the whole content, including any newline added by
        // appendNewlineIfNeeded, is shown.
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setText(content);
        expandText.setText(collapseLessText);
        if (collapseIconResId != 0) expandIcon.setImageResource(collapseIconResId);
    }

    /**
     * 裁切放置好之后最后折叠的位置
     */
    public final void ellipsizeText(StaticLayout layout, int width) {
        if (null == layout) {
            return;
        }
        TextPaint paint = contentView.getPaint();
        int start, end;
        // Offsets of the last line shown when collapsed; layoutContent calls this only when the
        // layout has more than maxLines lines, so the index exists.
        start = layout.getLineStart(maxLines - 1);
        end = layout.getLineEnd(maxLines - 1);
        if (start < 0) {
            start = 0;
        }
        if (end > content.length()) {
            end = content.length();
        }
        if (start > end) {
            start = end;
        }
        String lastLine = content.substring(start, end);
        float lastLineWidth = 0.0f;
        if (lastLine != null) {
            lastLineWidth = paint.measureText(lastLine);
        }
        float threeDotsWidth = paint.measureText("...");

        // The width the last line would need with the spacing, the "..." and the control added.
        float contentWidth = spaceMargin + threeDotsWidth + getExpandLayoutReservedWidth() + lastLineWidth;

        if (contentWidth > width) {
            //宽度超出，计算要裁剪的长度
            float extraWidth = contentWidth - width;
            if (lastLineWidth != 0.0f) {
                // 裁剪的长度占全长的百分比
                float percentage = extraWidth / lastLineWidth * 1.0f;
                end -= (int) (percentage * (end - start));
            }
        }
        String finalCollapsedText = content.substring(0, end);
        // 首先去掉最后一个换行符
        finalCollapsedText = trimTrailingNewline(finalCollapsedText);
        collapsedText = finalCollapsedText + "...";
    }

    /**
     * 模拟全文流动时，判断末行是否会侵占收起按钮的位置，会则在末尾追加换行
     */
    public final void appendNewlineIfNeeded(StaticLayout layout, int width) {
        if (null == layout) {
            return;
        }
        int lineCount = layout.getLineCount();
        if (lineCount < 1) {
            return;
        }
        int lastLineIndex = lineCount - 1;
        int start, end;
        // Measures the last line of the full text, which is where the control ends up when
        // expanded. Unlike ellipsizeText, spaceMargin is not counted here.
        start = layout.getLineStart(lastLineIndex);
        end = layout.getLineEnd(lastLineIndex);
        if (start < 0) {
            start = 0;
        }
        if (end > content.length()) {
            end = content.length();
        }
        if (start > end) {
            start = end;
        }
        float collapsedLineWidth = 0.0f;
        String collapsedLine = content.substring(start, end);
        TextPaint paint = contentView.getPaint();
        if (collapsedLine != null) {
            collapsedLineWidth = paint.measureText(collapsedLine);
        }
        float reservedWidth = getExpandLayoutReservedWidth();
        float requiredWidth = collapsedLineWidth + reservedWidth;
        //判断末行是否会侵占收起按钮的位置
        float availableWidth = width;
        if (requiredWidth > availableWidth) {
            // This changes content itself, so a later updateLayout measures the text with this
            // newline included.
            content += "\n";
        }
    }
    //展开或收起按钮需要预留的宽度
    private float getExpandLayoutReservedWidth() {
        float reservedWidth = 0;
        if (expandStyle == 0 || expandStyle == 1) {
            reservedWidth += expandIconWidth;
        }
        if (expandStyle == 0 || expandStyle == 2) {
            String btnText = expandMoreText == null ? "" : expandMoreText;
            TextPaint paint = expandText.getPaint();
            float btnWidth = paint.measureText(btnText);
            reservedWidth += btnWidth;
        }
        return reservedWidth;
    }

    /**
     * 单位转化
     */
    public final int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 15dp at density 2.75 is 41.25, plus 0.5 gives 41.
        return (int) (dp * scale + 0.5f);
    }

    public int spToPx(Context context, float sp) {
        // scaledDensity includes the user's font scale, so sp sizes follow the system text-size
        // setting.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * 获取正文的行数,该方法必须在setText和setWidth之后才会有返回值
     */
    public int getLineCount() {
        if (contentView == null) return 0;
        return contentView.getLineCount();
    }

    /**
     * 去掉文本末尾的换行符
     *
     * @param text 输入的文本
     * @return 去掉换行符后的文本
     */
    public final String trimTrailingNewline(CharSequence text) {
        if (text == null) return null;
        String textStr = text.toString();
        if (textStr.endsWith("\n")) {
            textStr = textStr.substring(0, textStr.length() - 1);
        }
        return textStr;
    }

    /**
     * 适配：记录测量后的宽度
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Layout runs for the first positive width only; once measuredWidth is set, later size
        // changes do not trigger a re-layout here.
        if (measuredWidth <= 0 && getMeasuredWidth() > 0) {
            measuredWidth = getMeasuredWidth();
            updateLayout(measuredWidth);
        }
    }

    /**
     * ----------------------向外提供调用方法------------------------
     */
    public void setShrinkLines(int maxLines) {
        // Only stored; it takes effect the next time layoutContent or collapse runs.
        this.maxLines = maxLines;
    }

    public void setExpandMoreIcon(@DrawableRes int expandIcon) {
        if (expandIcon == 0) {
            return;
        }
        this.expandIconResId = expandIcon;
        // While expanded, the new icon is stored and collapse() shows it later.
        if (!expanded) {
            this.expandIcon.setImageResource(expandIcon);
        }
    }

    public void setCollapseLessIcon(@DrawableRes int collapseIcon) {
        if (collapseIcon == 0) {
            return;
        }
        this.collapseIconResId = collapseIcon;
        // While collapsed, the new icon is stored and expand() shows it later.
        if (expanded) {
            this.expandIcon.setImageResource(collapseIcon);
        }
    }

    /**
     * 设置正文文本
     *
     * @param content 正文
     */
    public void setContent(String content) {
        setContent(content, null);
    }

    /**
     * 设置正文文本，并监听展开收起
     *
     * @param content  原文本
     * @param listener 监听器
     */
    public void setContent(String content, @Nullable ExpandListener listener) {
        // An empty content is ignored and keeps the previous text; rootView is set by initViews in
        // the constructor.
        if (TextUtils.isEmpty(content) || rootView == null) return;
        this.content = content;
        this.expandListener = listener;
        // Shows the text capped at maxLines until a width is known and the real layout runs.
        contentView.setMaxLines(maxLines);
        contentView.setText(this.content);
        // If a width is already stored, the layout runs now; otherwise it waits for the next
        // layout pass.
        if (measuredWidth > 0) {
            updateLayout(measuredWidth);
        } else {
            // 监听布局大小的变化
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 移除监听器以避免重复调用
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // 获取 ExpandLayout 的宽度
                    measuredWidth = getMeasuredWidth();
                    // 在该位置进行处理
                    updateLayout(measuredWidth);
                }
            });
        }
    }

    /**
     * 设置是否展开
     */
    public void setIsExpand(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void onClick(View v) {
        // The view is updated first and the listener is notified afterwards, so callbacks see the
        // new state.
        if (!expanded) {
            expand();
            if (null != expandListener) expandListener.onExpand();
        } else {
            collapse();
            if (null != expandListener) expandListener.onCollapse();
        }
    }

    /**
     * 接口
     */
    public interface ExpandListener {
        void onExpand();

        void onCollapse();
    }

    /**
     * 设置正文字体颜色
     */
    public void setContentTextColor(@ColorInt int textColor) {
        // 0 means "unset" here, so the colour from the inflated layout stays.
        if (textColor == 0) {
            return;
        }
        this.contentTextColor = textColor;
        contentView.setTextColor(contentTextColor);
    }

    /**
     * 设置展开收起文字图标的颜色
     */
    public void setExpandTextColor(@ColorInt int textColor) {
        // 0 means "unset" here too, and the control's existing colour stays.
        if (textColor == 0) {
            return;
        }
        this.expandTextColor = textColor;
        expandText.setTextColor(expandTextColor);
    }

}
