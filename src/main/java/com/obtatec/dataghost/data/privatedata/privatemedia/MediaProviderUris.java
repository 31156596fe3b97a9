package com.obtatec.dataghost.data.privatedata.privatemedia;

import android.net.Uri;

/**
 * URI of the images table of the privatemedia provider, external volume (the private-space twin
 * of MediaStore.Images.Media.EXTERNAL_CONTENT_URI).
 */
public final class MediaProviderUris {

    public static final Uri IMAGES_URI = Uri.parse("content://privatemedia" + "/" + "external" + "/" + "images" + "/" + "media");
}
