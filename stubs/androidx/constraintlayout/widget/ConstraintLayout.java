package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx ConstraintLayout (its resources can't be built by Debian's aapt; see the
 * README): each child takes the full width and is placed vertically by its vertical bias, 0 at
 * the top and 1 at the bottom (0.5, centred, until a ConstraintSet sets one).
 */
public class ConstraintLayout extends ViewGroup {
    final SparseArray<Float> verticalBias = new SparseArray<>();

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int height = child.getMeasuredHeight();
            int childTop = Math.round((bottom - top - height) * verticalBias.get(child.getId(), 0.5f));
            child.layout(0, childTop, right - left, childTop + height);
        }
    }
}
