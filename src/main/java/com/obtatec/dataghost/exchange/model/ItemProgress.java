/*
 * Done and total item counts for one data type of a recovery task.
 */
package com.obtatec.dataghost.exchange.model;

class ItemProgress {

    int totalCount;
    int doneCount;
    final RecoverTask owner;

    ItemProgress(RecoverTask recoverTask) {
        owner = recoverTask;
    }
}
