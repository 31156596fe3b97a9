/*
 * Kind of own-app entry, stored per package in the manager's type map.
 */
package com.obtatec.dataghost.data.ownApp;

/**
 * 自有应用类型
 */
public enum OwnAppType {
    PLUGIN,
    CONFIGURATION;
}
