package com.velvirex.android.common.webview;

import android.text.Html;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>文章页面</p>
 * An article page built as HTML, and what is read back from it: the title (the first h1, else
 * the title element), the author and the time (the elements of class "author" and "time") and
 * the urls of its images, in page order.
 */
public class HtmlParseData {
    /**
     * 元素类型: 链接
     */
    public static final int TYPE_LINK = 1;
    /**
     * 元素类型: 图片
     */
    public static final int TYPE_IMAGE = 2;
    public static final int IMAGE = TYPE_IMAGE;

    private static final Pattern H1 = Pattern.compile("<h1[^>]*>(.*?)</h1>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern IMG = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    private final String html;
    private final String title;
    private final String author;
    private final String time;
    private final List<String> imageUrls = new ArrayList<>();

    public HtmlParseData(String html) {
        this.html = html == null ? "" : html;
        String heading = firstGroup(H1, this.html);
        this.title = heading != null ? heading : defaultText(firstGroup(TITLE, this.html));
        this.author = defaultText(firstGroup(classPattern("author"), this.html));
        this.time = defaultText(firstGroup(classPattern("time"), this.html));
        Matcher matcher = IMG.matcher(this.html);
        while (matcher.find()) {
            imageUrls.add(matcher.group(1));
        }
    }

    private static Pattern classPattern(String className) {
        return Pattern.compile("<(\\w+)[^>]*\\sclass\\s*=\\s*[\"'][^\"']*\\b" + className + "\\b[^\"']*[\"'][^>]*>(.*?)</\\1>",
                Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    /**
     * The text of the last group of the first match, tags and entities removed; null without a match.
     */
    private static String firstGroup(Pattern pattern, String html) {
        Matcher matcher = pattern.matcher(html);
        if (!matcher.find()) {
            return null;
        }
        String inner = matcher.group(matcher.groupCount());
        return Html.fromHtml(inner).toString().trim();
    }

    private static String defaultText(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    public String getHtml() {
        return html;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getTime() {
        return time;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
