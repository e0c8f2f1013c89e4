/*
 * Immutable description of one item: identifiers, title, description, status, links to the item
 * and its images, and an integer version. Every field is final and is set once by the constructor.
 */
package app.model;

import provider.StatusProvider;
import provider.StatusSource;

public final class ItemInfo {
    public final String description;
    public final String id;
    public final String imageUrl;
    public final String key;
    public final StatusSource status;
    public final String thumbnailUrl;
    public final String title;
    public final String url;
    public final int version;

    /**
     * Arguments run id, key, title, description, status, url, imageUrl, thumbnailUrl, version,
     * which is not the field order. The status argument is a StatusProvider stored in a
     * StatusSource field, so a provider must be assignable to that type.
     */
    public ItemInfo(String id, String key, String title, String description, StatusProvider status, String url, String imageUrl, String thumbnailUrl, int version) {
        this.id = id;
        this.key = key;
        this.title = title;
        this.description = description;
        this.status = status;
        this.url = url;
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.version = version;
    }
}
