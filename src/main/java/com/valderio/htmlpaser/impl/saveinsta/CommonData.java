package com.valderio.htmlpaser.impl.saveinsta;

import P3.i_2;

import Z3.h_2;

import androidx.annotation.Keep;

import com.valderio.database.ImageInfo;

import app.storage.db.InsItem;

import java.util.ArrayList;

/**
 * Each Object override rejects anything that is not a CommonDataItem, then calls the typed
 * overload, which goes straight to ArrayList.
 */
@Keep
public final class CommonData extends ArrayList<CommonDataItem> implements Convert {

    public boolean contains(CommonDataItem commonDataItem) {
        return super.contains((Object) commonDataItem);
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof CommonDataItem)) {
            return false;
        }
        // The cast selects the typed overload, so this call does not recurse.
        return contains((CommonDataItem) obj);
    }

    @Override
    public InsItem convert() {
        final InsItem insItem = new InsItem(null, 1023);
        for (CommonDataItem commonDataItem : this) {
            // Every item overwrites the content, so the last item's title wins.
            insItem.content = commonDataItem.getMeta().getTitle();
            // Only items for which i_2.I returns a Url add a download entry.
            Url url = (Url) i_2.I(commonDataItem.getUrl());
            if (url != null) {
                // The flag is true for every extension except jpg, png, jpeg and webp, as compared
                // by h_2.a.
                insItem.downloadInfo.add(new ImageInfo(null, url.getUrl(), null, null, !h_2.a(url.getExt(), "jpg") && !h_2.a(url.getExt(), "png") && !h_2.a(url.getExt(), "jpeg") && !h_2.a(url.getExt(), "webp"), 13, null));
            }
        }
        return insItem;
    }

    public int getSize() {
        return super.size();
    }

    public int indexOf(CommonDataItem commonDataItem) {
        return super.indexOf((Object) commonDataItem);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof CommonDataItem)) {
            return -1;
        }
        return indexOf((CommonDataItem) obj);
    }

    public int lastIndexOf(CommonDataItem commonDataItem) {
        return super.lastIndexOf((Object) commonDataItem);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof CommonDataItem)) {
            return -1;
        }
        return lastIndexOf((CommonDataItem) obj);
    }

    public CommonDataItem removeAt(int i) {
        // An int argument selects ArrayList.remove(int), so this removes by index, not by value.
        return remove(i);
    }

    public final CommonDataItem removeItemAt(int i) {
        return removeAt(i);
    }

    public boolean remove(CommonDataItem commonDataItem) {
        return super.remove((Object) commonDataItem);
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
        // This goes through getSize, which calls super.size(), so it does not loop.
        return getSize();
    }
}
