package app.dialog.action;

import E0.k_2;
import app.databinding.CardBinding;
import app.tv.DonationChannel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Rebinds the channel card from the captured source. The last argument is always true.
 */
public final class SyncAction implements Function0 {
    public final CardBinding target;
    public final DonationChannel source;
    public final k_2 scope;
    public final int kind;

    public SyncAction(DonationChannel donationChannel, k_2 cardContext, CardBinding cardBinding, int i) {
        this.kind = i;
        this.source = donationChannel;
        this.scope = cardContext;
        this.target = cardBinding;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so every kind value behaves alike.
        switch (this.kind) {
            case 0:
                TvSettingsDialogs.bindChannelCard(this.scope, this.target, this.source, true);
                break;
            default:
                TvSettingsDialogs.bindChannelCard(this.scope, this.target, this.source, true);
                break;
        }
        return Unit.INSTANCE;
    }
}
