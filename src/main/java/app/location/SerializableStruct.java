/*
 * Abstract base for structs that read themselves from a StructReader and write themselves to a
 * StructWriter.
 */
package app.location;

import java.io.Serializable;

public abstract class SerializableStruct
        implements Serializable
{

    public SerializableStruct()
    {
    }

    public abstract void readFrom(StructReader reader);

    public abstract void writeTo(StructWriter writer);
}
