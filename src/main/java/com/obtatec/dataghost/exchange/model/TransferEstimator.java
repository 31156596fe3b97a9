/*
 * Base for transfer time estimators: keeps the model and declares start, update with byte counts,
 * and a remaining-time formatter.
 */
package com.obtatec.dataghost.exchange.model;

public abstract class TransferEstimator {

    final TransferModel model;

    public TransferEstimator(TransferModel transmodel) {
        model = transmodel;
    }

    public abstract void update(long totalSize, long transferredSize);

    public abstract String formatRemaining(long totalSize, long transferredSize);

    public abstract void start();
}
