/*
 * Drives the data-info swap from the other end. It offers its own version list, reads back the
 * chosen version, then reads the peer's items in the order SwapDataInfoRequest writes them. What
 * it reads is stored in the host model from ModelRegistry or passed to the two own-app managers to
 * sort package names. prepare fills the version list and must run before handle.
 */
package com.obtatec.dataghost.sdk.protocol.swap;

import com.obtatec.dataghost.data.ownApp.OwnAppType;
import com.obtatec.dataghost.data.ownApp.manager.OwnAppDataHandler;
import com.obtatec.dataghost.data.ownApp.manager.OwnAppFileRestorer;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.protocol.CustomProtocolHandler;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.connect.PrivateAppInfo;
import com.obtatec.dataghost.sdk.vo.connect.PrivateDataInfo;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 交换数据信息协议
 */
public class SwapDataInfoResponse extends CustomProtocolHandler {

	/**
	 * Stays empty until prepare adds 1, 2 and 3, and handle writes it as it stands.
	 */
	List<Integer> supportedVersions = new ArrayList<Integer>();

	@Override
	public String getProtocolName() {
		return "REQUEST_SWAP_DATA_INFO";
	}

	/**
	 * 支持的版本号 v1：同步私密空间信息
	 * 
	 * v2:同步自有应用插件信息
	 * 
	 * v3:同步私密应用插件、私密空间传输的应用信息
	 */
	@Override
	public void prepare() throws Exception {
		supportedVersions.add(1);
		supportedVersions.add(2);
		supportedVersions.add(3);
	}

	@Override
	public List<Object> handle(InputStream is, OutputStream os, Object... params) throws Exception {
		// Writing first is required, because the request side reads this list before it can pick a
		// version and write it back.
		TransferHelper.writeObjects(os, supportedVersions);
		List<Object> resultList = TransferHelper.readObjects(is, 1);
		int selectVersion = (Integer) resultList.get(0);
		Logger.info("交换数据信息协议所支持的版本号：" + selectVersion);
		// Each version reads everything the lower ones read, in send order. Version 1 reads the
		// private space JSON, 2 also reads the plugin list, and 3 also reads the private plugin
		// list and two integers. Any other value reads nothing, matching the sender's switch,
		// which writes nothing for it.
		switch (selectVersion) {
		case 1:
		case 2:
		case 3:
			receivePrivateDataInfo(is);
			if (selectVersion >= 2) {
				receiveOwnAppPlugins(is);
				if (selectVersion >= 3) {
					receivePrivateOwnAppPlugins(is);
					receivePrivateSpaceInfo(is);
				}
			}
			break;
		}
		return super.handle(is, os, params);
	}

	/**
	 * 接收私密应用传输信息
	 * 
	 * @param is
	 *            输入流
	 * @throws Exception
	 */
	private void receivePrivateSpaceInfo(InputStream is) throws Exception {
		// Reads the two integers written by sendEncryptAppInfo, count first. They replace the host
		// model's PrivateAppInfo.
		List<Object> resultList = TransferHelper.readObjects(is, 2);
		int supportEcryptAppNum = (Integer) resultList.get(0);
		int supportEcryptSynApp = (Integer) resultList.get(1);
		Logger.info("新手机端私密空间支持传输私密应用数量：" + supportEcryptAppNum + " 新手机支持同步私密应用列表结果：" + supportEcryptSynApp);
		PrivateAppInfo appInfo = new PrivateAppInfo();
		appInfo.setSupportEcryptAppNum(supportEcryptAppNum);
		appInfo.setSupportEcryptSynApp(supportEcryptSynApp);
		ModelRegistry.getHostModel().setPrivateAppInfo(appInfo);
	}

	/**
	 * 接收自有应用插件
	 * 
	 * @param is
	 *            输入流
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private void receiveOwnAppPlugins(InputStream is) throws Exception {
		List<Object> resultList = TransferHelper.readObjects(is, 1);
		List<String> newOwnAppList = (List<String>) resultList.get(0);
		Logger.info("新手机端自有应用支持插件的包名列表为" + newOwnAppList);
		List<String> configurationList = OwnAppDataHandler.getInstance().getPackageNames(OwnAppType.CONFIGURATION);
		Logger.info("旧手机端自有应用支持配置文件的包名列表为" + configurationList);
		List<String> zipList = OwnAppDataHandler.getInstance().getPackageNames(OwnAppType.PLUGIN);
		Logger.info("旧手机端自有应用支持插件的包名列表为" + zipList);
		// Three lists go to classifyPackages in this order: local plugin names, local
		// configuration package names, and the remote plugin names just read.
		OwnAppDataHandler.getInstance().classifyPackages(zipList, configurationList, newOwnAppList);
	}

	/**
	 * 接收私密自有应用插件
	 * 
	 * @param is
	 *            输入流
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private void receivePrivateOwnAppPlugins(InputStream is) throws Exception {
		List<Object> resultList = TransferHelper.readObjects(is, 1);
		List<String> newOwnAppList = (List<String>) resultList.get(0);
		Logger.info("新手机端私密自有应用支持插件的包名列表为" + newOwnAppList);
		List<String> zipList = OwnAppFileRestorer.getInstance().getPackageNames(OwnAppType.PLUGIN);
		Logger.info("旧手机端私密自有应用支持插件的包名列表为" + zipList);
		// An empty list fills the configuration slot, since only plugin names are fetched from
		// OwnAppFileRestorer.
		OwnAppFileRestorer.getInstance().classifyPackages(zipList, new ArrayList<String>(), newOwnAppList);
	}

	/**
	 * 接收私密空间信息
	 * 
	 * @param is
	 *            输入流
	 * @throws Exception
	 */
	private void receivePrivateDataInfo(InputStream is) throws Exception {
		List<Object> dataList = TransferHelper.readObjects(is, 1);
		String jsonString = (String) dataList.get(0);
		Logger.info("得到客户端的私密空间信息为" + jsonString);
		// This is the string built by sendPrivateDataInfo from three EncryptSpaceUtils flags. The
		// parsed object replaces the host model's PrivateDataInfo.
		PrivateDataInfo info = CommonUtil.fromJson(jsonString, PrivateDataInfo.class);
		ModelRegistry.getHostModel().setPrivateDataInfo(info);
	}

	@Override
	public void finish(List<Object> resultList) throws Exception {
		super.finish(resultList);
		Logger.info("request swap data info is finish");
	}
}
