package com.obtatec.dataghost.upgrade;

/**
 * 升级模块消息类型。
 * 
 */
public enum UpgradeMsg{
	/**
	 * Messages carry this value in obj[0] and an optional extra in obj[1].
	 */
	UPGRADE_NO_NEW_VERSION, // 已经是最新的版本。
	UPGRADE_WITH_NEW_VERSION, // 有新版本。
	UPGRADE_NET_ERROR, // 取不到升级信息（网络受限）。
	DOWNLOADING, // 升级包正在下载中。
	ERROR_DOWNLOADING, // 升级包正在下载中, 不能再次下载, 请稍后再试。
	DOWNLOAD_INTERRUPT, // 下载中断。
	DOWNLOAD_PAUSED, // 下载暂停。
	DOWNLOAD_COMPLETE, //下载完成。
	ERROR_UNKNOWN, // 内部其他错误-下载的时候。
	ERROR_NET, // 网络异常。
	ERROR_NET_CONNECT, // 网络连接错误-下载的时候。
	ERROR_NOSPACE, // 剩余空间不足-下载的时候。
	ERROR_LOCAL_FILE_NOT_FOUND, // 增量升级包未找到-下载的时候。
	ERROR_LOCAL_FILE_VERIFY_ERROR, // 增量升级包文件校验未通过-下载的时候。
	ERROR_LOW_MEMORY, // 剩余内存不足-下载的时候。
	ERROR_PATCH_FILE_ERROR, // 增量升级包文件非法-下载的时候。
	ERROR_UPGRADING, // 正在升级中, 不能再次升级, 请稍后再试。
	ERROR_VERIFY_FILE_ERROR, // 文件校验不通过-下载的时候。
	ERROR_NO_SDCARD, // 无SDCARD。
	ERROR_REMOTE_FILE_NOTFOUND, // 未获得到升级包-下载的时候。
	ERROR_INSTALL_FAILED_INVALID_APK, // 安装失败(无效文件)。
	ERROR_INSTALL_FAILED_FILE_NOT_EXIST, // 安装失败(文件不存在)。
}
