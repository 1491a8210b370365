package com.telnenex.shoppingguide.util.tracker.event.model;

import android.content.Context;

import com.telnenex.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * Records user events through the stat agent, and builds the route of an event that the page it
 * opens is handed.
 */
public class TrackEventUtil {

    public static void recordEvent(Context context, String type, String name, String position, String mode, String data) {
        LogUtil.debug("TrackEvent-->" + type + "|" + name + "|" + position + "|" + mode + "|" + data);
        StatAgent.onEvent(context, type, position + "_" + name);
    }

    /**
     * "push/position/name" for an event reached from a push, else "index/position/name".
     */
    public static String buildEventRoute(boolean fromPush, String position, String name) {
        return (fromPush ? "push" : "index") + "/" + position + "/" + name;
    }
}
