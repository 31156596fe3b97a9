package com.obtatec.dataghost.sdk.transfer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads the objects that the other phone sends. Only the classes the protocol carries are
 * resolved: java.lang and java.util types, this app's own classes, and arrays of these and of
 * primitives.
 */
public class PeerObjectInputStream extends ObjectInputStream {

	public PeerObjectInputStream(InputStream in) throws IOException {
		super(in);
	}

	@Override
	protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		String name = desc.getName().replaceAll("^\\[+L|;$", "");
		if (name.startsWith("[") || name.matches("java\\.lang\\.[^.]+") || name.startsWith("java.util.")
				|| name.startsWith("com.obtatec.dataghost.")) {
			return super.resolveClass(desc);
		}
		throw new InvalidClassException(desc.getName(), "not a protocol class");
	}
}
