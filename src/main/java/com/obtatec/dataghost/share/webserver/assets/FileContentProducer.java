/*
 * Writes a file's bytes only when HttpCore asks the entity to write its content, handing the
 * output stream to HttpDownHandler.write, so the file is streamed rather than loaded in advance.
 */
package com.obtatec.dataghost.share.webserver.assets;

import com.obtatec.dataghost.share.webserver.requesthandler.HttpDownHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.ContentProducer;

/**
 * Streams one file through its handler's write when the entity is written.
 */
final class FileContentProducer implements ContentProducer {
    /**
     * Its write method does the actual copying to the stream.
     */
    final HttpDownHandler httpServer;
    final File file;

    FileContentProducer(HttpDownHandler httpServer, File file) {
        this.httpServer = httpServer;
        this.file = file;
    }

    @Override
    public void writeTo(OutputStream outputstream) throws IOException {
        // If the path is missing or is not a regular file when writing starts, nothing is written.
        if (this.file.isFile()) {
            this.httpServer.write(this.file, outputstream);
        }
    }
}
