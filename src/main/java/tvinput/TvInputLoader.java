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
 * Coroutine body that builds the list of TV input sources. h stores the receiver scope in L$0.
 */
public final class TvInputLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final DeviceInfoProvider this$0;

    public TvInputLoader(DeviceInfoProvider deviceInfoProvider, Continuation continuation) {
        super(2, continuation);
        this.this$0 = deviceInfoProvider;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TvInputLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TvInputLoader tvInputLoader = new TvInputLoader(this.this$0, continuation);
        tvInputLoader.L$0 = obj;
        return tvInputLoader;
    }

    // Collects the visible passthrough inputs and system tuners, one per type and label
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.L$0;
        DeviceInfoProvider deviceInfoProvider = this.this$0;
        TvInputManager tvInputManager = null;
        // On devices without a TV input service, the lookup fails the instanceof check and the
        // empty list is returned.
        Object systemService = deviceInfoProvider.context.getSystemService("tv_input");
        if (systemService instanceof TvInputManager) {
            tvInputManager = (TvInputManager) systemService;
        }
        Object emptyList = CollectionsKt.emptyList();
        if (tvInputManager == null) {
            return emptyList;
        }
        Object tvInputList;
        try {
            // If getTvInputList throws, the result is replaced by the empty list below instead of
            // propagating.
            tvInputList = tvInputManager.getTvInputList();
        } catch (Throwable th) {
            tvInputList = ResultKt.createFailure(th);
        }
        if (tvInputList instanceof Result.Failure) {
            tvInputList = emptyList;
        }
        List<TvInputInfo> list3 = (List) tvInputList;
        HashSet hashSet = new HashSet();
        ArrayList arrayList = new ArrayList();
        for (TvInputInfo tvInputInfo : list3) {
            Context context = deviceInfoProvider.context;
            // Hidden inputs are skipped before any type, label or state lookup.
            if (!tvInputInfo.isHidden(context)) {
                TvInputType tvInputType;
                switch (tvInputInfo.getType()) {
                    // TYPE_TUNER
                    case 0:
                        tvInputType = TvInputType.TUNER;
                        break;
                    // composite, S-Video, SCART, component
                    case 1001:
                    case 1002:
                    case 1003:
                    case 1004:
                        tvInputType = TvInputType.AV;
                        break;
                    // TYPE_HDMI
                    case 1007:
                        tvInputType = TvInputType.HDMI;
                        break;
                    // Every other type value becomes OTHER.
                    default:
                        tvInputType = TvInputType.OTHER;
                        break;
                }
                ServiceInfo serviceInfo = tvInputInfo.getServiceInfo();
                ApplicationInfo applicationInfo;
                // ApplicationInfo.FLAG_SYSTEM
                boolean isSystem = serviceInfo != null && (applicationInfo = serviceInfo.applicationInfo) != null && (applicationInfo.flags & 1) != 0;
                // Passthrough inputs are always kept, but tuners only from a system app. A missing
                // serviceInfo or applicationInfo counts as non-system.
                if (tvInputInfo.isPassthroughInput() || (tvInputType == TvInputType.TUNER && isSystem)) {
                    Object label;
                    try {
                        // Label order is the custom label, then the input's own label, then a
                        // fixed name. A null, empty or throwing lookup moves on to the next one.
                        CharSequence loadCustomLabel = tvInputInfo.loadCustomLabel(context);
                        if (loadCustomLabel != null) {
                            String customLabel = loadCustomLabel.toString();
                            if (customLabel != null) {
                                label = StringsKt.trim((CharSequence) customLabel).toString();
                            } else {
                                label = null;
                            }
                        } else {
                            label = null;
                        }
                    } catch (Throwable th2) {
                        label = ResultKt.createFailure(th2);
                    }
                    if (label instanceof Result.Failure) {
                        label = null;
                    }
                    String str = (String) label;
                    if (str == null || str.length() == 0) {
                        try {
                            CharSequence loadLabel = tvInputInfo.loadLabel(context);
                            if (loadLabel != null) {
                                String plainLabel = loadLabel.toString();
                                if (plainLabel != null) {
                                    label = StringsKt.trim((CharSequence) plainLabel).toString();
                                } else {
                                    label = null;
                                }
                            } else {
                                label = null;
                            }
                        } catch (Throwable th3) {
                            label = ResultKt.createFailure(th3);
                        }
                        if (label instanceof Result.Failure) {
                            label = null;
                        }
                        str = (String) label;
                        if (str == null || str.length() == 0) {
                            // The fallback name is chosen by ordinal, so it depends on the enum's
                            // declaration order. An ordinal above 3 throws m_2.
                            switch (tvInputType.ordinal()) {
                                case 0:
                                    str = "HDMI";
                                    break;
                                case 1:
                                    str = "TV";
                                    break;
                                case 2:
                                    str = "AV";
                                    break;
                                case 3:
                                    str = "Entrada";
                                    break;
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                        }
                    }
                    // Dedupe key is type name plus label, e.g. "HDMI:HDMI 1". The first input in
                    // getTvInputList order wins and later ones with the same key are dropped.
                    if (hashSet.add(tvInputType.name() + ":" + str)) {
                        Object inputState;
                        try {
                            inputState = Integer.valueOf(tvInputManager.getInputState(tvInputInfo.getId()));
                        } catch (Throwable th4) {
                            inputState = ResultKt.createFailure(th4);
                        }
                        Integer num = 0;
                        if (inputState instanceof Result.Failure) {
                            // If getInputState fails, the state is 0, so the input is reported as
                            // connected.
                            inputState = num;
                        }
                        int intValue = ((Number) inputState).intValue();
                        String id = tvInputInfo.getId();
                        Intrinsics.checkNotNullExpressionValue(id, "getId(...)");
                        // 0 is TvInputManager.INPUT_STATE_CONNECTED
                        arrayList.add(new TvInputSource(id, str, str, tvInputType, intValue == 0, tvInputInfo.isPassthroughInput(), false, false));
                    }
                }
            }
        }
        // Sorted by SortKeySelector(4), with ties broken by label.
        return CollectionsKt.sortedWith(arrayList, new SortComparator(new SortKeySelector(4), 0));
    }
}
