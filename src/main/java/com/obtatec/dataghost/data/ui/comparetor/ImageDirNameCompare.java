/*
 * Sorts a list of strings in place. Names found in the image_items string array come first, in
 * that array's order. All other names follow in natural String order. The array is read from the
 * app resources when the object is created.
 */
package com.obtatec.dataghost.data.ui.comparetor;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImageDirNameCompare implements ICompare {

    String[] names = DataGhostApp.getConext().getResources()
            .getStringArray(R.array.image_items);
    List<String> mNameList = new ArrayList<String>();

    @Override
    public void compare(Object list) {
        // The argument must be a List of String. Each call appends the whole array to mNameList
        // again, but indexOf returns the first match, so the ranking stays the same.
        List<String> mNames = (List<String>) list;
        for (int i = 0; i < names.length; i++) {
            mNameList.add(names[i]);
        }
        Collections.sort(mNames, comparator);
    }

    Comparator<String> comparator = new Comparator<String>() {

        @Override
        public int compare(String lhs, String rhs) {
            // With an array of A then B: comparing B with A gives 1, A with Z gives -1, Z with A
            // gives 1, and X with Y falls back to compareTo.
            int result = 0;
            if (mNameList.contains(lhs) && mNameList.contains(rhs)
                    && mNameList.indexOf(lhs) > mNameList.indexOf(rhs)) {
                result = 1;
            } else if (!mNameList.contains(lhs) && !mNameList.contains(rhs)) {
                result = lhs.compareTo(rhs);
            } else if (mNameList.contains(lhs) && mNameList.contains(rhs)) {
                result = mNameList.indexOf(lhs) > mNameList.indexOf(rhs) ? 1
                        : -1;
            } else if (mNameList.contains(lhs)) {
                result = -1;
            } else {
                result = 1;
            }
            return result;
        }
    };

}
