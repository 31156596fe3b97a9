/*
 * Declares an empty class with no fields or methods.
 */
package com.obtatec.dataghost.ios.exchange;

public class IosReceiveImpl {

}
