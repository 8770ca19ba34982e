/*
 * Subclasses JPush's JCommonService without overriding anything, so all behaviour comes from the
 * library.
 */
package com.alpha.exmt.jipush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService{
}
