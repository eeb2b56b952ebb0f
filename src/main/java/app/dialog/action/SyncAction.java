package app.dialog.action;

import app.databinding.LinksDialogBinding;
import app.tv.DonationChannel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Rebinds the channel card from the captured source. The last argument is always true.
 */
public final class SyncAction implements Function0 {
    public final LinksDialogBinding target;
    public final DonationChannel source;
    public final Ref.ObjectRef scope;
    public final int kind;

    public SyncAction(DonationChannel donationChannel, Ref.ObjectRef cardContext, LinksDialogBinding cardBinding, int i) {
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
                TvSettingsDialogs.bindCard(this.scope, this.target, this.source, true);
                break;
            default:
                TvSettingsDialogs.bindCard(this.scope, this.target, this.source, true);
                break;
        }
        return Unit.INSTANCE;
    }
}
