/*
 * Callback that passes an int item id to openPhoto.
 */
package com.mivorio.dev733677.app834552;

public interface PhotoClickListener {
	void openPhoto(int itemId);
}
