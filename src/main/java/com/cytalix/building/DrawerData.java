/*
 * Holds one drawer row's icon resource id and title for DrawerAdapter.
 */
package com.cytalix.building;

public class DrawerData {
    int iconId;
    String title;
}
