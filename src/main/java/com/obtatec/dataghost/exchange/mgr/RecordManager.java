/*
 * Keeps, in one shared instance, the in-memory state of a transfer job for the connected device's
 * IMEI and keeps it in step with the record DAO. analysisRecords finds the newest stored event for
 * that IMEI. If the event is still STR_PRE, it gathers the file IDs of the event's STR_PRE details
 * for each data type and filters them through each type's DAO into effectiveIDInfoMap. A separate
 * temp map holds ID lists passed in by callers and is exposed only when its IMEI matches the
 * analysed one. For a new run, initRecords clears memory and deletes stored details for the IMEI,
 * then updateRecords creates an event and a STR_PRE detail per tracked item. The mark methods
 * change only memory, and the persist methods write it. imei is set only by analysisRecords, so it
 * must run before anything that stores or deletes by IMEI.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.data.DaoFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IDao;
import com.obtatec.dataghost.data.db.record.RecordStatus;
import com.obtatec.dataghost.data.db.record.vo.EventVO;
import com.obtatec.dataghost.data.db.record.vo.FileDetailVO;
import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.ITransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 *
 * 记录管理器单例
 *
 */
public class RecordManager {
    /**
     * Created on the first getInstance call and then reused, so every field below is shared by all
     * callers.
     */
    private static RecordManager instance = null;

    /** 当前的IMEI。 */
    private String imei = null;
    /** 记录的首次获得的IMEI临时变量。 */
    private String tempImei = null;
    /** 手机当前临时 */
    private Map<DataType, List<Object>> tempIDInfoMap = new HashMap<DataType, List<Object>>();
    /** 手机当前有效ID信息。 */
    private Map<DataType, List<Object>> effectiveIDInfoMap = new HashMap<DataType, List<Object>>();

    /** 当前主Event。 */
    private EventVO currentEventVO = null;
    /** 当前的主Record。 */
    private List<FileDetailVO> currentDetailVOList = new ArrayList<FileDetailVO>();
    /** 当前的主Record的Map索引表。 */
    private Map<DataType, Map<Object, FileDetailVO>> currentDetailVOMap = new HashMap<DataType, Map<Object, FileDetailVO>>();

    /**
     * Private so the only instance is the one made by getInstance.
     */
    private RecordManager() {
    }

    public static RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    /**
     * 刷新临时历史记录数据。
     *
     * @param dataType
     * @param idInfos
     */
    public void updateTempInfo(DataType dataType, List<Object> idInfos) {
        // Records which device the temp IDs came from, so getTempInfo can compare it with the IMEI
        // chosen in analysisRecords.
        tempImei = ModelManager.getHostConnectModel().getRemoteUserInfo().getImei();
        // Replaces any earlier list for the same type; the caller's list reference is stored as
        // is.
        tempIDInfoMap.put(dataType, idInfos);
    }

    public Map<DataType, List<Object>> getTempInfo() {
        // Returns the live map only when both IMEIs are non-null and equal, otherwise a fresh
        // empty map whose changes are lost. For example, an invalid device IMEI "X" stays "X" here
        // but becomes "NO_IMEI" in analysisRecords, so no temp info is returned.
        return tempImei != null && tempImei.equals(imei) ? tempIDInfoMap : new HashMap<DataType, List<Object>>();
    }

    public boolean isTempInfoExist() {
        // Looks at the map alone, without the IMEI check, so this can be true while getTempInfo
        // returns an empty map.
        return !tempIDInfoMap.isEmpty();
    }

    public void clearTempInfo() {
        tempImei = null;
        tempIDInfoMap.clear();
    }

    /**
     * 分析存放的记录。
     *
     */
    public void analysisRecords() {
        // Cleared first so that a finished or missing event leaves no IDs from an earlier
        // analysis.
        effectiveIDInfoMap.clear();
        imei = ModelManager.getHostConnectModel().getRemoteUserInfo().getImei();
        // Invalid IMEIs are all stored under the one key "NO_IMEI", so such devices share a single
        // event history.
        if (!CommonUtil.isValidIMEI(imei)) {
            LogUtil.w("当前设备IMEI号无效:" + imei + "被记录的IMEI为：NO_IMEI");
            imei = "NO_IMEI";
        }

        EventVO eventVO = getLatestEventVO(imei);

        LogUtil.i("IMEI:" + imei + "最近一次的事件为:" + eventVO);

        // 数据事件的记录不为空。
        if (eventVO != null) {

            // Only an unfinished event yields IDs; a finished one leaves effectiveIDInfoMap empty.
            if (eventVO.getRecordStatus() == RecordStatus.STR_PRE) {
                LogUtil.i("存在的最近一次的事件为未完成，开始启动历史记录分析 ... ");
                List<DataType> dataTypes = getUnCompleteDataTypes(eventVO.get_id());
                LogUtil.i("未完成的数据类型包括:" + dataTypes);
                Map<DataType, List<Object>> idInfoMap = getUnCompleteIDInfo(eventVO.get_id(), dataTypes);
                // Replaces the cleared map with a newly built one.
                effectiveIDInfoMap = getEffectiveIDInfo(idInfoMap);
            } else {
                LogUtil.i("IMEI:" + imei + "最近一次的事件为完成！无需启动记录分析！");
            }
        }
    }

