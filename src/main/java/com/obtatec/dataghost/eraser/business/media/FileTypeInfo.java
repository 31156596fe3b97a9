/*
 * Holds a media type code; the MIME string passed in is dropped.
 */
package com.obtatec.dataghost.eraser.business.media;

class FileTypeInfo {

    int fileType;

    FileTypeInfo(int fileType, String mimeType) {
        this.fileType = fileType;
    }

}
