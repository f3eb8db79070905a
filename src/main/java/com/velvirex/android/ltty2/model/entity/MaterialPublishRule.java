/*
 * Holds publishing rule values: six text settings plus a list of QzEntity entries, each of which
 * holds integer level, platform and qzLimit values. Every string getter passes its field through
 * DefaultV.nonNull. The list getter returns the stored reference as it is, so callers must handle
 * a null list themselves.
 */
package com.velvirex.android.ltty2.model.entity;

import com.velvirex.android.baselib.utils.DefaultV;

import java.util.List;

public class MaterialPublishRule {
    private String authorMarkStr, isSensitive, levelLabel, platformLabel, qpLimit, qzLimit;
    /**
     * The class never fills this itself, so it stays null until setAppProphecyRuleDTOList is
     * called.
     */
    private List<QzEntity> appProphecyRuleDTOList;

    public List<QzEntity> getAppProphecyRuleDTOList() {
        return appProphecyRuleDTOList;
    }

    public String getAuthorMarkStr() {
        return DefaultV.nonNull(authorMarkStr);
    }

    public String getIsSensitive() {
        return DefaultV.nonNull(isSensitive);
    }

    public String getLevelLabel() {
        return DefaultV.nonNull(levelLabel);
    }

    public String getPlatformLabel() {
        return DefaultV.nonNull(platformLabel);
    }

    public String getQpLimit() {
        return DefaultV.nonNull(qpLimit);
    }

    public String getQzLimit() {
        return DefaultV.nonNull(qzLimit);
    }

    public void setAppProphecyRuleDTOList(List<QzEntity> appProphecyRuleDTOList) {
        this.appProphecyRuleDTOList = appProphecyRuleDTOList;
    }

    public void setAuthorMarkStr(String authorMarkStr) {
        this.authorMarkStr = authorMarkStr;
    }

    public void setIsSensitive(String isSensitive) {
        this.isSensitive = isSensitive;
    }

    public void setLevelLabel(String levelLabel) {
        this.levelLabel = levelLabel;
    }

    public void setPlatformLabel(String platformLabel) {
        this.platformLabel = platformLabel;
    }

    public void setQpLimit(String qpLimit) {
        this.qpLimit = qpLimit;
    }

    public void setQzLimit(String qzLimit) {
        this.qzLimit = qzLimit;
    }

    /**
     * Uses the same three names as fields of the outer class, but as ints, so an unset value reads
     * as 0 (Java's int default) rather than as an empty text marker.
     */
    public static class QzEntity {
        /**
         * These fields are public as well as exposed through getters and setters, so code may
         * bypass the accessors. Both routes touch the same field.
         */
        public int levelLabel, platformLabel, qzLimit;

        public int getLevelLabel() {
            return levelLabel;
        }

        public int getPlatformLabel() {
            return platformLabel;
        }

        public int getQzLimit() {
            return qzLimit;
        }

        public void setLevelLabel(int levelLabel) {
            this.levelLabel = levelLabel;
        }

        public void setPlatformLabel(int platformLabel) {
            this.platformLabel = platformLabel;
        }

        public void setQzLimit(int qzLimit) {
            this.qzLimit = qzLimit;
        }
    }
}
