/*
 * Jackson type token for List<AppPreferenceInfo>, letting a reader build typed elements despite
 * erasure; it also keeps an ApkManager reference.
 */
package com.obtatec.dataghost.data.ui.component;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.data.app.AppPreferenceInfo;

import java.util.List;

final class AppInfoListType extends TypeReference<List<AppPreferenceInfo>> {
    final ApkManager owner;
    AppInfoListType(ApkManager owner) {
        this.owner = owner;
    }
}
