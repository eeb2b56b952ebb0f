/*
 * Coroutine body that turns the device's TV inputs into TvInputSource entries. It gets
 * TvInputManager from the DeviceInfoProvider's context and returns an empty list when that service
 * is missing or getTvInputList throws. It keeps only inputs that are not hidden and are either
 * passthrough inputs or tuners from system apps. Each kept input gets a type, a name taken from
 * its custom label, its label or a per-type default, and a connection flag from its input state.
 * Entries repeating an earlier type and name are dropped, and the rest are sorted by a
 * SortComparator over SortKeySelector(4).
 */
package tvinput;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import sort.SortKeySelector;

import app.tv.TvInputSource;
import app.tv.TvInputType;

import device.info.DeviceInfoProvider;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ServiceInfo;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Coroutine body that builds the list of TV input sources. create stores the receiver scope in scope.
 */
public final class TvInputLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the CoroutineScope handed to create; invokeSuspend reads it once at the start.
     */
    public Object scope;
    public final DeviceInfoProvider provider;

    public TvInputLoader(DeviceInfoProvider provider, Continuation continuation) {
        super(2, continuation);
        this.provider = provider;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TvInputLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        TvInputLoader loader = new TvInputLoader(this.provider, continuation);
        loader.scope = scope;
        return loader;
    }

    // Collects the visible passthrough inputs and system tuners, one per type and label
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        DeviceInfoProvider provider = this.provider;
        TvInputManager tvInputManager = null;
        // getSystemService returns null when the service is unavailable; the instanceof test turns
        // that, or any other type, into a null manager.
        Object systemService = provider.context.getSystemService(Context.TV_INPUT_SERVICE);
        if (systemService instanceof TvInputManager) {
            tvInputManager = (TvInputManager) systemService;
        }
        Object emptyList = CollectionsKt.emptyList();
        if (tvInputManager == null) {
            // Without a TV input service there are no sources, and the empty list is returned
            // without sorting.
            return emptyList;
        }
        Object tvInputList;
        try {
            tvInputList = tvInputManager.getTvInputList();
        } catch (Throwable failure) {
            // Any throwable is wrapped as a Result failure and then replaced with the empty list,
            // so a failing query yields no sources instead of an exception.
            tvInputList = ResultKt.createFailure(failure);
        }
        if (tvInputList instanceof Result.Failure) {
            tvInputList = emptyList;
        }
        List<TvInputInfo> inputInfos = (List) tvInputList;
        // Keys take the form TYPE:name, such as "HDMI:Living room"; a later input producing the
        // same key is skipped.
        HashSet seenKeys = new HashSet();
        ArrayList sources = new ArrayList();
        for (TvInputInfo tvInputInfo : inputInfos) {
            Context context = provider.context;
            // isHidden reflects whether the input is set to be hidden, checked against the
            // provider's context.
            if (!tvInputInfo.isHidden(context)) {
                TvInputType tvInputType;
                // Composite, S-Video, SCART and component all collapse into AV; any type not
                // listed, such as DVI or VGA, becomes OTHER.
                switch (tvInputInfo.getType()) {
                    case TvInputInfo.TYPE_TUNER:
                        tvInputType = TvInputType.TUNER;
                        break;
                    case TvInputInfo.TYPE_COMPOSITE:
                    case TvInputInfo.TYPE_SVIDEO:
                    case TvInputInfo.TYPE_SCART:
                    case TvInputInfo.TYPE_COMPONENT:
                        tvInputType = TvInputType.AV;
                        break;
                    case TvInputInfo.TYPE_HDMI:
                        tvInputType = TvInputType.HDMI;
                        break;
                    default:
                        tvInputType = TvInputType.OTHER;
                        break;
                }
                ServiceInfo serviceInfo = tvInputInfo.getServiceInfo();
                ApplicationInfo applicationInfo;
                // A missing ServiceInfo or ApplicationInfo counts as not a system app.
                boolean isSystem = serviceInfo != null && (applicationInfo = serviceInfo.applicationInfo) != null && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                // Passthrough inputs are kept whatever app provides them, while a tuner is kept
                // only when its service belongs to a system app.
                if (tvInputInfo.isPassthroughInput() || (tvInputType == TvInputType.TUNER && isSystem)) {
                    Object label;
                    try {
                        // The custom label is trimmed, and a throw is treated the same as having
                        // no label.
                        CharSequence customLabelText = tvInputInfo.loadCustomLabel(context);
                        if (customLabelText != null) {
                            String customLabel = customLabelText.toString();
                            if (customLabel != null) {
                                label = StringsKt.trim((CharSequence) customLabel).toString();
                            } else {
                                label = null;
                            }
                        } else {
                            label = null;
                        }
                    } catch (Throwable failure) {
                        label = ResultKt.createFailure(failure);
                    }
                    if (label instanceof Result.Failure) {
                        label = null;
                    }
                    String name = (String) label;
                    // An empty trimmed custom label also falls through to the input's own label.
                    if (name == null || name.length() == 0) {
                        try {
                            CharSequence labelText = tvInputInfo.loadLabel(context);
                            if (labelText != null) {
                                String plainLabel = labelText.toString();
                                if (plainLabel != null) {
                                    label = StringsKt.trim((CharSequence) plainLabel).toString();
                                } else {
                                    label = null;
                                }
                            } else {
                                label = null;
                            }
                        } catch (Throwable failure) {
                            label = ResultKt.createFailure(failure);
                        }
                        if (label instanceof Result.Failure) {
                            label = null;
                        }
                        name = (String) label;
                        if (name == null || name.length() == 0) {
                            // The fallback name is chosen by ordinal, so it depends on the enum's
                            // declaration order. An ordinal above 3 throws NoWhenBranchMatchedException.
                            switch (tvInputType.ordinal()) {
                                case 0:
                                    name = "HDMI";
                                    break;
                                case 1:
                                    name = "TV";
                                    break;
                                case 2:
                                    name = "AV";
                                    break;
                                case 3:
                                    name = "Entrada";
                                    break;
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                        }
                    }
                    // Dedup happens after naming, so two HDMI inputs that both fall back to "HDMI"
                    // collapse into one entry, while differently labelled inputs are all kept.
                    if (seenKeys.add(tvInputType.name() + ":" + name)) {
                        Object inputState;
                        try {
                            inputState = Integer.valueOf(tvInputManager.getInputState(tvInputInfo.getId()));
                        } catch (Throwable failure) {
                            inputState = ResultKt.createFailure(failure);
                        }
                        // A failed state query falls back to 0, the value of
                        // TvInputManager.INPUT_STATE_CONNECTED, so such an input is reported as
                        // connected.
                        Integer connectedState = 0;
                        if (inputState instanceof Result.Failure) {
                            inputState = connectedState;
                        }
                        int state = ((Number) inputState).intValue();
                        String id = tvInputInfo.getId();
                        Intrinsics.checkNotNullExpressionValue(id, "getId(...)");
                        // The name fills both label fields, and the passthrough flag is read again
                        // from the input; the last two flags are always false here.
                        sources.add(new TvInputSource(id, name, name, tvInputType, state == TvInputManager.INPUT_STATE_CONNECTED, tvInputInfo.isPassthroughInput(), false, false));
                    }
                }
            }
        }
        // SortKeySelector(4) gives the primary order and kind 0 breaks ties by label; the result
        // is a new sorted list.
        return CollectionsKt.sortedWith(sources, new SortComparator(new SortKeySelector(4), 0));
    }
}
