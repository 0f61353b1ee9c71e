/*
 * Checks that the peer's certificate matches a configured host rather than the hostname given to
 * verify. verify takes the first peer certificate and passes it to verifyHostname. That method
 * picks IP matching or DNS matching depending on the host's form. Both read subject alternative
 * names through getSubjectNamesOfType, and DNS names are matched with single-label wildcard rules.
 */
package com.elneren.xiaoheihe.module.game;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/**
 * SSL主机名验证：校验对端证书是否匹配{@link #getHost()}指定的主机名，而非连接时传入的主机名。
 */
public class SteamHostnameVerifier implements HostnameVerifier {

    /**
     * The constructor is private, so this is the only instance. host is instance state, so setHost
     * changes the result of every later verify call made through it.
     */
    public static final SteamHostnameVerifier INSTANCE = new SteamHostnameVerifier();
    private static final int ipAddressType = 7;
    private static final int dnsNameType = 2;
    /**
     * A string counts as an address if it has a colon among hex digits, or contains only digits
     * and dots. "1.2.3" therefore matches, while any name containing a letter and no colon takes
     * the DNS path.
     */
    private static final Pattern hostPattern = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");
    private String host = "steamcommunity.com";

    private SteamHostnameVerifier() {}

    /**
     * 根据指定的SSL证书，获取所有匹配的名称（DNS或IP）。
     * 
     * @param cert SSL证书，不可为null
     * @return 包含所有匹配名称（DNS或IP）的列表
     */
    public static List<String> getAllSubjectNames(X509Certificate cert) {
        // IP entries are placed before DNS entries in the returned list.
        List<String> strings1 = getSubjectNamesOfType(cert, ipAddressType); // IP
        List<String> strings2 = getSubjectNamesOfType(cert, dnsNameType); // DNS
        List<String> dns = new ArrayList<>(strings1.size() + strings2.size());
        dns.addAll(strings1);
        dns.addAll(strings2);
        return dns;
    }

    /**
     * 根据指定的SSL证书和给定的类型，获取所有匹配的名称（DNS或IP）。
     * 
     * @param cert SSL证书，不可为null
     * @param subjectType 主题类型，2表示DNS，7表示IP
     * @return 包含指定类型的所有匹配名称的列表
     */
    private static List<String> getSubjectNamesOfType(X509Certificate cert, int subjectType) {
        List<String> result = new ArrayList<>();
        try {
            Collection<List<?>> collection = cert.getSubjectAlternativeNames();
            // A certificate with no alternative-name extension gives null here, and gets an empty
            // list back.
            if (collection == null) {
                return Collections.emptyList();
            }
            for (List<?> altNameEntry : collection) {
                if (altNameEntry == null || altNameEntry.size() < 2) continue;
                Integer altNameType = (Integer)altNameEntry.get(0);
                if (altNameType == null || altNameType != subjectType) continue; // 如果主题的类型与指定的类型相同，则继续处理
                String dNSName = (String)altNameEntry.get(1);
                if (dNSName == null) continue;
                result.add(dNSName);
            }
            return result;
        }
        catch (CertificateParsingException ex) {
            // A parsing failure also gives an empty list, so verification returns false instead of
            // throwing.
            return Collections.emptyList();
        }
    }

    // 判断主机名是否是IP地址
    private boolean isIpAddress(String hostname) {
        return hostPattern.matcher(hostname).matches(); // 使用正则表达式匹配主机名
    }

    // 判断主机名是否匹配DNS名称
    private boolean matchesDnsNames(String hostname, X509Certificate cert) {
        // 将主机名转换为小写字母
        String lowerCaseHostname = hostname.toLowerCase(java.util.Locale.US);
        // Only DNS alternative names are checked; the subject's common name is never consulted.
        for (String s : getSubjectNamesOfType(cert, dnsNameType)) {
            if (!this.matchesDomainPattern(lowerCaseHostname, s)) continue; // 匹配域名
            return true;
        }
        return false;
    }

    // 判断主机名是否匹配IP地址
    private boolean matchesIpAddresses(String hostname, X509Certificate cert) {
        List<String> collection = getSubjectNamesOfType(cert, ipAddressType);
        int n = collection.size();
        for (int i = 0; i < n; ++i) {
            String s = collection.get(i);
            // Plain case-insensitive text comparison with no address normalisation, so "::1" does
            // not match "0:0:0:0:0:0:0:1".
            if (!hostname.equalsIgnoreCase(s)) continue; // 匹配IP地址
            return true;
        }
        return false;
    }

    // 获取当前主机地址
    public String getHost() {
        return host;
    }

    // 设置主机地址
    public void setHost(String host) {
        this.host = host;
    }

    // 验证主机名是否匹配
    public boolean verifyHostname(String hostname, X509Certificate cert) {
        // 如果是IP地址，使用IP地址匹配方法，否则使用DNS名称匹配方法
        return this.isIpAddress(hostname) ? this.matchesIpAddresses(hostname, cert) :
                this.matchesDnsNames(hostname, cert);
    }

    // 判断主机名是否匹配指定的域名模式
    public boolean matchesDomainPattern(String hostname, String domainPattern) {
        // Empty names, names starting with a dot, and names ending with two dots are rejected
        // outright.
        if (hostname == null || hostname.length() == 0 || hostname.startsWith(".") || hostname.endsWith("..")) {
            return false;
        }
        if (domainPattern == null || domainPattern.length() == 0 || domainPattern.startsWith(".") || domainPattern.endsWith("..")) {
            return false;
        }
        // Adding a trailing dot to both sides makes "a.com" and "a.com." compare equal.
        if (!hostname.endsWith(".")) {
            hostname = hostname + '.';
        }
        if (!domainPattern.endsWith(".")) {
            domainPattern = domainPattern + '.';
        }
        // Only the pattern is lowercased here. The hostname is expected to be lowercase already,
        // as matchesDnsNames ensures.
        domainPattern = domainPattern.toLowerCase(java.util.Locale.US);
        if (!domainPattern.contains("*")) {
            return hostname.equals(domainPattern);
        }
        // A wildcard is accepted only as the whole leftmost label ("*.") with no other '*' (char
        // 42) anywhere after it. Any other wildcard form returns false.
        if (domainPattern.startsWith("*.") && domainPattern.indexOf(42, 1) == -1) {
            if (hostname.length() < domainPattern.length()) {
                return false;
            }
            if ("*.".equals(domainPattern)) {
                return false;
            }
            String domainPattern2 = domainPattern.substring(1);
            if (!hostname.endsWith(domainPattern2)) {
                return false;
            }
            // n is the length the wildcard covers, and it must contain no dot. Pattern
            // "*.example.com." against "a.example.com." gives n = 1 and a match; against
            // "a.b.example.com." it gives n = 3, the covered part "a.b" has a dot, so no match.
            int n = hostname.length() - domainPattern2.length();
            return n <= 0 || (hostname.lastIndexOf('.', n - 1) == -1);
        }
        return false;
    }

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        // Starts as false. An SSLException, such as when the peer is not authenticated, leaves it
        // false.
        boolean r = false;
        try {
            Certificate[] peerCerts = sslSession.getPeerCertificates();
            // Index 0 is the peer's own certificate; the rest of the chain is not examined.
            X509Certificate x509Cert = (X509Certificate) peerCerts[0];
            // 校验的是固定的 host，而非参数中的主机名
            r = verifyHostname(this.host, x509Cert);
        } catch (SSLException e) {
        }
        return r;
    }
}
