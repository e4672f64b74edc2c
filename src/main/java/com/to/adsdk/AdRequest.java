/*
 * Holds one ad request: scene and placement data set through Builder, plus a queue of AdsItem
 * config nodes of which currentNode is the one in use. Builder.build loads the node list for the
 * given id, copies it and polls the first entry into currentNode. tryAdvance later replaces
 * currentNode with the next queued entry, and getPlatformType, getAdUnitId and the node getters
 * all read whichever node is current.
 */
package com.to.adsdk;

import android.text.TextUtils;

import app.util.AdConfigHelper;
import app.util.SdkConfig2;
import com.to.adsdk.default_.finally_.nativerender.BaseRenderStyle;
import com.to.base.network2.AdsItem;

import java.util.LinkedList;

/**
 * 广告请求实体，包含广告单元信息和当前 AdsItem 节点
 */
public class AdRequest {

    private int priority;

    private int weight;

    private String adSceneId;

    private String adSceneName;

    private String placementId;

    private boolean cacheable;

    /**
     * Evaluated once per instance at construction. Builder.build does not overwrite it, so only
     * setAdId or copyFrom change it.
     */
    private String adId = AdDotReporter.getAdDotKey();

    /**
     * 当前广告节点
     */
    public AdsItem currentNode;

    /**
     * 尚未尝试的待选广告 AdsItem 集合，按照使用顺序排列
     */
    public LinkedList<AdsItem> pendingNodes;

    private int sortIndex;

    private BaseRenderStyle platformConfig;

    private int showTimeout;

    public int getPriority() {
        return priority;
    }

    /**
     * True when the current node's platform is "1" or "4"; false with no current node, since the
     * type is then "".
     */
    public boolean isBiddingPlatform() {
        return "1".equals(getPlatformType()) || "4".equals(getPlatformType());
    }

    public String getCurrentNodeId() {
        return currentNode == null ? "" : currentNode.getExt2();
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSceneId() {
        return adSceneId;
    }

    public BaseRenderStyle getPlatformConfig() {
        return platformConfig;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public String getNodeName() {
        return currentNode == null ? "" : currentNode.getExt1();
    }


    public String getNodeDesc() {
        return currentNode == null ? "" : currentNode.getExtra();
    }

    /**
     * Consumes one pending node. When the queue is empty it returns false and leaves currentNode
     * as it was, so the last node tried stays current.
     */
    public boolean tryAdvance() {
        return pollNextNode();
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public int getShowTimeout() {
        return showTimeout;
    }

    public int getWeight() {
        return weight;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdSceneName() {
        return adSceneName;
    }

    /**
     * 尝试获取下一个节点
     */
    private void advanceNode() {
        pollNextNode();                          // 获取下一个可用节点
    }


    /**
     * 尝试从 pendingNodes 取出下一个有效的 AdsItem 节点
     *
     * @return true = 成功切换；false = 无可用节点
     */
    private boolean pollNextNode() {
        if (pendingNodes == null || pendingNodes.isEmpty()) {
            return false;
        }

        // poll removes the head, so no node comes out of this queue twice; a null entry makes this
        // call return false without changing currentNode.
        AdsItem node = pendingNodes.poll();
        if (node != null) {
            currentNode = node;
            return true;
        } else {
            return false;
        }
    }

    /**
     * With no current node this returns "", which matches no case in AdManager's loader switch.
     */
    public String getPlatformType() {
        if (currentNode != null) {
            return currentNode.getAdsPlatform();
        } else {
            return "";
        }
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    // get ad unit id
    public String getAdUnitId() {
        if (currentNode != null) {
            if (TextUtils.isEmpty(currentNode.getNewUserAdsId())) {                     //是否新用户广告位ID为空
                return currentNode.getOldUserAdsId();
            } else if (TextUtils.isEmpty(currentNode.getOldUserAdsId())) {              //是否老用户广告位ID为空
                return currentNode.getNewUserAdsId();
            } else if (SdkConfig2.isWithinOneDay()) {
                return currentNode.getNewUserAdsId();
            } else {
                return currentNode.getOldUserAdsId();
            }
        } else {
            return "";
        }
    }


    public void setCurrentNode(AdsItem currentNode) {
        this.currentNode = currentNode;
    }

    public static class Builder {

        private int priority;

        private String adSceneId;

        private int weight;

        private boolean cacheable;

        private String adId;

        private int sortIndex;

        public Builder(String adSceneId) {
            this.adSceneId = adSceneId;
        }


        private String placementId;

        private BaseRenderStyle platformConfig;

        private int showTimeout;

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
            return this;
        }


        public Builder setWeight(int weight) {
            this.weight = weight;
            return this;
        }

        public Builder setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }


        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }


        public Builder setPlatformConfig(BaseRenderStyle platformConfig) {
            this.platformConfig = platformConfig;
            return this;
        }

        public Builder setShowTimeout(int showTimeout) {
            this.showTimeout = showTimeout;
            return this;
        }

        public AdRequest build() {
            AdRequest request = new AdRequest();
            request.adSceneId = adSceneId;
            request.weight = weight;
            request.priority = priority;
            request.cacheable = cacheable;
            request.placementId = placementId;
            // The builder's adId, not the request's adId field, becomes adSceneName and is the key
            // passed to loadAdConfigList.
            request.adSceneName = adId;
            LinkedList<AdsItem> list = AdConfigHelper.getInstance().loadAdConfigList(adId);

            // The list is copied, so polling removes entries from this request's own queue, not
            // from the list the helper returned. A null or empty list leaves pendingNodes null.
            if (list != null && !list.isEmpty()) {
                request.pendingNodes = new LinkedList<>(list);
            }
            // Moves the first queued node into currentNode. With no nodes currentNode stays null,
            // the platform type is "" and AdManager finds no loader.
            request.advanceNode(); // 初始化：获取首个 AdsItem 节点
            request.sortIndex = sortIndex;
            request.platformConfig = platformConfig;
            request.showTimeout = showTimeout;
            return request;
        }
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public void setAdSceneName(String adSceneName) {
        this.adSceneName = adSceneName;
    }

    /**
     * 拷贝AdRequest实体中的广告标识和节点
     */
    public void copyFrom(AdRequest source) {
        // pendingNodes is shared by reference, not copied, so advancing either request afterwards
        // consumes nodes from the same queue for both.
        if (source != null) {
            this.adId = source.getAdId();
            this.pendingNodes = source.pendingNodes;
            this.currentNode = source.currentNode;
        }
    }

}
