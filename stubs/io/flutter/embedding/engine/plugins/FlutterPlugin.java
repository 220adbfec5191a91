// Stand-in for Flutter's plugin API (no registry serves it).
package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    /**
     * This binding gives only the messenger here; Flutter's binding also gives the application
     * context.
     */
    interface FlutterPluginBinding {
        BinaryMessenger getBinaryMessenger();
    }
}
