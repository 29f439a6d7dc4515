package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.SparseArray;

/**
 * Stand-in for androidx ConstraintSet (see ConstraintLayout): keeps vertical biases by view id
 * and applies them to a ConstraintLayout.
 */
public class ConstraintSet {
    private final SparseArray<Float> verticalBias = new SparseArray<>();

    /** The stand-in's layouts hold no constraints of their own, so there is nothing to copy. */
    public void clone(Context context, int constraintLayoutId) {
        verticalBias.clear();
    }

    public void setVerticalBias(int viewId, float bias) {
        verticalBias.put(viewId, bias);
    }

    public void applyTo(ConstraintLayout constraintLayout) {
        for (int i = 0; i < verticalBias.size(); i++) {
            constraintLayout.verticalBias.put(verticalBias.keyAt(i), verticalBias.valueAt(i));
        }
        constraintLayout.requestLayout();
    }
}
