package com.obtatec.res;

/**
 * No resource of the given type and name exists in the app's package.
 */
public class ResourceNotFoundException extends RuntimeException {

    public ResourceNotFoundException(String type, String name) {
        super("resource not found: " + type + "/" + name);
    }
}
