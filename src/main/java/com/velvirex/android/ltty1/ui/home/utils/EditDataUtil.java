/*
 * Converts rich-text editor content to and from a simple HTML string. Text blocks become one
 * escaped paragraph per non-empty line, and images become img tags whose src can be swapped for
 * uploaded addresses. fillEditor parses the same format back by splitting on img tags and
 * stripping paragraph tags. hasContent checks a stored string for an image or any visible text.
 * Both patterns only recognise the exact img form that replaceImageUrls writes.
 */
package com.velvirex.android.ltty1.ui.home.utils;

import android.text.TextUtils;

import com.velvirex.android.ltty1.ui.home.widget.bfrich.RichTextEditor;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 图文编辑器内容的读写：正文存成 html，文字每行一个 &lt;p&gt;，图片为 &lt;img src="路径"/&gt;
 */
public class EditDataUtil {
    private static final Pattern IMG_PATTERN = Pattern.compile("<img src=\"([^\"]*)\"/>");
    private static final Pattern TAG_PATTERN = Pattern.compile("<[^>]*>");

    public static List<RichTextEditor.EditData> getEditData(RichTextEditor editor) {
        return editor.buildEditData();
    }

    /**
     * 编辑器内容转成 html，图片用本地路径
     */
    public static String getContent(RichTextEditor editor) {
        return replaceImageUrls(editor, null);
    }

    /**
     * 编辑器内容转成 html，图片路径在 map 里有对应地址的换成地址
     */
    public static String replaceImageUrls(RichTextEditor editor, Map<String, String> map) {
        StringBuilder content = new StringBuilder();
        for (RichTextEditor.EditData data : editor.buildEditData()) {
            if (data.getInputStr() != null) {
                for (String line : data.getInputStr().split("\n")) {
                    // Empty lines are dropped, so blank lines typed in the editor do not survive a
                    // save and reload.
                    if (line.length() > 0) {
                        content.append("<p>").append(TextUtils.htmlEncode(line)).append("</p>");
                    }
                }
            } else if (data.getImagePath() != null) {
                String src = data.getImagePath();
                // Only paths with a non-null mapping are replaced; unmapped images keep their
                // local path.
                if (map != null && map.get(src) != null) {
                    src = map.get(src);
                }
                content.append("<img src=\"").append(src).append("\"/>");
            }
        }
        return content.toString();
    }

    /**
     * html 正文里有没有文字或图片
     */
    public static boolean hasContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        if (IMG_PATTERN.matcher(content).find()) {
            return true;
        }
        // Strips every tag and looks for remaining non-whitespace, so "<p> </p>" counts as empty.
        return TAG_PATTERN.matcher(content).replaceAll("").trim().length() > 0;
    }

    /**
     * 编辑器里的全部文字，不含图片
     */
    public static String getText(RichTextEditor editor) {
        StringBuilder text = new StringBuilder();
        for (RichTextEditor.EditData data : editor.buildEditData()) {
            if (data.getInputStr() != null) {
                text.append(data.getInputStr());
            }
        }
        return text.toString();
    }

    /**
     * 把 getContent 存下的 html 放回编辑器：文字接在最后，图片追加在最后
     */
    public static void fillEditor(RichTextEditor editor, String content, int imageWidth) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Matcher matcher = IMG_PATTERN.matcher(content);
        int start = 0;
        // The text before each image is appended first, then the image, which rebuilds the
        // original order of text and images.
        while (matcher.find()) {
            appendHtmlText(editor, content.substring(start, matcher.start()));
            editor.insertImage(matcher.group(1), imageWidth, true);
            start = matcher.end();
        }
        appendHtmlText(editor, content.substring(start));
        // The length is recomputed from the editor's full text after all blocks are filled.
        editor.setLength(getText(editor).length());
    }

    private static void appendHtmlText(RichTextEditor editor, String html) {
        if (html.isEmpty()) {
            return;
        }
        // Adjacent paragraphs become newlines before the tags are removed; for example
        // "<p>a</p><p>b</p>" becomes "<p>a\nb</p>" and then "a\nb".
        String text = html.replace("</p><p>", "\n");
        text = TAG_PATTERN.matcher(text).replaceAll("");
        // &amp; is decoded last, so an escaped "&amp;lt;" yields the literal "&lt;" rather than
        // "<".
        text = text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
        editor.appendText(text);
    }
}
