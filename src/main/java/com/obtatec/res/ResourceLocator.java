/*
 * Contract for turning something into an integer resource id within a given context.
 */
package com.obtatec.res;

import android.content.Context;

public interface ResourceLocator {
    public int locate(Context context) throws ResourceNotFoundException;
}
