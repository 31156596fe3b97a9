package com.obtatec.dataghost.eraser.business.core.type;

/**
 * The kinds of data the eraser counts or removes, one constant per module.
 */
public enum ErModuleTpye {
    APP_DATA /* 常用App序列号 || 普通App序列号 */, SD_CARD /* SD卡信息 */, CONTACT /* 联系人条数 */, SMS /* 短信条数 */, CALL /* 通话条数 */, FILES /* 其他文件 */, IMAGES /* 图片 */, VIDEOS /* 视频 */, MUSICS /* 音乐 */, 
}
