/*
 * Gson TypeToken that captures ArrayList<ImageInfo>; @Keep keeps it through shrinking.
 */
package com.valderio.database;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

@Keep
public final class ImageInfoListType extends TypeToken<ArrayList<ImageInfo>> {
}
