/*
 * Keeps a StatUser in a static cache persisted as a string through p, and builds a JSON snapshot
 * of the serving cell and its neighbours from TelephonyManager. Users go through Java
 * serialization: serialize writes the object, turns each byte into one char via ISO-8859-1 and
 * URL-encodes the result, and deserialize undoes those steps in reverse order. loadUser fills the
 * cache lazily, saveUser replaces it only after p.b returns, and collectCellInfo shares no state
 * with either.
 */
package com.tencent.stat.lbs;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.tencent.stat.common.StatLogger;
import com.tencent.stat.common.k;
import com.tencent.stat.common.p;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CellInfoCollector {
    private static StatLogger logger = k.b();
    /**
     * Shared by loadUser and saveUser; while it stays null, every loadUser call asks p.a again
     * until a stored value is found.
     */
    private static StatUser cachedUser = null;

    public static StatUser loadUser(Context context) {
        if (cachedUser == null) {
            try {
                String userPref = p.a(context, "com.tencent.mta.lbs.user", null);

                if (userPref != null) {
                    cachedUser = (StatUser) deserialize(userPref);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return cachedUser;
        } else {
            return cachedUser;
        }
    }

    public static Object deserialize(String str) throws StreamCorruptedException, IOException, ClassNotFoundException {

        String redStr = URLDecoder.decode(str, "UTF-8");
        // ISO-8859-1 maps each char from 0 to 255 back to exactly one byte, so the bytes match
        // what serialize produced; UTF-8 here would change every byte above 127.
        ByteArrayInputStream bis = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
        ObjectInputStream ois = new ObjectInputStream(bis);
        Object obj = ois.readObject();

        ois.close();
        bis.close();
        return obj;
    }

    public static String serialize(Object user) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(user);
        // Reading the buffer as ISO-8859-1 gives one char per byte, and URL encoding turns the
        // control and high chars into plain ASCII that deserialize can reverse.
        String encoded = URLEncoder.encode(bos.toString("ISO-8859-1"), "UTF-8");
        oos.close();
        bos.close();
        return encoded;
    }

    public static void saveUser(Context context, StatUser user) {
        try {
            p.b(context, "com.tencent.mta.lbs.user", serialize(user));
            // Reached only if serialize and p.b both complete, so a failed save keeps the previous
            // cached user.
            cachedUser = user;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static JSONObject collectCellInfo(Context context) {
        try {
            JSONObject app = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String networkOperator = tm.getNetworkOperator();
            CellLocation cellLocation = tm.getCellLocation();

            if (cellLocation instanceof GsmCellLocation) {
                logger.i("CellLocation type:GsmCellLocation:" + cellLocation);
                app.put("t", "gsm");
                app.put("lac", ((GsmCellLocation) cellLocation).getLac());
                app.put("cid", ((GsmCellLocation) cellLocation).getCid());

                // The operator string is split into the three-digit country code and the following
                // two digits, so "12345" gives mcc "123" and mnc "45".
                if (networkOperator != null) {
                    app.put("op", networkOperator);
                    app.put("mcc", networkOperator.substring(0, 3));
                    app.put("mnc", networkOperator.substring(3, 5));
                }
            } else if (cellLocation instanceof CdmaCellLocation) {
                logger.i("CellLocation type:CdmaCellLocation:" + cellLocation);
                CdmaCellLocation cdmaLoc = (CdmaCellLocation) cellLocation;
                app.put("t", "cdma");
                // CDMA network and base station ids go under the same lac and cid keys as GSM, so
                // both types share one JSON layout; here mnc comes from the system id, not the
                // operator string.
                app.put("lac", cdmaLoc.getNetworkId());
                app.put("cid", cdmaLoc.getBaseStationId());
                app.put("lat", cdmaLoc.getBaseStationLatitude());
                app.put("lon", cdmaLoc.getBaseStationLongitude());

                if (networkOperator != null) {
                    app.put("op", networkOperator);
                    app.put("mcc", networkOperator.substring(0, 3));
                    app.put("mnc", "" + cdmaLoc.getSystemId());
                }
            } else {
                logger.w("error CellLocation type");
                return null;
            }

            app.put("nt", tm.getNetworkType());
            logger.i("cellLoc:" + app);
            JSONArray neighborInfo = new JSONArray();
            List<NeighboringCellInfo> infoLists = tm.getNeighboringCellInfo();

            if (infoLists != null && infoLists.size() > 0) {
                logger.i("infoLists:" + infoLists + "     size:" + infoLists.size());

                for (NeighboringCellInfo cellInfo : infoLists) {
                    logger.i("get neighboringCellInfo:" + cellInfo);
                    int rssi = cellInfo.getRssi();

                    // 99 and -1 are the platform's unknown rssi and unknown cid values, so such
                    // neighbours carry no usable data and are skipped.
                    if (rssi == 99 || cellInfo.getCid() == -1) {
                        continue;
                    }

                    JSONObject cellObj = new JSONObject();
                    // Converts the GSM ASU value to dBm, for example rssi 20 gives -113 + 40 = -73
                    // dBm.
                    cellObj.put("dBm", -113 + 2 * rssi);
                    cellObj.put("rssi", rssi);
                    cellObj.put("lac", cellInfo.getLac());
                    cellObj.put("cid", cellInfo.getCid());
                    neighborInfo.put(cellObj);
                }
            }

            // The nb key appears only when at least one neighbour passed the filter, so its
            // absence means none were usable.
            if (neighborInfo != null && neighborInfo.length() > 0) app.put("nb", neighborInfo);

            return app;
        } catch (Throwable e) {
            logger.e(e);
            return null;
        }
    }
}
