/*
 * Holds the counts, sizes and status that the eraser screens show, fed by query, delete and eraser
 * messages. After registeLinsteners, onMessage routes each ErMessage to buildQueryData,
 * buildDeleteData or buildEraserData and sets the matching Status. It then sends
 * ER_DISPLAY_MODEL_UPDATE so views can reread the getters. Query messages fill per-module query
 * counts and their sum, delete messages turn those into delete counts and a remaining total, and
 * eraser messages copy byte progress. Once a shared-preferences flag is true, query and delete
 * messages leave the counts untouched.
 */
package com.obtatec.dataghost.eraser.ui.uiModel;

import com.obtatec.dataghost.eraser.business.baseSupport.util.ErCommonUtil;
import com.obtatec.dataghost.eraser.business.core.msg.ErMessage;
import com.obtatec.dataghost.eraser.business.core.vo.ErModulProcess;
import com.obtatec.dataghost.eraser.business.core.vo.ErQuerySdcardInfo;
import com.obtatec.dataghost.msg.ExDispatcher;
import com.obtatec.dataghost.msg.IMessage;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.msg.MessageListener;
import com.obtatec.dataghost.msg.RegisterManager;
import com.obtatec.dataghost.util.LogUtil;

public class ErDisplayUiModel implements MessageListener {

    private static ErDisplayUiModel instance = null;
    /**
     * Shared-preferences key whose true value makes buildQueryData and buildDeleteData return
     * early.
     */
    private static String ERASER_COMPLETE = "er_complete";
    // 需要显示在页面上，有总数
    private long totalCount = 0;

    /**
     * appDataCount through sdOtherInfoCount are set from query results only, and delete messages
     * never lower them; totalCount is the one display value that drops as deletes come in.
     */
    private long appDataCount = 0;
    private long contactCount = 0;
    private long smsCount = 0;
    private long callCount = 0;
    private long picCount = 0;
    private long videoCount = 0;
    private long audioCount = 0;
    private long sdOtherInfoCount = 0;

    // 每一项查询到的数量
    private long queryAppDataCount = 0;
    private long queryContactCount = 0;
    private long querySmsCount = 0;
    private long queryCallCount = 0;
    /**
     * Comes from ErQuerySdcardInfo.getTotal(), not from adding up the SD card categories.
     */
    private long querySdTotalInfoCount = 0;

    // 总查询的数量
    private long queryTotalCount = 0;

    // 每一项删除的数量
    private long deleteAppDataCount = 0;
    private long deleteContactCount = 0;
    private long deleteSmsCount = 0;
    private long deleteCallCount = 0;
    /**
     * Only the SD card delete count comes from the message; the other four are copied from the
     * query counts.
     */
    private long deleteSdcardInfoCount = 0;

    // 总删除的数量
    private long deleteTotalCount = 0;

    // Progress values for the erasering stage.
    private long eraserNeededSize = 0;
    /**
     * Bytes erased so far, measured against eraserNeededSize; clearModel resets this but leaves
     * eraserNeededSize until the next eraser message overwrites it.
     */
    private long eraseredSize = 0;

    /**
     * Starts as FREE and goes back to FREE only through clearModel or setStatus; onMessage moves
     * it along the query, delete and eraser stages.
     */
    private Status status = Status.FREE;

    public static enum Status {
        /**
         * onMessage sets every value here except FREE, which comes from clearModel, and
         * ERASER_STOPPING, which only setStatus can set.
         */
        FREE, QUERYING, QUERY_COMPLETE, DELETING, DELETE_COMPLETE, DELETE_CANCELED, ERASERING, ERASER_COMPLETE, ERASER_CANCELED, ERASER_STOPPING
    }

    private ErDisplayUiModel() {
    }

    /**
     * Creates the single instance on the first call; every later caller shares it and the counters
     * it holds.
     */
    public static ErDisplayUiModel getInstance() {
        if (instance == null) {
            instance = new ErDisplayUiModel();
        }
        return instance;
    }

