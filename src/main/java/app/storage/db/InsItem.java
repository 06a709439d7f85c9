/*
 * Holds one saved entry as a Serializable object that the Room adapters write to and read from the
 * InsItem table. A new item starts with empty strings, an empty image list, the current time and
 * id 0, which the insert adapter turns into an auto-assigned id. Equality comes from the URL
 * rather than the id.
 */
package app.storage.db;

import java.io.Serializable;
import java.util.ArrayList;

import com.valderio.database.ImageInfo;

import kotlin.jvm.internal.Intrinsics;

public final class InsItem implements Serializable {
    /**
     * Row key; 0 means not yet stored, and insertion binds it through nullif so the table picks
     * the id.
     */
    public int id;

    public String instagramUrl;

    public String username;

    public String profilePic;

    public long createTime;

    public String content;

    public ArrayList<ImageInfo> downloadInfo;
    /**
     * Neither the insert adapter nor the update adapter writes these flags, so items read back
     * from the table keep their FALSE defaults.
     */
    public Boolean deletable;
    public Boolean deleteSelected;

    public final int type;

    public InsItem() {
        this((String) null, 1023);
    }

    public InsItem(String instagramUrl, int mask) {
        this.id = 0;
        // When the mask bit with value 2 is set, "" is used instead of instagramUrl. For example, mask 1023
        // gives "" and mask 0 keeps instagramUrl.
        this.instagramUrl = (mask & 2) == 0 ? instagramUrl : "";
        this.username = "";
        this.profilePic = "";
        this.createTime = System.currentTimeMillis();
        this.content = "";
        this.downloadInfo = new ArrayList();
        this.deletable = Boolean.FALSE;
        this.deleteSelected = Boolean.FALSE;
        this.type = 0;
    }

    /**
     * Two items with the same non-empty URL are equal. An empty URL never matches, so two
     * default-constructed items differ. Two null URLs count as equal, because areEqual(null, null)
     * is true and null is not "". Any argument that is not an InsItem throws ClassCastException.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        InsItem insItem = (InsItem) obj;
        return (Intrinsics.areEqual(this.instagramUrl, insItem.instagramUrl) && !Intrinsics.areEqual(this.instagramUrl, "")) ||
                (insItem.type == this.type && this.type != 0);
    }

    @Override
    public final int hashCode() {
        // From the URL alone, as equals decides (type is always 0), so equal items hash alike.
        String url = this.instagramUrl;
        return url == null ? 0 : url.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("InsItem(id=");
        sb.append(this.id);
        sb.append(", instagram_url=");
        sb.append(this.instagramUrl);
        sb.append(", username=");
        sb.append(this.username).append(", profile_pic=")
                .append(this.profilePic).append(", createTime=");
        sb.append(this.createTime);
        sb.append(", content=");
        sb.append(this.content);
        sb.append(", downloadInfo=");
        sb.append(this.downloadInfo);
        sb.append(", deletable=");
        sb.append(this.deletable);
        sb.append(", deleteSelected=");
        sb.append(this.deleteSelected);
        sb.append(", type=");
        return sb.append(this.type).append(")").toString();
    }
}
