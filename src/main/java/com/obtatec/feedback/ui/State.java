/*
 * Two-instance typesafe enumeration, SEND with value 1 and RECORD with value 2. Each instance adds
 * itself to a shared static list as it is built, so values() returns them in declaration order.
 * Equality and hashing use only the name, so the int value plays no part in comparisons.
 */
package com.obtatec.feedback.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class State {
    private String mName;
    private int mValue;
    /**
     * This must stay declared above SEND and RECORD, because static initializers run in textual
     * order and the constructor needs the list to exist before it adds to it.
     */
    private static final List<State> STATES = new ArrayList<State>();
    
    public static final State SEND = new State("SEND", 1);
    public static final State RECORD = new State("RECORD", 2);
    
    private State(String name, int value) {
        if (name == null)
            throw new NullPointerException("name is null");
        mName = name;
        mValue = value;
        STATES.add(this);
    }
    
    public String getName() {
        return mName;
    }
    
    public int value() {
        return mValue;
    }
    
    public static List<State> values() {
        // This is a read-only view, so callers cannot add or remove states through it.
        return Collections.unmodifiableList(STATES);
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (this == o)
            return true;
        if (o instanceof State) {
            State s = (State)o;
            return mName.equals(s.getName());
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        return mName.hashCode();
    }
    
    @Override
    public String toString() {
        return mName;
    }
}
