/*
 * Lays out tag views left to right, wraps to a new row when the width runs out, and reports which
 * tags are checked. setTagData rebuilds one TagView per CommentTag, in list order. onMeasure works
 * out each child's position and stores it in the child's LayoutParams, and onLayout then places
 * the children at those stored coordinates. Each child's index matches its tag's index in tagData,
 * and both onLayout and getAllCheckedTags depend on that.
 */
package com.app.jiaoji.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.comment.CommentTag;

import java.util.ArrayList;
import java.util.List;

public class TagsContainerView extends ViewGroup {

    private List<CommentTag> tagData;
    List<TagView> tagViews;
    private Context context;
    /**
     * Pixel gaps: each child's slot is widened by twice hSpace and heightened by twice vSpace, so
     * neighbouring tags sit 2*hSpace apart.
     */
    private int hSpace = 10;
    private int vSpace = 10;

    public TagsContainerView(Context context) {
        super(context);
        init(context);
    }

    public TagsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TagsContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

        // Only this constructor reads the spacing attributes, from styleable indices 0 and 1; the
        // other two constructors keep the 10 px defaults.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TagsContainerView, 0, 0);
        hSpace = arr.getDimensionPixelSize(0, hSpace);
        vSpace = arr.getDimensionPixelSize(1, vSpace);
        arr.recycle();
    }

    private void init(Context context) {
        this.context = context;
        tagViews = new ArrayList<TagView>();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the positions that onMeasure stored, since measuring runs before layout; with no
        // tag data, nothing is placed.
        if (tagData != null) {
            int size = tagData.size();
            for (int i = 0; i < size; i++) {
                View v = getChildAt(i);
                LayoutParams params = (LayoutParams) v.getLayoutParams();
                v.layout(params.x, params.y, params.x + v.getMeasuredWidth(), params.y + v.getMeasuredHeight());
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * Returning false for other types makes ViewGroup convert them through generateLayoutParams,
     * so the casts in onMeasure and onLayout hold.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int paddingX = hSpace;
        int paddingY = vSpace;
        int widthMax = 0;
        int viewWidth = 0, viewHeight = 0;
        int height = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            //防止有些View竟然不参与measure
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Example: with a width of 100, hSpace 10 and a child 30 wide, viewWidth is 50. The
            // first child ends at paddingX 60 with x 10. The second would reach 110, so it wraps:
            // paddingY grows by its viewHeight, widthMax becomes 60, and it also gets x 10.
            viewWidth = child.getMeasuredWidth() + hSpace * 2;
            viewHeight = child.getMeasuredHeight() + vSpace * 2;

            // Wrap to the next row when the child no longer fits
            if (paddingX + viewWidth > sizeWidth) {
                // The row moves down by the slot height of the child that wraps.
                paddingY += viewHeight;
                if (paddingX > widthMax) {
                    widthMax = paddingX;
                }
                paddingX = hSpace;
            }

            paddingX += viewWidth;

            //处理高度
            if (paddingY + viewHeight > height) {
                height = paddingY + viewHeight;
            }

            // x is the left edge of the slot just taken, and y is the current row top, which
            // starts at vSpace.
            LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
            params.x = paddingX - viewWidth;
            params.y = paddingY;
        }

        // The width is the end of the widest row, and resolveSize bounds both width and height by
        // the parent's specs.
        setMeasuredDimension(resolveSize(Math.max(paddingX, widthMax), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * onMeasure rewrites x and y on every pass; spacing comes from the first layout attribute
         * and defaults to 0.
         */
        public int spacing = -1;
        public int x = 0;
        public int y = 0;

        public LayoutParams(int width, int height) {
            super(width, height);
            spacing = 0;
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray arr = c.obtainStyledAttributes(attrs, R.styleable.TagsContainerView_Layout);
            spacing = arr.getDimensionPixelSize(0, 0);
            arr.recycle();
        }

        public LayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams layoutParams) {
            super(layoutParams);
        }
    }

    public List<CommentTag> getTagData() {
        return tagData;
    }

    /**
     * 如果list为空，清空所有tagview
     * @param list
     */
    private void createTagView(List<CommentTag> list) {
        // Old views are removed first so child indices restart at 0 and line up with the new list.
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TagView tagView = new TagView(context);
            tagView.setTagText(list.get(i).getTagContent());
            // Wrapping a plain ViewGroup.LayoutParams produces this class's type, which the casts
            // in onMeasure and onLayout require.
            LayoutParams params = new LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tagView.setLayoutParams(params);
            addView(tagView);
        }
    }

    public void setTagData(List<CommentTag> tagData) {
        this.tagData = tagData;
        createTagView(tagData);
    }

    /**
     * 返回所有被选中的Tag
     * @return
     */
    public List<CommentTag> getAllCheckedTags() {
        // Returns null, not an empty list, when there is no tag data; otherwise the result may be
        // empty and keeps the tag order.
        List<CommentTag> checkedList = null;
        if (tagData != null && tagData.size() > 0) {
            checkedList = new ArrayList<CommentTag>();
            int count = tagData.size();
            for (int i = 0; i < count; i++) {
                // Assumes child i is the TagView that createTagView built for tag i.
                TagView tagView = (TagView) getChildAt(i);
                if (tagView.isChecked()) {
                    checkedList.add(tagData.get(i));
                }
            }

        }
        return checkedList;
    }
}
