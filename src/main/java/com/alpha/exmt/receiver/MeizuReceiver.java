/*
 * Subclasses MeizuPushReceiver without overriding anything, leaving all handling to that library
 * class.
 */
package com.alpha.exmt.receiver;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuReceiver extends MeizuPushReceiver {
}
