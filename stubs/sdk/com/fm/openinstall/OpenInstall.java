/*
 * Stand-in for the OpenInstall SDK (install attribution): a plain stand-in, the reports go nowhere.
 */
package com.fm.openinstall;

public class OpenInstall {

    public static void reportRegister() {
    }
}
