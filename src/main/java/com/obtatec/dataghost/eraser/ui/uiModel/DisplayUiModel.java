/*
 * Keeps a single in-memory model of query, delete and eraser progress for callers to read through
 * its getters. registerMessages subscribes it to the erase message bus. Each incoming ErMessage is
 * logged, folded into per-module totals, deleted amounts or eraser byte counts, and moves status.
 * ER_DISPLAY_MODEL_UPDATE is then posted so readers can refresh. Once a persisted completion flag
 * is true, query and delete figures stay fixed while eraser figures keep changing. ER_QUERY_START
 * and ER_DISPLAY_MODEL_CLEAR both zero the figures.
 */
package com.obtatec.dataghost.eraser.ui.uiModel;

import com.obtatec.dataghost.eraser.business.media.root.AppPreferences;
import com.obtatec.dataghost.eraser.business.core.msg.ErMessage;
import com.obtatec.dataghost.eraser.business.core.stats.ModuleInfo;
import com.obtatec.dataghost.eraser.business.core.stats.SdcardInfo;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.msg.MessageBus;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.msg.MessageListener;
import com.obtatec.dataghost.util.Logger;

public class DisplayUiModel implements MessageListener {

    /**
     * Created on the first getInstance call and shared after that; the private constructor leaves
     * no other way to build one.
     */
    private static DisplayUiModel instance = null;
    /**
     * Preferences key of the persisted boolean read by isEraseComplete; reset does not clear it.
     */
    private static String completeFlagKey = "er_complete";
    /**
     * Query total minus deleted total, recomputed after each delete update; right after a query
     * update it equals queryTotal.
     */
    private long remainingSize = 0L;
    private long appDataProgress = 0L;
    private long contactProgress = 0L;
    private long smsSize = 0L;
    private long callSize = 0L;
    private long sdCardDataSize = 0L;
    private long videoSize = 0L;
    private long imagesSize = 0L;
    private long filesSize = 0L;
    /**
     * Per-module counts from the last query update; queryTotal is their sum, with sdCardTotal
     * taken from SdcardInfo.getExtra.
     */
    private long appDataTotal = 0L;
    private long contactTotal = 0L;
    private long smsTotal = 0L;
    private long callTotal = 0L;
    private long sdCardTotal = 0L;
    private long queryTotal = 0L;
    /**
     * Amounts reported as deleted per module; deletedTotal is their sum.
     */
    private long appDataDeleted = 0L;
    private long contactDeleted = 0L;
    private long smsDeleted = 0L;
    private long callDeleted = 0L;
    private long sdCardDeleted = 0L;
    private long deletedTotal = 0L;
    /**
     * Eraser progress as delivered by eraser messages, in the units given in updateEraserState.
     */
    private long eraserCompletedSize = 0L;
    private long eraserTotalSize = 0L;

    /**
     * In this class ERASER_STOPPING is set only through setStatus, FREE by reset, and every other
     * value by onMessage.
     */
    public enum Status {
        FREE, QUERYING, QUERY_COMPLETE, DELETING, DELETE_COMPLETE, DELETE_CANCELED, ERASERING, ERASER_COMPLETE, ERASER_CANCELED, ERASER_STOPPING
    }

    private Status status = Status.FREE;

    private DisplayUiModel() {
    }

    public static DisplayUiModel getInstance() {
        if (instance == null) {
            instance = new DisplayUiModel();
        }
        return instance;
    }

    @Override
    public void onMessage(final Message2 msg, final Object param) {
        // Messages of any other type skip the switch but still trigger the update post below.
        if (msg instanceof ErMessage) {
            Logger.log(msg.toString());
            switch ((ErMessage) msg) {
                case ER_DELETE_START:
                case ER_DELETE_UPDATE:
                    this.updateDeleteState(param);
                    this.status = Status.DELETING;
                    break;
                case ER_DELETE_COMPLETE:
                    this.updateDeleteState(param);
                    this.status = Status.DELETE_COMPLETE;
                    break;
                case ER_DELETE_CANCELED:
                    this.updateDeleteState(param);
                    this.status = Status.DELETE_CANCELED;
                    break;
                case ER_ERASER_START:
                case ER_ERASER_UPDATE:
                    this.updateEraserState(param);
                    this.status = Status.ERASERING;
                    break;
                case ER_ERASER_COMPLETE:
                    this.updateEraserState(param);
                    this.status = Status.ERASER_COMPLETE;
                    break;
                case ER_ERASER_CANCELED:
                    this.updateEraserState(param);
                    this.status = Status.ERASER_CANCELED;
                    break;
                case ER_DISPLAY_MODEL_CLEAR:
                    this.reset();
                    // Returns without posting ER_DISPLAY_MODEL_UPDATE, unlike every other branch.
                    return;
                case ER_QUERY_START:
                    // Clears the previous run's figures before counting starts; reset leaves
                    // status FREE, which the next line overwrites.
                    this.reset();
                    this.status = Status.QUERYING;
                    break;
                case ER_QUERY_UPDATE:
                    this.status = Status.QUERYING;
                    this.updateQueryState(param);
                    break;
                case ER_QUERY_COMPLETE:
                    this.status = Status.QUERY_COMPLETE;
                    this.updateQueryState(param);
                    break;
                default:
                    break;
            }
        }
        // Posted after the model has changed so listeners read fresh values;
        // ER_DISPLAY_MODEL_UPDATE is not among the messages registerMessages subscribes to.
        MessageDispatcher.post(ErMessage.ER_DISPLAY_MODEL_UPDATE);
    }

