/*
 * Insets every grid cell equally on all four sides, with the dp value turned into pixels once, in
 * the constructor.
 */
package com.mivorio.dev733677.app834552;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces the grid's cells by the given dp: half of it on each side of every cell.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
	private final int halfSpacing;

	public GridSpacingDecoration(Context context, float spacingDp) {
		// Halved after conversion and truncated to int: 4 dp at density 1 gives 2 px per side, so
		// neighbours sit 4 px apart, while 3 dp gives 1 px per side and a 2 px gap.
		halfSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
				context.getResources().getDisplayMetrics()) / 2);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}