    /**
     * Picks the event with the largest _id, not the latest timestamp; returns null when no event
     * exists.
     */
    private EventVO getLatestEventVO(String imei) {
        EventVO vo = null;
        // imei 事件列表。
        List<EventVO> eventVOList = DaoFactory.getRecordDao().queryEventInfos(imei);
        if (!CommonUtil.isEmpty(eventVOList)) {
            for (EventVO eventVO : eventVOList) {
                if (vo == null) {
                    vo = eventVO;
                } else if (eventVO.get_id() > vo.get_id()) {
                    vo = eventVO;
                }
            }
        }
        return vo;
    }

    private List<DataType> getUnCompleteDataTypes(long eventID) {
        List<DataType> dataTypes = new ArrayList<DataType>();
        Map<DataType, Long> countInfoMap = DaoFactory.getRecordDao().queryCountInfo(eventID, RecordStatus.STR_PRE);
        for (Entry<DataType, Long> entry : countInfoMap.entrySet()) {
            // Keeps only types whose pending count is above zero, so types with no STR_PRE details
            // are never queried for IDs.
            if (entry.getValue() > 0) {
                dataTypes.add(entry.getKey());
            }
        }
        return dataTypes;
    }

    /**
     * @return 总的记录数据类型
     */
    public List<DataType> getRecordDataTypes() {
        // A set merges the two key sets, so a type in both maps appears once; the order of the
        // returned list is unspecified.
        Set<DataType> set = new HashSet<DataType>();
        // Goes through getTempInfo, so temp types count only when the IMEI check passes.
        if (!getTempInfo().isEmpty()) {
            set.addAll(getTempInfo().keySet());
        }
        if (!effectiveIDInfoMap.isEmpty()) {
            set.addAll(effectiveIDInfoMap.keySet());
        }
        return new ArrayList<DataType>(set);
    }

    /**
     * @param eventID
     * @param dataTypes
     * @return 未完成的总的记录数据编号信息
     */
    private Map<DataType, List<Object>> getUnCompleteIDInfo(Long eventID, List<DataType> dataTypes) {
        Map<DataType, List<Object>> idMap = new HashMap<DataType, List<Object>>();
        for (DataType dataType : dataTypes) {
            // One query per pending type; each ID is the file ID of a detail still in STR_PRE.
            List<FileDetailVO> fileDetailVOs = DaoFactory.getRecordDao().queryFileDetailInfos(eventID, dataType,
                    RecordStatus.STR_PRE);
            List<Object> idList = new ArrayList<Object>();
            for (FileDetailVO fileDetailVO : fileDetailVOs) {
                idList.add(fileDetailVO.getFileID());
            }
            // Every pending type gets an entry, even if its list ends up empty.
            idMap.put(dataType, idList);
        }
        return idMap;
    }

    /**
     * @param idInfoMap
     * @return 手机当前有效的历史记录信息
     */
    private Map<DataType, List<Object>> getEffectiveIDInfo(Map<DataType, List<Object>> idInfoMap) {
        Map<DataType, List<Object>> effectiveIDInfoMap = new HashMap<DataType, List<Object>>();
        for (Entry<DataType, List<Object>> entry : idInfoMap.entrySet()) {
            DataType dataType = entry.getKey();

            // 系统数据，不需要分析是否有效，恢复多少久是多少。
            if (dataType.isSystemData()) {
                effectiveIDInfoMap.put(dataType, new ArrayList<Object>());
                LogUtil.i("dataType为系统数据类型，此时不需要判断是否有效。dataType=" + dataType);
                continue;
            }

            IDao dao = DaoFactory.getDao(dataType);

            // A HashSet drops repeated IDs and does not keep the query order; for example, [7, 7,
            // 3] becomes two IDs.
            Set<Object> idset = new HashSet<Object>();
            for (Object id : entry.getValue()) {
                // 有效性判断
                boolean isEffectiveData = dao.isEffective(id);
                if (isEffectiveData) {
                    idset.add(id);
                } else {
                    LogUtil.i("数据类型" + dataType + "的数据" + id + "为无效 ... ");
                }
            }
            effectiveIDInfoMap.put(dataType, new ArrayList<Object>(idset));
        }
        return effectiveIDInfoMap;
    }