    @Override
    public void onMessage(Message2 msg, Object info) {
        // Messages that are not an ErMessage skip the switch but still reach the update dispatch
        // below.
        if (msg instanceof ErMessage) {
            LogUtil.i(msg.toString());

            switch ((ErMessage) msg) {
            case ER_QUERY_START:
                // Starting a query wipes every count from the last run before status becomes
                // QUERYING.
                clearModel();
                status = Status.QUERYING;
                break;
            case ER_QUERY_UPDATE:
                status = Status.QUERYING;
                buildQueryData(info);
                break;
            case ER_QUERY_COMPLETE:
                status = Status.QUERY_COMPLETE;
                buildQueryData(info);
                break;
            case ER_DELETE_START:
            // START and UPDATE share a branch, so a START that carries module data counts its
            // delete just like an update does.
            case ER_DELETE_UPDATE:
                buildDeleteData(info);
                status = Status.DELETING;
                break;
            case ER_DELETE_COMPLETE:
                buildDeleteData(info);
                status = Status.DELETE_COMPLETE;
                break;
            case ER_DELETE_CANCELED:
                buildDeleteData(info);
                status = Status.DELETE_CANCELED;
                break;
            case ER_ERASER_START:
            case ER_ERASER_UPDATE:
                buildEraserData(info);
                status = Status.ERASERING;
                break;
            case ER_ERASER_COMPLETE:
                buildEraserData(info);
                status = Status.ERASER_COMPLETE;
                break;
            case ER_ERASER_CANCELED:
                buildEraserData(info);
                status = Status.ERASER_CANCELED;
                break;
            case ER_DISPLAY_MODEL_CLEAR:
                clearModel();
                // Returns before the dispatch, so clearing sends no ER_DISPLAY_MODEL_UPDATE and
                // status ends as FREE.
                return;
            default:
                break;
            }
        }
        // Sent after every handled message, including those whose build step returned early on
        // null info or on the completion flag.
        ExDispatcher.dispatchMessage(ErMessage.ER_DISPLAY_MODEL_UPDATE);
    }
    
    private void setEraserComplete(){
        // commit() writes the flag synchronously, and nothing in this class sets it back to false.
        ErCommonUtil.getSharedPreferences().edit().putBoolean(ERASER_COMPLETE, true).commit();
    }
    
    private boolean isEraserCompleted(){
        return ErCommonUtil.getSharedPreferences().getBoolean(ERASER_COMPLETE, false);
    }
    
    private void buildEraserData(Object info) {
        // Null info leaves both sizes as they were, while onMessage still updates status.
        if (info != null) {
            ErModulProcess process = (ErModulProcess) info;
            setEraserNeededSize(process.getEraserTotalSize());
            setEraseredSize(process.getEraserSize());
        }
    }

    private void buildDeleteData(Object info) {
        if (info == null) {
            return;
        }
        // Once the completion flag is set, delete messages still change status but no longer touch
        // the counts.
        if (isEraserCompleted()) {
            return;
        }
        ErModulProcess process = (ErModulProcess) info;

        // Each delete message for a module records that module's whole query count as deleted: a
        // queryCallCount of 12 makes deleteCallCount 12, whatever getDeleteCount() holds.
        switch (process.getType()) {
        case APP_DATA:
            deleteAppDataCount = queryAppDataCount;
            break;
        case CALL:
            deleteCallCount = queryCallCount;
            break;
        case CONTACT:
            deleteContactCount = queryContactCount;
            break;
        case SMS:
            deleteSmsCount = querySmsCount;
            break;
        case SD_CARD:
            deleteSdcardInfoCount = process.getDeleteCount();
            break;
        default:
            break;
        }
        deleteTotalCount = deleteAppDataCount + deleteCallCount + deleteContactCount + deleteSmsCount
                + deleteSdcardInfoCount;
        // This is the number of items still remaining. With queries of 10 app data, 5 SMS and 20
        // SD card items, queryTotalCount is 35; after the APP_DATA delete message,
        // deleteTotalCount is 10 and totalCount becomes 25.
        totalCount = queryTotalCount - deleteTotalCount;
    }

    private void buildQueryData(Object info) {

        if (info == null) {
            return;
        }
        if (isEraserCompleted()) {
            return;
        }
        ErModulProcess process = (ErModulProcess) info;
        // Ignored for SD_CARD, whose counts come from the attached ErQuerySdcardInfo.
        long count = process.getQueryCount();

        switch (process.getType()) {
        case APP_DATA:
            // Each message replaces its module's count rather than adding to it: CALL updates of 3
            // and then 7 leave queryCallCount at 7.
            queryAppDataCount = count;
            setAppDataCount(queryAppDataCount);
            break;
        case CALL:
            queryCallCount = count;
            setCallCount(queryCallCount);
            break;
        case CONTACT:
            queryContactCount = count;
            setContactCount(queryContactCount);
            break;
        case SMS:
            querySmsCount = count;
            setSmsCount(querySmsCount);
            break;
        case SD_CARD:
            // Unlike the other cases, this needs info to be set, since getTotal() is called on the
            // cast result.
            ErQuerySdcardInfo sdcardInfo = (ErQuerySdcardInfo) process.getInfo();
            querySdTotalInfoCount = sdcardInfo.getTotal();
            setAudioCount(sdcardInfo.getAudio());
            setPicCount(sdcardInfo.getPhoto());
            setVideoCount(sdcardInfo.getVideo());
            setSdOtherInfoCount(sdcardInfo.getSdOtherInfo());
            break;
        default:
            break;
        }
        // Summed from the stored per-module values, so the total holds no matter which module
        // reported last.
        queryTotalCount = queryAppDataCount + queryCallCount + queryContactCount + querySmsCount
                + querySdTotalInfoCount;
        setTotalCount(queryTotalCount);

    }

