/*
 * Answers the data-info swap by agreeing on a version and then writing local details in a fixed
 * order that SwapDataInfoResponse reads back. The peer's version list is read, and the version
 * ProtocolUtil.findLargestCommon returns for it and the local list is written back. Each higher
 * version adds items after those of the lower ones. prepare must fill supportedVersions before
 * process runs, or the lookup gets an empty local list.
 */
package com.obtatec.dataghost.sdk.protocol.swap;

import com.obtatec.dataghost.data.ownApp.OwnAppType;
import com.obtatec.dataghost.data.ownApp.manager.OwnAppDataHandler;
import com.obtatec.dataghost.data.ownApp.manager.OwnAppFileRestorer;
import com.obtatec.dataghost.data.utils.EncryptSpaceUtils;
import com.obtatec.dataghost.sdk.protocol.CustomerModeProtocol;
import com.obtatec.dataghost.sdk.transfer.ProtocolUtil;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.connect.PrivateDataInfo;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SwapDataInfoRequest extends CustomerModeProtocol {

	/**
	 * Filled by prepare. Each call appends 1, 2 and 3 again, so calling prepare twice leaves
	 * duplicates.
	 */
	List<Integer> supportedVersions = new ArrayList<Integer>();
	@Override
	public String getProtocolName() {
		return "REQUEST_SWAP_DATA_INFO";
	}

	@Override
	public void prepare() throws Exception {
		supportedVersions.add(1);
		supportedVersions.add(2);
		supportedVersions.add(3);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Object> process(InputStream is, OutputStream os,
			Object... params) throws Exception {
		List<Object> resultList = TransferHelper.readObjects(is, 1);
		List<Integer> remoteVersionList = (List<Integer>) resultList.get(0);
		int selectVersion = ProtocolUtil.findLargestCommon(supportedVersions,
				remoteVersionList);
		Logger.info("交换数据信息协议所支持的版本号：" + selectVersion);
		// The chosen version goes out before any data so the peer knows which items follow. A
		// value other than 1, 2 or 3 matches no case, and nothing more is written before
		// super.process.
		TransferHelper.writeObjects(os, selectVersion);
		// Example: if findLargestCommon returns 2, the stream carries the version, the private
		// space JSON, then the plugin package list. Version 3 also appends the private plugin list
		// and two integers.
		switch (selectVersion) {
		case 1:
			sendPrivateDataInfo(os);
			break;
		case 2:
			sendPrivateDataInfo(os);
			sendOwnAppPlugins(os);
			break;
		case 3:
			sendPrivateDataInfo(os);
			sendOwnAppPlugins(os);
			sendPrivateOwnAppPlugins(os);
			sendEncryptAppInfo(os);
			break;
		}
		return super.process(is, os, params);
	}

	/**
	 * 发送私密应用数量及同步列表结果
	 * @param os
	 * @throws Exception
	 */
	private void sendEncryptAppInfo(OutputStream os) throws Exception {
		// Two integers go out in this order, and the peer's receivePrivateSpaceInfo reads them as
		// the app count and the sync-list result.
		int supportEcryptAppNum = EncryptSpaceUtils.getRemainingEncryptAppNum();
		int supportEcryptSynApp = EncryptSpaceUtils.getAppSyncListResult();
		Logger.info("SupportEcryptAppNum=" + supportEcryptAppNum +",SynAppListResult="+ supportEcryptSynApp);
		TransferHelper.writeObjects(os, supportEcryptAppNum, supportEcryptSynApp);
	}

	/**
	 * 发送自有应用插件信息
	 * 
	 * @param os
	 * @throws Exception
	 */
	private void sendOwnAppPlugins(OutputStream os) throws Exception {
		List<String> zipList = OwnAppDataHandler.getInstance().getPackageNames(OwnAppType.PLUGIN);
		Logger.info("新手机端自有应用支持插件的包名列表为" + zipList);
		TransferHelper.writeObjects(os, zipList);
	}

	/**
	 * 发送私密自有应用插件信息
	 * 
	 * @param os
	 * @throws Exception
	 */
	private void sendPrivateOwnAppPlugins(OutputStream os) throws Exception {
		// Same wire shape as sendOwnAppPlugins, but the names come from OwnAppFileRestorer instead
		// of OwnAppDataHandler.
		List<String> zipList = OwnAppFileRestorer.getInstance().getPackageNames(OwnAppType.PLUGIN);
		Logger.info("新手机端私密自有应用支持插件的包名列表为" + zipList);
		TransferHelper.writeObjects(os, zipList);
	}

	/**
	 * 发送私密空间信息
	 * 
	 * @param os
	 * @throws Exception
	 */
	private void sendPrivateDataInfo(OutputStream os) throws Exception {
		PrivateDataInfo dataInfo = new PrivateDataInfo();
		dataInfo.setEncryptionspaceEnabled(EncryptSpaceUtils
				.isEncryptionspaceEnabled());
		dataInfo.setHwEncSupport(EncryptSpaceUtils.isHwEncSupport());
		dataInfo.setNocryptModeSupport(EncryptSpaceUtils
				.isNocryptModeSupport());
		// The three flags travel as one JSON string, which the peer decodes into PrivateDataInfo.
		TransferHelper.writeObjects(os, CommonUtil.toJson(dataInfo));
	}

	@Override
	public void finish(List<Object> resultList) throws Exception {

	}

}
