package com.obtatec.appupgrade.jar.logic;

/**
 * A request handed to one of the managers.
 */
public interface IRequest {
}
