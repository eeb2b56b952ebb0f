/*
 * Immutable description of a donation link: id, title, subtitle, url, badge and a region flag.
 * Equality compares all six fields with null-tolerant checks. hashCode folds the fields in
 * declaration order.
 */
package app.tv;

import kotlin.jvm.internal.Intrinsics;
import app.util.HashUtils;

public final class DonationChannel {
    public final String badge;
    public final String channelId;
    public final String channelTitle;
    public final boolean isPrimaryForRegion;
    public final String subtitle;
    public final String url;

    /**
     * No argument is null-checked here. hashCode dereferences channelId directly, so channelId
     * must be non-null; the other strings go through HashUtils.combine.
     */
    public DonationChannel(String channelId, String channelTitle, String subtitle, String url, String badge, boolean isPrimaryForRegion) {
        this.channelId = channelId;
        this.channelTitle = channelTitle;
        this.subtitle = subtitle;
        this.url = url;
        this.badge = badge;
        this.isPrimaryForRegion = isPrimaryForRegion;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DonationChannel)) {
            return false;
        }
        DonationChannel that = (DonationChannel) obj;
        // areEqual treats two nulls as equal, so absent optional strings still match.
        return Intrinsics.areEqual(channelId, that.channelId) && Intrinsics.areEqual(channelTitle, that.channelTitle) && Intrinsics.areEqual(subtitle, that.subtitle) && Intrinsics.areEqual(url, that.url) && Intrinsics.areEqual(badge, that.badge) && isPrimaryForRegion == that.isPrimaryForRegion;
    }

    public final int hashCode() {
        // The hash starts from channelId.hashCode() * 31. channelTitle, subtitle, url and badge
        // are then each folded in through HashUtils.combine with multiplier 31.
        int h = HashUtils.combine(this.channelTitle, channelId.hashCode() * 31, 31);
        // Boolean.hashCode gives 1231 for true and 1237 for false. That value is added last,
        // without a further multiply.
        return Boolean.hashCode(this.isPrimaryForRegion) + HashUtils.combine(this.badge, HashUtils.combine(this.url, HashUtils.combine(this.subtitle, h, 31), 31), 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DonationChannel(id=");
        sb.append(channelId);
        sb.append(", title=");
        sb.append(channelTitle);
        sb.append(", subtitle=");
        sb.append(subtitle);
        sb.append(", url=");
        sb.append(url);
        sb.append(", badge=");
        sb.append(badge);
        sb.append(", isPrimaryForRegion=");
        sb.append(isPrimaryForRegion);
        sb.append(")");
        return sb.toString();
    }
}