    /**
     * @return 历史记录存在性判断
     */
    public boolean isUncompleteRecordExist() {
        // Returns true at the first non-empty list. When the only types are system types, the
        // result is false.
        for (Entry<DataType, List<Object>> entry : this.effectiveIDInfoMap.entrySet()) {
            if (entry.getValue().size() > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isNoRecordExist() {
        // True only when there are no effective IDs and the temp map is empty; the temp check
        // ignores the IMEI.
        return !isUncompleteRecordExist() && !isTempInfoExist();
    }

    /**
     * @return 返回记录的数量
     */
    public Map<DataType, Integer> getCountInfo() {
        Map<DataType, Integer> countInfoMap = new HashMap<DataType, Integer>();
        for (Entry<DataType, List<Object>> entry : this.effectiveIDInfoMap.entrySet()) {
            // Counts are taken after filtering and removing duplicates.
            countInfoMap.put(entry.getKey(), entry.getValue().size());
        }
        return countInfoMap;
    }

    /**
     * @param dataType
     * @return 获取可恢复ID信息。
     */
    public List<Object> getEffectiveIDInfo(DataType dataType) {
        // The effective list wins for a type. Temp info is used only when the type is absent
        // there, and only if its IMEI matches. The stored list itself is returned.
        return effectiveIDInfoMap.containsKey(dataType) ? effectiveIDInfoMap.get(dataType)
                : (getTempInfo().containsKey(dataType) ? getTempInfo().get(dataType) : new ArrayList<Object>());
    }

    /**
     * 清除内存分析结果。
     */
    public void clearMemoryAnalysisResult() {
        // Clears analysis results only; the current event and details are cleared by
        // clearMemoryRecordResult instead.
        effectiveIDInfoMap.clear();
        clearTempInfo();
    }

    /**
     * ==============历史记录增删改查的数据管理方法==============。
     */
    /**
     * 初始化恢复记录
     *
     * @param transportPackages
     */
    public void initRecords(List<TransportPackage> transportPackages) {
        // 1清除当前的记录
        clearMemoryRecordResult();
        // 2删除数据
        clearImeiRecord();
        // 3更新记录数据
        updateRecords(transportPackages);
    }

    /**
     * 更新恢复的记录
     *
     * @param transportPackages
     */
    public void updateRecords(List<TransportPackage> transportPackages) {
        // 如果Event没建立，先建立。
        if (currentEventVO == null) {
            // The new event is tied to the IMEI from analysisRecords, stamped with the current
            // time and starts as STR_PRE.
            EventVO eventVO = new EventVO();
            eventVO.setImei(imei);
            eventVO.setTs(System.currentTimeMillis());
            eventVO.setRecordStatus(RecordStatus.STR_PRE);

            Long eventId = DaoFactory.getRecordDao().insertEventInfo(eventVO);
            eventVO.set_id(eventId);
            // 如果插入成功当前的对象才指向它。
            if (eventId != null && eventId != -1) {
                currentEventVO = eventVO;
            }
        }

        // Without an event, no details are recorded and only an error is logged.
        if (currentEventVO != null) {
            // 更新Record信息。
            if (transportPackages != null) {
                for (TransportPackage transportPackage : transportPackages) {
                    for (ITransportItem transportItem : transportPackage.getTransportItemList()) {
                        // 非隐私文件数据文件
                        if (transportItem instanceof FileTransportItem && !DataType.isPrivateData(transportItem.getDataType())) {
                            FileTransportItem fileTransportItem = (FileTransportItem) transportItem;
                            FileDetailVO fileDetailVO = new FileDetailVO();
                            fileDetailVO.setData_type(fileTransportItem.getDataType());
                            fileDetailVO.setFileID(fileTransportItem.getID());
                            // Size 0 and STR_PRE until markRecordComplete sets the real size and
                            // STR_FIN.
                            fileDetailVO.setSize(0L);
                            fileDetailVO.setStatus(RecordStatus.STR_PRE);
                            fileDetailVO.setEvent_id(currentEventVO.get_id());
                            addDetailVO(fileTransportItem.getDataType(), fileTransportItem.getID(), fileDetailVO);
                        }
                    }
                }
            }
            // Passes the whole accumulated list, including details added by earlier calls, not
            // only the ones added now.
            DaoFactory.getRecordDao().insertFileDetailInfos(currentDetailVOList);
        } else {
            LogUtil.e("插入Event信息失败");
        }
    }

    /**
     * 根据指定的数据ID更新记录
     *
     * @param transportPackage
     */
    public void updateRecords(TransportPackage transportPackage) {
        // Event已经创建，则执行以下的数据.
        if (currentEventVO != null) {
            // 更新Record信息。
            for (ITransportItem transportItem : transportPackage.getTransportItemList()) {
                // Unlike the list overload, this one never creates an event, so it does nothing
                // until updateRecords(List) has succeeded.
                if (transportItem instanceof FileTransportItem && !DataType.isPrivateData(transportItem.getDataType())) {
                    FileTransportItem fileTransportItem = (FileTransportItem) transportItem;
                    FileDetailVO fileDetailVO = new FileDetailVO();
                    fileDetailVO.setData_type(fileTransportItem.getDataType());
                    fileDetailVO.setFileID(fileTransportItem.getID());
                    fileDetailVO.setSize(0L);
                    fileDetailVO.setStatus(RecordStatus.STR_PRE);
                    fileDetailVO.setEvent_id(currentEventVO.get_id());
                    addDetailVO(fileTransportItem.getDataType(), fileTransportItem.getID(), fileDetailVO);
                }
            }
            // Passes the whole accumulated list here as well.
            DaoFactory.getRecordDao().insertFileDetailInfos(currentDetailVOList);
        }
    }

    private void addDetailVO(DataType dataType, Object id, FileDetailVO fileDetailVO) {
        // The list and the per-type index hold the same object, so edits through getDetailVO are
        // seen by persistRecord. A repeated ID of the same type adds another list entry, but the
        // index keeps only the latest one.
        currentDetailVOList.add(fileDetailVO);
        if (!currentDetailVOMap.containsKey(dataType)) {
            currentDetailVOMap.put(dataType, new HashMap<Object, FileDetailVO>());
        }
        currentDetailVOMap.get(dataType).put(id, fileDetailVO);
    }

    private FileDetailVO getDetailVO(DataType dataType, Object id) {
        // Returns null when either the type or the ID has no entry.
        return !currentDetailVOMap.containsKey(dataType) ? null : (!currentDetailVOMap.get(dataType).containsKey(id) ? null
                : currentDetailVOMap.get(dataType).get(id));
    }

    public void markRecordComplete(ITransportItem transportItem) {
        // 隐私文件数据记录的话，不需要纳入完成与否的判断。
        if (DataType.isPrivateData(transportItem.getDataType())) {
            return;
        }

        FileDetailVO fileDetailVO = getDetailVO(transportItem.getDataType(), transportItem.getID());
        // Items with no matching detail are ignored. Only file items update the size; other items
        // change only the status.
        if (fileDetailVO != null) {
            if (transportItem instanceof FileTransportItem) {
                FileTransportItem fileTransportItem = (FileTransportItem) transportItem;
                fileDetailVO.setSize(fileTransportItem.getSize());
            }
            // Changes memory only; persistRecord writes it to storage.
            fileDetailVO.setStatus(RecordStatus.STR_FIN);
        }
    }

    /**
     * 标明当前事件完成。
     *
     */
    public void markEventComplete() {
        // Changes memory only; persistEvent writes it to storage.
        if (currentEventVO != null) {
            currentEventVO.setRecordStatus(RecordStatus.STR_FIN);
        }
    }

    /**
     * 持久化事件。
     */
    public void persistEvent() {
        LogUtil.i("开始更新Event ... ");
        // Writes the in-memory event, including any status set by markEventComplete.
        DaoFactory.getRecordDao().updateEventInfo(currentEventVO);
        LogUtil.i("更新Event成功！");
    }

    /**
     * 持久化记录。
     */
    public void persistRecord() {
        LogUtil.i("开始更新Record详细信息 ... ");
        // Writes every current detail with the sizes and statuses set by markRecordComplete.
        DaoFactory.getRecordDao().updateFileDetailInfos(currentDetailVOList);
        LogUtil.i("更新Record详细信息成功！");
    }

    public void clearImeiRecord() {
        LogUtil.i("开始清除Imei相关记录 ... ");
        // Deletes by the IMEI chosen in analysisRecords; before that first call the field is null.
        DaoFactory.getRecordDao().deleteFileDetailInfos(imei);
        LogUtil.i("清除Imei相关记录成功！");
    }

    public void clearMemoryRecordResult() {
        // After this reset, the next updateRecords(List) creates a new event. The analysis and
        // temp maps are left as they are.
        currentEventVO = null;
        currentDetailVOList.clear();
        currentDetailVOMap.clear();
    }
}
