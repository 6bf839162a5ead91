/*
 * A ViewPager inflated from layout XML, with one untyped field, currentPageState, that the same
 * package can read and clear.
 */
package com.mivorio.dev733677.app834552;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
	/**
	 * The viewer clears it when a page is selected.
	 */
	Object currentPageState;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
