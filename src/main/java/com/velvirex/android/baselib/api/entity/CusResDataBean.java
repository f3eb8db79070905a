/*
 * Groups CusDataBean entries into 27 lists: 26 named a to z, plus numberLeadList, each with its
 * own getter. Nothing here builds, sorts or merges the lists. Each getter returns the stored list
 * as it is, which may be null, and no method returns all of them together. A caller that wants
 * every entry must call the 27 getters in turn and skip null lists.
 */
package com.velvirex.android.baselib.api.entity;

public class CusResDataBean {

    /**
     * No constructor or setter in this class assigns any of the list fields, so each one stays
     * null unless filled from outside, for example by reflection-based JSON mapping.
     */
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> a;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> b;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> c;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> d;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> e;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> f;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> g;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> h;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> i;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> j;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> k;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> l;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> m;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> n;
    /**
     * numberLeadList is a separate list from the 26 single-letter lists, with its own getter that
     * follows the same rules: the stored reference is returned, and it may be null.
     */
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> numberLeadList;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> o;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> p;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> q;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> r;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> s;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> t;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> u;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> v;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> w;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> x;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> y;
    private java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> z;

    /**
     * Returns the stored list itself, not a copy, so an entry added or removed through it changes
     * what every later call sees. The same holds for each of the other getters here.
     */
    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getA() {
        return a;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getB() {
        return b;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getC() {
        return c;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getD() {
        return d;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getE() {
        return e;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getF() {
        return f;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getG() {
        return g;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getH() {
        return h;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getI() {
        return i;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getJ() {
        return j;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getK() {
        return k;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getL() {
        return l;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getM() {
        return m;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getN() {
        return n;
    }

    /**
     * An empty list and a null list must both be treated as having no entries by code that walks
     * all 27 getters.
     */
    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getNumberLeadList() {
        return numberLeadList;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getO() {
        return o;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getP() {
        return p;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getQ() {
        return q;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getR() {
        return r;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getS() {
        return s;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getT() {
        return t;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getU() {
        return u;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getV() {
        return v;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getW() {
        return w;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getX() {
        return x;
    }

    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getY() {
        return y;
    }

    /**
     * getZ ends the single-letter getters. A loop over all the lists still needs
     * getNumberLeadList, because that list has no single-letter name.
     */
    public java.util.List<com.velvirex.android.baselib.api.entity.CusDataBean> getZ() {
        return z;
    }
}
