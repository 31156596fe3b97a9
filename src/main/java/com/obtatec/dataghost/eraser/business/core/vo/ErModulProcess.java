/*
 * Carries one module's progress report between the eraser stages and ErDisplayUiModel. The report
 * holds the module type, the counts found and deleted, the bytes erased and to erase, and an
 * optional payload. Each constructor fills only the fields it takes, and the rest keep 0 or null
 * until a setter runs.
 */
package com.obtatec.dataghost.eraser.business.core.vo;

import com.obtatec.dataghost.eraser.business.core.type.ErModuleTpye;

public class ErModulProcess {

    private ErModuleTpye type;

    // 查询查询到的数量
    private long queryCount;
    // 删除项数
    private long deleteCount;
    // 擦除大小
    private long eraserSize;
    //特殊数据MODEL
    private Object info;
    // 需擦除的总大小
    private long eraserTotalSize;

    /**
     * This leaves type null, and ErDisplayUiModel switches on getType(), which throws
     * NullPointerException for a null enum.
     */
    public ErModulProcess(long quryCount) {
        this.queryCount = quryCount;
    }

    public ErModulProcess(ErModuleTpye tpye) {
        this.type = tpye;
    }

    public ErModulProcess(ErModuleTpye tpye, long quryCount) {
        this.type = tpye;
        this.queryCount = quryCount;
    }

    /**
     * The parameter order, with the long first, is what tells this apart from the (type,
     * queryCount) constructor.
     */
    public ErModulProcess(long deleteCount, ErModuleTpye tpye) {
        this.type = tpye;
        this.deleteCount = deleteCount;
    }

    public ErModulProcess() {
    }

    public ErModuleTpye getType() {
        return type;
    }

    public void setType(ErModuleTpye type) {
        this.type = type;
    }

    public long getQueryCount() {
        return queryCount;
    }

    public void setQueryCount(long queryCount) {
        this.queryCount = queryCount;
    }

    public long getDeleteCount() {
        return deleteCount;
    }

    public void setDeleteCount(long deleteCount) {
        this.deleteCount = deleteCount;
    }

    public long getEraserSize() {
        return eraserSize;
    }

    public void setEraserSize(long eraserSize) {
        this.eraserSize = eraserSize;
    }

    public Object getInfo() {
        return info;
    }

    /**
     * For SD_CARD query messages ErDisplayUiModel casts this to ErQuerySdcardInfo, so it must hold
     * that type there.
     */
    public void setInfo(Object info) {
        this.info = info;
    }

    public long getEraserTotalSize() {
        return eraserTotalSize;
    }

    public void setEraserTotalSize(long eraserTotalSize) {
        this.eraserTotalSize = eraserTotalSize;
    }

    
}