    private void markEraseComplete() {
        AppPreferences.getSharedPreferences().edit().putBoolean(completeFlagKey, true).commit();
    }

    private boolean isEraseComplete() {
        // Defaults to false when the key was never written; while true, updateQueryState and
        // updateDeleteState ignore their messages.
        return AppPreferences.getSharedPreferences().getBoolean(completeFlagKey, false);
    }

    /**
     * ER_ERASER_START、ER_ERASER_UPDATE、ER_ERASER_COMPLETE、ER_ERASER_CANCELED
     * */
    private void updateEraserState(final Object param) {
        // Unlike the query and delete paths, eraser updates are not gated by the persisted
        // completion flag; with a null param the old byte counts stay and only status changes.
        if (param == null) {
            return;
        }
        // A non-null param must be a ModuleInfo, otherwise the cast throws.
        final ModuleInfo info = (ModuleInfo) param;
        // EraseCallback puts the bytes written so far in fileCount and the free space measured at
        // the start in totalSize.
        this.setEraserCompletedSize(info.getFileCount());
        this.setEraserTotalSize(info.getTotalSize());
    }

    /**
     * ER_DELETE_START、ER_DELETE_UPDATE、ER_DELETE_COMPLETE、ER_DELETE_CANCELED
     * */
    private void updateDeleteState(final Object param) {
        if (param == null || isEraseComplete()) {
            return;
        }
        final ModuleInfo info = (ModuleInfo) param;
        // Except for SD_CARD, a module's deleted amount jumps to its whole queried total as soon
        // as any delete message names it. Example: callTotal 3, smsTotal 2 and sdCardTotal 100
        // give queryTotal 105; a CALL message makes callDeleted 3, deletedTotal 3 and
        // remainingSize 102.
        switch (info.getType()) {
            case APP_DATA:
                this.appDataDeleted = this.appDataTotal;
                break;
            case CALL:
                this.callDeleted = this.callTotal;
                break;
            case CONTACT:
                this.contactDeleted = this.contactTotal;
                break;
            case SD_CARD:
                // The SD card uses the byte size carried in the message rather than sdCardTotal.
                this.sdCardDeleted = info.getSizeBytes();
                break;
            case SMS:
                this.smsDeleted = this.smsTotal;
                break;
            default:
                break;
        }
        // Summed from all five fields each time, so repeated messages for one module overwrite its
        // amount rather than adding to it.
        this.deletedTotal = this.appDataDeleted + this.callDeleted + this.contactDeleted + this.smsDeleted + this.sdCardDeleted;
        this.remainingSize = this.queryTotal - this.deletedTotal;
    }

    /**
     * ER_QUERY_UPDATE、ER_QUERY_COMPLETE
     * */

    private void updateQueryState(final Object param) {
        if (param == null || isEraseComplete()) {
            return;
        }
        final ModuleInfo info = (ModuleInfo) param;
        // Every type except SD_CARD takes its count from getCount; SD_CARD figures come from the
        // attached SdcardInfo.
        final long data = info.getCount();
        switch (info.getType()) {
            case APP_DATA:
                this.appDataTotal = data;
                this.setAppDataProgress(data);
                break;
            case CALL:
                this.callTotal = data;
                this.setCallSize(data);
                break;
            case CONTACT:
                this.contactTotal = data;
                this.setContactProgress(data);
                break;
            case SMS:
                this.smsTotal = data;
                this.setSmsSize(data);
                break;
            case SD_CARD:
                // Requires the module's info object to be an SdcardInfo; each getter feeds the
                // display field it is paired with here.
                final SdcardInfo sdInfo = (SdcardInfo) info.getInfo();
                this.sdCardTotal = sdInfo.getExtra();
                this.setImagesSize(sdInfo.getRecord());
                this.setSdCardDataSize(sdInfo.getPhoto());
                this.setVideoSize(sdInfo.getVideo());
                this.setFilesSize(sdInfo.getSdOtherInfo());
                break;
            default:
                break;
        }
        // Recomputed from all five totals, so a repeated update for one module replaces its
        // earlier count. Example: app 4, call 3, contact 6, sms 2 and sdCard 100 give 115.
        this.queryTotal = this.appDataTotal + this.callTotal + this.contactTotal + this.smsTotal + this.sdCardTotal;
        // Sets remainingSize back to the full total, which drops any deleted amounts from it.
        this.setRemainingSize(this.queryTotal);
    }

