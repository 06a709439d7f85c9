/*
 * One-method contract for turning parsed data into an InsItem, implemented by CommonData.
 */
package com.valderio.htmlpaser.impl.saveinsta;

import androidx.annotation.Keep;

import app.storage.db.InsItem;

@Keep
public interface Convert {
    InsItem convert();
}
