/*
 * Sends application data one app per transfer, and every DataItem must be an AppDataInfo.
 * transportAll checks the connection after each app. It stops at the first disconnect; otherwise
 * it deletes that app's temporary directory before going on to the next. queueEach and
 * buildPackages make the same one-item split, as tasks or as packages.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.app.AppDataInfo;
import com.obtatec.dataghost.data.utils.FilePaths;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class AppDataTransporter extends BaseTransporter {

	@Override
    public void transportAll() {
		for (DataItem i : getDataItems()) {
			List<DataItem> temp = new ArrayList<DataItem>();
			temp.add(i);
			transportList(temp);
			// The connection is checked after sending. So the temporary copy is deleted only while
			// still connected, and on a disconnect the current app's directory is left in place.
			boolean status = ModelRegistry.getConnectModel().isConnected();
			if (!status) {
				break;
			} else {
				clearAppData(((AppDataInfo) i).getPackageName());
			}
		}
	}

    @Override
    public void queueEach(Queue<PackageTransportTask> queue) {
        for (DataItem i : getDataItems()) {
            List<DataItem> temp = new ArrayList<DataItem>();
            temp.add(i);
            queue.add(new PackageTransportTask(dataType, temp));
        }
    }

    @Override
    public List<TransportPackage> buildPackages() {
        List<TransportPackage> packages = new ArrayList<>();
        for (DataItem i : getDataItems()) {
            List<DataItem> temp = new ArrayList<DataItem>();
            temp.add(i);
            List<SendDataInfo> sendDatas = loadSendDataList(temp);
            packages.add(buildPackage(sendDatas, false));
        }
        return packages;
    }

    /**
     * Any failure in the shell delete is logged and swallowed, so transportAll carries on with the
     * next app.
     */
    private void clearAppData(String packageName) {
		try {
			Logger.debug("清除app数据，packageName=" + packageName);
			TransferHelper.deleteDirectoryByShell(FilePaths
					.getTempAppDir(packageName));
		} catch (Exception e) {
			Logger.e(e);
		}
	}
}
