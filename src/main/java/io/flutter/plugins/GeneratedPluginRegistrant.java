/*
 * Adds Flutter53kfPlugin, the app's one plugin, to the given engine's plugin registry.
 */
package io.flutter.plugins;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new cn.gartelin.flutter_53kf.Flutter53kfPlugin());
    }
}
