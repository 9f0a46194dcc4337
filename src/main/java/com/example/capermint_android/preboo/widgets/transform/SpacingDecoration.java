/*
 * Applies the same offsets to every item: horizontal on the left and right, vertical on the top
 * and bottom.
 */
package com.example.capermint_android.preboo.widgets.transform;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView decoration that puts horizontal spacing left and right and vertical spacing above
 * and below each item, on the edges named by Edge.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * ALL is the only edge value, so getItemOffsets always sets offsets.
     */
    public enum Edge {
        ALL
    }

    private final int horizontal;
    private final int vertical;
    private final Edge edge;

    public SpacingDecoration(int horizontal, int vertical, Edge edge) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (edge == Edge.ALL) {
            // Each item gets its own offsets, so two neighbours end up 2 × horizontal apart (for
            // example 16 apart with horizontal 8), while items at the edge are only horizontal
            // from the parent.
            outRect.set(horizontal, vertical, horizontal, vertical);
        }
    }
}
