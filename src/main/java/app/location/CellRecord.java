/*
 * Holds one cached scan record: a key, a millisecond timestamp, a source tag, a list of CellEntry
 * values and an optional primary entry. A record is either built empty or parsed from
 * comma-separated "name:rssi" text. serialize writes the entries back out, and isExpired compares
 * the record's age with the configured number of minutes.
 */
package app.location;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CellRecord {

    String cellKey;
    long timestamp;
    public String source;
    /**
     * Raw list of CellEntry objects, never null after either constructor.
     */
    public List entries;
    /**
     * Set only by the parsing constructor when its primary text is non-empty; otherwise null.
     */
    public CellEntry primary;

    /**
     * Create an empty record.
     */
    public CellRecord(String cellKey, long timestamp, String source) {
        this.cellKey = cellKey;
        this.timestamp = timestamp;
        this.source = source;
        this.entries = new ArrayList();
    }



    public CellRecord(String cellKey, long timestamp, String entries, String source, String primary) {
        this.cellKey = cellKey;
        this.timestamp = timestamp;
        this.source = source;
        this.entries = parseEntries(entries);

        if (!TextUtils.isEmpty(primary)) {
            String[] items = primary.split(":");

            if (items != null && items.length > 0) {
                String ssid = items[0];
                int rssi = Integer.parseInt(items[1]);
                this.primary = new CellEntry(ssid, rssi);
            }
        }
    }




    /**
     * Splits on commas, then each item on colons, so "a:-50,b:-70" gives two entries. Null or
     * empty text yields an empty list, and an item without an integer after its colon makes the
     * parse throw out of the constructor.
     */
    private static ArrayList parseEntries(String entries) {
        ArrayList list = new ArrayList();

        if (!TextUtils.isEmpty(entries)) {
            String[] items = entries.split(",");

            if (items != null && items.length > 0) {
                for (String item : items) {
                    String[] parts = item.split(":");

                    if (parts != null && parts.length > 0) {
                        String ssid = parts[0];
                        int rssi = Integer.parseInt(parts[1]);

                        list.add(new CellEntry(ssid, rssi));
                    }
                }
            }
        }

        return list;
    }

    public final String serialize() {
        if (this.entries == null || this.entries.size() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            sb.append(((CellEntry) it.next()).serialize()).append(",");
        }

        // Drops the trailing comma left by the loop; the empty case returned earlier, so one is
        // always there.
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }


    public final boolean isExpired() {
        // The expiry setting is in minutes and is converted to milliseconds, so 30 minutes gives
        // 1,800,000 ms.
        return System.currentTimeMillis() - this.timestamp > ByteEncoder.getInstance().cacheConfig.expireMinutes * 60 * 1000;
    }

}
