/*
 * Keeps a static registry of transport packages keyed by data type and fills packages with items.
 * Adding a package whose type is already registered replaces the earlier one, so at most one
 * package per DataType is kept; init empties the registry. Lookups return the registered packages
 * in the order of the requested types and skip types that have no package.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.exchange.launcher.TransferHelper;
import com.obtatec.dataghost.exchange.model.file.FileEntry;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransportPackageManager {

    /**
     * Shared across the whole process through static methods. A HashMap, so iteration order has no
     * meaning here.
     */
    private static Map<DataType, TransportPackage> packageMap = new HashMap<DataType, TransportPackage>();

    public static void init() {
        packageMap.clear();
    }

    public static void addPackages(TransportPackage... packages) {
        for (TransportPackage tp : packages) {
            packageMap.put(tp.getDataType(), tp);
        }
    }

    public static void addPackageCollection(Collection<TransportPackage> packages) {
        for (TransportPackage tp : packages) {
            packageMap.put(tp.getDataType(), tp);
        }
    }

    public static void addItems(TransportPackage tp, TransportItem... items) {
        for (TransportItem item : items) {
            addItem(tp, item);
        }
    }

    public static void addItemCollection(TransportPackage tp, Collection<TransportItem> items) {
        for (TransportItem item : items) {
            addItem(tp, item);
        }
    }

    /**
     * Only items whose isLegal returns true are appended to the package's list; other items are
     * dropped without logging. A transfer id is drawn from TransferHelper for every item,
     * including those that are dropped.
     */
    private static void addItem(TransportPackage tp, TransportItem item) {
        String fileName = TransferHelper.nextTid();
        if (item.isLegal()) {
            tp.getTransportItemList().add(item);
            FileEntry fileEntry = new FileEntry();
            fileEntry.setFileName(fileName);
            try {
                if (item instanceof FileTransportItem) {
                    FileTransportItem fItem = (FileTransportItem) item;
                    fileEntry.setSize(fItem.getSize());
                }
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }

    /**
     * An empty argument list gives an empty result.
     */
    public static List<TransportPackage> getPackagesByTypes(DataType... dataTypes) {
        return getPackagesByTypeList(Arrays.asList(dataTypes));
    }

    /**
     * Repeated types give repeated entries. Example: types (A, B, A) with only A registered give
     * [package A, package A].
     */
    public static List<TransportPackage> getPackagesByTypeList(List<DataType> dataTypes) {
        List<TransportPackage> packages = new ArrayList<TransportPackage>();
        for (DataType dataType : dataTypes) {
            if (packageMap.containsKey(dataType)) {
                packages.add(packageMap.get(dataType));
            }
        }
        return packages;
    }
}
