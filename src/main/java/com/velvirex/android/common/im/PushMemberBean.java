/*
 * Read-only push member record. Its fields are private with getters only, so they can be filled
 * only by reflection, such as a JSON mapper.
 */
package com.velvirex.android.common.im;

/**
 * <p>推送成员信息Bean</p>
 */
 public class PushMemberBean {
    /**
     * Boxed fields read null when absent, so callers that unbox them must check. uid and joinTime
     * are primitives and read 0 instead.
     */
    private Integer role;
    private Integer level;
    private Integer status;
    private long joinTime;
    private Integer type;
    private String nickname;
    private long uid;
    private String content;
    private Integer value;

     public Integer getRole() {
         return role;
     }

     public Integer getLevel() {
         return level;
     }

     public Integer getType() {
         return type;
     }

     public String getNickname() {
         return nickname;
     }

     public Integer getStatus() {
         return status;
     }

     public long getJoinTime() {
         return joinTime;
     }
 
     public long getUid() {
         return uid;
     }

     public String getContent() {
         return content;
     }

     public Integer getValue() {
         return value;
     }
 }
