/*
 * Gives every RecyclerView item the same margins, 2dp on the left and right and 4dp on the top and
 * bottom, read from dimension resources.
 */
package com.core.app.bitgarage.helper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.core.app.bitgarage.R;

public class MarginDecoration extends RecyclerView.ItemDecoration {
    private int margin_2dp;
    private int margin_4dp;

    /**
     * Resolves both dimensions to pixels once, so the density is applied at construction time.
     */
    public MarginDecoration(Context context) {

        margin_2dp = context.getResources().
                getDimensionPixelSize(R.dimen.dimen_2dp);
        margin_4dp = context.getResources().
                getDimensionPixelSize(R.dimen.dimen_4dp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets the same insets, so neighbours end up 4dp apart side by side and 8dp
        // apart vertically.
        outRect.set(margin_2dp, margin_4dp, margin_2dp, margin_4dp);
    }
}