    /**
     * Public so callers can reset the model directly; onMessage also runs it on ER_QUERY_START and
     * ER_DISPLAY_MODEL_CLEAR. It does not touch the completion flag in shared preferences.
     */
    public void clearModel() {
        totalCount = 0;
        appDataCount = 0;
        contactCount = 0;
        picCount = 0;
        videoCount = 0;
        audioCount = 0;
        sdOtherInfoCount = 0;
        smsCount = 0;
        callCount = 0;

        queryAppDataCount = 0;
        queryContactCount = 0;
        querySmsCount = 0;
        queryCallCount = 0;
        querySdTotalInfoCount = 0;
        queryTotalCount = 0;

        deleteAppDataCount = 0;
        deleteContactCount = 0;
        deleteSmsCount = 0;
        deleteCallCount = 0;
        deleteSdcardInfoCount = 0;
        deleteTotalCount = 0;

        eraseredSize = 0;
        status = Status.FREE;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public long getEraserNeededSize() {
        return eraserNeededSize;
    }

    public void setEraserNeededSize(long eraserNeededSize) {
        this.eraserNeededSize = eraserNeededSize;
    }

    public long getEraseredSize() {
        return eraseredSize;
    }

    public void setEraseredSize(long eraseredSize) {
        this.eraseredSize = eraseredSize;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public long getAppDataCount() {
        return appDataCount;
    }

    public void setAppDataCount(long appDataCount) {
        this.appDataCount = appDataCount;
    }

    public long getContactCount() {
        return contactCount;
    }

    public void setContactCount(long contactCount) {
        this.contactCount = contactCount;
    }

    public long getPicCount() {
        return picCount;
    }

    public void setPicCount(long picCount) {
        this.picCount = picCount;
    }

    public long getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(long videoCount) {
        this.videoCount = videoCount;
    }

    public long getAudioCount() {
        return audioCount;
    }

    public void setAudioCount(long audioCount) {
        this.audioCount = audioCount;
    }

    public long getSdOtherInfoCount() {
        return sdOtherInfoCount;
    }

    public void setSdOtherInfoCount(long sdOtherInfoCount) {
        this.sdOtherInfoCount = sdOtherInfoCount;
    }

    public long getSmsCount() {
        return smsCount;
    }

    public void setSmsCount(long smsCount) {
        this.smsCount = smsCount;
    }

    public long getCallCount() {
        return callCount;
    }

    public void setCallCount(long callCount) {
        this.callCount = callCount;
    }

    /**
     * Subscribes the instance to the twelve stage and clear messages that onMessage handles;
     * ER_DISPLAY_MODEL_UPDATE, which onMessage sends, is not among them.
     */
    public void registeLinsteners() {
        // 注册消息
        RegisterManager.getInstance().registerListeners(ErMessage.ER_QUERY_START, this);
        RegisterManager.getInstance().registerListeners(ErMessage.ER_QUERY_UPDATE, this);
        RegisterManager.getInstance().registerListeners(ErMessage.ER_QUERY_COMPLETE, this);

        RegisterManager.getInstance().registerListeners(ErMessage.ER_DELETE_START, this);
        RegisterManager.getInstance().registerListeners(ErMessage.ER_DELETE_UPDATE, this);
        RegisterManager.getInstance().registerListeners(ErMessage.ER_DELETE_COMPLETE, this);
        RegisterManager.getInstance().registerListeners(ErMessage.ER_DELETE_CANCELED, this);

        RegisterManager.getInstance().registerListeners(ErMessage.ER_ERASER_START, this);
        RegisterManager.getInstance().registerListeners(ErMessage.ER_ERASER_UPDATE, this);
        RegisterManager.getInstance().registerListeners(ErMessage.ER_ERASER_COMPLETE, this);
        RegisterManager.getInstance().registerListeners(ErMessage.ER_ERASER_CANCELED, this);

        RegisterManager.getInstance().registerListeners(ErMessage.ER_DISPLAY_MODEL_CLEAR, this);
    }
}
