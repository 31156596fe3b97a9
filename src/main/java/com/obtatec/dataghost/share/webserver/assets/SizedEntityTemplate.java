/*
 * HttpCore's EntityTemplate reports an unknown length (-1). This subclass instead reports the
 * length given to its constructor, so the response can carry a fixed length.
 */
package com.obtatec.dataghost.share.webserver.assets;

import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;

class SizedEntityTemplate extends EntityTemplate {

    private long contentLength;

    public SizedEntityTemplate(ContentProducer contentproducer, long contentLength) {
        super(contentproducer);
        this.contentLength = contentLength;
    }

    @Override
    public long getContentLength() {
        return contentLength;
    }
}
