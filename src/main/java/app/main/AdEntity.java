/*
 * Holds one ad's display fields and a clicked flag backed by a PrefDelegate. equals, hashCode and
 * toString use only the five constructor fields and ignore clickedPref, so two entities with the
 * same fields are equal whatever their clicked state. The static block puts a mutable property
 * reference named clicked into $$delegatedProperties.
 */
package app.main;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import app.prefs.PrefDelegate;

/**
 * Advertisement data model.
 */
public final class AdEntity {
    /**
     * Holds a single entry, the reference to the clicked property built in the static block.
     */
    public static final KProperty[] $$delegatedProperties;
    public final String title;
    public final String desc;
    public final String packageName;
    public final int icon;
    public final String eventName;
    public final PrefDelegate clickedPref;

    static {
        // The signature "getClicked()Z" is a JVM descriptor for a getter with no arguments that
        // returns a boolean.
        MutablePropertyReference1Impl clickedProperty = new MutablePropertyReference1Impl(AdEntity.class, "clicked", "getClicked()Z", 0);
        Reflection.mutableProperty1(clickedProperty);
        $$delegatedProperties = new KProperty[]{clickedProperty};
    }

    public AdEntity(
            String title,
            String desc,
            String packageName,
            int icon,
            String eventName) {
        this.title = title;
        this.desc = desc;
        this.packageName = packageName;
        this.icon = icon;
        this.eventName = eventName;
        // The clicked flag lives in the "valderio" preferences under eventName and defaults to
        // false. Entities with the same eventName share one flag.
        this.clickedPref =
                new PrefDelegate("valderio", 0, eventName, Boolean.FALSE);
    }

    /**
     * Fields are compared in declaration order and the first mismatch returns false.
     * Intrinsics.areEqual treats two nulls as equal, so null strings are allowed here.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AdEntity)) {
            return false;
        } else {
            AdEntity adEntity = (AdEntity) other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, adEntity.title)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.desc, adEntity.desc)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.packageName, adEntity.packageName)) {
                return false;
            } else if (this.icon != adEntity.icon) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.eventName, adEntity.eventName)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        // This calls hashCode on each string field directly, so a null title, desc, packageName or
        // eventName throws NullPointerException here even though equals accepts it. The steps add
        // up to title*31^4 + desc*31^3 + packageName*31^2 + icon*31 + eventName in wrapping int
        // arithmetic. For example, if every string hash is 0 and icon is 1, the result is 31.
        int result = this.title.hashCode();
        result = (result * 31 + this.desc.hashCode()) * 31;
        result = (result + this.packageName.hashCode()) * 31;
        result = (result + this.icon) * 31;
        result = this.eventName.hashCode() + result;
        return result;
    }

    @Override
    public final String toString() {
        // The output looks like "AdEntity(title=a, desc=b, packageName=c, icon=1, eventName=d)".
        // clickedPref is not included.
        StringBuilder builder = new StringBuilder("AdEntity(title=");
        builder.append(this.title);
        builder.append(", desc=");
        builder.append(this.desc);
        builder.append(", packageName=");
        builder.append(this.packageName);
        builder.append(", icon=");
        builder.append(this.icon);
        builder.append(", eventName=");
        return builder.append(this.eventName).append(")").toString();
    }
}