    /**
     * Zeroes every query, delete and display figure plus eraserTotalSize, then sets FREE;
     * eraserCompletedSize and the persisted completion flag are left unchanged.
     */
    public void reset() {
        this.remainingSize = 0L;
        this.appDataProgress = 0L;
        this.contactProgress = 0L;
        this.sdCardDataSize = 0L;
        this.videoSize = 0L;
        this.imagesSize = 0L;
        this.filesSize = 0L;
        this.smsSize = 0L;
        this.callSize = 0L;

        this.appDataTotal = 0L;
        this.contactTotal = 0L;
        this.smsTotal = 0L;
        this.callTotal = 0L;
        this.sdCardTotal = 0L;
        this.queryTotal = 0L;

        this.appDataDeleted = 0L;
        this.contactDeleted = 0L;
        this.smsDeleted = 0L;
        this.callDeleted = 0L;
        this.sdCardDeleted = 0L;
        this.deletedTotal = 0L;

        this.eraserTotalSize = 0L;

        this.status = Status.FREE;
    }

    /**
     * Lets callers set a state such as ERASER_STOPPING directly; the next message handled by a
     * switch case in onMessage replaces it.
     */
    public void setStatus(final Status s) {
        this.status = s;
    }

    public Status getStatus() {
        return this.status;
    }

    public long getEraserCompletedSize() {
        return this.eraserCompletedSize;
    }

    public void setEraserCompletedSize(final long eraserCompletedSize) {
        this.eraserCompletedSize = eraserCompletedSize;

    }

    public long getEraserTotalSize() {
        return this.eraserTotalSize;
    }

    public void setEraserTotalSize(final long eraserTotalSize) {
        this.eraserTotalSize = eraserTotalSize;

    }

    public long getRemainingSize() {
        return this.remainingSize;
    }

    public void setRemainingSize(final long remainingSize) {
        this.remainingSize = remainingSize;
    }

    public long getAppDataProgress() {
        return this.appDataProgress;
    }

    public void setAppDataProgress(final long appDataProgress) {
        this.appDataProgress = appDataProgress;
    }

    public long getContactProgress() {
        return this.contactProgress;
    }

    public void setContactProgress(final long contactProgress) {
        this.contactProgress = contactProgress;
    }

    public long getSdCardDataSize() {
        return this.sdCardDataSize;
    }

    public void setSdCardDataSize(final long sdCardDataSize) {
        this.sdCardDataSize = sdCardDataSize;
    }

    public long getVideoSize() {
        return this.videoSize;
    }

    public void setVideoSize(final long videoSize) {
        this.videoSize = videoSize;
    }

    public long getImagesSize() {
        return this.imagesSize;
    }

    public void setImagesSize(final long imagesSize) {
        this.imagesSize = imagesSize;
    }

    public long getFilesSize() {
        return this.filesSize;
    }

    public void setFilesSize(final long filesSize) {
        this.filesSize = filesSize;
    }

    public long getSmsSize() {
        return this.smsSize;
    }

    public void setSmsSize(final long smsSize) {
        this.smsSize = smsSize;
    }

    public long getCallSize() {
        return this.callSize;
    }

    public void setCallSize(final long callSize) {
        this.callSize = callSize;
    }

    /**
     * 注册消息
     */
    public void registerMessages() {
        // Subscribes this instance to twelve messages: three query, four delete, four eraser and
        // the clear message; the bus delivers them to onMessage only after this has run.
        MessageBus.getInstance().registerForMessage(ErMessage.ER_QUERY_START, this);
        MessageBus.getInstance().registerForMessage(ErMessage.ER_QUERY_UPDATE, this);
        MessageBus.getInstance().registerForMessage(ErMessage.ER_QUERY_COMPLETE, this);

        MessageBus.getInstance().registerForMessage(ErMessage.ER_DELETE_START, this);
        MessageBus.getInstance().registerForMessage(ErMessage.ER_DELETE_UPDATE, this);
        MessageBus.getInstance().registerForMessage(ErMessage.ER_DELETE_COMPLETE, this);
        MessageBus.getInstance().registerForMessage(ErMessage.ER_DELETE_CANCELED, this);

        MessageBus.getInstance().registerForMessage(ErMessage.ER_ERASER_START, this);
        MessageBus.getInstance().registerForMessage(ErMessage.ER_ERASER_UPDATE, this);
        MessageBus.getInstance().registerForMessage(ErMessage.ER_ERASER_COMPLETE, this);
        MessageBus.getInstance().registerForMessage(ErMessage.ER_ERASER_CANCELED, this);

        MessageBus.getInstance().registerForMessage(ErMessage.ER_DISPLAY_MODEL_CLEAR, this);
    }

}
