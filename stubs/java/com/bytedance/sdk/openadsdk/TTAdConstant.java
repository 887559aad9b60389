// Stands in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served: no real ads.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
