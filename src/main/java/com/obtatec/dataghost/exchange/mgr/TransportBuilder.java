/*
 * Keeps one shared, static map from data type to transport package, fills packages with items, and
 * returns the packages for requested data types in the order asked. Callers reset the map with
 * init, register packages, add items to them, then call build. Every method is static, so all
 * callers share this one map until init clears it again.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.exchange.model.vo.ItemProcessInfo;
import com.obtatec.dataghost.exchange.util.ExchangeUtil;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可以动态添加传输包、传输项，并按数据类型组建传输包列表
 */
public class TransportBuilder {

    // 存放传输包
    private static Map<DataType, TransportPackage> packageMap = new HashMap<DataType, TransportPackage>();

    /**
     * 初始化
     */
    public static void init() {
        // Removes every registered package, so packages from an earlier run never appear in a
        // later build.
        packageMap.clear();
    }

    /**
     * 添加传输包
     * @param transportPackages
     */
    public static void addTransportPackage(TransportPackage... transportPackages) {
        for (TransportPackage transportPackage : transportPackages) {
            // A package whose data type is already registered replaces the earlier one, so each
            // type keeps only its last package.
            packageMap.put(transportPackage.getDataType(), transportPackage);
        }
    }

    /**
     * 添加传输包
     * @param transportPackages
     */
    public static void addTransportPackage(Collection<TransportPackage> transportPackages) {
        for (TransportPackage transportPackage : transportPackages) {
            // Same replace-by-type rule as the varargs overload; an empty collection changes
            // nothing.
            packageMap.put(transportPackage.getDataType(), transportPackage);
        }
    }


    /**
     * 添加传输项
     * @param transportPackage
     * @param transportItems
     */
    public static void addTransportItem(TransportPackage transportPackage, TransportItem... transportItems) {
        for (TransportItem transportItem : transportItems) {
            // Each item goes through the single-item method, so the legality check applies to each
            // one separately.
            addTransportItem(transportPackage, transportItem);
        }
    }

    /**
     * 添加传输项
     * @param transportPackage
     * @param transportItems
     */
    public static void addTransportItem(TransportPackage transportPackage, Collection<TransportItem> transportItems) {
        for (TransportItem transportItem : transportItems) {
            addTransportItem(transportPackage, transportItem);
        }
    }

    /**
     * 添加传输项
     * @param transportPackage
     * @param transportItem
     */
    private static void addTransportItem(TransportPackage transportPackage, TransportItem transportItem) {
        // 生成TransportId
        String transportId = ExchangeUtil.createTransportId();

        // 合法的传输项才加入传输包
        if (transportItem.isLegal()) {
            // Changes the package object itself, so a registered package gets the item without
            // being put back in the map.
            transportPackage.getTransportItemList().add(transportItem);
            ItemProcessInfo itemProcessInfo = new ItemProcessInfo();
            itemProcessInfo.setTransportId(transportId);
            try {
                // 目前仅针对文件传输项记录大小
                if (transportItem instanceof FileTransportItem) {
                    FileTransportItem fileTransportItem = (FileTransportItem) transportItem;
                    // Only file items carry a size here; any other item type leaves the size
                    // unset.
                    long fileSize = fileTransportItem.getSize();
                    itemProcessInfo.setSize(fileSize);
                }
            } catch (Exception e) {
                // A failure while reading the size is only logged, and the item stays in the
                // package.
                LogUtil.e(e);
            }
        }
    }

    /**
     * 组建传输包列表
     * @param dataTypes 数据类型
     * @return 传输包列表
     */
    public static List<TransportPackage> build(DataType... dataTypes) {
        // Keeps the argument order, so build(A, B) checks A first.
        return build(Arrays.asList(dataTypes));
    }

    /**
     * 组建传输包列表
     * @param dataTypes 数据类型
     * @return 传输包列表
     */
    public static List<TransportPackage> build(List<DataType> dataTypes) {
        List<TransportPackage> transportPackageList = new ArrayList<TransportPackage>();
        for (DataType dataType : dataTypes) {
            // A requested type with no registered package is skipped, and a type asked for twice
            // adds its package twice.
            if (packageMap.containsKey(dataType)) {
                transportPackageList.add(packageMap.get(dataType));
            }
        }
        // Never null; it is empty when no requested type has a package.
        return transportPackageList;
    }

}
