package com.ironsource.conf;

/** Stand-in for ironSource's debug settings, made by its builder. */
public class DebugSettings {

    public final boolean assetsDex;
    public final boolean devicePkgsDisable;

    private DebugSettings(boolean assetsDex, boolean devicePkgsDisable) {
        this.assetsDex = assetsDex;
        this.devicePkgsDisable = devicePkgsDisable;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean assetsDex;
        private boolean devicePkgsDisable;

        public Builder setAssetsDex(boolean assetsDex) {
            this.assetsDex = assetsDex;
            return this;
        }

        public Builder setDevicePkgsDisable(boolean devicePkgsDisable) {
            this.devicePkgsDisable = devicePkgsDisable;
            return this;
        }

        public DebugSettings build() {
            return new DebugSettings(assetsDex, devicePkgsDisable);
        }
    }
}
