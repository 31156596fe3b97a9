package com.obtatec.dataghost.data.ui.comparetor;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.ui.sort.DefaultSorter;

public class CompareFactory {
	/**
	 * IMAGE sorts by the image_items resource order; every other type uses DefaultSorter. A
	 * null dataType throws NullPointerException at the switch.
	 */
	public static ICompare getCompare(DataType dataType) {
		ICompare compare = null;
		switch (dataType) {
       
        
        case IMAGE:
            compare = new ImageDirNameCompare();
            break;
        case MUSIC:
        case DOC:
        case VIDEO:
        	compare = new DefaultSorter();
        	break;	
        default:
        	compare = new DefaultSorter();
		
        }
		return compare;
	}
}
