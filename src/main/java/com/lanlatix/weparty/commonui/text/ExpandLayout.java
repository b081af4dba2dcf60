/*
 * A layout that shows text cut to maxLines with "..." and an expand control (icon, text or both),
 * and that switches between the collapsed and full text when clicked. The constructor reads XML
 * attributes into fields and then inflates and styles the child views, so the attributes must be
 * read first. setContent stores the text, and once a width is known (from onMeasure or a one-shot
 * layout listener), updateLayout builds a StaticLayout to count lines. If the text is longer than
 * maxLines, ellipsizeText computes collapsedText and addTrailingNewline may extend fullContent.
 * collapse and expand then swap the shown text, icon and label.
 */
package com.lanlatix.weparty.commonui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatix.weparty.R;

/**
 * 可以展开的TextView。
 */
public class ExpandLayout extends RelativeLayout implements View.OnClickListener {

    public TextView contentView;
    public View inflatedView;

    public LinearLayout expandContainer;
    public ImageView expandIcon;
    public TextView expandTextView;
    /**
     * The text shown when expanded; addTrailingNewline may append one "\n" to it.
     */
    public String fullContent;

    public int maxLines = 2;
    public String collapseLessText;
    public int expandIconResId;
    public int collapseIconResId;
    public int contentTextSize;
    public int contentTextColor;
    public int expandTextSize;
    public int expandTextColor;
    public int expandStyle = 0;//0 文字+图标   1 图标   2 文字
    public boolean expanded = false;
    public String expandMoreText;
    /**
     * In pixels after readAttributes (15dp by default); it counts toward the reserved width only
     * for styles 0 and 1.
     */
    public int expandIconWidth = 15;
    /**
     * The width in pixels used to build the StaticLayout; it stays 0 until the first positive
     * measure or global layout.
     */
    public int contentWidth;
    /**
     * The truncated text with "..." shown when collapsed, or the whole content when it fits.
     */
    public CharSequence collapsedText;

    //展开文本和文本内容之间的距离
    public int spaceMargin = 20;

    //行间距
    public float lineSpacingExtra = 0;
    //行间距倍数
    public float lineSpacingMultiplier = 1;

    public Context context;

    /**
     * Zero, the default from readAttributes, is ignored and keeps the current color.
     */
    public void setContentTextColor(int color) {
        if (color != 0) {
            this.contentTextColor = color;
            contentView.setTextColor(color);
        }
    }

    public void setExpandTextColor(int color) {
        if (color != 0) {
            this.expandTextColor = color;
            expandTextView.setTextColor(color);
        }
    }

    public void setIsExpand(boolean expand) {
        this.expanded = expand;
    }

    public void setShrinkLines(int maxLines) {
        this.maxLines = maxLines;
    }

    /**
     * Zero is ignored. The image is swapped at once only when the current state shows this icon;
     * otherwise collapse or expand applies it later.
     */
    public void setCollapseLessIcon(int collapseIcon) {
        if (collapseIcon == 0) {
            return;
        }
        this.collapseIconResId = collapseIcon;
        if (expanded) {
            this.expandIcon.setImageResource(collapseIcon);
        }
    }

    public void setExpandMoreIcon(int expandIcon) {
        if (expandIcon == 0) {
            return;
        }
        this.expandIconResId = expandIcon;
        if (!expanded) {
            this.expandIcon.setImageResource(expandIcon);
        }
    }

    public void setContent(String content) {
        setContent(content, null);
    }

