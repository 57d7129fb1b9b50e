/*
 * Turns screen names into analytics event keys and writes them through LogUtil under the tag
 * ANALYTICS_EVENT. Each public method ignores null or empty input, lowercases the name, turns
 * spaces into hyphens and adds a prefix. For example, trackListScreen("Top News") logs
 * "screen_list_top-news".
 */
package com.zenderio.mia.net;

import com.zenderio.mia.utils.LogUtil;

public abstract class Analytics {
    /**
     * With no detail and no label, logs only the key. Otherwise the format is key, " - ", label,
     * then ": " and the detail if there is one. For example, ("screen_article_x", "d", "l") logs
     * "screen_article_x - l: d".
     */
    private static void trackScreen(String screen, String detail, String label) {
        if (detail == null && label == null) {
            LogUtil.Companion.log("ANALYTICS_EVENT", screen);
        } else {
            LogUtil.Companion.log("ANALYTICS_EVENT", screen + " - " + label + (detail != null ? ": " + detail : ""));
        }
    }

    public static void trackModuleScreen(String module) {
        if (module != null && !module.isEmpty()) {
            trackScreen("screen_module_" + module.toLowerCase().replace(" ", "-"), null, null);
        }
    }

    public static void trackListScreen(String title) {
        if (title != null && !title.isEmpty()) {
            trackScreen("screen_list_" + title.toLowerCase().replace(" ", "-"), null, null);
        }
    }

    /**
     * The only public entry point that passes a detail and label through to the log line.
     */
    public static void trackArticleScreen(String article, String detail, String label) {
        if (article != null && !article.isEmpty()) {
            trackScreen("screen_article_" + article.toLowerCase().replace(" ", "-"), detail, label);
        }
    }

    public static void trackScreen(String screen) {
        if (screen != null && !screen.isEmpty()) {
            trackScreen("screen_" + screen.toLowerCase().replace(" ", "-"), null, null);
        }
    }
}
