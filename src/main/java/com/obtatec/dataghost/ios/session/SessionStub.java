/*
 * Declares an empty public class with no fields or methods.
 */
package com.obtatec.dataghost.ios.session;

public class SessionStub {
}
