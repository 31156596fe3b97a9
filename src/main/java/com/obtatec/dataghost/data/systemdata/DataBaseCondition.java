/*
 * Holds the parts of one content-provider query: a where clause, the arguments for its
 * placeholders, the columns to return and a sort order. The DAOs below accept it as a DataMarker.
 * Array fields are copied on the way in and on the way out, so a caller cannot change a stored
 * condition through its own array.
 */
package com.obtatec.dataghost.data.systemdata;

import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.IQueryCondition;

public class DataBaseCondition implements DataMarker, IQueryCondition {

    String selection;//类似 where 后面那串语句

    String[] selectionArgs;//取代selection语句中的？

    String[] projection;//要返回的列名
    
    /**
     * 排序
     */
    String sortOrder;
    
    public DataBaseCondition() {
        
    }
    
    /**
     * Returns a fresh copy, so edits to the result never reach this condition. A null projection
     * stays null.
     */
    public String[] getProjection() {
        if(projection == null)
            return null;
        else
            return projection.clone();
    }

    public void setProjection(String[] projection) throws CloneNotSupportedException {
        if(projection != null){
            this.projection = projection.clone();
        }else
            this.projection = null;
    }

    public String getSelection() {
        return selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    public String[] getSelectionArgs() {
        if(selectionArgs == null)
            return null;
        else
            return selectionArgs.clone();
    }

    /**
     * The values are copied here, so later writes to the caller's array do not change the query.
     */
    public void setSelectionArgs(String[] selectionArgs) throws CloneNotSupportedException {
        if(selectionArgs != null)
            this.selectionArgs = selectionArgs.clone();
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

}
