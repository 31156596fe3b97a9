/*
 * A serializable record of ten numbered fields that converts to and from a StructReader or
 * StructWriter. Tags 1 through 10 are used in the same order in both directions. Numeric reads
 * pass each field's current value along with its tag. The byte array and map reads use static
 * sample values that are created lazily and shared by all instances. Any failure while reading is
 * printed and rethrown as an unchecked exception.
 */
package app.location;

import java.util.HashMap;
import java.util.Map;

public final class PayloadStruct extends SerializableStruct {

    public short version;
    private byte flag;
    private int seqNo;
    public int resultCode;
    public String name;
    public String message;
    public byte data[];
    private int stateCode;
    private static Map defaultMap = null;
    private static byte defaultData[] = null;
    private Map tags;
    private Map extras;

    public PayloadStruct() {
        version = 3;
        flag = 0;
        seqNo = 0;
        resultCode = 0;
        name = null;
        message = null;
        stateCode = 0;
    }

    @Override
    public final void readFrom(StructReader reader) {
        try {
            version = (short) reader.readShort(version, 1, true);
            flag = (byte) reader.readByte(flag, 2, true);
            seqNo = reader.readInt(seqNo, 3, true);
            resultCode = reader.readInt(resultCode, 4, true);
            name = reader.readString(5, true);
            message = reader.readString(6, true);
            // Being static, this array is allocated once, by the first readFrom on any instance,
            // and is reused after that.
            if (defaultData == null)
                defaultData = (new byte[] {
                        0
                });
            byte defaultBytes[] = defaultData;
            data = (byte[]) reader.readBytes(7, true);
            stateCode = reader.readInt(stateCode, 8, true);
            if (defaultMap == null) {
                defaultMap = new HashMap();
                // The shared map holds a single empty-string key and value, and it is passed for
                // both tag 9 and tag 10.
                defaultMap.put("", "");
            }
            Map map = defaultMap;
            tags = (Map) reader.readMap(map, 9, true);
            if (defaultMap == null) {
                defaultMap = new HashMap();
                defaultMap.put("", "");
            }
            map = defaultMap;
            extras = (Map) reader.readMap(map, 10, true);
        } catch (Exception exception) {
            exception.printStackTrace();
            // Wrapping the exception lets a checked failure escape, since readFrom declares no
            // exceptions.
            throw new RuntimeException(exception);
        }
    }

    @Override
    public final void writeTo(StructWriter writer) {
        // Each write must keep the same tag as the matching read in readFrom. Changing a tag or a
        // field type on only one side breaks round-tripping.
        writer.writeShort(version, 1);
        writer.writeByte(flag, 2);
        writer.writeInt(seqNo, 3);
        writer.writeInt(resultCode, 4);
        writer.writeString(name, 5);
        writer.writeString(message, 6);
        writer.writeBytes(data, 7);
        writer.writeInt(stateCode, 8);
        writer.writeMap(tags, 9);
        writer.writeMap(extras, 10);
    }

}
