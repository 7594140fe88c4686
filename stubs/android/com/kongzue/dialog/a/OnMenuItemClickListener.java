/*
 * Stand-in for the menu item listener of the kongzue Dialog v2 library. The app only passes a
 * lambda, so the name is free. This is a stand-in written from the app's callers, not the library.
 */
package com.kongzue.dialog.a;

/**
 * Called when an item of a bottom menu is tapped.
 */
public interface OnMenuItemClickListener {

    void onClick(String text, int index);
}
