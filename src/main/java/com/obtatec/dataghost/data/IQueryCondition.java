/*
 * Empty marker type that declares no methods for implementers to provide.
 */
package com.obtatec.dataghost.data;

public interface IQueryCondition {

}
