/*
 * Holds host names, domains, keys and path prefixes as static strings, most computed once during
 * class initialization by IStringProcessorImpl.process, and builds DomainBean instances from them.
 * Each create method makes a new DomainBean whose first argument is one of the non-final static
 * fields, read at call time, so any value assigned to that field beforehand is what the bean
 * receives. getKnownHostSet gathers the final host constants into a fresh set on every call.
 */
package com.velvirex.android.common.api.encrypt;

import com.velvirex.android.ltty4.bean.DomainBean;
import com.velvirex.android1.IStringProcessorImpl;

import java.util.HashSet;
import java.util.Set;

public class StringConstant {
    public static final String backupServiceHost = IStringProcessorImpl.process("", "");
    public static final String cdnHost = IStringProcessorImpl.process("", "");
    /**
     * Not final and read only when createMainDomainBean or createBackupDomainBean runs, so an
     * assignment here must happen before those calls to take effect.
     */
    public static String cdnDomainA = "";
    public static String cdnDomainB = "";
    public static final String defaultDomainSuffix = IStringProcessorImpl.process("", "");
    public static String mainDomain = IStringProcessorImpl.process("", "");
    public static String backupDomain = IStringProcessorImpl.process("", "");
    public static String tokenKeyA = "";
    public static String tokenKeyB = "";
    public static String tokenKeyC = "";
    public static final String primaryServiceHost = IStringProcessorImpl.process("", "");
    public static final String secondaryServiceHost = IStringProcessorImpl.process("", "");
    public static final String tertiaryServiceHost = IStringProcessorImpl.process("", "");
    /**
     * Read at call time by createStatsDomainBean and createStatsDomainAltBean respectively;
     * neither is final, so later assignments change the beans built afterwards.
     */
    public static String statsDomain = "";
    public static String statsDomainAlt = "";
    public static String liveDomain = "";
    public static String liveBackupDomain = "";
    public static final String imageHost = IStringProcessorImpl.process("", "");
    public static String cipherKeyA = IStringProcessorImpl.process("", "");
    public static String cipherKeyB = IStringProcessorImpl.process("", "");
    public static String cipherKeyC = IStringProcessorImpl.process("", "");
    public static String cipherKeyD = IStringProcessorImpl.process("", "");
    public static String cipherKeyE = IStringProcessorImpl.process("", "");
    public static String cipherKeyF = IStringProcessorImpl.process("", "");
    /**
     * Each prefix is the first argument of one bean factory: A for createCdnDomainBean, B for
     * createLiveBackupDomainBean, C for createLiveDomainBean, all three paired with
     * primaryServiceHost.
     */
    public static String pathPrefixA = IStringProcessorImpl.process("", "");
    public static String pathPrefixB = IStringProcessorImpl.process("", "");
    public static String pathPrefixC = IStringProcessorImpl.process("", "");
    public static final String UMENG_APP_KEY = IStringProcessorImpl.process("", "");
    public static final String UMENG_TEST_APP_KEY = IStringProcessorImpl.process("", "");
    /**
     * Private and final, so after class initialization it cannot be reassigned and getSalt is the
     * only way other code reads it.
     */
    private static final String salt = IStringProcessorImpl.process("", "");

    /**
     * The salt the domain SDK signs its requests with.
     */
    public static String getSalt() {
        return salt;
    }

    /**
     * Builds a new bean on each call rather than caching one, pairing cdnDomainB with
     * defaultDomainSuffix.
     */
    public static DomainBean createBackupDomainBean() {
        return new DomainBean(cdnDomainB, "", defaultDomainSuffix, IStringProcessorImpl.process("",""));
    }

    public static DomainBean createCdnDomainBean() {
        return new DomainBean(pathPrefixA, IStringProcessorImpl.process("",""), primaryServiceHost, IStringProcessorImpl.process("", ""));
    }

    /**
     * Built from liveBackupDomain and defaultDomainSuffix; imageHost is not used here and appears
     * only in getKnownHostSet.
     */
    public static DomainBean createImageDomainBean() {
        return new DomainBean(liveBackupDomain, "", defaultDomainSuffix, IStringProcessorImpl.process("",""));
    }

    public static DomainBean createLiveBackupDomainBean() {
        return new DomainBean(pathPrefixB, IStringProcessorImpl.process("",""), primaryServiceHost, IStringProcessorImpl.process("",""));
    }

    public static DomainBean createLiveDomainBean() {
        return new DomainBean(pathPrefixC, IStringProcessorImpl.process("",""), primaryServiceHost, IStringProcessorImpl.process("",""));
    }

    /**
     * Same shape as createBackupDomainBean but starts from cdnDomainA.
     */
    public static DomainBean createMainDomainBean() {
        return new DomainBean(cdnDomainA, "", defaultDomainSuffix, IStringProcessorImpl.process("",""));
    }

    public static DomainBean createStatsDomainAltBean() {
        return new DomainBean(statsDomainAlt, "", defaultDomainSuffix, IStringProcessorImpl.process("",""));
    }

    public static DomainBean createStatsDomainBean() {
        // The only factory whose third argument is cdnHost; the others use defaultDomainSuffix or
        // primaryServiceHost.
        return new DomainBean(statsDomain, "", cdnHost, IStringProcessorImpl.process("",""));
    }

    /**
     * Returns a new raw HashSet on each call, so callers may change it without affecting later
     * calls; it holds seven constants, but if two of them resolve to the same string they collapse
     * and the set has fewer entries.
     */
    public static Set<String> getKnownHostSet() {
        HashSet hashSet = new HashSet();
        hashSet.add(primaryServiceHost);
        hashSet.add(secondaryServiceHost);
        hashSet.add(tertiaryServiceHost);
        hashSet.add(cdnHost);
        hashSet.add(imageHost);
        hashSet.add(defaultDomainSuffix);
        hashSet.add(backupServiceHost);
        return hashSet;
    }
}
