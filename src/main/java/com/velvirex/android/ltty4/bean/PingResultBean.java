package com.velvirex.android.ltty4.bean;

import com.velvirex.android.ltty4.entity.DomainEntity;

public class PingResultBean {
    private DomainBean domainBean;
    private boolean state = false;
    private boolean netState = false;
    private long startTime;
    private long endTime;

    public PingResultBean() {
    }

    /**
     * Shallow copy: the copy shares the same DomainBean object.
     */
    public PingResultBean copyData() {
        PingResultBean tmp = new PingResultBean();
        tmp.setDomainBean(this.domainBean);
        tmp.setState(this.state);
        tmp.setNetState(this.netState);
        tmp.setStartTime(this.startTime);
        tmp.setEndTime(this.endTime);
        return tmp;
    }

    public long getConsumeTime() {
        // For example, start 1000 and end 1350 give 350. Unset timestamps are 0, so setting only
        // the start gives a negative value.
        return this.endTime - this.startTime;
    }

    public DomainBean getDomainBean() {
        // The placeholder has empty domain, token and signType and is stored, so later calls
        // return the same object.
        if (this.domainBean == null) {
            this.domainBean = new DomainBean("", "", "");
        }

        return this.domainBean;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public boolean isNetState() {
        return this.netState;
    }

    public boolean isState() {
        return this.state;
    }

    public void setDomainBean(DomainBean domainBean) {
        this.domainBean = domainBean;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setNetState(boolean netState) {
        this.netState = netState;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public DomainEntity toDomainEntity() {
        // Reads the field directly rather than through getDomainBean, so it passes null if no bean
        // was ever set or fetched.
        DomainEntity entity = new DomainEntity(this.domainBean);
        entity.setDelayTime(this.getConsumeTime());
        entity.setLastTestTime(this.endTime);
        entity.setTested(true);
        entity.setState(this.state);
        entity.setNetState(this.netState);
        return entity;
    }

    @Override
    public String toString() {
        return "PingResultBean{domainBean='" + this.domainBean + '\'' + ", state=" + this.state + ", netState=" + this.netState + ", startTime=" + this.startTime + ", endTime=" + this.endTime + '}';
    }
}
