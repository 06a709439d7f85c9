/*
 * A list of CommonDataItem that collapses into one InsItem through convert, taking a title and at
 * most one download entry per item. The Object overloads of contains, indexOf, lastIndexOf and
 * remove reject other types up front, and size routes through getSize.
 */
package com.valderio.htmlpaser.impl.saveinsta;

import androidx.annotation.Keep;

import com.valderio.database.ImageInfo;

import app.storage.db.InsItem;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class CommonData extends ArrayList<CommonDataItem> implements Convert {

    public boolean contains(CommonDataItem commonDataItem) {
        return super.contains(commonDataItem);
    }

    @Override
    public final boolean contains(Object obj) {
        // Non-CommonDataItem arguments answer false without the list being searched.
        if (!(obj instanceof CommonDataItem)) {
            return false;
        }
        return contains((CommonDataItem) obj);
    }

    @Override
    public InsItem convert() {
        final InsItem insItem = new InsItem();
        for (CommonDataItem commonDataItem : this) {
            // Overwritten on each pass, so the last item's title wins; an empty list leaves
            // content as new InsItem sets it.
            insItem.content = commonDataItem.getMeta().getTitle();
            // Only items for which firstOrNull returns a Url add a download entry.
            Url url = CollectionsKt.firstOrNull(commonDataItem.getUrl());
            if (url != null) {
                // The flag is true for every extension except jpg, png, jpeg and webp, as compared
                // by Intrinsics.areEqual.
                insItem.downloadInfo.add(new ImageInfo("", url.getUrl(), "", "", !Intrinsics.areEqual(url.getExt(), "jpg") && !Intrinsics.areEqual(url.getExt(), "png") && !Intrinsics.areEqual(url.getExt(), "jpeg") && !Intrinsics.areEqual(url.getExt(), "webp")));
            }
        }
        return insItem;
    }

    public int getSize() {
        // Must call super.size(), since size() delegates here and calling it back would recurse
        // without end.
        return super.size();
    }

    public int indexOf(CommonDataItem commonDataItem) {
        return super.indexOf(commonDataItem);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof CommonDataItem)) {
            return -1;
        }
        return indexOf((CommonDataItem) obj);
    }

    public int lastIndexOf(CommonDataItem commonDataItem) {
        return super.lastIndexOf(commonDataItem);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof CommonDataItem)) {
            return -1;
        }
        return lastIndexOf((CommonDataItem) obj);
    }

    public CommonDataItem removeAt(int i) {
        // Resolves to ArrayList.remove(int), the index overload, not the object one.
        return remove(i);
    }

    public final CommonDataItem removeItemAt(int i) {
        return removeAt(i);
    }

    public boolean remove(CommonDataItem commonDataItem) {
        return super.remove(commonDataItem);
    }

    @Override
    public final boolean remove(Object obj) {
        if (!(obj instanceof CommonDataItem)) {
            return false;
        }
        return remove((CommonDataItem) obj);
    }

    @Override
    public final int size() {
        return getSize();
    }
}