    /**
     * Empty content, or a call before the views are inflated, returns without changes. Until the
     * width is known, the text is shown limited to maxLines without "...". The listener removes
     * itself first, so the whole layout's measured width is captured and applied only once.
     */
    public void setContent(String content, ExpandCallback callback) {
        if (TextUtils.isEmpty(content) || inflatedView == null) {
            return;
        }
        this.fullContent = content;
        contentView.setMaxLines(maxLines);
        contentView.setText(content);
        if (contentWidth <= 0) {
            ViewTreeObserver observer = getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ExpandLayout.setContentWidth(ExpandLayout.this, getMeasuredWidth());
                    ExpandLayout.relayoutContent(ExpandLayout.this, ExpandLayout.getContentWidth(ExpandLayout.this));
                }
            });
        } else {
            relayout(contentWidth);
        }
    }

    public static int getContentWidth(ExpandLayout viewGroup) {
        return viewGroup.contentWidth;
    }

    public static void setContentWidth(ExpandLayout viewGroup, int contentWidth) {
        viewGroup.contentWidth = contentWidth;
    }

    public static void relayoutContent(ExpandLayout viewGroup, int width) {
        viewGroup.relayout(width);
    }

    /**
     * measure去获取宽度
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is captured once: after the first positive measured width, later measures skip
        // relayout, so contentWidth keeps its first value.
        if (contentWidth > 0) return;

        int measuredWidth = getMeasuredWidth();
        if (measuredWidth > 0) {
            contentWidth = measuredWidth;
            relayout(contentWidth);
        }
    }

    /**
     * 重新布局
     */
    public final void relayout(int contentWidth) {
        if (TextUtils.isEmpty(fullContent)) {
            return;
        }
        updateLayout(contentWidth);
    }

    /**
     * 更新布局
     * <p>
     * 判断当前文本应该显示在几行，如果大于maxLines则显示截断的内容和展开按钮，
     * 反之小于等于maxLines,则显示原来的内容，并隐藏展开按钮。
     */
    public final void updateLayout(int contentWidth) {
        //获取TextView的paint
        TextPaint textPaint = contentView.getPaint();
        //根据当前的宽度和TextPaint 去构建StaticLayout
        StaticLayout staticLayout = new StaticLayout(fullContent, textPaint,
                contentWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);//设置行间距,默认为1，
        // The StaticLayout uses the content view's paint and the same line spacing, so its line
        // count matches what contentView would show; for example, with maxLines 2, a text that
        // wraps to 5 lines takes the else branch.
        if (staticLayout.getLineCount() <= maxLines) {
            //总行数<=最大行数，隐藏展开按钮，并显示全部文本
            collapsedText = fullContent;
            // When the text fits, the control is hidden and the line limit is lifted so no
            // truncation can occur.
            expandContainer.setVisibility(GONE);
            contentView.setMaxLines(Integer.MAX_VALUE);
            contentView.setText(fullContent);
        } else {
            //设置点击监听器
            inflatedView.setOnClickListener(this);

            //行数超过了最大行数，显示文本+展开
            expandContainer.setVisibility(VISIBLE);
            //转换文本，加上"..."
            ellipsizeText(staticLayout, contentWidth);
            // This runs after ellipsizeText, so collapsedText is built from the content before any
            // "\n" is added. On a later relayout, the last line is the empty one after that "\n"
            // and measures 0, so another newline is added only if the reserved width alone exceeds
            // contentWidth.
            addTrailingNewline(staticLayout, contentWidth);

            //根据状态确定是收缩还是展开
            if (expanded) {
                // The current expanded state is kept across relayouts instead of being reset to
                // collapsed.
                expand();
            } else {
                collapse();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!expanded) {
            expand();
        } else {
            collapse();
        }
    }

    /**
     * The text is limited to maxLines and replaced with collapsedText; the icon changes only when
     * one is configured.
     */
    public void collapse() {
        setIsExpand(false);
        contentView.setMaxLines(maxLines);
        contentView.setText(collapsedText);
        expandTextView.setText(expandMoreText);
        if (expandIconResId != 0) {
            expandIcon.setImageResource(expandIconResId);
        }
    }

    public void expand() {
        setIsExpand(true);
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setText(fullContent);
        expandTextView.setText(collapseLessText);
        if (collapseIconResId != 0) {
            expandIcon.setImageResource(collapseIconResId);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 15dp at density
     * 2.75 gives 41.25 + 0.5 = 41.75, which becomes 41.
     */
    public final int dpToPx(Context context, float dpValue) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (dpValue * displayMetrics.density + 0.5f);
    }

    /**
     * Same rounding as dpToPx, but using scaledDensity so the result follows the user's font
     * scale.
     */
    public int spToPx(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }


    /**
     * 超过最大行数后，需要截断文本，以最后一行的内容长短决定要截断的文本，
     * 原则是最后一行末尾要显示...
     * 按超出的宽度比例去掉最后一行末尾的字，从而不会使文本溢出
     */
    public final void ellipsizeText(StaticLayout layout, int contentWidth) {
        if (layout == null) return;

        Paint paint = contentView.getPaint();
        // Line maxLines - 1 is the last visible line; it exists because the caller runs this only
        // when the line count exceeds maxLines, and readAttributes keeps maxLines at 1 or more.
        int start = layout.getLineStart(maxLines - 1);
        int end = layout.getLineEnd(maxLines - 1);

        // These clamps keep the substring range inside fullContent and stop start from passing
        // end.
        if (start < 0) start = 0;
        if (end > fullContent.length()) end = fullContent.length();
        if (start > end) start = end;

        String lastLine = fullContent.substring(start, end);
        float lastLineWidth = (lastLine != null) ? paint.measureText(lastLine) : 0f;

        // The last line must fit its own text, "...", the gap and the control's icon and text
        // widths.
        float requiredWidth = spaceMargin + paint.measureText("...") + getExpandLayoutReservedWidth() + lastLineWidth;

        float availableWidth = contentWidth;
        // 超了
        if (requiredWidth > availableWidth) {
            float overflow = requiredWidth - availableWidth;
            // 按宽度比例反推需要砍掉多少字符（start/end 类型是 int）
            if (lastLineWidth != 0) {
                int deleteCount = (int) ((overflow / lastLineWidth) * (end - start));
                end -= deleteCount;
            }
        }

        // If the cut ends at an explicit line break, that break is dropped so "..." stays on the
        // last visible line.
        collapsedText = stripTrailingNewline(fullContent.substring(0, end)) + "...";
    }

    /**
     * Removes at most one trailing "\n"; null input returns null.
     */
    public final String stripTrailingNewline(CharSequence text) {
        if (text == null) {
            return null;
        }
        String out = text.toString();
        if (out.endsWith("\n")) {
            out = out.substring(0, out.length() - 1);
        }
        return out;
    }


    /**
     * 就算没有展开的时候，也尽量让内容在新行展开收起
     */
    public final void addTrailingNewline(StaticLayout layout, int contentWidth) {
        if (layout == null) {
            return;
        }
        int lineCount = layout.getLineCount();
        if (lineCount < 1) {
            return;
        }

        int lastLineIndex = lineCount - 1;
        int start = layout.getLineStart(lastLineIndex);
        int end = layout.getLineEnd(lastLineIndex);

        if (start < 0) start = 0;
        if (end > fullContent.length()) end = fullContent.length();
        if (start > end) start = end;

        String lastLineText = fullContent.substring(start, end);
        Paint paint = contentView.getPaint();
        float maxDrawWidth = (lastLineText != null) ? paint.measureText(lastLineText) : 0f;

        float reserved = getExpandLayoutReservedWidth();
        // If the last line plus the control's reserved width would overflow, a newline pushes the
        // end of the expanded text onto its own line.
        if ((maxDrawWidth + reserved) > contentWidth) {
            fullContent = fullContent + "\n";
        }
    }

    /**
     * Style 0 reserves icon and text width, style 1 only the icon, and style 2 only the text (a
     * null expandMoreText measures as empty). Any other value reserves 0.
     */
    private float getExpandLayoutReservedWidth() {
        float iconW = (expandStyle == 1 || expandStyle == 0) ? expandIconWidth : 0f;
        float textW = (expandStyle == 2 || expandStyle == 0) ? expandTextView.getPaint().measureText(expandMoreText == null ? "" : expandMoreText) : 0f;
        return iconW + textW;
    }


    /**
     * 从attributes中读取参数
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExpandLayout);
        if (array != null) {
            // Text sizes default to 14sp, the icon width to 15dp and spaceMargin to 20dp, all
            // converted to pixels; colors default to 0, which the color setters ignore.
            maxLines = array.getInt(R.styleable.ExpandLayout_maxLines, 2);
            expandIconResId = array.getResourceId(R.styleable.ExpandLayout_expandIconResId, 0);
            collapseIconResId = array.getResourceId(R.styleable.ExpandLayout_collapseIconResId, 0);
            expandMoreText = array.getString(R.styleable.ExpandLayout_expandMoreText);
            collapseLessText = array.getString(R.styleable.ExpandLayout_collapseLessText);
            contentTextSize = array.getDimensionPixelSize(R.styleable.ExpandLayout_contentTextSize, spToPx(context, 14));
            contentTextColor = array.getColor(R.styleable.ExpandLayout_contentTextColor, 0);

            expandTextSize = array.getDimensionPixelSize(R.styleable.ExpandLayout_expandTextSize, spToPx(context, 14));
            expandTextColor = array.getColor(R.styleable.ExpandLayout_expandTextColor, 0);
            expandStyle = array.getInt(R.styleable.ExpandLayout_expandStyle, 0);
            //icon的width默认15dp
            expandIconWidth = array.getDimensionPixelSize(R.styleable.ExpandLayout_expandIconWidth, dpToPx(context, 15));

            //展开文本和文本内容之间的distance默认20dp
            spaceMargin = array.getDimensionPixelSize(R.styleable.ExpandLayout_spaceMargin, dpToPx(context, 20));
            // The extra line spacing is read as a pixel size, so it matches the units
            // setLineSpacing and StaticLayout expect.
            lineSpacingExtra = array.getDimensionPixelSize(R.styleable.ExpandLayout_lineSpacingExtra, 0);
            lineSpacingMultiplier = array.getFloat(R.styleable.ExpandLayout_lineSpacingMultiplier, 1);

            array.recycle();
        }

        // maxLines is kept at 1 or more so that maxLines - 1 is a valid line index in
        // ellipsizeText.
        if (maxLines < 1) {
            maxLines = 1;
        }
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        // When View.inflate is given a root, it returns that root, so inflatedView is this layout
        // and its click listener covers the whole view.
        inflatedView = inflate(context, R.layout.layout_expand, this);
        contentView = (TextView) findViewById(R.id.expand_content_tv);

        expandContainer = (LinearLayout) findViewById(R.id.expand_ll);
        expandIcon = (ImageView) findViewById(R.id.expand_iv);
        expandTextView = (TextView) findViewById(R.id.expand_tv);
        // The helper view is given the same text size and line spacing as the content view.
        helperTextView = (TextView) findViewById(R.id.expand_helper_tv);

        expandTextView.setText(expandMoreText);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        helperTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        expandTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, expandTextSize);

        contentView.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        helperTextView.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        expandTextView.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);

        setExpandMoreIcon(expandIconResId);
        setContentTextColor(contentTextColor);
        setExpandTextColor(expandTextColor);

        // The default branch covers style 0 and any unknown value, showing both the icon and the
        // text.
        switch (expandStyle) {
            default:
                //文字和图标
                expandIcon.setVisibility(VISIBLE);
                expandTextView.setVisibility(VISIBLE);
                break;
            case 1:
                //图标
                expandIcon.setVisibility(VISIBLE);
                expandTextView.setVisibility(GONE);
                break;
            case 2:
                //文字
                expandIcon.setVisibility(GONE);
                expandTextView.setVisibility(VISIBLE);
                break;
        }
    }

    public TextView helperTextView;

    public interface ExpandCallback {
    }

    /**
     * Returns 0 before the views exist; otherwise it returns the line count of whichever text is
     * currently shown.
     */
    public int getLineCount() {
        return contentView == null ? 0 : contentView.getLineCount();
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * readAttributes must run before initViews, because initViews applies the sizes, colors, icon
     * and style that readAttributes stored.
     */
    public ExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
        initViews();
    }

}
