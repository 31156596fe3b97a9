/*
 * Orders transport packages by their data type's restore priority, highest first. For example,
 * with priorities 3 and 1, compare returns -1, so the priority-3 package sorts ahead. Equal
 * priorities return 0.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

import java.util.Comparator;

final class RestorePriorityComparator implements Comparator<TransportPackage> {

    final RecoverManager recoverManager;

    RestorePriorityComparator(RecoverManager manager) {
        recoverManager = manager;
    }

    @Override
    public int compare(TransportPackage p1, TransportPackage p2) {
        int p1Val = p1.getDataType().getRestorePriority();
        int p2Val = p2.getDataType().getRestorePriority();
        if (p1Val < p2Val) {
            return 1;
        }
        if (p1Val == p2Val) {
            return 0;
        }
        return -1;
    }
}
