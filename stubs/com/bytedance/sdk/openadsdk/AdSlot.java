package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's ad request: it keeps what the Builder is given.
 */
public class AdSlot {
    private String codeId;
    private boolean supportDeepLink;
    private int imageWidth, imageHeight, rewardAmount, orientation, adCount = 1;
    private float expressWidth, expressHeight;
    private String rewardName, userId, mediaExtra;

    public String getCodeId() { return codeId; }
    public int getRewardAmount() { return rewardAmount; }
    public String getRewardName() { return rewardName; }
    public int getAdCount() { return adCount; }
    public float getExpressViewAcceptedWidth() { return expressWidth; }
    public float getExpressViewAcceptedHeight() { return expressHeight; }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }
        public Builder setSupportDeepLink(boolean support) { slot.supportDeepLink = support; return this; }
        public Builder setImageAcceptedSize(int width, int height) { slot.imageWidth = width; slot.imageHeight = height; return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { slot.expressWidth = width; slot.expressHeight = height; return this; }
        public Builder setRewardName(String name) { slot.rewardName = name; return this; }
        public Builder setRewardAmount(int amount) { slot.rewardAmount = amount; return this; }
        public Builder setUserID(String userId) { slot.userId = userId; return this; }
        public Builder setMediaExtra(String extra) { slot.mediaExtra = extra; return this; }
        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }
        public Builder setAdCount(int count) { slot.adCount = count; return this; }
        /**
         * Unlike the SDK's builder, which makes a new AdSlot on each build, this stub returns the
         * one slot it holds, so setters called after build still change it.
         */
        public AdSlot build() { return slot; }
    }
}
