/*
 * Wraps one PackageGatherItem reference in a public field; the constructor stores the reference
 * itself, not a copy.
 */
package com.lordevex.dabaisite.entity.event;

import com.lordevex.dabaisite.entity.PackageGatherItem;

public class PackageGatherItemSaveEvent {
    public PackageGatherItem mPackageGatherItem;

    public PackageGatherItemSaveEvent(PackageGatherItem pItem) {
        mPackageGatherItem = pItem;
    }
}
