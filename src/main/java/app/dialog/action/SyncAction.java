/*
 * Refreshes a donation-links card for one channel by calling TvSettingsDialogs.bindCard with the
 * shared shown-channel holder, the links binding and true; both kinds make this same call.
 */
package app.dialog.action;

import app.databinding.LinksDialogBinding;
import app.tv.DonationChannel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class SyncAction implements Function0 {
    public final LinksDialogBinding binding;
    public final DonationChannel channel;
    /**
     * Held by reference, so every SyncAction built with the same ObjectRef passes bindCard one
     * shared holder.
     */
    public final Ref.ObjectRef shownChannelId;
    public final int kind;

    public SyncAction(DonationChannel channel, Ref.ObjectRef shownChannelId, LinksDialogBinding binding, int kind) {
        this.kind = kind;
        this.channel = channel;
        this.shownChannelId = shownChannelId;
        this.binding = binding;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                TvSettingsDialogs.bindCard(this.shownChannelId, this.binding, this.channel, true);
                break;
            default:
                TvSettingsDialogs.bindCard(this.shownChannelId, this.binding, this.channel, true);
                break;
        }
        return Unit.INSTANCE;
    }
}
