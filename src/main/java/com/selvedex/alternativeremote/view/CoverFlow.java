package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A horizontal cover flow: the item in the centre is the selected one, shown at full size and
 * opacity; the others shrink and fade with their distance from the centre. Scrolling, flinging,
 * selection and item clicks are those of Gallery (AdapterView listeners).
 */
@SuppressWarnings("deprecation")
public class CoverFlow extends Gallery {

    /**
     * Set by Gallery's constructor through setUnselectedAlpha, so it has no initializer here.
     */
    private float mUnselectedAlpha;
    private float mUnselectedScale = 1f;
    private float mScaleDownGravity = 0.5f;
    private int mActionDistance;

    public CoverFlow(Context context) {
        super(context);
    }

    public CoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverFlow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Opacity of an item one action distance or more away from the centre.
     */
    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        super.setUnselectedAlpha(unselectedAlpha);
        mUnselectedAlpha = unselectedAlpha;
        invalidate();
    }

    /**
     * Size, as a factor of the full size, of an item one action distance or more away from the
     * centre.
     */
    public void setUnselectedScale(float unselectedScale) {
        mUnselectedScale = unselectedScale;
        invalidate();
    }

    /**
     * Where an item shrinks towards, as a fraction of its height: 0 the top, 0.5 the middle, 1
     * the bottom.
     */
    public void setScaleDownGravity(float scaleDownGravity) {
        mScaleDownGravity = scaleDownGravity;
        invalidate();
    }

    /**
     * Distance in pixels from the centre over which an item goes from full size and opacity to
     * the unselected ones. With 0 only the selected item is full size.
     */
    public void setActionDistance(int actionDistance) {
        mActionDistance = actionDistance;
        invalidate();
    }

    /**
     * Moves the selection at once, without animation. The selection listener hears of it once
     * the new selection is laid out, and not at all while there are no items.
     */
    @Override
    public void setSelection(int position) {
        setSelection(position, false);
    }

    private int getCenterOfCoverFlow() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    }

    /**
     * 0 for an item in the centre, rising to 1 at the action distance and beyond.
     */
    private float getDistanceRatio(View child) {
        if (mActionDistance <= 0) {
            return child == getSelectedView() ? 0f : 1f;
        }
        final int childCenter = child.getLeft() + child.getWidth() / 2;
        final float distance = Math.abs(childCenter - getCenterOfCoverFlow());
        return Math.min(distance / mActionDistance, 1f);
    }

    private float getChildScale(View child) {
        return 1f - (1f - mUnselectedScale) * getDistanceRatio(child);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        final float ratio = getDistanceRatio(child);
        final float scale = 1f - (1f - mUnselectedScale) * ratio;

        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        t.setAlpha(1f - (1f - mUnselectedAlpha) * ratio);
        final Matrix matrix = t.getMatrix();
        matrix.setScale(scale, scale, child.getWidth() / 2f, child.getHeight() * mScaleDownGravity);
        return true;
    }

    /**
     * Finds the item drawn at (x, y). Items overlap with a negative spacing, so the shrunken size
     * is what counts, and the selected item, which is drawn on top, comes first.
     */
    @Override
    public int pointToPosition(int x, int y) {
        final View selected = getSelectedView();
        if (selected != null && isPointInItem(selected, x, y)) {
            return getSelectedItemPosition();
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child != selected && isPointInItem(child, x, y)) {
                return getFirstVisiblePosition() + i;
            }
        }
        return INVALID_POSITION;
    }

    private boolean isPointInItem(View child, int x, int y) {
        final float scale = getChildScale(child);
        if (scale <= 0f) {
            return false;
        }
        // The point in the child's own coordinates, with the shrinking undone.
        final float pivotX = child.getWidth() / 2f;
        final float pivotY = child.getHeight() * mScaleDownGravity;
        final float childX = (x - child.getLeft() - pivotX) / scale + pivotX;
        final float childY = (y - child.getTop() - pivotY) / scale + pivotY;
        return childX >= 0 && childX < child.getWidth() && childY >= 0 && childY < child.getHeight();
    }
}
