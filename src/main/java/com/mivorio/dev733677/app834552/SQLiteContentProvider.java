/*
 * Abstract ContentProvider base that keeps a per-thread inTransaction flag.
 */
package com.mivorio.dev733677.app834552;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<Boolean>();
}
