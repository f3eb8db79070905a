/*
 * Data holder for one host's sidebar group. The items list starts empty and is filled by the
 * caller, and each Item id is a capture record id.
 */
package capture.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧边栏的一组抓包记录：group 为域名，items 为该域名下的请求（最新的在前）
 */
public class UIItemEntity {

    public String group;
    public List<Item> items = new ArrayList<>();

    public UIItemEntity(String group) {
        this.group = group;
    }

    public static class Item {
        public int id;
        public String title;

        public Item(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }
}
